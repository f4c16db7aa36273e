/*
 * Sets up a vertical list screen whose string items, FXOTTContentDetailConfiguration and actorID
 * arrive through the fragment arguments that newInstance writes. onCreateView inflates the layout
 * and finds the progress spinner and the empty-state views. It then reads the arguments and calls
 * setData, followed by setEmptyStates. setEmptyStates shows the configured empty text and icon
 * when the array has no entries, and hides the spinner. inflateViews has to come first, because
 * setEmptyStates writes to the views it looks up.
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

import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioImageView;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.ott.Adapters.FXOTTContentDetailCastAdapter;
import com.dalnenia.nunchee.fx.ott.Module.FXOTTContentDetailConfiguration;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;

public class FXOTTContentDetailChannelsFragment extends NuncheeBaseFragment {

    private View rootView;
    private RecyclerView recyclerView;
    private FXOTTContentDetailCastAdapter adapter;
    private ProgressBar progress;
    private FXOTTContentDetailConfiguration configuration;
    private TextView emptyState;
    private FXAspectRatioImageView emptyIcon;
    /**
     * Null if the arguments hold no "items" array.
     */
    private String[] items;
    private String actorID;


    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflateViews(inflater, container);
        getData(getArguments());
        setData(configuration, actorID, items);
        setEmptyStates();
        return rootView;
    }

    private void inflateViews(LayoutInflater inflater, ViewGroup container){
        rootView = inflater.inflate(R.layout.fragment_ott_content_detail_channel, container, false);

        recyclerView = rootView.findViewById(R.id.fragment_ott_contentDetail_channels_recyclerView);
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

    private void setData(FXOTTContentDetailConfiguration configuration, String actorID, String[] items){
    }

    private void setEmptyStates(){
        // Only a zero-length array counts as empty. With one or more entries, the empty-state
        // views keep the visibility the layout gives them.
        if(items.length <= 0){
            // The empty text is stored as a key that Utilities.getStringFromHash turns into
            // display text. Without a key, the layout's default text is shown.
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
     * Writes items, configuration and actorID to the Bundle under the keys getData reads back.
     */
    public static FXOTTContentDetailChannelsFragment newInstance(String[] items, FXOTTContentDetailConfiguration configuration, String actorID, String configurations, String trackID){
        FXOTTContentDetailChannelsFragment fragment = new FXOTTContentDetailChannelsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("configuration", configuration);
        bundle.putString("actorID", actorID);
        bundle.putStringArray("items", items);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void eventRefresh() {

    }
}
