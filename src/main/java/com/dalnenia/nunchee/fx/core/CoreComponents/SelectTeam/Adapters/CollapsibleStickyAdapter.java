/*
 * Shows sectioned data in a sticky-header RecyclerView. A section folds by removing its element
 * rows from the live items list, and unfolds by copying them back from allItems, an untouched
 * snapshot of the first list. Each SectionModel header carries its own index in that snapshot and
 * its element count. Subclasses only supply the element view holders.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.adapters.NewStickyAdapter.NuncheeStickyHeaderAdapter;
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel;

import java.util.ArrayList;
import java.util.List;

public abstract class CollapsibleStickyAdapter extends NuncheeStickyHeaderAdapter {

    /**
     * A new ArrayList is taken from the constructor's list, so removals from items leave it whole.
     * expand reads elements from here, so it must keep the original order of headers and elements.
     */
    public List<Object> allItems = new ArrayList<Object>();
    private List<Object> allItemsOrigianl = new ArrayList<Object>();
    /**
     * Sections already collapsed: collapseAll skips these and adds the ones it folds. The second
     * constructor can supply a saved list.
     */
    private List<Object> collapsedItems = new ArrayList<Object>();

    private static final String TAG = CollapsibleStickyAdapter.class.getSimpleName();

    RecyclerView recyclerView;
    int lastPosition = -1;

    public CollapsibleStickyAdapter(Context context, RecyclerView recyclerView, List<Object> items, boolean enableLoading) {
        super(recyclerView, items, enableLoading);
        this.allItems = new ArrayList<>(items);

    }

    public CollapsibleStickyAdapter(Context context, RecyclerView recyclerView, List<Object> items, boolean enableLoading, List<Object> savedItems) {
        super(recyclerView, items, enableLoading);
        this.allItems = new ArrayList<>(items);
        this.collapsedItems = savedItems;
    }

    public abstract RecyclerView.ViewHolder createElementViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    @Override
    public void onLoadMore() {

    }


    @Override
    public RecyclerView.ViewHolder onCreateElementViewHolder(ViewGroup parent, int viewType) {
        return createElementViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
    }

    @Override
    public void collapse(RecyclerView.ViewHolder holder, int position) {
        SectionModel model = (SectionModel) this.items.get(position);
        // Removes at the same index count times, because each removal shifts the next element up
        // to position + 1.
        for (int i = model.getNumberOfElements(); i > 0; i--) {
            this.items.remove(position + 1);
        }
        notifyItemRangeRemoved(position + 1, model.getNumberOfElements());
        notifyItemRangeChanged(position, items.size());
    }

    @Override
    public void expand(RecyclerView.ViewHolder holder, int position) {
        SectionModel model = (SectionModel) this.items.get(position);
        int count = model.getNumberOfElements();
        // Walks backwards from the section's last element. With index 4 and count 3, start is 7,
        // so allItems 7, then 6, then 5 are each inserted at position + 1, which leaves 5, 6, 7 in
        // order under the header.
        int start = model.getIndex() + count;
        for (int i = count; i > 0; i--) {
            this.items.add(position + 1, this.allItems.get(start));
            start--;
        }

        notifyItemRangeInserted(position + 1, model.getNumberOfElements());
        notifyItemRangeChanged(position, items.size());

    }

    @Override
    public void collapseAll(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void expandAll(RecyclerView.ViewHolder holder) {

    }




    //Re-inserts the section's elements below the header one by one
    public void collapseHeader(RecyclerView.ViewHolder holder, int position) {
        SectionModel model = (SectionModel) this.items.get(position);
        int count = model.getNumberOfElements();
        int start = model.getIndex() + count;
        for (int i = count; i > 0; i--) {
            // Same insertion as expand, but the RecyclerView is told about each row as it goes in
            // rather than about one range.
            this.items.add(position + 1, this.allItems.get(start));
            notifyItemInserted(position + 1);
            notifyItemRangeChanged(position, items.size());
            start--;
        }
    }

    //Collapses every section that is not yet in the collapsed list
    @Override
    public void collapseAll(int position) {
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i) instanceof SectionModel) {
                SectionModel model = (SectionModel) this.items.get(i);
               if(collapsedItems != null)
                if (!collapsedItems.contains(model)) {
                    // collapse does not use its holder, so null is passed. After the removal the
                    // next header slides up to i + 1, which is where the loop looks next.
                    collapse(null, i);
                   collapsedItems.add(model);
                }
            }
        }
    }


}
