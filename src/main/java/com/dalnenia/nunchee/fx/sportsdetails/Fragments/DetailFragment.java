/*
 * Shows a sports detail screen by placing a sport-specific child fragment into its frame.
 * newInstance stores an "id" argument, which is either a details URI path or a JSON object of ids,
 * together with a "detailType" of player or team. getBundle parses these into id, tournamentId,
 * seasonId and sportType, then selectDetail picks PlayerFootballFragment, TeamFootballFragment or
 * NotSupportedViewFragment and records an analytics event for football details.
 * onSaveInstanceState writes the parsed fields out. On re-creation, initActivity does not parse
 * the arguments again; it calls the configuration-less selectDetail from an AsyncTask.
 */
package com.dalnenia.nunchee.fx.sportsdetails.Fragments;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.utils.FXAnalytics;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.sportsdetails.ModuleConfiguration.PlayerDetailConfiguration;
import com.dalnenia.nunchee.fx.sportsdetails.ModuleConfiguration.TeamDetailConfiguration;
import com.dalnenia.nunchee.fx.sportsdetails.NotSupportedViewFragment;
import com.dalnenia.nunchee.fx.sportsdetails.R;
import com.dalnenia.nunchee.fx.sportsdetails.SubDetail.Football.PlayerFootballFragment;
import com.dalnenia.nunchee.fx.sportsdetails.SubDetail.Football.TeamFootballFragment;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class DetailFragment extends NuncheeBaseFragment {
    private final String TAG = "DetailFragment";

    private View rootView;

    private FrameLayout detailFragment;
    /**
     * Every id segment must be exactly 24 hexadecimal characters. find() matches anywhere in the
     * string, so a full URL whose path contains /tournaments/<24 hex>/players/<24 hex>/details
     * also passes. The first pattern requires a season segment and the second has none, while
     * teamDetails makes the season optional within a single pattern.
     */
    Pattern playerDetailsPattern = Pattern.compile("/tournaments/[0-9a-fA-F]{24}/seasons/[0-9a-fA-F]{24}/players/[0-9a-fA-F]{24}/details");
    Pattern playerDetailsPattern2 = Pattern.compile("/tournaments/[0-9a-fA-F]{24}/players/[0-9a-fA-F]{24}/details");
    Pattern teamDetails = Pattern.compile("/tournaments/[0-9a-fA-F]{24}(/seasons/[0-9a-fA-F]{24})?/teams/[0-9a-fA-F]{24}/details");
    /**
     * Parsed state that selectDetail reads and onSaveInstanceState writes. id starts as the raw
     * argument and becomes the bare player or team id when parsing succeeds.
     */
    String id = null;
    String tournamentId = null;
    String seasonId = null;
    String sportType = null;
    String detailType = null;

    /**
     * Create a new instance of DetailFragment, providing id, configuration
     * and detail type as arguments.
     */
    public static DetailFragment newInstance(String type, FxBaseModuleConfiguration configuration, String sportType) {
        // The first argument is stored under "id" and the one passed as sportType under
        // "detailType", which getBundle treats as the player/team switch; the configuration goes
        // in as a Parcelable.
        DetailFragment f = new DetailFragment();

        // Supply the parameters as an argument input.
        Bundle args = new Bundle();
        args.putString("id", type);
        args.putParcelable("configuration",configuration);
        args.putString("detailType",sportType);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout must be inflated before setViews looks up the frame, and both must run before
        // initActivity, whose transactions replace the contents of that frame.
        rootView = inflater.inflate(R.layout.fragment_sports_details,container,false);
        setViews();
        initActivity(savedInstanceState);

        return rootView;
    }



    /**
     * Empty override: a refresh from the base fragment does nothing on this screen.
     */
    @Override
    public void eventRefresh() {

    }

    private void initActivity(final Bundle savedInstanceState) {
        // A non-null saved state means the fragment is being re-created. In that case the
        // arguments are not parsed again, and the selectDetail overload without a configuration
        // runs on an AsyncTask worker thread.
        if (savedInstanceState != null) {
            Log.d(TAG, "setDetail");
            AsyncTask<Void, Void, Void> initData = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... unused) {
                    selectDetail();
                    return null;
                }
            };
            initData.execute();
        } else if (getArguments()!=null) {
            Bundle args = getArguments();
            getBundle(args);
        } else {
            // With neither saved state nor arguments, no child fragment is shown; only a log line
            // is written.
            Log.d(TAG, "bundle == null");
        }
    }

    private void setViews() {
        detailFragment = (FrameLayout) rootView.findViewById(R.id.fragment_sports_details_frame);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the five parsed fields; "id" and "detailType" reuse the argument key names, while
        // the other three are stored under their field names.
        super.onSaveInstanceState(outState);
        outState.putString("id", id);
        outState.putString("tournamentId", tournamentId);
        outState.putString("seasonId", seasonId);
        outState.putString("sportType", sportType);
        outState.putString("detailType", detailType);
    }

    private void getBundle(Bundle bundle) {
        // configuration may be null. The URI branches then skip parsing entirely, leaving id as
        // the raw string and sportType null; the JSON branches do not use it.
        FxBaseModuleConfiguration configuration = bundle.getParcelable("configuration");
        ObjectMapper mapper = new ObjectMapper();

        id = bundle.getString("id", null);
        detailType = bundle.getString("detailType",null);

        // If id or detailType is missing, no parsing happens, but selectDetail(configuration)
        // below still runs and only logs, because sportType or detailType is null.
        if (id!=null && detailType!=null){
            // The id is either a details uri or a JSON object with the ids
            if (detailType.equalsIgnoreCase("player")){
                // URI form: the sport type comes from the module configuration, and the ids come
                // from the path segments.
                if (playerDetailsPattern.matcher(id).find() || playerDetailsPattern2.matcher(id).find()){
                    if (configuration!=null){
                        try {
                            // Round-trips the base config through JSON so that Jackson can bind it
                            // to PlayerDetailConfiguration. An IOException here or during the
                            // segment scan is caught below; when it comes from this call,
                            // sportType stays null and nothing is shown.
                            PlayerDetailConfiguration moduleConfig = mapper.readValue(mapper.writeValueAsString(configuration.getBaseConfig()), PlayerDetailConfiguration.class);
                            sportType = moduleConfig.getSportType();

                            Uri uriDetail = Uri.parse(id);
                            // Each keyword segment takes the segment after it. For
                            // /tournaments/A/seasons/B/players/C/details the segments are
                            // [tournaments, A, seasons, B, players, C, details], giving
                            // tournamentId=A, seasonId=B and id=C. indexOf returns the first
                            // occurrence, and a keyword in last position throws
                            // IndexOutOfBoundsException, which is only logged.
                            for (String segment:uriDetail.getPathSegments()){
                                if (segment.equalsIgnoreCase("tournaments")) {
                                    int index = uriDetail.getPathSegments().indexOf(segment);
                                    try {
                                        if (uriDetail.getPathSegments().get(index + 1) != null) {
                                            tournamentId = uriDetail.getPathSegments().get(index + 1);
                                        }
                                    } catch (IndexOutOfBoundsException e){
                                        e.printStackTrace();
                                    }
                                } else if (segment.equalsIgnoreCase("seasons")) {
                                    int index = uriDetail.getPathSegments().indexOf(segment);
                                    try {
                                        if (uriDetail.getPathSegments().get(index + 1) != null) {
                                            seasonId = uriDetail.getPathSegments().get(index + 1);
                                        }
                                    } catch (IndexOutOfBoundsException e){
                                        e.printStackTrace();
                                    }
                                } else if (segment.equalsIgnoreCase("players")) {
                                    int index = uriDetail.getPathSegments().indexOf(segment);
                                    try {
                                        if (uriDetail.getPathSegments().get(index + 1) != null) {
                                            id = uriDetail.getPathSegments().get(index + 1);
                                        }
                                    } catch (IndexOutOfBoundsException e){
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    // JSON form: id is read as a map. Invalid JSON throws an IOException that is
                    // caught and leaves sportType null, so nothing is shown. Values must be
                    // strings, because the casts below throw ClassCastException, which is not
                    // caught here.
                    try {
                        HashMap playerConfig = mapper.readValue(id, HashMap.class);
                        if (playerConfig != null) {
                            Log.d(TAG, "TEST_TEST " + mapper.writeValueAsString(playerConfig) + " " + playerConfig.containsKey("player"));
                            String player = null;
                            String tournament= null;
                            String season = null;
                            // Capitalized keys are checked after lowercase ones, so when both
                            // spellings are present the capitalized value wins; for example
                            // {"player":"p1","Player":"p2"} yields p2.
                            if (playerConfig.containsKey("player")) {
                                player = (String) playerConfig.get("player");
                            }
                            if (playerConfig.containsKey("Player")){
                                player = (String) playerConfig.get("Player");
                            }

                            if (playerConfig.containsKey("tournament")){
                                tournament = (String) playerConfig.get("tournament");
                            }

                            if (playerConfig.containsKey("Tournament")){
                                tournament = (String) playerConfig.get("Tournament");
                            }

                            if (playerConfig.containsKey("season")){
                                season = (String) playerConfig.get("season");
                            }
                            if (playerConfig.containsKey("Season")){
                                season = (String) playerConfig.get("Season");
                            }


                            // Only the lowercase "type" key is read, and it defaults to football.
                            // So {"player":"p1","tournament":"t1"} ends with id=p1,
                            // tournamentId=t1, seasonId=null and sportType=football.
                            String type = (String) playerConfig.get("type");
                            if (type == null) {
                                type = "football";
                            }
                            sportType = type;
                            tournamentId = tournament;
                            seasonId = season;
                            id = player;
                            Log.d(TAG, "TEST_TEST " + type + " " + detailType);
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            } else if(detailType!=null && detailType.equalsIgnoreCase("team")){
                // The team URI form mirrors the player one but binds TeamDetailConfiguration and
                // takes the id after the "teams" segment. Because the season part is optional,
                // seasonId is left unchanged when it is absent.
                if (teamDetails.matcher(id).find()) {
                    if (configuration!=null){
                        try {
                            TeamDetailConfiguration moduleConfig = mapper.readValue(mapper.writeValueAsString(configuration.getBaseConfig()), TeamDetailConfiguration.class);
                            sportType = moduleConfig.getSportType();
                            Uri uriDetail = Uri.parse(id);
                            for (String segment:uriDetail.getPathSegments()){
                                if (segment.equalsIgnoreCase("tournaments")) {
                                    int index = uriDetail.getPathSegments().indexOf(segment);
                                    try {
                                        if (uriDetail.getPathSegments().get(index + 1) != null) {
                                            tournamentId = uriDetail.getPathSegments().get(index + 1);
                                        }
                                    } catch (IndexOutOfBoundsException e){
                                        e.printStackTrace();
                                    }
                                } else if (segment.equalsIgnoreCase("seasons")) {
                                    int index = uriDetail.getPathSegments().indexOf(segment);
                                    try {
                                        if (uriDetail.getPathSegments().get(index + 1) != null) {
                                            seasonId = uriDetail.getPathSegments().get(index + 1);
                                        }
                                    } catch (IndexOutOfBoundsException e){
                                        e.printStackTrace();
                                    }
                                } else if (segment.equalsIgnoreCase("teams")) {
                                    int index = uriDetail.getPathSegments().indexOf(segment);
                                    try {
                                        if (uriDetail.getPathSegments().get(index + 1) != null) {
                                            id = uriDetail.getPathSegments().get(index + 1);
                                        }
                                    } catch (IndexOutOfBoundsException e){
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    try {
                        // Same JSON handling as for players, except that "Tournament" is checked
                        // before "tournament". For the tournament, the lowercase key therefore
                        // wins when both spellings exist, while for team and season the
                        // capitalized key wins.
                        HashMap playerConfig = mapper.readValue(id, HashMap.class);
                        if (playerConfig != null) {
                            Log.d(TAG, "TEST_TEST " + mapper.writeValueAsString(playerConfig));
                            String team = null;
                            String tournament= null;
                            String season = null;
                            if (playerConfig.containsKey("team")) {
                                team = (String) playerConfig.get("team");
                            }
                            if (playerConfig.containsKey("Team")){
                                team = (String) playerConfig.get("Team");
                            }
                            if (playerConfig.containsKey("Tournament")){
                                tournament = (String) playerConfig.get("Tournament");
                            }
                            if (playerConfig.containsKey("tournament")){
                                tournament = (String) playerConfig.get("tournament");
                            }
                            if (playerConfig.containsKey("season")){
                                season = (String) playerConfig.get("season");
                            }
                            if (playerConfig.containsKey("Season")){
                                season = (String) playerConfig.get("Season");
                            }

                            // A missing type defaults to football, as in the player branch.
                            String type = (String) playerConfig.get("type");
                            if (type != null) {
                                sportType = type;
                            } else {
                                sportType = "football";
                            }

                            tournamentId = tournament;
                            seasonId = season;
                            id = team;
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }

        }
        // Runs on every path through getBundle, including failed parsing; selectDetail decides
        // whether anything is shown.
        selectDetail(configuration);
    }


    /**
     * The view will show the correct detail view depends on the sport type
     * (football, baseball, ...)
     */
    private void selectDetail() {
        // getActivity() must be non-null, so this needs the fragment still attached when the
        // background task runs. The football fragments are created here without a configuration,
        // unlike in the overload below.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (sportType!=null && detailType!=null) {
            // Comparisons ignore case. Only football gets real views, and a football detailType
            // other than player or team replaces nothing; baseball and every other sport get
            // NotSupportedViewFragment.
            if (sportType.equalsIgnoreCase("football")) {
                if (detailType.equalsIgnoreCase("player")) {
                    fragmentManager.beginTransaction().replace(R.id.fragment_sports_details_frame, PlayerFootballFragment.newInstance(tournamentId,seasonId,id)).commit();
                    // The analytics event is recorded only after a football detail fragment is
                    // committed, and it carries the parsed id.
                    FXAnalytics.trackAppEvent("ContentView","Player", id);
                } else if (detailType.equalsIgnoreCase("team")) {
                    fragmentManager.beginTransaction().replace(R.id.fragment_sports_details_frame, TeamFootballFragment.newInstance(tournamentId,seasonId,id)).commit();
                    FXAnalytics.trackAppEvent("ContentView","Team", id);
                }
            }else if (sportType.equalsIgnoreCase("baseball")) {
                Log.d(TAG,"selectDetail baseball");
                fragmentManager.beginTransaction().replace(R.id.fragment_sports_details_frame, NotSupportedViewFragment.newInstance()).commit();
            } else {
                Log.d(TAG,"selectDetail else");
                fragmentManager.beginTransaction().replace(R.id.fragment_sports_details_frame, NotSupportedViewFragment.newInstance()).commit();
            }
        } else {
            // Reached when sportType or detailType is null, for example after a failed parse; the
            // frame keeps whatever it already shows.
            Log.d(TAG,"Select detail else");
        }
    }

    /**
     * The view will show the correct detail view depends on the sport type
     * (football, baseball, ...) using the configuration
     */
    private void selectDetail(FxBaseModuleConfiguration configuration) {
        // Same decision table as selectDetail(), but the configuration is passed on to the
        // football fragments.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (sportType!=null && detailType!=null) {
            if (sportType.equalsIgnoreCase("football")) {
                if (detailType.equalsIgnoreCase("player")) {
                    fragmentManager.beginTransaction().replace(R.id.fragment_sports_details_frame, PlayerFootballFragment.newInstance(tournamentId,seasonId,id,configuration)).commit();
                    FXAnalytics.trackAppEvent("ContentView","Player", id);
                } else if (detailType.equalsIgnoreCase("team")) {
                    fragmentManager.beginTransaction().replace(R.id.fragment_sports_details_frame, TeamFootballFragment.newInstance(tournamentId,seasonId,id,configuration)).commit();
                    FXAnalytics.trackAppEvent("ContentView","Team", id);
                }
            }else if (sportType.equalsIgnoreCase("baseball")) {
                Log.d(TAG,"selectDetail baseball");
                fragmentManager.beginTransaction().replace(R.id.fragment_sports_details_frame, NotSupportedViewFragment.newInstance()).commit();
            } else {
                Log.d(TAG,"selectDetail else");
                fragmentManager.beginTransaction().replace(R.id.fragment_sports_details_frame, NotSupportedViewFragment.newInstance()).commit();
            }
        } else {
            Log.d(TAG,"Select detail else");
        }
    }
}
