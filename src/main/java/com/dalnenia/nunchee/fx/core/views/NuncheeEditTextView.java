/*
 * Styled text input: a FrameLayout that hosts an inflated TextInputLayout and the
 * TextInputEditText inside it. The theme colour and font are applied once on construction. After
 * that, the setters forward to the wrapper for the hint and the error, or to the inner field for
 * the text colour and input type. The hint-text and error setters return this so calls can be
 * chained.
 */
package com.dalnenia.nunchee.fx.core.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.UtilitiesLogin;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

public class NuncheeEditTextView extends FrameLayout {

    private TextInputLayout wrapper;
    private TextInputEditText text;

    public NuncheeEditTextView(Context context) {
        super(context);
        addCardViewButton(this);
    }

    public NuncheeEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addCardViewButton(this);
    }

    public NuncheeEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addCardViewButton(this);
    }


    private void addCardViewButton (NuncheeEditTextView editTextView) {

        // Inflated without a parent and added afterwards, so layout attributes on the layout's
        // root are not applied, and the wrapper gets the container's default layout params when
        // added.
        wrapper = (TextInputLayout) inflate(getContext(), R.layout.view_nuchee_edittext, null);
        text = (TextInputEditText) wrapper.findViewById(R.id.view_nunchee_edittext_input);

        applyStyleToView();

        editTextView.addView(wrapper);



    }

    private void applyStyleToView() {
        // Sets both the layout's colours and the field's text colour from theme colour 20004;
        // setTextColor later overrides the same pair.
        UtilitiesLogin.setInputTextLayoutColor(wrapper, text, NuncheeThemes.getColor(20004));
        text.setTextColor(NuncheeThemes.getColor(20004));
        NuncheeThemes.applyStyle(wrapper.getEditText(), "FONT_REGULAR_SEMIBOLD", "H4");
        NuncheeThemes.applyStyle(text, "FONT_REGULAR_SEMIBOLD", "H4");
    }


    public void setInputType(int inputType) {
        text.setInputType(inputType);
    }

    public void setTextColor(int color) {
        UtilitiesLogin.setInputTextLayoutColor(wrapper, text, color);
        text.setTextColor(color);
    }

    public void setHintTextColorResource(int colorId){
        setHintTextColor(getContext().getResources().getColor(colorId));
    }

    public void setHintTextColor(int color, float alpha) {
        setHintTextColor(Utilities.getColorWithAlpha(color, alpha));
    }

    /**
     * Builds a one-entry ColorStateList mapped to the enabled state and sets it as the wrapper's
     * default hint colour.
     */
    public void setHintTextColor(int color) {
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_enabled} ,
        };
        int[] colors = new int[] {
                color
        };
        setHintTextColors(new ColorStateList(states, colors));
    }

    public void setHintTextColors(ColorStateList hintTextColors) {
        wrapper.setDefaultHintTextColor(hintTextColors);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }


    public NuncheeEditTextView setHintText (String hintString) {
        wrapper.setHint(hintString);
        return this;
    }


    /**
     * Sets the message on both the layout and the field; passing null clears it on both.
     */
    public NuncheeEditTextView setError (String error) {
        wrapper.setError(error);
        text.setError(error);
        return this;
    }


    public TextInputEditText getTextView() {
        return text;
    }


}
