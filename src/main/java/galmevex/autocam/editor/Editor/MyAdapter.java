/*
 * Fills a grid of solid colour swatches: each row is inflated from grid_view_items and its image
 * view's background is set to the colour parsed from the matching Item's colour string.
 */
package galmevex.autocam.editor.Editor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import galmevex.autocam.editor.R;

import java.util.ArrayList;

public class MyAdapter extends  ArrayAdapter{	
    
    ArrayList<Item> colorItems = new ArrayList<>();
    public MyAdapter(Context context, int resource, ArrayList objects) {
        super(context, resource, objects);        
        this.colorItems = objects;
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
        ImageView imageView = row.findViewById(R.id.imageView1);        
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on anything it cannot read, so every Item's string must be
        // valid.
        imageView.setBackgroundColor(Color.parseColor(colorItems.get(position).getColorName()));

        
        return row;
    }

}
