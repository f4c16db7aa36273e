/*
 * Shows a fixed list of payment products in a RecyclerView as CommerceProductView cards and passes
 * a card's action click on to a listener. onCreateViewHolder builds each card from the commerce
 * configuration: the button text, the height mode and a minimum card height. onBindViewHolder
 * gives the holder the product at that position along with the listener, and the holder wires the
 * click callback before binding the product.
 */
package com.dalnenia.nunchee.fx.commerce.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalnenia.nunchee.fx.commerce.R
import com.dalnenia.nunchee.fx.commerce.configuration.SecondFXCommerceConfiguration
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.PaymentProduct
import com.dalnenia.nunchee.fx.core.views.commerce.CommerceProductView
import com.dalnenia.nunchee.fx.core.views.image.ImageLoader

internal class ProductsAdapter(
        private val products: List<PaymentProduct>,
        private val imageLoader: ImageLoader,
        private val commerceConfiguration: SecondFXCommerceConfiguration,
        private val commerceProductSelectedListener: CommerceProductSelectedListener
) : RecyclerView.Adapter<ProductsAdapter.ProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // Display mode 1 makes each card fill the parent's height
        val viewHeight = if (commerceConfiguration.displayMode == 1)
            RecyclerView.LayoutParams.MATCH_PARENT
        else
            RecyclerView.LayoutParams.WRAP_CONTENT

        val commerceProductView = CommerceProductView(parent.context, imageLoader,
                CommerceProductView.ViewConfig(
                        commerceConfiguration.okButtonText,
                        viewHeight,
                        true,
                        parent.context.resources.getDimensionPixelSize(R.dimen.product_card_min_height))
        ).apply {
            // Width always fills the parent. Height reuses the value chosen above, so the layout
            // params match the height given to ViewConfig.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight)
        }
        return ProductViewHolder(commerceProductView)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // Position is always below getItemCount, and the list never changes after construction, so
        // the adapter has no notify calls.
        holder.bind(products[position], commerceProductSelectedListener)
    }

    override fun getItemCount() = products.size


    class ProductViewHolder(
            private val commerceProductView: CommerceProductView
    ) : RecyclerView.ViewHolder(commerceProductView) {
        fun bind(paymentProduct: PaymentProduct, productSelectedListener: CommerceProductSelectedListener) {
            // Reassigned on every bind because holders are recycled. The view hands the clicked
            // product to this lambda, which forwards it unchanged.
            commerceProductView.actionClickListener = { productSelectedListener.onPaymentProductSelected(it) }
            commerceProductView.bind(paymentProduct)
        }
    }

    /**
     * Implemented by the adapter's owner, which is told which product's card action was clicked.
     */
    internal interface CommerceProductSelectedListener {
        fun onPaymentProductSelected(paymentProduct: PaymentProduct)
    }
}
