/*
 * Shows a match's statistics in a RecyclerView ordered by each entry's index, with a progress bar
 * while loading and an empty-state text when there are no entries. newInstance stores the detail
 * model directly on a field. onCreateView inflates the layout and finds the views. onViewCreated
 * attaches a StatsAdapter over statsElements, then fills that list on an AsyncTask and, in
 * onPostExecute on the main thread, notifies the adapter and updates the empty state. The adapter
 * holds the same list instance that addStatsElements clears and refills, so the list is mutated in
 * place rather than replaced.
 */
package com.dalnenia.nunchee.fx.sportsdetails.Detail.Football.DetailPages;

import android.os.AsyncTask;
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

import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.StatsModel;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.sportsdetails.Detail.Football.Adapters.StatsAdapter;
import com.dalnenia.nunchee.fx.sportsdetails.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class StatsFragment extends Fragment {


    private static final String TAG = "StatsFragment";
    private View rootView;
    private FootballDetailModel detail;
    private ArrayList<StatsModel> statsElements = new ArrayList<>();
    private RecyclerView recyclerView;
    private StatsAdapter statsAdapter;
    private ProgressBar progress;
    private TextView emptyState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_football_detail_stats, container, false);

        rootView.setBackgroundColor(NuncheeThemes.
                getColor(20005));

        // This must run before onViewCreated, which uses the progress bar, empty-state text and
        // recycler view assigned here.
        setViews(false);

        return rootView;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated: ");
        super.onViewCreated(view, savedInstanceState);
        // The restored branch skips loading when detail is null. The list then stays empty and the
        // empty-state text is shown.
        if (savedInstanceState != null) {
            Log.d(TAG, "onViewCreated: savedInstanceState != null");
            setTimeLineAdapter();
            // Sorting runs in doInBackground, while the adapter refresh and view changes wait for
            // onPostExecute on the main thread.
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    if (detail != null) {
                        addStatsElements(detail);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    // onPostExecute runs on the main thread, so the adapter and views can be
                    // touched here.
                    statsAdapter.notifyDataSetChanged();
                    checkEmptyState();
                }
            }.execute();

        } else {
            Log.d(TAG, "onViewCreated: savedInstanceState == null");
            setTimeLineAdapter();
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    addStatsElements(detail);
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    statsAdapter.notifyDataSetChanged();
                    checkEmptyState();
                }
            }.execute();
        }
    }

    /**
     * Copies the detail's stats array into a new list, sorts it, and replaces the contents of
     * statsElements in place so the adapter keeps the same reference.
     */
    private void addStatsElements(FootballDetailModel detail) {
        statsElements.clear();
        statsElements.addAll(getSortedStats(new ArrayList<StatsModel>(Arrays.asList(detail.getStats()))));
    }

    /**
     * Hides the progress bar. The empty-state text shows only when there are zero stats.
     */
    private void checkEmptyState() {
        progress.setVisibility(View.GONE);
        if (statsElements.size() > 0) {
            emptyState.setVisibility(View.GONE);
        } else {
            emptyState.setVisibility(View.VISIBLE);
        }
    }

    private void setViews(boolean flag) {
        this.progress = (ProgressBar) this.rootView.findViewById(R.id.progress);
        this.progress.setVisibility(View.VISIBLE);
        this.progress.setVisibility(View.VISIBLE);
        this.emptyState = (TextView) this.rootView.findViewById(R.id.empty_state);
        this.emptyState.setTextColor(NuncheeThemes.
                getTextColorByNuncheeColor(20005));
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recyclerView);
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Orientation 1 is LinearLayoutManager.VERTICAL. With reverse layout, adapter position 0,
        // the lowest index after sorting, sits at the bottom and later entries stack above it.
        layoutManager.setOrientation(1);
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Sorts ascending by getIndex, in place, and returns the same list. For example, indexes 3, 1,
     * 2 become 1, 2, 3. Collections.sort is stable, so entries with equal indexes keep their order
     * from the detail.
     */
    private ArrayList getSortedStats(ArrayList arrayList) {
        Collections.sort(arrayList, new Comparator<StatsModel>() {
            public int compare(StatsModel first, StatsModel second) {
                return first.getIndex() == second.getIndex() ? 0 : (first.getIndex() < second.getIndex() ? -1 : 1);
            }
        });
        return arrayList;
    }

    /**
     * The adapter is given statsElements itself, so later in-place changes followed by
     * notifyDataSetChanged show up in the list.
     */
    public void setTimeLineAdapter() {
        this.statsAdapter = new StatsAdapter(getActivity(), statsElements);
        this.recyclerView.setAdapter(this.statsAdapter);
    }

    /**
     * The detail is assigned directly to the field instead of being placed in arguments.
     */
    public static StatsFragment newInstance(FootballDetailModel footballDetailModel) {
        StatsFragment statsFragment = new StatsFragment();
        statsFragment.detail = footballDetailModel;
        return statsFragment;
    }
}
