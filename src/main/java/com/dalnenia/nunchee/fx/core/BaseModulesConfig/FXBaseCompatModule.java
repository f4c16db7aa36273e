package com.dalnenia.nunchee.fx.core.BaseModulesConfig;

import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dalnenia.nunchee.fx.core.FXCoreApplication;

import java.util.ArrayList;

/**
 * Everything related with this framework must extend from this class! As it provides base methods
 * from scenes
 */

public abstract class FXBaseCompatModule {

    /**
     * The list is stored as given, not copied, so later changes by the caller show through
     * getModuleId.
     */
    private static final String TAG = "FXBaseCompatModule";

    //Primary ID of this module
    ArrayList<String> moduleId;

    public FXBaseCompatModule(){

    }

    public FXBaseCompatModule(ArrayList<String> moduleId){
      this.moduleId = moduleId;
    }


    public ArrayList<String> getModuleId() {
        return moduleId;
    }

    /** Asks framework for the Fragment of the registered module with the given id, or null if
     *  there is none.
     */
    public static Fragment getSceneFragment(String moduleId,
                                            FxBaseModuleConfiguration configuration,
                                            String actorId,
                                            String serializedExtras1,
                                            String serializedExtras2,
                                            String intentFilter) {
        // Lookup is by the exact id string in the compat module registry kept by
        // FXCoreApplication. An unregistered id gives null rather than an exception, so callers
        // must handle a null Fragment.
        FXBaseCompatModule module =  FXCoreApplication.getInstance().getAvailableCompatModules().get(moduleId);
        if(module != null) {
            // The requested id is passed on to build, so one module instance can tell apart the
            // ids it is registered under.
            return module.build(moduleId,configuration,actorId,serializedExtras1,serializedExtras2,intentFilter);
        }
        else return null;
    }

    /** Each module must implement how the main view must be created.
     * @param intentFilter  If your module's fragment must keep track of a sent action, it can use this
     *                      to register to the LocalBroadcastManager;
     *                      if not, test that the string its not null
     */
    public abstract Fragment build(String moduleId,
                                   FxBaseModuleConfiguration configuration,
                                   String actorId,
                                   String serializedExtras,
                                   String serializedExtras2,
                                   String intentFilter);

    //POR HACER: MÉTODO
    public void loadView(AppCompatActivity activity, RelativeLayout view, String idScreen, String moduleId, FxBaseModuleConfiguration configuration) {}

    /**
     * Does nothing when no compat module is registered under moduleId. Otherwise it defers to that
     * module's loadView, whose base version is empty.
     */
    public static void loadModuleView(AppCompatActivity activity, RelativeLayout view, String moduleId, FxBaseModuleConfiguration configuration, String idScreen, String serializedExtras1, String serializedExtras2){
        FXBaseCompatModule module =  FXCoreApplication.getInstance().getAvailableCompatModules().get(moduleId);
        if(module != null) {
             module.loadView(activity, view, moduleId, idScreen, configuration);
        }
    }

}
