/*
 * Registers the "CarrierBilling" key with the base module class and builds its screen. build
 * compares the requested key case-insensitively and, on a match, passes the configuration and the
 * four tokens to CarrierBillingFragment.newInstance.
 */
package com.dalnenia.fx_android_carrier_billing;

import androidx.fragment.app.Fragment;

import com.dalnenia.fx_android_carrier_billing.Fragments.CarrierBillingFragment;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FXBaseCompatModule;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;

import java.util.ArrayList;

public class CarrierBillingModule extends FXBaseCompatModule {

    public static final String CARRIER_BILLING = "CarrierBilling";

    public CarrierBillingModule(){
        super(new ArrayList<String>(){{
            add(CARRIER_BILLING);
        }});
    }

    @Override
    public Fragment build(String moduleKey,
                          FxBaseModuleConfiguration configuration,
                          String userToken,
                          String profileToken,
                          String publicToken,
                          String platformId) {

        // Any other key returns null, so callers must treat null as an unknown module.
        if(moduleKey.equalsIgnoreCase(CARRIER_BILLING)){
            return CarrierBillingFragment.newInstance(configuration, userToken, profileToken, publicToken, platformId);
        }
        return null;
    }

}
