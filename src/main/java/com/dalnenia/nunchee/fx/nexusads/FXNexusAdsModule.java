/*
 * Shows AppNexus banner or interstitial ads, chosen by the type string passed to loadView. Each
 * load turns the base configuration map into an FXNexusAdsConfiguration through a Jackson round
 * trip, uses the campaign id as the placement id and attaches an AdListener. A banner is added at
 * the bottom of the given RelativeLayout and, if a duration is set, destroyed by a Timer once it
 * loads. An interstitial is loaded, shown when its listener reports it loaded, and invalidated by
 * a Timer unless it was collapsed first. The fields bav and iav hold the latest views, and the
 * interstitial listener reads and clears iav.
 */
package com.dalnenia.nunchee.fx.nexusads;

import android.util.Log;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.appnexus.opensdk.AdListener;
import com.appnexus.opensdk.AdView;
import com.appnexus.opensdk.BannerAdView;
import com.appnexus.opensdk.InterstitialAdView;
import com.appnexus.opensdk.ResultCode;
import com.appnexus.opensdk.transitionanimation.TransitionDirection;
import com.appnexus.opensdk.transitionanimation.TransitionType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FXBaseCompatModule;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class FXNexusAdsModule extends FXBaseCompatModule {

    private static final String TAG = "FXNexusAdsModule";
    private static final String BANNER = "nexusads_banner";
    /**
     * Holds the latest banner view; each loadBannerAd call replaces it.
     */
    private BannerAdView bav;
    /**
     * Holds the latest interstitial view. The listener's collapse handler sets it to null, and the
     * timer checks it before invalidating.
     */
    InterstitialAdView iav;
    private static final String INTERSTITIAL = "nexusads_interstitial";


    @Override
    public Fragment build(String type, FxBaseModuleConfiguration baseConfiguration, String codeApp, String codeLang, String code, String userId) {
        // Don't need to use this method because we don't have to load fragments in this module
        return null;
    }

    /**
     * Calls the base implementation and TransitionsIntents.stopLoading, then dispatches on type
     * ignoring case. For example, NEXUSADS_BANNER goes to loadBannerAd, and any other type gets no
     * ad.
     */
    @Override
    public void loadView(final AppCompatActivity activity, RelativeLayout exoplayerLayout, String type, String urlApp, FxBaseModuleConfiguration baseConfiguration) {
        super.loadView(activity, exoplayerLayout, type, urlApp, baseConfiguration);
        TransitionsIntents.stopLoading();
        if (type.equalsIgnoreCase(BANNER)) {
            loadBannerAd(activity, exoplayerLayout, type, urlApp, baseConfiguration);
        }
        else if (type.equalsIgnoreCase(INTERSTITIAL)){
            loadInterstitialAd(activity, exoplayerLayout, type, urlApp, baseConfiguration);
        }

    }


    /**
     * Hands the base class the two type strings this module answers to, which are the same ones
     * loadView compares against.
     */
    public FXNexusAdsModule() {
        super(new ArrayList<String>() {{
            add(FXNexusAdsModule.BANNER);
            add(FXNexusAdsModule.INTERSTITIAL);
        }});
    }

    /**
     * Builds a bottom-aligned banner from the configuration map and adds it to exoplayerLayout.
     * With a null map nothing happens, and a map that Jackson cannot bind ends in a printed stack
     * trace with no view added.
     */
    public void loadBannerAd (final AppCompatActivity activity, RelativeLayout exoplayerLayout, String type, String urlApp, FxBaseModuleConfiguration baseConfiguration) {
        HashMap<String, Object> baseModuleMap = baseConfiguration.getBaseConfig();
        if (baseModuleMap != null) {
            ObjectMapper mapper = new ObjectMapper();
            try {
                // Serializing the map and reading it back converts its untyped values into a typed
                // FXNexusAdsConfiguration.
                String nexusAdsConfiguration = mapper.writeValueAsString(baseModuleMap);
                final FXNexusAdsConfiguration fxNexusAdsConfiguration = mapper.readValue(nexusAdsConfiguration, FXNexusAdsConfiguration.class);
                //Create a banner ad view object
                bav = new BannerAdView(activity);
                // The campaign's _id serves as the placement id.
                bav.setPlacementID(fxNexusAdsConfiguration.getAdCampaign().get_id());
                bav.setShouldServePSAs(true);
                bav.setOpensNativeBrowser(true);
                bav.setTransitionDirection(TransitionDirection.UP);
                bav.setTransitionType(TransitionType.MOVEIN);

                // Transition Customizations
                bav.setTransitionDuration(500);

                // Requests a 300 by 50 ad and lets it be resized to fit the container built below.
                bav.setAdSize(300,50);
                bav.setResizeAdToFitContainer(true);


                // Every handler logs its event, but only onAdLoaded acts: it checks the view and
                // schedules its removal.
                AdListener listener = new AdListener() {

                    /*
                     * Function to be called when the request for an ad fails.
                     * @param AdView
                     */
                    public void onAdRequestFailed(AdView adView, ResultCode errorCode) {
                        //If ad does not load, function call ends here
                        if (errorCode == null) {
                            Log.d(TAG, "onAdRequestFailed: ");
                        } else {
                            Log.d(TAG, "onAdRequestFailed: " + errorCode);
                        }
                    }

                    /*
                     * Function to be called once an ad returns sucessfully from the MS server.
                     * @param AdView
                     */
                    public void onAdLoaded(AdView adView) {
                        Log.d(TAG, "onAdLoaded: ");

                        // The cast holds because this listener is set only on a BannerAdView; this
                        // local variable shadows the iav field.
                        final BannerAdView iav = (BannerAdView) adView;


                        //if the ad is not shown yet, load it again
                        if (!iav.isShown()) {
                            iav.loadAd();
                        }

                        if (activity != null && iav != null) {
                            // A timer is scheduled only when a duration is configured; for
                            // example, a duration of 8 gives 8 * 1000 = 8000 ms before destroy.
                            if (fxNexusAdsConfiguration.getDuration() != null) {
                                int duration = 5000;
                                if (fxNexusAdsConfiguration.getDuration() != null)
                                    duration = fxNexusAdsConfiguration.getDuration() * 1000;

                                // destroy the banner once the configured duration has elapsed
                                Timer t = new Timer();
                                TimerTask mTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        // Timer runs its task on its own background thread, so
                                        // destroy is posted to the UI thread, where views must be
                                        // touched.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (activity != null && iav != null) {
                                                    iav.destroy();
                                                }
                                            }
                                        });
                                    }
                                };
                                // One-shot: the task runs once after the delay.
                                t.schedule(mTask, duration);
                            }

                        }
                    }


                    public void onAdExpanded(AdView adView) {
                        Log.d(TAG, "onAdExpanded: ");
                    }

                    public void onAdCollapsed(AdView adView) {
                        Log.d(TAG, "onAdCollapsed: ");
                    }

                    public void onAdClicked(AdView bannerAdView) {
                        Log.d(TAG, "onAdClicked: ");
                    }
                };

                bav.setAdListener(listener);

                //Create the parameters to make the ad fit the screen
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        Utilities.getScreenWidth(),
                        ((int) Utilities.convertDpToPixel(75)));

                // The params span the full screen width and 75 dp converted to pixels, pinned to
                // the bottom of the parent layout.
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                bav.setLayoutParams(params);

                //Add the view to the parent here
                exoplayerLayout.addView(bav);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Loads an interstitial for the campaign's placement id and stores it in iav. The view is
     * shown from the listener once it loads, not here. A null map or a binding error behaves as in
     * loadBannerAd.
     */
    public void loadInterstitialAd(final AppCompatActivity activity, final RelativeLayout exoplayerLayout, String type, String urlApp, FxBaseModuleConfiguration baseConfiguration) {
        HashMap<String, Object> baseModuleMap = baseConfiguration.getBaseConfig();
        if (baseModuleMap != null) {
            ObjectMapper mapper = new ObjectMapper();
            try {
                String nexusAdsConfiguration = mapper.writeValueAsString(baseModuleMap);
                final FXNexusAdsConfiguration fxNexusAdsConfiguration = mapper.readValue(nexusAdsConfiguration, FXNexusAdsConfiguration.class);
                //Create an interstitial ad view object
                iav = new InterstitialAdView(activity);
                iav.setPlacementID(fxNexusAdsConfiguration.getAdCampaign().get_id());
                iav.setOpensNativeBrowser(true);

                AdListener listener = new AdListener() {
                    /*
                     * Function to be called when the request sent to the server is not successful.
                     * @param  AdView
                     *
                     * Note: not necessarily part of the Ad lifecycle.
                     */
                    public void onAdRequestFailed(AdView arg0, ResultCode arg1) {
                        //If ad does not load, function ends here
                        Log.d(TAG, "onAdRequestFailed: " + arg1);

                    }

                    /*
                     * Function to be called when an ad is succesfully loaded from the server.
                     * @param  AdView
                     */
                    public void onAdLoaded(AdView arg0) {
                        // If an ad is successfully loaded, show the ad to the user
                        Log.d(TAG, "onAdLoaded: ");

                        // The cast holds because this listener is attached only to an
                        // InterstitialAdView.
                        InterstitialAdView interstitialAdView = (InterstitialAdView) arg0;
                        interstitialAdView.show();

                        // Checks the iav field rather than the local view, so no timer starts once
                        // the collapse handler has cleared it.
                        if (activity != null && iav != null) {

                            // Without a configured duration the interstitial is invalidated after
                            // 5000 ms; with a duration of 3 the delay is 3 * 1000 = 3000 ms.
                            int duration = 5000;
                            if (fxNexusAdsConfiguration.getDuration() != null)
                                duration = fxNexusAdsConfiguration.getDuration() * 1000;

                            // invalidate the interstitial once the configured duration has elapsed
                            Timer t = new Timer();
                            TimerTask mTask = new TimerTask() {
                                @Override
                                public void run() {
                                    // Posted to the UI thread because the Timer fires on its own
                                    // thread.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Rechecks the field when the timer fires, so
                                            // invalidate is skipped if the collapse handler
                                            // cleared it during the delay.
                                            if (activity != null && iav != null) {
                                                iav.invalidate();
                                            }
                                        }
                                    });
                                }
                            };
                            t.schedule(mTask, duration);
                        }

                    }



                    /*
                     * Function to be called when an ad has been expaned.
                     * @param  AdView
                     */
                    public void onAdExpanded(AdView arg0) {
                        Log.d(TAG, "onAdExpanded: ");
                    }

                    /*
                     * Function to be called when an ad has been collapsed.
                     * @param  AdView
                     */
                    public void onAdCollapsed(AdView arg0) {
                        Log.d(TAG, "onAdCollapsed: ");
                        // Collapsing ends the ad: the view is destroyed and told its activity is
                        // going away, and the field is cleared so pending timers skip it.
                        arg0.destroy();
                        arg0.activityOnDestroy();
                        iav = null;

                    }

                    /*
                     *Function to be called when the user has clicked on the ad.
                     * @param  AdView
                     */
                    public void onAdClicked(AdView arg0) {
                        Log.d(TAG, "onAdClicked: ");
                    }
                };

                iav.setAdListener(listener);

                // Starts the request; nothing is displayed until onAdLoaded calls show.
                iav.loadAd();


            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
