/*
 * Module that registers the component names "jwplayer" and "FXJWPlayer" with its base class. For
 * either name, matched ignoring case, it builds a JWPlayerComponentFragment and passes it the
 * stored license.
 */
package com.dalnenia.nunchee.jwplayer;

import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FXBaseCompatModule;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.jwplayer.Components.JWPlayerComponentFragment;

import java.util.ArrayList;

public class JWPlayerModule extends FXBaseCompatModule {

    public static final String JWPLAYER = "jwplayer";
    public static final String JWPLAYER_ALT = "FXJWPlayer";
    /**
     * Stays null when the no-argument constructor is used, and is then passed on as null.
     */
    private String license;


    @Override
    public NuncheeBaseFragment build(String component,FxBaseModuleConfiguration model, String repositoryId,String episodeId,String screenId,String transactionId) {
        // A null component throws here; any name other than the two constants yields null.
        if (component.equalsIgnoreCase(JWPLAYER) || component.equalsIgnoreCase(JWPLAYER_ALT)) {
            return JWPlayerComponentFragment.newInstance(model, repositoryId, episodeId,transactionId,license);
        }

        return null;
    }

    public JWPlayerModule() {
        // Anonymous ArrayList subclass whose initializer block adds both names.
        super(new ArrayList<String>() {{
            add(JWPLAYER);
            add(JWPLAYER_ALT);
        }});
    }

    public JWPlayerModule(String license) {
        super(new ArrayList<String>() {{
            add(JWPLAYER);
            add(JWPLAYER_ALT);
        }});

        this.license = license;
    }
}
