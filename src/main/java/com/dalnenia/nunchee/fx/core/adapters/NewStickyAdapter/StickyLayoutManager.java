/*
 * Lays out a vertical list and pins a copy of the nearest section header over its top, as an extra
 * child of the list's parent view. Each layout pass, and each scroll that moves, calls
 * updateSticky. It walks the adapter data backward from the first visible position to find a
 * StickyHeader item, creates or rebinds a holder for it, and shifts that holder up as the next
 * header's row nears. The pinned holder, its position and the attached list are shared state, and
 * no header is pinned before onAttachedToWindow stores the list.
 */
package com.dalnenia.nunchee.fx.core.adapters.NewStickyAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.adapters.NewStickyAdapter.exposed.StickyHeader;
import com.dalnenia.nunchee.fx.core.adapters.NewStickyAdapter.exposed.StickyHeaderHandler;

import java.util.List;

/**
 * Vertical list layout that keeps the header of the section at the top of the list pinned over it
 * (the adapter data items that are {@link StickyHeader}s are the headers); the next header pushes it
 * away as it comes up. The pinned copy is added to the list's parent view.
 */
public class StickyLayoutManager extends LinearLayoutManager {

    private final StickyHeaderHandler headerHandler;
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder stickyHolder;
    /**
     * Adapter position of the pinned header, or NO_POSITION whenever no holder is attached.
     */
    private int stickyPosition = RecyclerView.NO_POSITION;
    private boolean sticky = true;
    /**
     * True only inside onLayoutChildren, so a data change rebinds the pinned holder while a plain
     * scroll reuses it as it is.
     */
    private boolean rebindSticky;
    private boolean elevate;
    /**
     * In dp; applyElevation turns it into pixels.
     */
    private int elevation = 5;

    public StickyLayoutManager(Context context, StickyHeaderHandler headerHandler) {
        super(context);
        this.headerHandler = headerHandler;
    }

    /** Turns the pinned header on or off. */
    public void setSticky(boolean sticky) {
        this.sticky = sticky;
        if (!sticky) {
            detachSticky();
        } else {
            updateSticky();
        }
    }

    /** Casts a shadow under the pinned header. */
    public void elevateHeaders(boolean elevate) {
        this.elevate = elevate;
        applyElevation();
    }

    /** Casts a shadow of the given height (dp) under the pinned header. */
    public void elevateHeaders(int dp) {
        this.elevate = true;
        this.elevation = dp;
        applyElevation();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        detachSticky();
        recyclerView = null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        rebindSticky = true;
        updateSticky();
        rebindSticky = false;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        if (scrolled != 0) {
            updateSticky();
        }
        return scrolled;
    }

    private void updateSticky() {
        if (!sticky || recyclerView == null || recyclerView.getAdapter() == null || getChildCount() == 0) {
            return;
        }
        List<?> data = headerHandler.getAdapterData();
        int first = findFirstVisibleItemPosition();
        // The handler's data may be shorter than the laid-out items, and reading past its end
        // would throw.
        if (data == null || first == RecyclerView.NO_POSITION || first >= data.size()) {
            detachSticky();
            return;
        }
        int headerPosition = RecyclerView.NO_POSITION;
        // Searching backward gives the closest header at or above the first row: with headers at 0
        // and 5 and first row 7, the result is 5.
        for (int i = first; i >= 0; i--) {
            if (data.get(i) instanceof StickyHeader) {
                headerPosition = i;
                break;
            }
        }
        View firstView = findViewByPosition(first);
        // With no header above, or when the header row is itself first and fully on screen (top >=
        // 0), the real row shows and the copy is removed.
        if (headerPosition == RecyclerView.NO_POSITION
                || (headerPosition == first && firstView != null && firstView.getTop() >= 0)) {
            detachSticky();
            return;
        }
        if (headerPosition != stickyPosition || stickyHolder == null) {
            attachSticky(headerPosition);
        } else if (rebindSticky) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // bindViewHolder needs a holder of the matching view type, so a changed type gets a
            // new holder.
            if (adapter.getItemViewType(headerPosition) != stickyHolder.getItemViewType()) {
                attachSticky(headerPosition);
            } else {
                adapter.bindViewHolder(stickyHolder, headerPosition);
            }
        }
        if (stickyHolder == null) {
            return;
        }
        // the next header pushes the pinned one up
        float offset = 0;
        // Only the first header row below the pinned one counts: with a pinned height of 40 and
        // that row's top at 25, offset is -15 and the copy moves up 15 px.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getPosition(child);
            if (position > headerPosition && position < data.size() && data.get(position) instanceof StickyHeader) {
                int top = child.getTop();
                int height = stickyHolder.itemView.getHeight();
                if (top < height) {
                    offset = top - height;
                }
                break;
            }
        }
        // The copy lives in the parent's coordinates, so the list's top is added to line it up
        // with the list.
        stickyHolder.itemView.setTranslationY(recyclerView.getTop() + offset);
    }

    @SuppressWarnings("unchecked")
    private void attachSticky(int position) {
        detachSticky();
        if (!(recyclerView.getParent() instanceof ViewGroup)) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // The holder comes from the adapter directly, outside the recycler's pool, so the list
        // never reuses it for a row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        View header = holder.itemView;
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        ViewGroup.LayoutParams params = header.getLayoutParams();
        int height = params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width follows the list, and the height keeps the header's own layout value or wraps its
        // content.
        parent.addView(header, new ViewGroup.LayoutParams(recyclerView.getWidth(), height));
        header.setTranslationX(recyclerView.getLeft());
        stickyHolder = holder;
        stickyPosition = position;
        applyElevation();
    }

    private void detachSticky() {
        if (stickyHolder != null && stickyHolder.itemView.getParent() instanceof ViewGroup) {
            ((ViewGroup) stickyHolder.itemView.getParent()).removeView(stickyHolder.itemView);
        }
        stickyHolder = null;
        stickyPosition = RecyclerView.NO_POSITION;
    }

    private void applyElevation() {
        if (stickyHolder != null) {
            float density = stickyHolder.itemView.getResources().getDisplayMetrics().density;
            // For example, 5 dp at density 2 gives 10 px; with elevate off the shadow is set to 0.
            ViewCompat.setElevation(stickyHolder.itemView, elevate ? elevation * density : 0);
        }
    }
}
