package com.dalnenia.nunchee.fx.core.datamodels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Campaign of an ad prop of a scene: either a module ("custom", shown by the module {@code viewId})
 * or a web page ("web", shown from {@code links[0].url}).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdCampaign {
    @JsonProperty("_id")
    private String id;
    private String description;
    private String type;
    private String viewId;
    private Link[] links;

    public AdCampaign() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public String getViewId() {
        return viewId;
    }

    public Link[] getLinks() {
        return links;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Link {
        private String url;

        public Link() {
        }

        public String getUrl() {
            return url;
        }
    }
}
