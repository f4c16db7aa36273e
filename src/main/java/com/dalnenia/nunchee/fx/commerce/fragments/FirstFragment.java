/*
 * Shows a subscription offer screen whose texts, colours and image come from a module
 * configuration, and lets the user subscribe only after the server confirms that no plan is still
 * running. onCreateView broadcasts a default result, forces portrait and inflates and themes the
 * views. It then converts the configuration into FirtsFXCommerceConfiguration and fills the views,
 * which starts validateOrder. On success, validateOrder calls CommerceOrder, and the subscribe
 * button becomes clickable only when no returned plan expires in the future. Blocking outcomes
 * show a dialog whose Ok closes the scene and finishes the activity.
 */
package com.dalnenia.nunchee.fx.commerce.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.commerce.R;
import com.dalnenia.nunchee.fx.commerce.configuration.FirtsFXCommerceConfiguration;
import com.dalnenia.nunchee.fx.commerce.utils.LogUtils;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.FXServiceManager;
import com.dalnenia.nunchee.fx.core.NetworkCallback.FXNuncheeServicesCallback;
import com.dalnenia.nunchee.fx.core.Transformations.RoundedCornersTransformation;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.datamodels.FXActivityResultModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXDataObject;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.FXCommercePlan;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.core.views.NuncheeButton;

import java.io.IOException;

import org.joda.time.DateTime;

import retrofit2.Call;

/**
 * Acts as the subscribe button's click listener, but clicks do nothing until CommerceOrder makes
 * the button clickable.
 */
public class FirstFragment extends NuncheeBaseFragment implements View.OnClickListener {


    TextView txtTitle;
    TextView txtDescription;
    /**
     * Cleared by setBroadcastData once a success result has been broadcast.
     */
    boolean hasToSendCancel = true;

    private static final String TAG = "FirstFragment";
    private View rootView;
    private ImageView imgDescription;
    private NuncheeButton btnSuscribe;
    private View background;
    /**
     * Typed copy of the module's base configuration, built in onCreateView by a Jackson round
     * trip; it feeds every view and the placeholder image.
     */
    private FirtsFXCommerceConfiguration configuration;
    /**
     * Raw configuration read from the arguments; it is only used as the source for configuration
     * and is not saved on rotation.
     */
    private FxBaseModuleConfiguration stringConfiguration;
    private String intentFilter;
    private String actorID;
    private String serializedExtras;
    private String finishTrigger;

    /**
     * Packs every value under the same keys that onCreateView reads back; the configuration
     * travels as a Parcelable.
     */
    public static FirstFragment newInstance(FxBaseModuleConfiguration configuration,
                                          String actoId, String extras, String intentFilter, String finishTrigger) {
        FirstFragment fragment = new FirstFragment();
        Bundle args = new Bundle();
        args.putString("actorID", actoId);
        args.putString("serializedExtras", extras);
        args.putString("finishTrigger", finishTrigger);
        args.putString("intentFilter", intentFilter);
        args.putParcelable("configuration", configuration);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Saves the converted configuration, not the raw one, under the key newInstance uses, so
     * restoreInstance gets the typed class back directly.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("actorID", actorID);
        outState.putString("serializedExtras", serializedExtras);
        outState.putString("finishTrigger", finishTrigger);
        outState.putParcelable("configuration", configuration);
        outState.putString("intentFilter", intentFilter);

    }

    /**
     * Only fields come back here; unlike first creation, loadViewInformation is not called, so no
     * order validation starts on this path.
     */
    private void restoreInstance(Bundle savedInstanceState) {
        LogUtils.e(TAG, "restoreInstance");

        configuration = savedInstanceState.getParcelable("configuration");
        actorID = savedInstanceState.getString("actorID");
        serializedExtras = savedInstanceState.getString("serializedExtras");
        finishTrigger = savedInstanceState.getString("finishTrigger");
        intentFilter = savedInstanceState.getString("intentFilter");

    }
    @Override
    public void eventRefresh() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Default result, with result code 2 and request code 9001, sent before anything else;
        // setBroadcastData later sends code 1 with the same request code on success.
        FXActivityResultModel model = new FXActivityResultModel();
        model.setResultCode(2);
        model.setRequestCode(9001);

