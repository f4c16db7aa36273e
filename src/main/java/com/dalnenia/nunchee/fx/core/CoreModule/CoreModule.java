package com.dalnenia.nunchee.fx.core.CoreModule;

import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FXBaseCompatModule;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.CoreComponents.ForgotPassword.ForgotPasswordFragment;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.LoginViewFragment;
import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.View.RegisterComponentFragment;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectNotifications.Fragments.SelectNotificationsFragment;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Fragments.SelectTeamFragmentTest;
import com.dalnenia.nunchee.fx.core.CoreComponents.TournamentSelection.TournamentSelectionFragment;
import com.dalnenia.nunchee.fx.core.CoreComponents.Tutorial.TutorialFragment;
import com.dalnenia.nunchee.fx.core.components.login.onboarding.OnboardingFragment;
import com.dalnenia.nunchee.fx.core.components.profile.view.ProfileViewComponent;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;

import java.util.ArrayList;

/**
 * Class that gets all the modules available on the core of the library!
 */
public class CoreModule extends FXBaseCompatModule {

    /**
     * Attribute that holds the login available id
     */
    public static final String LOGIN = "Login";

    /**
     * Attribute that holds the Select Team Fragment
     */
    public static final String TEAM_SELECTOR = "TeamSelector";

    /**
     * Attribute that holds the Push Types Selector
     */
    public static final String PUSH_SELECTOR = "PushTypesSelector";

    /**
     * Attribute that holds the Tournament Selection Fragment
     */
    @SuppressWarnings("unused")
    public static final String TOURNAMENT_SELECTION = "TournamentSelector";

    /**
     * Attribute that holds the Register Module
     */
    public static final String REGISTER = "Register";

    /**
     * Attribute that holds the Tutorial if there is one
     */
    @SuppressWarnings("unused")
    public static final String TUTORIAL = "TutorialView";

    /**
     * Attribute that holds the Forgot Password id
     */
    @SuppressWarnings("unused")
    public static final String FORGOT_PASS = "FXRecoveryPassword";

    public static final String PROFILE = "Profile";

    public static final String ONBOARDING = "Onboarding";

    /**
     * Attribute to hold the log TAG for this class
     */
    private static final String TAG = "CoreModule";

    /**
     * Constructor that builds the Core Module with the list of available items!
     */
    public CoreModule() {
        // Ids announced to the base module. Each one needs a matching branch in build, or asking
        // for it yields null.
        super(new ArrayList<String>() {{
            add(LOGIN);
            add(REGISTER);
            add(TEAM_SELECTOR);
            add(PUSH_SELECTOR);
            add(TOURNAMENT_SELECTION);
            add(TUTORIAL);
            add(FORGOT_PASS);
            add(PROFILE);
            add(ONBOARDING);
        }});
    }

    /**
     * Picks the fragment by name, ignoring case. An unknown name returns null. Each fragment takes
     * the item arguments in its own order, and some drop one, so a change here must follow each
     * newInstance signature.
     */
    @Override
    public NuncheeBaseFragment build(String fragmentName, FxBaseModuleConfiguration fxBaseModuleConfiguration, String item1, String item2, String item3, String item4) {
        // This is true for any non-null configuration. A null configuration falls through to
        // return null.
        if (fxBaseModuleConfiguration instanceof FxBaseModuleConfiguration) {
            // fragmentName must not be null, or this call throws.
            if (fragmentName.equalsIgnoreCase(LOGIN)) {
                return getLoginFragment(fxBaseModuleConfiguration, item1, item2, item3, item4);
            } else if (fragmentName.equalsIgnoreCase(TEAM_SELECTOR)) {
                // item3 is not forwarded here. item4 fills the third item slot.
                return getTeamSelector(fragmentName, fxBaseModuleConfiguration, item1, item2, item4);
            } else if (fragmentName.equalsIgnoreCase(PUSH_SELECTOR)) {
                return getNotificatios(fragmentName, fxBaseModuleConfiguration, item1, item2, item4);
            } else if (fragmentName.equalsIgnoreCase(TOURNAMENT_SELECTION)) {
                return TournamentSelectionFragment.newInstance(fxBaseModuleConfiguration, item1, item2, item4);
            } else if (fragmentName.equalsIgnoreCase(TUTORIAL)) {
                // item2 comes before item1 here, as it does for Register.
                return TutorialFragment.newInstance(item2, item1, fxBaseModuleConfiguration, item3, item4);
            } else if (fragmentName.equalsIgnoreCase(REGISTER)) {
                return RegisterComponentFragment.Companion.newInstance(item2, item1, fxBaseModuleConfiguration, item3, item4);
            } else if (fragmentName.equalsIgnoreCase(FORGOT_PASS)) {
                // Only the first three items are used. item4 is dropped.
                return ForgotPasswordFragment.newInstance(fxBaseModuleConfiguration, item1, item2, item3);
            } else if (fragmentName.equalsIgnoreCase(PROFILE)) {
                return ProfileViewComponent.newInstance(fragmentName, fxBaseModuleConfiguration, item1, item2, item3, item4);
            } else if (fragmentName.equalsIgnoreCase(CoreModule.ONBOARDING)) {
                // Onboarding is built from the configuration alone.
                return OnboardingFragment.newInstance(fxBaseModuleConfiguration);
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Method to get the team select component!
     *
     * @param fragmentName             the fragment name as used on the resources
     * @param fxBaseModuleConfiguration the configuration object to pass
     * @return the select team fragment
     */
    private NuncheeBaseFragment getTeamSelector(String fragmentName, FxBaseModuleConfiguration fxBaseModuleConfiguration, String item1, String item2, String item3) {
        // Any failure while creating the fragment is printed and turned into null, so callers must
        // cope with a null fragment.
        try {
            return SelectTeamFragmentTest.newInstance(fxBaseModuleConfiguration, item1, item2, item3);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Method to get the notifications components!
     *
     * @param fragmentName             the fragment name as used on the resources
     * @param fxBaseModuleConfiguration the configuration object to pass
     * @return the select notification fragment
     */
    private NuncheeBaseFragment getNotificatios(String fragmentName, FxBaseModuleConfiguration fxBaseModuleConfiguration, String item1, String item2, String item3) {
        try {
            return SelectNotificationsFragment.newInstance(fxBaseModuleConfiguration, item1, item2, item3);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Method to get the login fragment!
     *
     * @param fxBaseModuleConfiguration the configuration for this componet
     * @param item1                     the first object on the resources array
     * @param item2                     the second object on the resources array
     * @param item3                     the third object on the resources array
     * @param item4                     the forth object on the resources array
     * @return an instance of the login!
     */
    private NuncheeBaseFragment getLoginFragment(FxBaseModuleConfiguration fxBaseModuleConfiguration, String item1, String item2, String item3, String item4) {
        // A null configuration also yields null. item4 is never passed to the login fragment.
        try {
            if (fxBaseModuleConfiguration != null) {
                return LoginViewFragment.newInstance(fxBaseModuleConfiguration, item1, item2, item3);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
