/*
 * Shows the home and away line-ups of a football match as two tabbed table pages. newInstance puts
 * the match model and actor id into arguments. onViewCreated reads them back, from saved state
 * first, and starts bindViews on a background AsyncTask. bindViews turns each team's formation
 * into a TableModel through createTable, createSections, createRows and createPlayer. It then
 * switches to the UI thread to attach a FormationsPageAdapter, whose two pages are built by
 * TablesModule, and a SlidingTabLayout labelled by getPageName. The loading indicator started in
 * onCreateView is stopped at the end of the background work.
 */
package com.dalnenia.nunchee.fx.sportsdetails.Detail.Football.DetailPages;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norvino.nunchee.fx.tables.TablesModule;
import com.dalnenia.nunchee.fx.core.TabAdapters.SlidingTabLayout;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FormationModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FormationPlayerModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.TeamModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXTableModels.TableColumn;
import com.dalnenia.nunchee.fx.core.datamodels.FXTableModels.TableModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXTableModels.TableRow;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.sportsdetails.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class FormationsFragment extends NuncheeBaseFragment {
    private static final String TAG = "FormationsFragment";
    private FormationsPageAdapter mViewPagerAdapter;
    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    /**
     * Written by the background task in bindViews and read when the pager adapter is built on the
     * UI thread.
     */
    private TableModel homeFormation;
    private TableModel awayFormation;
    private FootballDetailModel detail;
    private String actorID;
    private View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_football_detail_formations,
                container, false);
        TransitionsIntents.startLoading();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated :");
        super.onViewCreated(view, savedInstanceState);


        // Arguments are set only by newInstance, under the keys "detail" and "actorSender".
        Bundle data = getArguments();

        // Saved state is checked before arguments, so values written by onSaveInstanceState win
        // after the fragment is recreated. If there is neither, nothing is bound.
        if (savedInstanceState != null) {
            detail = savedInstanceState.getParcelable("detail");
            actorID = savedInstanceState.getString("actorSender");

            // The wrapping task only calls bindViews, which starts its own AsyncTask for the table
            // building.
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] objects) {
                    bindViews(detail);
                    return null;
                }
            }.execute();

        } else if (data != null) {

            detail = data.getParcelable("detail");
            actorID = data.getString("actorSender");


            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] objects) {
                    bindViews(detail);
                    return null;
                }
            }.execute();

        }

    }

    /**
     * Rebuilds both tables and the pager from the current model. It does nothing until a model has
     * been loaded.
     */
    @Override
    public void eventRefresh() {

        if(detail != null){
            bindViews(detail);
        }

    }

    /**
     * Page 0 is the home table and page 1 is the away table. Titles come from getPageName.
     */
    private class FormationsPageAdapter extends FragmentStatePagerAdapter {


        FootballDetailModel footballDetailModel;
        TableModel homeTable;
        TableModel awayTable;

        public FormationsPageAdapter(FragmentManager fm, FootballDetailModel model, TableModel home, TableModel away) {
            super(fm);
            this.footballDetailModel = model;
            this.homeTable = home;
            this.awayTable = away;
        }

        /**
         * getCount is 2, so in practice only cases 0 and 1 are reached. Any other position gets an
         * empty Fragment.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return TablesModule.build(homeTable, actorID);
                case 1:
                    return TablesModule.build(awayTable, actorID);
            }

            return new Fragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = getPageName(position, footballDetailModel);

            return title;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Section headers and player rows are built separately and stored together in one TableModel.
     */
    private TableModel createTable(FootballDetailModel detailModel, FormationModel formationModel, TeamModel teamModel) {
        TableModel tableModel = new TableModel();

        tableModel.setSections(createSections(formationModel));
        tableModel.setRows(createRows(formationModel, teamModel, detailModel));

        return tableModel;
    }


    /**
     * index keeps counting across starters and bench, and it also moves on for null players. A
     * row's index therefore matches its slot in the formation, even where rows are skipped.
     */
    private TableRow[] createRows(FormationModel formation, TeamModel teamModel, FootballDetailModel detailModel) {

        ArrayList<TableRow> playersArray = new ArrayList<TableRow>();
        int index = 0;

        for (FormationPlayerModel player : Arrays.asList(formation.getStarters())) {
            TableRow row = createPlayer(player, index, formation, teamModel, detailModel);
            if (row != null)
                playersArray.add(row);

            index++;
        }


        // With 11 starters, the bench rows start at index 11. That matches the bench header index
        // set in createSections.
        for (FormationPlayerModel player : Arrays.asList(formation.getBench())) {
            TableRow row = createPlayer(player, index, formation, teamModel, detailModel);
            if (row != null)
                playersArray.add(row);

            index++;
        }

        // Converts to an array sized to the rows that were actually built.
        TableRow[] rowArray = new TableRow[playersArray.size()];
        rowArray = playersArray.toArray(rowArray);
        return rowArray;
    }

    /**
     * Builds one row of three columns: the player image, the name with the position as a
     * sub-value, and the jersey number. Returns null when the entry or its player is missing.
     */
    private TableRow createPlayer(FormationPlayerModel player, int index, FormationModel formation, TeamModel teamModel, FootballDetailModel detailModel) {
        TableRow row = null;
        if (player != null && player.getPlayer() != null) {
            TableColumn switchColumn = new TableColumn();
            switchColumn.setType("image");
            switchColumn.setValue(player.getPlayer().getImage());
            switchColumn.setWidth(4);


            TableColumn playerNameColumn = new TableColumn();
            playerNameColumn.setType("text");

            // An empty short name falls through to the full name. When both are null the value is
            // an empty string.
            if (player.getPlayer().getShortName() != null && !player.getPlayer().getShortName().isEmpty()) {
                playerNameColumn.setValue(player.getPlayer().getShortName());
            } else if (player.getPlayer().getName() != null) {
                playerNameColumn.setValue(player.getPlayer().getName());
            } else {
                playerNameColumn.setValue("");
            }

            playerNameColumn.setWidth(-1);
            playerNameColumn.setTextStyle(3);

            // The formation-level position takes precedence over the player's own position. Both
            // are hash keys resolved through Utilities.getStringFromHash.
            if (player.getPosition() != null && player.getPosition().getTitle() != null) {
                playerNameColumn.setSubValue(Utilities.getStringFromHash(player.getPosition().getTitle()));
            } else if (player.getPlayer().getPosition() != null && player.getPlayer().getPosition().getTitle() != null) {
                playerNameColumn.setSubValue(Utilities.getStringFromHash(player.getPlayer().getPosition().getTitle()));
            } else {
                playerNameColumn.setSubValue("");
            }

            playerNameColumn.setWidth(-1);
            playerNameColumn.setSubValueTextStyle(10);

            TableColumn jerseyNumberColumn = new TableColumn();
            jerseyNumberColumn.setType("number");
            // The number set on the formation entry wins over the player's own number. If neither
            // exists, no value is set.
            if (player.getNumber() != null) {
                jerseyNumberColumn.setValue((double) player.getNumber().intValue());
            } else if (player.getPlayer().getNumber() != null) {
                jerseyNumberColumn.setValue((double) player.getPlayer().getNumber().intValue());
            }
            jerseyNumberColumn.setWidth(3);
            // The value is stored as a double, so the "%.0f" format makes 7.0 display as 7.
            HashMap<String, String> formatMap = new HashMap<>();
            formatMap.put("original", "%.0f");
            jerseyNumberColumn.setFormat(formatMap);
            jerseyNumberColumn.setTextStyle(209);


            TableColumn[] columns = new TableColumn[]
                    {
                            switchColumn,
                            playerNameColumn,
                            jerseyNumberColumn
                    };

            row = new TableRow();
            row.setColumns(columns);
            row.setIndex(index);
            // The row is tagged with the player id and the type name "PlayerModel" so the table
            // can identify which model it shows.
            row.setModelId(player.getPlayer().getId());
            row.setModelType("PlayerModel");

            HashMap<String, String> entities = new HashMap<>();
            Log.d(TAG, "FormationCreator player " + player.getPlayer().getId());

            entities.put("Player", player.getPlayer().getId());

            // The tournament entity comes from the team's first tournament, and is added only when
            // one exists.
            if (teamModel != null && teamModel.getTournaments() != null && teamModel.getTournaments().length > 0 && teamModel.getTournaments()[0] != null) {
                entities.put("Tournament", teamModel.getTournaments()[0].get_id());
            }
            row.setEntities(entities);
        } else {
            Log.d(TAG, "TABLES_TEST row == null");
        }
        return row;
    }

    /**
     * Returns two header rows: starters at index 0 and bench at the index where bench rows begin.
     */
    private TableRow[] createSections(FormationModel formation) {


        Context context = getContext();
        // Header labels need a Context for string resources, so a detached fragment gets no
        // headers.
        if (context == null) {
            return new TableRow[0];
        }
        TableRow headerStarter = new TableRow();
        headerStarter.setIndex(0);
        TableColumn headerStarterColumn = new TableColumn();
        headerStarterColumn.setValue(context.getString(R.string.starters));
        headerStarterColumn.setType("text");
        headerStarterColumn.setWidth(-1);
        headerStarterColumn.setTextStyle(3);
        TableColumn[] headerStarterColumns = new TableColumn[]{headerStarterColumn};
        // Builds a hex colour string from the colour int. For example, 0xFF123456 becomes
        // "#ff123456". Integer.toHexString drops leading zeros.
        headerStarter.setBackgroundColor(("#" + Integer.toHexString(Utilities
                .getColor(20005))));
        headerStarter.setColumns(headerStarterColumns);


        TableRow headerBench = new TableRow();
        // Equals the starter count, so the bench header sits at the index of the first bench row
        // built in createRows.
        headerBench.setIndex(formation.getStarters().length);
        TableColumn headerBenchColumn = new TableColumn();
        headerBenchColumn.setValue(context.getString(R.string.bench));
        headerBenchColumn.setType("text");
        headerBenchColumn.setWidth(-1);
        headerBenchColumn.setTextStyle(3);
        TableColumn[] headerBenchColumns = new TableColumn[]{headerBenchColumn};
        headerBench.setColumns(headerBenchColumns);

        return new TableRow[]{headerStarter, headerBench};

    }


    /**
     * Builds both tables off the main thread, then posts the view work to the UI thread. Every
     * step that touches views runs inside the posted Runnable.
     */
    private void bindViews(final FootballDetailModel detail) {


        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {

                homeFormation = createTable(detail, detail.getHomeFormation(), detail.getHomeTeam());
                awayFormation = createTable(detail, detail.getAwayFormation(), detail.getAwayTeam());

                // With no activity (fragment detached), the pager and tabs are not set up, but the
                // loading indicator is still stopped.
                if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Locate the ViewPager
                        mViewPager = (ViewPager) rootView.findViewById(R.id.pager);

                        // Pass results to ViewPagerAdapter Class
                        if (getActivity() != null) {
                            // Uses the child fragment manager because the table pages are nested
                            // inside this fragment.
                            mViewPagerAdapter = new FormationsPageAdapter(getChildFragmentManager(), detail, homeFormation, awayFormation);

                            // Binds the Adapter to the ViewPager
                            mViewPager.setAdapter(mViewPagerAdapter);

                            mSlidingTabLayout = (SlidingTabLayout) rootView.findViewById(R.id.sliding_tabs);

                            mSlidingTabLayout.setCustomTabView(R.layout.view_tab_indicator, R.id.tabID);
                            mSlidingTabLayout.setContentDescription(1, detail.getHomeTeam().getName());
                            mSlidingTabLayout.setContentDescription(2, detail.getAwayTeam().getName());

                            mSlidingTabLayout.setSelectedIndicatorColors(Utilities.getColor(20001));
                            mSlidingTabLayout.setBackgroundColor(Utilities.getColor(20005));
                            mSlidingTabLayout.setDistributeEvenly(true);

                            // Viewpager is attached to sliding tabs
                            mSlidingTabLayout.setViewPager(mViewPager);

                            // Attach the page change listener
                            if (mSlidingTabLayout != null) {
                                // Only onPageSelected does any work. It announces the selected
                                // team's name for accessibility.
                                mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    // This method will be invoked when a new page becomes
                                    // selected.
                                    @Override
                                    public void onPageSelected(int position) {

                                        // announceForAccessibility exists only from Jelly Bean
                                        // onward, hence the version check.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                            mSlidingTabLayout.announceForAccessibility(getPageName(position, detail));

                                        }
                                    }

                                    // This method will be invoked when the current page
                                    // is scrolled
                                    @Override
                                    public void onPageScrolled(int position,
                                                               float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int arg0) {

                                    }

                                });
                            }

                        }
                        }});
                    }

                    // Passing 0, 0 suppresses the activity's pending transition animation.
                    if (getActivity() != null) {
                        getActivity().overridePendingTransition(0, 0);
                    }
                // Runs on the background thread right after the Runnable is posted, without
                // waiting for it to finish.
                TransitionsIntents.stopLoading();
                return null;
            }
        }.execute();
    }

    /**
     * Position 0 names the home team and 1 the away team; any other position falls back to home.
     * The short name is preferred, then the full name, then an empty string.
     */
    private String getPageName(int position, FootballDetailModel footballDetailModel) {
        switch (position) {
            case 0:
                if (footballDetailModel.getHomeTeam().getShortName() != null) {
                    return footballDetailModel.getHomeTeam().getShortName();
                } else if (footballDetailModel.getHomeTeam().getName() != null) {
                    return footballDetailModel.getHomeTeam().getName();
                } else return "";
            case 1:
                if (footballDetailModel.getAwayTeam().getShortName() != null) {
                    return footballDetailModel.getAwayTeam().getShortName();
                } else if (footballDetailModel.getAwayTeam().getName() != null) {
                    return footballDetailModel.getAwayTeam().getName();
                } else return "";
        }
        if (footballDetailModel.getHomeTeam().getShortName() != null) {
            return footballDetailModel.getHomeTeam().getShortName();
        } else if (footballDetailModel.getHomeTeam().getName() != null) {
            return footballDetailModel.getHomeTeam().getName();
        } else return "";
    }


    /**
     * Writes the same keys that onViewCreated reads, so a recreated fragment rebuilds from the
     * saved model and actor id.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("detail", detail);
        outState.putString("actorSender", actorID);
    }

    /**
     * Reads only the detail key; actorSender is not restored here.
     */
    private void restoreInstance(Bundle savedInstanceState) {
        detail = savedInstanceState.getParcelable("detail");
    }


    /**
     * Packs the model and actor id into arguments, so they are available when the fragment is
     * recreated from them.
     */
    public static FormationsFragment newInstance(FootballDetailModel detail, int i, String actorSender) {
        FormationsFragment pageFragment = new FormationsFragment();
        Bundle args = new Bundle();
        args.putParcelable("detail", detail);
        args.putString("actorSender", actorSender);

        pageFragment.setArguments(args);
        return pageFragment;
    }


}
