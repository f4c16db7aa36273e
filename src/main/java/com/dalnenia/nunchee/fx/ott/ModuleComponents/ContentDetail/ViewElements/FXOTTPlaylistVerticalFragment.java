/*
 * Lists string items vertically through FXOTTContentDetailPlaylistAdapter, with an empty-state
 * text and icon when there are none. newInstance writes items, configuration and actorID into the
 * argument Bundle. onCreateView inflates the layout and finds the spinner and empty-state views,
 * and getData reads the arguments back. setData attaches the adapter and stops the loading
 * transition, and setEmptyStates hides the spinner. The order matters, because setData and
 * setEmptyStates use views that inflateViews looks up.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioImageView;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.ott.Adapters.FXOTTContentDetailPlaylistAdapter;
import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;

import java.io.IOException;

public class FXOTTPlaylistVerticalFragment extends NuncheeBaseFragment {

    private View rootView;
    private RecyclerView recyclerView;
    private FXOTTContentDetailPlaylistAdapter adapter;
    private ProgressBar progress;
    private FXOTTConfiguration configuration;
    private TextView emptyState;
    private FXAspectRatioImageView emptyIcon;
    /**
     * Null when the arguments carry no "items" array.
     */
    private String[] items;
    private String actorID;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflateViews(inflater, container);
        getData(getArguments());
        setData(configuration, actorID, items);
        setEmptyStates();
        return rootView;
    }

    private void inflateViews(LayoutInflater inflater, ViewGroup container){
        rootView = inflater.inflate(R.layout.fragment_ott_playlist_vertical, container, false);

        recyclerView = rootView.findViewById(R.id.fragment_ott_contentDetail_playlist_view_recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(llm);

        progress = rootView.findViewById(R.id.progress);
        emptyState = rootView.findViewById(R.id.empty_state);
        emptyIcon = rootView.findViewById(R.id.empty_state_icon);
    }

    private void getData(Bundle args){
        if (args != null) {
            configuration = args.getParcelable("configuration");
            actorID = args.getString("actorID");
            items = args.getStringArray("items");
        }
    }

    private void setData(FXOTTConfiguration configuration, String actorID, String[] items){
        // IOException is checked, so the adapter constructor or stopLoading declares it. When it
        // is thrown, the trace is printed and the later steps in this block are skipped.
        // onCreateView still goes on to setEmptyStates.
        try {


            // Replaces the vertical manager from inflateViews with a new one built on
            // getContext(); the layout stays a vertical list either way.
            LinearLayoutManager llm1 = new LinearLayoutManager(getContext());
            llm1.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(llm1);
            // The adapter receives the configuration and actorID along with the items.
            adapter = new FXOTTContentDetailPlaylistAdapter(getActivity(), items, configuration, actorID);
            recyclerView.setAdapter(adapter);

            adapter.notifyDataSetChanged();
            TransitionsIntents.stopLoading();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setEmptyStates(){
        // A zero-length array shows the empty state. Otherwise the empty-state views keep the
        // visibility the layout gives them.
        if(items.length <= 0){
            // The stored empty text is a key resolved by Utilities.getStringFromHash. When it is
            // absent, the layout's text stays.
            if(configuration.getEmptyText() != null) {
                emptyState.setText(Utilities.getStringFromHash(configuration.getEmptyText()));
            }
            emptyState.setVisibility(View.VISIBLE);
            // The icon is revealed only when the layout contains it and the configuration supplies
            // an icon with its mode set.
            if(emptyIcon != null) {
                if(configuration != null && configuration.getEmptyIcon() != null && configuration.getEmptyIcon().getMode() != null){
                    emptyIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        // The spinner is hidden in every case, whether the list is empty or not.
        progress.setVisibility(View.GONE);
    }

    /**
     * Writes items, configuration and actorID to the Bundle under the keys getData reads back, so
     * they survive when the framework recreates the fragment.
     */
    public static FXOTTPlaylistVerticalFragment newInstance(String[] items, FXOTTConfiguration configuration, String actorID, String configurations, String trackID){
        FXOTTPlaylistVerticalFragment fragment = new FXOTTPlaylistVerticalFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("configuration", configuration);
        bundle.putString("actorID", actorID);
        bundle.putStringArray("items", items);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Refresh requests from the base fragment do nothing here; the list is filled only in
     * onCreateView.
     */
    @Override
    public void eventRefresh() {

    }
}
