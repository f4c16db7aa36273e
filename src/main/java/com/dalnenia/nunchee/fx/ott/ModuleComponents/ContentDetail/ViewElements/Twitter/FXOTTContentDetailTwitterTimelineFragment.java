/*
 * A tab that requests up to ten tweets from the home timeline through the Twitter API client as
 * soon as its view is built, and lists them with FXOTTContentDetailTwitterTimelineAdapter. The
 * configuration and actorID read from the arguments feed that adapter and the empty-state text.
 * The view starts with its progress bar showing; setEmptyState hides it when the request ends and
 * shows the empty text when the call fails or returns no tweets.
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

import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.ott.Adapters.FXOTTContentDetailTwitterTimelineAdapter;
import com.dalnenia.nunchee.fx.ott.Module.FXOTTContentDetailConfiguration;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import java.io.IOException;
import java.util.List;

//-- "Timeline" tab of the Twitter sheet: the signed-in user's home timeline.
public class FXOTTContentDetailTwitterTimelineFragment extends NuncheeBaseFragment {

    private static final String TAG = "TwitterTimelineFrag";

    private View rootView;
    private RecyclerView recyclerView;
    private FXOTTContentDetailTwitterTimelineAdapter adapter;

    private ProgressBar progress;
    private TextView emptyState;
    private FXOTTContentDetailConfiguration configuration;

    private String actorID;
    private String[] items;

    public FXOTTContentDetailTwitterTimelineFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_ott_content_detail_twitter_related, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_ott_contentDetail_twitter_related_recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        progress = (ProgressBar) rootView.findViewById(R.id.progress);
        emptyState = (TextView) rootView.findViewById(R.id.empty_state);

        // Arguments come from newInstance; without them configuration and actorID stay null and
        // the empty text falls back to the string resource.
        Bundle data = getArguments();
        if (data != null) {
            configuration = (FXOTTContentDetailConfiguration) data.getParcelable("configuration");
            actorID = data.getString("actorID");
            items = data.getStringArray("items");
        }

        // The request starts on each view creation, so a recreated view fetches the timeline
        // again.
        loadTimeline();

        return rootView;
    }

    private void loadTimeline() {
        // Asks for 10 tweets and passes null for every other paging and filter argument, which
        // leaves those out of the request.
        TwitterCore.getInstance().getApiClient().getStatusesService().homeTimeline(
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
                // The reply can arrive after the fragment has left its activity; then nothing is
                // touched, since the adapter needs the activity as its context.
                if (getActivity() == null) {
                    return;
                }
                try {
                    adapter = new FXOTTContentDetailTwitterTimelineAdapter(getActivity(), result.data, configuration, actorID);
                    recyclerView.setAdapter(adapter);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs even when building the adapter threw, so the progress bar is still hidden
                // after a successful reply; null or empty data also shows the empty text.
                setEmptyState(result.data == null || result.data.isEmpty());
            }

            @Override
            public void failure(TwitterException exception) {
                Log.d(TAG, "timeline failure", exception);
                // Without an activity the progress bar and empty text are left untouched.
                if (getActivity() != null) {
                    setEmptyState(true);
                }
            }
        });
    }

    /**
     * The empty text is the configuration's emptyText passed through Utilities.getStringFromHash,
     * or no_content_available when none is set; false only hides the progress bar.
     */
    private void setEmptyState(boolean empty) {
        if (empty) {
            if (configuration != null && configuration.getEmptyText() != null) {
                emptyState.setText(Utilities.getStringFromHash(configuration.getEmptyText()));
            } else {
                emptyState.setText(getResources().getString(R.string.no_content_available));
            }
            emptyState.setVisibility(View.VISIBLE);
        }
        progress.setVisibility(View.GONE);
    }

    /**
     * Stores items, configuration and actorID under the keys onCreateView reads back.
     */
    public static FXOTTContentDetailTwitterTimelineFragment newInstance(String[] items, FXOTTContentDetailConfiguration configuration, String actorID, String param3, String param4) {

        FXOTTContentDetailTwitterTimelineFragment fragment = new FXOTTContentDetailTwitterTimelineFragment();

        final Bundle args = new Bundle();
        args.putParcelable("configuration", configuration);
        args.putString("actorID", actorID);
        args.putStringArray("items", items);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void eventRefresh() {

    }
}
