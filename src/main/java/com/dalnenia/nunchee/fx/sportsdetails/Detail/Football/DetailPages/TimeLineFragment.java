/*
 * Shows a football match's timeline events as a time-sorted list whose earliest event sits at the
 * bottom. The factory sets the detail model directly on the fragment. onViewCreated then binds the
 * views, attaches the adapter to the shared timelineEvents list, restores the model from saved
 * state if present, refills that list, and switches from progress to content or empty state. The
 * model goes into the bundle on save so that a recreated fragment can rebuild the list.
 */
package com.dalnenia.nunchee.fx.sportsdetails.Detail.Football.DetailPages;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.VerticalSpaceItemDecoration;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.TimelineModel;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.sportsdetails.Detail.Football.Adapters.TimelineAdapter;
import com.dalnenia.nunchee.fx.sportsdetails.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class TimeLineFragment extends Fragment {
    private static final String TAG = "TimeLineFragment";
    private View rootView;
    private FootballDetailModel detail;
    /**
     * The adapter is built with this list instance, which is never reassigned, so refills clear
     * and add in place.
     */
    private ArrayList<TimelineModel> timelineEvents = new ArrayList<>();
    private RecyclerView recyclerView;
    private TimelineAdapter timelineAdapter;
    String actorID;
    private ProgressBar progress;
    private TextView emptyState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_football_detail_timeline, container, false);
        rootView.setBackgroundColor(NuncheeThemes.
                getColor(20005));

        return rootView;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated: ");
        super.onViewCreated(view, savedInstanceState);
        // Paired with stopLoading at the end of this method once the list has been filled.
        TransitionsIntents.startLoading();

        setViews();

        // Must follow setViews, because it sets the adapter on recyclerView, which setViews
        // assigns.
        setTimeLineAdapter();

        // A recreated fragment does not have the field set by newInstance, so the model comes back
        // from the bundle key written in onSaveInstanceState.
        if (savedInstanceState != null) {
            Log.d(TAG, "onViewCreated: savedInstanceState != null");
            detail = savedInstanceState.getParcelable("detail");
        } else {
            Log.d(TAG, "onViewCreated: savedInstanceState == null");
        }
        // detail must be non-null here, coming either from newInstance or from the restored
        // bundle.
        addTimelineEvents(detail);
        // The decoration is given the event count as it stands right after this refill.
        this.recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(55, true, 40, timelineEvents.size()));
        this.timelineAdapter.notifyDataSetChanged();
        checkEmptyState();
        TransitionsIntents.stopLoading();
    }

    private void addTimelineEvents(FootballDetailModel detail) {
        timelineEvents.clear();
        // Copying the Arrays.asList view into a new ArrayList lets the sort reorder the copy
        // rather than the model's array.
        timelineEvents.addAll(getSortedTimeline(new ArrayList<TimelineModel>(Arrays.asList(detail.getTimeline()))));
    }

    private void checkEmptyState() {
        // The progress bar is hidden in both branches; only the empty-state text depends on the
        // count.
        progress.setVisibility(View.GONE);
        if(timelineEvents.size() > 0){
            emptyState.setVisibility(View.GONE);
        }else {
            emptyState.setVisibility(View.VISIBLE);
        }
    }

    private void setViews() {
        this.progress = (ProgressBar) this.rootView.findViewById(R.id.progress);
        this.progress.setVisibility(View.VISIBLE);
        this.progress.setVisibility(View.VISIBLE);
        this.emptyState = (TextView) this.rootView.findViewById(R.id.empty_state);
        this.emptyState.setTextColor(NuncheeThemes.
                getTextColorByNuncheeColor(20005));
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerView);
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // With reverse layout, item 0 is drawn at the bottom, so events sorted 10, 45, 90 appear
        // with 90 on top.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * Sorts the given list in place by ascending time and returns that same list.
     */
    private ArrayList getSortedTimeline(ArrayList list) {
        Collections.sort(list, new Comparator<TimelineModel>() {
            public int compare(TimelineModel first, TimelineModel second) {
                // Returns -1, 0 or 1; because Collections.sort is stable, events with equal times
                // keep their input order.
                return first.getTime() == second.getTime() ? 0 : (first.getTime() < second.getTime() ? -1 : 1);
            }
        });
        return list;
    }

    public void setTimeLineAdapter() {
        this.timelineAdapter = new TimelineAdapter(getActivity(), this.timelineEvents, this.actorID);
        this.recyclerView.setAdapter(this.timelineAdapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("detail", detail);
    }

    public static TimeLineFragment newInstance(FootballDetailModel footballDetailModel) {
        TimeLineFragment timeLineFragment = new TimeLineFragment();
        timeLineFragment.detail = footballDetailModel;
        return timeLineFragment;
    }
}
