/*
 * Registers the name "exoplayer" with the base module and, when asked to build that name (ignoring
 * case), returns a new ExoPlayerFragment with the given configuration and identifiers; any other
 * name yields null.
 */
package com.fx.exoplayer;

import androidx.fragment.app.Fragment;

import com.fx.exoplayer.Fragments.ExoPlayerFragment;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FXBaseCompatModule;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;

import java.util.ArrayList;

public class ExoPlayerModule extends FXBaseCompatModule {

    public static final String VIDEO_PLAYER = "exoplayer";


    @Override
    public Fragment build(String name, FxBaseModuleConfiguration fxBaseConfiguration, String actorID, String slug, String extras, String finishTrigger) {
        if (name.equalsIgnoreCase(VIDEO_PLAYER)) {
            return ExoPlayerFragment.newInstance(fxBaseConfiguration, actorID, slug, extras, finishTrigger);
        }
        return null;
    }


    public ExoPlayerModule() {
        // The anonymous ArrayList holds exactly one entry, VIDEO_PLAYER.
        super(new ArrayList<String>() {
            {
                add(VIDEO_PLAYER);
            }
        });
    }
}
