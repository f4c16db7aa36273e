/*
 * Collects item animations from RecyclerView in four pending lists, then starts them all when
 * runPendingAnimations is called. Each started holder sits in runningAnimations until its animator
 * ends. finish and endAnimation then report that holder as done, and they report the whole set as
 * done once nothing is pending or running. Subclasses supply the add and remove animators. clear
 * resets a view after any of them ends or is cut short.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator that runs its own animation when items are added or removed; moves slide the
 * item to its new place and changes cross-fade. Subclasses give the add and remove animations.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    /**
     * Work queued between the animate* calls and runPendingAnimations; a holder leaves its list
     * when its animation starts or when endAnimation ends it early.
     */
    private final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final ArrayList<MoveInfo> pendingMoves = new ArrayList<>();
    private final ArrayList<ChangeInfo> pendingChanges = new ArrayList<>();

    /**
     * Holders whose animator has started and not yet ended; isRunning reads this together with the
     * four pending lists.
     */
    private final ArrayList<RecyclerView.ViewHolder> runningAnimations = new ArrayList<>();

    /**
     * Left for subclasses to use in their add and remove animators; it starts as linear.
     */
    protected Interpolator interpolator = new LinearInterpolator();

    /**
     * Layout positions before and after a move; fromX and fromY already include any translation
     * the view had when the move was queued.
     */
    private static class MoveInfo {
        final RecyclerView.ViewHolder holder;
        final int fromX, fromY, toX, toY;

        MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /**
     * Either side may become null once endAnimation has ended that holder, so readers must check
     * both.
     */
    private static class ChangeInfo {
        final RecyclerView.ViewHolder oldHolder, newHolder;

        ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
        }
    }

    public BaseItemAnimator() {
        super();
        // With change animations off, SimpleItemAnimator lets RecyclerView reuse one holder for a
        // change, which animateChange then runs as a move.
        setSupportsChangeAnimations(false);
    }

    /** Puts the view of an item about to be added in its start state. */
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
    }

    /** Animation that shows an added item. */
    protected abstract ViewPropertyAnimator animateAddImpl(RecyclerView.ViewHolder holder);

    /** Animation that hides a removed item. */
    protected abstract ViewPropertyAnimator animateRemoveImpl(RecyclerView.ViewHolder holder);

    /** Restores a view to its resting state. */
    protected void clear(View view) {
        // Resets every property a subclass animation might leave changed; it also drops the
        // interpolator and start delay on the view's shared ViewPropertyAnimator so the next
        // animation does not inherit them.
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setRotation(0f);
        view.setPivotX(view.getMeasuredWidth() / 2f);
        view.setPivotY(view.getMeasuredHeight() / 2f);
        view.animate().setInterpolator(null).setStartDelay(0);
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Ending first stops the holder from being queued twice or keeping an older animator.
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // The view is reset before preAnimateAddImpl so the subclass builds its start state from a
        // resting view.
        clear(holder.itemView);
        preAnimateAddImpl(holder);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // Adding the current translation makes an interrupted move continue from where the view is
        // seen: a view laid out at x 100 with translation -30 shows at 70, so a move to 200 gives
        // deltaX 200 - 70 = 130.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        // Called after the translation is read, because ending a queued move or a running
        // animation resets the translation to 0.
        endAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // Returning false tells RecyclerView that no run is needed for this holder, so the finish
        // is dispatched here.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        // The view already sits at its new place; a negative offset keeps it drawn at the old
        // place, and doAnimateMove animates the offset back to 0.
        view.setTranslationX(-deltaX);
        view.setTranslationY(-deltaY);
        pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        // Same holder on both sides means only its position changes.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        endAnimation(oldHolder);
        if (newHolder != null) {
            endAnimation(newHolder);
            // The new view starts invisible and fades in while the old one fades out.
            newHolder.itemView.setAlpha(0f);
        }
        pendingChanges.add(new ChangeInfo(oldHolder, newHolder));
        return true;
    }

    @Override
    public void runPendingAnimations() {
        if (pendingRemovals.isEmpty() && pendingAdditions.isEmpty() && pendingMoves.isEmpty() && pendingChanges.isEmpty()) {
            return;
        }
        // Each loop walks a copy, so anything that edits the list while animations start cannot
        // break the loop. All groups start together with no delay between them; the order only
        // decides which starts are dispatched first.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemovals)) {
            doAnimateRemove(holder);
        }
        pendingRemovals.clear();
        for (MoveInfo move : new ArrayList<>(pendingMoves)) {
            doAnimateMove(move);
        }
        pendingMoves.clear();
        for (ChangeInfo change : new ArrayList<>(pendingChanges)) {
            doAnimateChange(change);
        }
        pendingChanges.clear();
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdditions)) {
            doAnimateAdd(holder);
        }
        pendingAdditions.clear();
    }

    private void doAnimateRemove(final RecyclerView.ViewHolder holder) {
        // Recorded before start so isRunning is already true while the animator plays; finish
        // removes it.
        runningAnimations.add(holder);
        dispatchRemoveStarting(holder);
        animateRemoveImpl(holder)
                .setDuration(getRemoveDuration())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener is dropped first because the ViewPropertyAnimator belongs
                        // to the view and would otherwise fire again for later animations of the
                        // same view.
                        holder.itemView.animate().setListener(null);
                        clear(holder.itemView);
                        finish(holder);
                        dispatchRemoveFinished(holder);
                    }
                }).start();
    }

    private void doAnimateAdd(final RecyclerView.ViewHolder holder) {
        runningAnimations.add(holder);
        dispatchAddStarting(holder);
        animateAddImpl(holder)
                .setDuration(getAddDuration())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // A cancelled add leaves the view in its resting state rather than half
                        // shown.
                        clear(holder.itemView);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        holder.itemView.animate().setListener(null);
                        clear(holder.itemView);
                        finish(holder);
                        dispatchAddFinished(holder);
                    }
                }).start();
    }

    private void doAnimateMove(final MoveInfo move) {
        final RecyclerView.ViewHolder holder = move.holder;
        runningAnimations.add(holder);
        dispatchMoveStarting(holder);
        holder.itemView.animate()
                .translationX(0f)
                .translationY(0f)
                .setDuration(getMoveDuration())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        holder.itemView.animate().setListener(null);
                        // Sets the translation to exactly 0 in case the animator ended before
                        // reaching its target.
                        holder.itemView.setTranslationX(0f);
                        holder.itemView.setTranslationY(0f);
                        finish(holder);
                        dispatchMoveFinished(holder);
                    }
                }).start();
    }

    private void doAnimateChange(final ChangeInfo change) {
        final RecyclerView.ViewHolder oldHolder = change.oldHolder;
        final RecyclerView.ViewHolder newHolder = change.newHolder;
        // Null checks are needed because endAnimation can empty one side of a change that is still
        // pending.
        if (oldHolder != null) {
            runningAnimations.add(oldHolder);
            dispatchChangeStarting(oldHolder, true);
            oldHolder.itemView.animate().alpha(0f).setDuration(getChangeDuration())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            oldHolder.itemView.animate().setListener(null);
                            // The faded-out view gets full alpha back so it is visible when the
                            // holder is reused.
                            oldHolder.itemView.setAlpha(1f);
                            finish(oldHolder);
                            dispatchChangeFinished(oldHolder, true);
                        }
                    }).start();
        }
        if (newHolder != null) {
            runningAnimations.add(newHolder);
            dispatchChangeStarting(newHolder, false);
            newHolder.itemView.animate().alpha(1f).setDuration(getChangeDuration())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            newHolder.itemView.animate().setListener(null);
                            newHolder.itemView.setAlpha(1f);
                            finish(newHolder);
                            dispatchChangeFinished(newHolder, false);
                        }
                    }).start();
        }
    }

    /**
     * Removes one finished holder; the whole set is reported done only when it was the last
     * pending or running one.
     */
    private void finish(RecyclerView.ViewHolder holder) {
        runningAnimations.remove(holder);
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        // Stops any running property animation of this view before its queued work is cleared.
        view.animate().cancel();
        // Walks backwards so that removing entry i does not skip the entry after it.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            if (pendingMoves.get(i).holder == holder) {
                view.setTranslationX(0f);
                view.setTranslationY(0f);
                pendingMoves.remove(i);
                dispatchMoveFinished(holder);
            }
        }
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            ChangeInfo change = pendingChanges.get(i);
            if (change.oldHolder == holder || change.newHolder == holder) {
                view.setAlpha(1f);
                // Only the ended side is dropped: ending A in a change (A, B) leaves (null, B), so
                // B still fades in.
                boolean oldItem = change.oldHolder == holder;
                RecyclerView.ViewHolder other = oldItem ? change.newHolder : change.oldHolder;
                if (other != null) {
                    pendingChanges.set(i, oldItem ? new ChangeInfo(null, other) : new ChangeInfo(other, null));
                } else {
                    pendingChanges.remove(i);
                }
                dispatchChangeFinished(holder, oldItem);
            }
        }
        // remove returns true only if the holder was queued, so the finish is dispatched only for
        // work that really existed.
        if (pendingRemovals.remove(holder)) {
            clear(view);
            dispatchRemoveFinished(holder);
        }
        if (pendingAdditions.remove(holder)) {
            clear(view);
            dispatchAddFinished(holder);
        }
        // A holder whose animator was already running is reset to rest, because the cancel above
        // left it partway.
        if (runningAnimations.remove(holder)) {
            clear(view);
        }
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public boolean isRunning() {
        // True while any holder is queued or animating.
        return !pendingAdditions.isEmpty() || !pendingRemovals.isEmpty() || !pendingMoves.isEmpty()
                || !pendingChanges.isEmpty() || !runningAnimations.isEmpty();
    }

    @Override
    public void endAnimations() {
        // Holders are gathered into a new list first because endAnimation removes them from the
        // lists that are being read.
        List<RecyclerView.ViewHolder> holders = new ArrayList<>();
        holders.addAll(pendingRemovals);
        holders.addAll(pendingAdditions);
        for (MoveInfo move : pendingMoves) holders.add(move.holder);
        for (ChangeInfo change : pendingChanges) {
            if (change.oldHolder != null) holders.add(change.oldHolder);
            if (change.newHolder != null) holders.add(change.newHolder);
        }
        holders.addAll(runningAnimations);
        for (RecyclerView.ViewHolder holder : holders) {
            endAnimation(holder);
        }
        // Reported even when nothing was pending, so RecyclerView is always told the animations
        // are over.
        dispatchAnimationsFinished();
    }
}
