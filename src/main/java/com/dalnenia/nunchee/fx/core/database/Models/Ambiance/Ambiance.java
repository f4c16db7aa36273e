/*
 * A Jackson bean for the look settings (a colour set, an indicator colour, regular and italic font
 * models and a String-to-Integer map) with two static calls that keep one copy of it as JSON under
 * KEY_AMBIANCE in the configuration database. Each call opens its own FXConfigurationDBHelper on
 * the application context and closes it in a finally block, so no helper outlives the call.
 * Unknown JSON properties are skipped when reading.
 */
package com.dalnenia.nunchee.fx.core.database.Models.Ambiance;

import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.database.FXConfigurationDBHelper;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FontModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Map;

/**
 * Look of the app (colours, fonts, time zones) as given by the film. The last one received is
 * stored so it is at hand before the film is read again.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Ambiance {
    private AmbianceColors colors;
    private NuncheeHexColor colorIndicator;
    private FontModel regularFontNames;
    private FontModel italicFontNames;
    private Map<String, Integer> customLocales;

    /**
     * Jackson needs this no-argument constructor to build the object before filling it through the
     * setters.
     */
    public Ambiance() {
    }

    public AmbianceColors getColors() {
        return colors;
    }

    public void setColors(AmbianceColors colors) {
        this.colors = colors;
    }

    public NuncheeHexColor getColorIndicator() {
        return colorIndicator;
    }

    public void setColorIndicator(NuncheeHexColor colorIndicator) {
        this.colorIndicator = colorIndicator;
    }

    public FontModel getRegularFontNames() {
        return regularFontNames;
    }

    public void setRegularFontNames(FontModel regularFontNames) {
        this.regularFontNames = regularFontNames;
    }

    public FontModel getItalicFontNames() {
        return italicFontNames;
    }

    public void setItalicFontNames(FontModel italicFontNames) {
        this.italicFontNames = italicFontNames;
    }

    public Map<String, Integer> getCustomLocales() {
        return customLocales;
    }

    public void setCustomLocales(Map<String, Integer> customLocales) {
        this.customLocales = customLocales;
    }

    /**
     * Stores the ambiance of the film.
     */
    public static void newAmbiance(Ambiance ambiance) {
        FXConfigurationDBHelper helper = new FXConfigurationDBHelper(FXCoreApplication.getAppContext());
        try {
            // writeValueAsString throws JsonProcessingException, which is an IOException, so a
            // bean Jackson cannot write is only printed and nothing is saved.
            helper.saveValue(FXConfigurationDBHelper.KEY_AMBIANCE, new ObjectMapper().writeValueAsString(ambiance));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            helper.close();
        }
    }

    /**
     * @return the stored ambiance, or null if none was stored.
     */
    public static Ambiance getAmbianceObject() {
        FXConfigurationDBHelper helper = new FXConfigurationDBHelper(FXCoreApplication.getAppContext());
        try {
            String json = helper.getValue(FXConfigurationDBHelper.KEY_AMBIANCE);
            // A missing key returns null without parsing, and unreadable JSON also ends in null
            // through the catch, so callers get the same result in both cases.
            return json != null ? new ObjectMapper().readValue(json, Ambiance.class) : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            helper.close();
        }
    }
}
