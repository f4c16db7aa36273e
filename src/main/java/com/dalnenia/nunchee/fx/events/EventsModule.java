/*
 * Module factory for the EventsList type: when the requested type matches case-insensitively,
 * build returns EventsFragment.newInstance with the configuration and ids, and otherwise null. The
 * constructor passes that single type name to the base class.
 */
package com.dalnenia.nunchee.fx.events;

import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FXBaseCompatModule;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.events.Fragments.EventsFragment;

import java.util.ArrayList;

public class EventsModule extends FXBaseCompatModule{

    public static final String EventModule = "EventsList";
    private static final String TAG = EventsModule.class.getSimpleName();

    public EventsModule() {
        super(new ArrayList<String>() {
            {
                add(EventModule);
            }
        });
    }

    @Override
    public NuncheeBaseFragment build(String type, FxBaseModuleConfiguration configuration, String entityId, String platformId, String uiTypeId, String logicTypeId) {
        // type must be non-null; configuration is forwarded as given, even when it is null.
        if (type.equalsIgnoreCase(EventModule)) {
            return EventsFragment.newInstance(configuration,  entityId, platformId, logicTypeId);
        }
        return null;
    }
}
