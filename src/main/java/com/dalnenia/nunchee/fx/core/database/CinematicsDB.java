package com.dalnenia.nunchee.fx.core.database;

import com.dalnenia.nunchee.fx.core.FXCoreApplication;

/**
 * Local copy of the film (the cinematics JSON) and of the api key it was downloaded with.
 */
public class CinematicsDB {

    /**
     * Stores a newly downloaded film; its version is the api key the app is using.
     *
     * @param film JSON of the film
     */
    public static void newFilm(String film) {
        FXConfigurationDBHelper helper = new FXConfigurationDBHelper(FXCoreApplication.getAppContext());
        try {
            helper.saveValue(FXConfigurationDBHelper.KEY_FILM, film);
            helper.saveValue(FXConfigurationDBHelper.KEY_FILM_VERSION, FXCoreApplication.getInstance().getApiKey());
        } finally {
            helper.close();
        }
    }

    /**
     * @return JSON of the stored film, or null.
     */
    public static String getFilm() {
        FXConfigurationDBHelper helper = new FXConfigurationDBHelper(FXCoreApplication.getAppContext());
        try {
            return helper.getValue(FXConfigurationDBHelper.KEY_FILM);
        } finally {
            helper.close();
        }
    }

    /**
     * @return the api key the stored film was downloaded with, or null.
     */
    public static String getFilmVersion() {
        FXConfigurationDBHelper helper = new FXConfigurationDBHelper(FXCoreApplication.getAppContext());
        try {
            return helper.getValue(FXConfigurationDBHelper.KEY_FILM_VERSION);
        } finally {
            helper.close();
        }
    }
}
