/*
 * Shows the bundled backgrounds two per row. A tap puts the cut-out and the decoded background
 * into Const's static fields, then opens the editor, which reads them there rather than from
 * intent extras.
 */
package galmevex.autocam.editor.PastePhoto;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galmevex.autocam.editor.Adapter.BackgroundAdapter;
import galmevex.autocam.editor.Editor.Const;
import galmevex.autocam.editor.Editor.EditorActivity;
import galmevex.autocam.editor.Editor.ListBackgroundActivity;
import galmevex.autocam.editor.R;

/**
 * The bundled backgrounds in a grid. A tap hands the cut-out and the chosen background to the
 * editor through Const.bmp_view and Const.background_view.
 */
public class ListBGActivity extends AppCompatActivity implements BackgroundAdapter.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_background);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter and onItemClick index the same array, so a position maps straight to its
        // drawable resource.
        BackgroundAdapter adapter = new BackgroundAdapter(this, ListBackgroundActivity.Background);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back just closes this screen.
                finish();
            }
        });
    }

    @Override
    public void onItemClick(View view, int i) {
        // Both statics must be set before startActivity, since the editor reads them when it
        // starts.
        Const.bmp_view = BorderFeatherActivity.bitmap;
        // The full-size resource is decoded at tap time, not taken from the grid thumbnail.
        Const.background_view = BitmapFactory.decodeResource(getResources(), ListBackgroundActivity.Background[i]);
        startActivity(new Intent(this, EditorActivity.class));
    }
}
