/*
 * Binds a list of carrier billing plan items into RecyclerView rows, each row inflated from
 * item_carrier_plans. setData swaps in the backing list and refreshes the view. For each position,
 * onBindViewHolder reads the item's name, the first gateway's price and interval maps, and the
 * item's description, then writes formatted text into the TextViews held by Holder. formatDecimal
 * and intervalFormat turn the raw numbers into display strings; intervalFormat uses the context
 * given to the constructor to load its format resource.
 */
package com.dalnenia.fx_android_carrier_billing.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.fx_android_carrier_billing.R;
import com.dalnenia.nunchee.fx.core.datamodels.FXCarrierBillings.Gateway;
import com.dalnenia.nunchee.fx.core.datamodels.FXCarrierBillings.Item;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter to show carrier billing plans
 */
public class CarrierBillingPlansAdapter extends RecyclerView.Adapter<CarrierBillingPlansAdapter.Holder> {

    private static final String KEY_CURRENCY = "currency";
    /**
     * The price map and the interval map both use the key "value"; they are read from different
     * maps, so the shared name does not clash.
     */
    private static final String KEY_INTERVAL_VALUE = "value";
    private static final String KEY_INTERVAL_PERIOD = "periodLocalizable";
    private static final String KEY_VALUE = "value";
    private Context context;
    private List<Item> mData = new ArrayList<Item>();

    public CarrierBillingPlansAdapter(Context context){
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_carrier_plans, parent, false);
        Holder holder = new Holder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Item item = mData.get(position);

        //show plan name
        holder.text_view_plan_name.setText(Utilities.getStringFromHash(item.getName()));

        //show plan information
        Gateway gateway = (Gateway) item.getGateways().get(0);
        // Price comes only from the first gateway, fetched just above, so an item with an empty
        // gateway list throws before this line.
        HashMap<String, Object> priceInformation = gateway.getPrice();
        if(priceInformation.containsKey(KEY_VALUE)){
            // The cast unboxes the map value, so it must be stored as a Double; for example,
            // 1999.0 is shown as "$19.99".
            holder.text_view_plan_price.setText(formatDecimal((double)priceInformation.get(KEY_VALUE)));
        }
        if(priceInformation.containsKey(KEY_CURRENCY)){
            holder.text_view_plan_currency.setText(String.valueOf(priceInformation.get(KEY_CURRENCY)).toUpperCase());
        }

        HashMap<String, Object> intervalInformation = (HashMap<String, Object>)gateway.getInterval();
        // The interval line is written only when both the interval value and the localizable
        // period are present.
        if(intervalInformation.containsKey(KEY_INTERVAL_VALUE) && gateway.getPeriodLocalizable() != null){
            holder.text_view_plan_often.setText(intervalFormat((double)intervalInformation.get(KEY_INTERVAL_VALUE), Utilities.getStringFromHash(gateway.getPeriodLocalizable())));
        }

        if(item.getDescription() != null && item.getDescription().getPlain() != null){
            holder.text_view_plan_description.setText(Utilities.getStringFromHash(item.getDescription().getPlain()));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public Item getData(int position){
        return mData.get(position);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list need
     * another notify call. Null is not allowed, since getItemCount calls size().
     */
    public void setData(List<Item> data){
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Treats the value as minor units: 1999 / 100 = 19.99, formatted as "$19.99" with the default
     * locale's decimal separator.
     */
    public String formatDecimal(double value){
        double price = value/100;
        return String.format("$%.2f", price);
    }

    /**
     * The value is passed as a double, so the matching specifier in label_period must accept a
     * floating value; a %d there would throw IllegalFormatConversionException.
     */
    public String intervalFormat(double value, String period){
        return String.format(context.getString(R.string.label_period), value, period);
    }

    /**
     * Looks up the five TextViews once per inflated row; the description is drawn in black and the
     * other four in white.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView text_view_plan_name, text_view_plan_price, text_view_plan_often, text_view_plan_currency, text_view_plan_description;
        public Holder(View itemView) {
            super(itemView);
             text_view_plan_name = (TextView) itemView.findViewById(R.id.text_view_plan_name);
             text_view_plan_price = (TextView) itemView.findViewById(R.id.text_view_plan_price);
             text_view_plan_currency = (TextView) itemView.findViewById(R.id.text_view_plan_currency);
             text_view_plan_often = (TextView) itemView.findViewById(R.id.text_view_plan_often);
             text_view_plan_description = (TextView) itemView.findViewById(R.id.text_view_plan_description);

            text_view_plan_name.setTextColor(Color.WHITE);
            text_view_plan_price.setTextColor(Color.WHITE);
            text_view_plan_currency.setTextColor(Color.WHITE);
            text_view_plan_often.setTextColor(Color.WHITE);
            text_view_plan_description.setTextColor(Color.BLACK);

        }
    }
}
