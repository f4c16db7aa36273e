/*
 * Custom button: a FrameLayout that inflates a CardView holding a label and an icon, with its
 * height fixed at 50dp both when measured and in any layout params given to it. The setters change
 * the card's background tint, the label's colour and text, the corner rounding and the icons, and
 * return this so calls can be chained. When only a background colour is given, the label colour is
 * derived from it through NuncheeThemes.getTextColorByColor. setAppearance combines these steps
 * from a ButtonAppearance and sets the text colour first, because the stroke outline and the left
 * icon take their colour from the label.
 */
package com.dalnenia.nunchee.fx.core.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.button.ButtonAppearance;

public class NuncheeButton extends FrameLayout {

    /**
     * Pixel values computed once when the class loads, from 8dp and 1dp, and shared by every
     * instance.
     */
    public static final float DEFAULT_CORNER_RADIUS = Utilities.convertDpToPixel(8);
    public static final float DEFAULT_STROKE_WIDTH = Utilities.convertDpToPixel(1);
    private TextView text;
    private CardView card;
    private String color;
    /**
     * Only stored by setCornerRadius; it takes effect the next time makeRoundCorners or the stroke
     * outline is applied.
     */
    private float cornerRadius = DEFAULT_CORNER_RADIUS;
    private ImageView iconIV;

    public NuncheeButton(Context context) {
        super(context);
        addCardViewButton();
    }

