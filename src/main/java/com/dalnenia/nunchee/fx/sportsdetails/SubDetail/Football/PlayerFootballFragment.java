/*
 * Shows a football player's page: a header and a grid of stats fetched from the sports-details
 * backend. The ids (tournament, optional season, player) and an optional display configuration
 * come from the arguments built by newInstance. getBundle reads them back from either the
 * arguments or the saved state, using the keys onSaveInstanceState writes. getFootballPlayerDetail
 * sends a successful answer to setData, which fills the header, builds rows of three in
 * statsModels and refreshes the adapter; errors and failures go to checkEmptyState instead. Both
 * use the views setViews looks up, so setViews has to run first.
 */
package com.dalnenia.nunchee.fx.sportsdetails.SubDetail.Football;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.FXServiceManager;
import com.dalnenia.nunchee.fx.core.NetworkCallback.FXNuncheeServicesCallback;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballSubDetail.Detail.DetailStatsModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballSubDetail.Detail.Player.PlayerDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.FXAnalytics;
import com.dalnenia.nunchee.fx.core.utils.FXCollapsingToolbarLayout;
import com.dalnenia.nunchee.fx.core.utils.LocalizedString;
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioImageView;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.sportsdetails.EventsHandler.SportsEvents;
import com.dalnenia.nunchee.fx.sportsdetails.ModuleConfiguration.PlayerDetailConfiguration;
import com.dalnenia.nunchee.fx.sportsdetails.R;
import com.dalnenia.nunchee.fx.sportsdetails.SubDetail.Football.Adapters.DetailStatsAdapter;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;

/**
 * Football player page: header (photo, name, number and position, team) and the stats grid, three a row.
 * Same form as TeamFootballFragment.
 */
