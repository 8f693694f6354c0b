/*
 * Fills rows from a list of font names, and each row previews its font. FontProvider supplies the
 * Typeface for the row's name, which is applied to a text label carrying the one-based row number.
 * Rows are recycled through a ViewHolder kept in the view's tag. Odd positions show a crown icon
 * and even positions hide it.
 */
package galmevex.autocam.editor.Editor;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import galmevex.autocam.editor.R;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.util.List;

/**
 * This adapter is used to show fonts when we pick fonts
 */
public class FontsAdapter extends ArrayAdapter<String> {

  private final LayoutInflater inflater;
  private final FontProvider fontProvider;
  private Dialog dialog;
  private ImageView animation_view;
  private RewardedInterstitialAd rewardedInterstitialAd;

  public FontsAdapter(Context context, List<String> objects, FontProvider fontProvider) {
    super(context, 0, objects);
    inflater = LayoutInflater.from(context);
    this.fontProvider = fontProvider;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    final ViewHolder holder;
    // A row is inflated and tagged only when no recycled view is given; a reused row already
    // carries its holder in the tag.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.text_list_item, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder)convertView.getTag();
    }
    // Positions are zero-based, so position 0 is labelled "Font Preview - 1".
    String number = Integer.toString(position + 1);

    holder.textView.setTypeface(fontProvider.getTypeface(getItem(position)));
    holder.textView.setText(" Font Preview - " + number);

    // Both branches set visibility because a recycled row may still hold its previous state. For
    // example, position 3 shows the crown and position 4 hides it.
    if (position%2==0){
      holder.imgCrown.setVisibility(View.GONE);
    }else{
      holder.imgCrown.setVisibility(View.VISIBLE);
    }
    return convertView;
  }

  private static class ViewHolder {
    TextView textView;
    ImageView imgCrown;
    ViewHolder(View rootView) {
      textView = rootView.findViewById(R.id.text1);
       imgCrown = rootView.findViewById(R.id.imgCrown);
    }
  }
}
