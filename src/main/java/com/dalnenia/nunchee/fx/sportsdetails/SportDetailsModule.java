/*
 * Turns a string key into a sports detail fragment. build compares the key, ignoring case, with
 * three keys and calls one helper for each. The football helper round-trips the base configuration
 * through Jackson before it creates FootballDetailFragment. The player and team helpers pass the
 * serialized view model to DetailFragment along with the type string player or team. A helper that
 * throws returns null, and so does an unknown key.
 */
package com.dalnenia.nunchee.fx.sportsdetails;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FXBaseCompatModule;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.sportsdetails.Detail.Football.FootballDetailFragment;
import com.dalnenia.nunchee.fx.sportsdetails.Fragments.DetailFragment;
import com.dalnenia.nunchee.fx.sportsdetails.ModuleConfiguration.SportDetailsConfiguration;

import java.util.ArrayList;

public class SportDetailsModule extends FXBaseCompatModule {

    /**
     * These three keys are the values build matches and also the list passed to the superclass
     * constructor.
     */
    public static String FOOTBALL_DETAILS = "SportsDetails";
    public static String PLAYER_DETAILS = "PlayerDetails";
    public static String TEAM_DETAILS = "TeamDetails";
    private static final String TAG = "SportDetailsModule";

    @Override
    public Fragment build(String key, FxBaseModuleConfiguration baseConfig, String extras, String serializedVM, String serializedExtras, String query) {
        Log.d(TAG, "build " + key + " " + extras + " serializedExtras " + serializedVM);
        // key must not be null here, or equalsIgnoreCase throws a NullPointerException. Because
        // case is ignored, sportsdetails also selects the football path.
        if (key.equalsIgnoreCase(FOOTBALL_DETAILS)) {
            return getSportDetailFragment(key, baseConfig,
                    extras, serializedVM, query);

        } else if (key.equalsIgnoreCase(PLAYER_DETAILS)) {
            Log.d(TAG, "build player details");
            return getPlayerDetailFragment(key, extras, serializedVM, baseConfig, query);
        } else if (key.equalsIgnoreCase(TEAM_DETAILS)) {
            return getTeamDetailFragment(key, baseConfig,
                    extras, serializedVM, query);
        } else {
            // An unrecognised key returns null, so callers must be ready for no fragment.
            return null;
        }
    }

    public SportDetailsModule(){
        // An anonymous ArrayList with an instance initializer builds the key list in the order
        // football, player, team.
        super(new ArrayList<String>(){{
            add(FOOTBALL_DETAILS);
            add(PLAYER_DETAILS);
            add(TEAM_DETAILS);
        }});
    }

    private NuncheeBaseFragment getSportDetailFragment(String key, FxBaseModuleConfiguration baseConfig, String extras, String serializedVM, String query) {
        try {
            Log.d(TAG, "getSportDetailFragment ");
            ObjectMapper objectMapper = new ObjectMapper();
            // Writes the base config to JSON and reads it back as SportDetailsConfiguration. A
            // null baseConfig, or JSON fields the target class does not map (rejected by Jackson's
            // default settings), throws, and the catch then returns null.
            String baseconfigs = objectMapper.writeValueAsString(baseConfig.getBaseConfig());
            SportDetailsConfiguration configs = objectMapper.readValue(baseconfigs, SportDetailsConfiguration.class);
            return FootballDetailFragment.newInstance(serializedVM, baseConfig, extras);
        } catch (Exception e) {
            Log.d(TAG, "exception");
            e.printStackTrace();
            return null;
        }
    }

    private NuncheeBaseFragment getPlayerDetailFragment(String key, String extras, String serialized, FxBaseModuleConfiguration baseConfig, String query) {
        try {
            Log.d(TAG, "getPlayerDetailFragment ");
            ObjectMapper objectMapper = new ObjectMapper();

            // Only a non-null serialized model produces a DetailFragment. A null model returns
            // null without any exception.
            if (serialized!=null && serialized!=null) {
                return DetailFragment.newInstance(serialized, baseConfig, "player");
            } else
                return null;

        } catch (Exception e) {
            Log.d(TAG, "exception");
            e.printStackTrace();
            return null;
        }
    }

    private NuncheeBaseFragment getTeamDetailFragment(String key, FxBaseModuleConfiguration baseConfig, String extras, String serializedVM, String query) {
        try {
            Log.d(TAG, "getTeamDetailFragment ");
            ObjectMapper objectMapper = new ObjectMapper();
            // Uses the same guard as the player path; the only difference is that this one passes
            // team.
            if (serializedVM!=null && serializedVM!=null)
                return DetailFragment.newInstance(serializedVM, baseConfig, "team");
            else
                return null;

        } catch (Exception e) {
            Log.d(TAG, "exception");
            e.printStackTrace();
            return null;
        }
    }
}
