/*
 * Drives a list of playlist rows, each holding its own nested RecyclerView, with sticky section
 * headers resolved from sectionsArray through the StickyHeaderAdapter interface. When staff has
 * entries, an extra first row shows the cast in a horizontal nested list backed by
 * FXOTTContentDetailCastAdapter, and every later position is shifted down by one to index items.
 * For playlist rows, setData picks the nested list's layout manager from one of three sources: the
 * cell type configured for that playlist, the default cell type, or neither. It also takes into
 * account whether the device is a tablet. A shared touch listener keeps swipes inside the cast
 * strip from being taken over by the enclosing scroll parent.
 */
package com.dalnenia.nunchee.fx.ott.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.CoreComponents.SelectNotifications.Module.SelectNotificationsBaseSettings;
import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.StickyHeaderAdapter;
import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.StickySectionAdapter;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTStaffModel;
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;

import java.io.IOException;
import java.util.ArrayList;

public class FXOTTPlaylistsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter<StickySectionAdapter> {

    private static final String TAG = "NotificationAdapter";
    private Context context;
    /**
     * Playlist models. Adapter position p maps to items[p], or to items[p - 1] when the cast row
     * occupies position 0.
     */
    private ArrayList<OTTPlaylistDetailModel> items;
    private ArrayList<SelectNotificationsBaseSettings> selectedNotifications = new ArrayList<>();
    private final FXOTTConfiguration configuration;
    private String actorID;
    /**
     * Section ranges that StickySectionAdapter uses to compute header ids and to find the section
     * for a position.
     */
    private ArrayList<SectionModel> sectionsArray = new ArrayList<>();
    /**
     * Cast entries. A non-null, non-empty array adds the cast row at position 0.
     */
    private final OTTStaffModel[] staff;
    private final FragmentManager fragmentManager;

    public ArrayList<SelectNotificationsBaseSettings> getSelectedNotifications() {
        return selectedNotifications;
    }

    /**
     * The list and array references are stored as given, so later changes the caller makes to them
     * are seen by this adapter.
     */
    public FXOTTPlaylistsAdapter(Context context, ArrayList<OTTPlaylistDetailModel> items, FXOTTConfiguration configuration, String actorID, ArrayList<SectionModel> sectionsArray, FragmentManager fragmentManager, OTTStaffModel[] staff) throws IOException {
        this.items = items;
        this.context = context;
        this.configuration = configuration;
        this.actorID = actorID;
        this.sectionsArray = sectionsArray;
        this.fragmentManager = fragmentManager;
        this.staff = staff;
    }


    @Override
    public int getItemViewType(int position) {
        // Only one view type exists, so both the cast row and the playlist rows share a holder
        // class and a layout.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType){
            default:
                // Every row, including the cast row, inflates item_playlists, which supplies the
                // nested RecyclerView found by the holder.
                itemView = LayoutInflater.from(parent.getContext()).inflate(com.dalnenia.nunchee.fx.ott.contentdetails.R.layout.item_playlists,parent,false);
                return new GenericHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setViewHolder(position, holder);
    }

    @Override
    public int getItemCount() {
        // For example, 3 playlists and 5 staff entries give 4 rows, while 3 playlists with a null
        // or empty staff array give 3.
        if(staff != null && staff.length > 0){
            return items.size() + 1;
        }
        return items.size();
    }

    /**
     * One listener instance is shared by the holders it is added to. When a finger moves inside a
     * nested list, it asks that list's parent to stop intercepting, so the swipe scrolls the inner
     * list instead of the outer one. Returning false leaves each event to the nested list's own
     * handling.
     */
    RecyclerView.OnItemTouchListener mScrollTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            int action = e.getAction();
            // Only move events send the request. ViewGroup clears the disallow flag at the start
            // of each new gesture, so the request is repeated for every gesture.
            if (action == MotionEvent.ACTION_MOVE) {
                rv.getParent().requestDisallowInterceptTouchEvent(true);
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    };

    /**
     * section headers methods
     */
    @Override
    public long getHeaderId(int position) {
        // The header id is the interval of sectionsArray that contains the raw adapter position,
        // with the cast row counted. Rows that share an id share one sticky header.
        return StickySectionAdapter.getSectionInterval(position,sectionsArray);
    }

    @Override
    public StickySectionAdapter onCreateHeaderViewHolder(ViewGroup parent) {
        View sectionView = LayoutInflater.from(context).inflate(com.dalnenia.nunchee.fx.ott.contentdetails.R.layout.item_section_recyclerview_generic, parent, false);
        // Each header holder receives the section list so that it can resolve its own section when
        // bound.
        return new StickySectionAdapter(sectionView,sectionsArray);
    }

