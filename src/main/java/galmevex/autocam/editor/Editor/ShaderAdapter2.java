/*
 * Builds rows the same way as ShaderAdapter: a grid_view_items row whose image view shows the
 * ShaderItem's drawable id as its background; it also looks up textView1, which it leaves
 * unchanged.
 */
package galmevex.autocam.editor.Editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import galmevex.autocam.editor.R;

import java.util.ArrayList;

public class ShaderAdapter2 extends  ArrayAdapter{

    ArrayList<ShaderItem> shaderList = new ArrayList<>();

    public ShaderAdapter2(Context context, int resource, ArrayList objects) {
        super(context, resource, objects);
        this.shaderList = objects;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      
        View row = convertView;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        row = inflater.inflate(R.layout.grid_view_items,null);
        TextView tv = row.findViewById(R.id.textView1);
        ImageView  image = row.findViewById(R.id.imageView1);
        // Each call inflates a new row, so the background is set fresh for every position; an id
        // of 0 leaves no background.
        image.setBackgroundResource(shaderList.get(position).getShadeImage());

        return row;
    }

}
