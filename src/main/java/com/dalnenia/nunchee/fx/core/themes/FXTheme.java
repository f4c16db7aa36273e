/*
 * Holds one mutable set of visual theme settings, with getter and setter pairs over four kinds of
 * field. The kinds are font asset paths with their loaded Typeface objects, Android color and
 * dimension resource IDs, the resolved color and font size values, and BoxSpace spacing objects.
 * Paths and resource IDs start with module defaults. Typefaces and BoxSpaces start null, and
 * resolved colors and sizes start at -1. The class neither loads fonts nor reads resources, so
 * every resolved value stays at its default until a caller stores one through a setter.
 */
package com.dalnenia.nunchee.fx.core.themes;

import android.graphics.Typeface;

import com.dalnenia.nunchee.fx.core.R;

/**
 * Declares no constructor, so the implicit no-argument constructor gives every instance the same
 * starting values from the field initializers. Instances can be shared, because each setter writes
 * straight into the fields.
 */
public class FXTheme {
    /**
     * Font file paths are plain relative strings. No setter checks them for existence, format or
     * null, so a bad path only shows up in whatever code later opens it.
     */
    private String      mLightFontPath = "fonts/OpenSans-Light.ttf";
    private String      mRegularFontPath = "fonts/OpenSans-Regular.ttf";
    private String      mBoldFontPath = "fonts/OpenSans-Bold.ttf";
    /**
     * Defaults to the same file as the bold path, so the extra bold and bold fonts come from one
     * file until setExtraBoldFontPath is called.
     */
    private String      mExtraBoldFontPath = "fonts/OpenSans-Bold.ttf";

    /**
     * Typefaces are null until a setter stores one. Nothing here builds them from the path fields,
     * so changing a path leaves the stored Typeface unchanged.
     */
    private Typeface    mLightFont;
    private Typeface    mRegularFont;
    private Typeface    mBoldFont;
    private Typeface    mExtraBoldFont;

    /**
     * Color resource IDs, not color values. Seven IDs default to this module's R.color entries and
     * can be pointed at other resources through the setters.
     */
    private int         mPrimaryColorRes                = R.color.colorPrimary;
    private int         mSecondaryColor1Res             = R.color.colorSecondary1;
    private int         mSecondaryColor2Res             = R.color.colorSecondary2;
    private int         mSecondaryColor3Res             = R.color.colorSecondary3;
    private int         mBackgroundColorRes             = R.color.colorBackground;
    private int         mLightTextColorRes              = R.color.colorTextLight;
    private int         mDarkTextColorRes               = R.color.colorTextDark;

    /**
     * Nine font size dimension IDs in a three by three grid. The first word after Font picks a
     * group (Big, Normal, Small) and the second picks a size within it, so mFontNormalSmallRes is
     * the small size of the normal group.
     */
    private int         mFontBigBigRes                  = R.dimen.fontbig_big;
    private int         mFontBigNormalRes               = R.dimen.fontbig_normal;
    private int         mFontBigSmallRes                = R.dimen.fontbig_small;
    private int         mFontNormalBigRes               = R.dimen.fontnormal_big;
    private int         mFontNormalNormalRes            = R.dimen.fontnormal_normal;
    private int         mFontNormalSmallRes             = R.dimen.fontnormal_small;
    private int         mFontSmallBigRes                = R.dimen.fontsmall_big;
    private int         mFontSmallNormalRes             = R.dimen.fontsmall_normal;
    private int         mFontSmallSmallRes              = R.dimen.fontsmall_small;

    /**
     * Spacing dimension IDs come four per element (vertical and horizontal, margin and padding)
     * for phone, button and title.
     */
    private int         mPhoneVerticalMarginRes         = R.dimen.phone_vertical_margin;
    private int         mPhoneHorizontalMarginRes       = R.dimen.phone_horizontal_margin;
    private int         mPhoneVerticalPaddingRes        = R.dimen.phone_vertical_padding;
    private int         mPhoneHorizontalPaddingRes      = R.dimen.phone_horizontal_padding;

    private int         mButtonVerticalMarginRes        = R.dimen.button_vertical_margin;
    private int         mButtonHorizontalMarginRes      = R.dimen.button_horizontal_margin;
    private int         mButtonVerticalPaddingRes       = R.dimen.button_vertical_padding;
    private int         mButtonHorizontalPaddingRes     = R.dimen.button_horizontal_padding;