    @Override
    public void onBindHeaderViewHolder(StickySectionAdapter holder, int position) {
        // This is null when no section covers the position; then only the font styling at the end
        // is applied.
        SectionModel currentSection = StickySectionAdapter.getSection(position, sectionsArray);
        if(null != currentSection){
            // A section's own colour string goes through Color.parseColor, so it must be a form
            // that method accepts, such as "#RRGGBB" or "#AARRGGBB". Otherwise parseColor throws
            // IllegalArgumentException.
            if(null != holder.itemView && null != currentSection && null != currentSection.getBackgroundColor()){
                holder.itemView.setBackgroundColor(Color.parseColor(currentSection.getBackgroundColor()));
            } else {
                if(configuration.getTheme() != null && configuration.getTheme() != null && configuration.getTheme().equalsIgnoreCase("light")){
                    holder.itemView.setBackgroundColor(Utilities.getColorPalette(20004).getColor100());
                } else {
                    holder.itemView.setBackgroundColor(Utilities.getColorPalette(20004).getColor100());
                }
                // Sets the colour from Utilities.getColor(20005) with its alpha set to 10 out of
                // 255. Because it runs last in this branch, this faint tint is the background a
                // header keeps when its section has no colour.
                holder.itemView.setBackgroundColor(ColorUtils.setAlphaComponent(Utilities.getColor(20005),10));
            }
            if(currentSection.getTitle() != null){
                // Visibility is decided by getTitle, while the shown text comes from
                // getTitleString with two spaces prepended.
                holder.sectionName.setVisibility(View.VISIBLE);
                holder.sectionName.setText("  " + currentSection.getTitleString());
            } else {
                holder.sectionName.setVisibility(View.GONE);
            }
            // The icon is shown only when the section has one. GONE removes its space from the
            // layout instead of leaving a blank gap.
            if(currentSection.getIcon() != null){
                holder.sectionIcon.setVisibility(View.VISIBLE);
                Utilities.loadImage(context, holder.sectionIcon, currentSection.getIcon(), com.dalnenia.nunchee.fx.ott.contentdetails.R.drawable.square1x1);
            } else {
                holder.sectionIcon.setVisibility(View.GONE);
            }
        }
        // Runs for every header, even one with no matching section, so recycled header holders
        // always end up with the same case and font style.
        holder.sectionName.setAllCaps(false);
        NuncheeThemes.applyStyle(holder.sectionName,holder.itemView,"FONT_ITALIC_SEMIBOLD","H4");
    }

    //----------------------------------------------
    // PRIVATE
    //----------------------------------------------

