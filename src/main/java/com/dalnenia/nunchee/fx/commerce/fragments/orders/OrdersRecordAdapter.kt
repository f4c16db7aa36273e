/*
 * Binds a fixed list of orders to order-record rows, taking its labels from the screen
 * configuration. onCreateViewHolder inflates a row whose holder caches the text views.
 * onBindViewHolder clears the fields that are filled only conditionally, then sets the name, date,
 * order number, price and gateway. It shows the code rows only for Telefonica orders that have a
 * code.
 */
package com.dalnenia.nunchee.fx.commerce.fragments.orders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnenia.nunchee.fx.commerce.R
import com.dalnenia.nunchee.fx.commerce.configuration.KnownGateways
import com.dalnenia.nunchee.fx.commerce.configuration.OrdersRecordConfiguration
import com.dalnenia.nunchee.fx.commerce.models.Order
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.core.utils.LocalizedString
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.core.utils.formatAmount
import com.dalnenia.nunchee.fx.core.views.commerce.createAccentRoundedAlertDrawable
import org.joda.time.format.DateTimeFormat

class OrdersRecordAdapter(
    private val orders: List<Order>,
    private val ordersRecordConfiguration: OrdersRecordConfiguration
) : RecyclerView.Adapter<OrdersRecordAdapter.OrderRecordViewHolder>() {

    /**
     * Resolved on first use and reused for every row. It serves as a format string with the date
     * as its one argument, so without a placeholder the date is dropped.
     */
    private val paidDateText by lazy {
        LocalizedString.getLocalizedString(ordersRecordConfiguration.payDateText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderRecordViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return OrderRecordViewHolder(
            inflater.inflate(
                R.layout.layout_item_order_record,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = orders.size


    override fun onBindViewHolder(
        holder: OrderRecordViewHolder,
        position: Int
    ) {
        val order = orders[position]

        // Rows are recycled, so views that are set only conditionally below are reset to keep
        // another order's text from showing.
        holder.productNameTV.text = ""
        holder.orderPaidDateTV.text = ""
        holder.productPriceTV.text = ""
        holder.payTypeTV.text = ""
        holder.gatewayNameTV.text = ""

        order.product.name?.let {
            holder.productNameTV.text = LocalizedString.getLocalizedString(it)
            holder.productNameTV.background = createAccentRoundedAlertDrawable()
            NuncheeThemes.applyStyle(holder.productNameTV, "FONT_REGULAR_BOLD", "H4")
        }

        // A missing or unparseable date gives null and leaves the date view empty. A parsed date
        // prints with two-digit day and month, for example 05/03 for the fifth of March.
        val dateText = Utilities
            .parseDate(order.createDate, null)
            ?.let { DateTimeFormat.forPattern("dd/MM/yyyy").print(it) }
        dateText?.let {
            holder.orderPaidDateTV.text = String.format(paidDateText, dateText)
            NuncheeThemes.applyStyle(holder.orderPaidDateTV, "FONT_REGULAR", "H6")
        }

        holder.orderNumberTV.text = "#${order.invoice.gateway.receipt.orderNumber}"
        NuncheeThemes.applyStyle(holder.orderNumberTV, "FONT_REGULAR", "H6")

        val gateway = order.invoice.gateway
        // Price and gateway name come from the product's gateway entry whose type matches the
        // invoice gateway. With no match, both stay empty.
        order.product.gateways?.find {
            it.type == gateway.type
        }?.let {
            it.price?.let {
                // A missing value shows as 0, and a missing country is passed to formatAmount as
                // an empty string.
                holder.productPriceTV.text = (it.value ?: 0f).formatAmount(
                    it.country ?: ""
                )
                NuncheeThemes.applyStyle(holder.productPriceTV, "FONT_REGULAR_BOLD", "H3")
            }

            // Only types listed in KnownGateways get a pay-type label and a pretty name.
            KnownGateways.values().find { gatewayEnum -> gatewayEnum.realValue == it.type }
                ?.let { gatewayName ->
                    holder.payTypeTV.text = LocalizedString.getLocalizedString(ordersRecordConfiguration.payTypeText)
                    NuncheeThemes.applyStyle(holder.payTypeTV, "FONT_REGULAR", "H6")
                    holder.gatewayNameTV.text = gatewayName.getPrettyName()
                    NuncheeThemes.applyStyle(holder.gatewayNameTV, "FONT_REGULAR_BOLD", "H6")
                }
        }

        // Telefonica is decided by the invoice gateway's type, not by the product's matching
        // entry.
        val isTelefonica = KnownGateways.TelefonicaCB.realValue == gateway.type
        // A null token list is treated as empty, so the first-element checks below never index an
        // absent list.
        val receipt = gateway.receipt.token ?: emptyList()

        // The code is only shown for Telefonica orders that carry a non-empty token code
        val shouldShowCode = receipt.isNotEmpty() && receipt[0].code.isNotEmpty()

        holder.labelCodeTV.visibility = if (isTelefonica && shouldShowCode) View.VISIBLE else View.GONE
        holder.codeTV.visibility = if (isTelefonica && shouldShowCode) View.VISIBLE else View.GONE

        // The label is filled and styled on every bind even when hidden, so visibility alone
        // decides whether it shows.
        holder.labelCodeTV.text = LocalizedString.getLocalizedString(ordersRecordConfiguration.productCodeText)
        // Cleared when hidden, so a recycled row does not carry a previous order's code.
        holder.codeTV.text = if (isTelefonica && shouldShowCode) receipt[0].code else ""
        NuncheeThemes.applyStyle(holder.labelCodeTV, "FONT_REGULAR_BOLD", "H6")
        NuncheeThemes.applyStyle(holder.codeTV, "FONT_REGULAR", "H6")
    }

    /**
     * Looks up each text view once per inflated row, so the layout must contain all eight ids.
     */
    class OrderRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val productNameTV: TextView = itemView.findViewById(R.id.productNameTV)
        val orderPaidDateTV: TextView = itemView.findViewById(R.id.orderPaidDateTV)
        val orderNumberTV: TextView = itemView.findViewById(R.id.orderNumberTV)
        val productPriceTV: TextView = itemView.findViewById(R.id.productPriceTV)
        val payTypeTV: TextView = itemView.findViewById(R.id.payTypeTV)
        val gatewayNameTV: TextView = itemView.findViewById(R.id.gatewayNameTV)
        val labelCodeTV: TextView = itemView.findViewById(R.id.labelCodeTV)
        val codeTV: TextView = itemView.findViewById(R.id.codeTV)
    }
}
