/*
 * Holds a season's stats and id for Jackson to bind, ignoring unknown JSON keys; no accessors are
 * declared.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXEventsModels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.StatsModel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SeasonModel {

    StatsModel stats;
    String _id;
}
