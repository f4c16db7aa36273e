/*
 * Module factory that turns a type name into a fragment: build accepts only the EPG type, compared
 * case-insensitively, and hands the configuration and ids to FXEPGFragment.newInstance, while any
 * other type yields null. The constructor passes that one supported type name to the base class.
 */
package com.dalnenia.nunchee.fx.epg.module;

import android.util.Log;

import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FXBaseCompatModule;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.epg.fragments.FXEPGFragment;

import java.util.ArrayList;

public class FXEPGModule extends FXBaseCompatModule {

    public static final String EPG = "EPG";
    private static final String TAG = FXEPGModule.class.getSimpleName();

    @Override
    public NuncheeBaseFragment build(String type, FxBaseModuleConfiguration configuration, String entityId, String platformId, String uiTypeId, String logicTypeId) {
        Log.d(TAG, type + "");
        // instanceof is false for null, so this check also rejects a missing configuration; type
        // itself must be non-null or equalsIgnoreCase throws.
        if (configuration instanceof FxBaseModuleConfiguration && type.equalsIgnoreCase(EPG)) {
            Log.d(TAG, "epg");
            return getEPG(type, configuration, entityId, platformId, logicTypeId);
        }
        return null;
    }

    private NuncheeBaseFragment getEPG(String type, FxBaseModuleConfiguration configuration, String entityId, String platformId, String logicTypeId) {
        NuncheeBaseFragment fragment;
        FxBaseModuleConfiguration epgModuleConfiguration = configuration;
        fragment = FXEPGFragment.newInstance(epgModuleConfiguration, entityId, platformId, logicTypeId);
        return fragment;
    }

    public FXEPGModule() {
        // Double-brace initialization: an anonymous ArrayList subclass whose instance initializer
        // adds EPG, giving a one-element list.
        super(new ArrayList<String>() {
            {
                add(EPG);
            }
        });
    }
}
