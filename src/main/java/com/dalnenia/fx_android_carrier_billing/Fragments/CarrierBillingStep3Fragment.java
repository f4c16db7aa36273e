/*
 * Collects an SMS confirmation code from the user and passes it to the parent fragment only when
 * it is non-empty and made of digits. The configuration arrives through the "data" argument and is
 * read in onCreate. In onCreateView it sets the button text and the about text and colour, and
 * tints the input field's background, falling back to themed colours. A presenter is created and
 * attached, but this fragment makes no other calls on it. The parent fragment must implement
 * OnCarrierBillingStep3Listener, which onAttach checks.
 */
package com.dalnenia.fx_android_carrier_billing.Fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnenia.fx_android_carrier_billing.Configurations.CarrierBillingConfiguration;
import com.dalnenia.fx_android_carrier_billing.Presenters.CarrierBillingStep3Presenter;
import com.dalnenia.fx_android_carrier_billing.R;
import com.dalnenia.fx_android_carrier_billing.Views.ICarrierBillingStep3View;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.core.views.NuncheeButton;

public class CarrierBillingStep3Fragment extends NuncheeBaseFragment implements ICarrierBillingStep3View, View.OnClickListener{

    private OnCarrierBillingStep3Listener mListener;
    private CarrierBillingConfiguration configuration;

    private CarrierBillingStep3Presenter mPresenter;

    private EditText edit_text_sms_number;
    private NuncheeButton card_view_button_action;
    private TextView text_view_about;
    private ImageView image_view_header;

    public CarrierBillingStep3Fragment() {}

    /**
     * The configuration goes into the arguments under "data", so onCreate can read it back after
     * the system recreates the fragment.
     */
    public static CarrierBillingStep3Fragment newInstance(CarrierBillingConfiguration data) {
        CarrierBillingStep3Fragment fragment = new CarrierBillingStep3Fragment();
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            configuration = getArguments().getParcelable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carrier_billing_step3, container, false);
        // The presenter is attached before the controls are bound; nothing else here calls it.
        mPresenter = new CarrierBillingStep3Presenter(getActivity());
        mPresenter.attachView(this);
        edit_text_sms_number = (EditText) view.findViewById(R.id.edit_text_sms_number);
        text_view_about = (TextView) view.findViewById(R.id.text_view_about);
        card_view_button_action = (NuncheeButton) view.findViewById(R.id.card_view_button_action);
        card_view_button_action.setOnClickListener(this);
        image_view_header = (ImageView) view.findViewById(R.id.image_view_header);
        image_view_header.setBackgroundColor(NuncheeThemes.getColor(20001));
        setDataConfigurationInView();
        return view;
    }

    /**
     * With a null configuration nothing is styled. Each colour string must pass isColorStringValid
     * before Color.parseColor, which throws on invalid input; otherwise themed colours are used
     * for the about text and the input field.
     */
    private void setDataConfigurationInView() {
        if(configuration!=null) {
            if(configuration.getButtonTextNext()!=null) {
                card_view_button_action.setText(Utilities.getStringFromHash(configuration.getButtonTextNext()));
            }

            if(configuration.getTextColorAboutStep3()!=null && Utilities.isColorStringValid(configuration.getTextColorAboutStep3())) {
                text_view_about.setTextColor(Color.parseColor(configuration.getTextColorAboutStep3()));
            } else {
                text_view_about.setTextColor(Utilities.getColor(20004));
            }

            if(configuration.getTextAboutStep3()!=null) {
                text_view_about.setText(Utilities.getStringFromHash(configuration.getTextAboutStep3()));
            }

            if(configuration.getEditTextColor()!=null && Utilities.isColorStringValid(configuration.getEditTextColor())) {
                // SRC_ATOP paints the colour over the visible pixels of the field's background
                // drawable and leaves its transparent areas untouched.
                edit_text_sms_number.getBackground().setColorFilter(Color.parseColor(configuration.getEditTextColor()),
                        PorterDuff.Mode.SRC_ATOP);
            } else {
              edit_text_sms_number.getBackground().setColorFilter(Utilities.getColor(20001), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener must be the parent fragment; otherwise attaching fails with a
        // RuntimeException.
        if (getParentFragment() instanceof OnCarrierBillingStep3Listener) {
           mListener = (OnCarrierBillingStep3Listener) getParentFragment();
        } else {
           throw new RuntimeException(getParentFragment().toString()
           + "must implement CarrierBillingStep1Interface");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void eventRefresh() {}


    @Override
    public void onClick(View view) {
        getSMSCode();

    }

    private void getSMSCode() {
        // Trimming drops spaces at either end, so " 4821 " is checked as "4821".
        String pinNumber = edit_text_sms_number.getText().toString().trim();

        // An empty entry shows an error on the field itself and nothing is sent.
        if (pinNumber.equalsIgnoreCase("")) {
            edit_text_sms_number.setError("Campo requerido");
            return;
        }

        // Empty input is already rejected above, so this check only has to allow ASCII digits;
        // "48a1" fails here and shows an error. No length limit is enforced.
        if (!pinNumber.matches("^[0-9]*$")) {
            edit_text_sms_number.setError("Campos tienen que ser de tipo numericos");
            return;
        }
        // This is reached only after both checks pass.
        mListener.sendCodeSMSConfirmation(pinNumber);
    }

    /**
     * Implemented by the parent fragment to receive the digits-only code.
     */
    public interface OnCarrierBillingStep3Listener {
        void sendCodeSMSConfirmation(String pinCode);
    }
}
