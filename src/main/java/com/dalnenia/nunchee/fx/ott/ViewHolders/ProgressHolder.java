/*
 * Holds a loading row for a RecyclerView and exposes the ProgressBar found by id at construction,
 * so binding code can reach it.
 */
package com.dalnenia.nunchee.fx.ott.ViewHolders;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.ott.contentdetails.R;

public class ProgressHolder extends RecyclerView.ViewHolder {

    public ProgressBar progressBar;
    public ProgressHolder(View itemView) {
        super(itemView);

        progressBar = itemView.findViewById( R.id.item_ott_progress );
    }
}