    private int         mTitleVerticalMarginRes         = R.dimen.title_vertical_margin;
    private int         mTitleHorizontalMarginRes       = R.dimen.title_horizontal_margin;
    private int         mTitleVerticalPaddingRes        = R.dimen.title_vertical_padding;
    private int         mTitleHorizontalPaddingRes      = R.dimen.title_horizontal_padding;

    /**
     * Text has only a vertical and horizontal padding pair, with no margin IDs, matching the
     * single mTextPadding BoxSpace below.
     */
    private int         mTextVerticalPaddingRes         = R.dimen.text_vertical_padding;
    private int         mTextHorizontalPaddingRes       = R.dimen.text_horizontal_padding;

    /**
     * Resolved colors start at -1 and change only through their setters. Nothing in this class
     * links one of them to the resource ID of the same name.
     */
    private int         mPrimaryColor                   = -1;
    private int         mSecondaryColor1                = -1;
    private int         mSecondaryColor2                = -1;
    private int         mSecondaryColor3                = -1;
    private int         mBackgroundColor                = -1;
    private int         mLightTextColor                 = -1;
    private int         mDarkTextColor                  = -1;

    /**
     * Resolved font sizes start at -1.0f, one per dimension ID above, and are set only through
     * their setters.
     */
    private float       mFontBigBig                     = -1.0f;
    private float       mFontBigNormal                  = -1.0f;
    private float       mFontBigSmall                   = -1.0f;
    private float       mFontNormalBig                  = -1.0f;
    private float       mFontNormalNormal               = -1.0f;
    private float       mFontNormalSmall                = -1.0f;
    private float       mFontSmallBig                   = -1.0f;
    private float       mFontSmallNormal                = -1.0f;
    private float       mFontSmallSmall                 = -1.0f;

    /**
     * Seven BoxSpace fields are null by default: margin and padding for phone, button and title,
     * plus padding only for text. Callers reading them before a setter runs receive null.
     */
    private BoxSpace    mPhoneMargin;
    private BoxSpace    mPhonePadding;
    private BoxSpace    mButtonMargin;
    private BoxSpace    mButtonPadding;
    private BoxSpace    mTitleMargin;
    private BoxSpace    mTitlePadding;
    private BoxSpace    mTextPadding;

    /**
     * Each getter returns the field as stored, and each setter replaces it with no checks and no
     * effect on other fields. A change to one member of a related group, such as a path, never
     * updates the matching loaded or resolved value.
     */
    public String getLightFontPath() {
        return mLightFontPath;
    }

    /**
     * Accepts any string, including null. The Typeface already held in mLightFont stays as it was
     * and is not reloaded.
     */
    public void setLightFontPath(String lightFontPath) {
        mLightFontPath = lightFontPath;
    }

    public String getRegularFontPath() {
        return mRegularFontPath;
    }

    public void setRegularFontPath(String regularFontPath) {
        mRegularFontPath = regularFontPath;
    }

    public String getBoldFontPath() {
        return mBoldFontPath;
    }

    public void setBoldFontPath(String boldFontPath) {
        mBoldFontPath = boldFontPath;
    }

    public String getExtraBoldFontPath() {
        return mExtraBoldFontPath;
    }

    /**
     * Replaces only the extra bold path. After this call it may point to a different file from
     * mBoldFontPath.
     */
    public void setExtraBoldFontPath(String extrabolFontPath) {
        mExtraBoldFontPath = extrabolFontPath;
    }

    /**
     * Stores a new resource ID only. The resolved mPrimaryColor keeps its previous value,
     * including the -1 default, until setPrimaryColor is called.
     */
    public int getPrimaryColorRes() {
        return mPrimaryColorRes;
    }

    public void setPrimaryColorRes(int primaryColorRes) {
        mPrimaryColorRes = primaryColorRes;
    }

    public int getSecondaryColor1Res() {
        return mSecondaryColor1Res;
    }

    public void setSecondaryColor1Res(int secondaryColor1Res) {
        mSecondaryColor1Res = secondaryColor1Res;
    }

    public int getSecondaryColor2Res() {
        return mSecondaryColor2Res;
    }

    public void setSecondaryColor2Res(int secondaryColor2Res) {
        mSecondaryColor2Res = secondaryColor2Res;
    }

    public int getSecondaryColor3Res() {
        return mSecondaryColor3Res;
    }

