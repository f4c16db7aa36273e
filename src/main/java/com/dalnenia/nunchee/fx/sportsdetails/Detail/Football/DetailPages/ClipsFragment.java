/*
 * Lists a football match's clips in a vertical RecyclerView. The FootballDetailModel it reads is
 * handed to newInstance and kept only in a field, not in arguments. onViewCreated finds the views
 * and attaches a ClipsAdapter that shares the clips list. It then refills that list from the
 * model, notifies the adapter and swaps the progress bar for the list or an empty-state message.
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

import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.VerticalSpaceItemDecoration;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.ClipModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballDetailModel;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.sportsdetails.Detail.Football.Adapters.ClipsAdapter;
import com.dalnenia.nunchee.fx.sportsdetails.R;

import java.util.ArrayList;
import java.util.Arrays;

public class ClipsFragment extends Fragment {
    private static final String TAG = "ClipsFragment";
    private RecyclerView recyclerView;
    private ProgressBar progress;
    private FootballDetailModel detail;
    /**
     * Shared with ClipsAdapter by reference, so addClips only has to mutate it and notify the
     * adapter.
     */
    ArrayList<ClipModel> clips = new ArrayList<>();
    private ClipsAdapter clipsAdapter;
    private TextView emptyState;
    private String actorID;
    private View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_football_detail_clips,
                container, false);

        rootView.setBackgroundColor(NuncheeThemes.getColor(20005));

        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated: ");
        super.onViewCreated(view, savedInstanceState);

        setViews(view);
        setClipAdapter();

        // Both branches refill the clips and call checkEmptyState. The saved-state branch first
        // skips the refill when detail is null.
        if (savedInstanceState != null) {
            Log.d(TAG, "savedInstance State !=null");
            if (detail != null) {
                addClips(detail);
            }
            clipsAdapter.notifyDataSetChanged();
            checkEmptyState();
        } else {
            Log.d(TAG, "savedInstance State == null");
            addClips(detail);
            Log.d(TAG, "" + clips.size());
            clipsAdapter.notifyDataSetChanged();
            checkEmptyState();
        }
    }


    /**
     * Clearing first means repeated calls replace the contents rather than append duplicates. The
     * clip array is copied into a new list before being added.
     */
    private void addClips(FootballDetailModel detail) {
        clips.clear();
        clips.addAll(new ArrayList(Arrays.asList(detail.getClips())));
    }

    private void setViews(View view) {
        progress = (ProgressBar) view.findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);

        progress.setVisibility(View.VISIBLE);
        emptyState = (TextView) view.findViewById(R.id.empty_state);
        emptyState.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20005));

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Must run after setViews, because it needs recyclerView. Each card gets 12 of vertical
     * spacing through the decoration.
     */
    public void setClipAdapter() {
        clipsAdapter = new ClipsAdapter(getActivity(), clips, actorID);
        recyclerView.setAdapter(clipsAdapter);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(12));
    }


    /**
     * Always hides the progress bar. The empty-state text shows only when the list has no clips,
     * for example when the model held an empty clip array.
     */
    private void checkEmptyState() {
        progress.setVisibility(View.GONE);

        if (clips.size() > 0) {
            emptyState.setVisibility(View.GONE);
        } else {
            emptyState.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Keeps the model in an instance field; it is not put in arguments or saved state.
     */
    public static ClipsFragment newInstance(FootballDetailModel detail) {
        ClipsFragment pageFragment = new ClipsFragment();
        pageFragment.detail = detail;
        return pageFragment;
    }

}
