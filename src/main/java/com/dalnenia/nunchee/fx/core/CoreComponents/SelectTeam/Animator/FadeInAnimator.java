/*
 * Implements three BaseItemAnimator hooks. An added item is first made fully transparent, its add
 * animation raises alpha to 1, and a removal lowers it to 0, all using the interpolator given to
 * the constructor.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Animator;

import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Added items fade in, removed items fade out.
 */
public class FadeInAnimator extends BaseItemAnimator {

    public FadeInAnimator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        // Starting from alpha 0 is what makes the add visible; otherwise the item would already be
        // opaque.
        holder.itemView.setAlpha(0f);
    }

    @Override
    protected ViewPropertyAnimator animateAddImpl(RecyclerView.ViewHolder holder) {
        return holder.itemView.animate().alpha(1f).setInterpolator(interpolator);
    }

    @Override
    protected ViewPropertyAnimator animateRemoveImpl(RecyclerView.ViewHolder holder) {
        return holder.itemView.animate().alpha(0f).setInterpolator(interpolator);
    }
}