    public void setSecondaryColor3Res(int secondaryColor3Res) {
        mSecondaryColor3Res = secondaryColor3Res;
    }

    public int getBackgroundColorRes() {
        return mBackgroundColorRes;
    }

    public void setBackgroundColorRes(int backgroundColorRes) {
        mBackgroundColorRes = backgroundColorRes;
    }

    public int getLightTextColorRes() {
        return mLightTextColorRes;
    }

    public void setLightTextColorRes(int lightTextColorRes) {
        mLightTextColorRes = lightTextColorRes;
    }

    public int getDarkTextColorRes() {
        return mDarkTextColorRes;
    }

    public void setDarkTextColorRes(int darkTextColorRes) {
        mDarkTextColorRes = darkTextColorRes;
    }

    /**
     * The font size resource accessors follow the grid order: Big group first here, with the
     * Normal and Small groups further down.
     */
    public int getFontBigBigRes() {
        return mFontBigBigRes;
    }

    public void setFontBigBigRes(int fontBigBigRes) {
        mFontBigBigRes = fontBigBigRes;
    }

    public int getFontBigNormalRes() {
        return mFontBigNormalRes;
    }

    public void setFontBigNormalRes(int fontBigNormalRes) {
        mFontBigNormalRes = fontBigNormalRes;
    }

    public int getFontBigSmallRes() {
        return mFontBigSmallRes;
    }

    public void setFontBigSmallRes(int fontBigSmallRes) {
        mFontBigSmallRes = fontBigSmallRes;
    }

    /**
     * Phone spacing IDs are stored one by one. The BoxSpace in mPhoneMargin is not rebuilt when
     * they change.
     */
    public int getPhoneVerticalMarginRes() {
        return mPhoneVerticalMarginRes;
    }

    public void setPhoneVerticalMarginRes(int phoneVerticalMarginRes) {
        mPhoneVerticalMarginRes = phoneVerticalMarginRes;
    }

    public int getPhoneHorizontalMarginRes() {
        return mPhoneHorizontalMarginRes;
    }

    public void setPhoneHorizontalMarginRes(int phoneHorizontalMarginRes) {
        mPhoneHorizontalMarginRes = phoneHorizontalMarginRes;
    }

    public int getPhoneVerticalPaddingRes() {
        return mPhoneVerticalPaddingRes;
    }

    public void setPhoneVerticalPaddingRes(int phoneVerticalPaddingRes) {
        mPhoneVerticalPaddingRes = phoneVerticalPaddingRes;
    }

    public int getPhoneHorizontalPaddingRes() {
        return mPhoneHorizontalPaddingRes;
    }

    public void setPhoneHorizontalPaddingRes(int phoneHorizontalPaddingRes) {
        mPhoneHorizontalPaddingRes = phoneHorizontalPaddingRes;
    }

    public int getButtonVerticalMarginRes() {
        return mButtonVerticalMarginRes;
    }

    public void setButtonVerticalMarginRes(int buttonVerticalMarginRes) {
        mButtonVerticalMarginRes = buttonVerticalMarginRes;
    }

    public int getButtonHorizontalMarginRes() {
        return mButtonHorizontalMarginRes;
    }

    public void setButtonHorizontalMarginRes(int buttonHorizontalMarginRes) {
        mButtonHorizontalMarginRes = buttonHorizontalMarginRes;
    }

    public int getButtonVerticalPaddingRes() {
        return mButtonVerticalPaddingRes;
    }

    public void setButtonVerticalPaddingRes(int buttonVerticalPaddingRes) {
        mButtonVerticalPaddingRes = buttonVerticalPaddingRes;
    }

    public int getButtonHorizontalPaddingRes() {
        return mButtonHorizontalPaddingRes;
    }

    public void setButtonHorizontalPaddingRes(int buttonHorizontalPaddingRes) {
        mButtonHorizontalPaddingRes = buttonHorizontalPaddingRes;
    }

    /**
     * Title spacing IDs behave like the phone and button ones: each setter overwrites one int and
     * leaves mTitleMargin and mTitlePadding alone.
     */
    public int getTitleVerticalMarginRes() {
        return mTitleVerticalMarginRes;
    }

    public void setTitleVerticalMarginRes(int titleVerticalMarginRes) {
        mTitleVerticalMarginRes = titleVerticalMarginRes;
    }

    public int getTitleHorizontalMarginRes() {
        return mTitleHorizontalMarginRes;
    }

