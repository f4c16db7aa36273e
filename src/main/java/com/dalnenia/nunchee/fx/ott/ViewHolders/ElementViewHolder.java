/*
 * Holds one playlist item row for a RecyclerView. It looks up the title, subtitle, image and
 * overlay views once, at construction, so binding code can set them without repeated findViewById
 * calls.
 */
package com.dalnenia.nunchee.fx.ott.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;

public class ElementViewHolder extends RecyclerView.ViewHolder {

    public FXTextView title;
    public FXTextView subtitle;
    public ImageView image;
    public LinearLayout overlay;

    /**
     * This shadows the itemView field of RecyclerView.ViewHolder; after the constructor, both
     * refer to the same view.
     */
    public View itemView;

    public ElementViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.item_ott_playlist_title);
        subtitle = itemView.findViewById(R.id.item_ott_playlist_subtitle);
        image = itemView.findViewById(R.id.item_ott_playlist_image);
        overlay = itemView.findViewById(R.id.item_ott_playlist_overlay);
        this.itemView = itemView;
    }
}
