/*
 * Static helpers shared across the UI layer. They cover null-flagged Parcel writes and reads,
 * Joda-Time date parsing and short relative ages, padding and margins, device checks, and Glide
 * image loading whose server URLs start from the application's base URL and may carry extra query
 * parameters. They also cover theme colour lookup from the current Ambiance with resource
 * fallbacks, option lookups in the user profile or user options maps, ripples and animations,
 * snackbars and error fragments, and the NuncheeDialog fragment, whose layout is picked from a
 * type code in its arguments. Most helpers read global state through
 * FXCoreApplication.getInstance(), such as the base URL, language, ambiance and extra request
 * parameters, instead of taking it as arguments. The dialog helpers share one fragment tag, so
 * ensureSingleDialogFragment can hand back a dialog that is already showing instead of stacking a
 * second.
 */
package com.dalnenia.nunchee.fx.core.utils;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.internal.LinkedTreeMap;
import com.dalnenia.nunchee.fx.core.EventsHandler.EventsHandler;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.Transformations.CircleTransformation;
import com.dalnenia.nunchee.fx.core.database.Models.Ambiance.Ambiance;
import com.dalnenia.nunchee.fx.core.database.Models.FXUserOptions;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;
import com.dalnenia.nunchee.fx.core.themes.FXThemeManager;
import com.dalnenia.nunchee.fx.core.themes.NuncheePalette;
import com.dalnenia.nunchee.fx.core.themes.NuncheePaletteCache;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.views.FXErrorFragment;
import com.dalnenia.nunchee.fx.core.views.FXErrorSupportFragment;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.core.views.FXToolbar;
import com.dalnenia.nunchee.fx.core.views.image.ImageRequest;
import com.dalnenia.nunchee.fx.ott.Adapters.PaletteBitmap;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

@SuppressWarnings("ALL")
public class Utilities {

    /**
     * Log tag for the debug lines written by the date, URL and option-lookup helpers.
     */
    private static final String TAG = "Utilities";


    /**
     * Colour names accepted by getColor(String). That method lower-cases the input and then
     * compares ignoring case, so WarningAlert, warningalert and WARNINGALERT all match
     * warning_alert.
     */
    public static final String primary = "primary";
    public static final String accent = "accent";
    public static final String highlight = "highlight";
    public static final String text = "text";
    public static final String background = "background";
    public static final String warning_alert = "warningAlert";
    public static final String warning_highlight = "warningHighlight";
    public static final String warning_secondary = "warningSecondary";
    /**
     * Maps to the transparent colour resource in getColor(String) instead of to any ambiance
     * colour.
     */
    public static final String clear = "clear";


