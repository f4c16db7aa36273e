/*
 * Holds an error row for a RecyclerView and exposes its NuncheeButton, which is found by id at
 * construction so binding code can reach it.
 */
package com.dalnenia.nunchee.fx.ott.ViewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.views.NuncheeButton;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;

public class ErrorHolder extends RecyclerView.ViewHolder {

    public NuncheeButton button;
    public ErrorHolder(View itemView) {
        super(itemView);

        button = itemView.findViewById( R.id.item_ott_error );
    }
}
