/*
 * Binds a navigation drawer list, built on CollapsibleStickyAdapter, in which header rows can fold
 * and unfold their sub-items. The base class's items list holds the rows on screen, while allItems
 * keeps every header followed by its sub-items. collapse removes a header's children from items,
 * expand copies them back from allItems, and collapsedItems records which headers are folded.
 * setHeaderData and setElementData style each row from its DrawerItem and the DrawerProps. They
 * also attach click handlers that either toggle a header or fire the item's broadcast trigger or
 * deep link.
 */
package com.dalnenia.nunchee.fx.cinematics.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.cinematics.Model.Props.Drawer.DrawerItem;
import com.dalnenia.nunchee.fx.cinematics.Model.Props.Drawer.DrawerProps;
import com.dalnenia.nunchee.fx.cinematics.R;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Adapters.CollapsibleStickyAdapter;
import com.dalnenia.nunchee.fx.core.themes.NuncheePalette;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class NavDrawerCollapsibleAdapter extends CollapsibleStickyAdapter {

    private final String TAG = NavDrawerCollapsibleAdapter.class.getSimpleName();
    private Context context;
    private DrawerLayout drawerLayout;
    /**
     * Lists the headers that are currently folded. When a header is clicked, it is expanded if it
     * is in this list and collapsed otherwise, and the list is updated to match.
     */
    public ArrayList<DrawerItem> collapsedItems = new ArrayList<>();
    private DrawerProps drawerProps;
    /**
     * Each bind of a header or sub-item appends its holder here, so a recycled holder is added
     * again every time it is rebound; nothing in this class removes entries.
     */
    public List<Object> mHoldersTemp = new ArrayList<>();



    /**
     * The context is kept for image loading, broadcasts and starting activities. The drawerLayout
     * is closed after a header or trigger item has been handled.
     */
    public NavDrawerCollapsibleAdapter(Context context, RecyclerView autoRV, List<Object> allItems, boolean animate, DrawerProps drawerProps, DrawerLayout drawerLayout) {
        super(context, autoRV, allItems, animate);
        this.context = context;
        this.drawerProps = drawerProps;
        this.drawerLayout = drawerLayout;
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_layout_item_constraint, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createElementViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View expandedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_layout_sub_item_constraint, parent, false);
        return new SubItemHolder(expandedView);
    }

    @Override
    public void setHeaderData(RecyclerView.ViewHolder holder, final int position) {
        // The position indexes the visible items list, which changes as headers collapse and
        // expand.
        final DrawerItem item = (DrawerItem) items.get(position);
        if (item != null) {
            final ItemHolder holder1 = (ItemHolder) holder;

            mHoldersTemp.add(holder1);

            // A collapsible header with sub-items toggles between expand and collapse. Any other
            // row acts only if it is selectable: headerClick fires its trigger or deep link, and
            // then the drawer closes.
            if (holder.itemView != null)
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (item.isCollapsible()) {
                                if (item.getItems() != null && item.getItems().length > 0) {
                                    if (collapsedItems != null && collapsedItems.contains(item)) {
                                        expand(holder1, position);
                                        collapsedItems.remove(item);
                                    } else {
                                        collapse(holder1, position);
                                        collapsedItems.add(item);
                                    }
                                } else {
                                    if (item.isSelectable()) {
                                        headerClick(holder1, position, item);
                                        drawerLayout.closeDrawer(Gravity.LEFT);
                                    }
                                }
                            } else {
                                if (item.isSelectable()) {
                                    headerClick(holder1, position, item);
                                    drawerLayout.closeDrawer(Gravity.LEFT);
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }
                });

            // Leaf rows keep the arrow's space but hide it.
            if (item.getItems() != null && item.getItems().length > 0) {
                holder1.image_view_arrow.setVisibility(View.VISIBLE);
            } else {
                holder1.image_view_arrow.setVisibility(View.INVISIBLE);
            }
            holder1.text.setText(Utilities.getStringFromHash(item.getText()));
            try {
                // If the icon fails to load, the stack trace is printed and the icon keeps
                // whatever visibility it had before.
                if (item.getIcon() != null) {
                    Utilities.loadImage(context, holder1.icon, item.getIcon().get_id(), 0, item.getIcon().getType(), item.getIcon().getMode());
                    holder1.icon.setVisibility(View.VISIBLE);
                } else if (item.getIcon() == null) {
                    holder1.icon.setVisibility(View.GONE);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }


            // Under global navigation every row gets a fixed height: 48 dp, or 54 dp when the item
            // has an icon and a non-empty title. The value is converted to pixels before it is
            // set.
            if (drawerProps.isGlobalNavigation()) {
                int height = 48;
                if ((item.getIcon() != null && drawerProps.isGlobalNavigation()) && !TextUtils.isEmpty(holder1.text.getText())) {
                    height = 54;
                }
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                params.height = (int) Utilities.convertDpToPixel(height);
                holder1.itemView.setLayoutParams(params);
            }

            // A non-empty iconColor tints the icon with SRC_IN, so the icon's shape is drawn in
            // that single color.
            if (item.getIconColor() != null && !item.getIconColor().isEmpty()) {
                holder1.icon.setColorFilter(Color.parseColor(item.getIconColor()), android.graphics.PorterDuff.Mode.SRC_IN);
            }

            //Style
            Utilities.setRippleToView(holder1.itemView, 20005, 20001);

            // setBackground needs API 16; older versions fall back to setBackgroundDrawable with
            // the same ripple.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder1.itemView.setBackground(Utilities.getAdaptiveRippleDrawable(20005, 20001));
            } else {
                holder1.itemView.setBackgroundDrawable(Utilities.getAdaptiveRippleDrawable(20005, 20001));
            }

            // setBackgroundColor installs a plain color drawable over what was set above. When
            // DrawerProps supplies a background hex, that color replaces the default one.
            holder1.itemView.setBackgroundColor(Utilities.getColor(20005));
            if (drawerProps.getBackgroundColor() != null && drawerProps.getBackgroundColor().getColorHex() != null) {
                holder1.itemView.setBackgroundColor(NuncheePalette.GetMaterialColors(drawerProps.getBackgroundColor().getColorHex()).getColor());
            }

            //Text Color
            if (item.getTextColor() != null && !item.getTextColor().isEmpty()) {
                try {
                    holder1.text.setTextColor(Color.parseColor(item.getTextColor()));
                }
                catch (Exception e) {
                    e.printStackTrace();
                    NuncheeThemes.applyStyle(holder1.text, holder1.itemView, "FONT_REGULAR_SEMIBOLD", "H5");
                }
            }
            else
                NuncheeThemes.applyStyle(holder1.text, holder1.itemView, "FONT_REGULAR_SEMIBOLD", "H5");

            //SelectedIndicator
            if (item.getColorIndicator() != null) {
                // When the item names an indicator color, the indicator strip is shown and painted
                // in that parsed color.
                holder1.selectedIdicator.setVisibility(View.VISIBLE);
                holder1.selectedIdicator.setBackgroundColor(Color.parseColor(item.getColorIndicator()));
            }

            if (item.isSelected()) {
                // When the selected-background color parses, the overlay's existing drawable is
                // tinted with SRC_IN. A bad string leaves the drawable's own color, but the
                // overlay is still shown.
                if (item.getSelectedBackgroundColor() != null && !item.getSelectedBackgroundColor().isEmpty()) {
                    try {
                        holder1.selected.getBackground().setColorFilter(Color.parseColor(item.getSelectedBackgroundColor()), android.graphics.PorterDuff.Mode.SRC_IN);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                holder1.selected.setVisibility(View.VISIBLE);
            }
            else {
                holder1.selected.setVisibility(View.INVISIBLE);
            }

            // The separator may be absent from the layout, hence the null checks. Header
            // separators are tinted white at 20% alpha.
            if (item.isSeparator() && holder1.separator != null) {
                holder1.separator.setVisibility(View.VISIBLE);
                holder1.separator.getBackground().setColorFilter(Utilities.getColorWithAlpha(Color.WHITE, 0.2f), PorterDuff.Mode.SRC_IN);
            }
            else if (!item.isSeparator() && holder1.separator != null) {
                holder1.separator.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public void setElementData(RecyclerView.ViewHolder holder, final int position) {
        if (holder != null) {
            // As for headers, the position points into the visible items list.
            final DrawerItem item = (DrawerItem) items.get(position);
            if (item != null) {
                final SubItemHolder holder1 = (SubItemHolder) holder;
                mHoldersTemp.add(holder1);
                holder1.selectedIdicator.setBackgroundColor(Utilities.getColor(20002));

                // Any failure while reading or parsing the drawer background color, such as a
                // missing color, falls back to shade 600 of palette 20005.
                try {
                    holder1.itemView.setBackgroundColor(NuncheePalette.GetMaterialColors(drawerProps.getBackgroundColor().getColorHex()).getColor());

                } catch (Exception ex) {
                    ex.printStackTrace();
                    holder1.itemView.setBackgroundColor(Utilities.getColorPalette(20005).getColor600());
                }

                holder1.text.setText(Utilities.getStringFromHash(item.getText()));

                //Text Color
                if (item.getTextColor() != null && !item.getTextColor().isEmpty()) {
                    try {
                        holder1.text.setTextColor(Color.parseColor(item.getTextColor()));
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    if (item.getIcon() != null) {
                        Utilities.loadImage(context, holder1.icon, item.getIcon().get_id(), 0, item.getIcon().getType(), item.getIcon().getMode());
                        holder1.icon.setVisibility(View.VISIBLE);
                    } else if (item.getIcon() == null) {
                        holder1.icon.setVisibility(View.GONE);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                if (item.getIconColor() != null && !item.getIconColor().isEmpty()) {
                    holder1.icon.setColorFilter(Color.parseColor(item.getIconColor()), android.graphics.PorterDuff.Mode.SRC_IN);
                }

                // Sub-items get the regular H6 style, applied after the custom text-color step.
                NuncheeThemes.applyStyle(holder1.text, holder1.itemView, "FONT_REGULAR", "H6");

                // The listener is cleared first because holders are recycled. Otherwise a holder
                // last bound to a selectable item would keep that item's listener when rebound to
                // a non-selectable one.
                holder1.itemView.setOnClickListener(null);
                if (item.isSelectable()) {
                    holder1.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // A firing trigger takes precedence over a deep link. The trigger
                                // goes out as a local broadcast whose action is the trigger
                                // string, and then the drawer closes. A deep link opens as
                                // ACTION_VIEW with FLAG_ACTIVITY_NEW_TASK, which lets
                                // startActivity work even when the context is not an Activity.
                                if (item.getFiringTrigger() != null) {
                                    Log.d(TAG, "firingTrigger " + item.getFiringTrigger());
                                    Intent broadCastIntent = new Intent(item.getFiringTrigger());
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(broadCastIntent);
                                    drawerLayout.closeDrawer(Gravity.LEFT);
                                } else if (item.getDeepLink() != null) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(item.getDeepLink()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }

                // Sub-item separators are tinted black at 20% alpha, whereas header separators use
                // white.
                if (item.isSeparator() && holder1.separator != null) {
                    holder1.separator.setVisibility(View.VISIBLE);
                    holder1.separator.getBackground().setColorFilter(Utilities.getColorWithAlpha(Color.BLACK, 0.2f), PorterDuff.Mode.SRC_IN);
                }
                else if (!item.isSeparator() && holder1.separator != null) {
                    holder1.separator.setVisibility(View.INVISIBLE);
                }

            }
        }

    }

    /**
     * Folds every collapsible header that has sub-items and is not already folded. The items list
     * shrinks during the loop, but only the children after index i are removed, so the loop still
     * reaches the next header at its new index.
     */
    public void closeOptionCollapsable() {

        for (int i = 0; i < items.size(); i++) {
            DrawerItem item = (DrawerItem) items.get(i);
            if (item.isCollapsible() && item.isHeader()) {
                if (item.getItems() != null && item.getItems().length > 0) {
                    if (collapsedItems != null && !collapsedItems.contains(item)) {
                        collapse(null, i);
                        collapsedItems.add(item);
                    }
                }
            }
        }
    }

    @Override
    public void collapse(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        DrawerItem item = (DrawerItem) items.get(position);
        // Removing at the same index, position + 1, n times drops the n children, because each
        // removal shifts the next child into that slot. For example, a header at 2 with 3 children
        // loses what sat at 3, 4 and 5. The count comes from getItems(), so it must equal the
        // number of children shown after the header.
        if (item.isHeader()) {
            for (int i = position + 1, count = 0, subItemsCount = ((DrawerItem) items.get(position)).getItems().length;
                 count < subItemsCount; count++) {
                items.remove(i);
            }
        }
        // The removed range is announced first. Then rows from the header onward are marked
        // changed, so they rebind with the new positions that their click listeners capture.
        notifyItemRangeRemoved(position + 1, item.getItems().length);
        notifyItemRangeChanged(position, items.size());
    }

    @Override
    public void expand(RecyclerView.ViewHolder holder, int position) {
        DrawerItem item = (DrawerItem) items.get(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        // Sub-items are re-inserted from the last one backwards, each right after the header
        for (int i = position + 1, count = 0, subItemsCount = item.getItems().length, itemIndex = allItems.indexOf(item) + subItemsCount;
             count < subItemsCount;
             count++, itemIndex--) {
            // itemIndex starts at the header's last child in allItems. For a header at allItems
            // index 3 with two children, it starts at 5, and inserting allItems[5] and then
            // allItems[4] at position + 1 leaves them in their original order. This relies on
            // allItems holding each header's children right after it.
            Object subItem = allItems.get(itemIndex);
            items.add(position + 1, subItem);
        }
        // As in collapse, the insertion is announced, followed by a change notice from the header
        // down.
        notifyItemRangeInserted(position + 1, item.getItems().length);
        notifyItemRangeChanged(position, items.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Headers report view type 0 and every other item reports 1.
        if (((DrawerItem) items.get(position)).isHeader())
            return 0;
        return 1;
    }

    @Override
    public void headerClick(final RecyclerView.ViewHolder headerHolder, final int position, Object header) {
        final DrawerItem baseItem = (DrawerItem) header;
        Log.e(TAG, "Header Click");

        try {
            if (baseItem.getFiringTrigger() != null) {
                Log.d(TAG, "firingTrigger " + baseItem.getFiringTrigger());
                Intent broadCastIntent = new Intent(baseItem.getFiringTrigger());
                LocalBroadcastManager.getInstance(context).sendBroadcast(broadCastIntent);
            } else if (baseItem.getDeepLink() != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(baseItem.getDeepLink()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Performs the same removal and notices as collapse. For example, a header at position 0 with
     * 2 children loses indices 1 and 2, and removal of range 1 to 2 is announced.
     */
    private void collapseWithoutAnimation(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        DrawerItem item = (DrawerItem) items.get(position);
        if (item.isHeader()) {
            for (int i = position + 1, count = 0, subItemsCount = ((DrawerItem) items.get(position)).getItems().length;
                 count < subItemsCount; count++) {
                items.remove(i);
            }
        }
        notifyItemRangeRemoved(position + 1, item.getItems().length);
        notifyItemRangeChanged(position, items.size());
    }

    /**
     * Holder for header rows. Besides the title, icon and separator, it has the arrow shown for
     * headers with sub-items, plus the selection indicator and selected-overlay views.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        TextView text;
        ImageView icon;
        ImageView image_view_arrow;
        RelativeLayout separator, selectedIdicator, selected;
        /**
         * Refers to the same view as ViewHolder.itemView and is set in the constructor.
         */
        View itemView;

        public ItemHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.navigation_title);
            icon = itemView.findViewById(R.id.navigation_icon);
            separator = itemView.findViewById(R.id.item_drawer_separator);
            selectedIdicator = itemView.findViewById(R.id.item_drawer_selectedIndicator);
            selected = itemView.findViewById(R.id.item_drawer_selected);

            image_view_arrow = itemView.findViewById(R.id.image_view_arrow);
            this.itemView = itemView;
        }
    }

    /**
     * Holder for sub-item rows: the header holder's views without the arrow. setElementData uses
     * its title, icon, indicator and separator.
     */
    class SubItemHolder extends RecyclerView.ViewHolder {
        TextView text;
        ImageView icon;
        RelativeLayout separator, selectedIdicator, selected;
        View itemView;

        public SubItemHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.navigation_title);
            icon = itemView.findViewById(R.id.navigation_icon);
            separator = itemView.findViewById(R.id.item_drawer_separator);
            selectedIdicator = itemView.findViewById(R.id.item_drawer_selectedIndicator);
            selected = itemView.findViewById(R.id.item_drawer_selected);
            this.itemView = itemView;
        }

    }
}