    /**
     * Source-retention annotation, so only lint checks the int colour keys passed to getColor(int)
     * and getColorPalette; nothing is checked at run time.
     */
    @IntDef({COLOR_PRIMARY, COLOR_HIGHLIGHT, COLOR_ACCENT, COLOR_TEXT, COLOR_BACKGROUND, COLOR_WARNING_ALERT,  COLOR_WARGING_HIGHLIGHT, COLOR_WARNING_SECONDARY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NuncheeColors {}

    /**
     * Lint-only constraint for getColor(String). Hex strings that getColor also accepts fall
     * outside this set and will be flagged by lint even though they work at run time.
     */
    @StringDef({primary, accent, highlight, text, background, warning_alert, warning_highlight, warning_secondary, clear})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NuncheeStringColors {}

    /**
     * Colour keys resolved by getColorPalette. Its switch handles accent through the warning keys.
     * Any other int, COLOR_PRIMARY included, falls to the default branch and resolves to the
     * primary colour.
     */
    public static final int COLOR_PRIMARY = 20001;
    public static final int COLOR_ACCENT = 20002;
    public static final int COLOR_HIGHLIGHT = 20003;
    public static final int COLOR_TEXT = 20004;
    public static final int COLOR_BACKGROUND = 20005;
    public static final int COLOR_WARNING_ALERT = 20006;
    public static final int COLOR_WARGING_HIGHLIGHT = 20007;
    public static final int COLOR_WARNING_SECONDARY = 20008;
    /**
     * Source selector for the getPropertyValue overloads: 1 reads UserProfile data, 2 reads the
     * FXUserOptions map.
     */
    public static final int OPTION_USER_PROFILE = 1;
    public static final int OPTION_USER_OPTIONS = 2;
    /**
     * These match the mode values checked by loadImage(ImageView, FXImageModel, int): 0 sets the
     * loaded drawable as the image, and any other value sets it as the background.
     */
    public static final int LOAD_IMAGE_IN_SRC = 0;
    public static final int LOAD_IMAGE_IN_BACKGROUND = 1;
    /**
     * viewType values for the loadImage overloads that take a viewType. Any other value makes
     * those overloads start no load at all.
     */
    public static final int FIT_CENTER  = 0;
    public static final int CENTER_CROP = 1;

    /**
     * Writes a presence byte, 1 for present and 0 for null, and then the parcelable.
     * readParcelableFromParcel must be called at the same position in the parcel so that it
     * consumes this byte first.
     */
    public static void writeParcelableToParcel(Parcel targetParcel, Parcelable parcelableValue, int flags) {
        boolean notNull = parcelableValue != null;
        targetParcel.writeByte((byte) (notNull ? 1 : 0));
        targetParcel.writeParcelable(parcelableValue, flags);
    }

    /**
     * Reads the presence byte first. Only a byte equal to 1 leads to readParcelable with the given
     * class loader; any other byte returns null.
     */
    public static Object readParcelableFromParcel(Parcel sourceParcel, ClassLoader cl) {
        boolean notNull = sourceParcel.readByte() == 1;
        if(notNull){
            return sourceParcel.readParcelable(cl);
        }
        return null;
    }


    /**
     * String counterpart of writeParcelableToParcel: a presence byte, then writeString. Pair it
     * with readStringFromParcel in the same order.
     */
    public static void writeStringToParcel(Parcel targetParcel, String stringValue) {
        boolean notNull = stringValue != null;
        targetParcel.writeByte((byte) (notNull ? 1 : 0));
        targetParcel.writeString(stringValue);
    }

    /**
     * Consumes the presence byte and reads the string only when that byte is 1.
     */
    public static String readStringFromParcel(Parcel sourceParcel) {
        boolean notNull = sourceParcel.readByte() == 1;
        if(notNull){
            return sourceParcel.readString();
        }
        return null;
    }

    /**
     * Parses with the given Joda pattern, or with yyyy-MM-dd'T'HH:mm:ssZ when format is null. A
     * null date returns null. A malformed string is not caught here, so parseDateTime's
     * IllegalArgumentException reaches the caller.
     */
    public static DateTime parseDate(String date,String format) {
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
        DateTime dateTime;

        if(date != null) {
            if(format != null){
                formatter = DateTimeFormat.forPattern(format);
                dateTime = formatter.parseDateTime(date);
            }else{
                dateTime = formatter.parseDateTime(date);
            }
            return dateTime;
        } else {
            return null;
        }
    }

    /**
     * Parses date as yyyy-MM-dd'T'HH:mm:ssZ, moves it into the device zone or into an ambiance
     * override, and prints it with formatter. Any exception, including one from a null or
     * malformed date, is printed and the method returns null.
     */
    public static String parseDateToWords(String date, DateTimeFormatter formatter, Context context) {
        String result = null;
        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
        try{

            // Default output is two-digit day, space, month name, " - ", two-digit hour of the
            // half day, colon, two-digit minute, space and the AM/PM text. For example, day 5 at
            // 15:07 prints as 05, then the month, then "- 03:07 PM". Month and AM/PM text follow
            // the default locale.
            if(formatter == null) {
                formatter = new DateTimeFormatterBuilder()
                        .appendDayOfMonth(2)
                        .appendLiteral(' ')
                        .appendMonthOfYearText()
                        .appendLiteral(" - ")
                        .appendHourOfHalfday(2)
                        .appendLiteral(':')
                        .appendMinuteOfHour(2)
                        .appendLiteral(' ')
                        .appendHalfdayOfDayText()
                        .toFormatter();
            }

            // Starts from the JVM default zone; its string form is matched below against the
            // ambiance's custom-locale keys.
            DateTimeZone dt = DateTimeZone.getDefault();

            Log.d(TAG, "parseDateToWords: "+dt.getID());

            // When the ambiance lists custom locales, a key equal (ignoring case) to the default
            // zone's ID replaces the zone with a fixed offset, taken in milliseconds from that
            // key's map value. If several keys match, the last one iterated wins.
            if(FXCoreApplication.getInstance().getAmbiance()!=null) {
                if (FXCoreApplication.getInstance().getAmbiance().getCustomLocales()!=null) {
                    if (FXCoreApplication.getInstance().getAmbiance().getCustomLocales()!=null) {
                        if (FXCoreApplication.getInstance().getAmbiance().getCustomLocales().size() > 0) {
                            for (String timeZone : FXCoreApplication.getInstance().getAmbiance().getCustomLocales().keySet()) {
                                if (timeZone.equalsIgnoreCase(dt.toString())) {
                                    dt = DateTimeZone.forOffsetMillis(FXCoreApplication.getInstance().getAmbiance().getCustomLocales().get(timeZone));
                                }
                            }
                        }
                    }
                }
            }
            // DateTime.parse keeps the offset written in the string. withZone then changes only
            // the zone used for printing, not the instant itself.
            DateTime dateTime = DateTime.parse(date, dtf);
            result = dateTime.withZone(dt).toString(formatter);
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.d(TAG, " "+result);
        return result;
    }

    /**
     * Turns a timestamp in the EEE MMM dd HH:mm:ss Z yyyy form into a short age. Day and month
     * names are parsed with the US locale. Under 60 seconds gives "s", under 60 minutes "m", under
     * 24 hours "h", under 7 days "d", and anything older gives the day and short month. A parse
     * failure returns null.
     */
    public static String getTwitterDateFromNow(String date){
        String result = "";
        DateTime dateTime2 = null;
        try {
            DateTime dateTime3 = DateTime.now();
            dateTime2 = DateTime.parse(date, DateTimeFormat.forPattern("EEE MMM dd HH:mm:ss Z yyyy").withLocale(Locale.US)).withZone(DateTimeZone.UTC);

            // days holds the elapsed milliseconds. Each unit conversion truncates: 90000 ms is 90
            // seconds, which is not under 60, and then 1 minute, so the output is "1m".
            long days = dateTime3.getMillis() - dateTime2.getMillis();

            if ((int)TimeUnit.MILLISECONDS.toSeconds(days) < 60){
                result = (int)TimeUnit.MILLISECONDS.toSeconds(days) + "s";
            }else if ((int)TimeUnit.MILLISECONDS.toMinutes(days) < 60){
                result = (int)TimeUnit.MILLISECONDS.toMinutes(days) + "m";
            }else if ((int)TimeUnit.MILLISECONDS.toHours(days) < 24){
                result = (int)TimeUnit.MILLISECONDS.toHours(days) + "h";
            }else if ((int)TimeUnit.MILLISECONDS.toDays(days) < 7){
                result = (int)TimeUnit.MILLISECONDS.toDays(days) + "d";
            }else {
                // From seven days on, the output is the day and abbreviated month in the default
                // locale. The date is in UTC, because dateTime2 was moved to UTC right after
                // parsing.
                result = dateTime2.toString(DateTimeFormat.forPattern("dd MMM."));
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Applies FXMargins XML attributes. horizontal_padding and vertical_padding are read as
     * integers and turned into dimensions by FXThemeManager; simplePadding is used as a pixel
     * count. A side is overwritten only when the value that reaches it differs from -1; otherwise
     * the view's current padding stays.
     */
    public static void applyPadding(final View view, Context context, AttributeSet attrs) {

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FXMargins);

        float horizontalPadding = FXThemeManager.with(context).getDimension(ta.getInt(R.styleable.FXMargins_horizontal_padding, -1));
        float verticalPadding = FXThemeManager.with(context).getDimension(ta.getInt(R.styleable.FXMargins_vertical_padding, -1));
        // Read with getInt and used as pixels directly, without the theme lookup the other two
        // attributes go through.
        float simplePadding = ta.getInt(R.styleable.FXMargins_simplePadding, -1);

        int paddingTop = view.getPaddingTop();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight= view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();

        if (horizontalPadding != -1){
            paddingLeft = (int) horizontalPadding;
            paddingRight = (int) horizontalPadding;
        }
        if (verticalPadding != -1){
            paddingTop = (int) verticalPadding;
            paddingBottom = (int) verticalPadding;
        }
        // simplePadding is applied last, so when present it overrides both axis values. For
        // example, horizontal resolved to 16 with simplePadding 8 gives 8 on every side.
        if (simplePadding != -1){
            paddingLeft = (int) simplePadding;
            paddingTop = (int) simplePadding;
            paddingRight = (int) simplePadding;
            paddingBottom = (int) simplePadding;
        }

        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // Returns the TypedArray to the framework pool; it must come after the last attribute
        // read.
        ta.recycle();
    }

    /**
     * Sets the same pixel padding on all four sides; context is not read.
     */
    public static void applyPadding(final View view, Context context, int paddingSize) {
        view.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
    }


    /**
     * Overwrites left and right with extrasHorizontal and top and bottom with extrasVertical, each
     * only when the value is not -1. Fractions are truncated, so 12.7 becomes 12. Null params are
     * ignored. setMargins only changes the fields, so the view has to be laid out again for the
     * new margins to show.
     */
    public static void applyMargins(final ViewGroup.MarginLayoutParams params, float extrasHorizontal, float extrasVertical) {

        if (params == null) {
            return;
        }

        try {

            int topMargin = params.topMargin;
            int leftMargin = params.leftMargin;
            int rightMargin = params.rightMargin;
            int bottomMargin = params.bottomMargin;

            // -1 is the keep-current sentinel; any other value, including 0, replaces both side
            // margins.
            if (extrasHorizontal != -1) {
                leftMargin = (int) extrasHorizontal;
                rightMargin = (int) extrasHorizontal;
            }
            if (extrasVertical != -1) {
                topMargin = (int) extrasVertical;
                bottomMargin = (int) extrasVertical;
            }

            params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

        } catch (Exception e) {

        }
    }


    /**
     * Same as the three-argument form, after which extrasTop and extrasBottom override top and
     * bottom one by one when they are not -1. The argument order puts bottom before top. Example:
     * vertical 10, bottom -1 and top 4 give top 4 and bottom 10.
     */
    public static void applyMargins(final ViewGroup.MarginLayoutParams params, float extrasHorizontal, float extrasVertical, float extrasBottom, float extrasTop) {

        if (params == null) {
            return;
        }

        try {

            int topMargin = params.topMargin;
            int leftMargin = params.leftMargin;
            int rightMargin = params.rightMargin;
            int bottomMargin = params.bottomMargin;

            if (extrasHorizontal != -1) {
                leftMargin = (int) extrasHorizontal;
                rightMargin = (int) extrasHorizontal;
            }
            if (extrasVertical != -1) {
                topMargin = (int) extrasVertical;
                bottomMargin = (int) extrasVertical;
            }

            // Runs after the vertical pair, so a single-side value wins over extrasVertical.
            if (extrasTop != -1) {
                topMargin = (int) extrasTop;
            }
            if (extrasBottom != -1) {
                bottomMargin = (int) extrasBottom;
            }

            params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        } catch (Exception e) {

        }
    }

    /**
     * Returns the entry for the application's current language through LocalizedString. The
     * language is read before the null check, so the application instance must exist even for a
     * null map, which returns an empty string rather than null.
     */
    @Deprecated
    public static String getStringFromHash(HashMap<String, String> hashString) {

        String lang = FXCoreApplication.getInstance().getLanguage();

        if(hashString == null){
            return "";
        }

        return LocalizedString.getLocalizedString(hashString, lang);
    }

    /**
     * Same lookup for Gson's LinkedTreeMap, the map type Gson produces when it deserialises JSON
     * objects into untyped fields.
     */
    @Deprecated
    public static String getStringFromHash(LinkedTreeMap<String, String> linkedHashMap) {

        String lang = FXCoreApplication.getInstance().getLanguage();

        if (linkedHashMap == null) {
            return "";
        }
        return LocalizedString.getLocalizedString(linkedHashMap, lang);
    }

    /**
     * Treats the device as a tablet when its smallest width is at least 600dp. Because smallest
     * width does not depend on orientation, rotating the device does not change the answer.
     */
    public static boolean isTablet(Context context) {

        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Compares the mode reported by UiModeManager with the television mode type.
     */
    public static boolean isTv(Context context) {

        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Reads the current configuration, so the answer changes after a rotation.
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The image type query value is derived from which placeholder drawable is passed (see
     * getImageTypeFromDrawableRes), so an unrecognised placeholder sends an empty type. Glide
     * shows the placeholder while loading and again on error, fits the result inside the view and
     * caches both source and transformed data on disk.
     */
    public static void loadImage(Context context, ImageView target, String activeImage, @DrawableRes int placeHolderDrawable, float scale) {

        String mode = getImageTypeFromDrawableRes(placeHolderDrawable);
        Glide.with(context)
                .load(imageUrlGenerator(context, activeImage, mode, scale))
                .placeholder(placeHolderDrawable)
                .crossFade()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(placeHolderDrawable)
                .into(target);
    }

    /**
     * Same request as the float overload, but built through the String-scale URL builder with
     * "100".
     */
    public static void loadImage(Context context, ImageView target, String activeImage, @DrawableRes int placeHolderDrawable) {

        String mode = getImageTypeFromDrawableRes(placeHolderDrawable);
        String scale = "100";
        Glide.with(context)
                .load(imageUrlGenerator(context, activeImage, mode, scale))
                .placeholder(placeHolderDrawable)
                .crossFade()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(placeHolderDrawable)
                .into(target);
    }

    /**
     * Adds CircleTransformation after fitCenter, so the fitted bitmap is cut to a circle. No error
     * drawable is set in this chain.
     */
    public static void loadCircleImage(Context context, ImageView target, String activeImage, @DrawableRes int placeHolderDrawable) {

        String mode = getImageTypeFromDrawableRes(placeHolderDrawable);
        String scale = "100";
        Glide.with(context)
                .load(imageUrlGenerator(context, activeImage, mode, scale))
                .placeholder(placeHolderDrawable)
                .crossFade()
                        .fitCenter()
                .bitmapTransform(new CircleTransformation(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(target);
    }

    /**
     * Uses the application context, so the request follows the application lifecycle rather than
     * an activity's. The 16:9 backdrop drawable is the placeholder.
     */
    public static void loadVideoImage(ImageView target, String activeImage) {

        String scale = "100";
        Glide.with(FXCoreApplication.getAppContext()).load(thumbnailUrlGenerator(activeImage, scale))
                .placeholder(R.drawable.backdrop16x9)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter().into(target);
    }

    /**
     * Builds base + assets/videos/<id>/thumbnails/?scale=<scale>, then appends every extra request
     * parameter as &key=value when the application enables them. A null scale is written as 100.0,
     * so "0.5" gives ...?scale=0.5 and null gives ...?scale=100.0.
     */
    public static GlideUrl thumbnailUrlGenerator(String idImage, String scale) {

        String url = FXCoreApplication.getInstance().getBaseUrl() + "assets/videos/" + idImage + "/thumbnails/";

        if (scale == null) {
            try {
                url += "?scale=" + 100.0f;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                url += "?scale=" + scale;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Here the extras follow scale, while the image URL builders put them before scale. Their
        // order is the iteration order of the map's entries.
        if (FXCoreApplication.getInstance().getIncludeParametersToRequest() && FXCoreApplication.getInstance().getExtraParameterToRequest() != null) {
            for (Map.Entry<String, String> entry : FXCoreApplication.getInstance().getExtraParameterToRequest().entrySet()) {
                url += "&" + entry.getKey() + "=" + entry.getValue();
            }
        }

        Log.d(TAG, "imageUrlGenerator :" + url);
        // An empty LazyHeaders set means no custom headers. GlideUrl's cache key is the URL
        // string, so a change in the extra parameters produces a separate disk cache entry.
        return new GlideUrl(url, new LazyHeaders.Builder().build());
    }

    /**
     * Takes the context from the target view and delegates to the context overload.
     */
    public static void loadImage(ImageView target, String activeImage, @DrawableRes int placeHolderDrawable, String mode) {
        loadImage(target.getContext(), target, activeImage, placeHolderDrawable, mode);
    }

    /**
     * Here mode becomes the type query value of the URL; it is not a local/core/remote switch. The
     * result is centre-cropped.
     */
    public static void loadImage(Context context, ImageView target, String activeImage, @DrawableRes int placeHolderDrawable, String mode) {
        Glide.with(context)
                .load(imageUrlGenerator(context, activeImage, mode, "0.25"))
                .placeholder(placeHolderDrawable)
                .error(placeHolderDrawable)
                .crossFade()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(target);
    }

    /**
     * mode selects the source. local and core resolve activeImage as a drawable name in the app
     * package; remote builds a server URL with type as the image type. Any other mode starts no
     * load.
     */
    public static void loadImage(Context context, ImageView target, String activeImage, @DrawableRes int placeHolderDrawable, String type, String mode) {

        if (mode.equalsIgnoreCase("local")) {

            // getIdentifier returns 0 for an unknown name. getExtension(0) then returns an empty
            // string, so the plain Glide branch below is the one that runs.
            int id = context.getResources().getIdentifier(activeImage, "drawable", context.getPackageName());

            // The resource's file name picks the loader: .gif goes through asGif, .xml drawables
            // are set straight on the view without Glide, and everything else is centre-cropped by
            // Glide.
            String ext = getExtension(context,id);

            if(ext.equals(".gif")){

                GlideDrawableImageViewTarget gifImageViewTarget = new GlideDrawableImageViewTarget(target);

                // Priority.IMMEDIATE puts this GIF ahead of other pending Glide requests.
                Glide.with(context)
                        .load(id)
                        .asGif()
                        .placeholder(placeHolderDrawable)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.IMMEDIATE)
                        .into(target);

            }else if(ext.equals(".xml")){
                // setImageResource inflates the XML drawable synchronously on the calling thread.
                target.setImageResource(id);
            }else{
                Glide.with(context)
                        .load(id)
                        .crossFade()
                        .error(placeHolderDrawable)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(target);
            }

        } else if (mode.equalsIgnoreCase("core")) {

            // Same name lookup as local, but without the GIF or XML checks, so every core resource
            // goes through Glide's centre-crop.
            int id = context.getResources().getIdentifier(activeImage, "drawable", context.getPackageName());
            Glide.with(context).load(id).crossFade().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(placeHolderDrawable).into(target);

        } else if (mode.equalsIgnoreCase("remote")) {

            Glide.with(context)
                    .load(imageUrlGenerator(context, activeImage, type, "0.25"))
                    .placeholder(placeHolderDrawable)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .error(placeHolderDrawable)
                    .into(target);

        }
    }
    /**
     * Reads the resource's backing file path through TypedValue and returns its last four
     * characters. For example, res/drawable/logo.png gives .png and res/drawable/icon.xml gives
     * .xml. An id that does not exist returns an empty string.
     */
    public static String getExtension(Context context, int Id) {
        TypedValue value = new TypedValue();
        try {
            context.getResources().getValue(Id, value, true);
            String fileName = value.string.toString();
            // The cut is a fixed four characters, matching extensions of a dot plus three letters.
            return fileName.substring(fileName.length()-4);

        } catch (Resources.NotFoundException nfe) {
            return "";
        }
    }
    /**
     * Picks the source from the model's mode (local, core or remote) and loads through the
     * application context. The error drawable comes from getDrawable(items). local is fitted
     * inside the view, while core and remote are centre-cropped.
     */
    public static void loadImage(ImageView target, FXImageModel items) {

        if (items.getMode().equalsIgnoreCase("local")) {
            int id = FXCoreApplication.getInstance().getResources().getIdentifier(items.get_id(), "drawable", FXCoreApplication.getInstance().getPackageName());
            Glide.with(FXCoreApplication.getInstance()).load(id).crossFade().error(getDrawable(items)).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(target);
        } else if (items.getMode().equalsIgnoreCase("core")) {
            int id = FXCoreApplication.getInstance().getResources().getIdentifier(items.get_id(), "drawable", FXCoreApplication.getInstance().getPackageName());
            Glide.with(FXCoreApplication.getInstance()).load(id).crossFade().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(getDrawable(items)).into(target);
        } else if (items.getMode().equalsIgnoreCase("remote")) {
            Glide.with(FXCoreApplication.getInstance())
                    .load(imageUrlGenerator(FXCoreApplication.getInstance(), items.get_id(), items.getType(), "0.25"))
                    .error(getDrawable(items))
                    .crossFade()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(getDrawable(items))
                    .into(target);
        }
    }

    /**
     * Returns a request description instead of starting a load.
     */
    @NonNull
    public static ImageRequest.Resource getImageResource(FXImageModel item) {

        if("local".equalsIgnoreCase(item.getMode())){
            // Uses the localised resource name when the model carries a localised map, choosing it
            // by the current language, and the model id otherwise.
            String identifierResource = item.getLocalized() != null ? LocalizedString.getLocalizedString(item.getLocalized(), FXCoreApplication.getInstance().getLanguage()) : item.get_id();
            return new ImageRequest.Resource.Local(identifierResource);
        }
        // Every mode other than local, not just remote, becomes a server URL built with scale
        // "0.25" and read back as a string.
        return new ImageRequest.Resource.Url(imageUrlGenerator(FXCoreApplication.getInstance(), item.get_id(), item.getType(), "0.25").toStringUrl());
    }

    /**
     * Like loadImage(ImageView, FXImageModel), but delivers the result through a custom
     * ViewTarget. mode 0 sets the drawable as the image, and any other value sets it as the view
     * background. onResourceReady places the drawable itself and does not run glideAnimation.
     */
    public static void loadImage(final ImageView target, FXImageModel items, final int mode) {

        if (items.getMode().equalsIgnoreCase("local")) {
            int id = FXCoreApplication.getInstance().getResources().getIdentifier(items.get_id(), "drawable", FXCoreApplication.getInstance().getPackageName());
            Glide.with(FXCoreApplication.getInstance()).load(id).crossFade().error(getDrawable(items)).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(new ViewTarget<ImageView, GlideDrawable>(target) {

                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation glideAnimation) {

                    // A value of 1 and any value other than 0 take the same path.
                    if (mode == 0) {
                        target.setImageDrawable(resource);
                    } else if (mode == 1) {
                        target.setBackground(resource);
                    }else{
                        target.setBackground(resource);
                    }
                }
            });
        } else if (items.getMode().equalsIgnoreCase("core")) {
            int id = FXCoreApplication.getInstance().getResources().getIdentifier(items.get_id(), "drawable", FXCoreApplication.getInstance().getPackageName());
            Glide.with(FXCoreApplication.getInstance()).load(id).crossFade().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(getDrawable(items)).into(new ViewTarget<ImageView, GlideDrawable>(target) {

                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation glideAnimation) {
                    if (mode == 0) {
                        target.setImageDrawable(resource);
                    } else if (mode == 1) {
                        target.setBackground(resource);
                    }else{
                        target.setBackground(resource);
                    }
                }
            });
        } else if (items.getMode().equalsIgnoreCase("remote")) {
            Glide.with(FXCoreApplication.getInstance())
                    .load(imageUrlGenerator(FXCoreApplication.getInstance(), items.get_id(), items.getType(), "0.25"))
                    .error(getDrawable(items))
                    .crossFade()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(getDrawable(items)).into(new ViewTarget<ImageView, GlideDrawable>(target) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation glideAnimation) {
                    if (mode == 0) {
                        target.setImageDrawable(resource);
                    } else if (mode == 1) {
                        target.setBackground(resource);
                    }else{
                        target.setBackground(resource);
                    }
                }
            });
        }
    }

    /**
     * Adds a type flag. 1 lets Glide centre-crop the resource. 0 loads it untransformed and then
     * sets the view's scale type to CENTER_CROP, which only affects a drawable shown as the image,
     * not a background. Any other type starts no load. mode behaves as in the three-argument
     * overload.
     */
    public static void loadImage(final ImageView target, FXImageModel items, final int mode, final int type) {
        Context context = FXCoreApplication.getInstance();
        if (items.getMode().equalsIgnoreCase("local")) {
            int id = context.getResources().getIdentifier(items.get_id(), "drawable", context.getPackageName());
            // The type checks sit inside each source branch, so each source has its own
            // centre-crop and scale-type pair.
            if (type == 1) {
                Glide.with(context).load(id)
                        .crossFade()
                        .error(getDrawable(items))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new ViewTarget<ImageView, GlideDrawable>(target) {

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation glideAnimation) {

                        if (mode == 0) {
                            target.setImageDrawable(resource);
                        } else if (mode == 1) {
                            target.setBackground(resource);
                        }else{
                            target.setBackground(resource);
                        }
                    }
                });
            } else if (type == 0) {
                Glide.with(context).load(id).crossFade().error(getDrawable(items)).diskCacheStrategy(DiskCacheStrategy.ALL).into(new ViewTarget<ImageView, GlideDrawable>(target) {

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation glideAnimation) {
                        if (mode == 0) {
                            target.setImageDrawable(resource);
                        } else if (mode == 1) {
                            target.setBackground(resource);
                        }else{
                            target.setBackground(resource);
                        }
                        // Set after placing the drawable, so the next layout of the ImageView
                        // crops its image content.
                        target.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                });
            }
        } else if (items.getMode().equalsIgnoreCase("core")) {
            int id = context.getResources().getIdentifier(items.get_id(), "drawable", context.getPackageName());
            if (type == 1) {
                Glide.with(context).load(id).crossFade().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(getDrawable(items)).into(new ViewTarget<ImageView, GlideDrawable>(target) {

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation glideAnimation) {
                        if (mode == 0) {
                            target.setImageDrawable(resource);
                        } else if (mode == 1) {
                            target.setBackground(resource);
                        }else{
                            target.setBackground(resource);
                        }
                    }
                });
            } else if (type == 0) {
                Glide.with(context).load(id).crossFade().error(getDrawable(items)).into(new ViewTarget<ImageView, GlideDrawable>(target) {

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation glideAnimation) {
                        if (mode == 0) {
                            target.setImageDrawable(resource);
                        } else if (mode == 1) {
                            target.setBackground(resource);
                        }else{
                            target.setBackground(resource);
                        }
                        target.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                });
            }
        } else if (items.getMode().equalsIgnoreCase("remote")) {
            if (type == 1) {
                Glide.with(context)
                        .load(imageUrlGenerator(context, items.get_id(), items.getType(), "0.25"))
                        .error(getDrawable(items))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(getDrawable(items)).into(new ViewTarget<ImageView, GlideDrawable>(target) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation glideAnimation) {
                        if (mode == 0) {
                            target.setImageDrawable(resource);
                        } else if (mode == 1) {
                            target.setBackground(resource);
                        }else{
                            target.setBackground(resource);
                        }
                    }
                });
            } else if (type == 0) {
                Glide.with(context)
                        .load(imageUrlGenerator(context, items.get_id(), items.getType(), "0.25"))
                        .error(getDrawable(items))
                        .error(getDrawable(items))
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(new ViewTarget<ImageView, GlideDrawable>(target) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation glideAnimation) {
                        if (mode == 0) {
                            target.setImageDrawable(resource);
                        } else if (mode == 1) {
                            target.setBackground(resource);
                        }else{
                            target.setBackground(resource);
                        }
                        target.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                });
            }
        }
    }

