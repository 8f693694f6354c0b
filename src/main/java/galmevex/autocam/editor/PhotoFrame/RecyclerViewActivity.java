/*
 * Lists frame categories, pairing each name from the frame_categories array with its first frame
 * drawable. A tap stores the category index in static catPos, then opens FrameView with that first
 * frame's resource id in the "id" extra. The item count comes from FIRST_FRAMES, so the string
 * array must have at least as many entries, in the same order.
 */
package galmevex.autocam.editor.PhotoFrame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galmevex.autocam.editor.R;

/**
 * The frame categories. A tap keeps the category in catPos (FrameView lists its frames from it)
 * and opens FrameView on the category's first frame.
 */
public class RecyclerViewActivity extends Activity {

    /**
     * Static so FrameView can read the chosen category without an intent extra.
     */
    public static int catPos;
    /**
     * Index i must match the i-th name in frame_categories, since both are read by the same
     * position.
     */
    private static final int[] FIRST_FRAMES = {R.drawable.lv1, R.drawable.fl1, R.drawable.bd1, R.drawable.a1};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_categories);
        final String[] names = getResources().getStringArray(R.array.frame_categories);
        RecyclerView recyclerView = findViewById(R.id.recycler_categories);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The empty anonymous subclass exists because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_frame_category, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                ((ImageView) holder.itemView.findViewById(R.id.categoryImage)).setImageResource(FIRST_FRAMES[position]);
                ((TextView) holder.itemView.findViewById(R.id.categoryName)).setText(names[position]);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before startActivity, so FrameView sees the new category when it is
                        // created.
                        catPos = position;
                        // The extra carries a drawable resource id, not a category index.
                        startActivity(new Intent(RecyclerViewActivity.this, FrameView.class).putExtra("id", FIRST_FRAMES[position]));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return FIRST_FRAMES.length;
            }
        });
    }
}
