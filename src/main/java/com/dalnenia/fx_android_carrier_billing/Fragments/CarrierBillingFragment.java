/*
 * Runs the carrier billing flow in one container, swapping child step fragments as the injected
 * presenter calls back through the view interface. The step fragments' listener callbacks pass
 * user input (phone number, chosen plan, SMS code) to this host, which forwards it to the
 * presenter. Going back is driven by the local stack of step fragments together with a shared
 * count kept in the application object, both reacting to a "hasToGoBackInFragment" broadcast.
 * Results leave as local broadcasts: setBroadcastData sends result code 1 and finishes the
 * activity, while onPause sends result code 2 unless setBroadcastData has already run.
 */
package com.dalnenia.fx_android_carrier_billing.Fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.fx_android_carrier_billing.Configurations.CarrierBillingConfiguration;
import com.dalnenia.fx_android_carrier_billing.Presenters.CarrierBillingPresenter;
import com.dalnenia.fx_android_carrier_billing.R;
import com.dalnenia.fx_android_carrier_billing.Views.ICarrierBillingView;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.datamodels.FXActivityResultModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXCarrierBillings.Item;
import com.dalnenia.nunchee.fx.core.di.fragment.NuncheeFragment;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import java.util.Stack;

import javax.inject.Inject;

public class CarrierBillingFragment extends NuncheeFragment implements ICarrierBillingView, CarrierBillingStep1Fragment.CarrierBillingStep1Interface
        , CarrierBillingStep2Fragment.OnCarrierBillingStep2Listener, CarrierBillingStep3Fragment.OnCarrierBillingStep3Listener {

    private static final String TAG = CarrierBillingFragment.class.getSimpleName();
    public static final String INTENT_DATA = "data";
    public static final int DIALOG_ACTION_USER_HAS_SUBSCRIPTION = 2;

    private FrameLayout mContainer;
    /**
     * Starts true and is cleared only by setBroadcastData, so onPause sends its code-2 result only
     * when no final result has gone out.
     */
    boolean hasToSendCancel = true;

    @Inject
    CarrierBillingPresenter mPresenter;

    /**
     * Holds the step fragments shown in the container, one push per load method; the back receiver
     * pops the current step and shows the one beneath, so this stack and the application's
     * fragment count must move together.
     */
    Stack<Fragment> stack = new Stack();

    private ProgressDialog progress;


    public CarrierBillingFragment() {
        //Do nothing
    }

    /**
     * Serializes the base configuration to JSON with Jackson so the presenter can read it back
     * from getArguments(). If serialization throws, the exception is only printed and the fragment
     * is returned with no arguments set.
     */
    public static CarrierBillingFragment newInstance(FxBaseModuleConfiguration configuration, String actorId, String idOld, String intentFilter, String finishTrigger) {
        CarrierBillingFragment fragment = new CarrierBillingFragment();
        try {
            ObjectMapper mapper = new ObjectMapper();
            Bundle bundle = new Bundle();
            bundle.putString("id", idOld);
            bundle.putString("configuration", mapper.writeValueAsString(configuration.getBaseConfig()));
            bundle.putString("actorID", actorId);
            bundle.putString("intentFilter", intentFilter);
            bundle.putString("finishTrigger", finishTrigger);
            fragment.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_carrier_billing, container, false);

        setProgressDialog();
        mContainer = (FrameLayout) view.findViewById(R.id.framelayout_main_container);

        // The view is attached before getViewConfiguration so that any callbacks this call
        // triggers find a view to work on.
        mPresenter.attachView(this);
        mPresenter.getViewConfiguration(getArguments());

        //Register the receiver that handles going back between steps
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("hasToGoBackInFragment"));

        Log.e(TAG, "Carrier billing");

        // Announces result code 2 with request code 9001 as soon as the view is built, tagged
        // under ACTIVITY_ID with the hash of the host activity's class.
        FXActivityResultModel fxActivityResultModel = new FXActivityResultModel();
        fxActivityResultModel.setResultCode(2);
        fxActivityResultModel.setRequestCode(9001);

        Intent i = new Intent("setResultModel");
        i.putExtra("extras", fxActivityResultModel);
        i.putExtra("ACTIVITY_ID", getActivity().getClass().hashCode());

        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);
        return view;
    }

    /**
     * Acts only when getStackFragmentSize() is above zero. Step 1 sets that size to 0 and steps 2
     * and 3 call addFragmentToStack, while this receiver calls removeFragmentToStack before
     * popping. Example: after steps 1 and 2 the stack holds both, so one back broadcast pops step
     * 2 and shows step 1 again.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (FXCoreApplication.getInstance().getStackFragmentSize() > 0) {
                FXCoreApplication.getInstance().removeFragmentToStack();
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                stack.pop();
                // Unlike the load methods, this replace is not added to the child back stack.
                fragmentTransaction.replace(R.id.framelayout_main_container,
                        stack.peek()).commit();
            }
        }
    };

    /**
     * Called from onDestroy to pair with the registration in onCreateView; it uses getActivity(),
     * so it has to run while the fragment is still attached.
     */
    public void unregisterReceiver() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached with the view, but the back receiver stays registered until
        // onDestroy.
        mPresenter.detachView();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.e(TAG, "onPause: ");
        // Sends the same code-2 model as onCreateView, this time as ON_ACTIVITY_RESULT, on every
        // pause until setBroadcastData clears the flag.
        if (hasToSendCancel) {
            FXActivityResultModel fxActivityResultModel = new FXActivityResultModel();
            fxActivityResultModel.setResultCode(2);
            fxActivityResultModel.setRequestCode(9001);

            //Send broadcast to the scene  to refresh the status
            Intent i = new Intent("ON_ACTIVITY_RESULT");
            i.putExtra("ON_ACTIVITY_RESULT_EXTRAS", fxActivityResultModel);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);


        }
        super.onPause();

    }

    @Override
    public void onStop() {
        Log.e(TAG, "onStop: ");
        super.onStop();
    }

    @Override
    public void eventRefresh() {
        //Not implemented yet

    }

    @Override
    public void loadCarrierBillingStep1View(CarrierBillingConfiguration configuration) {
        // Each load method replaces the container, adds the transaction to the child back stack
        // and pushes the same fragment on the local stack. Step 1 also resets the application
        // count to 0, which makes it the base that the back receiver stops at.
        Fragment fragment = CarrierBillingStep1Fragment.newInstance(configuration);
        getChildFragmentManager().beginTransaction().replace(R.id.framelayout_main_container,
                fragment).addToBackStack(null).commit();
        stack.push(fragment);
        FXCoreApplication.getInstance().setFragmentStackSize(0);
    }

    @Override
    public void loadCarrierBillingStep2View(CarrierBillingConfiguration configuration) {
        Fragment fragment = CarrierBillingStep2Fragment.newInstance(configuration);
        getChildFragmentManager().beginTransaction().replace(R.id.framelayout_main_container,
                fragment).addToBackStack(null).commit();
        stack.push(fragment);
        FXCoreApplication.getInstance().addFragmentToStack();
    }

    @Override
    public void loadCarrierBillingStep3View(CarrierBillingConfiguration configuration) {
        Fragment fragment = CarrierBillingStep3Fragment.newInstance(configuration);
        getChildFragmentManager().beginTransaction().replace(R.id.framelayout_main_container,
                fragment).addToBackStack(null).commit();
        stack.push(fragment);
        FXCoreApplication.getInstance().addFragmentToStack();
        // Only step 3 hides the progress dialog once its fragment is in place.
        progressDialogAction(false);
    }

    @Override
    public void progressDialogAction(boolean action) {
        if (action) {
            showProgressDialog();
        } else {
            hideProgressDialog();
        }
    }

    @Override
    public void showSimpleDialogMessage(String message, int action) {
        // OK does something only for DIALOG_ACTION_USER_HAS_SUBSCRIPTION, where it builds a code-1
        // model and passes it to setBroadcastData, which closes the activity. For any other action
        // the button only dismisses the dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (action == DIALOG_ACTION_USER_HAS_SUBSCRIPTION) {
                                    FXActivityResultModel fxActivityResultModel = new FXActivityResultModel();
                                    fxActivityResultModel.setResultCode(1);
                                    setBroadcastData(fxActivityResultModel);
                                }
                            }
                        });
        dialog.create().show();
    }

    @Override
    public void showNoInternetConnectionMessage() {
        Utilities.dialogNoInternet(getActivity().getSupportFragmentManager());
    }

    @Override
    public void setViewConfiguration(CarrierBillingConfiguration configuration) {
        // A null configuration leaves the loader message unchanged.
        if (configuration != null) {
            setProgressDialogMessage(Utilities.getStringFromHash(configuration.getLoaderMessage()));
        }
    }

    @Override
    public void setBroadcastData(FXActivityResultModel fxActivityResultModel) {
        // The flag is cleared first so the onPause that follows finish() does not send a code-2
        // result after this one. The result and request codes are overwritten with 1 and 9001
        // whatever the caller set. The activity hash goes under "hashCode" here, not under
        // ACTIVITY_ID.
        hasToSendCancel = false;
        fxActivityResultModel.setResultCode(1);
        fxActivityResultModel.setRequestCode(9001);

        //Send broadcast to the scene  to refresh the status
        Intent i = new Intent("ON_ACTIVITY_RESULT");
        i.putExtra("ON_ACTIVITY_RESULT_EXTRAS", fxActivityResultModel);
        i.putExtra("hashCode", getActivity().getClass().hashCode());
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);

        TransitionsIntents.notifySceneClosed();
        getActivity().finish();
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * This callback and the two below only forward step input to the presenter, which decides the
     * next step.
     */
    @Override
    public void selectedPlansInformation(Item item) {
        mPresenter.setItemPlanInformation(item);
    }

    @Override
    public void setDataForNumberPhone(String number) {
        mPresenter.setDataForNumberPhone(number);
    }


    @Override
    public void sendCodeSMSConfirmation(String smsText) {
        mPresenter.validateCodeMessageConfirmation(smsText);
    }

}
