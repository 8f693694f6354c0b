/*
 * Fills a grid of text cells, setting each cell's typeface from its font path and drawing the
 * selected cell in the accent color. getView reuses a ViewHolder stored in the view's tag. Each
 * tap sends the cell's position and path to the callback given by setItemClickCallback, which must
 * be set before any tap. setSelected stores the highlighted position and redraws the grid.
 */
package galmevex.autocam.editor.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import galmevex.autocam.editor.R;
import galmevex.autocam.editor.listener.OnClickCallback;

import java.util.ArrayList;

/**
 * Grid of font previews. Every entry of fontPaths except entry 0 is an asset path handed to
 * Typeface.createFromAsset.
 */
public class FontAdapter extends BaseAdapter {

    private Activity mContext;
    /**
     * A value of -1 means no cell is highlighted; any value outside 0..count-1 highlights nothing
     * either.
     */
    int selPos = -1;
    private static final String TAG = "FontAdapter";

    int arraySize;

    public FontAdapter(Activity c, String[] fontPaths) {
        mContext = c;
        this.fontPaths = fontPaths;
        arraySize = fontPaths.length;
    }

    public int getCount() {
        return arraySize;
    }

    public Object getItem(int position) {
        return 0;
    }

    public long getItemId(int position) {
        return 0;
    }

    private final String[] fontPaths;

    private OnClickCallback<ArrayList<String>, Integer, String, Activity> mSingleCallback;

    public void setItemClickCallback(OnClickCallback singleCallback) {
        mSingleCallback = singleCallback;
    }


    public View getView(final int position, View vi, ViewGroup parent) {

        ViewHolder viewHolder;
        // Recycled cells reuse the holder from their tag, which skips inflation and the view
        // lookups.
        if (vi == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.grid_assets_main, null);
            viewHolder = new ViewHolder();
            viewHolder.layItem = vi.findViewById(R.id.layItem);
            viewHolder.txtView = vi.findViewById(R.id.grid_text);
            vi.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) vi.getTag();
        }
        if (position < fontPaths.length) {
            // Position 0 uses the system default typeface, so its path is never read as an asset.
            if (position == 0)
                viewHolder.txtView.setTypeface(Typeface.DEFAULT);
            else {
                try {
                    // A new Typeface is created from the asset each time this cell is bound.
                    Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), fontPaths[position]);
                    viewHolder.txtView.setTypeface(typeface);
                } catch (Exception ignored) { }
            }
        }

        // The color is reset to white first because a recycled cell may still carry the accent
        // color from an earlier position. For example, after setSelected(2), cell 2 is drawn in
        // colorAccent and every other cell in white.
        viewHolder.txtView.setTextColor(mContext.getResources().getColor(R.color.white));
        if (selPos >= 0) {
            if (position == selPos) {
                viewHolder.txtView.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            }
        }
        viewHolder.txtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < fontPaths.length) {
                    // The list argument is always null here, so receivers get only the position
                    // and the path.
                    mSingleCallback.onClickCallBack(null, position, fontPaths[position],mContext);
                }
            }
        });
        return vi;
    }

    public class ViewHolder {
        RelativeLayout layItem;
        TextView txtView;


    }

    public void setSelected(int selPos) {
        this.selPos = selPos;
        notifyDataSetChanged();
    }

}
