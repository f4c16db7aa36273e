/*
 * Builds the login screen shell. It decodes a JSON configuration from its arguments, paints the
 * title, background, logo and optional what's-new panel from it, and hosts the login steps as
 * child fragments in one content container. newInstance writes the base configuration with Jackson
 * and onCreateView reads it back with Gson, so both must agree on the JSON shape. setFirst shows
 * the referrer step or the first step, and a child calls addSecondFragment to advance. A local
 * "hasToGoBackInFragment" broadcast returns to the first step and lowers the application's
 * fragment counter.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.LoginIndications.LoginIndications;
import com.dalnenia.nunchee.fx.core.EventsHandler.BroadcastModel;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.components.login.onboarding.WhatsNewFragment;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText;
import com.dalnenia.nunchee.fx.core.di.fragment.NuncheeFragment;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.LocalizedString;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.utils.deserializer.NuncheeHexColorDeserializer;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.core.views.image.ImageLoader;
import com.dalnenia.nunchee.fx.core.views.image.ImageRequest;

import javax.inject.Inject;

/**
 * Implements AddFragment so the child step fragments, given this instance through setListeners,
 * can ask it to swap in the second step.
 */
public class LoginViewFragment extends NuncheeFragment implements AddFragment {

    private static final String TAG = "LoginViewFragment";

    private String actorID;
    private ImageView backgroundImage, logoImage;
    private FXTextView title;
    private View rootView;

    /**
     * Decoded again on every onCreateView from the "configuration" argument; stays null when the
     * fragment has no arguments, and then setViews never runs.
     */
    private LoginIndications configuration;
    /**
     * Each child step gets serializedExtras, intentFilter and actorID as received, with no
     * changes.
     */
    private String serializedExtras;
    private String intentFilter;
    /**
     * A non-empty array makes setFirst open LoginReferrerFragment instead of LoginFirstFragment.
     */
    private String[] loginReferrer;

    /**
     * Package-visible so LoginViewFragment_MembersInjector can assign it; setViews uses it for the
     * logo, so injection must happen before onCreateView.
     */
    @Inject
    ImageLoader imageLoader;

    public LoginViewFragment() {
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        TransitionsIntents.stopLoading();
        rootView =  inflater.inflate(R.layout.fragment_login_view, container, false);
        // Theme default background, replaced in setViews only when the configuration supplies a
        // valid background color string.
        rootView.setBackgroundColor(NuncheeThemes.getColor(20005));

        Bundle args = getArguments();
        Log.d(TAG, "onCreateView");
        if (args != null) {
            String configurationJson = args.getString("configuration");
            // Registers NuncheeHexColorDeserializer so every NuncheeHexColor field in the JSON is
            // built through it rather than by Gson's reflective default.
            Gson gson = new GsonBuilder().registerTypeAdapter(NuncheeHexColor.class, new NuncheeHexColorDeserializer()).create();
            configuration = gson.fromJson(configurationJson, LoginIndications.class);
            serializedExtras =  args.getString("serializedExtras");
            intentFilter =  args.getString("intentFilter", null);
            actorID = args.getString("actorID");
            intentFilter =  args.getString("intentFilter", null);

            loginReferrer = configuration.getLoginReferrer();
            // Runs only when arguments exist, so a fragment without arguments gets no step
            // fragment and no back broadcast receiver.
            setViews();
        }

        // The cast requires the host to be an AppCompatActivity; any other activity throws
        // ClassCastException here.
        if(((AppCompatActivity) getActivity()).getSupportActionBar() != null)
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

        return rootView;
    }

    /**
     * Fills the views from the configuration one part at a time; a missing value just leaves the
     * layout default. It then shows the first step and registers the back receiver whether or not
     * the configuration was decoded.
     */
    private void setViews() {

        backgroundImage = rootView.findViewById(R.id.component_login_backgroundImage);
        logoImage = rootView.findViewById(R.id.component_login_logo);
        title = rootView.findViewById(R.id.component_login_title);

        if(configuration != null) {
            // 1. Check for login text
            NuncheeText welcomeText = configuration.getWelcomeText();
            if(welcomeText != null && !welcomeText.isEmpty()) {
                title.setText(LocalizedString.getLocalizedString(welcomeText));
                title.setVisibility(View.VISIBLE);
                // With no welcomeTextColor set, the fallback is Utilities.getColor(20004);
                // otherwise the configured color is converted.
                @ColorInt int welcomeTextColor = configuration.getWelcomeTextColor() == null
                        ? Utilities.getColor(20004)
                        : Utilities.getColor(configuration.getWelcomeTextColor());
                title.setTextColor(welcomeTextColor);
            }

            // 2. Check for placeholder image
            int placeholderResource = 0;
            if(configuration.getPlaceholderGif() != null){
                String placeholderGif = configuration.getPlaceholderGif().get_id();
                // getIdentifier returns 0 when no drawable has that name, so a missing or unknown
                // placeholder both leave placeholderResource at 0.
                placeholderResource = this.getResources().getIdentifier(placeholderGif,"drawable", FXCoreApplication.getAppContext().getPackageName());
            }

            // 3. Check for background images and colors to load/paint
            if (configuration.getBackgroundImage() != null)
                Utilities.loadImage(getContext(), backgroundImage, configuration.getBackgroundImage().get_id(), placeholderResource,
                        configuration.getBackgroundImage().getType(), configuration.getBackgroundImage().getMode());

            // Color.parseColor throws IllegalArgumentException on malformed strings, so validity
            // is checked before parsing.
            if (configuration.getBackgroundColor() != null && Utilities.isColorStringValid(configuration.getBackgroundColor()))
                rootView.setBackgroundColor(Color.parseColor(configuration.getBackgroundColor()));

            // 4. Check for logo
            if (configuration.getLogoImage() != null) {
                ImageRequest imageRequest = new ImageRequest(Utilities.getImageResource(configuration.getLogoImage()),
                        null, null, null, null, true);
                imageLoader.load(imageRequest, logoImage);
                // The logo is made visible right after the load request, not when the image
                // arrives.
                logoImage.setVisibility(View.VISIBLE);
            }

            // The what's-new panel is added only when at least one page exists; a null or empty
            // page list leaves the layout untouched.
            if(configuration.getWhatsNew() != null && !CollectionUtils.isEmpty(configuration.getWhatsNew().getPages())){
                setWhatsNew();
            }

        }

        //BROADCAST
        BroadcastModel hasToGoBackBroadcast = new BroadcastModel(
                hasToGoBackBroadcastReceiver,
                new IntentFilter("hasToGoBackInFragment")
        );

        // Shows the initial step before the back receiver is registered.
        setFirst();

        // Keeps the receiver in the inherited broadcast list and also registers it with
        // LocalBroadcastManager on the application context.
        broadcast.add(hasToGoBackBroadcast);
        LocalBroadcastManager.getInstance(FXCoreApplication.getAppContext()).registerReceiver(
                hasToGoBackBroadcastReceiver,
                new IntentFilter("hasToGoBackInFragment"));
    }

