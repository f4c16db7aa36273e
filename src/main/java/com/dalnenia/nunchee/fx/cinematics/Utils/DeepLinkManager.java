/*
 * Maps a deep link string to a local broadcast action by testing it against a fixed list of
 * regular expressions. getDeepLinkTransitions takes the first pattern that occurs anywhere in the
 * link and builds the action from the view id at the same index. defineDeepLinkTransitions sends
 * that action with the link attached, and isValidDeepLink only reports whether an action was
 * found.
 */
package com.dalnenia.nunchee.fx.cinematics.Utils;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalnenia.nunchee.fx.core.FXCoreApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeepLinkManager {

    private static final String TAG = DeepLinkManager.class.getSimpleName();

    private static final String MEDIA_ID = "VideoPlayer";
    private static final String EVENT_ID = "EventsList";
    private static final String NEWS_DETAILS_ID = "NewsDetail";
    private static final String NEWS_LIST_ID = "NewsList";
    private static final String TABLE_ID = "Table";
    private static final String FX_PLAYLIST_ID = "FXPlaylist";
    private static final String SPORT_DETAILS_ID = "SportsDetails";
    private static final String PLAYER_DETAILS_ID = "PlayerDetails";
    private static final String TEAMS_DETAILS_ID = "TeamDetails";
    private static final String OTT_DETAILS_ID = "OttDetail";

    // Reg-exp defined for each part
    private static final String MEDIA_REGAX = "/media/[0-9a-fA-F]{24}";
    /**
     * Matches /events at the end of the text or followed by a query. "/events?date=1" matches, but
     * "/events/<id>/details" does not, so it falls through to SPORT_DETAILS_REGAX.
     */
    private static final String EVENT_REGAX= "(/events$)|(/events\\?(.*?))";
    private static final String NEWS_DETAILS_REGAX = "/news/[0-9a-fA-F]{24}";
    private static final String NEWS_LIST_REGAX = "(/news$)|(/news\\?(.*?))";
    private static final String FX_PLAYLIST_REGAX = "/playlist/[0-9a-fA-F]{24}";
    private static final String SPORT_DETAILS_REGAX = "/events/[0-9a-fA-F]{24}/details";
    private static final String TABLE_REGAX = "/tables/[0-9a-fA-F]{24}";
    /**
     * The seasons segment is optional, so a player link may name a tournament alone, or a
     * tournament and a season, before the player id.
     */
    private static final String PLAYER_DETAILS_REGAX = "/tournaments/[0-9a-fA-F]{24}(/seasons/[0-9a-fA-F]{24})?/players/[0-9a-fA-F]{24}/details";
    private static final String TEAMS_DETAILS_REGAX = "/tournaments/[0-9a-fA-F]{24}(/seasons/[0-9a-fA-F]{24})?/teams/[0-9a-fA-F]{24}/details";
    /**
     * This pattern starts without a slash, so "contents/<id>/details" matches wherever it appears
     * in the link.
     */
    private static final String OTT_DETAILS_REGAX = "contents/[0-9a-fA-F]{24}/details";

    /**
     * Patterns are tried in this order, and the first hit wins. Index i here pairs with index i in
     * mViewsId, so both arrays must be edited together.
     */
    private static final String[] regax =
                                    {
                                        MEDIA_REGAX,
                                        EVENT_REGAX,
                                        NEWS_DETAILS_REGAX,
                                        NEWS_LIST_REGAX,
                                        FX_PLAYLIST_REGAX,
                                        OTT_DETAILS_REGAX,
                                        TABLE_REGAX,
                                        SPORT_DETAILS_REGAX,
                                        PLAYER_DETAILS_REGAX,
                                        TEAMS_DETAILS_REGAX
                                    };

    private static final String[] mViewsId =
                                    {
                                        MEDIA_ID,
                                        EVENT_ID,
                                        NEWS_DETAILS_ID,
                                        NEWS_LIST_ID,
                                        FX_PLAYLIST_ID,
                                        OTT_DETAILS_ID,
                                        TABLE_ID,
                                        SPORT_DETAILS_ID,
                                        PLAYER_DETAILS_ID,
                                        TEAMS_DETAILS_ID
                                    };

    public static String getDeepLinkTransitions(String deepLink) {
        //returns the transition of the first regex found in the deepLink
        if (regax.length == mViewsId.length)
            for(int i = 0; i < regax.length;i++){
                Pattern pattern = Pattern.compile(regax[i]);
                Matcher matcher = pattern.matcher(deepLink.toString());
                if (matcher.find()){
                    // Broadcast action for the matching view
                    return String.format("com.dalnenia.nunchee.fx.core.FXDeepLinkNotification.%s",mViewsId[i]);
                }
            }
        return null;
    }

    /**
     * deepLink must be non-null, since toString runs before any check. On a match, the link is
     * logged and then broadcast within the process under the key "extras" to receivers registered
     * for that action. With no match, nothing is sent.
     */
    public static void defineDeepLinkTransitions(String deepLink) {

        String transition =getDeepLinkTransitions(deepLink.toString());

        if (deepLink instanceof String && transition!=null){
            Log.e(TAG, "deepLink: " + deepLink);
            Log.e(TAG, "transition: " + transition);
            Intent intent = new Intent(transition);
            intent.putExtra("extras", deepLink.toString());
            LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).sendBroadcast(intent);
        }

    }

    /**
     * Returns true exactly when getDeepLinkTransitions finds a matching pattern. A null link
     * throws for the same reason as in defineDeepLinkTransitions.
     */
    public static boolean isValidDeepLink(String deepLink){

        String transition =getDeepLinkTransitions(deepLink.toString());

        return (deepLink instanceof String && transition!=null);
    }

}
