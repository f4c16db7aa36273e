/*
 * Jackson-readable base model holding a single type string; the constants give the JSON key "type"
 * and the known type values for navigation and ad props, and unknown JSON properties are ignored.
 */
package com.dalnenia.nunchee.fx.cinematics.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseProps {

    public final static String TYPE = "type";
    //Bottom Nav Bar
    public final static String BOTTOM_NAV = "BottomNavigation";
    public final static String DRAWER = "Drawer";
    public final static String NAV_BAR_BUTTON = "NavBarButton";
    public final static String LOGO = "Logo";
    public final static String NAV_BAR_SELECTOR = "NavBarSelector";

    //Ad Banner Props
    public final static String AD_INTERSTITIAL = "AdInterstitialProp";
    public final static String AD_BANNER = "AdBannerProp";


    String type;

    /**
     * The no-argument constructor is the one Jackson uses before calling setType.
     */
    public BaseProps(String type) { this.type = type; }

    public BaseProps() {
    }

    public String getType() { return type; }
    public void setType(String type) { this.type = type;}
}
