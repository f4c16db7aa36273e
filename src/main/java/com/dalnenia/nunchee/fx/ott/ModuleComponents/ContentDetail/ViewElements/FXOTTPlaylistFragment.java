/*
 * Shows one or more playlists of OTTPlaylistDetailModel through FXOTTPlaylistsAdapter, and picks
 * the RecyclerView layout from the configured cell types and the device kind. The newInstance
 * overloads write their values straight into fields instead of the argument Bundle. onCreateView
 * inflates the layout with a default vertical list. setData then picks the layout manager and
 * adapter and calls TransitionsIntents.stopLoading, and setTheme sets the list background. A
 * single playlist gets a layout matched to its cell type, while several playlists share one list
 * with a sticky header decoration.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.StickyHeaderAdapter;
import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.StickyHeaderDecoration;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTStaffModel;
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioImageView;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.ott.Adapters.FXOTTPlaylistsAdapter;
import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration;
import com.dalnenia.nunchee.fx.ott.Module.FXOTTPlaylistItem;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;

import java.util.ArrayList;

public class FXOTTPlaylistFragment extends NuncheeBaseFragment{

    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Declared with the general RecyclerView adapter type because it is also cast to
     * StickyHeaderAdapter when several playlists are shown.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private FXOTTConfiguration configuration;
    private ProgressBar progress;
    private TextView emptyState;
    private FXAspectRatioImageView emptyIcon;
    private ArrayList<OTTPlaylistDetailModel> items;
    private String actorID;
    private ArrayList<SectionModel> sections;
    private LinearLayout playlistContainer;
    /**
     * Background used on phones. It stays 0 unless the eight-argument newInstance sets it.
     */
    private int color;

    /**
     * Null unless a newInstance overload that takes staff is used; the adapter receives it as
     * given.
     */
    OTTStaffModel[] staff;

    /**
     * Public no-argument constructor, which the framework needs in order to instantiate the
     * fragment.
     */
    public FXOTTPlaylistFragment (){}

    public static FXOTTPlaylistFragment newInstance(ArrayList<OTTPlaylistDetailModel> sections, FXOTTConfiguration config, String title, String trackID, String themeprimarycolor, ArrayList<SectionModel> sections1){
        FXOTTPlaylistFragment fragment = new FXOTTPlaylistFragment();

        // The parameter names shift here: sections becomes items, title becomes actorID, and
        // sections1 becomes sections. actorID later reaches the adapter as its trackID argument.
        fragment.items = sections;
        fragment.configuration = config;
        fragment.actorID = title;
        fragment.sections = sections1;

        return fragment;
    }

    public static FXOTTPlaylistFragment newInstance(ArrayList<OTTPlaylistDetailModel> sections, FXOTTConfiguration config, String title, String trackID, String themeprimarycolor, ArrayList<SectionModel> sections1, OTTStaffModel[] staff){
        FXOTTPlaylistFragment fragment = new FXOTTPlaylistFragment();

        fragment.items = sections;
        fragment.configuration = config;
        fragment.actorID = title;
        fragment.sections = sections1;
        // Same as the six-argument overload, plus the staff array.
        fragment.staff = staff;

        return fragment;
    }

    public static FXOTTPlaylistFragment newInstance(ArrayList<OTTPlaylistDetailModel> sections, FXOTTConfiguration config, String title, String trackID, String themeprimarycolor, ArrayList<SectionModel> sections1, OTTStaffModel[] staff, int background){
        FXOTTPlaylistFragment fragment = new FXOTTPlaylistFragment();

        fragment.items = sections;
        fragment.configuration = config;
        fragment.actorID = title;
        fragment.sections = sections1;
        fragment.staff = staff;
        // Same as the seven-argument overload, plus the phone background color.
        fragment.color = background;

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflateViews(inflater, container);
        // Both calls use the recyclerView found in inflateViews, and setData may replace its
        // layout manager before setTheme colours it.
        setData(configuration, actorID, items);
        setTheme();
        return rootView;
    }

    private void inflateViews(LayoutInflater inflater, ViewGroup container){
        rootView = inflater.inflate(R.layout.fragment_ott_playlist, container, false);

        recyclerView = rootView.findViewById(R.id.fragment_ott_playlist_container);
        LinearLayoutManager llm1 = new LinearLayoutManager(getActivity());
        llm1.setOrientation(RecyclerView.VERTICAL);
        // Default vertical layout. It stays when setData picks nothing else, when there are
        // several playlists, or when layout selection throws.
        recyclerView.setLayoutManager(llm1);
    }

    private void setData(FXOTTConfiguration configuration, String trackID, ArrayList<OTTPlaylistDetailModel> items){
        try {
            if(staff != null && staff.length > 0){

            }

            // Worked cases for one playlist whose first configured cell type is set: "HPoster"
            // matches "hposter" ignoring case and gives a horizontal list. "vsquare" gives a
            // two-column grid on tablets and a vertical list on phones. Any other type gives a
            // horizontal list on tablets and a vertical list on phones.
            if(items.size() == 1){
                // A single playlist picks its layout from the configured cell type
                try {
                    if(configuration != null && configuration.getPlaylists() != null && configuration.getPlaylists().size() > 0){
                        // Only the first configured playlist decides the layout. If that entry is
                        // not an FXOTTPlaylistItem, or its cell type is null, the code throws. The
                        // inner catch prints the error and the default vertical list stays.
                        String verticalCellType = ((FXOTTPlaylistItem) configuration.getPlaylists().get(0)).getCellType();

                        if(verticalCellType.equalsIgnoreCase("hmediumh") || verticalCellType.equalsIgnoreCase("hposter") || verticalCellType.equalsIgnoreCase("hbackdrop") || verticalCellType.equalsIgnoreCase("hbiggerbackdrop") || verticalCellType.equalsIgnoreCase("hsmallmediumh")){
                            LinearLayoutManager llm1 = new LinearLayoutManager(getActivity());
                            llm1.setOrientation(RecyclerView.HORIZONTAL);
                            recyclerView.setLayoutManager(llm1);
                        }else if(verticalCellType.equalsIgnoreCase("vbackdrop") || verticalCellType.equalsIgnoreCase("vmediumh") || verticalCellType.equalsIgnoreCase("vsquare")){
                            // Tablets show the v cell types two per row.
                            if(Utilities.isTablet(getActivity())) {
                                GridLayoutManager glm = new GridLayoutManager(getActivity(), 2);
                                recyclerView.setLayoutManager(glm);
                            }else{
                                LinearLayoutManager llm1 = new LinearLayoutManager(getActivity());
                                llm1.setOrientation(RecyclerView.VERTICAL);
                                recyclerView.setLayoutManager(llm1);
                            }
                        }else {
                            if (Utilities.isTablet(getActivity())) {
                                LinearLayoutManager llm1 = new LinearLayoutManager(getActivity());
                                llm1.setOrientation(RecyclerView.HORIZONTAL);
                                recyclerView.setLayoutManager(llm1);
                            }else{
                                LinearLayoutManager llm1 = new LinearLayoutManager(getActivity());
                                llm1.setOrientation(RecyclerView.VERTICAL);
                                recyclerView.setLayoutManager(llm1);
                            }
                        }
                    }else if (configuration != null && configuration.getDefaultCellType() != null){
                        // Without configured playlists the default cell type decides. Unlike the
                        // branch above, the v types give a vertical list on tablets too, not a
                        // grid.
                        String defaultType = configuration.getDefaultCellType();

                        if(defaultType.equalsIgnoreCase("hmediumh") || defaultType.equalsIgnoreCase("hposter") || defaultType.equalsIgnoreCase("hbackdrop") || defaultType.equalsIgnoreCase("hbiggerbackdrop") || defaultType.equalsIgnoreCase("hsmallmediumh")){
                            LinearLayoutManager llm1 = new LinearLayoutManager(getActivity());
                            llm1.setOrientation(RecyclerView.HORIZONTAL);
                            recyclerView.setLayoutManager(llm1);
                        }else if(defaultType.equalsIgnoreCase("vbackdrop") || defaultType.equalsIgnoreCase("vmediumh") || defaultType.equalsIgnoreCase("vsquare")){
                            LinearLayoutManager llm1 = new LinearLayoutManager(getActivity());
                            llm1.setOrientation(RecyclerView.VERTICAL);
                            recyclerView.setLayoutManager(llm1);
                        }else {
                            if (Utilities.isTablet(getActivity())) {
                                LinearLayoutManager llm1 = new LinearLayoutManager(getActivity());
                                llm1.setOrientation(RecyclerView.HORIZONTAL);
                                recyclerView.setLayoutManager(llm1);
                            }else{
                                LinearLayoutManager llm1 = new LinearLayoutManager(getActivity());
                                llm1.setOrientation(RecyclerView.VERTICAL);
                                recyclerView.setLayoutManager(llm1);
                            }
                        }
                    }else {
                        // With no configuration and no default cell type, tablets get a two-column
                        // grid and phones a vertical list.
                        if (Utilities.isTablet(getActivity())) {
                            GridLayoutManager glm = new GridLayoutManager(getActivity(), 2);
                            recyclerView.setLayoutManager(glm);
                        }else{
                            LinearLayoutManager llm1 = new LinearLayoutManager(getActivity());
                            llm1.setOrientation(RecyclerView.VERTICAL);
                            recyclerView.setLayoutManager(llm1);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // The adapter is built even if layout selection threw, because the inner catch
                // swallows the error.
                adapter = new FXOTTPlaylistsAdapter(getActivity(), items, configuration, trackID, sections, getChildFragmentManager(), staff);

            }else if (items.size() > 1){

                // With more than one playlist the layout stays the default vertical list, and a
                // StickyHeaderDecoration built from the adapter is added. The cast to
                // StickyHeaderAdapter must succeed; a ClassCastException would reach the outer
                // catch and return before any adapter is attached.
                adapter = new FXOTTPlaylistsAdapter(getActivity(), items, configuration, trackID, sections, getChildFragmentManager(), staff);

                StickyHeaderDecoration decoration = new StickyHeaderDecoration((StickyHeaderAdapter) adapter, true);
                recyclerView.addItemDecoration(decoration);

            }
        }catch (Exception e) {
            e.printStackTrace();
            // A failure in the branch code, such as a null items list making size() throw, returns
            // here before the adapter is attached and before stopLoading runs.
            return;
        }

        try {
            // With zero playlists neither branch builds an adapter, so null is set here and the
            // list shows nothing. stopLoading still runs.
            recyclerView.setAdapter(adapter);
            // Keeps the list out of nested scrolling, so it does not pass its scroll along to a
            // scrolling parent.
            recyclerView.setNestedScrollingEnabled(false);

            int size = items.size();
            // Ends the shared loading transition once the adapter is in place.
            TransitionsIntents.stopLoading();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setTheme(){
        // On phones the background ends up as the color field. That field is set only by the
        // eight-argument newInstance; otherwise it is 0, which as an ARGB value is fully
        // transparent.
        if (!Utilities.isTablet(getActivity())) {
            recyclerView.setBackgroundColor((Utilities.getColor(20004)));
            recyclerView.setBackgroundColor(this.color);
        }else{
            // Tablets always get the transparent color resource.
            recyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorTransparent));
        }
    }

    private void setEmptyStates(){
        if(items.size() <= 0){
            if(configuration.getEmptyText() != null) {
                emptyState.setText(Utilities.getStringFromHash(configuration.getEmptyText()));
            }
            emptyState.setVisibility(View.VISIBLE);
            if(emptyIcon != null) {
                if(configuration != null && configuration.getEmptyIcon() != null && configuration.getEmptyIcon().getMode() != null){
                    emptyIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        progress.setVisibility(View.GONE);
    }

    /**
     * Refresh requests from the base fragment do nothing here; the playlists are set only in
     * onCreateView.
     */
    @Override
    public void eventRefresh() {

    }
}
