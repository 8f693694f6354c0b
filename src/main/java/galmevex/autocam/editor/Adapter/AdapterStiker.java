/*
 * Shows a list of BackgroundImage entries as thumbnails in a RecyclerView. onCreateViewHolder
 * inflates and sizes each item, onBindViewHolder loads the entry's image string through Glide and
 * sets its tap handler, and getItemCount follows the list's current size. The callback from
 * setItemClickCallback is read when a tap happens, so it may be set after binding; until it is
 * set, taps do nothing. The list is kept by reference, so changes to it show only after the
 * adapter is notified.
 */
package galmevex.autocam.editor.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import galmevex.autocam.editor.Model.BackgroundImage;
import galmevex.autocam.editor.R;
import galmevex.autocam.editor.listener.OnClickCallback;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The nested row of one Snap section: a thumbnail per image. A tap hands the image's path to the
 * callback. In a pager row each item fills the row's width.
 */
public class AdapterStiker extends RecyclerView.Adapter<AdapterStiker.ViewHolder> {

    /**
     * Must be an Activity: a tap casts it to one to hand to the callback, and Glide also loads
     * with it.
     */
    private Context context;
    private boolean horizontal;
    private boolean pager;
    private ArrayList<BackgroundImage> images;
    private OnClickCallback<ArrayList<String>, Integer, String, Activity> mSingleCallback;

    public AdapterStiker(Context context, boolean horizontal, boolean pager, ArrayList<BackgroundImage> images, int flag) {
        this.context = context;
        this.horizontal = horizontal;
        this.pager = pager;
        this.images = images;
    }

    public void setItemClickCallback(OnClickCallback<ArrayList<String>, Integer, String, Activity> singleCallback) {
        mSingleCallback = singleCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_stiker_item, parent, false);
        // Pager rows and vertical lists both widen the item to the parent; only a horizontal row
        // that is not a pager keeps the layout's own item width.
        if (pager || !horizontal) {
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The listener captures this bind's position and path, and a rebind replaces the listener,
        // so a tap reports what the holder last showed.
        final String image = images.get(position).getImage();
        Glide.with(context).load(image).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSingleCallback != null) {
                    // The first argument is always null here; the callback gets the adapter
                    // position, the image path and the context cast to an Activity.
                    mSingleCallback.onClickCallBack(null, position, image, (Activity) context);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.stiker_image);
        }
    }
}