    public void setTitleHorizontalMarginRes(int titleHorizontalMarginRes) {
        mTitleHorizontalMarginRes = titleHorizontalMarginRes;
    }

    public int getTitleVerticalPaddingRes() {
        return mTitleVerticalPaddingRes;
    }

    public void setTitleVerticalPaddingRes(int titleVerticalPaddingRes) {
        mTitleVerticalPaddingRes = titleVerticalPaddingRes;
    }

    public int getTitleHorizontalPaddingRes() {
        return mTitleHorizontalPaddingRes;
    }

    public void setTitleHorizontalPaddingRes(int titleHorizontalPaddingRes) {
        mTitleHorizontalPaddingRes = titleHorizontalPaddingRes;
    }

    public int getTextVerticalPaddingRes() {
        return mTextVerticalPaddingRes;
    }

    public void setTextVerticalPaddingRes(int textVerticalPaddingRes) {
        mTextVerticalPaddingRes = textVerticalPaddingRes;
    }

    public int getTextHorizontalPaddingRes() {
        return mTextHorizontalPaddingRes;
    }

    public void setTextHorizontalPaddingRes(int textHorizontalPaddingRes) {
        mTextHorizontalPaddingRes = textHorizontalPaddingRes;
    }

    /**
     * Returns null until setLightFont has been called, even though mLightFontPath always has a
     * default.
     */
    public Typeface getLightFont() {
        return mLightFont;
    }

    public void setLightFont(Typeface lightFont) {
        mLightFont = lightFont;
    }

    public Typeface getRegularFont() {
        return mRegularFont;
    }

    public void setRegularFont(Typeface regularFont) {
        mRegularFont = regularFont;
    }

    public Typeface getBoldFont() {
        return mBoldFont;
    }

    /**
     * Stores the Typeface reference as given. The bold and extra bold Typefaces are set on their
     * own and may be the same object or different ones.
     */
    public void setBoldFont(Typeface boldFont) {
        mBoldFont = boldFont;
    }

    public Typeface getExtraBoldFont() {
        return mExtraBoldFont;
    }

    public void setExtraBoldFont(Typeface extraBoldFont) {
        mExtraBoldFont = extraBoldFont;
    }

    /**
     * Normal-group font size resource accessors, the middle row of the three by three grid.
     */
    public int getFontNormalBigRes() {
        return mFontNormalBigRes;
    }

    public void setFontNormalBigRes(int fontNormalBigRes) {
        mFontNormalBigRes = fontNormalBigRes;
    }

    public int getFontNormalNormalRes() {
        return mFontNormalNormalRes;
    }

    public void setFontNormalNormalRes(int fontNormalNormalRes) {
        mFontNormalNormalRes = fontNormalNormalRes;
    }

    public int getFontNormalSmallRes() {
        return mFontNormalSmallRes;
    }

    public void setFontNormalSmallRes(int fontNormalSmallRes) {
        mFontNormalSmallRes = fontNormalSmallRes;
    }

    public int getFontSmallBigRes() {
        return mFontSmallBigRes;
    }

    public void setFontSmallBigRes(int fontSmallBigRes) {
        mFontSmallBigRes = fontSmallBigRes;
    }

    public int getFontSmallNormalRes() {
        return mFontSmallNormalRes;
    }

    public void setFontSmallNormalRes(int fontSmallNormalRes) {
        mFontSmallNormalRes = fontSmallNormalRes;
    }

    public int getFontSmallSmallRes() {
        return mFontSmallSmallRes;
    }

    public void setFontSmallSmallRes(int fontSmallSmallRes) {
        mFontSmallSmallRes = fontSmallSmallRes;
    }

    /**
     * Returns -1 until setPrimaryColor stores a value. The -1 is the field default, not a value
     * taken from mPrimaryColorRes.
     */
    public int getPrimaryColor() {
        return mPrimaryColor;
    }

    /**
     * Overwrites only the resolved color. mPrimaryColorRes keeps its ID, so the two can describe
     * different colors after this call.
     */
    public void setPrimaryColor(int primaryColor) {
        mPrimaryColor = primaryColor;
    }

    public int getSecondaryColor1() {
        return mSecondaryColor1;
    }

    public void setSecondaryColor1(int secondaryColor1) {
        mSecondaryColor1 = secondaryColor1;
    }

    public int getSecondaryColor2() {
        return mSecondaryColor2;
    }

