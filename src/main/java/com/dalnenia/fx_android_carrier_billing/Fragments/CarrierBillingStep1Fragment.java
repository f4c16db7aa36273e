/*
 * Collects and checks the phone number for the first billing step. A country picker, limited or
 * preset from the parcelled configuration, decides which per-country rule applies.
 * setInputValidations copies that country's regex, placeholder and instructions into fields that
 * validateData and the input hint then read. A number that passes is combined with the selected
 * dialling code and handed to the parent fragment, which must implement
 * CarrierBillingStep1Interface.
 */
package com.dalnenia.fx_android_carrier_billing.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rilixtech.Country;
import com.rilixtech.CountryCodePicker;
import com.dalnenia.fx_android_carrier_billing.Configurations.CarrierBillingConfiguration;
import com.dalnenia.fx_android_carrier_billing.Configurations.CarrierBillingCountryConfiguration;
import com.dalnenia.fx_android_carrier_billing.Presenters.CarrierBillingStep1Presenter;
import com.dalnenia.fx_android_carrier_billing.R;
import com.dalnenia.fx_android_carrier_billing.Views.ICarrierBillingStep1View;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.core.views.NuncheeButton;

import java.util.Arrays;
import java.util.HashMap;

public class CarrierBillingStep1Fragment extends NuncheeBaseFragment implements
        View.OnClickListener, CountryCodePicker.OnCountryChangeListener, ICarrierBillingStep1View {

    private final String TAG = CarrierBillingStep1Fragment.class.getSimpleName();

    private EditText edit_text_carrier_number;
    private FrameLayout framelayout_main_container;
    private TextView text_view_description;
    private ImageView image_view_header;
    private NuncheeButton card_view_button;
    private CountryCodePicker code_picker;

    private CarrierBillingConfiguration configuration;

    /**
     * These are the defaults until a configured country matches; setInputValidations puts back
     * these same values when no country rule applies.
     */
    private String mRegax = "[0-9]$";
    private String mInputHint = "XXXXXXXX";
    private String mAboutInstructions = "";
    /**
     * Raw map keyed by upper-case country name code; its values are cast to
     * CarrierBillingCountryConfiguration when read.
     */
    private HashMap countries;

    private CarrierBillingStep1Interface mParentListener;
    private ProgressDialog progress;

    private CarrierBillingStep1Presenter mPresenter;

    public CarrierBillingStep1Fragment() {
        //Empty constructor
    }

    /**
     * The configuration travels as a Parcelable under the host's INTENT_DATA key, which onCreate
     * reads back.
     */
    public static CarrierBillingStep1Fragment newInstance(CarrierBillingConfiguration data) {
        CarrierBillingStep1Fragment fragment = new CarrierBillingStep1Fragment();
        Bundle args = new Bundle();
        args.putParcelable(CarrierBillingFragment.INTENT_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the configuration stays null, so setDataConfigurationInView and
        // setInputValidations change nothing and the default regex and hint stay in force.
        if (getArguments() != null) {
            configuration = getArguments().getParcelable(CarrierBillingFragment.INTENT_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_carrier_billing_step1, container, false);
        mPresenter = new CarrierBillingStep1Presenter(getActivity());
        mPresenter.attachView(this);
        setProgressDialog();

        framelayout_main_container = (FrameLayout) v.findViewById(R.id.framelayout_main_container);
        edit_text_carrier_number = (EditText) v.findViewById(R.id.edit_text_carrier_number);
        code_picker = (CountryCodePicker) v.findViewById(R.id.code_picker);
        code_picker.setOnCountryChangeListener(this);
        text_view_description = (TextView) v.findViewById(R.id.text_view_description);
        card_view_button = (NuncheeButton) v.findViewById(R.id.card_view_button);
        card_view_button.setOnClickListener(this);
        image_view_header = (ImageView) v.findViewById(R.id.image_view_header);

        image_view_header.setBackgroundColor(NuncheeThemes.getColor(20001));
        NuncheeThemes.applyStyle(text_view_description, framelayout_main_container, "FONT_REGULAR",
                "H4");
        // Set after applyStyle so that black replaces any colour the style gave the description.
        text_view_description.setTextColor(Color.parseColor("#000000"));
        setDataConfigurationInView();

        return v;
    }

    private void setDataConfigurationInView() {
        if (configuration != null) {
            if (configuration.getTextAboutStep1() != null) {
                text_view_description.setText(Utilities.getStringFromHash(configuration.getTextAboutStep1()));
                text_view_description.setTextColor(Color.parseColor("#000000"));
            }

            if (configuration.getButtonTextNext() != null) {
                card_view_button.setText(Utilities.getStringFromHash(configuration.getButtonTextNext()));
            }

            if (configuration.getCountriesAvaliables() != null) {
                // Codes are split on commas and compared with the picker's name codes, so they
                // have to use the picker's format.
                String countriesNames[] = configuration.getCountriesAvaliables().split(",");

                /*
                 * If the picker's default country is in "countriesAvaliables", it stays selected by time zone;
                 * otherwise the first country of "countriesAvaliables" becomes the default and selected country.
                 */

                if (!Arrays.asList(countriesNames).contains(code_picker.getDefaultCountryNameCode())) {
                    code_picker.enableSetCountryByTimeZone(false);
                    // Both the default and the current selection are set, so the picker starts on
                    // the first listed country. Example: with "AR,CL" and a different default, AR
                    // becomes both default and selected.
                    code_picker.setDefaultCountryUsingNameCode(countriesNames[0]);
                    code_picker.setCountryForNameCode(countriesNames[0]);
                } else {
                    code_picker.enableSetCountryByTimeZone(true);
                }

                /* If "showAllCountries" is false, the picker shows only the countries in "countriesAvaliables" */

                if (configuration.getShowAllCountries() == null || configuration.getShowAllCountries()) {
                    // All countries stay available
                } else {
                    code_picker.setCustomMasterCountries(configuration.getCountriesAvaliables());
                }
            }

            // A missing or invalid colour string falls back to the library colour, so the
            // underline is always tinted.
            if (configuration.getEditTextColor() != null && Utilities.isColorStringValid(configuration.getEditTextColor())) {
                edit_text_carrier_number.getBackground().setColorFilter(Color.parseColor(configuration.getEditTextColor()), PorterDuff.Mode.SRC_ATOP);
            } else {
                edit_text_carrier_number.getBackground().setColorFilter(Utilities.getColor(20001), PorterDuff.Mode.SRC_ATOP);
            }

            // Assigned before setInputValidations because that method does nothing while countries
            // is null.
            if (configuration != null && configuration.getCountries() != null) {
                countries = configuration.getCountries();
            }
            // Reads the picker's selection after the country setup above, and sets the hint
            // afterwards so it shows that country's placeholder.
            setInputValidations(code_picker.getSelectedCountryNameCode().toUpperCase());
            edit_text_carrier_number.setHint(mInputHint);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.card_view_button) {
            validateData();
        }
    }

    public void validateData() {
        // The rule is refreshed first so the check uses the country selected now, not the one from
        // the last change.
        setInputValidations(code_picker.getSelectedCountryNameCode().toUpperCase());
        String number = edit_text_carrier_number.getText().toString().trim();
        // An empty number gets the required message and a non-matching one gets the validation
        // message, each falling back to a fixed text. String.matches requires the whole trimmed
        // text to fit the pattern, so a configured regex has to describe the full number.
        if (number.equalsIgnoreCase("")) {
            if (configuration != null && configuration.getMessagePhoneRequired() != null) {
                edit_text_carrier_number.setError(Utilities.getStringFromHash(configuration.getMessagePhoneRequired()));
            } else {
                edit_text_carrier_number.setError("Error");
            }
        } else if (!number.matches(mRegax)) {
            if (configuration != null && configuration.getMessagePhoneValidaton() != null) {
                edit_text_carrier_number.setError(Utilities.getStringFromHash(configuration.getMessagePhoneValidaton()));
            } else {
                edit_text_carrier_number.setError("No Match");
            }

        } else {
            // The phone_number_mask resource receives the selected dialling code first and the
            // typed number second.
            number = String.format(getResources().getString(R.string.phone_number_mask), code_picker.getSelectedCountryCode(), number);
            // mParentListener is set in onAttach and cleared in onDetach, so this is reached only
            // while the fragment is attached.
            mParentListener.setDataForNumberPhone(number);
        }
    }

    @Override
    public void onCountrySelected(Country selectedCountry) {
        Log.e(TAG, "onCountrySelected: : " + selectedCountry);
        // The ISO code is upper-cased so it matches the map keys in the same way as
        // getSelectedCountryNameCode; the previous error is cleared and the hint is refreshed for
        // the new country.
        setInputValidations(String.valueOf(selectedCountry.getIso()).toUpperCase());
        edit_text_carrier_number.setError(null);
        edit_text_carrier_number.setHint(mInputHint);
    }

    /**
     * There are three outcomes. A key with a non-null entry takes its regex, placeholder and
     * instructions. A key mapped to null falls back to the defaults and the step-1 text. A missing
     * key falls back to the defaults and leaves the description as it was. With no configuration
     * or country map, the current values are kept.
     */
    private void setInputValidations(String selectedCountry) {
        if (configuration != null && countries != null) {
            if (countries.containsKey(selectedCountry)) {
                CarrierBillingCountryConfiguration carrierBillingCountryConfiguration = (CarrierBillingCountryConfiguration) countries.get(selectedCountry);
                if (carrierBillingCountryConfiguration != null) {
                    mRegax = carrierBillingCountryConfiguration.getRegex();
                    mInputHint = carrierBillingCountryConfiguration.getPlaceholder();
                    text_view_description.setText(Utilities.getStringFromHash(carrierBillingCountryConfiguration.getAboutInstructions()));
                } else {
                    mRegax = "[0-9]$";
                    mInputHint = "XXXXXXXX";
                    if (configuration.getTextAboutStep1() != null) {
                        text_view_description.setText(Utilities.getStringFromHash(configuration.getTextAboutStep1()));
                    }
                }
            } else {
                mRegax = "[0-9]$";
                mInputHint = "XXXXXXXX";
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The parent must implement the interface; otherwise attaching fails straight away with a
        // RuntimeException naming the parent.
        if (!(getParentFragment() instanceof CarrierBillingStep1Interface)) {
            throw new RuntimeException(getParentFragment().toString()
                    + "must implement CarrierBillingStep1Interface");
        }

        mParentListener = (CarrierBillingStep1Interface) getParentFragment();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mParentListener = null;
    }

    @Override
    public void eventRefresh() {
        //Not implemented yet
    }

    /**
     * Implemented by the hosting fragment, which receives the formatted number only after
     * validation passes.
     */
    public interface CarrierBillingStep1Interface {

        void setDataForNumberPhone(String number);

    }

}
