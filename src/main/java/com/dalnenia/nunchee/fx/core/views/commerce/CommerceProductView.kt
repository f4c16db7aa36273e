/*
 * Shows one purchasable product as a card. The constructor inflates the layout, sets its root's
 * height and side margins from ViewConfig, and looks up the child views. bind then fills in the
 * image, name, collapsible description, prices, discount badge and action button from a
 * PaymentProduct. The config is fixed for the view's lifetime, while bind can run again for each
 * product. A click on the action area passes the bound product to actionClickListener.
 */
package com.dalnenia.nunchee.fx.core.views.commerce

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.dalnenia.nunchee.fx.core.R
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.PaymentProduct
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.core.utils.LocalizedString
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.core.utils.formatAmount
import com.dalnenia.nunchee.fx.core.views.image.ImageLoader
import com.dalnenia.nunchee.fx.core.views.image.ImageRequest
import com.dalnenia.nunchee.fx.core.views.image.load
import com.dalnenia.nunchee.fx.core.views.textview.collapsible.Behavior
import com.dalnenia.nunchee.fx.core.views.textview.collapsible.CollapsibleTextView

/**
 * Needs the image loader for the product picture and a ViewConfig that decides height, padding,
 * minimum height and whether an action button appears.
 */
class CommerceProductView(
    context: Context,
    private val imageLoader: ImageLoader,
    private val viewConfig: ViewConfig,
) : FrameLayout(context) {

    private val productCV: CardView
    private val productIV: ImageView
    private val nameTV: TextView
    private val descriptionTV: TextView

    private val originalPriceTV: TextView
    private val currentPriceTV: TextView
    private val actionTV: TextView
    private val actionFL: FrameLayout
    private val discountAlertTV: TextView
    private val productHolderCL: View


    /**
     * Read only when the action area is clicked, not during bind, so it can be set before or after
     * binding; when it is null, clicks do nothing.
     */
    var actionClickListener: ((PaymentProduct) -> Unit)? = null

    /**
     * viewHeight goes straight into the layout params height, so it is in pixels or a LayoutParams
     * constant; a null okButtonText hides the action button and a null minHeight leaves the
     * holder's minimum as it is.
     */
    data class ViewConfig(
        val okButtonText: NuncheeText?,
        val viewHeight: Int,
        val applyContentPadding: Boolean,
        val minHeight: Int? = null
    )

    init {
        /**
         * Inflating with this as root attaches the layout, so getChildAt(0) below is its root
         * view; children of a FrameLayout get margin layout params, so the cast holds.
         */
        LayoutInflater.from(context).inflate(R.layout.item_product_view, this)
        getChildAt(0).let {
            val layoutParams = it.layoutParams as MarginLayoutParams
            layoutParams.height = viewConfig.viewHeight
            layoutParams.marginStart =
                context.resources.getDimensionPixelSize(R.dimen.commerce_product_margin_horizontal)
            layoutParams.marginEnd =
                context.resources.getDimensionPixelSize(R.dimen.commerce_product_margin_horizontal)
        }

        // Initialize views
        productCV = findViewById(R.id.productCV)
        productIV = findViewById(R.id.productIV)
        nameTV = findViewById(R.id.productNameTV)
        descriptionTV = findViewById(R.id.productDescriptionTV)
        originalPriceTV = findViewById(R.id.productOriginalPriceTV)
        currentPriceTV = findViewById(R.id.productCurrentPriceTV)
        actionTV = findViewById(R.id.productActionTV)
        actionFL = findViewById(R.id.productActionFL)
        discountAlertTV = findViewById(R.id.discountTV)
        productHolderCL = findViewById(R.id.productHolderCL)
    }

    /**
     * Fills the views in a fixed order: image, card options, name, description, prices, then the
     * action button. A missing name or description leaves whatever those views already show.
     */
    fun bind(data: PaymentProduct) {

        // Product image
        data.images?.let { images ->
            imageLoader.load(
                productIV,
                images.toList()
            )
        } ?: imageLoader.load(
            ImageRequest(
                ImageRequest.Resource.Url(""),
                R.drawable.square1x1
            ), productIV
        )

        if (viewConfig.minHeight != null) {
            productHolderCL.minimumHeight = viewConfig.minHeight
        }

        // Apply content padding
        if (viewConfig.applyContentPadding) {
            productCV.useCompatPadding = true
        }

        // Style and set name (title)

        NuncheeThemes.applyStyle(
            nameTV,
            "FONT_REGULAR_BOLD",
            "H3"
        )

        // Set name text
        data.name?.let { name ->
            nameTV.text = LocalizedString.getLocalizedString(name)
        }

        // Update description only when the product has one
        data.description?.let { description ->
            val descriptionText = when {
                // plainDescription wins over shortDescription; when both are missing, an empty
                // string is still handed to the collapsible view.
                description.plainDescription != null ->
                    LocalizedString.getLocalizedString(description.plainDescription)

                description.shortDescription != null ->
                    LocalizedString.getLocalizedString(description.shortDescription)

                else -> ""
            }

            // Text longer than three lines is cut to three, with a see-more action that expands it
            // and a see-less action that collapses it back.
            CollapsibleTextView.asCollapsible(
                descriptionTV,
                descriptionText,
                behavior = Behavior(
                    maxLines = 3,
                    seeMore = Behavior.Action.Expand(context.getString(R.string.action_see_more)),
                    seeLess = Behavior.Action.Collapse(context.getString(R.string.action_see_less))
                )
            )

            NuncheeThemes.applyStyle(
                descriptionTV,
                "FONT_REGULAR",
                "H6"
            )
        }

        // gateways holds a single plan here because the mapper builds one PaymentProduct per
        // gateway plan; when it is null, the price views keep their earlier content.
        data.gateways?.let { commerceGatewayPlan ->
            val originalPrice = commerceGatewayPlan.originalPrice
            val currentPrice = commerceGatewayPlan.price

            // The original price is formatted with the current price's country, or with an empty
            // one when that is missing, and the badge shows the discount's localized name.
            originalPrice?.let {
                val color = Utilities.getColor(20001)
                originalPriceTV.text =
                    it.value.formatAmount(currentPrice?.country ?: "")
                discountAlertTV.text =
                    LocalizedString.getLocalizedString(originalPrice.discount.name)

                // Style and set discount
                discountAlertTV.setTextColor(
                    NuncheeThemes.getTextColorByColor(
                        NuncheeThemes.getColorPalette(
                            Utilities.COLOR_ACCENT
                        ).colorDark
                    )
                )
                // Rounded accent fill behind the badge; the text colour set above is chosen to
                // read against the accent's dark shade.
                discountAlertTV.background = createAccentRoundedAlertDrawable()
                NuncheeThemes.applyStyle(
                    discountAlertTV,
                    color,
                    "FONT_REGULAR_BOLD",
                    "H5"
                )

                updateOriginalPriceUI()
                originalPriceTV.visibility = View.VISIBLE
                discountAlertTV.visibility = View.VISIBLE
            } ?: run {
                // Without an original price both views are hidden, so a product with no discount
                // shows only the current price.
                discountAlertTV.visibility = View.GONE
                originalPriceTV.visibility = View.GONE
            }

            // Style and set current price
            currentPrice?.let {
                when {
                    // With no amount, the text is set only when value and currency both exist,
                    // though only value and country go into the formatting; otherwise the previous
                    // text stays. With an amount, the amount is joined to the currency, e.g. 9.99
                    // and EUR give "9.99 EUR".
                    it.amount == null -> {
                        val value = it.value
                        val currency = it.currency
                        if (value != null && currency != null)
                            currentPriceTV.text = value.formatAmount(it.country ?: "")
                    }
                    else -> currentPriceTV.text = "${it.amount} ${it.currency}"
                }

                NuncheeThemes.applyStyle(
                    currentPriceTV,
                    "FONT_REGULAR_BOLD",
                    "H3"
                )
            }
        }

        // Handle action button
        viewConfig.okButtonText?.let {
            actionTV.text = LocalizedString.getLocalizedString(it)
            actionTV.setBackgroundColor(Utilities.getColor(Utilities.COLOR_ACCENT))
            actionTV.setTextColor(
                NuncheeThemes.getTextColorByColor(
                    NuncheeThemes.getColorPalette(
                        Utilities.COLOR_ACCENT
                    ).colorDark
                )
            )

            // The listener sits on the frame around the label and captures this bind's product, so
            // each later bind replaces it with the new product.
            actionFL.setOnClickListener {
                actionClickListener?.invoke(data)
            }

            NuncheeThemes.applyStyle(
                actionTV,
                "FONT_REGULAR",
                "H3"
            )
        } ?: run {
            // With no button text the label is hidden; it is never made visible again, since the
            // config stays fixed for the view.
            actionTV.visibility = View.GONE
        }

    }

    // Styles the original price and strikes it through
    private fun updateOriginalPriceUI(){
        originalPriceTV.apply {
            NuncheeThemes.applyStyle(
                this,
                "FONT_REGULAR",
                "H6"
            )
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }
}
