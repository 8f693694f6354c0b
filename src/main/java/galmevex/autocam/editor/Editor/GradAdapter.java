/*
 * Fills a list of gradient swatches: each row is inflated from grad_list_items, its image gets a
 * top-to-bottom gradient from the row's two Item2 colour strings, and, only while Const.bgfr is 0,
 * its radio image shows whether the row is the selected gradient.
 */
package galmevex.autocam.editor.Editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import galmevex.autocam.editor.R;

import java.util.ArrayList;

public class GradAdapter extends ArrayAdapter {

    ArrayList<Item2> gradList = new ArrayList<>();

    int selectedPosition = 0;
    /**
     * Static and rewritten on each getView call, so it holds the radio image of the row built most
     * recently.
     */
    public static ImageView iv;

    public GradAdapter(Context context, int textViewResourceId,
                        ArrayList objects) {
        super(context, textViewResourceId, objects);
        this.gradList = objects;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        row = inflater.inflate(R.layout.grad_list_items, null);
        TextView tv = row.findViewById(R.id.textView2);
        ImageView imageView = row.findViewById(R.id.imageView2);
        iv = row.findViewById(R.id.radioiv);
        if (Const.bgfr == 0) {

           // A row shows eoknc only when its position equals BubbleInputDialog.change and
           // gradientSelected is true; all other rows show okngg.
           if (BubbleInputDialog.change == position  && BubbleInputDialog.gradientSelected){
                iv.setImageResource(R.drawable.eoknc);
            }
            else {
                iv.setImageResource(R.drawable.okngg);
            }
        }

        // getcolor1 becomes the top colour and getcolor2 the bottom; Color.parseColor throws
        // IllegalArgumentException on a string it cannot read.
        GradientDrawable gradientDrawable= new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {Color.parseColor(gradList.get(position).getcolor1()),Color.parseColor(gradList.get(position).getcolor2())});
        gradientDrawable.setCornerRadius(0f);
        imageView.setImageDrawable(gradientDrawable);

        return row;
    }

}