    /**
     * Replaces whatever is in the content container and pushes a back stack entry on every call.
     * For example, an empty loginReferrer array takes the else branch and shows LoginFirstFragment
     * with a fade-in; a non-empty one shows LoginReferrerFragment with no animation.
     */
    public void setFirst(){

        Fragment fragment;

        FragmentTransaction ft = null;

        if (loginReferrer != null && loginReferrer.length > 0) {
            fragment = LoginReferrerFragment.newInstance(configuration,
                    actorID, serializedExtras, intentFilter);
            ((LoginReferrerFragment)fragment).setListeners(this);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.component_login_content, fragment).addToBackStack(null).commit();

        } else {
            fragment = LoginFirstFragment.newInstance(configuration,
                    actorID, serializedExtras, intentFilter);
            ((LoginFirstFragment)fragment).setListeners(this);
            ft = getChildFragmentManager().beginTransaction();
            // 0 as the exit animation means the outgoing step is removed without animation.
            ft.setCustomAnimations(R.anim.animation_fade_in, 0);
            ft.replace(R.id.component_login_content, fragment).addToBackStack(null).commit();
        }
    }


    @Override
    public void eventRefresh(){

    }

    /**
     * Clones the current constraints so all others are kept, moves only the bottom of
     * identityContainer onto the top of the what's-new container, then loads WhatsNewFragment into
     * that container.
     */
    public void setWhatsNew(){
        ConstraintLayout constraintLayout = rootView.findViewById(R.id.login_parent);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(R.id.identityContainer, ConstraintSet.BOTTOM, R.id.component_login_whatsnew, ConstraintSet.TOP, 0);
        constraintSet.applyTo(constraintLayout);

        WhatsNewFragment fragment =  WhatsNewFragment.newInstance(configuration.getWhatsNew());
        getChildFragmentManager().beginTransaction()
                .replace(R.id.component_login_whatsnew, fragment).addToBackStack(null).commit();
    }




    /**
     * Restores the initial step and calls removeFragmentToStack, undoing the addFragmentToStack
     * done when the second step was shown.
     */
    BroadcastReceiver hasToGoBackBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setFirst();
            FXCoreApplication.getInstance().removeFragmentToStack();
        }
    };

    /**
     * Replaces the current step with LoginSecondFragment and raises the application's fragment
     * counter, which the back receiver later lowers.
     */
    @Override
    public void addSecondFragment() {
        Fragment fragment = LoginSecondFragment.newInstance(configuration,
                actorID, serializedExtras, intentFilter);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.animation_fade_in, 0);
        ft.replace(R.id.component_login_content, fragment).addToBackStack(null).commit();
        FXCoreApplication.getInstance().addFragmentToStack();
    }

    /**
     * Serializes only getBaseConfig() with Jackson into the arguments. On any exception, including
     * a null configuration, the trace is printed and the fragment is returned without arguments,
     * so it shows just the theme background.
     */
    public static LoginViewFragment newInstance(FxBaseModuleConfiguration configuration, String actorID, String serializedExtras, String intentFilter) {
        LoginViewFragment fragment = new LoginViewFragment();

        try {
            ObjectMapper mapper = new ObjectMapper();
            Bundle args = new Bundle();
            String mJsonInString = mapper.writeValueAsString(configuration.getBaseConfig());
            args.putString("configuration", mJsonInString);
            args.putString("actorID", actorID);
            args.putString("serializedExtras", serializedExtras);
            // Stored even when null; onCreateView reads it back with a null default.
            args.putString("intentFilter", intentFilter);
            fragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fragment;
    }
}
