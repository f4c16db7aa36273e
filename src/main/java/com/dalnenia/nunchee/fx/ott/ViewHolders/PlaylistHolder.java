/*
 * Holds a row that contains its own nested RecyclerView, found by id once at construction. It
 * keeps the row view in a field that shadows the base holder's itemView.
 */
package com.dalnenia.nunchee.fx.ott.ViewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.ott.contentdetails.R;

public class PlaylistHolder extends RecyclerView.ViewHolder {

    public RecyclerView recyclerView;

    public View itemView;

    public PlaylistHolder(View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.item_playlist_recyclerView);
        this.itemView = itemView;
    }
}