    public void setSecondaryColor2(int secondaryColor2) {
        mSecondaryColor2 = secondaryColor2;
    }

    public int getSecondaryColor3() {
        return mSecondaryColor3;
    }

    public void setSecondaryColor3(int secondaryColor3) {
        mSecondaryColor3 = secondaryColor3;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

    public int getLightTextColor() {
        return mLightTextColor;
    }

    public void setLightTextColor(int lightTextColor) {
        mLightTextColor = lightTextColor;
    }

    public int getDarkTextColor() {
        return mDarkTextColor;
    }

    public void setDarkTextColor(int darkTextColor) {
        mDarkTextColor = darkTextColor;
    }

    /**
     * Returns -1.0f until setFontBigBig stores a size. No unit is applied or converted here.
     */
    public float getFontBigBig() {
        return mFontBigBig;
    }

    public void setFontBigBig(float fontBigBig) {
        mFontBigBig = fontBigBig;
    }

    public float getFontBigNormal() {
        return mFontBigNormal;
    }

    public void setFontBigNormal(float fontBigNormal) {
        mFontBigNormal = fontBigNormal;
    }

    public float getFontBigSmall() {
        return mFontBigSmall;
    }

    public void setFontBigSmall(float fontBigSmall) {
        mFontBigSmall = fontBigSmall;
    }

    public float getFontNormalBig() {
        return mFontNormalBig;
    }

    public void setFontNormalBig(float fontNormalBig) {
        mFontNormalBig = fontNormalBig;
    }

    public float getFontNormalNormal() {
        return mFontNormalNormal;
    }

    /**
     * Stores the given float as is. Negative, zero and NaN values are accepted without checks.
     */
    public void setFontNormalNormal(float fontNormalNormal) {
        mFontNormalNormal = fontNormalNormal;
    }

    public float getFontNormalSmall() {
        return mFontNormalSmall;
    }

    public void setFontNormalSmall(float fontNormalSmall) {
        mFontNormalSmall = fontNormalSmall;
    }

    public float getFontSmallBig() {
        return mFontSmallBig;
    }

    public void setFontSmallBig(float fontSmallBig) {
        mFontSmallBig = fontSmallBig;
    }

    public float getFontSmallNormal() {
        return mFontSmallNormal;
    }

    public void setFontSmallNormal(float fontSmallNormal) {
        mFontSmallNormal = fontSmallNormal;
    }

    public float getFontSmallSmall() {
        return mFontSmallSmall;
    }

    public void setFontSmallSmall(float fontSmallSmall) {
        mFontSmallSmall = fontSmallSmall;
    }

    /**
     * Returns the stored reference, or null if setPhoneMargin was never called.
     */
    public BoxSpace getPhoneMargin() {
        return mPhoneMargin;
    }

    /**
     * Keeps the very object passed in, so later changes a caller makes to that BoxSpace show
     * through getPhoneMargin.
     */
    public void setPhoneMargin(BoxSpace phoneMargin) {
        mPhoneMargin = phoneMargin;
    }

    public BoxSpace getPhonePadding() {
        return mPhonePadding;
    }

    public void setPhonePadding(BoxSpace phonePadding) {
        mPhonePadding = phonePadding;
    }

    public BoxSpace getButtonMargin() {
        return mButtonMargin;
    }

    public void setButtonMargin(BoxSpace buttonMargin) {
        mButtonMargin = buttonMargin;
    }

    public BoxSpace getButtonPadding() {
        return mButtonPadding;
    }

    public void setButtonPadding(BoxSpace buttonPadding) {
        mButtonPadding = buttonPadding;
    }

    public BoxSpace getTitleMargin() {
        return mTitleMargin;
    }

    public void setTitleMargin(BoxSpace titleMargin) {
        mTitleMargin = titleMargin;
    }

    public BoxSpace getTitlePadding() {
        return mTitlePadding;
    }

    public void setTitlePadding(BoxSpace titlePadding) {
        mTitlePadding = titlePadding;
    }

    /**
     * Returns null until setTextPadding runs. Text is the only element with padding but no margin
     * field.
     */
    public BoxSpace getTextPadding() {
        return mTextPadding;
    }

    /**
     * Replaces the text padding reference. Passing null brings back the unset state seen by
     * getTextPadding.
     */
    public void setTextPadding(BoxSpace textPadding) {
        mTextPadding = textPadding;
    }
}