        Intent intent = new Intent("setResultModel");
        intent.putExtra("extras", model);
        // The hash of the activity class lets the receiver tell which activity the result belongs
        // to; setBroadcastData tags its result the same way.
        intent.putExtra("ACTIVITY_ID", getActivity().getClass().hashCode());
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Views must exist before loadViewInformation runs, because it writes straight into them.
        inflateViews(inflater, container);

        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args != null) {
                actorID = args.getString("actorID");
                serializedExtras = args.getString("serializedExtras");
                finishTrigger = args.getString("finishTrigger");
                stringConfiguration = args.getParcelable("configuration");
                intentFilter = args.getString("intentFilter");
                // Serialises the base config to JSON and reads it back as the typed class; on
                // IOException only the trace is printed, leaving the views themed but unfilled,
                // with no click listener and no validation.
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    String json = mapper.writeValueAsString(stringConfiguration.getBaseConfig());
                    configuration = mapper.readValue(json, FirtsFXCommerceConfiguration.class);
                    loadViewInformation();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            LogUtils.e(TAG, "instance != null");
            restoreInstance(savedInstanceState);
        }
        return rootView;
    }

    /**
     * Theme defaults only; loadViewInformation later replaces this background with the configured
     * colour.
     */
    private void setTheme() {
        this.background.setBackgroundColor(NuncheeThemes.getColor(20005));
        NuncheeThemes.applyStyle(txtTitle, background, "FONT_REGULAR_BOLD", "H1");
        NuncheeThemes.applyStyle(txtDescription, background, "FONT_REGULAR_SEMIBOLD", "H4");
    }


    private void inflateViews(LayoutInflater inflater, ViewGroup container) {

        rootView = inflater.inflate(R.layout.fragment_first, container, false);
        this.imgDescription = (ImageView) rootView.findViewById(R.id.img_description);
        this.txtTitle = (TextView) rootView.findViewById(R.id.titleTV);
        this.txtDescription = (TextView) rootView.findViewById(R.id.txt_description);
        this.btnSuscribe = (NuncheeButton) rootView.findViewById(R.id.btn_suscribe);
        this.background = rootView.findViewById(R.id.contraint_background);

        setTheme();

        // Button colour and font come from the theme, while its text is set later from the
        // configuration.
        this.btnSuscribe.setButtonColor(NuncheeThemes.getColor(20002));
        NuncheeThemes.applyStyle(this.btnSuscribe.getTextView(), "FONT_REGULAR_BOLD", "H4");
    }


    /**
     * Each view is null-checked before use; Color.parseColor throws IllegalArgumentException if
     * the configured colour string is malformed.
     */
    private void loadViewInformation() {

        if (this.background != null) {
            this.background.setBackgroundColor(Color.parseColor(this.configuration.getBackgroundColor()));
        }

        if (this.txtTitle != null) {
            this.txtTitle.setText(Utilities.getStringFromHash(this.configuration.getTitleText()));
        }

        if (this.txtDescription != null) {
            this.txtDescription.setText(Utilities.getStringFromHash(this.configuration.getDescriptionText()));
        }

        if (this.btnSuscribe != null) {
            this.btnSuscribe.setText(Utilities.getStringFromHash(this.configuration.getOkButtonText()));
            this.btnSuscribe.setOnClickListener(this);
            // Must follow setOnClickListener, since Android makes a view clickable when a listener
            // is attached; without this line the button would accept taps before validation
            // finishes.
            this.btnSuscribe.setClickable(false);
        }


        loadVideoImage(imgDescription, serializedExtras);


        // Starts the server check that decides whether the button ever becomes clickable.
        validateOrder();

    }


    /**
     * Glide.clear cancels any earlier load into the view. A configured placeholder id takes
     * priority, with medium4x3 as the fallback drawable. Otherwise a thumbnail URL is built from
     * the serialised extras and loaded without the memory cache, with rounded corners.
     */
    public void loadVideoImage(ImageView img, String serializedExtras) {

        Glide.clear(img);

        if (configuration != null && configuration.getVideoPlaceHolder() != null && configuration.getVideoPlaceHolder().get_id() != null) {
            Utilities.loadImage(getActivity(), img, configuration.getVideoPlaceHolder().get_id(), R.drawable.medium4x3, configuration.getVideoPlaceHolder().getType(), configuration.getVideoPlaceHolder().getMode());
        } else {
            int image = com.dalnenia.nunchee.fx.core.R.drawable.medium4x3;

            Glide.with(getActivity())
                    .load(Utilities.thumbnailUrlGenerator(serializedExtras, "25"))
                    .skipMemoryCache(true)
                    .bitmapTransform(new RoundedCornersTransformation(getContext(), 15, 0))
                    .placeholder(image)
                    .crossFade()
                    .into(img);
        }


    }


    @Override
    public void onClick(View view) {

        // Both checks are needed: the id guards against other views, and isClickable blocks taps
        // until CommerceOrder has confirmed that no plan is active.
        if (view.getId() == R.id.btn_suscribe && view.isClickable()) {
            TransitionsIntents.sendProductSubscriptionTransition();

            TransitionsIntents.notifySceneClosed();

            getActivity().finish();
        }
    }


    /**
     * A new service manager is built on every call. When offline, loading stops with no dialog,
     * and the button stays disabled.
     */
    public void validateOrder() {
        TransitionsIntents.startLoading();
        FXServiceManager fxSM = new FXServiceManager();
        fxSM.setupRestClient(getContext());

        NetworkConnection networkConnection = new NetworkConnection(FXCoreApplication.getInstance());
        if(networkConnection.isNetworkOnline()){
            fxSM.getCOMMERCE().allowedCreate().enqueue(new FXNuncheeServicesCallback<Boolean>() {
                @Override
                public void onSuccess(Call<FXResponse<Boolean>> call, FXResponse<Boolean> response) {
                    CommerceOrder();
                }

                @Override
                public void onError(Call<FXResponse<Boolean>> call, FXError error) {
                    TransitionsIntents.stopLoading();
                    // Uses the server's user message when one is present; otherwise the generic
                    // title_dialog text is shown.
                    if (error.getUserMessage() != null){
                        alreadyActivePlan(Utilities.getStringFromHash(error.getUserMessage()));
                    } else {
                        alreadyActivePlan(getResources().getString(R.string.title_dialog));
                    }
                }

                @Override
                public void onFailure(Call<FXResponse<Boolean>> call, Throwable t) {
                    // Network or parsing failures get the same generic dialog, so the user can
                    // only leave the screen.
                    TransitionsIntents.stopLoading();
                    alreadyActivePlan(getResources().getString(R.string.title_dialog));
                }
            });
        } else {
            TransitionsIntents.stopLoading();
        }
    }

    /**
     * Skipped when the fragment is detached. The dialog cannot be cancelled, so Ok, which closes
     * the scene and finishes the activity, is the only way out.
     */
    private void alreadyActivePlan(String string)
    {
        if(getActivity() != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert);
            alert.setTitle(getResources().getString(R.string.message_dialog));
            alert.setMessage(string)
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TransitionsIntents.notifySceneClosed();
                            getActivity().finish();
                        }
                    });

            AlertDialog ok = alert.create();
            ok.show();
        }
    }

    /**
     * Fetches the user's existing plans and decides whether subscribing is allowed. It runs only
     * after allowedCreate succeeds, and loading is still showing when it starts.
     */
    public void CommerceOrder() {
        Log.d("TAGFXCOMER", "CommerceOrder");
        FXServiceManager fxSM = new FXServiceManager();
        fxSM.setupRestClient(getContext());

        NetworkConnection networkConnection = new NetworkConnection(FXCoreApplication.getInstance());
        if(networkConnection.isNetworkOnline()){
            fxSM.getCOMMERCE().getOrder().enqueue(new FXNuncheeServicesCallback<FXDataObject<FXCommercePlan>>() {
                @Override
                public void onSuccess(Call<FXResponse<FXDataObject<FXCommercePlan>>> call, FXResponse<FXDataObject<FXCommercePlan>> response) {
                    // A plan counts as active if its expiry parses to a time after now, and the
                    // loop stops at the first such plan. For example, one plan that expired
                    // yesterday and one that expires tomorrow make the second one active, which
                    // shows the dialog. An empty list, or only past expiries, enables the button.
                    // A malformed expiry makes DateTime.parse throw.
                    boolean isActive = false;
                    for (FXCommercePlan plan : response.getData().getItemsList()) {
                        if (DateTime.parse(plan.getExpire()).isAfter(DateTime.now())) {
                            isActive = true;
                            Log.d("TAGFXCOMER", "Esta activo ");
                            break;
                        }
                    }
                    TransitionsIntents.stopLoading();

                    if (isActive) {
                        alreadyActivePlan(getResources().getString(R.string.title_dialog));
                    } else{
                        btnSuscribe.setClickable(true);
                    }
                }

                @Override
                public void onError(Call<FXResponse<FXDataObject<FXCommercePlan>>> call, FXError error) {

                    // Server errors show a generic error dialog, and the button stays disabled.
                    TransitionsIntents.stopLoading();
                    Utilities.createSimpleErrorDialog(getActivity(), error);

                }

                @Override
                public void onFailure(Call<FXResponse<FXDataObject<FXCommercePlan>>> call, Throwable t) {
                    // Only logs and stops loading, so the user sees no message and the button
                    // stays disabled.
                    Log.d(TAG, "onFailure: failure" + t.getMessage());
                TransitionsIntents.stopLoading();
                }
            });

        } else {
            TransitionsIntents.stopLoading();
        }

    }

    /**
     * Reports success: the caller's model is given result code 1 and broadcast under
     * ON_ACTIVITY_RESULT, tagged with the activity class hash, before the scene closes and the
     * activity finishes.
     */
    public void setBroadcastData(FXActivityResultModel model)
    {
        hasToSendCancel = false;

        model.setResultCode(1);
        model.setRequestCode(9001);


        Intent intent = new Intent("ON_ACTIVITY_RESULT");
        intent.putExtra( "ON_ACTIVITY_RESULT_EXTRAS",model);
        intent.putExtra("hashCode", getActivity().getClass().hashCode());
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

        TransitionsIntents.notifySceneClosed();

        getActivity().finish();
    }

    /**
     * Only logs before running the normal pause handling.
     */
    @Override
    public void onPause() {
        Log.e(TAG, "onPause: " );
        super.onPause();
    }
}