public class PlayerFootballFragment extends NuncheeBaseFragment {
    private static final String TAG = "PlayerFootballFragment";
    private View rootView;
    /**
     * The last loaded detail; null until a request succeeds or a saved state restores it.
     * checkEmptyState reads it to decide whether the empty state shows.
     */
    private PlayerDetailModel detail = null;
    private ImageView playerImage;
    private ImageView backgroundImage;
    private FXCollapsingToolbarLayout collapsingView;
    private FXTextView playerName;
    private FXTextView playerPosition;
    private FXTextView playerTeam;
    private ProgressBar progress;
    private TextView emptyState;
    private FXAspectRatioImageView emptyIcon;
    private RecyclerView recyclerView;
    private DetailStatsAdapter statsAdapter;
    /**
     * A null seasonId selects the request without a season in getFootballPlayerDetail.
     */
    private String tournamentId = null;
    private String seasonId = null;
    private String playerId = null;
    private PlayerDetailConfiguration playerDetailConfiguration;
    /**
     * The rows the stats adapter shows, each a list of three cells. setAdapter passes this same
     * list to the adapter, and setData clears and refills it, so a reload replaces the rows
     * instead of appending to them.
     */
    private ArrayList<ArrayList<DetailStatsModel>> statsModels = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_football_player_detail, container, false);
        // The views must be looked up before setData or checkEmptyState runs below.
        setViews();
        // After a recreation the saved detail is shown at once, and the request is still sent so
        // the page refreshes. A saved state without a detail only waits for that request.
        if (savedInstanceState != null) {
            getBundle(savedInstanceState);
            if (this.detail != null) {
                setData(this.detail);
            }
            getFootballPlayerDetail(getActivity(), this.tournamentId, this.seasonId, this.playerId);
        } else {
            Bundle bundle = getArguments();
            // Without arguments nothing is requested, and the progress bar made visible by
            // setViews stays shown.
            if (bundle != null) {
                getBundle(bundle);
                getFootballPlayerDetail(getActivity(), this.tournamentId, this.seasonId, this.playerId);
            }
        }
        return rootView;
    }

    @Override
    public void eventRefresh() {
        Log.d(TAG, "refresh");
        if (getActivity() != null) {
            getFootballPlayerDetail(getActivity(), this.tournamentId, this.seasonId, this.playerId);
        }
    }

    private void setViews() {
        playerName = (FXTextView) rootView.findViewById(R.id.player_detail_name);
        playerPosition = (FXTextView) rootView.findViewById(R.id.player_detail_position);
        playerTeam = (FXTextView) rootView.findViewById(R.id.player_detail_team);
        playerImage = (ImageView) rootView.findViewById(R.id.player_detail_image);
        backgroundImage = (ImageView) rootView.findViewById(R.id.player_detail_backgroundImage);
        collapsingView = (FXCollapsingToolbarLayout) rootView.findViewById(R.id.main_collapsing);
        // The theme colour code is passed both as the plain background and through
        // setBackgroundLayoutColor, which also colours the collapsed scrim. A code from 20001 to
        // 20011 is resolved again there, and -1 is ignored.
        collapsingView.setBackgroundColor(NuncheeThemes.getColor(20005));
        collapsingView.setBackgroundLayoutColor(NuncheeThemes.getColor(20005));
        NuncheeThemes.applyStyle(playerName, "FONT_REGULAR_BOLD", "H2");
        playerName.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20004));
        NuncheeThemes.applyStyle(playerPosition, "FONT_REGULAR", "H4");
        playerPosition.setTextColor(Utilities.getColor(20004));
        NuncheeThemes.applyStyle(playerTeam, "FONT_REGULAR", "H4");
        playerTeam.setTextColor(Utilities.getColor(20004));
        progress = (ProgressBar) rootView.findViewById(R.id.progress);
        // The progress bar stays visible until checkEmptyState hides it, which happens after
        // either a result or an error.
        progress.setVisibility(View.VISIBLE);
        emptyState = (TextView) rootView.findViewById(R.id.empty_state);
        emptyIcon = (FXAspectRatioImageView) rootView.findViewById(R.id.empty_state_icon);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setBackgroundColor(NuncheeThemes.getColor(20005));
    }

    private void setAdapter() {
        // A new adapter is made on the first load, or when this RecyclerView holds a different
        // adapter, as after the view is recreated. The spacing decoration is added only together
        // with a new adapter. Later loads only notify the existing adapter, because it already
        // holds statsModels.
        if (statsAdapter == null || recyclerView.getAdapter() != statsAdapter) {
            statsAdapter = new DetailStatsAdapter(getActivity(), statsModels);
            recyclerView.setAdapter(statsAdapter);
            recyclerView.addItemDecoration(new SpacesItemDecoration(100));
        } else {
            statsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Decides between the stats grid and the empty state. Any stats in detail hide the empty text,
     * whatever error is passed. Otherwise the error's user message is shown if it is not empty,
     * with the configured empty text as the fallback. When showIcon is true and an icon is
     * configured, the icon replaces the whole collapsing header.
     */
    private void checkEmptyState(FXError error, boolean showIcon) {
        progress.setVisibility(View.GONE);
        if (detail != null && detail.getStats() != null && detail.getStats().length > 0) {
            emptyState.setVisibility(View.GONE);
        } else {
            emptyState.setVisibility(View.VISIBLE);
            if (error != null) {
                // An empty message counts as missing, so the configured empty text is used instead
                // of a blank line.
                if (error.getUserMessage() != null && !Utilities.getStringFromHash(error.getUserMessage()).isEmpty()) {
                    emptyState.setText(Utilities.getStringFromHash(error.getUserMessage()));
                } else if (playerDetailConfiguration != null && playerDetailConfiguration.getEmptyText() != null) {
                    emptyState.setText(Utilities.getStringFromHash(playerDetailConfiguration.getEmptyText()));
                }
                if (showIcon && playerDetailConfiguration != null && playerDetailConfiguration.getEmptyIcon() != null && playerDetailConfiguration.getEmptyIcon().get_id() != null) {
                    Utilities.loadImage(getActivity(), emptyIcon, playerDetailConfiguration.getEmptyIcon().get_id(), R.drawable.square1x1, playerDetailConfiguration.getEmptyIcon().getType(), playerDetailConfiguration.getEmptyIcon().getMode());
                    emptyIcon.setVisibility(View.VISIBLE);
                    collapsingView.setVisibility(View.GONE);
                }
            }
        }
    }

    //back action
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returns super's result even when it handled the home button.
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones getBundle reads and newInstance writes.
        outState.putString("Tournament", this.tournamentId);
        outState.putString("Season", this.seasonId);
        outState.putString("Player", this.playerId);
        outState.putParcelable("configuration", this.playerDetailConfiguration);
        // The detail is saved only once loaded; a restore without it makes onCreateView wait for
        // the request.
        if (detail != null) {
            outState.putParcelable("detail", detail);
        }
    }

    private void getBundle(Bundle bundle) {
        // Missing keys give null. For the season, that selects the request without a season.
        this.detail = bundle.getParcelable("detail");
        this.playerDetailConfiguration = bundle.getParcelable("configuration");
        this.tournamentId = bundle.getString("Tournament", null);
        this.seasonId = bundle.getString("Season", null);
        this.playerId = bundle.getString("Player", null);
    }

    private void setData(PlayerDetailModel detail) {
        this.detail = detail;
        // Clearing first keeps a reload from adding a second copy of the rows.
        statsModels.clear();
        //Player overview
        if (detail.getName() != null) {
            // Uses the full name, falls back to the short name, and leaves the text unchanged if
            // both are null.
            playerName.setText(detail.getName());
        } else if (detail.getShortName() != null) {
            playerName.setText(detail.getShortName());
        }
        String position = detail.getPosition() != null && detail.getPosition().getTitle() != null ? Utilities.getStringFromHash(detail.getPosition().getTitle()) : "";
        // Only a number above zero is shown. For example, number 10 with position Forward gives
        // "#10 · Forward", and number 10 with no position gives "#10".
        if (detail.getNumber() > 0) {
            position = position.isEmpty() ? "#" + detail.getNumber() : "#" + detail.getNumber() + " · " + position;
        }
        playerPosition.setText(position);
        if (detail.getTeam() != null) {
            // Uses the team's name, or its short name when the name is null. The team's background
            // image is loaded with the 16:9 placeholder as fallback.
            playerTeam.setText(detail.getTeam().getName() != null ? detail.getTeam().getName() : detail.getTeam().getShortName());
            Utilities.loadImage(getContext(), backgroundImage, detail.getTeam().getBackgroundImage(), R.drawable.backdrop16x9);
        } else {
            Utilities.loadImage(getContext(), backgroundImage, null, R.drawable.backdrop16x9);
        }
        Utilities.loadImage(getContext(), playerImage, detail.getImage(), R.drawable.square1x1);
        // The test reads the stats array, but the rows are built from getStatsList.
        if ((detail.getStats() != null) && (detail.getStats().length > 0)) {
            generateStats(detail.getStatsList());
            checkEmptyState(null, false);
        } else {
            // No stats: a synthetic error carrying the configured empty text, possibly none, shows
            // the empty state without the icon.
            FXError error = new FXError();
            NuncheeText text = new NuncheeText();
            if (playerDetailConfiguration != null && playerDetailConfiguration.getEmptyText() != null) {
                text.put("original", Utilities.getStringFromHash(playerDetailConfiguration.getEmptyText()));
            }
            error.setUserMessage(text);
            checkEmptyState(error, false);
        }
        // The adapter is refreshed in both branches, so an empty result also clears rows left by a
        // previous load.
        setAdapter();
        // Tells the sports module the page finished loading, on success paths only.
        SportsEvents.dispatchLoaded(FXCoreApplication.getInstance());
    }

    //Stats in rows of three, the last row filled with blank cells
    private void generateStats(ArrayList<DetailStatsModel> statsList) {
        // Pads the given list itself with blank models up to a multiple of three. For example, 7
        // stats get 2 blanks, making 9, which gives rows 0–2, 3–5 and 6–8. An empty list stays
        // empty and adds no rows.
        while (statsList.size() % 3 != 0) {
            statsList.add(new DetailStatsModel());
        }
        for (int i = 0; i < statsList.size(); i += 3) {
            // Each row is a copy of its three-element slice, so it does not depend on the padded
            // list.
            statsModels.add(new ArrayList<>(statsList.subList(i, i + 3)));
        }
    }

    public static PlayerFootballFragment newInstance(String tournamentId, String seasonId, String playerId) {
        Log.d(TAG, "newInstance tournamentId" + tournamentId + " seasonId " + seasonId + " playerId " + playerId);
        PlayerFootballFragment f = new PlayerFootballFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Tournament", tournamentId);
        // Leaving the season out makes getBundle read null, which selects the season-less request.
        if (seasonId != null) {
            bundle.putString("Season", seasonId);
        }
        bundle.putString("Player", playerId);
        f.setArguments(bundle);
        return f;
    }

    public static Fragment newInstance(String tournamentId, String seasonId, String playerId, FxBaseModuleConfiguration moduleConfiguration) {
        PlayerFootballFragment f = newInstance(tournamentId, seasonId, playerId);
        ObjectMapper mapper = new ObjectMapper();
        try {
            // Converts the module's base configuration into a PlayerDetailConfiguration by writing
            // it to JSON and reading it back with Jackson. If either step throws, the fragment is
            // still returned, only without a configuration.
            String json = mapper.writeValueAsString(moduleConfiguration.getBaseConfig());
            f.getArguments().putParcelable("configuration", mapper.readValue(json, PlayerDetailConfiguration.class));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f;
    }

    public void getFootballPlayerDetail(Context context, String tournamentId, String seasonId, String playerId) {
        // Each call sets up its own service manager and REST client with the given context.
        FXServiceManager servicesManager = new FXServiceManager();
        servicesManager.setupRestClient(context);
        Call<FXResponse<PlayerDetailModel>> request;
        // The ids are sent as given; only the presence of a season picks between the two endpoint
        // variants.
        if (seasonId == null) {
            request = servicesManager.sportsDetailsInstance().getFootballPlayerDetail(tournamentId, playerId);
        } else {
            request = servicesManager.sportsDetailsInstance().getFootballPlayerDetail(tournamentId, seasonId, playerId);
        }

        final NetworkConnection connection = new NetworkConnection(context);
        // Offline, no request is sent and only the no-connection dialog is shown.
        if (connection.isNetworkOnline()) {
            request.enqueue(new FXNuncheeServicesCallback<PlayerDetailModel>() {
                @Override
                public void onSuccess(Call<FXResponse<PlayerDetailModel>> call, FXResponse<PlayerDetailModel> restResponseObj) {
                    // The answer can arrive after the fragment left its activity. In that case the
                    // views are not touched.
                    if (getActivity() != null) {
                        setData(restResponseObj.getData());
                    }
                }

                @Override
                public void onError(Call<FXResponse<PlayerDetailModel>> call, FXError nuncheeError) {
                    // Fills in an error, and if it has no user message, the configured empty text,
                    // so checkEmptyState and the analytics label always have a message object.
                    if (nuncheeError == null) {
                        nuncheeError = new FXError();
                    }
                    if (nuncheeError.getUserMessage() == null) {
                        NuncheeText text = new NuncheeText();
                        if (playerDetailConfiguration != null && playerDetailConfiguration.getEmptyText() != null) {
                            text.put("original", Utilities.getStringFromHash(playerDetailConfiguration.getEmptyText()));
                        }
                        nuncheeError.setUserMessage(text);
                    }
                    if (getActivity() != null) {
                        // showIcon is true here, so a configured empty icon replaces the header on
                        // errors.
                        checkEmptyState(nuncheeError, true);
                    }
                    FXAnalytics.trackAppEvent("System", "Error", "PlayerFootballFragment.getFootballPlayerDetail onError: " + LocalizedString.getLocalizedString(nuncheeError.getUserMessage()));
                }

                @Override
                public void onFailure(Call<FXResponse<PlayerDetailModel>> call, Throwable t) {
                    FXError apiError = new FXError();
                    // String.valueOf turns a null throwable message into the text "null", which
                    // then becomes both the description and the shown message.
                    apiError.setErrorDescription(String.valueOf(t.getMessage()));
                    NuncheeText text = new NuncheeText();
                    text.put("original", String.valueOf(t.getMessage()));
                    apiError.setUserMessage(text);
                    if (getActivity() != null) {
                        checkEmptyState(apiError, true);
                    }
                    FXAnalytics.trackAppEvent("System", "Error", "PlayerFootballFragment.getFootballPlayerDetail onFailure: " + t.getMessage());
                }
            });
        } else {
            showNoInternetConnectionErrorDialog();
        }
    }

    //Space above the first element in RecyclerView
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the item at layout position 0 gets an offset, and only at its top.
            if (parent.getChildLayoutPosition(view) == 0) {
                DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
                // Scales space by xdpi over the 160 dpi baseline. For example, 100 at an xdpi of
                // 320 gives a 200 px gap.
                outRect.top = Math.round(space * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
            }
        }
    }
}
