/*
 * Shows a fixed list of provider entries in a two-column vertical grid. newInstance packs the
 * items, configuration and actor id into the fragment's argument Bundle so they survive
 * re-creation. onCreateView then inflates the views, reads those arguments back into fields, and
 * builds the adapter from them. That order is required: setData is passed the fields that getData
 * fills, so swapping the two calls would build the adapter from nulls.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTContentDetailBelongProviderModel;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioImageView;
import com.dalnenia.nunchee.fx.ott.Adapters.FXOTTChannelsAdapter;
import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;

import java.io.IOException;
import java.util.Arrays;

public class FXOTTChannelsFragment extends Fragment {
    private FXOTTConfiguration configuration;
    private String actorID;
    private OTTContentDetailBelongProviderModel[] items;
    private RecyclerView recyclerView;
    private ProgressBar progress;
    private TextView emptyState;
    private FXAspectRatioImageView emptyIcon;
    private FXOTTChannelsAdapter adapter;
    private View rootView;

    public FXOTTChannelsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateViews(inflater, container);
        getData(getArguments());
        setData(configuration, actorID, items);
        return rootView;
    }

    private void inflateViews(LayoutInflater inflater, ViewGroup parent) {
        // The view is inflated with attachToRoot false because the fragment manager adds the
        // returned view to the container itself.
        rootView = inflater.inflate(R.layout.fragment_ott_channels, parent, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_ott_channels_recyclerView);
        recyclerView.setHasFixedSize(true);
        // The grid has two columns per row and scrolls vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        ((GridLayoutManager) recyclerView.getLayoutManager()).setOrientation(RecyclerView.VERTICAL);
        progress = (ProgressBar) rootView.findViewById(R.id.progress);
        emptyState = (TextView) rootView.findViewById(R.id.empty_state);
        emptyIcon = (FXAspectRatioImageView) rootView.findViewById(R.id.empty_state_icon);
        // The spinner is hidden at once because the data comes ready-made in the arguments rather
        // than from a load.
        progress.setVisibility(View.GONE);
    }

    private void getData(Bundle bundle) {
        if (bundle != null) {
            this.configuration = bundle.getParcelable("configuration");
            // With a null Bundle, the fields keep their current values, which are null on a fresh
            // instance.
            this.actorID = bundle.getString("actorID");
            Parcelable[] parcelables = bundle.getParcelableArray("items");
            // getParcelableArray returns a plain Parcelable[], which cannot be cast to the model
            // array type. Arrays.copyOf with the target class builds a typed array instead and
            // throws ArrayStoreException if an element is of another type. A missing key stays
            // null.
            this.items = parcelables == null ? null : Arrays.copyOf(parcelables, parcelables.length, OTTContentDetailBelongProviderModel[].class);
        }
    }

    private void setData(FXOTTConfiguration configuration, String actorID, OTTContentDetailBelongProviderModel[] items) {
        try {
            // The adapter constructor can throw IOException. In that case the stack trace is
            // printed, no adapter is attached, and TransitionsIntents.stopLoading() is skipped.
            this.adapter = new FXOTTChannelsAdapter(getActivity(), items, configuration, actorID);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // stopLoading runs only after the adapter is attached.
            TransitionsIntents.stopLoading();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the empty text, resolved through Utilities.getStringFromHash, when there are zero
     * items. The icon is shown only if its view exists and the configuration defines an icon with
     * a mode. The spinner is hidden either way.
     */
    private void setEmptyStates() {
        if (items.length <= 0) {
            if (configuration.getEmptyText() != null)
                emptyState.setText(Utilities.getStringFromHash(configuration.getEmptyText()));
            emptyState.setVisibility(View.VISIBLE);
            if ((emptyIcon != null) && (configuration != null && configuration.getEmptyIcon() != null && configuration.getEmptyIcon().getMode() != null))
                emptyIcon.setVisibility(View.VISIBLE);
        }
        progress.setVisibility(View.GONE);
    }

    public static FXOTTChannelsFragment newInstance(OTTContentDetailBelongProviderModel[] items, FXOTTConfiguration configuration, String actorID) {
        FXOTTChannelsFragment fragment = new FXOTTChannelsFragment();
        Bundle args = new Bundle();
        // These keys must match the ones getData reads: "configuration", "actorID" and "items".
        args.putParcelable("configuration", configuration);
        args.putString("actorID", actorID);
        args.putParcelableArray("items", items);
        fragment.setArguments(args);
        return fragment;
    }

}
