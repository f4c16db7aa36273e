/*
 * Shows tournaments under sticky headers and loads each tournament's team rows on demand. It acts
 * as the view for SelectTeamPresenter. onCreateView creates the presenter, attaches this fragment
 * to it, inflates the layout and then passes the fragment arguments to the presenter. Tapping a
 * header starts the loading indicator and asks the presenter for that section's teams, and the
 * action button hands the selection back through setDataInformation. finishActionView then sends
 * the finish broadcast, or the scene-closed notification, and ends the host activity.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Adapters.OnSelectTeamInterface;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Adapters.SelectTournamentAdapter;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Animator.ScaleInLeftAnimator;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Module.SelectTeamButtonConfiguration;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Module.SelectTeamConfiguration;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Presenter.SelectTeamPresenter;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.View.ISelectTeamView;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.adapters.NewStickyAdapter.StickyLayoutManager;
import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.StickyHeaderDecoration;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.TeamModel;
import com.dalnenia.nunchee.fx.core.datamodels.FavoriteTeamModel.TournamentsModel;
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.core.views.NuncheeButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Fragment to select teams grouped by tournament.
 */

public class SelectTeamFragmentTest extends  NuncheeBaseFragment implements  ISelectTeamView,OnSelectTeamInterface
{
    private static final String TAG = "NewSticky";

    LinkedHashMap<Integer, Pair<TournamentsModel,ArrayList<TeamModel>>> tournamentTeams= new LinkedHashMap<Integer, Pair<TournamentsModel,ArrayList<TeamModel>>>();

    LinkedHashMap<Integer,TournamentsModel> order = new LinkedHashMap<Integer, TournamentsModel>();

    private ArrayList<SectionModel> sectionModels = new ArrayList<SectionModel>();
    private ArrayList<TeamModel> teams = new ArrayList<TeamModel>();

    private View rootView;
    private String actorID;
    private String serializedExtras;
    private SelectTeamPresenter mPresenter;
    private ProgressDialog mProgressDialog;

    private RecyclerView recyclerView;
    private ProgressBar progress;
    private SelectTournamentAdapter adapter;
    private StickyHeaderDecoration headersDecor;
    private NuncheeButton actionButton;
    private FXTextView title;
    private ImageView background;
    private RelativeLayout relative_main_container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mPresenter = new SelectTeamPresenter(getActivity());
        mPresenter.attachView(this);

        // Views are inflated before the arguments reach the presenter, so any view callback it
        // makes from getBundleData finds recyclerView, actionButton and title already assigned.
        inflateViews(inflater,container);
        mPresenter.getBundleData(this.getArguments());

