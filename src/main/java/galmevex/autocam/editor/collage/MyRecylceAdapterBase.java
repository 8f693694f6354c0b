/*
 * A generic RecyclerView adapter that reports zero items, creates no view holders and binds
 * nothing, so on its own it shows an empty list.
 */
package galmevex.autocam.editor.collage;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecylceAdapterBase<VH extends RecyclerView.ViewHolder> extends
    RecyclerView.Adapter<VH> {

  @Override
  public VH onCreateViewHolder(ViewGroup parent, int viewType) {
    return null;
  }

  @Override
  public void onBindViewHolder(VH holder, int position) {

  }

  @Override
  public int getItemCount() {
    return 0;
  }

}
