/*
 * Supplies theme resources to the UI from one shared instance: icons by integer index, colors from
 * resources, font sizes in three tiers with three modifiers each, and margin and padding boxes for
 * phone, button, title and text. Callers get the instance through with(), which also points it at
 * the application object as its context. Every resource lookup uses that context. Font sizes and
 * boxes are read on first request from dimension resources named by the FXTheme, then stored back
 * into that FXTheme, so later calls return the stored value. Colors and drawables are looked up
 * again on each call.
 */
package com.dalnenia.nunchee.fx.core.themes;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("unused")
public class FXThemeManager {

    /**
     * Index of the share drawable in getThemeIcon. The other indexes, 0 to 18, are written there
     * as bare numbers.
     */
    public final static int SHARE_ICON = 19;
    /**
     * Modifiers passed to the getFont*Size methods to pick the big, normal or small variant of a
     * tier. Any other int is handled like FONT_MOD_NORMAL.
     */
    public static final int FONT_MOD_BIG = 0;
    public static final int FONT_MOD_NORMAL = 1;
    public static final int FONT_MOD_SMALL = 2;

    /**
     * Limits FontModifier-annotated int parameters to the three FONT_MOD values at lint time.
     * Source retention means nothing is checked at run time.
     */
    @IntDef({FONT_MOD_BIG, FONT_MOD_NORMAL, FONT_MOD_SMALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FontModifier {
    }

    /**
     * Context used by every resource getter. Only with() assigns it.
     */
    private Context mContext;
    /**
     * Holds resource IDs and the values already resolved from them. The getters fill its empty
     * slots lazily, so it also acts as the cache of loaded sizes and boxes.
     */
    private FXTheme mTheme;

    /**
     * Shared instance, created on the first with() call and reused afterwards, along with the
     * values cached in its mTheme.
     */
    protected static FXThemeManager instance;


    /**
     * Creates the shared instance on first use with a default FXTheme. On every call it resets the
     * instance's context to the application object before returning it.
     */
    public static FXThemeManager with(Context context) {
        if (instance == null) {
            instance = new FXThemeManager();
        }
        instance.mContext = FXCoreApplication.getInstance();
        return instance;
    }

    /**
     * The default constructor uses a fresh FXTheme. Neither constructor assigns mContext; only
     * with() does.
     */
    public FXThemeManager() {
        this(new FXTheme());
    }

    public FXThemeManager(FXTheme theme) {
        super();
        this.mTheme = theme;
    }

    /**
     * Maps an icon index to a drawable. Indexes 0 to 18 go to fixed drawables in the order listed,
     * and SHARE_ICON (19) goes to share. Any other index, such as -1 or 20, falls through to the
     * same back drawable as index 0.
     */
    public Drawable getThemeIcon(int index) {
        switch (index) {
            case 0:
                return ContextCompat.getDrawable(mContext, R.drawable.back);
            case 1:
                return ContextCompat.getDrawable(mContext, R.drawable.calendar);
            case 2:
                return ContextCompat.getDrawable(mContext, R.drawable.close);
            case 3:
                return ContextCompat.getDrawable(mContext, R.drawable.config);
            case 4:
                return ContextCompat.getDrawable(mContext, R.drawable.delete_icon);
            case 5:
                return ContextCompat.getDrawable(mContext, R.drawable.favorite);
            case 6:
                return ContextCompat.getDrawable(mContext, R.drawable.front);
            case 7:
                return ContextCompat.getDrawable(mContext, R.drawable.help);
            case 8:
                return ContextCompat.getDrawable(mContext, R.drawable.info);
            case 9:
                return ContextCompat.getDrawable(mContext, R.drawable.like);
            case 10:
                return ContextCompat.getDrawable(mContext, R.drawable.link);
            case 11:
                return ContextCompat.getDrawable(mContext, R.drawable.menu);
            case 12:
                return ContextCompat.getDrawable(mContext, R.drawable.minus);
            case 13:
                return ContextCompat.getDrawable(mContext, R.drawable.more);
            case 14:
                return ContextCompat.getDrawable(mContext, R.drawable.pause);
            case 15:
                return ContextCompat.getDrawable(mContext, R.drawable.play);
            case 16:
                return ContextCompat.getDrawable(mContext, R.drawable.refresh);
            case 17:
                return ContextCompat.getDrawable(mContext, R.drawable.remember);
            case 18:
                return ContextCompat.getDrawable(mContext, R.drawable.search);
            case SHARE_ICON:
                return ContextCompat.getDrawable(mContext, R.drawable.share);
            default:
                return ContextCompat.getDrawable(mContext, R.drawable.back);
        }
    }

    /**
     * Flattens the seven boxes into one index. Each pair of indexes reads one box, the even index
     * its left field and the odd index its top field, in this order: phone margin, phone padding,
     * button margin, button padding, title margin, title padding, text padding. For example, index
     * 7 is pair 3, button padding, and returns its top. Indexes outside 0 to 13 return 0. A call
     * may build the box on first use through its getter.
     */
    public float getDimension(int index) {
        float value = 0;
        switch (index) {
            case 0: {
                value = getPhoneMargin().left;
                break;
            }
            case 1: {
                value = getPhoneMargin().top;
                break;
            }
            case 2: {
                value = getPhonePadding().left;
                break;
            }
            case 3: {
                value = getPhonePadding().top;
                break;
            }
            case 4: {
                value = getButtonMargin().left;
                break;
            }
            case 5: {
                value = getButtonMargin().top;
                break;
            }
            case 6: {
                value = getButtonPadding().left;
                break;
            }
            case 7: {
                value = getButtonPadding().top;
                break;
            }
            case 8: {
                value = getTitleMargin().left;
                break;
            }
            case 9: {
                value = getTitleMargin().top;
                break;
            }
            case 10: {
                value = getTitlePadding().left;
                break;
            }
            case 11: {
                value = getTitlePadding().top;
                break;
            }
            case 12: {
                value = getTextPadding().left;
                break;
            }
            case 13: {
                value = getTextPadding().top;
                break;
            }


        }
        return value;

    }


    /**
     * Colors are resolved from the resources on each call and are not cached in mTheme.
     */
    public int getPrimaryColor() {
        return ContextCompat.getColor(mContext, R.color.colorPrimary);
    }

    public int getSecondaryColor1() {
        return ContextCompat.getColor(mContext, R.color.colorSecondary1);
    }

    public int getSecondaryColor2() {
        return ContextCompat.getColor(mContext, R.color.colorSecondary2);
    }

    public int getSecondaryColor3() {
        return ContextCompat.getColor(mContext, R.color.colorSecondary3);
    }

    public int getBackgroundColor() {
        return ContextCompat.getColor(mContext, R.color.colorBackground);
    }

    public int getLightTextColor() {
        return ContextCompat.getColor(mContext, R.color.colorTextLight);
    }

    public int getDarkTextColor() {
        return ContextCompat.getColor(mContext, R.color.colorTextDark);
    }


    /**
     * Shorthand for the big tier at the normal modifier.
     */
    public float getFontBigSize() {
        return getFontBigSize(FONT_MOD_NORMAL);
    }

    /**
     * Returns the big-tier font size for the modifier, in pixels as Resources.getDimension gives
     * it. A negative stored value means the slot is not loaded yet. In that case the matching
     * dimension resource from mTheme is read once and written back, so later calls skip the
     * lookup. FONT_MOD_BIG and FONT_MOD_SMALL pick their own slots, and every other value uses the
     * normal slot.
     */
    public float getFontBigSize(@FontModifier int fontModifier) {
        if (fontModifier == FONT_MOD_BIG) {
            if (mTheme.getFontBigBig() < 0) {
                mTheme.setFontBigBig(mContext.getResources().getDimension(mTheme.getFontBigBigRes()));
            }
            return mTheme.getFontBigBig();
        } else if (fontModifier == FONT_MOD_SMALL) {
            if (mTheme.getFontBigSmall() < 0) {
                mTheme.setFontBigSmall(mContext.getResources().getDimension(mTheme.getFontBigSmallRes()));
            }
            return mTheme.getFontBigSmall();
        } else {
            if (mTheme.getFontBigNormal() < 0) {
                mTheme.setFontBigNormal(mContext.getResources().getDimension(mTheme.getFontBigNormalRes()));
            }
            return mTheme.getFontBigNormal();
        }
    }

    /**
     * Shorthand for the normal tier at the normal modifier.
     */
    public float getFontNormalSize() {
        return getFontNormalSize(FONT_MOD_NORMAL);
    }

    /**
     * Uses the same lazy load-and-store scheme as getFontBigSize, over the normal tier's three
     * slots.
     */
    public float getFontNormalSize(@FontModifier int fontModifier) {
        if (fontModifier == FONT_MOD_BIG) {
            if (mTheme.getFontNormalBig() < 0) {
                mTheme.setFontNormalBig(mContext.getResources().getDimension(mTheme.getFontNormalBigRes()));
            }
            return mTheme.getFontNormalBig();
        } else if (fontModifier == FONT_MOD_SMALL) {
            if (mTheme.getFontNormalSmall() < 0) {
                mTheme.setFontNormalSmall(mContext.getResources().getDimension(mTheme.getFontNormalSmallRes()));
            }
            return mTheme.getFontNormalSmall();
        } else {
            if (mTheme.getFontNormalNormal() < 0) {
                mTheme.setFontNormalNormal(mContext.getResources().getDimension(mTheme.getFontNormalNormalRes()));
            }
            return mTheme.getFontNormalNormal();
        }
    }

    public float getFontSmallSize() {
        return getFontSmallSize(FONT_MOD_NORMAL);
    }

    /**
     * Uses the same scheme for the small tier. Each of the nine tier and modifier pairs has its
     * own slot and resource ID in mTheme.
     */
    public float getFontSmallSize(@FontModifier int fontModifier) {
        if (fontModifier == FONT_MOD_BIG) {
            if (mTheme.getFontSmallBig() < 0) {
                mTheme.setFontSmallBig(mContext.getResources().getDimension(mTheme.getFontSmallBigRes()));
            }
            return mTheme.getFontSmallBig();
        } else if (fontModifier == FONT_MOD_SMALL) {
            if (mTheme.getFontSmallSmall() < 0) {
                mTheme.setFontSmallSmall(mContext.getResources().getDimension(mTheme.getFontSmallSmallRes()));
            }
            return mTheme.getFontSmallSmall();
        } else {
            if (mTheme.getFontSmallNormal() < 0) {
                mTheme.setFontSmallNormal(mContext.getResources().getDimension(mTheme.getFontSmallNormalRes()));
            }
            return mTheme.getFontSmallNormal();
        }
    }

    /**
     * Builds the phone margin box on first request from two dimension resources. The vertical
     * value goes in the first and third constructor arguments and the horizontal value in the
     * second and fourth. The box is stored in mTheme, and a null stored box means it is not built
     * yet. The box getters below follow the same pattern with their own resource pairs.
     */
    public BoxSpace getPhoneMargin() {
        if (mTheme.getPhoneMargin() == null) {
            float horizontalMargin = mContext.getResources().getDimension(mTheme.getPhoneHorizontalMarginRes());
            float verticalMargin = mContext.getResources().getDimension(mTheme.getPhoneVerticalMarginRes());
            mTheme.setPhoneMargin(new BoxSpace(verticalMargin, horizontalMargin, verticalMargin, horizontalMargin));
        }
        return mTheme.getPhoneMargin();
    }

    /**
     * Same lazy build as getPhoneMargin, from the phone padding resource pair. It feeds
     * getDimension indexes 2 and 3.
     */
    public BoxSpace getPhonePadding() {
        if (mTheme.getPhonePadding() == null) {
            float horizontalMargin = mContext.getResources().getDimension(mTheme.getPhoneHorizontalPaddingRes());
            float verticalMargin = mContext.getResources().getDimension(mTheme.getPhoneVerticalPaddingRes());
            mTheme.setPhonePadding(new BoxSpace(verticalMargin, horizontalMargin, verticalMargin, horizontalMargin));
        }
        return mTheme.getPhonePadding();
    }

    /**
     * Built from the button margin resources. It feeds getDimension indexes 4 and 5.
     */
    public BoxSpace getButtonMargin() {
        if (mTheme.getButtonMargin() == null) {
            float horizontalMargin = mContext.getResources().getDimension(mTheme.getButtonHorizontalMarginRes());
            float verticalMargin = mContext.getResources().getDimension(mTheme.getButtonVerticalMarginRes());
            mTheme.setButtonMargin(new BoxSpace(verticalMargin, horizontalMargin, verticalMargin, horizontalMargin));
        }
        return mTheme.getButtonMargin();
    }

    public BoxSpace getButtonPadding() {
        if (mTheme.getButtonPadding() == null) {
            float horizontalMargin = mContext.getResources().getDimension(mTheme.getButtonHorizontalPaddingRes());
            float verticalMargin = mContext.getResources().getDimension(mTheme.getButtonVerticalPaddingRes());
            mTheme.setButtonPadding(new BoxSpace(verticalMargin, horizontalMargin, verticalMargin, horizontalMargin));
        }
        return mTheme.getButtonPadding();
    }

    /**
     * Built from the title margin resources. It feeds getDimension indexes 8 and 9.
     */
    public BoxSpace getTitleMargin() {
        if (mTheme.getTitleMargin() == null) {
            float horizontalMargin = mContext.getResources().getDimension(mTheme.getTitleHorizontalMarginRes());
            float verticalMargin = mContext.getResources().getDimension(mTheme.getTitleVerticalMarginRes());
            mTheme.setTitleMargin(new BoxSpace(verticalMargin, horizontalMargin, verticalMargin, horizontalMargin));
        }
        return mTheme.getTitleMargin();
    }

    public BoxSpace getTitlePadding() {
        if (mTheme.getTitlePadding() == null) {
            float horizontalMargin = mContext.getResources().getDimension(mTheme.getTitleHorizontalPaddingRes());
            float verticalMargin = mContext.getResources().getDimension(mTheme.getTitleVerticalPaddingRes());
            mTheme.setTitlePadding(new BoxSpace(verticalMargin, horizontalMargin, verticalMargin, horizontalMargin));
        }
        return mTheme.getTitlePadding();
    }

    /**
     * Text has only a padding box. It feeds getDimension indexes 12 and 13, the last ones
     * getDimension maps.
     */
    public BoxSpace getTextPadding() {
        if (mTheme.getTextPadding() == null) {
            float horizontalMargin = mContext.getResources().getDimension(mTheme.getTextHorizontalPaddingRes());
            float verticalMargin = mContext.getResources().getDimension(mTheme.getTextVerticalPaddingRes());
            mTheme.setTextPadding(new BoxSpace(verticalMargin, horizontalMargin, verticalMargin, horizontalMargin));
        }
        return mTheme.getTextPadding();
    }

}
