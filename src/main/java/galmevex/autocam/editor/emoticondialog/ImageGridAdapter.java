/*
 * Supplies a grid with image resource ids, one square cell per id, and loads each image with Glide
 * into a recycled cell. The adapter keeps the array it was given by reference, reads it for every
 * count and bind, and can be pointed at another array with setListEmoticonAdapter.
 */
package galmevex.autocam.editor.emoticondialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import galmevex.autocam.editor.ConfigLibs;
import galmevex.autocam.editor.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageGridAdapter extends BaseAdapter {
    private static final String TAG = "ImageGridAdapter";
    private Activity mActivity;
    private int[] listEmoticonAdapter;
    LayoutInflater inflater;


    public ImageGridAdapter(Activity context, int[] listAssetAdapter) {
        listEmoticonAdapter = listAssetAdapter;
        mActivity = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Does not call notifyDataSetChanged, so a caller that swaps the array must do so itself for
     * the grid to redraw. Returns this for chaining.
     */
    public ImageGridAdapter setListEmoticonAdapter(int[] listEmoticon) {
        listEmoticonAdapter = listEmoticon;
        return this;
    }

    @Override
    public int getCount() {
        // The array must not be null, or this throws NullPointerException. An empty array yields
        // an empty grid.
        return listEmoticonAdapter.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the resource id boxed as an Integer.
        return listEmoticonAdapter[i];
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids cannot tell one cell from another.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        MyViewHolder viewHolder;
        // A recycled cell already carries its holder in its tag, which saves a findViewById on
        // each bind during scrolling.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.viewpager_image, viewGroup, false);
            viewHolder = new MyViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder) convertView.getTag();
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each side is one sixth of ConfigLibs.SCREENWIDTH using integer division: a width of 1080
        // gives 180 px and 1000 gives 166 px.
        params.height = ConfigLibs.SCREENWIDTH / 6;
        params.width = ConfigLibs.SCREENWIDTH / 6;
        params.gravity = Gravity.CENTER;
        viewHolder.ivIcon.setLayoutParams(params);
        viewHolder.ivIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // DiskCacheStrategy.NONE keeps Glide from writing these images to its disk cache. Each
        // bind starts a fresh load into the cell's ImageView.
        Glide.with(mActivity).load(listEmoticonAdapter[i])
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.ivIcon);
        return convertView;

    }


    /**
     * Caches the cell's ImageView so it is looked up once per inflated cell.
     */
    private class MyViewHolder {

        ImageView ivIcon;


        public MyViewHolder(View convertView) {
            ivIcon = convertView.findViewById(R.id.image_display);
        }
    }
}
