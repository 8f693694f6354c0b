/*
 * Drives a grid of square image tiles, one for each resource ID in the int array, and loads each
 * tile with Glide. getView inflates resource_item only when no recycled view exists. For a
 * recycled view it takes back the holder kept in the view's tag. On every call it then sizes the
 * image to PW by PW and starts the load, so a reused tile shows the image for its new position.
 */
package galmevex.autocam.editor.resource;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import galmevex.autocam.editor.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ResourceGridAdapter extends BaseAdapter {
    private static final String TAG = "ResourceGridAdapter";
    private int PW;
    private LayoutInflater inflater;
    private int[] listImage ;
    private Activity mActivity;
    private ProgressBar mProgressBar;
    public ResourceGridAdapter(Activity mActivity , int[] listImage  ,int PW) {
        this.listImage = listImage;
        this.mActivity = mActivity;
        this.inflater = LayoutInflater.from(mActivity);
        this.PW = PW;
    }

    /**
     * Replaces the backing array and returns this for chaining. getCount and getView read the new
     * array from then on.
     */
    public ResourceGridAdapter setListPatternAdapter(int[] listImage){
        this. listImage = listImage ;
        return this;
    }

    public int getCount() {
        return  listImage.length;
    }

    public Object getItem(int position) {
        return listImage[position];
    }

    /**
     * Every position reports id 0, so ids can't tell items apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, final ViewGroup parent) {
        final MyViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.resource_item, parent, false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        // New params are built on each call and centre the image in its RelativeLayout. For
        // example, PW 200 gives a 200×200 tile whatever the image's own size, and CENTER_CROP
        // fills it by trimming the longer side.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.height = PW;
        params.width = PW;
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        holder.ivIcon.setLayoutParams(params);
        holder.ivIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // DiskCacheStrategy.ALL lets Glide reuse cached results when the same tile scrolls back
        // into view.
        Glide.with(mActivity).load(listImage[position]).diskCacheStrategy(DiskCacheStrategy.ALL)
               .into(holder.ivIcon);

        return convertView;
    }

    private class MyViewHolder {
        ImageView ivIcon;

        public MyViewHolder(View item) {
            ivIcon = item.findViewById(R.id.image_display);
            // mProgressBar belongs to the adapter, not the holder, so each newly inflated row
            // overwrites it and it keeps only the latest row's bar.
            mProgressBar = item.findViewById(R.id.progressBar);
        }
    }

}
