/*
 * Builds the commerce screen fragment for a requested module name. The constructor hands the base
 * class the three names this module handles. build then matches the requested name against those
 * names, ignoring case, and returns null for any other name.
 */
package com.dalnenia.nunchee.fx.commerce;

import com.google.gson.Gson;
import com.dalnenia.nunchee.fx.commerce.fragments.FirstFragment;
import com.dalnenia.nunchee.fx.commerce.fragments.SecondFragment;
import com.dalnenia.nunchee.fx.commerce.fragments.orders.OrdersRecordFragment;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FXBaseCompatModule;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;

import java.util.ArrayList;

public class FXCommerceModule extends FXBaseCompatModule {
    private static final String TAG = "FXCommerceModule";
    public FXCommerceModule()
    {
        // The list is an anonymous ArrayList subclass that is filled in its initializer block.
        super(new ArrayList<String>(){{
            add(FIRST);
            add(SECOND);
            add(ORDERS_RECORD);
        }});
    }

    public final static String FIRST="ProductViewController";
    public final static String SECOND="AlertPaymentViewController";
    public final static String ORDERS_RECORD="OrdersRecordList";
    @Override
    public NuncheeBaseFragment build(String module, FxBaseModuleConfiguration fxBaseModuleConfiguration, String s, String title, String subtitle, String url) {
        // The instanceof test fails only when the configuration is null, so a null configuration
        // yields null.
        if(fxBaseModuleConfiguration instanceof FxBaseModuleConfiguration) {
            if (module.equalsIgnoreCase(FIRST)){
                return FirstFragment.newInstance(fxBaseModuleConfiguration,s,title,subtitle,url);
            }else if (module.equalsIgnoreCase(SECOND)){
                return SecondFragment.newInstance(fxBaseModuleConfiguration,s,title,subtitle,url);
            }else if (module.equalsIgnoreCase(ORDERS_RECORD)){
                // The orders screen takes only the base configuration, serialized to JSON; the s,
                // title, subtitle and url arguments are not passed to it.
                return OrdersRecordFragment.newInstance(new Gson().toJson(fxBaseModuleConfiguration.getBaseConfig()));
            }
        }
        return null;
    }
}