    /**
     * Loads like loadImage with type and mode. Once the drawable is on the view, it adds a colour
     * filter with mode2 as the blend mode; for example, SRC_IN with white turns every opaque pixel
     * white.
     */
    public static void loadImageWithTint(Context context, final ImageView target, String activeImage, @DrawableRes int placeHolderDrawable, String type, String mode,final int color,final PorterDuff.Mode mode2) {

        if (mode.equalsIgnoreCase("local")) {

            int id = context.getResources().getIdentifier(activeImage, "drawable", context.getPackageName());
            Glide.with(context).load(id)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(placeHolderDrawable)
                    .centerCrop()
                    .into(new ViewTarget<ImageView, GlideDrawable>(target) {

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation glideAnimation) {
                            target.setImageDrawable(resource);
                            // Reads the drawable back from the view so the filter goes on the
                            // instance that is actually displayed.
                            target.getDrawable().setColorFilter(color, mode2);
                        }
                    });
        } else if (mode.equalsIgnoreCase("core")) {
            int id = context.getResources().getIdentifier(activeImage, "drawable", context.getPackageName());
            Glide.with(context).load(id).crossFade().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(placeHolderDrawable).into(new ViewTarget<ImageView, GlideDrawable>(target) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation glideAnimation) {
                    target.setImageDrawable(resource);
                    target.getDrawable().setColorFilter(color, mode2);
                }
            });
        } else if (mode.equalsIgnoreCase("remote")) {

            Glide.with(context)
                    .load(imageUrlGenerator(context, activeImage, type, "0.25"))
                    .placeholder(placeHolderDrawable)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .error(placeHolderDrawable).into(new ViewTarget<ImageView, GlideDrawable>(target) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation glideAnimation) {
                    target.setImageDrawable(resource);
                    target.getDrawable().setColorFilter(color, mode2);
                }
            });

        }
    }

    /**
     * Loads a server image as a bitmap and transcodes it into a PaletteBitmap so its colours can
     * be read. The bitmap goes into target, and target2 gets a top-to-bottom gradient made from
     * the light muted swatch when lightMode is set, or the dark muted swatch otherwise.
     */
    public static void loadImagePalette(final ImageView target, String activeImage, @DrawableRes int placeHolderDrawable, String type, final View target2,final boolean lightMode) {
        Glide.with(FXCoreApplication.getInstance())
                .load(imageUrlGenerator(FXCoreApplication.getInstance(), activeImage, type, "0.25"))
                .asBitmap()
                .transcode(new PaletteBitmapTranscoder(FXCoreApplication.getInstance()), PaletteBitmap.class)
                .placeholder(placeHolderDrawable)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(placeHolderDrawable).into(new ImageViewTarget<PaletteBitmap>(target) {

            @Override
            protected void setResource(PaletteBitmap resource) {

                // A missing swatch yields the default 0, which is fully transparent black, so the
                // gradient becomes invisible.
                int colors = 0;

                if(lightMode){
                    colors = resource.palette.getLightMutedColor(0);
                }else{
                    colors = resource.palette.getDarkMutedColor(0);
                }

                this.view.setImageBitmap(resource.bitmap);

                // The gradient runs from 20% to 90% of the swatch's alpha. An opaque swatch (alpha
                // 255) gives round(51.0) = 51 at the top and round(229.5) = 230 at the bottom.
                int [] colors2 = new int[]{getColorWithAlpha(colors, 0.2f),getColorWithAlpha(colors, 0.9f)};

                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors2);
                gd.setCornerRadius(0f);


                if (target2 != null) {
                    target2.setBackground(gd);
                }
            }
        });
    }

    /**
     * Scales the existing alpha instead of replacing it and rounds to the nearest value, so alpha
     * 128 with ratio 0.5 gives 64. The RGB channels are copied unchanged.
     */
    public static int getColorWithAlpha(int color, float ratio) {
        int newColor = 0;
        int alpha = Math.round(Color.alpha(color) * ratio);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        newColor = Color.argb(alpha, r, g, b);
        return newColor;
    }

    /**
     * Loads a ready URL string without building a server URL and without setting a disk cache
     * strategy. target2 gets a six-stop gradient.
     */
    public static void loadImagePaletteFromUrl(final ImageView target, String url, @DrawableRes int placeHolderDrawable, final View target2, final boolean lightMode) {
        Glide.with(FXCoreApplication.getInstance())
                .load(url)
                .asBitmap()
                .transcode(new PaletteBitmapTranscoder(FXCoreApplication.getInstance()), PaletteBitmap.class)
                .placeholder(placeHolderDrawable)
                .centerCrop()
                .error(placeHolderDrawable)
                .into(new ImageViewTarget<PaletteBitmap>(target) {

            @Override
            protected void setResource(PaletteBitmap resource) {
                int colors = 0;
                // Light mode prefers the light vibrant swatch and falls back to light muted; dark
                // mode prefers dark muted and falls back to dark vibrant. A value of 0 means the
                // swatch is absent.
                if(lightMode){
                    colors = resource.palette.getLightVibrantColor(0);
                    if (colors == 0) {
                        colors = resource.palette.getLightMutedColor(0);
                    }

                }else{
                    colors = resource.palette.getDarkMutedColor(0);
                    if(colors == 0){
                        colors = resource.palette.getDarkVibrantColor(0);
                    }

                }
                this.view.setImageBitmap(resource.bitmap);
                int extraColor=ContextCompat.getColor(FXCoreApplication.getInstance(),R.color.colorTransparent);

                // GradientDrawable spaces colours evenly, so the stops sit at 0, 0.2, 0.4, 0.6,
                // 0.8 and 1.0. The top 40% stays transparent, and the colour then builds through
                // 50% and 83% alpha to full at the bottom.
                int[] colors2 = new int[]{extraColor,extraColor,extraColor,getColorWithAlpha(colors, 0.5f), getColorWithAlpha(colors, 0.83f), colors};

                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors2);
                gd.setCornerRadius(0f);
                if (target2 != null) {
                    target2.setBackground(gd);
                }
            }
        });
    }

    /**
     * Same source selection as loadImage with type and mode, with viewType choosing fitCenter
     * (FIT_CENTER) or centerCrop (CENTER_CROP). Only remote loads show a placeholder while
     * loading; every branch uses the placeholder as its error drawable.
     */
    public static void loadImage(Context context, ImageView target, String activeImage, @DrawableRes int placeHolderDrawable, String type, String mode, int viewType) {

        if (mode.equalsIgnoreCase("local")) {

            int id = context.getResources().getIdentifier(activeImage, "drawable", context.getPackageName());

            if (viewType == FIT_CENTER) {
                Glide.with(context)
                        .load(id)
                        .crossFade()
                        .error(placeHolderDrawable)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(target);
            } else if (viewType == CENTER_CROP) {
                Glide.with(context)
                        .load(id)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .crossFade()
                        .error(placeHolderDrawable)
                        .centerCrop()
                        .into(target);
            }
        } else if (mode.equalsIgnoreCase("core")) {

            int id = context.getResources().getIdentifier(activeImage, "drawable", context.getPackageName());

            if (viewType == FIT_CENTER) {
                Glide.with(context).load(id).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(placeHolderDrawable).fitCenter().into(target);
            } else if (viewType == CENTER_CROP) {
                Glide.with(context).load(id).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(placeHolderDrawable).centerCrop().into(target);
            }
        } else if (mode.equalsIgnoreCase("remote")) {

            if (viewType == FIT_CENTER) {
                Glide.with(context)
                        .load(imageUrlGenerator(context, activeImage, type, "0.25"))
                        .placeholder(placeHolderDrawable)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(placeHolderDrawable)
                        .fitCenter()
                        .into(target);
            } else if (viewType == CENTER_CROP) {
                Glide.with(context)
                        .load(imageUrlGenerator(context, activeImage, type, "0.25"))
                        .placeholder(placeHolderDrawable)
                        .crossFade()
                        .error(placeHolderDrawable)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(target);
            }
        }
    }

    /**
     * Same as the previous overload, except that remote URLs go through the float-scale builder.
     * The local and core branches do not read scale.
     */
    public static void loadImage(Context context, ImageView target, String activeImage, @DrawableRes int placeHolderDrawable, String type, String mode, int viewType, float scale) {

        if (mode.equalsIgnoreCase("local")) {

            int id = context.getResources().getIdentifier(activeImage, "drawable", context.getPackageName());

            if (viewType == FIT_CENTER) {
                Glide.with(context)
                        .load(id)
                        .crossFade()
                        .error(placeHolderDrawable)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(target);
            } else if (viewType == CENTER_CROP) {
                Glide.with(context)
                        .load(id)
                        .crossFade()
                        .error(placeHolderDrawable)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(target);
            }
        } else if (mode.equalsIgnoreCase("core")) {

            int id = context.getResources().getIdentifier(activeImage, "drawable", context.getPackageName());

            if (viewType == FIT_CENTER) {
                Glide.with(context).load(id).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(placeHolderDrawable).fitCenter().into(target);
            } else if (viewType == CENTER_CROP) {
                Glide.with(context).load(id).crossFade().error(placeHolderDrawable).centerCrop().into(target);
            }
        } else if (mode.equalsIgnoreCase("remote")) {

            if (viewType == FIT_CENTER) {
                Glide.with(context)
                        .load(imageUrlGenerator(context, activeImage, type, scale))
                        .placeholder(placeHolderDrawable)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(placeHolderDrawable)
                        .fitCenter()
                        .into(target);
            } else if (viewType == CENTER_CROP) {
                Glide.with(context)
                        .load(imageUrlGenerator(context, activeImage, type, scale))
                        .placeholder(placeHolderDrawable)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(placeHolderDrawable)
                        .centerCrop()
                        .into(target);
            }
        }
    }

    /**
     * Loads the URL string exactly as given, without the base URL, extra parameters or GlideUrl
     * wrapper that imageUrlGenerator adds.
     */
    public static void loadImage(Context context, String url, @DrawableRes int placeHolderDrawable, ImageView target) {
        Glide.with(context)
                .load(url)
                .placeholder(placeHolderDrawable)
                .crossFade()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(placeHolderDrawable)
                .into(target);
    }

    /**
     * Searches in priority order: first an image of the wanted type marked default, then any image
     * of that type. When typeOnly is false it then takes any default image, and finally the first
     * non-null entry. Without a match, or with a null array, it returns a new empty FXImageModel,
     * so the result is never null.
     */
    public static FXImageModel findImage(FXImageModel[] images, String type, boolean typeOnly) {

        FXImageModel item = new FXImageModel();

        if (images != null) {

            for (FXImageModel image : images) {
                if (image == null || image.getType() == null) {
                    continue;
                }
                if (type.equalsIgnoreCase(image.getType()) && image.isDefault_value()) {
                    item = image;
                    return item;
                }
            }

            for (FXImageModel image : images) {
                if (image == null || image.getType() == null) {
                    continue;
                }
                if (type.equalsIgnoreCase(image.getType())) {
                    item = image;
                    return item;
                }
            }

            // Example: given a non-default poster and a default backdrop with type square,
            // typeOnly false returns the backdrop, while typeOnly true returns the empty model.
            if (!typeOnly) {

                for (FXImageModel image : images) {
                    if (image == null) {
                        continue;
                    }
                    if (image.isDefault_value()) {
                        item = image;
                        return item;
                    }
                }

                // Last resort: the first non-null entry, whatever its type or flag.
                for (FXImageModel image : images) {
                    if (image == null) {
                        continue;
                    }
                    if (true) {
                        item = image;
                        return item;
                    }
                }

            }

        }

        return item;
    }

    /**
     * Initialises the Facebook SDK with the application context before the share dialog is
     * created. The link content is shown only when ShareDialog.canShow reports that link shares
     * can be displayed; otherwise nothing happens.
     */
    public static void shareFacebook(final AppCompatActivity activity, String title, String description, String link) {
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        ShareDialog shareDialog = new ShareDialog(activity);

        if (ShareDialog.canShow(ShareLinkContent.class)) {

            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(title)
                    .setContentDescription(description)
                    .setContentUrl(Uri.parse(link))
                    .build();
            shareDialog.show(activity, linkContent);

        }
    }

    /**
     * Multiplies by densityDpi / 160, the baseline density. 16dp on a 480dpi screen gives 16 × 3 =
     * 48px, and the result is not rounded.
     */
    public static float convertDpToPixel(float dp, Context context) {

        float px;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float fpixels = metrics.densityDpi / 160f;
        px = dp * fpixels;

        return px;
    }

    /**
     * Same conversion using the application's resources instead of a passed context.
     */
    public static float convertDpToPixel(float dp) {
        float px;

        DisplayMetrics metrics = FXCoreApplication.getInstance().getResources().getDisplayMetrics();
        float fpixels = metrics.densityDpi / 160f;
        px = dp * fpixels;

        return px;
    }

    /**
     * Inverse conversion using metrics.density: 48px at density 3.0 gives 16dp.
     */
    public static float convertPixelToDp(Context context, float pixels) {

        float displayDensity;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        displayDensity = metrics.density;

        return pixels / displayDensity;
    }

    public static float convertPixelToDp(float pixels) {

        float displayDensity;

        DisplayMetrics metrics = FXCoreApplication.getInstance().getResources().getDisplayMetrics();
        displayDensity = metrics.density;

        return pixels / displayDensity;
    }

    /**
     * Builds, but does not show, an indefinite snackbar with the no-internet string, coloured
     * through DialogUtils. Its action, labelled nameOption, runs onClickListener. The caller has
     * to call show().
     */
    public static Snackbar snackBarBuild(Context context, View view, String text, String nameOption, View.OnClickListener onClickListener) {

        Snackbar snack = Snackbar.make(view, R.string.no_internet_access, Snackbar.LENGTH_INDEFINITE);

        DialogUtils.setSnackbarColor(snack, context, null);
        DialogUtils.addActionSnackBar(snack, context, null, nameOption, null, onClickListener);

        return snack;
    }

    /**
     * Returns an indefinite snackbar that has not been shown; the caller shows it.
     */
    public static Snackbar errorSnackbar(final AppCompatActivity context,View view, String text, String nameOption){
        final Snackbar snack = Snackbar.make(view, text, Snackbar.LENGTH_INDEFINITE);

        DialogUtils.setSnackbarColor(snack, context, null);
        DialogUtils.addActionSnackBar(snack, context, null, nameOption, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the refresh event before dismissing and before removing the fragment
                // tagged errorFragment, which setErrorFragment added to the activity's support
                // fragment manager.
                EventsHandler.sendRefresh(FXCoreApplication.getInstance());
                snack.dismiss();

                //removes fragment and sends event

                removeErrorFragment(context.getSupportFragmentManager());

            }
        });

        return snack;
    }

    /**
     * Adds an FXErrorSupportFragment into the view_progress_frame container under the tag
     * errorFragment, the tag removeErrorFragment looks for. commitAllowingStateLoss does not throw
     * after onSaveInstanceState, but the change can then be lost on restore. A second call adds a
     * second fragment under the same tag.
     */
    public static void setErrorFragment(FragmentManager manger, int code, FXError error) {
        try {
            manger.beginTransaction()
                    .add(R.id.view_progress_frame, FXErrorSupportFragment.newInstance(code, error), "errorFragment").commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the first fragment found for the tag; with none attached it does nothing.
     */
    public static void removeErrorFragment(FragmentManager manger) {
        if (manger.findFragmentByTag("errorFragment") != null) {
            manger.beginTransaction().remove(manger.findFragmentByTag("errorFragment")).commitAllowingStateLoss();
        }
    }

    /**
     * Platform FragmentManager version of the support method, adding an FXErrorFragment into the
     * same container and tag.
     */
    public static void setErrorFragment(android.app.FragmentManager manger, int code, FXError error) {
        try {
            manger.beginTransaction()
                    .add(R.id.view_progress_frame, FXErrorFragment.newInstance(code, error), "errorFragment").commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeErrorFragment(android.app.FragmentManager manger) {
        if (manger.findFragmentByTag("errorFragment") != null) {
            manger.beginTransaction().remove(manger.findFragmentByTag("errorFragment")).commitAllowingStateLoss();
        }
    }

    /**
     * With a context, builds, shows and returns an alert with the error's localised user message
     * and an OK button that dismisses it. With a null context, it builds on the application
     * context and returns a dialog that has no message and has not been shown.
     */
    @Nullable
    public static AlertDialog createSimpleErrorDialog(Context context, FXError error) {
        // The NuncheeDialogStyle theme is applied on both paths.
        AlertDialog.Builder builder = new AlertDialog.Builder(context != null ? context : FXCoreApplication.getInstance(), R.style.NuncheeDialogStyle);
        if (context != null) {
            builder.setMessage(Utilities.getStringFromHash(error.getUserMessage())).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            return alert;
        }

        return builder.create();
    }

    /**
     * A null context returns null without building anything. The positive button is labelled with
     * the retry string and wired to clickAction.
     */
    @Nullable
    public static AlertDialog createSimpleDialog(Context context, String text, final DialogInterface.OnClickListener clickAction) {


        // Every other step needs a window token from an activity context; it cannot run on an
        // application context.
        if (context != null) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(text)
                    .setPositiveButton(context.getResources().getString(R.string.retry), clickAction);
            builder.show();

            final AlertDialog dialog = builder.create();

            try {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickAction.onClick(dialog, AlertDialog.BUTTON_POSITIVE);
                        dialog.dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            return dialog;
        }
        return null;
    }

    /**
     * Builds base + assets/images/<id>/view?type=<type>, then any enabled extra parameters, then
     * the scale. For example, id abc, type poster and scale "100" with no extras gives base +
     * assets/images/abc/view?type=poster&scale=100.0. The result is wrapped in a GlideUrl with no
     * extra headers.
     */
    public static GlideUrl imageUrlGenerator(Context context, String idImage, String type, String scale) {

        String url = FXCoreApplication.getInstance().getBaseUrl() + "assets/images/" + idImage + "/view?type=" + type;

        if (FXCoreApplication.getInstance().getIncludeParametersToRequest() && FXCoreApplication.getInstance().getExtraParameterToRequest() != null) {
            for (Map.Entry<String, String> entry : FXCoreApplication.getInstance().getExtraParameterToRequest().entrySet()) {
                url += "&" + entry.getKey() + "=" + entry.getValue();
            }
        }

        // A null scale leaves the scale parameter out entirely.
        if (scale != null) {
            try {
                url += "&scale=" + 100.0f;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.d(TAG, "imageUrlGenerator :" + url);
        return new GlideUrl(url, new LazyHeaders.Builder().build());
    }

    /**
     * Same URL layout as the String form, with the scale parameter appended in every case as
     * 100.0.
     */
    public static GlideUrl imageUrlGenerator(Context context, String idImage, String type, float scale) {

        String url = FXCoreApplication.getInstance().getBaseUrl() + "assets/images/" + idImage + "/view?type=" + type;

        if (FXCoreApplication.getInstance().getIncludeParametersToRequest() && FXCoreApplication.getInstance().getExtraParameterToRequest() != null) {
            for (Map.Entry<String, String> entry : FXCoreApplication.getInstance().getExtraParameterToRequest().entrySet()) {
                url += "&" + entry.getKey() + "=" + entry.getValue();
            }
        }

        url += "&scale=" + 100.0f;

        Log.d(TAG, "imageUrlGenerator :" + url);
        return new GlideUrl(url, new LazyHeaders.Builder().build());
    }

    /**
     * Plain-string image URL: type first, then extras, then &scale= with the given value, or 100
     * when scale is null. scale 50 gives &scale=50.
     */
    public static String buildImageUrl(String idImage, String type, Long scale) {

        String url = FXCoreApplication.getInstance().getBaseUrl() + "assets/images/" + idImage + "/view?type=" + type;

        if (FXCoreApplication.getInstance().getIncludeParametersToRequest() && FXCoreApplication.getInstance().getExtraParameterToRequest() != null) {
            for (Map.Entry<String, String> entry : FXCoreApplication.getInstance().getExtraParameterToRequest().entrySet()) {
                url += "&" + entry.getKey() + "=" + entry.getValue();
            }
        }

        // A Long prints without decimals, unlike the float literal the GlideUrl builders append.
        url += "&scale=" + (scale != null ? scale : 100L);

        return url;
    }

    /**
     * Goes through buildImageUrl with 100, so the URL ends in &scale=100.
     */
    public static GlideUrl imageUrlGenerator(Context context, String idImage, String type, int scale) {

        String url = buildImageUrl(idImage, type, 100L);

        Log.d(TAG, "imageUrlGenerator :" + url);
        return new GlideUrl(url, new LazyHeaders.Builder().build());
    }

    /**
     * Same layout as buildImageUrl, appending the given int, so 25 gives &scale=25, and wraps the
     * result in a GlideUrl.
     */
    public static GlideUrl imageUrlGenerator2(Context context, String idImage, String type, int scale) {

        String url = FXCoreApplication.getInstance().getBaseUrl() + "assets/images/" + idImage + "/view?type=" + type;

        if (FXCoreApplication.getInstance().getIncludeParametersToRequest() && FXCoreApplication.getInstance().getExtraParameterToRequest() != null) {
            for (Map.Entry<String, String> entry : FXCoreApplication.getInstance().getExtraParameterToRequest().entrySet()) {
                url += "&" + entry.getKey() + "=" + entry.getValue();
            }
        }

        url += "&scale=" + scale;

        Log.d(TAG, "imageUrlGenerator :" + url);
        return new GlideUrl(url, new LazyHeaders.Builder().build());
    }

    /**
     * Builds base + assets/videos/<id> with the fixed format and quality query, followed by any
     * enabled extra parameters.
     */
    public static String generateVideoUrl(Context context, String idVideo, String scale) {

        String url = FXCoreApplication.getInstance().getBaseUrl() + "assets/videos/" + idVideo + "?format=hls&quality=5";

        if (FXCoreApplication.getInstance().getIncludeParametersToRequest() && FXCoreApplication.getInstance().getExtraParameterToRequest() != null) {
            for (Map.Entry<String, String> entry : FXCoreApplication.getInstance().getExtraParameterToRequest().entrySet()) {
                url += "&" + entry.getKey() + "=" + entry.getValue();
            }
        }

        return url;
    }

    /**
     * Maps a placeholder drawable to its server type name: backdrop16x9 to backdrop, square1x1 to
     * square, medium4x3 to mediumh and poster2x3 to poster. Any other drawable gives an empty
     * string.
     */
    public static String getImageTypeFromDrawableRes(int drawable) {

        if (R.drawable.backdrop16x9 == drawable) {
            return "backdrop";
        } else if (R.drawable.square1x1 == drawable) {
            return "square";
        } else if (R.drawable.medium4x3 == drawable) {
            return "mediumh";
        } else if (R.drawable.poster2x3 == drawable) {
            return "poster";
        }
        return "";
    }

    /**
     * Compares getMode() case-insensitively with backdrop, square, mediumh and poster and returns
     * the matching placeholder drawable. Unmatched values return 0.
     */
    public static int getDrawable(FXImageModel items) {

        if (items.getMode().equalsIgnoreCase("backdrop")) {
            return R.drawable.backdrop16x9;
        } else if (items.getMode().equalsIgnoreCase("square")) {
            return R.drawable.square1x1;
        } else if (items.getMode().equalsIgnoreCase("mediumh")) {
            return R.drawable.medium4x3;
        } else if (items.getMode().equalsIgnoreCase("poster")) {
            return R.drawable.poster2x3;
        }

        return 0;
    }

    /**
     * Joins the stored user's token type and access token with one space, so type Bearer with
     * token t1 gives "Bearer t1".
     */
    public static String getAccessToken(Context appContext) {

        UserData user = UserData.getUser(appContext);

        String accessToken = user.getTokenType()+" "+user.getAccessToken();

        return accessToken;
    }

    /**
     * Null or empty lists return null; otherwise the list is flattened into one comma-joined
     * string.
     */
    @Deprecated
    public static String generateStringFromArrayList(ArrayList<String> modelList) {
        try {
            if (modelList != null && modelList.size() > 0) {
                String text = modelList.toString();
                // ArrayList.toString gives "[a b, c]". Removing every bracket and whitespace
                // character gives "ab,c", so spaces inside elements disappear too.
                text = text.replaceAll("[\\s\\[\\]]", "");
                return text;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the base colour of the palette that getColorPalette resolves for the key.
     */
    public static int getColor(Context context, int nuncheeColor) {

        int result = getColorPalette(nuncheeColor).getColor();

        return result;
    }

    /**
     * Uses the static app context when the application instance is null.
     */
    public static int getColor(@NuncheeColors int nuncheeColor) {
        Context context = FXCoreApplication.getInstance();
        if(context == null){
            context = FXCoreApplication.getAppContext();
        }
        return getColor(context, nuncheeColor);
    }

    /**
     * Resolves a colour name or a colour string. null and clear give the transparent resource; the
     * named keys map to their ambiance colours, ignoring case; anything else goes to
     * Color.parseColor. That accepts #RRGGBB, #AARRGGBB and Android colour names such as red, and
     * a string it rejects is caught and gives transparent.
     */
    public static int getColor(@NuncheeStringColors String nuncheeString) {

        // Checked before any string call, because toLowerCase on null would throw.
        if (nuncheeString == null) {
            return ContextCompat.getColor(FXCoreApplication.getAppContext(), R.color.colorTransparent);
        }
        if (nuncheeString.toLowerCase().equalsIgnoreCase(accent)) {
            return getColor(COLOR_ACCENT);
        }
        if (nuncheeString.toLowerCase().equalsIgnoreCase(highlight)) {
            return getColor(COLOR_HIGHLIGHT);
        }
        if (nuncheeString.toLowerCase().equalsIgnoreCase(text)) {
            return getColor(COLOR_TEXT);
        }
        if (nuncheeString.toLowerCase().equalsIgnoreCase(background)) {
            return getColor(COLOR_BACKGROUND);
        }
        if (nuncheeString.toLowerCase().equalsIgnoreCase(warning_alert)) {
            return getColor(COLOR_WARNING_ALERT);
        }
        if (nuncheeString.toLowerCase().equalsIgnoreCase(warning_highlight)) {
            return getColor(COLOR_WARGING_HIGHLIGHT);
        }
        if (nuncheeString.toLowerCase().equalsIgnoreCase(warning_secondary)) {
            return getColor(COLOR_WARNING_SECONDARY);
        }
        if (nuncheeString.toLowerCase().equalsIgnoreCase(primary)) {
            return getColor(COLOR_PRIMARY);
        }
        if (nuncheeString.toLowerCase().equalsIgnoreCase(clear)) {
            return ContextCompat.getColor(FXCoreApplication.getAppContext(), R.color.colorTransparent);
        }
        if (isColorStringValid(nuncheeString)) {
            return Color.parseColor(nuncheeString);
        } else {
            try {
                return Color.parseColor(nuncheeString);
            } catch (Exception e) {
                e.printStackTrace();
                return ContextCompat.getColor(FXCoreApplication.getAppContext(), R.color.colorTransparent);
            }
        }
    }

    /**
     * Takes the current ambiance, or Ambiance.getAmbianceObject() when the application has none,
     * and returns the cached palette for the hex colour configured for the key. Without an
     * ambiance or its colours, every key falls back to the primary colour resource.
     */
    public static NuncheePalette getColorPalette(@NuncheeColors int nuncheeColor) {

        Ambiance ambiance = FXCoreApplication.getInstance().getAmbiance();

        if(ambiance == null){
            ambiance = Ambiance.getAmbianceObject();
        }

        Context context = FXCoreApplication.getAppContext();

        // With colours present but no primary colour, each key uses its own resource: accent gives
        // colorA, highlight colorSecondary1, text and warnings colorTextDark, background
        // colorBackground, and the rest colorPrimary.
        if (ambiance != null && ambiance.getColors() != null) {

            switch (nuncheeColor){
                case COLOR_ACCENT:{
                    if(ambiance != null && ambiance.getColors().getPrimary() != null){
                        return NuncheePaletteCache.getPalette(ambiance.getColors().getAccent().getColorHex());
                    }
                    return NuncheePaletteCache.getPalette(intColorToHexColor(ContextCompat.getColor(context, R.color.colorA)));
                }case COLOR_HIGHLIGHT:{
                    if(ambiance != null && ambiance.getColors().getPrimary() != null){
                        return NuncheePaletteCache.getPalette(ambiance.getColors().getHighlight().getColorHex());
                    }
                    return NuncheePaletteCache.getPalette(intColorToHexColor(ContextCompat.getColor(context, R.color.colorSecondary1)));
                }case COLOR_TEXT:{
                    if(ambiance != null && ambiance.getColors().getPrimary() != null){
                        return NuncheePaletteCache.getPalette(ambiance.getColors().getText().getColorHex());
                    }
                    return NuncheePaletteCache.getPalette(intColorToHexColor(ContextCompat.getColor(context, R.color.colorTextDark)));
                }case COLOR_BACKGROUND:{
                    if(ambiance != null && ambiance.getColors().getPrimary() != null){
                        return NuncheePaletteCache.getPalette(ambiance.getColors().getBackground().getColorHex());
                    }
                    return NuncheePaletteCache.getPalette(intColorToHexColor(ContextCompat.getColor(context, R.color.colorBackground)));
                }case COLOR_WARNING_ALERT:{
                    if(ambiance != null && ambiance.getColors().getPrimary() != null){
                        return NuncheePaletteCache.getPalette(ambiance.getColors().getWarningAlert().getColorHex());
                    }
                    return NuncheePaletteCache.getPalette(intColorToHexColor(ContextCompat.getColor(context, R.color.colorTextDark)));
                }case COLOR_WARGING_HIGHLIGHT:{
                    if(ambiance != null && ambiance.getColors().getPrimary() != null){
                        return NuncheePaletteCache.getPalette(ambiance.getColors().getWarningHightlight().getColorHex());
                    }
                    return NuncheePaletteCache.getPalette(intColorToHexColor(ContextCompat.getColor(context, R.color.colorTextDark)));
                }case COLOR_WARNING_SECONDARY:{
                    if(ambiance != null && ambiance.getColors().getPrimary() != null){
                        return NuncheePaletteCache.getPalette(ambiance.getColors().getWarningSecondary().getColorHex());
                    }
                    return NuncheePaletteCache.getPalette(intColorToHexColor(ContextCompat.getColor(context, R.color.colorTextDark)));
                }default:{
                    if(ambiance != null && ambiance.getColors().getPrimary() != null){
                        return NuncheePaletteCache.getPalette(ambiance.getColors().getPrimary().getColorHex());
                    }
                    return NuncheePaletteCache.getPalette(intColorToHexColor(ContextCompat.getColor(context, R.color.colorPrimary)));
                }
            }
        }

        // Resource colours are converted to #RRGGBB text so NuncheePaletteCache is keyed by hex
        // strings on every path. Alpha is dropped in that conversion.
        return NuncheePaletteCache.getPalette(intColorToHexColor(ContextCompat.getColor(context, R.color.colorPrimary)));
    }

    /**
     * Tints the toolbar's direct ImageButton children and the compound drawables of action menu
     * items with a MULTIPLY filter, and sets the title and subtitle colours. MULTIPLY turns a
     * white icon into the given colour but leaves black pixels black.
     */
    public static void colorizeToolbar(FXToolbar toolbarView, final int toolbarIconsColor, Context activity) {
        final PorterDuffColorFilter colorFilter
                = new PorterDuffColorFilter(toolbarIconsColor, PorterDuff.Mode.MULTIPLY);

        for (int i = 0; i < toolbarView.getChildCount(); i++) {
            final View v = toolbarView.getChildAt(i);

            //Step 1 : Changing the color of back button (or open drawer button).
            if (v instanceof ImageButton) {
                //Action Bar back button
                ((ImageButton) v).getDrawable().setColorFilter(colorFilter);
            }

            if (v instanceof ActionMenuView) {
                for (int j = 0; j < ((ActionMenuView) v).getChildCount(); j++) {
                    //Step 2: Changing the color of any ActionMenuViews - icons that
                    //are not back button, nor text, nor overflow menu icon.
                    final View innerView = ((ActionMenuView) v).getChildAt(j);
                    // Only ActionMenuItemView children are tinted; the overflow button is a
                    // different view type and is skipped.
                    if (innerView instanceof ActionMenuItemView) {
                        int drawablesCount = ((ActionMenuItemView) innerView).getCompoundDrawables().length;
                        for (int k = 0; k < drawablesCount; k++) {
                            if (((ActionMenuItemView) innerView).getCompoundDrawables()[k] != null) {
                                // k is copied into a final local for the Runnable. Posting runs
                                // the tint from the view's message queue after the current pass,
                                // on the UI thread.
                                final int finalK = k;
                                //Posted to the view's message queue
                                innerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((ActionMenuItemView) innerView).getCompoundDrawables()[finalK].setColorFilter(colorFilter);
                                    }
                                });
                            }
                        }
                    }
                }
            }

            //Step 3: Changing the color of title and subtitle.
            toolbarView.setTitleTextColor(toolbarIconsColor);
            toolbarView.setSubtitleTextColor(toolbarIconsColor);
        }
    }


    /**
     * Below API 16 only the older removeGlobalOnLayoutListener exists; from 16 on, the newer name
     * is used.
     */
    @SuppressWarnings("deprecation")
    private static void removeOnGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (Build.VERSION.SDK_INT < 16) {
            v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        } else {
            v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    /**
     * Resolves an option described by modelOptionHashMap. option picks the user options map or the
     * profile data as the source. With a source and a key, the value is looked up by that key
     * through findValue; otherwise defaultValue is converted by getValue. A null model returns
     * null.
     */
    public static <T> T getPropertyValue(HashMap modelOptionHashMap, int option, Class<T> classType) {
        T result = null;
        HashMap optionHashmap = null;
        if (modelOptionHashMap != null) {

            // Each source needs both its holder object and its map to be non-null; otherwise
            // optionHashmap stays null and the default path runs.
            if (option == OPTION_USER_OPTIONS && FXUserOptions.getUserOptions() != null && FXUserOptions.getUserOptions().getUserOptionsHash()!=null) {
                optionHashmap = FXUserOptions.getUserOptions().getUserOptionsHash();
            } else if (option == OPTION_USER_PROFILE && UserProfile.getProfile() != null && UserProfile.getProfile().getData()!= null) {
                optionHashmap = UserProfile.getProfile().getData();
            }

            // Without a key in the model, the default path runs even when a source map exists.
            if (optionHashmap != null && modelOptionHashMap.containsKey("key")) {
                Log.d(TAG, "optionHashmap != null");
                String key = (String) modelOptionHashMap.get("key");
                result = findValue(optionHashmap, modelOptionHashMap, classType);


            } else {
                Log.d(TAG, "optionHashmap == null");
                // A model with no defaultValue leaves the result null.
                if (modelOptionHashMap.containsKey("defaultValue")) {
                    result = getValue(modelOptionHashMap.get("defaultValue"), classType);
                }
            }
        }

        return result;
    }

    /**
     * Walks keyArray through nested maps, so key a.b reads data[a][b]. Every key except the last
     * must lead to another HashMap; a value of another type throws ClassCastException, which
     * findValue catches and turns into null.
     */
    private static <T> T getValue(HashMap nextHashmap, HashMap modelOptionHashMap, String[] keyArray, Class<T> classType) {
        int index = 0;

        for (String key : keyArray) {
            if (nextHashmap != null && nextHashmap.containsKey(key)) {

                // Only the last segment is converted through getValue(Object, Class).
                if (index == keyArray.length - 1) {
                    return getValue(nextHashmap.get(key), classType);
                } else {
                    nextHashmap = (HashMap) nextHashmap.get(key);
                }

                index++;
            } else {

                // On the first missing segment, defaultValue is returned without conversion, so
                // its runtime type must already match T.
                if (modelOptionHashMap.containsKey("defaultValue")) {
                    return (T) modelOptionHashMap.get("defaultValue");
                }
                break;
            }
        }

        return null;
    }

    /**
     * Splits the key on dots. A single segment is read directly from optionHashmap, falling back
     * to defaultValue when it is absent. Several segments without $ go to the nested walk. Any
     * exception is printed and gives null.
     */
    private static <T> T findValue(HashMap optionHashmap, HashMap modelOption, Class<T> classType) {
        String key;
        try {
            if (modelOption.containsKey("key")) {
                key = (String) modelOption.get("key");
                // split takes a regex, so the dot has to be escaped; a bare "." would match every
                // character and leave no segments.
                String[] keyArray = key.split("\\.");
                if (keyArray.length > 1) {

                    if (key.contains("$")) {

                        Log.d(TAG, "findValue: ");
                    } else {
                        Log.d(TAG, "findValue: ");

                        return getValue(optionHashmap, modelOption, keyArray, classType);
                    }

                } else {
                    // Present keys are converted even when their value is null; getValue then
                    // returns null for it.
                    if (optionHashmap.containsKey(key)) {
                        return getValue(optionHashmap.get(key), classType);
                    } else {
                        return getValue(modelOption.get("defaultValue"), classType);
                    }

                }
            } else {

                Log.d(TAG, "findValue: ");

                return getValue(modelOption.get("defaultValue"), classType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Produces String results only. A String passes through; a String[], or an ArrayList whose
     * first element is a String, is joined with commas, so [a, b] gives a,b. All other cases
     * return null.
     */
    public static <T> T getValue(Object result, Class<T> classType) {

        Log.d(TAG, "getValue ");

        if (classType.equals(String.class)) {
            Log.d(TAG, "getValue equals string");
            if (result instanceof String) {
                Log.d(TAG, "getValue String " + result);
                String stringResult = (String) result;
                return (T) stringResult;
            } else if (result instanceof String[]) {
                Log.d(TAG, "getValue String[]");
                String[] pre = (String[]) result;
                // The array is copied into an ArrayList because generateStringFromArrayList takes
                // a list.
                String stringResult = generateStringFromArrayList(new ArrayList<>(Arrays.asList(pre)));
                return (T) stringResult;
            } else if (result instanceof ArrayList) {
                Log.d(TAG, "getValue Arraylist");
                ArrayList pre = (ArrayList) result;
                if (pre != null && pre.size() > 0) {
                    // Only the first element's type is checked before the whole list is joined
                    // through toString.
                    if (pre.get(0) instanceof String) {
                        String stringResult = generateStringFromArrayList(pre);
                        return (T) stringResult;
                    }
                }
            } else {
                Log.d(TAG, "getValue else");
            }
        }else if(classType.equals(Boolean.class)){

        }else if(classType.equals(Integer.class)){

        }

        return null;
    }

    /**
     * String-only variant. It handles a counted key with a localised format, a dotted or plain key
     * read straight from the data, and a string default when the model has no key.
     */
    public static String getPropertyValue(HashMap modelOption, String swapValue, int option) {
        String result = null;
        if (option == OPTION_USER_PROFILE) {

            UserProfile user = UserProfile.getProfile();

            if (user != null && user.getData() != null) {

                if (modelOption.containsKey("key")) {

                    // With format present, key must contain a dot, because part[1] is read without
                    // a length check. The format text is localised before use.
                    if (modelOption.containsKey("format")) {
                        String key = (String) modelOption.get("key");
                        String swap = getStringFromHash((HashMap) modelOption.get("format"));
                        String[] part = key.split("\\.");
                        String firsPart = part[0];
                        String secondPart = part[1];

                        // A second segment containing both $ and length counts the list under the
                        // first segment. With the format "%s saved" and three items, the result is
                        // "3 saved"; an empty profile list gives an empty string.
                        if (secondPart.contains("$") && secondPart.contains("length") && user.getData().containsKey(firsPart) && user.getData().get(firsPart) instanceof ArrayList) {
                            ArrayList lengthArray = (ArrayList) user.getData().get(firsPart);
                            if (lengthArray.size() > 0) {
                                result = String.format(swap, "" + lengthArray.size());
                            } else {
                                result = "";
                            }
                        }


                    } else {
                        // Without format, key a.b reads a string from the nested map a, or returns
                        // a itself when it is a String.
                        String key = (String) modelOption.get("key");
                        String[] part = key.split("\\.");

                        // Only the first two segments are used; a third segment is ignored.
                        if (part.length > 1) {
                            String firsPart = part[0];
                            String secondPart = part[1];

                            if (user.getData().containsKey(firsPart) && user.getData().get(firsPart) instanceof HashMap) {
                                HashMap<String, String> subHashmap = (HashMap<String, String>) user.getData().get(firsPart);
                                if (subHashmap.containsKey(secondPart)) {
                                    result = subHashmap.get(secondPart);
                                }
                            } else if (user.getData().containsKey(firsPart) && user.getData().get(firsPart) instanceof String) {
                                result = (String) user.getData().get(firsPart);
                            }
                        } else {
                            if (user.getData().containsKey(key) && user.getData().get(key) instanceof HashMap) {
                                HashMap<String, String> subHashmap = (HashMap<String, String>) user.getData().get(key);
                                if (subHashmap.containsKey(key)) {
                                    result = subHashmap.get(key);
                                }
                            } else if (user.getData().containsKey(key) && user.getData().get(key) instanceof String) {
                                result = (String) user.getData().get(key);
                            }

                        }
                    }
                } else {

                    // Without a key, a String default is returned when present; other default
                    // types leave the result null.
                    if (modelOption.containsKey("default") && modelOption.get("default") instanceof String) {
                        result = (String) modelOption.get("default");
                    } else if (modelOption.containsKey("default") && modelOption.get("default") instanceof ArrayList) {

                    }
                }
            } else {

                if (modelOption.containsKey("default") && modelOption.get("default") instanceof String) {
                    result = (String) modelOption.get("default");
                } else if (modelOption.containsKey("default") && modelOption.get("default") instanceof ArrayList) {

                }
            }
        } else if (option == OPTION_USER_OPTIONS) {

            // Unlike the profile branch, a null options object only stops the keyed lookups, and
            // the default path below is reached only when the model has no key.
            FXUserOptions userOptions = FXUserOptions.getUserOptions();

            if (modelOption.containsKey("key")) {

                if (modelOption.containsKey("format")) {
                    String key = (String) modelOption.get("key");
                    String swap = getStringFromHash((HashMap) modelOption.get("format"));
                    String[] part = key.split("\\.");
                    String firsPart = part[0];
                    String secondPart = part[1];

                    // Here an empty list formats with 0, so "%s saved" gives "0 saved" rather than
                    // an empty string.
                    if (secondPart.contains("$") && secondPart.contains("length") && userOptions != null && userOptions.getUserOptionsHash() != null && userOptions.getUserOptionsHash().containsKey(firsPart) && userOptions.getUserOptionsHash().get(firsPart) instanceof ArrayList) {
                        ArrayList lengthArray = (ArrayList) userOptions.getUserOptionsHash().get(firsPart);
                        result = String.format(swap, "" + lengthArray.size());
                    }


                } else {
                    String key = (String) modelOption.get("key");
                    String[] part = key.split("\\.");

                    if (part.length > 1) {
                        String firsPart = part[0];
                        String secondPart = part[1];

                        // The nested read also requires the first segment to hold a HashMap; a
                        // plain String there yields null in this branch.
                        if (userOptions != null && userOptions.getUserOptionsHash() != null && userOptions.getUserOptionsHash().containsKey(firsPart) && userOptions.getUserOptionsHash().get(firsPart) instanceof HashMap) {
                            HashMap<String, String> subHashMap = (HashMap<String, String>) userOptions.getUserOptionsHash().get(firsPart);
                            if (subHashMap.containsKey(secondPart)) {
                                result = subHashMap.get(secondPart);
                            }
                        }
                    }
                }
            } else {

                // An ArrayList default is joined with commas through generateStringFromArrayList.
                if (modelOption.containsKey("default") && modelOption.get("default") instanceof String) {
                    result = (String) modelOption.get("default");
                } else if (modelOption.containsKey("default") && modelOption.get("default") instanceof String[]) {

                } else if (modelOption.containsKey("default") && modelOption.get("default") instanceof ArrayList) {
                    try {
                        result = generateStringFromArrayList((ArrayList<String>) modelOption.get("default"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        }

        return result;
    }

    /**
     * backgroundColor is a colour key resolved through getColor(int), not an ARGB value. -1 leaves
     * the background unchanged.
     */
    public static void setBackgroundColorToView(Context context, int backgroundColor, View view) {

        if (backgroundColor != -1) {
            view.setBackgroundColor(getColor(backgroundColor));
        }


    }

    /**
     * Reads the system Resources' display metrics, which do not depend on any activity or passed
     * context.
     */
    public static int getScreenWidth() {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return displayMetrics.heightPixels;

    }

    /**
     * setBackground exists from API 16 (JELLY_BEAN); older levels use setBackgroundDrawable.
     */
    public static void setRippleToView(View view, int rippleDefaultColor, int rippleHighlightColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(Utilities.getAdaptiveRippleDrawable(rippleDefaultColor, rippleHighlightColor));
        } else {
            view.setBackgroundDrawable(Utilities.getAdaptiveRippleDrawable(rippleDefaultColor, rippleHighlightColor));
        }
    }

    /**
     * From Lollipop this is a RippleDrawable with pressedColor as the ripple colour, no content
     * and a rounded mask in normalColor. The mask only bounds the ripple and is not drawn. Earlier
     * levels get a state list that shows pressedColor when pressed, focused or activated.
     */
    public static Drawable getAdaptiveRippleDrawable(int normalColor, int pressedColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new RippleDrawable(ColorStateList.valueOf(pressedColor), null, getRippleMask(normalColor));
        } else {
            return getStateListDrawable(normalColor, pressedColor);
        }
    }

    /**
     * Built exactly as getAdaptiveRippleDrawable.
     */
    public static Drawable getAdaptiveRippleDrawable2(int normalColor, int pressedColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new RippleDrawable(ColorStateList.valueOf(pressedColor), null, getRippleMask(normalColor));
        } else {
            return getStateListDrawable(normalColor, pressedColor);
        }
    }

    /**
     * Eight radii, one x and y pair for each corner, all 3 pixels rather than dp. The null inner
     * rectangle makes the shape a solid rounded rectangle.
     */
    private static Drawable getRippleMask(int color) {
        float[] outerRadii = new float[8];
        // corner radius of the ripple mask
        Arrays.fill(outerRadii, 3);

        RoundRectShape r = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(r);
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }

    /**
     * StateListDrawable picks the first entry that matches the view's state.
     */
    private static StateListDrawable getStateListDrawable(int normalColor, int pressedColor) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        states.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(pressedColor));
        states.addState(new int[]{android.R.attr.state_activated}, new ColorDrawable(pressedColor));
        // The empty state set matches every state, so it must stay last; added first, it would
        // hide the pressed colour.
        states.addState(new int[]{}, new ColorDrawable(normalColor));
        return states;
    }


    public static int buildVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * ArgbEvaluator interpolates each ARGB channel from "from" to "to" over the given
     * milliseconds. Each frame replaces the view's background with a plain colour, dropping any
     * drawable background.
     */
    public static void startColorAnimation(final View mainToolbar, int duration, int from, int to) {
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        colorAnimation.setDuration(duration);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                mainToolbar.setBackgroundColor((int) animator.getAnimatedValue());
            }

        });

        colorAnimation.start();
    }

    /**
     * Fades in from 0 to 1 when visibility is VISIBLE and fades out otherwise. GONE is applied
     * only after the fade ends; INVISIBLE and VISIBLE are never applied to the view here.
     */
    public static void startAlphaAnimation(final View v, long duration, final int visibility, boolean repeat) {

        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        // repeat feeds setFillAfter, so true keeps the final alpha after the animation ends; it
        // does not repeat the animation.
        alphaAnimation.setFillAfter(repeat);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Setting GONE at the end rather than at the start keeps the view visible while it
                // fades out.
                if (visibility == View.GONE) {
                    v.setVisibility(View.GONE);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(alphaAnimation);
    }

    /**
     * Fades from alpha a to b over d milliseconds. repeat again feeds setFillAfter, so true keeps
     * alpha b afterwards, and the view's visibility is not touched.
     */
    public static void startAlphaAnimation(final View view, final long d, boolean repeat, float a, float b) {


        AlphaAnimation alphaAnimation = new AlphaAnimation(a, b);
        alphaAnimation.setDuration(d);
        alphaAnimation.setFillAfter(repeat);
        view.startAnimation(alphaAnimation);
    }


    /**
     * Instance variant that parses the fixed pattern and shifts the result to the default zone. A
     * malformed string throws, and a null date returns null.
     */
    private DateTime parseDate(String date) {


        DateTimeFormatter formatter = null;

        DateTime dateTime = null;

        if (date != null) {
            formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
            dateTime = formatter.parseDateTime(date).withZone(DateTimeZone.getDefault());

            return dateTime;
        } else {
            return null;
        }

    }

    public static boolean isDebug() {
        return false;
    }

    /**
     * Plays the slide-in only when the view is INVISIBLE and then makes it visible; GONE and
     * already visible views are left alone.
     */
    public static void animateViewLeftToRight(View view) {
        if (view.getVisibility() == View.INVISIBLE) {
            view.startAnimation(AnimationUtils.loadAnimation(FXCoreApplication.getInstance(), R.anim.animation_translate_left_right));
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the slide-out only from VISIBLE and sets INVISIBLE straight away. The slide still
     * draws, because a parent keeps drawing a child while it has an animation attached.
     */
    public static void animateViewRightToLeft(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.startAnimation(AnimationUtils.loadAnimation(FXCoreApplication.getInstance(), R.anim.animation_translate_right_left));
            view.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Shows a dialog notifying the user about lack of Internet connection,
     * unless a dialog is already added.
     *
     * @param fragmentManager Fragment manager to use when displaying the dialog.
     * @return The existing or newly created dialog.
     */
    @Deprecated
    public static NuncheeDialog dialogNoInternet(FragmentManager fragmentManager) {
        // Passes true, so the retry button in the dialog also broadcasts the refresh action.
        return dialogNoInternet(fragmentManager, true);
    }

    /**
     * Returns the dialog already registered under NuncheeDialog.TAG if it is added, and null
     * otherwise. The cast requires every fragment under that tag to be a NuncheeDialog.
     */
    private static NuncheeDialog ensureSingleDialogFragment(FragmentManager fragmentManager) {
        final NuncheeDialog existingDialog = (NuncheeDialog) fragmentManager.findFragmentByTag(NuncheeDialog.TAG);
        if (existingDialog != null) {
            // Flushes queued transactions so that isAdded also counts a dialog whose show() is
            // still pending.
            fragmentManager.executePendingTransactions();
            if (existingDialog.isAdded()) {
                return existingDialog;
            }
        }
        return null;
    }

    /**
     * triggerEvents picks NO_INTERNET, whose retry broadcasts a refresh, or
     * NO_INTERNET_NO_BROADCAST, which adds a cancel button and skips the broadcast.
     */
    public static NuncheeDialog dialogNoInternet(FragmentManager fragmentManager, boolean triggerEvents) {
        final NuncheeDialog existingDialog = ensureSingleDialogFragment(fragmentManager);
        if (existingDialog != null) {
            return existingDialog;
        }

        NuncheeDialog dialog = new NuncheeDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(NuncheeDialog.TYPE_KEY, triggerEvents ? NuncheeDialog.SupportedType.NO_INTERNET.getTypeCode() : NuncheeDialog.SupportedType.NO_INTERNET_NO_BROADCAST.getTypeCode());
        dialog.setArguments(bundle);
        try {
            // showNow commits synchronously, so the next ensureSingleDialogFragment call sees this
            // dialog. A failure, such as a call after state was saved, is printed and the unshown
            // dialog is still returned.
            dialog.showNow(fragmentManager, NuncheeDialog.TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * ALERT dialog carrying message. A null message is replaced in the dialog by the generic error
     * string, because Bundle.getString with a default also covers stored nulls.
     */
    public static NuncheeDialog dialogErrorNotification(FragmentManager fragmentManager, String message) {
        final NuncheeDialog existingDialog = ensureSingleDialogFragment(fragmentManager);
        if (existingDialog != null) {
            return existingDialog;
        }

        NuncheeDialog dialog = new NuncheeDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(NuncheeDialog.TYPE_KEY, NuncheeDialog.SupportedType.ALERT.getTypeCode());
        bundle.putString(NuncheeDialog.MESSAGE_KEY, message);
        dialog.setArguments(bundle);
        try {
            dialog.showNow(fragmentManager, NuncheeDialog.TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }


    /**
     * Unlike the other show helpers, showNow is not wrapped here, so its exceptions reach the
     * caller.
     */
    @Deprecated
    public static NuncheeDialog dialogGeneric(FragmentManager fragmentManager, String message) {
        final NuncheeDialog existingDialog = ensureSingleDialogFragment(fragmentManager);
        if (existingDialog != null) {
            return existingDialog;
        }

        NuncheeDialog dialog = new NuncheeDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(NuncheeDialog.TYPE_KEY, NuncheeDialog.SupportedType.GENERIC.getTypeCode());
        bundle.putString(NuncheeDialog.MESSAGE_KEY, message);
        dialog.setArguments(bundle);
        dialog.showNow(fragmentManager, NuncheeDialog.TAG);
        return dialog;
    }


    /**
     * Skips the single-dialog check and uses show(), which commits asynchronously. The cancelable
     * flag is read back in onCreate.
     */
    public static NuncheeDialog dialogDisconnected(FragmentManager fragmentManager, boolean isCancelable) {
        NuncheeDialog dialog = new NuncheeDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(NuncheeDialog.TYPE_KEY, NuncheeDialog.SupportedType.DISCONNECTED.getTypeCode());
        bundle.putBoolean(NuncheeDialog.IS_CANCELABLE_KEY, isCancelable);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, NuncheeDialog.TAG);
        return dialog;
    }

    /**
     * ALERT variant whose neutral button broadcasts actionNeutral as an intent action instead of
     * sending the refresh event. It is shown without the single-dialog check.
     */
    public static void dialogErrorNotification(FragmentManager fragmentManager, String message, String actionNeutral) {
        NuncheeDialog dialog = new NuncheeDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(NuncheeDialog.TYPE_KEY, NuncheeDialog.SupportedType.ALERT.getTypeCode());
        bundle.putString(NuncheeDialog.MESSAGE_KEY, message);
        bundle.putString(NuncheeDialog.ACTION_NEUTRAL_KEY, actionNeutral);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, NuncheeDialog.TAG);
    }

    /**
     * Uses the error code itself as the dialog type, so 40110 to 40112 select the DEPRECATED_APP
     * types and unknown codes fall back to GENERIC in withTypeCode. With a null error the dialog
     * is created but neither configured nor shown.
     */
    public static NuncheeDialog dialogFromCode(FragmentManager fragmentManager, FXError error) {
        final NuncheeDialog existingDialog = ensureSingleDialogFragment(fragmentManager);
        if (existingDialog != null) {
            return existingDialog;
        }

        NuncheeDialog dialog = new NuncheeDialog();
        if (error != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(NuncheeDialog.TYPE_KEY, error.getCode());
            bundle.putParcelable(NuncheeDialog.ERROR_KEY, error);
            dialog.setArguments(bundle);
            dialog.showNow(fragmentManager, NuncheeDialog.TAG);
        }
        return dialog;
    }

    /**
     * App-deprecation codes go through dialogFromCode. Otherwise ALERT shows the message text with
     * a retry button, and any other type shows the generic dialog.
     */
    @Deprecated
    public static NuncheeDialog showErrorDialog(FragmentManager fragmentManager, FXError error, NuncheeDialog.SupportedType type) {
        if (isAppDeprecatedError(error)) {
            return dialogFromCode(fragmentManager, error);
        }

        // Both paths pass the user message's text, so the error must carry a user message.
        if (type == NuncheeDialog.SupportedType.ALERT) {
            return dialogErrorNotification(fragmentManager, error.getUserMessage().getText());
        } else {
            return dialogGeneric(fragmentManager, error.getUserMessage().getText());
        }

    }

    /**
     * These three codes equal the DEPRECATED_APP_* type codes in SupportedType.
     */
    private static boolean isAppDeprecatedError(FXError error) {
        return error.getCode() == 40111 || error.getCode() == 40110 || error.getCode() == 40112;
    }


    /**
     * Hides the progress bar, then shows an indefinite retry snackbar. Retry dismisses the
     * snackbar and sends the refresh event. Exceptions, such as those ids pointing to views of
     * other types, are printed and ignored.
     */
    public static void snackbarNoInternet(View view) {

        if (view == null) {
            return;
        }
        try {
            ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
            RelativeLayout progressOverlay = (RelativeLayout) view.findViewById(R.id.progress_overlay);
            final FXTextView emptyState = (FXTextView) view.findViewById(R.id.empty_state);

            if (progress != null) {
                progress.setVisibility(View.GONE);
            }
            final Snackbar snack;
            // When the view has an empty_state text, the message goes there and the snackbar text
            // stays empty; retry also clears and hides that text.
            if (emptyState != null) {
                snack = Snackbar.make(view, "", Snackbar.LENGTH_INDEFINITE);
                DialogUtils.setSnackbarColor(snack, FXCoreApplication.getInstance(), null);
                DialogUtils.addActionSnackBar(snack, FXCoreApplication.getInstance(), null, FXCoreApplication.getInstance().getString(R.string.retry), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snack.dismiss();
                        EventsHandler.sendRefresh(FXCoreApplication.getInstance());
                        emptyState.setText("");
                        emptyState.setVisibility(View.GONE);
                    }
                });
                snack.show();

                emptyState.setVisibility(View.VISIBLE);
                emptyState.setText(FXCoreApplication.getInstance().getString(R.string.snackbar_no_internet));
            } else {
                snack = Snackbar.make(view, R.string.snackbar_no_internet, Snackbar.LENGTH_INDEFINITE);
                DialogUtils.setSnackbarColor(snack, FXCoreApplication.getInstance(), null);
                DialogUtils.addActionSnackBar(snack, FXCoreApplication.getInstance(), null, FXCoreApplication.getInstance().getString(R.string.retry), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snack.dismiss();
                        EventsHandler.sendRefresh(FXCoreApplication.getInstance());
                    }
                });
                snack.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same layout as snackbarNoInternet, but the message is the error's localised user message, or
     * the generic snackbar_error string when there is none. view must be non-null, because
     * findViewById runs first.
     */
    public static void snackbarRetry(View view, FXError error) {

        String errorMsg;
        if (error != null && error.getUserMessage() != null) {
            errorMsg = getStringFromHash(error.getUserMessage());
        } else {
            errorMsg = FXCoreApplication.getInstance().getString(R.string.snackbar_error);
        }

        final FXTextView emptyState = (FXTextView) view.findViewById(R.id.empty_state);

        final Snackbar snack;
        if (emptyState != null) {
            snack = Snackbar.make(view, "", Snackbar.LENGTH_INDEFINITE);
            DialogUtils.setSnackbarColor(snack, FXCoreApplication.getInstance(), null);
            DialogUtils.addActionSnackBar(snack, FXCoreApplication.getInstance(), null, FXCoreApplication.getInstance().getString(R.string.retry), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snack.dismiss();
                    EventsHandler.sendRefresh(FXCoreApplication.getInstance());
                    emptyState.setText("");
                    emptyState.setVisibility(View.GONE);
                }
            });
            snack.show();

            emptyState.setVisibility(View.VISIBLE);
            emptyState.setText(errorMsg);
        } else {
            snack = Snackbar.make(view, errorMsg, Snackbar.LENGTH_INDEFINITE);
            DialogUtils.setSnackbarColor(snack, FXCoreApplication.getInstance(), null);
            DialogUtils.addActionSnackBar(snack, FXCoreApplication.getInstance(), null, FXCoreApplication.getInstance().getString(R.string.retry), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snack.dismiss();
                    EventsHandler.sendRefresh(FXCoreApplication.getInstance());
                }
            });
            snack.show();
        }

        if (view != null) {
            ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
            if (progress != null) {
                progress.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Accepts only # followed by exactly six or three hex digits, such as #1A2B3C and #abc; an
     * eight-digit ARGB string such as #801A2B3C does not match.
     */
    public static boolean isColorStringValid(String color) {
        return Pattern.compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$").matcher(color).matches();
    }

    /**
     * Alpha is ignored. HSL lightness is (max + min) / 2 of the channels, so pure red gives 0.5
     * and grey 128 gives about 0.502.
     */
    public static float getLightness(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        float[] hsl = new float[3];
        ColorUtils.RGBToHSL(red, green, blue, hsl);

        //0-1.0f range 0 Dark color without lights 1 no dark color
        return hsl[2];
    }

    /**
     * The threshold is strictly above 0.70: #B3B3B3 (179/255, about 0.702) counts as whitish,
     * while #B2B2B2 (178/255, about 0.698) does not.
     */
    public static boolean isWhiteIsh(int color){

        boolean value = false;
        float lightness = getLightness(color);

        if (lightness > 0.70) {
            value = true;
        }

        return value;
    }

    /**
     * Masks off alpha and prints six upper-case hex digits, so 0x80FF8800 gives #FF8800 and a
     * fully transparent colour prints the same as an opaque one.
     */
    public static String intColorToHexColor(int color) {
        try {
            int value = color & 0x00FFFFFF;
            String hexColor = String.format("#%06X", value);
            return hexColor;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.format("#%06X", 0);
    }

    /**
     * Dialog whose content onViewCreated picks from the TYPE_KEY argument. Button presses are
     * published as SelectedDialogAction values through selectedDialogActionStream. Arguments must
     * be set before showing, because onViewCreated reads them without a null check.
     */
    public static class NuncheeDialog extends DialogFragment implements ActionableDialog {

        /**
         * Fragment tag shared by every show helper and by ensureSingleDialogFragment.
         */
        public static final String TAG = "dialog";
        public static final String TYPE_KEY = "type";
        public static final String MESSAGE_KEY = "message";
        public static final String ACTION_NEUTRAL_KEY = "actionNeutral";
        public static final String IS_CANCELABLE_KEY = "isCancelable";
        public static final String ERROR_KEY = "error";

        /**
         * onCreate overwrites this with the IS_CANCELABLE_KEY argument, which reads false when the
         * key is absent. Of the helpers shown, only dialogDisconnected sets it, so dialogs from
         * the others cannot be closed with back or an outside tap.
         */
        private boolean isCancelable = true;
        /**
         * A PublishSubject emits only to current subscribers, so a subscriber added after a click
         * misses it. hide() exposes a plain Observable, so callers cannot push values into it.
         */
        private PublishSubject<SelectedDialogAction> selectedActionPublishSubject = PublishSubject.create();

        @Override
        public Observable<SelectedDialogAction> selectedDialogActionStream() {
            return selectedActionPublishSubject.hide();
        }

        /**
         * Type codes stored in the arguments. The DEPRECATED_APP_* codes equal the server error
         * codes that dialogFromCode passes straight through.
         */
        public enum SupportedType {
            NO_INTERNET_COMPAT(0),
            NO_INTERNET(1),
            NO_INTERNET_NO_BROADCAST(20),
            SUCCESS(2),
            ALERT(3),
            GENERIC(4),
            DISCONNECTED(5),
            DEPRECATED_APP_1(40110),
            DEPRECATED_APP_2(40111),
            DEPRECATED_APP_3(40112);

            private int typeCode;

            SupportedType(int typeCode) {
                this.typeCode = typeCode;
            }

            /**
             * Linear search over the constants; an unmatched code such as 999 returns GENERIC.
             */
            public static SupportedType withTypeCode(int typeCode) {
                SupportedType[] values = SupportedType.values();
                for (int i = 0, total = values.length; i < total; i++) {
                    final SupportedType currentType = values[i];
                    if (currentType.typeCode == typeCode) {
                        return currentType;
                    }
                }
                return GENERIC;
            }

            public int getTypeCode() {
                return typeCode;
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null){
                isCancelable = getArguments().getBoolean(IS_CANCELABLE_KEY);
            }
        }

        /**
         * Applies the cancelable flag read in onCreate before the dialog is shown. inflate with
         * two arguments attaches the layout to container when container is non-null.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            setCancelable(isCancelable);
            return inflater.inflate(R.layout.nunchee_dialog, container);
        }

        @Override
        public void onViewCreated(View v, Bundle savedInstanceState) {
            super.onViewCreated(v, savedInstanceState);
            // The background and every text colour come from theme colour keys, so this dialog
            // follows the current ambiance.
            v.setBackgroundColor(NuncheeThemes.getColor(COLOR_BACKGROUND));


            final CardView dialogNeutralButton = (CardView) v.findViewById(R.id.nunchee_dialog_neutralButton);
            final FXTextView dialogNeutralText = (FXTextView) v.findViewById(R.id.nunchee_dialog_neutralText);

            final CardView dialogPositiveButton = (CardView) v.findViewById(R.id.nunchee_dialog_positiveButton);
            final FXTextView dialogPositiveText = (FXTextView) v.findViewById(R.id.nunchee_dialog_positiveText);

            final CardView dialogNegativeButton = (CardView) v.findViewById(R.id.nunchee_dialog_negativeButton);
            final FXTextView dialogNegativeText = (FXTextView) v.findViewById(R.id.nunchee_dialog_negativeText);

            FXTextView dialogTitle = (FXTextView) v.findViewById(R.id.nunchee_dialog_title);
            FXTextView dialogDescription = (FXTextView) v.findViewById(R.id.nunchee_dialog_description);
            ImageView iconView = (ImageView) v.findViewById(R.id.nunchee_dialog_icon);

            NuncheeThemes.applyStyle(dialogDescription, dialogNeutralButton, "FONT_REGULAR_BOLD", "H4");

            NuncheeThemes.applyStyle(dialogNeutralText, dialogPositiveText, "FONT_REGULAR_BOLD", "H3");

            NuncheeThemes.applyStyle(dialogPositiveText, dialogNegativeText, "FONT_REGULAR_BOLD", "H3");

            NuncheeThemes.applyStyle(dialogNegativeText, dialogNegativeText, "FONT_REGULAR_BOLD", "H3");

            dialogNegativeButton.setCardBackgroundColor(NuncheeThemes.getColor(COLOR_WARNING_ALERT));

            dialogNeutralText.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(COLOR_TEXT));

            dialogPositiveText.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(COLOR_TEXT));

            dialogNegativeText.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(COLOR_TEXT));

            dialogTitle.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(COLOR_BACKGROUND));

            dialogDescription.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(COLOR_BACKGROUND));

            // A missing TYPE_KEY reads as 0, which is NO_INTERNET_COMPAT.
            final SupportedType supportedType = SupportedType.withTypeCode(this.getArguments().getInt(TYPE_KEY, 0));

            // On a TV the three buttons split the screen width equally at 50dp tall, so 1920px
            // gives 640px each. The host context must be an Activity for the cast.
            if (Utilities.isTv(requireContext())) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int screenWidth = displayMetrics.widthPixels;
                int totalButtons = 3;
                int buttonWidth = screenWidth / totalButtons;
                int buttonHeight = (int) convertDpToPixel(50);
                dialogPositiveButton.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
                dialogNeutralButton.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
                dialogNegativeButton.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
            }

            switch (supportedType) {
                // Shows neutral (settings) and negative (close) buttons; each publishes its action
                // and then dismisses.
                case DISCONNECTED:
                    dialogPositiveButton.setVisibility(View.GONE);
                    dialogNeutralButton.getBackground().setColorFilter(getColor(COLOR_PRIMARY), PorterDuff.Mode.SRC_IN);
                    dialogNegativeButton.getBackground().setColorFilter(getColor(COLOR_PRIMARY), PorterDuff.Mode.SRC_IN);
                    dialogNeutralText.setText(getString(R.string.go_to_settings));
                    dialogNegativeText.setText(getString(R.string.close));
                    iconView.setImageResource(R.drawable.icon_error_disconnected);
                    dialogNeutralButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedActionPublishSubject.onNext(SelectedDialogAction.NEUTRAL);
                            getDialog().dismiss();
                        }
                    });
                    dialogNegativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedActionPublishSubject.onNext(SelectedDialogAction.NEGATIVE);
                            getDialog().dismiss();
                        }
                    });
                    NuncheeThemes.applyStyle(dialogTitle, "FONT_REGULAR_BOLD", "H3");
                    NuncheeThemes.applyStyle(dialogDescription, dialogNeutralButton, "FONT_REGULAR", "H3");
                    dialogDescription.setText(getString(R.string.dialog_network_connection_message));
                    dialogDescription.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(COLOR_BACKGROUND));
                    dialogTitle.setText(getString(R.string.dialog_network_connection_title));
                    break;
                // Three codes share one layout. Only NO_INTERNET_NO_BROADCAST shows the negative
                // button again, as cancel; only the other two send the refresh broadcast.
                case NO_INTERNET_COMPAT:
                case NO_INTERNET_NO_BROADCAST:
                case NO_INTERNET:
                    dialogPositiveButton.setVisibility(View.GONE);
                    dialogNegativeButton.setVisibility(View.GONE);
                    dialogNeutralButton.getBackground().setColorFilter(getColor(COLOR_PRIMARY), PorterDuff.Mode.SRC_IN);
                    dialogNeutralText.setText(getString(R.string.retry));
                    iconView.setImageResource(R.drawable.icon_error_conexion);
                    // The negative button was hidden just above; this type shows it again and
                    // gives it a click listener.
                    if (supportedType == SupportedType.NO_INTERNET_NO_BROADCAST) {
                        dialogNegativeButton.setVisibility(View.VISIBLE);
                        dialogNegativeButton.getBackground().setColorFilter(getColor(COLOR_PRIMARY), PorterDuff.Mode.SRC_IN);
                        dialogNegativeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectedActionPublishSubject.onNext(SelectedDialogAction.NEGATIVE);
                                dismiss();
                            }
                        });
                        dialogNegativeText.setText(getString(R.string.dialog_cancelButton));
                    }
                    dialogNeutralButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v1) {
                            selectedActionPublishSubject.onNext(SelectedDialogAction.NEUTRAL);
                            // NEUTRAL is emitted before the broadcast and before dismiss, so
                            // subscribers run while the dialog is still attached.
                            if (supportedType != SupportedType.NO_INTERNET_NO_BROADCAST) {
                                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.dalnenia.nunchee.fx.core.FXModuleViewControlerShouldRefresh"));
                            }
                            dismiss();
                        }
                    });
                    NuncheeThemes.applyStyle(dialogTitle, "FONT_REGULAR_BOLD", "H3");
                    NuncheeThemes.applyStyle(dialogDescription, dialogNeutralButton, "FONT_REGULAR", "H3");
                    dialogDescription.setText(getString(R.string.no_internet_access));
                    dialogDescription.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(COLOR_BACKGROUND));

                    break;
                // The message comes from MESSAGE_KEY. The retry button dismisses, then broadcasts
                // ACTION_NEUTRAL_KEY as an intent action when given, or otherwise sends the
                // refresh event to the hosting activity.
                case ALERT:
                    dialogPositiveButton.setVisibility(View.GONE);
                    dialogNegativeButton.setVisibility(View.GONE);
                    dialogNeutralButton.getBackground().setColorFilter(getColor(COLOR_PRIMARY), PorterDuff.Mode.SRC_IN);
                    dialogNeutralText.setText(getString(R.string.retry));
                    String message = getArguments().getString(MESSAGE_KEY, getString(R.string.snackbar_error));
                    dialogDescription.setText(message);
                    dialogDescription.setAlpha(0.8f);
                    iconView.setImageResource(R.drawable.icon_error);
                    dialogNeutralButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedActionPublishSubject.onNext(SelectedDialogAction.NEUTRAL);
                            getDialog().dismiss();
                            // Read at click time; the fragment keeps its arguments after dismiss
                            // is called.
                            String actionNeutral = getArguments().getString(ACTION_NEUTRAL_KEY, null);
                            if (actionNeutral != null) {
                                Intent intent = new Intent(actionNeutral);
                                LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).sendBroadcast(intent);
                            } else {
                                EventsHandler.sendRefresh(getActivity());
                            }
                        }
                    });
                    NuncheeThemes.applyStyle(dialogTitle, "FONT_REGULAR_BOLD", "H3");
                    NuncheeThemes.applyStyle(dialogDescription, dialogNeutralButton, "FONT_REGULAR", "H3");
                    dialogTitle.setText(getString(R.string.dialog_error_title));
                    break;
                // Update-required layout under the new-version title. The button publishes NEUTRAL
                // and does not dismiss, so the dialog stays open.
                case DEPRECATED_APP_1:
                    dialogPositiveButton.setVisibility(View.GONE);
                    dialogNegativeButton.setVisibility(View.GONE);
                    dialogNeutralButton.getBackground().setColorFilter(getColor(COLOR_PRIMARY), PorterDuff.Mode.SRC_IN);
                    dialogNeutralText.setText(getString(R.string.dialog_update_button));
                    dialogDescription.setText(getString(R.string.dialog_update_required));
                    dialogDescription.setVisibility(View.VISIBLE);
                    dialogDescription.setAlpha(0.8f);
                    dialogNeutralButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedActionPublishSubject.onNext(SelectedDialogAction.NEUTRAL);
                            if (getArguments() != null && getArguments().containsKey(ERROR_KEY)) {
                                FXError error = getArguments().getParcelable(ERROR_KEY);
                            }
                        }
                    });
                    NuncheeThemes.applyStyle(dialogTitle, "FONT_REGULAR_BOLD", "H3");
                    NuncheeThemes.applyStyle(dialogDescription, dialogNeutralButton, "FONT_REGULAR", "H3");
                    dialogTitle.setText(getString(R.string.dialog_new_version));
                    break;
                // All three buttons are hidden and no listener is set. Combined with the
                // cancelable flag being false, this dialog offers no in-dialog way to close.
                case DEPRECATED_APP_2:
                    dialogPositiveButton.setVisibility(View.GONE);
                    dialogNegativeButton.setVisibility(View.GONE);
                    dialogNeutralButton.setVisibility(View.GONE);
                    dialogNeutralButton.getBackground().setColorFilter(getColor(COLOR_PRIMARY), PorterDuff.Mode.SRC_IN);
                    dialogNeutralText.setText(getString(R.string.dialog_update_button));
                    iconView.setImageResource(R.drawable.icon_error);
                    dialogDescription.setText(getString(R.string.dialog_update_required));
                    dialogDescription.setVisibility(View.VISIBLE);
                    dialogDescription.setAlpha(0.8f);
                    NuncheeThemes.applyStyle(dialogTitle, "FONT_REGULAR_BOLD", "H3");
                    NuncheeThemes.applyStyle(dialogDescription, dialogNeutralButton, "FONT_REGULAR", "H3");
                    dialogTitle.setText(getString(R.string.dialog_error_title));
                    break;
                case DEPRECATED_APP_3:
                    dialogPositiveButton.setVisibility(View.GONE);
                    dialogNegativeButton.setVisibility(View.GONE);
                    dialogNeutralButton.getBackground().setColorFilter(getColor(COLOR_PRIMARY), PorterDuff.Mode.SRC_IN);
                    dialogNeutralText.setText(getString(R.string.dialog_update_button));
                    iconView.setImageResource(R.drawable.icon_error);
                    dialogDescription.setText(getString(R.string.dialog_update_required));
                    dialogDescription.setVisibility(View.VISIBLE);
                    dialogDescription.setAlpha(0.8f);
                    NuncheeThemes.applyStyle(dialogTitle, "FONT_REGULAR_BOLD", "H3");
                    NuncheeThemes.applyStyle(dialogDescription, dialogNeutralButton, "FONT_REGULAR", "H3");
                    dialogTitle.setText(getString(R.string.dialog_error_title));
                    // Needs the FXError under ERROR_KEY. Without it the method returns before the
                    // window sizing at the end, and onResume applies that sizing later.
                    final FXError error = getArguments().getParcelable(ERROR_KEY);
                    if (error == null) {
                        return;
                    }
                    // Replaces the generic update text with the server's message for this error.
                    dialogDescription.setText(error.getUserMessage().getText());
                    dialogNeutralButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedActionPublishSubject.onNext(SelectedDialogAction.NEUTRAL);
                            // Opens the error's info link in a browser when present and keeps the
                            // dialog open. With no link, or no app that can handle the intent, it
                            // dismisses instead.
                            String url = error.getInfo().get("link");
                            if (url == null) {
                                dismiss();
                            } else {
                                Intent launchBrowserIntent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
                                try {
                                    getContext().startActivity(launchBrowserIntent);
                                } catch (ActivityNotFoundException e) {
                                    dismiss();
                                }
                            }
                        }
                    });
                    break;
                // Shows MESSAGE_KEY, or the generic error string, under an empty title; the button
                // publishes NEUTRAL and dismisses.
                case GENERIC:
                    dialogPositiveButton.setVisibility(View.GONE);
                    dialogNegativeButton.setVisibility(View.GONE);
                    dialogNeutralButton.getBackground().setColorFilter(getColor(COLOR_PRIMARY), PorterDuff.Mode.SRC_IN);
                    dialogNeutralText.setText(getString(R.string.dialog_error_positiveButton));
                    String text1 = getArguments().getString(MESSAGE_KEY, getString(R.string.snackbar_error));
                    iconView.setImageResource(R.drawable.icon_error);
                    dialogDescription.setText(text1);
                    dialogDescription.setAlpha(0.8f);
                    dialogNeutralButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedActionPublishSubject.onNext(SelectedDialogAction.NEUTRAL);
                            getDialog().dismiss();
                        }
                    });
                    NuncheeThemes.applyStyle(dialogTitle, "FONT_REGULAR_BOLD", "H3");
                    NuncheeThemes.applyStyle(dialogDescription, dialogNeutralButton, "FONT_REGULAR", "H3");
                    dialogTitle.setText("");
                    break;
                default:
                    break;
            }

            // Sizes the window to 95% of screen width and 85% of screen height, truncated, so
            // 1080×1920 gives 1026×1632. onResume applies the same size each time the dialog
            // resumes.
            getDialog().getWindow().setLayout((int) (getScreenWidth() * 0.95), (int) (getScreenHeight() * 0.85));

        }

        @Override
        public void onResume() {
            super.onResume();

            getDialog().getWindow().setLayout((int) (getScreenWidth() * 0.95), (int) (getScreenHeight() * 0.85));
        }


    }
    public static String getDeepLinkFacebook(){
        return "http://app.example";
    }
    public static String getDeppLinkTwitter(){
        return "http://app.example";
    }
}
