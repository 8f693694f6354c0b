/*
 * Shows one row per Snap, each with a title, a "see more" label and a nested RecyclerView of that
 * snap's images fed by an AdapterStiker. The snap's gravity picks the row layout, the nested
 * list's orientation and its snap helper. Taps on nested items and on "see more" go to the
 * callback from setItemClickCallback with the outer row position, so the context must be a
 * FragmentActivity for those casts. When flagForActivity is 1, nested taps are not forwarded and
 * only "see more" taps are.
 */
package galmevex.autocam.editor.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import galmevex.autocam.editor.Model.Snap;
import galmevex.autocam.editor.R;
import galmevex.autocam.editor.listener.OnClickCallback;

import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import java.util.ArrayList;

public class VerticalStickerAdapter extends RecyclerView.Adapter<VerticalStickerAdapter.ViewHolder> implements GravitySnapHelper.SnapListener {

    /**
     * These are the view-type codes returned by getItemViewType to choose the row layout.
     */
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 0;
    private ArrayList<Snap> mSnaps = new ArrayList<>();
    int flagForActivity;
    Context context;

    private OnClickCallback<ArrayList<String>, Integer, String, Activity> mSingleCallback;

    public VerticalStickerAdapter(Context context,int flag) {
        this.context = context;
        flagForActivity = flag;
    }

    /**
     * Appends without notifying observers, so a list already on screen does not redraw for the new
     * row on its own.
     */
    public void addSnap(Snap snap) {
        mSnaps.add(snap);
    }

    @Override
    public int getItemViewType(int position) {
        // Only an exact match counts. Gravity.CENTER combines both center flags, so it differs
        // from CENTER_VERTICAL and falls to HORIZONTAL, as START and END do.
        int gravity = mSnaps.get(position).getGravity();
        if (gravity == Gravity.CENTER_VERTICAL
                || gravity == Gravity.TOP
                || gravity == Gravity.BOTTOM) {
            return VERTICAL;
        } else {
            return HORIZONTAL;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == VERTICAL) {

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_snap_vertical, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_snap, parent, false);
        }
        // Vertical rows hold a nested list that scrolls on the same axis as the outer list, so
        // only they get the touch listener below.
        if (viewType == VERTICAL) {
            view.findViewById(R.id.recyclerView).setOnTouchListener(mTouchListener);

        }
        return new ViewHolder(view);
    }


    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Asking the parent not to intercept lets the nested vertical list keep the drag
            // instead of the outer list taking it. Returning false leaves the event to the nested
            // list's own handling.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
    };

    public void setItemClickCallback(OnClickCallback singleCallback) {
        mSingleCallback = singleCallback;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Snap snap = mSnaps.get(position);
        holder.snapTextView.setText(snap.getText().toUpperCase());
        // A recycled holder still has the previous snap helper set as its fling listener.
        // Attaching a new SnapHelper while one is set throws IllegalStateException, so it is
        // cleared first.
        holder.recyclerView.setOnFlingListener(null);
        if (snap.getGravity() == Gravity.START
                || snap.getGravity() == Gravity.END) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.recyclerView.getContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false);
            holder.recyclerView.setLayoutManager(linearLayoutManager);
            // Passing this as the listener makes each snap in these rows call onSnap below.
            new GravitySnapHelper(snap.getGravity(), false, this).attachToRecyclerView(holder.recyclerView);
        } else if (snap.getGravity() == Gravity.CENTER_HORIZONTAL
                || snap.getGravity() == Gravity.CENTER_VERTICAL) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.recyclerView.getContext(),
                    snap.getGravity() == Gravity.CENTER_HORIZONTAL ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL,
                    false);
            holder.recyclerView.setLayoutManager(linearLayoutManager);
            // CENTER_HORIZONTAL gives a horizontal list and CENTER_VERTICAL a vertical one, both
            // snapping with a plain LinearSnapHelper.
            new LinearSnapHelper().attachToRecyclerView(holder.recyclerView);
        } else if (snap.getGravity() == Gravity.CENTER) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.recyclerView.getContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false);
            holder.recyclerView.setLayoutManager(linearLayoutManager);
            new GravityPagerSnapHelper(Gravity.START).attachToRecyclerView(holder.recyclerView);
        } else {
            // Any other gravity, such as TOP or BOTTOM, gets the default vertical
            // LinearLayoutManager.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.recyclerView.getContext());
            holder.recyclerView.setLayoutManager(linearLayoutManager);
            new GravitySnapHelper(snap.getGravity()).attachToRecyclerView(holder.recyclerView);
        }
        // The label shows only for more than three images: four images make it visible, and three
        // hide it.
        if (mSnaps.get(position).getBackgroundImages().size() > 3) {
            holder.seeMoreTextView.setVisibility(View.VISIBLE);
        } else {
            holder.seeMoreTextView.setVisibility(View.GONE);
        }
        if (flagForActivity == 1){
            // The first flag is true for START, END or CENTER_HORIZONTAL, which are the
            // horizontally laid-out rows except CENTER. The second flag is true only for CENTER.
            AdapterStiker stiker = new AdapterStiker(context, snap.getGravity() == Gravity.START
                    || snap.getGravity() == Gravity.END
                    || snap.getGravity() == Gravity.CENTER_HORIZONTAL, snap.getGravity() == Gravity.CENTER, snap.getBackgroundImages(),flagForActivity);
            holder.recyclerView.setAdapter(stiker);
        }else {
            AdapterStiker stiker = new AdapterStiker(context, snap.getGravity() == Gravity.START
                    || snap.getGravity() == Gravity.END
                    || snap.getGravity() == Gravity.CENTER_HORIZONTAL, snap.getGravity() == Gravity.CENTER, snap.getBackgroundImages(),flagForActivity);
            holder.recyclerView.setAdapter(stiker);

            stiker.setItemClickCallback(new OnClickCallback<ArrayList<String>, Integer, String, Activity>() {
                @Override
                public void onClickCallBack(ArrayList<String> param1, Integer param2, String param3, Activity param4) {

                    // The outer row position is sent, not the tapped item's position; param3 from
                    // the nested adapter is passed through unchanged.
                    mSingleCallback.onClickCallBack(null, position, param3, (FragmentActivity) context);
                }
            });

        }

        holder.seeMoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For a see-more tap, the path argument is an empty string and the position is the
                // row.
                mSingleCallback.onClickCallBack(null, position, "", (FragmentActivity) context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSnaps.size();
    }

    @Override
    public void onSnap(int position) {

        // Only logs the snapped position; nothing else reacts to snaps.
        Log.d("Snapped: ", "" + position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView snapTextView;
        public TextView seeMoreTextView;

        public RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            snapTextView = itemView.findViewById(R.id.snapTextView);
            seeMoreTextView = itemView.findViewById(R.id.seeMoreTextView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }
}
