/*
 * Shows a horizontal strip of OTTStaffModel entries in a RecyclerView. newInstance packs the
 * items, configuration and actorID into the fragment's argument Bundle. onCreateView inflates the
 * layout, reads those arguments back in getData, and then setData hands items and actorID to
 * FXOTTContentDetailCastAdapter and calls TransitionsIntents.stopLoading. inflateViews must run
 * first, because setData attaches the adapter to the recyclerView that inflateViews looks up.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTStaffModel;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioImageView;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.ott.Adapters.FXOTTContentDetailCastAdapter;
import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;

import java.io.IOException;
import java.util.Arrays;

public class FXOTTContentDetailCastFragment extends NuncheeBaseFragment {

    private View rootView;
    private RecyclerView recyclerView;
    private FXOTTContentDetailCastAdapter adapter;
    private ProgressBar progress;
    private FXOTTConfiguration configuration;
    private TextView emptyState;
    private FXAspectRatioImageView emptyIcon;
    /**
     * Null when there are no arguments or they carry no "items" array; the adapter receives it as
     * is.
     */
    private OTTStaffModel[] items;
    private String actorID;


    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflateViews(inflater, container);
        getData(getArguments());
        setData(actorID, items);
        return rootView;
    }

    private void inflateViews(LayoutInflater inflater, ViewGroup container){
        rootView = inflater.inflate(R.layout.fragment_ott_content_detail_cast, container, false);

        recyclerView = rootView.findViewById(R.id.fragment_ott_contentDetail_channels_recyclerView);
        // setHasFixedSize(true) lets RecyclerView skip re-measuring its own bounds when the
        // adapter contents change.
        recyclerView.setHasFixedSize(true);
        // Keeps this horizontal list out of nested scrolling, so it does not pass its scroll along
        // to a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(llm);

        // Phones get a translucent black background behind the strip; on tablets the layout's own
        // background stays.
        if (!Utilities.isTablet(getContext())) {
            recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorBlackTranslucent50));
        }
    }

    private void getData(Bundle args){
        if (args != null) {

            configuration = args.getParcelable("configuration");
            actorID = args.getString("actorID");
            Parcelable[] parcelables = args.getParcelableArray("items");
            // An unparcelled Bundle can return a plain Parcelable[], which cannot be cast to
            // OTTStaffModel[]. Arrays.copyOf builds an array of the right runtime type holding the
            // same elements. A missing array stays null.
            items = parcelables == null ? null : Arrays.copyOf(parcelables, parcelables.length, OTTStaffModel[].class);
        }
    }

    private void setData(String actorID, OTTStaffModel[] items) {
        // IOException is checked, so the adapter constructor or stopLoading declares it. If it is
        // thrown, the trace is printed and the steps after the throwing call are skipped,
        // including stopLoading.
        try {
            adapter = new FXOTTContentDetailCastAdapter(getActivity(), items, actorID, 0xff000000);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            TransitionsIntents.stopLoading();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private void setEmptyStates(){
        if(items.length <= 0){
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
     * Stores every value in the arguments Bundle under the keys getData reads, so the values come
     * back when the framework recreates the fragment.
     */
    public static FXOTTContentDetailCastFragment newInstance(OTTStaffModel[] items, FXOTTConfiguration configuration, String actorID){
        FXOTTContentDetailCastFragment fragment = new FXOTTContentDetailCastFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("configuration", configuration);
        bundle.putString("actorID", actorID);
        bundle.putParcelableArray("items", items);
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
