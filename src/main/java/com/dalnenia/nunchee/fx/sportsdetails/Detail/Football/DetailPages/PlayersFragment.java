/*
 * Lists one team's players in a RecyclerView with sticky section headers: a starters section, plus
 * a bench section when the bench is not empty. newInstance puts the actor ID and formation in the
 * arguments. onViewCreated reads them from the arguments on first creation, or from the saved
 * state, which onSaveInstanceState fills under the same two keys. Both paths flatten starters and
 * then bench into one players list and mark each section by the list position where it starts.
 * Both lists are then handed to PlayersAdapter and a StickyHeaderDecoration. onCreateView must run
 * inflateViews first, because onViewCreated uses the recycler view and progress bar it finds.
 */
package com.dalnenia.nunchee.fx.sportsdetails.Detail.Football.DetailPages;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.StickyHeaderDecoration;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FormationModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FormationPlayerModel;
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.sportsdetails.Detail.Football.Adapters.PlayersAdapter;
import com.dalnenia.nunchee.fx.sportsdetails.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class PlayersFragment extends NuncheeBaseFragment {
    private static final String TAG = "PlayersFragment";
    private RecyclerView recyclerView;
    private View rootView;
    private ProgressBar progress;
    FormationModel formation;
    /**
     * One flat list holds starters first and then bench players. Section indexes point at
     * positions in this list.
     */
    ArrayList<FormationPlayerModel> players = new ArrayList();
    private PlayersAdapter adapter;
    private String actorID;
    /**
     * Header entries, each holding the players-list position where its section begins, a title map
     * and a background colour.
     */
    private ArrayList<SectionModel> sectionModels = new ArrayList<>();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        inflateViews(inflater, container);
        return this.rootView;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A first creation takes its data from the arguments. If there are no arguments, nothing
        // is shown and the progress bar stays visible.
        if (savedInstanceState == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                actorID = bundle.getString("actorID");
                ObjectMapper mapper = new ObjectMapper();
                try {
                    formation = bundle.getParcelable("formation");
                    // These lists are fields that outlive the view, so they are emptied before
                    // refilling to avoid duplicate rows when the view is rebuilt.
                    sectionModels.clear();
                    players.clear();
                    SectionModel sectionModel = new SectionModel();
                    sectionModel.setIndex(0);
                    HashMap hashmap = new HashMap<>();
                    // The section title is stored in a map under the key "original".
                    hashmap.put("original", getString(R.string.starters));
                    sectionModel.setTitle(hashmap);
                    // The int colour becomes '#' plus its lowercase hex, alpha included. For
                    // example, 0xFF112233 gives "#ff112233".
                    sectionModel.setBackgroundColor('#' + Integer.toHexString(Utilities.getColor(20005)));
                    sectionModels.add(sectionModel);


                    // Starters go first, so they fill positions 0 to starters-1 under the header
                    // at index 0.
                    players.addAll(new ArrayList<>(Arrays.asList(formation.getStarters())));

                    // A bench header is added only when the bench has players. Its index is the
                    // current list size, so with 11 starters it starts at position 11.
                    if (formation.getBench().length > 0) {
                        sectionModel = new SectionModel();
                        sectionModel.setIndex(players.size());
                        sectionModel.setBackgroundColor('#' + Integer.toHexString(Utilities.getColor(20005)));
                        hashmap = new HashMap<>();
                        hashmap.put("original", getString(R.string.bench));
                        sectionModel.setTitle(hashmap);
                        sectionModels.add(sectionModel);
                    }
                    // Adding an empty bench array leaves the list unchanged, which matches the
                    // missing bench header.
                    players.addAll(new ArrayList<>(Arrays.asList(formation.getBench())));

                    // Jackson serialises the sections for the log. writeValueAsString can throw,
                    // and that is caught below.
                    Log.d(TAG, "onViewCreated: " + mapper.writeValueAsString(sectionModels));

                    adapter = new PlayersAdapter(getActivity(), players, sectionModels, this.actorID);

                    this.recyclerView.setAdapter(adapter);
                    // The decoration draws the section headers using the same adapter.
                    StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter, true);
                    this.recyclerView.addItemDecoration(decoration);
                    adapter.notifyDataSetChanged();
                    progress.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (savedInstanceState != null) {
            actorID = savedInstanceState.getString("actorID");
            ObjectMapper mapper = new ObjectMapper();
            FxBaseModuleConfiguration configuration = savedInstanceState.getParcelable("configuration");
            try {
                formation = savedInstanceState.getParcelable("formation");
                SectionModel sectionModel = new SectionModel();
                sectionModel.setIndex(0);
                HashMap hashmap = new HashMap<>();
                hashmap.put("original", getString(R.string.starters));
                sectionModel.setTitle(hashmap);
                sectionModel.setBackgroundColor(NuncheeHexColor.intColorToHexColor(
                        NuncheeThemes.getTextColorByNuncheeColor(20004)));
                sectionModels.add(sectionModel);


                players.addAll(new ArrayList<>(Arrays.asList(formation.getStarters())));

                if (formation.getBench().length > 0) {
                    sectionModel = new SectionModel();
                    sectionModel.setIndex(players.size());
                    sectionModel.setBackgroundColor(NuncheeHexColor.intColorToHexColor(
                            NuncheeThemes.getTextColorByNuncheeColor(20004)));
                    hashmap = new HashMap<>();
                    hashmap.put("original", getString(R.string.bench));
                    sectionModel.setTitle(hashmap);
                    sectionModels.add(sectionModel);
                }
                players.addAll(new ArrayList<>(Arrays.asList(formation.getBench())));

                Log.d(TAG, "onViewCreated: " + mapper.writeValueAsString(sectionModels));

                adapter = new PlayersAdapter(getActivity(), players, sectionModels, this.actorID);

                this.recyclerView.setAdapter(adapter);
                StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter, true);
                this.recyclerView.addItemDecoration(decoration);
                adapter.notifyDataSetChanged();
                progress.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the two keys that the restored branch of onViewCreated reads back.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("actorID", actorID);
        outState.putParcelable("formation", formation);
    }

    /**
     * Reads the actor ID and formation from a saved bundle into the fields without building any
     * lists or views.
     */
    private void restoreInstance(Bundle savedInstanceState) {
        Log.d(TAG, "restoreInstance");
        this.actorID = savedInstanceState.getString("actorID");
        this.formation = savedInstanceState.getParcelable("formation");

    }

    /**
     * Inflates the layout and finds the recycler view and progress bar. It gives the list a
     * vertical LinearLayoutManager, with fixed size set so content changes do not re-measure the
     * RecyclerView.
     */
    private void inflateViews(LayoutInflater inflater, ViewGroup container) {
        this.rootView = (View) inflater.inflate(R.layout.fragment_players, container, false);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.fragment_players_recyclerView);
        this.progress = (ProgressBar) this.rootView.findViewById(R.id.progress);
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Packs the actor ID and formation into the arguments bundle, which onViewCreated reads on
     * first creation.
     */
    public static PlayersFragment newInstance(String actorID, FormationModel formationModel) {
        PlayersFragment playersFragment = new PlayersFragment();
        Bundle bundle = new Bundle();
        bundle.putString("actorID", actorID);
        bundle.putParcelable("formation", formationModel);
        playersFragment.setArguments(bundle);
        return playersFragment;
    }

    /**
     * A refresh does nothing here. The list is built only in onViewCreated.
     */
    @Override
    public void eventRefresh() {

    }
}
