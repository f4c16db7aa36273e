/*
 * A fragment page that lists tweets from a Twitter search in a RecyclerView. onCreateView runs
 * four steps in order: bind the views, read configuration, actorID and items from the arguments,
 * start the network requests, and set the empty state. Search results arrive later in a callback,
 * which builds an FXOTTContentDetailTwitterRelatedAdapter and stops the shared loading indicator.
 * A home-timeline request runs alongside it and only logs success.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements.Twitter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioImageView;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.ott.Adapters.FXOTTContentDetailTwitterRelatedAdapter;
import com.dalnenia.nunchee.fx.ott.Module.FXOTTContentDetailConfiguration;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Search;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.services.StatusesService;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

public class FXOTTContentDetailTwitterRelatedFragment extends NuncheeBaseFragment  {

    private static final String TAG ="TwitterRelatedFrag";

    private View rootView;
    private RecyclerView recyclerView;
    private FXOTTContentDetailTwitterRelatedAdapter adapter;

    private ProgressBar progress;
    private TextView emptyState;
    private FXAspectRatioImageView emptyIcon;
    private FXOTTContentDetailConfiguration configuration;

    /**
     * Both fields are read from the arguments in getData, and setData receives them as moduleId
     * and moduleItems.
     */
    private String actorID;
    private String[] items;

    public FXOTTContentDetailTwitterRelatedFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d(TAG,"onCreateView");

        // The order matters: the views must exist before setData and setEmptyStates touch
        // recyclerView, emptyState and progress. The arguments must be read before their fields
        // are passed on.
        inflateViews(inflater,container);

        getData(getArguments());

        setData(configuration,actorID,items);

        setEmptyStates();

        return rootView;
    }

    private void inflateViews(LayoutInflater inflater, ViewGroup container){

        // attachToRoot is false because the fragment machinery adds the returned root to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_ott_content_detail_twitter_related,container,false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_ott_contentDetail_twitter_related_recyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);

        progress = (ProgressBar) rootView.findViewById(R.id.progress);
        emptyState = (TextView) rootView.findViewById(R.id.empty_state);
        emptyIcon = (FXAspectRatioImageView) rootView.findViewById(R.id.empty_state_icon);

    }

    private void getData(Bundle data){

        // With null arguments, configuration, actorID and items all stay null.
        if(data!=null){
            configuration = (FXOTTContentDetailConfiguration)data.getParcelable("configuration");
            actorID = data.getString("actorID");
            items = data.getStringArray("items");

        }

    }

    private void setData(FXOTTContentDetailConfiguration genericConfig,String moduleId, String[] moduleItems){


        new ObjectMapper();
        TwitterApiClient twitterApiClient = TwitterCore.getInstance().getApiClient();
        StatusesService statusesService = twitterApiClient.getStatusesService();
        // The query and the other search parameters are fixed here; none of them depend on
        // moduleId or moduleItems.
        Call<Search> call = twitterApiClient.getSearchService().tweets(
                "#arsenal",
                null,
                null,
                null,
                "mixed",
                200,
                null,
                null,
                null,
                false);


        // The request runs asynchronously, so this callback fires after onCreateView has returned
        // and then replaces the list's adapter.
        call.enqueue(new Callback<Search>() {
            @Override
            public void success(Result<Search> result) {

                Log.d("Twitter_TEST","search success " );


                try {
                    // The adapter receives the returned tweets together with the configuration and
                    // moduleId captured from setData's parameters.
                    adapter = new FXOTTContentDetailTwitterRelatedAdapter(getActivity(),result.data.tweets,genericConfig,moduleId);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // TransitionsIntents.stopLoading is called only on this success path.
                TransitionsIntents.stopLoading();

            }

            @Override
            public void failure(TwitterException exception) {

            }
        });


        /*********************************
         * GET TIMELINE
         ********************************/
        statusesService.homeTimeline(
                10,
                null,
                null,
                null,
                null,
                null,
                null
        ).enqueue(new Callback<List<Tweet>>() {
            @Override
            public void success(Result<List<Tweet>> result) {
                Log.d("Twitter_TEST","timeline success" );
            }

            @Override
            public void failure(TwitterException exception) {

            }
        });



    }

    private void setEmptyStates(){

        // An empty items array (length 0) shows the empty message. That is the configured text
        // through Utilities.getStringFromHash when configuration and its empty text are set, and
        // the no_content_available string otherwise.
        if(this.items.length<=0) {

            if(configuration!=null && configuration.getEmptyText()!=null) {
                emptyState.setText(Utilities.getStringFromHash(configuration.getEmptyText()));
            }else{
                emptyState.setText(getResources().getString(R.string.no_content_available));
            }


            emptyState.setVisibility(View.VISIBLE);
            // The icon is only ever made visible here, and only when the configuration supplies an
            // empty icon with a non-null mode.
            if(emptyIcon != null){
                if(configuration!=null && configuration.getEmptyIcon()!=null && configuration.getEmptyIcon().getMode()!=null){
                            emptyIcon.setVisibility(View.VISIBLE);
                        }
                    }
        }

        // The progress bar is hidden at once, whether or not the search has returned yet.
        progress.setVisibility(View.GONE);

    }

    /**
     * Stores items, configuration and actorID under the keys that getData reads back.
     */
    public static FXOTTContentDetailTwitterRelatedFragment newInstance(String[] items,FXOTTContentDetailConfiguration configuration,String actorID,String param3,String param4) {

        FXOTTContentDetailTwitterRelatedFragment fragment = new FXOTTContentDetailTwitterRelatedFragment();

        final Bundle args = new Bundle();
        args.putParcelable("configuration",configuration);
        args.putString("actorID",actorID);
        args.putStringArray("items",items);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void eventRefresh() {

    }
}
