package com.dalnenia.nunchee.android.britishbasketballleague;

import android.os.Bundle;

import com.dalnenia.nunchee.fx.cinematics.Director;
import com.dalnenia.nunchee.fx.core.views.FXNuncheeSplashCompatActivity;

/**
 * Launcher: shows the splash while the film is downloaded and the session checked, then
 * starts the Director, which plays the first scene (or home with a valid session).
 */
public class britishbasketballleagueSplashActivity extends FXNuncheeSplashCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLogo(R.drawable.bbl_splash_logo);
        startApplication(getIntent(), Director.class, this);
    }

    @Override
    public void retry() {
        startApplication(getIntent(), Director.class, this);
    }
}
