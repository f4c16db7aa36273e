/*
 * Base adapter for one flat list that mixes section headers and elements: any item implementing
 * StickyHeader is a header row, and anything else is an element row. The view type worked out per
 * position routes both creation and binding to the header or element hooks, which subclasses
 * implement. getAdapterData hands out the same items list to the StickyHeaderHandler, so both see
 * any change to it. When loading is enabled, a scroll listener on the given RecyclerView calls
 * onLoadMore once the last row is in view during a downward scroll.
 */
package com.dalnenia.nunchee.fx.core.adapters.NewStickyAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.adapters.NewStickyAdapter.exposed.StickyHeader;
import com.dalnenia.nunchee.fx.core.adapters.NewStickyAdapter.exposed.StickyHeaderHandler;

import java.util.List;

/**
 * List adapter made of section headers (items that are {@link StickyHeader}s) and their elements.
 * Subclasses bind the rows and decide how sections collapse and expand; when loading is enabled,
 * {@link #onLoadMore()} is called once the list is scrolled to its last row.
 */
public abstract class NuncheeStickyHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderHandler {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ELEMENT = 1;

    /**
     * Public and mutable; getItemCount treats null as an empty list.
     */
    public List<Object> items;
    private final RecyclerView mainRecyclerView;

    public NuncheeStickyHeaderAdapter(RecyclerView recyclerView, List<Object> items, boolean enableLoading) {
        this.mainRecyclerView = recyclerView;
        this.items = items;
        // Without a RecyclerView no listener is attached, and onLoadMore is never called from
        // here.
        if (enableLoading && recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Only downward scrolls count, and only with a LinearLayoutManager
                    // (GridLayoutManager included, since it extends it). onScrolled fires on each
                    // scroll step, so onLoadMore runs again on every further downward step while
                    // the last row stays visible.
                    if (dy > 0 && layoutManager instanceof LinearLayoutManager
                            && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == getItemCount() - 1) {
                        onLoadMore();
                    }
                }
            });
        }
    }

    /**
     * The RecyclerView passed to the constructor, which may be null.
     */
    public RecyclerView getMainRecyclerView() {
        return mainRecyclerView;
    }

    @Override
    public List<?> getAdapterData() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        // Decided by the item's runtime type alone, so a subclass marks a header by making the
        // item implement StickyHeader.
        return items.get(position) instanceof StickyHeader ? TYPE_HEADER : TYPE_ELEMENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        }
        return onCreateElementViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type from items, so headers go to setHeaderData and elements go to
        // setElementData.
        if (getItemViewType(position) == TYPE_HEADER) {
            setHeaderData(holder, position);
        } else {
            setElementData(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /** The section header row; the default one shows a title, an icon, a check and an arrow. */
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // A subclass can override this to supply its own header layout; the default holder looks
        // up its views in item_section_recyclerview.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_recyclerview, parent, false);
        return new SectionHeaderViewHolder(view);
    }

    /**
     * Called for every view type other than TYPE_HEADER.
     */
    public abstract RecyclerView.ViewHolder onCreateElementViewHolder(ViewGroup parent, int viewType);

    public abstract void setHeaderData(RecyclerView.ViewHolder holder, int position);

    public abstract void setElementData(RecyclerView.ViewHolder holder, int position);

    /**
     * The collapse, expand and header-click hooks are declared for subclasses; this base class
     * keeps no section state and calls none of them.
     */
    public abstract void headerClick(RecyclerView.ViewHolder headerHolder, int position, Object header);

    public abstract void collapse(RecyclerView.ViewHolder holder, int position);

    public abstract void expand(RecyclerView.ViewHolder holder, int position);

    public abstract void collapseAll(RecyclerView.ViewHolder holder);

    public abstract void expandAll(RecyclerView.ViewHolder holder);

    public abstract void collapseAll(int position);

    /**
     * Called only from the scroll listener set up in the constructor.
     */
    public abstract void onLoadMore();

    /** Views of a section header row. */
    public static class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Public so that a subclass's setHeaderData can fill them after casting the holder; each
         * is null if the inflated layout lacks its id.
         */
        public TextView sectionName;
        public ImageView sectionIcon;
        public ImageView sectionArrow;
        public ImageView sectionCheck;
        public View sectionCardView;

        public SectionHeaderViewHolder(View itemView) {
            super(itemView);
            sectionName = itemView.findViewById(R.id.section_text);
            sectionIcon = itemView.findViewById(R.id.section_icon);
            sectionArrow = itemView.findViewById(R.id.section_arrow);
            sectionCheck = itemView.findViewById(R.id.section_check);
            sectionCardView = itemView.findViewById(R.id.section_card);
        }
    }
}