    private void setData(int position, RecyclerView.ViewHolder holder){
        // The cast always succeeds because onCreateViewHolder creates only GenericHolder
        // instances.
        GenericHolder genericHolder = (GenericHolder)holder;
        // Position 0 is the cast row only while staff has at least one entry; otherwise it is the
        // first playlist.
        if(staff != null && staff.length > 0 && position == 0){
            genericHolder.recyclerView.setHasFixedSize(true);
            genericHolder.recyclerView.setNestedScrollingEnabled(false);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            genericHolder.recyclerView.setLayoutManager(mLayoutManager);
            genericHolder.recyclerView.addOnItemTouchListener(mScrollTouchListener);
            // A left padding of 24dp is converted to pixels for the current screen density; the
            // other sides stay at 0.
            genericHolder.recyclerView.setPadding((int)Utilities.convertDpToPixel(24),0,0,0);
            if(!Utilities.isTablet(context)){
                // On phones the cast strip gets black at 20% alpha behind it, while tablets keep
                // the background from the layout.
                genericHolder.recyclerView.setBackgroundColor(Utilities.getColorWithAlpha(Color.BLACK,0.2f));
            }
            FXOTTContentDetailCastAdapter castAdapter = null;
            try {
                // A new cast adapter is built on every bind of this row. Its constructor declares
                // IOException; if that is thrown, the exception is printed and the nested list is
                // left without this adapter.
                castAdapter = new FXOTTContentDetailCastAdapter(context, staff, "1", Color.BLACK);
                genericHolder.recyclerView.setAdapter(castAdapter);
                castAdapter.notifyDataSetChanged();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            if(staff != null && staff.length > 0){
                // Skips past the cast row, so with staff present adapter position 1 reads
                // items[0].
                position --;
            }
            if(position < items.size()){
                OTTPlaylistDetailModel currentItem = items.get(position);
                if(currentItem != null) {

                    genericHolder.recyclerView.setHasFixedSize(true);
                    if(configuration != null && configuration.getPlaylists() != null && configuration.getPlaylists().size() > 0) {
                        // The per-playlist configuration is read with the same shifted position as
                        // items, so configuration entry i describes items[i].
                        String cellType = configuration.getPlaylists().get(position).getCellType();
                        // These five horizontal cell types give a horizontal strip on every
                        // device.
                        if (cellType.equalsIgnoreCase("hmediumh") ||
                                cellType.equalsIgnoreCase("hposter") ||
                                cellType.equalsIgnoreCase("hbackdrop") ||
                                cellType.equalsIgnoreCase("hbiggerbackdrop") ||
                                cellType.equalsIgnoreCase("hsmallmediumh")) {
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            genericHolder.recyclerView.setLayoutManager(mLayoutManager);
                        } else if (cellType.equalsIgnoreCase("vbackdrop") ||
                                cellType.equalsIgnoreCase("vmediumh") ||
                                cellType.equalsIgnoreCase("vsquare")) {
                            // These three vertical cell types use a two-column grid on tablets and
                            // a single vertical list on phones.
                            if (Utilities.isTablet(context)) {
                                GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2);
                                genericHolder.recyclerView.setLayoutManager(mLayoutManager);
                            } else {
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                genericHolder.recyclerView.setLayoutManager(mLayoutManager);
                            }
                        } else {
                            // Any other configured cell type gives a horizontal list on tablets
                            // and a vertical list on phones.
                            if (Utilities.isTablet(context)) {
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                                mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                genericHolder.recyclerView.setLayoutManager(mLayoutManager);
                            } else {
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                genericHolder.recyclerView.setLayoutManager(mLayoutManager);
                            }
                        }
                    } else {
                        // Without per-playlist configuration, the default cell type chooses the
                        // layout. In this branch the vertical types always get a single vertical
                        // list, even on tablets.
                        if(configuration != null && configuration.getDefaultCellType() != null) {
                            String cellType = configuration.getDefaultCellType();
                            if (cellType.equalsIgnoreCase("hmediumh") ||
                                    cellType.equalsIgnoreCase("hposter") ||
                                    cellType.equalsIgnoreCase("hbackdrop") ||
                                    cellType.equalsIgnoreCase("hbiggerbackdrop") ||
                                    cellType.equalsIgnoreCase("hsmallmediumh")) {
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                                mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                genericHolder.recyclerView.setLayoutManager(mLayoutManager);
                            } else if (cellType.equalsIgnoreCase("vbackdrop") ||
                                    cellType.equalsIgnoreCase("vmediumh") ||
                                    cellType.equalsIgnoreCase("vsquare")) {
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                genericHolder.recyclerView.setLayoutManager(mLayoutManager);
                            } else {
                                if (Utilities.isTablet(context)) {
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                                    mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    genericHolder.recyclerView.setLayoutManager(mLayoutManager);
                                } else {
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                                    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    genericHolder.recyclerView.setLayoutManager(mLayoutManager);
                                }
                            }
                        } else {
                            // With no configuration and no default cell type, tablets get a
                            // two-column grid and phones get a vertical list.
                            if (Utilities.isTablet(context)) {
                                GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2);
                                genericHolder.recyclerView.setLayoutManager(mLayoutManager);
                            } else {
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                genericHolder.recyclerView.setLayoutManager(mLayoutManager);
                            }
                        }
                    }

                    // Nested scrolling is turned off, so the inner list does not dispatch nested
                    // scroll events to the enclosing scrolling parent.
                    genericHolder.recyclerView.setNestedScrollingEnabled(false);
                    // Alpha 0 makes the background fully transparent, whatever colour
                    // Utilities.getColor(20005) returns.
                    genericHolder.recyclerView.setBackgroundColor(ColorUtils.setAlphaComponent(Utilities.getColor(20005),0));

                }
            }
        }
    }

    private void setViewHolder(int position, RecyclerView.ViewHolder holder){
        // Routes binding by view type; since only type 0 exists, this always reaches setData.
        int viewType = getItemViewType(position);
        switch (viewType){
            default:
                setData(position, holder);
                break;
        }
    }

    //----------------------------------------------
    // HOLDERS
    //----------------------------------------------

    class GenericHolder extends RecyclerView.ViewHolder {
        /**
         * The nested list in each row. setData gives it a new layout manager on every bind, so a
         * recycled holder does not keep the previous row's arrangement.
         */
        RecyclerView recyclerView;
        View itemView;

        public GenericHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.recyclerView = itemView.findViewById(com.dalnenia.nunchee.fx.ott.contentdetails.R.id.item_playlist_recyclerView);

        }
    }

}
