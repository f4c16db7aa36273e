/*
 * Shows a playlist in a RecyclerView. The newInstance factories write their arguments straight
 * into fields rather than a Bundle, so the values exist only on the instance a factory returns.
 * onCreateView chooses the adapter by playlistLayout: VerticalList wraps the first item pair in a
 * NestedPlaylistAdapter, and every other layout uses FXCollapsiblePlaylistAdapter over the whole
 * list. Paging runs through that adapter's items. A ProgressModel row is appended while more rows
 * load, then replaced by the new rows or by an FXError row that removeRetry takes away.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.TabAdapters.SlidingRecyclerViewTabLayout;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTStaffModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXPagination;
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioImageView;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.ott.Adapters.FXCollapsiblePlaylistAdapter;
import com.dalnenia.nunchee.fx.ott.Adapters.NestedPlaylistAdapter;
import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.BottomReached;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models.NewsPlaylist;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models.PaginatedPlaylistData;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models.ProgressModel;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.RetryLoadMore;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.ViewModel.PlaylistLayout;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FXOTTCollapsiblePlaylistFragment extends NuncheeBaseFragment {

    private FXOTTConfiguration configuration;

    private String actorID;
    private RecyclerView recyclerView;
    private ProgressBar progress;
    private TextView emptyState;
    private FXAspectRatioImageView emptyIcon;
    /**
     * This is set only by the factory that takes an FXPagination.
     */
    public FXPagination pagination;
    private View rootView;
    private Integer color;
    private ArrayList<SectionModel> sections;
    private SlidingRecyclerViewTabLayout slidingTabs;
    private ArrayList<Object> items;
    private BottomReached bottomReached;
    private RetryLoadMore retryLoadMore;
    private FXCollapsiblePlaylistAdapter adapter;
    private BottomReached callback;
    private LinearLayout playlistContainer;
    private NestedScrollView nestedScrollView;
    /**
     * Defaults to Other; only ViewPager switches the list to horizontal.
     */
    private PlaylistLayout playlistLayout = PlaylistLayout.Other;
    OTTStaffModel[] staff;

    public FXOTTCollapsiblePlaylistFragment() {
        // Required empty public constructor
    }

    public static FXOTTCollapsiblePlaylistFragment newInstance(ArrayList<Object> items, FXOTTConfiguration configuration, String actorID, int color, boolean isViewPagerEnabled) {
        // Delegates with null sections.
        return newInstance(items, configuration, actorID, color, isViewPagerEnabled, null);
    }

    /**
     * This is the only factory that sets color, boxing it into the Integer field. The others leave
     * color null, and all but the last leave the layout as Other.
     */
    public static FXOTTCollapsiblePlaylistFragment newInstance(ArrayList<Object> items, FXOTTConfiguration configuration, String actorID, int color, boolean isViewPagerEnabled, ArrayList<SectionModel> sections) {
        FXOTTCollapsiblePlaylistFragment fragment = new FXOTTCollapsiblePlaylistFragment();
        fragment.configuration = configuration;
        fragment.actorID = actorID;
        fragment.items = items;
        fragment.playlistLayout = (isViewPagerEnabled) ? PlaylistLayout.ViewPager : PlaylistLayout.Other;
        fragment.sections = sections;
        fragment.color = color;
        return fragment;
    }

    public static FXOTTCollapsiblePlaylistFragment newInstance(ArrayList<Object> items, FXOTTConfiguration configuration, String actorID, FXPagination pagination) {
        FXOTTCollapsiblePlaylistFragment fragment = new FXOTTCollapsiblePlaylistFragment();
        fragment.configuration = configuration;
        fragment.actorID = actorID;
        fragment.items = items;
        fragment.pagination = pagination;
        return fragment;
    }

    public static FXOTTCollapsiblePlaylistFragment newInstance(ArrayList<Object> items, FXOTTConfiguration configuration, String actorID, BottomReached bottomReached, RetryLoadMore retryLoadMore) {
        FXOTTCollapsiblePlaylistFragment fragment = new FXOTTCollapsiblePlaylistFragment();
        fragment.configuration = configuration;
        fragment.actorID = actorID;
        fragment.items = items;
        fragment.bottomReached = bottomReached;
        fragment.retryLoadMore = retryLoadMore;
        return fragment;
    }

    public static FXOTTCollapsiblePlaylistFragment newInstance(ArrayList<Object> items, FXOTTConfiguration configuration, String actorID, BottomReached bottomReached, RetryLoadMore retryLoadMore, PlaylistLayout playlistLayout) {
        FXOTTCollapsiblePlaylistFragment fragment = new FXOTTCollapsiblePlaylistFragment();
        fragment.configuration = configuration;
        fragment.actorID = actorID;
        fragment.items = items;
        fragment.bottomReached = bottomReached;
        fragment.retryLoadMore = retryLoadMore;
        fragment.playlistLayout = playlistLayout;
        return fragment;
    }

    @Override
    public void eventRefresh() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateViews(inflater, container);
        // setData reads the fields set by the factory, not the fragment arguments.
        setData(configuration, actorID);
        setTheme();
        return rootView;
    }

    private void inflateViews(LayoutInflater inflater, ViewGroup parent) {

        rootView = inflater.inflate(R.layout.fragment_ott_playlist, parent, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_ott_playlist_container);
        slidingTabs = (SlidingRecyclerViewTabLayout) rootView.findViewById(R.id.fragment_ott_playlist_slidingTabLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // ViewPager scrolls horizontally; every other layout, VerticalList included, scrolls
        // vertically.
        if (playlistLayout == PlaylistLayout.ViewPager)
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        else
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void getData(Bundle bundle) {
        if (bundle != null) {
            this.configuration = bundle.getParcelable("configuration");
            this.actorID = bundle.getString("actorID");
            this.sections = bundle.getParcelableArrayList("sections");
            Parcelable[] parcelables = bundle.getParcelableArray("staff");
            this.staff = parcelables == null ? null : Arrays.copyOf(parcelables, parcelables.length, OTTStaffModel[].class);
            // When "color" is absent, it falls back to the colour Utilities.getColor returns for
            // that fixed key.
            this.color = bundle.getInt("color", Utilities.getColor(20005));
        }
    }

    private void setData(FXOTTConfiguration configuration, String actorID) {
        ArrayList<Object> itemsToSend = items;
        if (playlistLayout == PlaylistLayout.VerticalList) {
            // VerticalList expects element 0 to be an android.util.Pair holding a String first and
            // a PaginatedPlaylistData second; any further elements are ignored. An empty list
            // throws IndexOutOfBoundsException here.
            Pair pair = (Pair) items.get(0);
            // The news flag passed to the nested adapter comes only from whether the pair's data
            // object is a NewsPlaylist.
            boolean isNewsPlaylist = ((PaginatedPlaylistData) pair.second) instanceof NewsPlaylist;
            NestedPlaylistAdapter nestedPlaylistAdapter = new NestedPlaylistAdapter(FXOTTCollapsiblePlaylistFragment.this, (PaginatedPlaylistData) pair.second, configuration, actorID,
                    recyclerView, (String) pair.first, getFragmentManager(), color, isNewsPlaylist, false);
            recyclerView.setAdapter(nestedPlaylistAdapter);
        } else {
            // The same list is passed in both list positions. The adapter field is set only in
            // this branch, so the paging methods below require a non-VerticalList layout.
            adapter = new FXCollapsiblePlaylistAdapter(FXOTTCollapsiblePlaylistFragment.this, recyclerView, itemsToSend, false, itemsToSend, getFragmentManager(),
                    actorID, configuration, color, bottomReached, retryLoadMore, playlistLayout);
            recyclerView.setAdapter(adapter);
            recyclerView.setNestedScrollingEnabled(true);
        }

        // Loading stops in both branches once an adapter is attached.
        TransitionsIntents.stopLoading();
    }

    public void addMoreData(final ArrayList initialData) {
        // post queues the change on the view's message queue, so the list is changed and notified
        // on the UI thread.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The last row is removed on the assumption that it is the ProgressModel added by
                // showGetMorePlaylistsLoader.
                removeProgress();
                int init = adapter.items.size();
                adapter.items.addAll(initialData);
                // For example, 10 rows with the spinner last become 9 after removal. Adding 5 rows
                // then notifies an insert at index 9 for 5 rows. Resetting loading lets the next
                // bottom-reach ask for more.
                adapter.notifyItemRangeInserted(init, initialData.size());
                adapter.loading = false;
            }
        });
    }

    public void showGetMorePlaylistsLoader() {
        //Add Progress
        int size = adapter.items.size();
        // The spinner row goes at the end; with 9 rows it is inserted at index 9.
        adapter.items.add(new ProgressModel());
        adapter.notifyItemRangeInserted(size, 1);
    }

    public void showError() {
        //Remove Progress
        removeProgress();
        //Add Retry
        int size = adapter.items.size();
        adapter.items.add(new FXError());
        adapter.notifyItemRangeInserted(size, 1);
    }

    public void removeRetry() {
        int size = adapter.items.size();
        List<Object> items = adapter.items;
        // Removes whatever row is last, so it must follow showError; with zero rows the index is
        // -1 and the removal throws.
        items.remove(size - 1);
        adapter.notifyItemRangeRemoved(size - 1, 1);
    }

    private void removeProgress() {
        int size = adapter.items.size();
        List<Object> items = adapter.items;
        // Same last-row removal as removeRetry, used to drop the ProgressModel row.
        items.remove(size - 1);
        adapter.notifyItemRangeRemoved(size - 1, 1);
    }

    private void setEmptyStates() {
        // Shows the empty text when the list has no rows; the icon appears only if the
        // configuration defines one with a mode.
        if (items.size() <= 0) {
            if (configuration.getEmptyText() != null)
                emptyState.setText(Utilities.getStringFromHash(configuration.getEmptyText()));
            emptyState.setVisibility(View.VISIBLE);
            if ((emptyIcon != null) && (configuration != null && configuration.getEmptyIcon() != null && configuration.getEmptyIcon().getMode() != null))
                emptyIcon.setVisibility(View.VISIBLE);
        }
        progress.setVisibility(View.GONE);
    }

    private void setTheme() {
    }
}