    public NuncheeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        addCardViewButton();
    }

    public NuncheeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addCardViewButton();
    }


    private void addCardViewButton() {


        // Inflates with this view as the parent, so the card is attached directly as a child.
        inflate(getContext(), R.layout.view_nuchee_button, this);

        card = (CardView) findViewById(R.id.view_nunchee_button_card);
        text = (TextView) card.findViewById(R.id.view_nunchee_button_text);
        iconIV = (ImageView) card.findViewById(R.id.view_nunchee_button_icon);
        card.setCardBackgroundColor(NuncheeThemes.getColor(20002));

        NuncheeThemes.applyStyle(text, card, "FONT_REGULAR_SEMIBOLD", "H4");

        // The initial label colour comes from the dark variant of palette 20002, not from the card
        // colour set above.
        text.setTextColor(NuncheeThemes.getTextColorByColor(NuncheeThemes.getColorPalette(20002).getColorDark()));
    }

    public void asPrimary(boolean roundCorners) {
        setAppearance(new ButtonAppearance(roundCorners, NuncheeThemes.getTextColorByNuncheeColor(20001), "primary", false, null));
    }


    /**
     * Forces the measured height to 50dp, whatever height the parent requests.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, (int) Utilities.convertDpToPixel(50));
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(generateParams(params));
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * Overwrites the height on the passed object itself and returns it, so the caller's params
     * object is changed as well.
     */
    public ViewGroup.LayoutParams generateParams(ViewGroup.LayoutParams params) {
        params.height = (int) Utilities.convertDpToPixel(50);
        return params;
    }


    public NuncheeButton setButtonColor(int colorResource) {

        // SRC_IN replaces the colour of the background's visible pixels with the given colour and
        // keeps its shape and rounded corners.
        card.getBackground().setColorFilter(colorResource, PorterDuff.Mode.SRC_IN);


        text.setTextColor(NuncheeThemes.getTextColorByColor(colorResource));
        return this;
    }

    /**
     * Tints the card with the palette's main colour but takes the label colour from its dark
     * variant.
     */
    public NuncheeButton setButtonNuncheeColor(int NuncheeColorId) {
        card.getBackground().setColorFilter(Utilities.getColorPalette(NuncheeColorId).getColor(), PorterDuff.Mode.SRC_IN);
        text.setTextColor(NuncheeThemes.getTextColorByColor(Utilities.getColorPalette(NuncheeColorId).getColorDark()));
        return this;
    }

    public NuncheeButton setButtonColor(String nuncheeColor) {
        int color = Utilities.getColor(nuncheeColor);

        card.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        text.setTextColor(NuncheeThemes.getTextColorByColor(color));
        // Only this overload records the colour name; the int-based setters leave it as it is.
        this.color = nuncheeColor;
        return this;
    }

    public NuncheeButton setTextColor(int colorResource) {
        text.setTextColor(colorResource);
        return this;
    }


    public NuncheeButton setText(String stringResource) {
        text.setText(stringResource);
        return this;
    }

    public NuncheeButton setButtonWithHexColor(String value) {
        // Invalid strings are skipped, because Color.parseColor throws IllegalArgumentException on
        // input it cannot parse.
        if (Utilities.isColorStringValid(value)) {
            card.getBackground().setColorFilter(Color.parseColor(value), PorterDuff.Mode.SRC_IN);
        }
        return this;

    }

    public NuncheeButton setTextColorWithHexColor(String value) {
        if (Utilities.isColorStringValid(value)) {
            text.setTextColor(Color.parseColor(value));
        }
        return this;
    }


    public NuncheeButton makeRoundCorners(boolean isRounded) {
        if (isRounded) {
            card.setRadius(cornerRadius);
        } else {
            card.setRadius(0);
        }

        return this;
    }

    public NuncheeButton setLeftIcon(int drawableId) {
        // The icon is tinted with the label colour at the time of the call, so set the text colour
        // first; later colour changes do not retint it. If the drawable cannot be resolved, the
        // current icon stays.
        Drawable newDrawable = tintIcon(text.getCurrentTextColor(), drawableId);
        if (newDrawable != null) {
            iconIV.setImageDrawable(newDrawable);
        }
        return this;
    }

    private Drawable tintIcon(int colorResource, int drawableResource) {
        Drawable icon = ContextCompat.getDrawable(getContext(), drawableResource);
        if (icon == null) return null;
        icon = DrawableCompat.wrap(icon);
        DrawableCompat.setTint(icon, colorResource);
        return icon;
    }

    public NuncheeButton showStrokeOnly(boolean strokeOnly) {
        if (strokeOnly) {
            card.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.round_corners));
            // The cast requires round_corners to be a shape drawable. The stroke width of 6 is in
            // raw pixels, not dp.
            GradientDrawable shape = (GradientDrawable) card.getBackground();
            shape.setStroke(6, new NuncheeHexColor("primary").getColorInt());
            card.setBackground(shape);
        }
        return this;
    }

    public TextView getTextView() {
        return text;
    }

    public NuncheeButton setAppearance(ButtonAppearance buttonAppearance) {
        // Comes first because the stroke outline and the left icon read the label's current
        // colour.
        setTextColor(buttonAppearance.getTextColorId());
        if (buttonAppearance.getStroke()){
            setDrawableWithStroke(buttonAppearance.getRoundCorners());
        } else {
            setButtonColor(buttonAppearance.getBackgroundColorId());
            makeRoundCorners(buttonAppearance.getRoundCorners());
        }
        if (buttonAppearance.getLeftIconDrawableId() != null) setLeftIcon(buttonAppearance.getLeftIconDrawableId());
        // The centre icon is placed at the end side of the label, separated from it by the tiny
        // spacing dimension.
        if (buttonAppearance.getCenterIconDrawableId() != null) {
            text.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.core_spacing_tiny));
            text.setCompoundDrawablesWithIntrinsicBounds(0, 0, buttonAppearance.getCenterIconDrawableId(), 0);
        }

        return this;
    }

    private void setDrawableWithStroke(boolean roundCorners) {
        card.setBackground(createStrokeDrawable(roundCorners));
    }

    private GradientDrawable createStrokeDrawable(boolean roundCorner) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // The outline uses the label's current colour over a transparent fill, so only a border is
        // drawn.
        gradientDrawable.setStroke((int)DEFAULT_STROKE_WIDTH, text.getCurrentTextColor());
        gradientDrawable.setColor(Color.TRANSPARENT);
        if (roundCorner){
            gradientDrawable.setCornerRadius(cornerRadius);
        }

        return gradientDrawable;
    }
}
