/*
 * Jackson-mapped OTT playlist record holding an id and a title map; unknown JSON properties are
 * skipped when reading.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

/**
 * An OTT playlist of the catalogue.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OTTPlaylistModel {
    private String _id;
    private HashMap title;

    public OTTPlaylistModel() {
    }
}
