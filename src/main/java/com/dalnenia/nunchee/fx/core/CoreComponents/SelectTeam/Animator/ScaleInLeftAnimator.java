/*
 * Implements three BaseItemAnimator hooks. An added item starts at scale 0 and grows to full size,
 * and a removed item shrinks to 0. Pivot X is 0 in both cases, so the item is anchored at its left
 * edge.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Animator;

import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Added items grow from their left edge, removed items shrink towards it.
 */
public class ScaleInLeftAnimator extends BaseItemAnimator {

    public ScaleInLeftAnimator() {
    }

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        // Pivot Y is left unset, so the item grows from the middle of its left edge.
        holder.itemView.setPivotX(0);
        holder.itemView.setScaleX(0f);
        holder.itemView.setScaleY(0f);
    }

    @Override
    protected ViewPropertyAnimator animateAddImpl(RecyclerView.ViewHolder holder) {
        return holder.itemView.animate().scaleX(1f).scaleY(1f).setInterpolator(interpolator);
    }

    @Override
    protected ViewPropertyAnimator animateRemoveImpl(RecyclerView.ViewHolder holder) {
        // The pivot is set again here because a removed item may never have gone through the add
        // setup.
        holder.itemView.setPivotX(0);
        return holder.itemView.animate().scaleX(0f).scaleY(0f).setInterpolator(interpolator);
    }
}