        return rootView;
    }

    private void inflateViews(LayoutInflater inflater, ViewGroup container) {

        rootView = inflater.inflate(R.layout.fragment_select_notifications_fragment, container, false);

        // The dialog is shown and dismissed at once so that a configured, non-cancelable instance
        // exists for progressDialogAction to show and hide later; its title and message are empty.
        mProgressDialog = ProgressDialog.show(getContext(), "", "");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.dismiss();

        background = (ImageView) rootView.findViewById(R.id.select_team_background);
        relative_main_container = (RelativeLayout) rootView.findViewById(R.id.relative_main_container);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.notifications_recyclerView);
        progress = (ProgressBar) rootView.findViewById(R.id.progress);
        title = (FXTextView)rootView.findViewById(R.id.notifications_title);

        recyclerView.setHasFixedSize(true);

        // This plain linear manager only holds the list until the first setDataInAdapter call,
        // which replaces it with the sticky manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        actionButton = (NuncheeButton) rootView.findViewById(R.id.card_view_action);
        actionButton.asPrimary(true);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.setDataInformation();
            }
        });
    }



    /**
     * The first call builds the adapter, the sticky layout manager and the item animator. Later
     * calls reuse the adapter: they swap in the new configuration and items, collapse every row
     * and re-expand the selected one. Both paths end by stopping the loading indicator.
     */
    @Override
    public void setDataInAdapter(List teams,SelectTeamConfiguration configuration) {
        if (adapter == null) {

            adapter = new SelectTournamentAdapter((AppCompatActivity)getActivity(), recyclerView, teams, true,configuration);
            adapter.setOnSelectTeamInterface(this);
            // The adapter is passed as the sticky header handler, so the layout manager takes its
            // header positions from the same object that holds the rows.
            StickyLayoutManager stickyLayoutManager = new TopSnappedStickyLayoutManager(FXCoreApplication.getAppContext(), adapter);
            stickyLayoutManager.elevateHeaders(true);
            stickyLayoutManager.elevateHeaders(2);
            stickyLayoutManager.setSticky(true);
            // Title, background and button styling are applied only here, on first build;
            // configurations passed to later calls reach the adapter alone.
            setViewConfiguration(configuration);
            recyclerView.setLayoutManager(stickyLayoutManager);
            recyclerView.setAdapter(adapter);
            ScaleInLeftAnimator animator = new ScaleInLeftAnimator();
            recyclerView.setItemAnimator(animator);
            adapter.notifyDataSetChanged();
            // Fades the action button to full opacity over 500 ms once data is first shown.
            actionButton.animate().alpha(1).setDuration(500);

        }
        else{

            // The configuration is set before the items, and the rows are collapsed before the
            // selected one is expanded, so only the selected row ends up open.
            adapter.setConfiguration(configuration);
            adapter.setAllItems(teams);
            adapter.collapseAllItems();
            adapter.expandSelectedRow();

        }

        TransitionsIntents.stopLoading();
    }


    @Override
    public SelectTournamentAdapter getAdapter() {
        return adapter;
    }

    /**
     * A background image takes precedence over a background color. A color string is parsed only
     * after Utilities.isColorStringValid accepts it. If neither applies, the theme background
     * stays.
     */
    @Override
    public void setViewConfiguration(SelectTeamConfiguration configuration) {
        // get the background image from configuration, if not, set background color, if not, keep the default theme.
        if(configuration.isUseBackgroundImage()) {
            Utilities.loadImage(getActivity(), background,configuration.getBackgroundImage().get_id(), R.drawable.poster2x3, configuration.getBackgroundImage().getType(), configuration.getBackgroundImage().getMode());
        }
        else if (configuration.getBackgroundColor()!=null && Utilities.isColorStringValid(configuration.getBackgroundColor())){
            relative_main_container.setBackgroundColor(Color.parseColor(configuration.getBackgroundColor()));
        }

        NuncheeThemes.applyStyle(title, relative_main_container,"FONT_REGULAR","H4");
        title.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(Integer.valueOf(20004)));

        //get the texts from localization
        if( configuration!=null && configuration.getTitleText()!=null) {
            // The title comes from a localization map through getStringFromHash, and the layout
            // text stays when no title is configured.
            title.setText(Utilities.getStringFromHash(configuration.getTitleText()));
        }

        // get the textColor, backgroundColor , text from configuration
        SelectTeamButtonConfiguration buttonConfiguration = configuration.getButton();
        // Button colors are applied only when present and valid.
        if (buttonConfiguration != null && buttonConfiguration.getBackgroundColor()!=null && Utilities.isColorStringValid(buttonConfiguration.getBackgroundColor())){
            actionButton.setButtonColor(Color.parseColor(buttonConfiguration.getBackgroundColor()));
        }
        // The button's own text takes priority; otherwise okButtonText is used, and if both are
        // missing the layout's label stays.
        if(buttonConfiguration!=null && buttonConfiguration.getText()!=null){
            actionButton.setText(Utilities.getStringFromHash(buttonConfiguration.getText()));
        }
        else{
            if( configuration!=null && configuration.getOkButtonText()!=null) {
                actionButton.setText(Utilities.getStringFromHash(configuration.getOkButtonText()));
            }
        }

        if (buttonConfiguration!=null &&  buttonConfiguration.getTextColor()!=null && Utilities.isColorStringValid(buttonConfiguration.getTextColor())){
            actionButton.setTextColor(Color.parseColor(buttonConfiguration.getTextColor()));
        }

    }



    @Override
    public void eventRefresh() {

    }


    /**
     * Does nothing if the dialog has not been created yet, which is the case before inflateViews
     * runs.
     */
    @Override
    public void progressDialogAction(boolean show) {
        if(mProgressDialog!=null) {
            if(show){
                mProgressDialog.show();
            }else{
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void showDialogMessage(String message) {
        Utilities.dialogErrorNotification(getChildFragmentManager(),message);
    }

    /**
     * If the presenter holds a finish trigger, it is sent as a local broadcast action; otherwise
     * the scene-closed notification is used. The activity is finished only while the fragment is
     * still attached.
     */
    @Override
    public void finishActionView() {

        if (mPresenter.getFinishTrigger()!=null){
            Intent intent = new Intent(mPresenter.getFinishTrigger());
            LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).sendBroadcast(intent);
        }
        else{
            TransitionsIntents.notifySceneClosed();
        }

        if (getActivity() != null)
            getActivity().finish();

    }

    /**
     * Appends the loaded rows to the given section. It relies on setDataInAdapter having created
     * the adapter first, and it stops the loading indicator that onHeaderClickListener started.
     */
    @Override
    public void insertDataInSection(int section,ArrayList serieses) {
        adapter.addElementsToSection(section,serieses);
        TransitionsIntents.stopLoading();
    }

    /**
     * Creates a new instance of the fragment.
     * @param configuration - The module configuration.
     * @param _actorID - The actor ID.
     * @param _serializedExtras - The serialized extras.
     * @param finishTrigger - The broadcast action sent when the view finishes.
     * @return SelectTeamFragmentTest
     */
    public static SelectTeamFragmentTest newInstance(FxBaseModuleConfiguration configuration, String _actorID,String _serializedExtras,String finishTrigger){

        SelectTeamFragmentTest fragment =  new SelectTeamFragmentTest();

        // The values are stored as fragment arguments, which Android keeps across fragment
        // recreation and which onCreateView hands to the presenter.
        Bundle args = new Bundle();
        args.putString("actorID",_actorID);
        args.putString("serializedExtras",_serializedExtras);
        args.putParcelable("configuration",configuration);
        args.putString("finishTrigger",finishTrigger);
        fragment.setArguments(args);

        return fragment;

    }

    @Override
    public void onItemClickListener(RecyclerView.ViewHolder holder, int position, Object item, Object[] payloads) {

    }

    /**
     * A null item is ignored. Otherwise the item is treated as a SectionModel, and its adapter
     * position goes to the presenter together with it; both setDataInAdapter and
     * insertDataInSection stop the loading started here.
     */
    @Override
    public void onHeaderClickListener(RecyclerView.ViewHolder holder, int position, Object item, Object[] payloads) {
        if (item!=null){
            TransitionsIntents.startLoading();
            SectionModel section = (SectionModel) item;
            mPresenter.getTeamsTournament(section,position);
        }
    }

}
