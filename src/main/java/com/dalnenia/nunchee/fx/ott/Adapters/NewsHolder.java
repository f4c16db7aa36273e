/*
 * Caches the subviews of one news card row, each looked up by id once in the constructor. An
 * adapter can then bind the title, date, images, scrim and touch area without repeating
 * findViewById calls.
 */
package com.dalnenia.nunchee.fx.ott.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.views.FXAspectRatioCardView;
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioImageView;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;

/**
 * holds the views of one news card
 */
class NewsHolder extends RecyclerView.ViewHolder {

    /**
     * card content
     */
    FXAspectRatioCardView cardView;

    /**
     * background image
     */
    FXAspectRatioImageView backgroundImage;

    /**
     * play image
     */
    ImageView play;

    /**
     * scrim
     */
    LinearLayout overloy;

    /**
     * card title
     */
    FXTextView title;

    /**
     * card date
     */
    FXTextView date;

    /**
     * card date icon
     */
    ImageView dateIcon;

    /**
     * card touch layout
     */
    LinearLayout touchView;

    /**
     * Holds the same view that the constructor passes to super.
     */
    View itemView;

    public NewsHolder(View itemView) {
        super(itemView);
        // Each cast assumes the layout declares that id with that view type; a mismatch throws
        // ClassCastException, and an absent id leaves the field null.
        this.cardView = (FXAspectRatioCardView) itemView.findViewById(R.id.news_card);
        this.backgroundImage = (FXAspectRatioImageView) itemView.findViewById(R.id.news_card_backgroundImage);
        this.title = (FXTextView) itemView.findViewById(R.id.news_card_title);
        this.date = (FXTextView) itemView.findViewById(R.id.textview_date);
        this.dateIcon = (ImageView) itemView.findViewById(R.id.date_icon);
        this.touchView = (LinearLayout) itemView.findViewById(R.id.card_touchView);
        this.overloy = (LinearLayout) itemView.findViewById(R.id.news_overlay);
        this.play = (ImageView) itemView.findViewById(R.id.image_play);
        this.itemView = itemView;
    }
}
