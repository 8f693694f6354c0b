/*
 * Shows a list of background images, each an int handed to Glide as its load source, and reports
 * taps on an image to a listener along with its adapter position. Each row inflates item_more_bg.
 * The holder sends the image view's clicks to the outer adapter's clickListener. That listener
 * stays null, and taps are dropped, until setClickListener is called.
 */
package galmevex.autocam.editor.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import galmevex.autocam.editor.R;

import com.bumptech.glide.Glide;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.ViewHolder> {
        Activity context;
        private static final String TAG = "BackgroundAdapter";
        int size = 0;

        int[] background;




    /**
     * The array must be non-null, since its length is logged here and also returned as the item
     * count.
     */
    public BackgroundAdapter(Activity context, int[] backgrounds) {
        this.context = context;
        this.background = backgrounds;
            Log.e(TAG, "BackgroundAdapter: "+backgrounds.length );
    }

    public void setClickListener(OnItemClickListener itemClickListener) {
        clickListener = itemClickListener;
    }

    public void setLayoutParams(int size) {
        this.size = size;
    }

    public int getItemCount() {
        return background.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout imgDownload;
        ImageView imageView;
        LinearLayout layout;


        public ViewHolder(View view) {
            super(view);
            Log.e(TAG, "onBindViewHolder:abc2 ");
            this.imgDownload = view.findViewById(R.id.imgDownload);
            this.imageView = view.findViewById(R.id.thumbnail_image);
            // Only the thumbnail image is clickable; taps elsewhere in the row are not reported.
            this.imageView.setOnClickListener(this);
            this.layout = view.findViewById(R.id.main);
        }

        public void onClick(View view) {
            if (BackgroundAdapter.this.clickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the holder is
                // being removed, so listeners may receive -1.
                BackgroundAdapter.this.clickListener.onItemClick(view, getAdapterPosition());
            }
        }


    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        Log.e(TAG, "onBindViewHolder:===>>> "+background[i]);
        // Glide.with(Activity) ties the load to that activity's lifecycle, and into() cancels any
        // earlier request still running for this recycled image view.
        Glide.with(context).load(background[i]).into(viewHolder.imageView);

    }

    @Override
    public BackgroundAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.e(TAG, "onBindViewHolder:abc 1");
        return new BackgroundAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_more_bg, viewGroup, false));
    }





    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }

    public OnItemClickListener clickListener;
}
