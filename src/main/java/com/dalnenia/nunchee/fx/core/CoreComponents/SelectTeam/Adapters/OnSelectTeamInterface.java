/*
 * Callbacks for clicks on team list rows and on section headers, each passing the holder,
 * position, clicked item and extra arguments.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Adapters;

import androidx.recyclerview.widget.RecyclerView;

public interface OnSelectTeamInterface {
    void onItemClickListener(RecyclerView.ViewHolder holder, int position, Object item, Object[] args);
    void onHeaderClickListener(RecyclerView.ViewHolder holder, int position, Object item, Object[] args);
}
