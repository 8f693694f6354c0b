/*
 * Binds each emoji drawable to a strip cell. A tap sends the cell's position to the frame editor
 * through the static FrameView.frameview, so the list order is what ClickOnEmoji receives as its
 * index.
 */
package galmevex.autocam.editor.PhotoFrame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import galmevex.autocam.editor.R;

/**
 * The emoji strip of the frame editor; a tap adds that emoji to the canvas as a sticker.
 */
public class HorizontalEmojiAdapter extends RecyclerView.Adapter<HorizontalEmojiAdapter.MyViewHolder> {

    /**
     * The order matters: the index here is the position passed to ClickOnEmoji.
     */
    public Integer[] horizontalList = {R.drawable.emoji1, R.drawable.emoji2, R.drawable.emoji3, R.drawable.emoji4,
            R.drawable.emoji5, R.drawable.emoji6, R.drawable.emoji7, R.drawable.emoji8};

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgView;

        public MyViewHolder(View view) {
            super(view);
            imgView = view.findViewById(R.id.emojiview);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_item_emoji, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.imgView.setImageResource(horizontalList[position]);
        // Replaced on every bind, so a recycled holder reports its new position rather than the
        // one it first had.
        holder.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reaches the editor through a static reference, not one held by the adapter.
                FrameView.frameview.ClickOnEmoji(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return horizontalList.length;
    }
}
