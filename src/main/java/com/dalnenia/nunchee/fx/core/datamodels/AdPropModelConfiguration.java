/*
 * Jackson maps an ad prop's JSON onto these fields and skips unknown keys. Apart from the campaign
 * setter, the class only exposes getters. The constants are the expected campaign type and display
 * mode strings.
 */
package com.dalnenia.nunchee.fx.core.datamodels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An ad prop ("AdBannerProp") of a scene: its campaign and how it is shown.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdPropModelConfiguration {
    /**
     * The two campaign type strings, followed by the two display mode strings that getMode can be
     * compared with.
     */
    public static final String CUSTOM = "custom";
    public static final String WEB = "web";
    public static final String MODE_BANNER = "banner";
    public static final String MODE_FULLSCREEN = "fullscreen";

    private AdCampaign adCampaign;
    private float aspectRatio;
    /**
     * Boxed, so a delay or duration the JSON omits stays null instead of becoming 0; aspectRatio,
     * by contrast, defaults to 0.
     */
    private Integer displayDelay;
    private Integer duration;
    private String mode;
    private boolean requiresManualClose;

    public AdPropModelConfiguration() {
    }

    public AdCampaign getAdCampaign() {
        return adCampaign;
    }

    public void setAdCampaign(AdCampaign adCampaign) {
        this.adCampaign = adCampaign;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public Integer getDisplayDelay() {
        return displayDelay;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getMode() {
        return mode;
    }

    public boolean isRequiresManualClose() {
        return requiresManualClose;
    }
}
