/*
 * Shows one subscription product as a tab page. newInstance packs a position, a product and a
 * colour configuration into the arguments. onCreateView reads them back, and inflateViews fills in
 * the name, price, currency, billing interval and short description. It then colours the
 * background, header gradient, separator and border from the configuration. The arguments must
 * carry a product and a configuration, as newInstance sets up, because inflateViews dereferences
 * both without checks. A global-layout listener shrinks the interval text in steps until it fits
 * the view's width.
 */
package com.dalnenia.nunchee.fx.commerce.fragments;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalnenia.nunchee.fx.commerce.Constant;
import com.dalnenia.nunchee.fx.commerce.R;
import com.dalnenia.nunchee.fx.commerce.configuration.SecondFXCommerceConfiguration;
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.FXCommerceGatewayPlan;
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.FXCommerceProducts;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class TabPlanFragment extends Fragment {

    /**
     * Log tag for the interval text logged in inflateViews.
     */
    private static final String TAG = "FirstFragment";

    private View rootView;
    private static final String POSITION = "position";
    private static final String PRODUCT = "product";
    private int position;
    private FXCommerceProducts product;
    private View background;
    TextView txtMonth;

    private SecondFXCommerceConfiguration mConfiguration;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment


        super.onCreateView(inflater, container, savedInstanceState);
        // Locks the host activity to portrait every time the view is created; getActivity is
        // expected to be attached at this point.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Bundle b = getArguments();


        if (b != null) {
            position = b.getInt(POSITION);
            product = b.getParcelable(PRODUCT);
            // These keys must match the ones written in newInstance; with no arguments the fields
            // stay null and inflateViews fails on the product.
            mConfiguration = b.getParcelable(Constant.CONFIGURATION);
        }

        inflateViews(inflater, container);

        return rootView;
    }

    private void inflateViews(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_tab_plan, container, false);
        TextView txtRegularTime = (TextView) rootView.findViewById(R.id.txt_regular_time);
        TextView txtPrice = (TextView) rootView.findViewById(R.id.txt_price);
        TextView txtCurrency = (TextView) rootView.findViewById(R.id.txt_currency);
        TextView txtDescription = (TextView) rootView.findViewById(R.id.txt_description);
        txtMonth = (TextView) rootView.findViewById(R.id.txt_month);
        background = (View) rootView.findViewById(R.id.background);

        // The name, period and description all go through Utilities.getStringFromHash before
        // display.
        txtRegularTime.setText(Utilities.getStringFromHash(product.getName()));

        FXCommerceGatewayPlan[] gateways = product.getGateways();
        // Each gateway overwrites the same price, currency and interval views, so the last gateway
        // in the array is the one shown; an empty array leaves the layout's own text.
        for (FXCommerceGatewayPlan g : gateways) {
            txtPrice.setText(g.getPrice().getAmount() + "");
            txtCurrency.setText(g.getPrice().getCurrency());
            Log.e(TAG, "/" + g.getInterval().getValue() + " " + Utilities.getStringFromHash(g.getInterval().getPeriodLocalizable()));
            // Formats as slash, interval value, space, period text; for example, a value of 3
            // gives "/3 " followed by the period string.
            txtMonth.setText("/" + g.getInterval().getValue() + " " + Utilities.getStringFromHash(g.getInterval().getPeriodLocalizable()));

        }


        // Runs after layout so that getWidth is known; the listener is not removed, so it fires on
        // every global layout pass of the tree.
        txtMonth.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                changeTextWidth(txtMonth, 24, 8);
            }
        });

        txtDescription.setText(Utilities.getStringFromHash(product.getDescription().getShortDescription()) + "");

        // Color.parseColor throws IllegalArgumentException if the configured string cannot be
        // parsed.
        background.setBackgroundColor(Color.parseColor(mConfiguration.getBackgroundColor(getContext())));

        // Both helpers look views up in rootView, so they must run after it has been inflated
        // above.
        setBackgroundHeader();
        setBackgroundUnseleted();
    }


    public static TabPlanFragment newInstance(SecondFXCommerceConfiguration configuration, int position, FXCommerceProducts product) {

        TabPlanFragment f = new TabPlanFragment();
        // Supply index input as an argument.
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        args.putParcelable(PRODUCT, product);
        args.putParcelable(Constant.CONFIGURATION, configuration);
        f.setArguments(args);
        return f;
    }



    private void setBackgroundHeader() {

        View headerColor = rootView.findViewById(R.id.layout_header_color);
        Drawable headerBackground = getContext().getResources().getDrawable(R.drawable.header_topconers_background);
        // Assumes the drawable resource is a layer list holding a GradientDrawable layer with this
        // id; otherwise the cast or the colour call fails.
        LayerDrawable layerDrawable = (LayerDrawable) headerBackground;
        GradientDrawable layerGradient = ((GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.header_background_layer_gradient));
        // With LEFT_RIGHT orientation, the gradient runs from the primary dark colour on the left
        // to the primary colour on the right.
        layerGradient.setColors(new int[]{Color.parseColor(mConfiguration.getPrimaryDarkColor(getContext())),
                Color.parseColor(mConfiguration.getPrimaryColor(getContext()))});
        layerGradient.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);

        headerColor.setBackground(headerBackground);
    }

    private void setBackgroundUnseleted() {
        View separator = rootView.findViewById(R.id.view_separator);
        separator.setBackgroundColor(Color.parseColor(mConfiguration.getPrimaryDarkColor(getContext())));

        View background = (View) rootView.findViewById(R.id.view_border_background);
        Drawable backgroundDrawable = getContext().getResources().getDrawable(R.drawable.round_background_border);

        LayerDrawable layerDrawable = (LayerDrawable) backgroundDrawable;
        GradientDrawable layerGradient = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.background_layer);
        // Draws a border 3 pixels wide in the primary dark colour around the gradient layer.
        layerGradient.setStroke(3, Color.parseColor(mConfiguration.getPrimaryDarkColor(getContext())));

        background.setBackground(backgroundDrawable);
    }


    /**
     * Steps the text size down until the measured text is narrower than the view or the candidate
     * sizes run out.
     */
    public void changeTextWidth(TextView currentTV, int initialTextSize,
                                int minimumTextSize) {
        // behavior : change textSize to fit TextView width
        // ONLY IF necessary
        // ONLY to minimumTextSize
        List<Integer> textSizes = new ArrayList<Integer>();
        // The condition is strictly greater, so with 24 and 8 the sizes are 24, 22, 20, 18, 16,
        // 14, 12 and 10; 8 itself is never used.
        for(int i=initialTextSize;i>minimumTextSize;i-=2)
            textSizes.add(i);

        int j=0;
        // The text is measured again after each setTextSize, so the loop stops at the first size
        // that fits; if none fits, the text ends at the last size in the list.
        while (j<textSizes.size() && getColumnWidth(currentTV, currentTV.getText().length())>=currentTV
                .getWidth()) {
            currentTV.setTextSize(textSizes.get(j));
            j++;
        }
    }

    /**
     * Returns the pixel width of the tight bounds of the view's whole text, measured with the
     * view's own Paint at its current size.
     */
    public int getColumnWidth(TextView tv, int ems) {
        Rect r = new Rect();
        String text = new String(tv.getText().toString());
        Paint mTextPaint = tv.getPaint();
        mTextPaint.getTextBounds(text, 0, text.length(), r);

        return r.width();
    }




}
