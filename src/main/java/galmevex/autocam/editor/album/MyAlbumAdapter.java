/*
 * Feeds a RecyclerView with saved images. Each row shows the name, the creation time and a
 * thumbnail loaded by Glide. Tapping a row's overflow icon stores that row's position in pos and
 * opens a popup menu. Both the delete and share actions read objects.get(pos), so that tap must
 * happen before either handler runs. Deleting removes the file, reports the path to the hosting
 * activity, drops the entry from the list and redraws every row. The context must be a
 * BaseAppCompat, since both actions cast it to one.
 */
package galmevex.autocam.editor.album;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import galmevex.autocam.editor.BaseAppCompat;
import galmevex.autocam.editor.ConfigLibs;
import galmevex.autocam.editor.R;
import galmevex.autocam.editor.Utils.UtilLibs;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyAlbumAdapter extends RecyclerView.Adapter<MyAlbumAdapter.MyViewHolder> {
  private Context context;
  private List<ImageModern> objects;
  /**
   * Stays -1 until an overflow icon is tapped. After that it holds the adapter position of the row
   * whose menu was last opened.
   */
  private int pos = -1;

  public MyAlbumAdapter(Context context, List<ImageModern> objects) {
    this.context = context;
    this.objects = objects;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.my_image_item, parent, false);

    return new MyViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(final MyViewHolder holder, final int position) {
    ImageModern image = objects.get(position);

    // replace strips every ".png" occurrence, not only a trailing one: "a.png.png" becomes "a".
    holder.mNameText.setText(image.getFileName().replace(".png", ""));

    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd | HH:mm");
    Date date = new Date();
    // createTime is read as milliseconds since the epoch and formatted in the device's default
    // time zone.
    date.setTime(image.getCreateTime());
    holder.timeCreate.setText(formatter.format(date));

    // With disk caching off, Glide keeps no disk copy of the thumbnail and reads the file at its
    // path on each load.
    Glide.with(context).load(image.getFilePath())
        .centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .into(holder.mCoverImage);

    holder.overflow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The position captured when the row was bound is saved so the menu and dialog handlers
        // know which entry to act on.
        pos = position;
        showPopupMenu(holder.overflow);
      }
    });
  }

  /**
   * Showing popup menu when tapping on 3 dots
   */
  private void showPopupMenu(View view) {
    // inflate menu
    PopupMenu popup = new PopupMenu(context, view);
    MenuInflater inflater = popup.getMenuInflater();
    inflater.inflate(R.menu.menu_myalbum, popup.getMenu());
    popup.setOnMenuItemClickListener(new MyMenuItemClickListener());
    popup.show();
  }

  private void showDialogDelete() {
    new AlertDialog.Builder(context)
        .setTitle(R.string.delete)
        .setMessage(R.string.delete_content)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            // The path is read again for the media update after the file is deleted. The entry is
            // removed only after both calls, so pos must still point at the same image.
            UtilLibs.deleteFile(objects.get(pos).getFilePath());
            ((BaseAppCompat) context).updateMedia(objects.get(pos).getFilePath());
            // The int overload of remove drops by index. The full refresh rebinds every row so
            // that the positions captured in click listeners match the shortened list.
            objects.remove(pos);
            notifyDataSetChanged();
          }
        })
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .show();
  }

  @Override
  public int getItemCount() {
    return objects.size();
  }

  /**
   * Click listener for popup menu items
   */
  public class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    /**
     * With a private constructor, only this adapter creates the listener.
     */
    private MyMenuItemClickListener() {
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
      switch (menuItem.getItemId()) {
        case R.id.delete_menu:
          showDialogDelete();
          return true;
        case R.id.share_menu:
          // The image is shared with the app name as text and a link made of ConfigLibs.linkPlay
          // followed by this package name.
          String filePath = objects.get(pos).getFilePath();
          String body = context.getString(R.string.app_name);
          String link = ConfigLibs.linkPlay + context.getPackageName();
          ((BaseAppCompat) context).shareImageAndText(filePath, body, link);
          return true;
        default:
      }
      // Menu items other than delete and share return false, leaving the click unhandled.
      return false;
    }
  }

  public class MyViewHolder extends RecyclerView.ViewHolder {
    private TextView mNameText;
    private ImageView mCoverImage;
    private ImageView overflow;
    private TextView timeCreate;

    /**
     * The four child views are looked up once per inflated row. The time text is shown in the view
     * with id count.
     */
    private MyViewHolder(View itemView) {
      super(itemView);
      mNameText = itemView.findViewById(R.id.title);
      mCoverImage = itemView.findViewById(R.id.thumbnail);
      overflow = itemView.findViewById(R.id.overflow);
      timeCreate = itemView.findViewById(R.id.count);
    }
  }
}
