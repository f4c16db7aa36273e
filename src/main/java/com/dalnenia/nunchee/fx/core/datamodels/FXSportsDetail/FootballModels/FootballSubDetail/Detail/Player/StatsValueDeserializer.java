package com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballSubDetail.Detail.Player;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Custom deserializer for a StatsValue that can come as a json element of type String or long,
 * wrapped into a map under the key "value".
 */

public class StatsValueDeserializer implements JsonDeserializer<StatsValue> {
    @Override
    public StatsValue deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        Log.d("StatsValueDeserializer", "json "+json);

        /**
         * Try catch block in case the StatsValue have a String format.
         */
        try {
            // For a JSON string or number this succeeds, so numbers end up here as their text, for
            // example 7 becomes "7". Only elements that cannot be read as a string reach the long
            // attempt.
            String currentValue = json.getAsString();
            if(currentValue !=null)
            {
                HashMap value = new HashMap();
                value.put("value", currentValue);

                StatsValue statsValue = new StatsValue();
                statsValue.setValue(value);
                return statsValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap newValue = null;
        /**
         * Try catch block in case the StatsValue have an Long format.
         */
        try {

            // The long is widened to double, so 7 is stored as 7.0.
            double currentValue = json.getAsLong();
            newValue = new HashMap();
            newValue.put("value", currentValue);

        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * The value map stays null if no accepted format was found.
         */
        StatsValue statsValue = new StatsValue();
        statsValue.setValue(newValue);
        return statsValue;
    }

}
