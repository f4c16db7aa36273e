// Stand-in for CountryCodePicker 2.3 (com.rilixtech.CountryCodePicker, joielechong; not served by any registry):
// shows the selected country's code and calling code; a tap opens the list of countries (all of them, or the
// custom master list) and picking one selects it and tells the OnCountryChangeListener. The default country comes
// from the device's time zone (when enabled), else its locale, else the US; it can be set by ISO code.
package com.rilixtech;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CountryCodePicker extends LinearLayout {

    public interface OnCountryChangeListener {
        void onCountrySelected(Country selectedCountry);
    }

    private final TextView selectedText;
    private Country defaultCountry;
    private Country selectedCountry;
    private List<Country> masterCountries;
    private boolean setCountryByTimeZone = true;
    private OnCountryChangeListener onCountryChangeListener;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Only text is shown, with no flag image, where the library shows the country's flag by
        // default.
        selectedText = new TextView(context);
        addView(selectedText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryList();
            }
        });
        defaultCountry = deviceCountry();
        selectedCountry = defaultCountry;
        updateText();
    }

    private Country deviceCountry() {
        Country country = null;
        if (setCountryByTimeZone) {
            try {
                country = Country.forNameCode(android.icu.util.TimeZone.getRegion(TimeZone.getDefault().getID()));
            } catch (RuntimeException e) {
                country = null;
            }
        }
        if (country == null) {
            country = Country.forNameCode(Locale.getDefault().getCountry());
        }
        return country != null ? country : Country.forNameCode("us");
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        this.onCountryChangeListener = listener;
    }

    public String getDefaultCountryNameCode() {
        return defaultCountry.getIso().toUpperCase(Locale.US);
    }

    public void enableSetCountryByTimeZone(boolean isEnabled) {
        setCountryByTimeZone = isEnabled;
        if (isEnabled) {
            defaultCountry = deviceCountry();
            setSelectedCountry(defaultCountry);
        }
    }

    public void setDefaultCountryUsingNameCode(String defaultCountryNameCode) {
        Country country = Country.forNameCode(defaultCountryNameCode);
        if (country != null) {
            defaultCountry = country;
        }
    }

    public void setCountryForNameCode(String countryNameCode) {
        Country country = Country.forNameCode(countryNameCode);
        setSelectedCountry(country != null ? country : defaultCountry);
    }

    /** Limits the list to these countries: ISO codes separated by commas. */
    public void setCustomMasterCountries(String customMasterCountries) {
        if (customMasterCountries == null || customMasterCountries.trim().isEmpty()) {
            masterCountries = null;
            return;
        }
        List<Country> list = new ArrayList<>();
        for (String code : customMasterCountries.split(",")) {
            Country country = Country.forNameCode(code);
            if (country != null && !list.contains(country)) {
                list.add(country);
            }
        }
        masterCountries = list.isEmpty() ? null : list;
    }

    public String getSelectedCountryNameCode() {
        return selectedCountry.getIso().toUpperCase(Locale.US);
    }

    public String getSelectedCountryCode() {
        return selectedCountry.getPhoneCode();
    }

    private void setSelectedCountry(Country country) {
        if (country == null) {
            return;
        }
        selectedCountry = country;
        updateText();
        if (onCountryChangeListener != null) {
            onCountryChangeListener.onCountrySelected(country);
        }
    }

    private void updateText() {
        selectedText.setText("(" + selectedCountry.getIso().toUpperCase(Locale.US) + ") +" + selectedCountry.getPhoneCode());
    }

    /**
     * The dialog is a plain list with no search box or flags, unlike the library's picker, which
     * lets the user search and shows each country's flag.
     */
    private void showCountryList() {
        final List<Country> countries = masterCountries != null ? masterCountries : Country.getAllCountries();
        CharSequence[] items = new CharSequence[countries.size()];
        for (int i = 0; i < items.length; i++) {
            Country country = countries.get(i);
            items[i] = country.getName() + " (" + country.getIso().toUpperCase(Locale.US) + ") +" + country.getPhoneCode();
        }
        new AlertDialog.Builder(getContext())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setSelectedCountry(countries.get(which));
                    }
                })
                .show();
    }
}
