/*
 * Wraps a row view in a RecyclerView holder without looking up any child views.
 */
package com.dalnenia.nunchee.fx.ott.PlaceholderData;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FakePageVH extends RecyclerView.ViewHolder {
    public FakePageVH(View itemView) {
        super(itemView);
    }
}
