/*
 * Turns a route name into the fragment for that screen. The constructor hands the two route names,
 * content detail and home, to the base module. build matches the requested name against them,
 * ignoring case, and calls the matching fragment factory with the configuration, paging strings
 * and analytics info. It returns null for an unknown name, a null configuration, or when the
 * factory throws, so callers must be ready to get no fragment.
 */
package com.dalnenia.nunchee.fx.ott.Module;

import android.util.Log;

import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FXBaseCompatModule;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ContentDetailsVariants.ContentDetailFragment;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Views.OttHomeViewFragment;

import java.util.ArrayList;

public class OTTModule extends FXBaseCompatModule {

    public static final String PROGRAM_DETAIL = "OttDetail";
    public static final String OTT_HOME = "OttHome";
    private static final String TAG = "OTTModule";

    @Override
    public NuncheeBaseFragment build(String name,
                                     FxBaseModuleConfiguration fxBaseModuleConfiguration,
                                     String pageSize, String page, String contentType,
                                     String analyticsInfo) {

        // Concatenating with "" keeps a null name loggable as the text null.
        Log.d(TAG,""+name);
        // The parameter already has this type, so the test is false only for null; it just screens
        // out a missing configuration.
        if (fxBaseModuleConfiguration instanceof FxBaseModuleConfiguration) {

            // The match ignores case, so "ottdetail" or "OTTDETAIL" also selects the content
            // detail screen.
            if (name.equalsIgnoreCase(PROGRAM_DETAIL)) {
                Log.d(TAG,PROGRAM_DETAIL);
                return getProgramDetail(
                        name, fxBaseModuleConfiguration, pageSize, page, analyticsInfo);
            } else if (name.equalsIgnoreCase(OTT_HOME)) {
                Log.d(TAG,OTT_HOME);
                return getOTTHome(name, fxBaseModuleConfiguration, pageSize, page, analyticsInfo);
            }
        }
        return null;
    }

    private NuncheeBaseFragment getProgramDetail(String name,
                                                 FxBaseModuleConfiguration fxBaseModuleConfiguration,
                                                 String pageSize, String page, String analyticsInfo) {
        // Any exception from the factory is printed and turned into null rather than thrown.
        try {
            return ContentDetailFragment.newInstance(fxBaseModuleConfiguration, pageSize, page, analyticsInfo);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private NuncheeBaseFragment getOTTHome(String name,
                                           FxBaseModuleConfiguration fxBaseModuleConfiguration,
                                           String pageSize, String page, String analyticsInfo) {
        try {
            // Arguments go as page, pageSize, configuration, pageSize, analyticsInfo, an order
            // unlike the content detail factory's, so keep this call matched to newInstance's
            // parameters.
            return OttHomeViewFragment.Companion.newInstance(
                    page,
                    pageSize,
                    fxBaseModuleConfiguration,
                    pageSize,
                    analyticsInfo);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /*
     * POR AQUI SE REGISTRA EL/LOS ID DE LA RUTA
     * */
    public OTTModule() {
        // The anonymous ArrayList subclass adds both ids in an instance initializer; they must be
        // the same strings that build compares against.
        super(new ArrayList<String>() {
            {
                add(PROGRAM_DETAIL);
                add(OTT_HOME);
            }
        });
    }
}
