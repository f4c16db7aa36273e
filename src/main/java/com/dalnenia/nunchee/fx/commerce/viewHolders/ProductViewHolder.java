/*
 * Fills one plan row of a RecyclerView list from an FXCommerceProducts item. The constructor finds
 * the five views once. bind is called for every row shown and sets name, price, currency and short
 * description, then paints the background by selection state using colours from the commerce
 * configuration.
 */
package com.dalnenia.nunchee.fx.commerce.viewHolders;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.commerce.R;
import com.dalnenia.nunchee.fx.commerce.configuration.SecondFXCommerceConfiguration;
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.FXCommerceGatewayPlan;
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.FXCommerceProducts;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

/**
 * A plan row (row_plan): name, price, currency and short description; the selected row is
 * drawn with the primary colour, the others with the background colour.
 */
public class ProductViewHolder extends RecyclerView.ViewHolder {

    private final TextView txtName;
    private final TextView txtPrice;
    private final TextView txtCurrency;
    private final TextView txtDescription;
    private final View background;

    public ProductViewHolder(View itemView) {
        super(itemView);
        // The plan name goes into the view with id txt_regular_time.
        txtName = (TextView) itemView.findViewById(R.id.txt_regular_time);
        txtPrice = (TextView) itemView.findViewById(R.id.txt_price);
        txtCurrency = (TextView) itemView.findViewById(R.id.txt_currency);
        txtDescription = (TextView) itemView.findViewById(R.id.txt_description);
        background = itemView.findViewById(R.id.background);
    }

    public void bind(Context context, SecondFXCommerceConfiguration configuration, boolean selected, FXCommerceProducts product) {
        txtName.setText(Utilities.getStringFromHash(product.getName()));
        FXCommerceGatewayPlan[] gateways = product.getGateways();
        // Only the first gateway's price is shown. When there is no gateway or it has no price,
        // the price and currency views are left untouched, so a reused row keeps the text it
        // already holds.
        if (gateways != null && gateways.length > 0 && gateways[0].getPrice() != null) {
            txtPrice.setText(gateways[0].getPrice().getAmount());
            txtCurrency.setText(gateways[0].getPrice().getCurrency());
        }
        // Without a description the description view is likewise left as it was.
        if (product.getDescription() != null) {
            txtDescription.setText(Utilities.getStringFromHash(product.getDescription().getShortDescription()));
        }
        String color = selected ? configuration.getPrimaryColor(context) : configuration.getBackgroundColor(context);
        // Color.parseColor throws IllegalArgumentException if the configured colour string is not
        // a colour it can parse.
        background.setBackgroundColor(Color.parseColor(color));
    }
}
