/*
 * Loads Google Mobile Ads publisher banner and interstitial ads through the module system. The
 * constructor registers the two module type names with the base class, and loadView routes each
 * call by that type. Each loader turns the untyped base config map into an FXNexusAdsConfiguration
 * by writing it to JSON with Jackson and reading it back. The ad unit id comes from the campaign's
 * _id. Banners are added to the given layout, interstitials show themselves once loaded, and build
 * supplies no fragment.
 */
package com.dalnenia.nunchee.fx.dfp;

import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FXBaseCompatModule;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FXDFPModule extends FXBaseCompatModule {


    /**
     * Module type names, registered in the constructor and matched case-insensitively in loadView.
     */
    private final static String BANNER = "dfp_banner";
    private final static String INTERSTITIAL = "dfp_interstitial";


    @Override
    public void loadView(AppCompatActivity parentActivity, RelativeLayout controlDeckLayout, String moduleType, String mediaName, FxBaseModuleConfiguration moduleTimeConfiguration) {
        super.loadView(parentActivity, controlDeckLayout, moduleType, mediaName, moduleTimeConfiguration);

        // Any other moduleType does nothing beyond the base loadView call.
        if(moduleType.equalsIgnoreCase(BANNER)){
            loadBannerAd(parentActivity, controlDeckLayout,  moduleTimeConfiguration);
        }else if(moduleType.equalsIgnoreCase(INTERSTITIAL)){
            loadInterstitialAd(parentActivity,  moduleTimeConfiguration);
        }


    }

    public void loadBannerAd(AppCompatActivity parentActivity, RelativeLayout controlDeckLayout, FxBaseModuleConfiguration moduleTimeConfiguration){

        HashMap config = moduleTimeConfiguration.getBaseConfig();

        // create a local object mapper instance
        ObjectMapper mapper = new ObjectMapper();

        // The round trip through a JSON string lets Jackson map the untyped HashMap onto
        // FXNexusAdsConfiguration, with unknown keys dropped by @JsonIgnoreProperties. A failed
        // conversion is caught as IOException and printed, and no banner is added.
        try {

            // convert the config map to a JSON string
            String string = mapper.writeValueAsString(config);
            // create a java object/class representation from the JSON
            FXNexusAdsConfiguration nexusAdsConfiguration = mapper.readValue(string, FXNexusAdsConfiguration.class);


            if(config != null){
                PublisherAdView mPublisherAdView= new PublisherAdView(parentActivity);
                // setAdSizes always puts AdSize.BANNER first, so the list is never empty.
                mPublisherAdView.setAdSizes(setAdSizes(nexusAdsConfiguration));
                mPublisherAdView.setAdUnitId(nexusAdsConfiguration.adCampaign._id);

                // full width, wrap content height, anchored to the bottom center
                RelativeLayout.LayoutParams mRelativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                mRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mRelativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mPublisherAdView.setLayoutParams(mRelativeLayoutParams);

                //set the view & load the ad
                mPublisherAdView.loadAd(new PublisherAdRequest.Builder().build());
                controlDeckLayout.addView(mPublisherAdView);

            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds the accepted banner sizes: BANNER first, SMART_BANNER when isSmart is set, then one
     * custom size for each entry of size that holds at least two numbers. The first number is the
     * width and the second the height; extra numbers are ignored and shorter entries skipped.
     * Example: isSmart false and size [[320,50],[300]] gives BANNER and 320x50.
     */
    public final AdSize[] setAdSizes(FXNexusAdsConfiguration configuration) {
        List<AdSize> sizes = new ArrayList<>();
        sizes.add(AdSize.BANNER);
        if(configuration.isSmart){
            sizes.add(AdSize.SMART_BANNER);
        }

        for (ArrayList<Integer> s : configuration.getSize()) {
            if(s.size() > 1){
                Integer i1 = s.get(0);
                Integer i2 = s.get(1);
                sizes.add(new AdSize(i1, i2));
            }
        }

        AdSize[] aSizes = new AdSize[ sizes.size() ];
        aSizes = sizes.toArray(aSizes);
        return aSizes;
    }

    public void loadInterstitialAd(AppCompatActivity parentActivity, FxBaseModuleConfiguration moduleTimeConfiguration){
        HashMap config = moduleTimeConfiguration.getBaseConfig();

        // create a local object mapper instance
        ObjectMapper mapper = new ObjectMapper();

        try {
            // convert the config map to a JSON string
            String string = mapper.writeValueAsString(config);
            // create a java object/class representation from the JSON
            FXNexusAdsConfiguration nexusAdsConfiguration = mapper.readValue(string, FXNexusAdsConfiguration.class);

            // Declared final so the anonymous listener can call show() on it.
            final PublisherInterstitialAd mPublisherInterstitialAd =new PublisherInterstitialAd(parentActivity);
            mPublisherInterstitialAd.setAdUnitId(nexusAdsConfiguration.getAdCampaign().get_id());

            // show the interstitial as soon as it is loaded
            mPublisherInterstitialAd.setAdListener(new AdListener() {
                // Shows the interstitial as soon as loading finishes, without waiting for any
                // further call.
                @Override public void onAdLoaded() {
                    mPublisherInterstitialAd.show();
                }
            });

            mPublisherInterstitialAd.loadAd(new PublisherAdRequest.Builder().build());

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Registers both type names with the base class through an anonymous ArrayList subclass filled
     * in an instance initializer.
     */
    public FXDFPModule() {
        super(new ArrayList<String>(){{
            add(BANNER);
            add(INTERSTITIAL);
        }});

    }


    /**
     * Returns null for every type, because these ads are placed by loadView rather than built as
     * fragments.
     */
    @Override
    public Fragment build(String moduleType, FxBaseModuleConfiguration moduleConfiguration, String eventID, String eventName, String itemName, String streamingURL){
        return null;
    }


}
