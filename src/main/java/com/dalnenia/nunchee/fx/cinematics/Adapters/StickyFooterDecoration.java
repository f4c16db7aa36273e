/*
 * Draws a separately built footer view below each list item whose adapter position equals the
 * footer id the adapter gives for it, as a RecyclerView item decoration. getItemOffsets reserves
 * bottom space equal to the footer's height, or none when rendering inline. onDrawOver paints each
 * visible item's footer over the list. Footer holders are created, bound, measured and laid out
 * once per footer id and kept in a cache that getItemOffsets, onDrawOver and findHeaderViewUnder
 * share; clearHeaderCache empties it so the next pass rebuilds them. In sticky mode, the first
 * visible item's footer is clamped at the top edge or pushed up by the next differing footer.
 */
package com.dalnenia.nunchee.fx.cinematics.Adapters;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class StickyFooterDecoration extends RecyclerView.ItemDecoration
{
    private String TAG = "StickyHeaderDecoration";
    private FooterAdapter mAdapter;
    /**
     * Keyed by footer id; a holder stays bound to the position that first created it until
     * clearHeaderCache is called.
     */
    private Map<Long, RecyclerView.ViewHolder> mHeaderCache;
    /**
     * Turns on the clamp and push logic in getHeaderTop, which applies only to the first visible
     * child.
     */
    private boolean hasSticky;

    // When true, no extra space is reserved below the item for the footer.
    private boolean mRenderInline;

    public StickyFooterDecoration(FooterAdapter adapter, boolean renderInline, boolean stickyHeader) {
        mAdapter = adapter;
        mHeaderCache = new HashMap<Long, RecyclerView.ViewHolder>();
        mRenderInline = renderInline;
        hasSticky = stickyHeader;
    }

    public StickyFooterDecoration(FooterAdapter adapter, boolean stickyHeader) {
        this(adapter, false, stickyHeader);
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        final int adapterPosition = parent.getChildAdapterPosition(view);//Adapter Position selected

        // hasHeader rejects NO_POSITION, so views being removed or not yet bound get a zero
        // offset.
        if(hasHeader(adapterPosition)) {
            // set bottom distance for the selected view
            View header = getHeader(parent, adapterPosition).itemView;
            // getHeader has already laid the footer out, so its height is real here even on the
            // first call.
            outRect.set(0, 0, 0, getHeaderHeightForLayout(header));

        }else {
            //Set 0 bottom for rest
            outRect.set(0, 0, 0, 0);
        }
    }

    public void clearHeaderCache() {
        mHeaderCache.clear();
    }

    /**
     * Hit-tests cached footers using their bounds plus the translation onDrawOver last set on
     * them, and returns the first match in HashMap iteration order, or null when none contains the
     * point.
     */
    public View findHeaderViewUnder(float x, float y) {
        for(RecyclerView.ViewHolder holder: mHeaderCache.values()) {
            View child = holder.itemView;
            float translationX = ViewCompat.getTranslationX(child);
            float translationY = ViewCompat.getTranslationY(child);

            if (x >= (child.getLeft() + translationX)
                    && x <= (child.getRight() + translationX)
                    && y >= (child.getTop() + translationY)
                    && y <= (child.getBottom() + translationY)) {
                return child;
            }
        }

        return null;
    }

    private boolean hasHeader(int position) {
        if (position == RecyclerView.NO_POSITION)
            return false;

        // A position qualifies only when its footer id equals the position itself: position 5 with
        // id 5 gets a footer, and position 5 with id 3 does not.
        return position == mAdapter.getFooterId(position);
    }

    private RecyclerView.ViewHolder getHeader(RecyclerView parent, int position) {
        final long key = mAdapter.getFooterId(position);

        if (mHeaderCache.containsKey(key)) {
            // A cache hit reuses the holder as first bound and does not rebind it for this
            // position.
            return mHeaderCache.get(key);
        } else {
            RecyclerView.ViewHolder holder = mAdapter.onCreateFooterViewHolder(parent);
            View header = holder.itemView;



            //bind the data
            mAdapter.onBindFooterViewHolder(holder, position);

            //measure all views
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(),
                    header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(),
                    header.getLayoutParams().height);

            header.measure(childWidth, childHeight);
            // Laid out at the origin so getHeight and getWidth report the measured size; the view
            // is never attached to the parent, so placement comes from the canvas translation in
            // onDrawOver.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

            mHeaderCache.put(key, holder);

            return holder;
        }
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();

        for (int layoutPos = 0; layoutPos < childCount; layoutPos++) {
            final View child = parent.getChildAt(layoutPos);
            final int adapterPos = parent.getChildAdapterPosition(child);

            if (adapterPos != RecyclerView.NO_POSITION && hasHeader(adapterPos)) {
                View header = getHeader(parent, adapterPos).itemView;

                // Saving first keeps the translate below from leaking into later draws on the same
                // canvas.
                c.save();

                final int left = child.getLeft();
                final int top = (getHeaderTop(parent, child, header, adapterPos, layoutPos));

                // Moves the canvas origin to the child's left edge and bottom so the footer is
                // painted directly beneath the child; the translation values stored on the view
                // are what findHeaderViewUnder reads back.
                c.translate(left, child.getBottom());
                header.setTranslationX(left);
                header.setTranslationY(top);
                header.draw(c);
                c.restore();
            }
        }
    }

    private int getHeaderTop(RecyclerView parent, View child, View header, int adapterPos, int layoutPos) {
        int headerHeight = getHeaderHeightForLayout(header);
        // Default top sits one footer height above the child's Y: a child at y=200 with a 50px
        // footer gives 150; in inline mode the height counts as 0, giving 200.
        int top = ((int) child.getY()) - headerHeight;
        // Only the first visible child gets the push and clamp treatment.
        if (layoutPos == 0) {
            final int count = parent.getChildCount();
            final long currentId = mAdapter.getFooterId(adapterPos);
            // find next view with header and compute the offscreen push if needed
            for (int i = 1; i < count; i++) {
                int adapterPosHere = parent.getChildAdapterPosition(parent.getChildAt(i));
                if (adapterPosHere != RecyclerView.NO_POSITION) {
                    long nextId = mAdapter.getFooterId(adapterPosHere);
                    if(hasSticky) {
                        // At the first later child whose footer id differs, offset = next.y −
                        // (this height + next footer height): next.y=80 with heights 50 and 40
                        // gives −10, which is returned and pushes the footer up; a non-negative
                        // offset ends the search.
                        if (nextId != currentId) {
                            final View next = parent.getChildAt(i);
                            final int headerHeight2 = getHeader(parent, adapterPosHere).itemView.getHeight();
                            final int offset = ((int) next.getY()) - (headerHeight + headerHeight2);
                            if (offset < 0) { return offset;
                            } else { break;}
                        }
                    }
                }
            }
            if(hasSticky) {
                // Clamping to 0 keeps the first footer at the top edge once its child scrolls
                // partly above it.
                top = Math.max(0, top);
            }
        }
        return top;
    }

    /**
     * Returns the space reserved for the footer, or 0 when it is rendered inline.
     */
    private int getHeaderHeightForLayout(View header) {
        return mRenderInline ? 0 : header.getHeight();
    }
}
