/*
 * Shows a pager of What's-new pages taken from a NuncheeWhatsNew configuration. newInstance stores
 * the configuration as a Parcelable in the arguments, and onCreate reads it back. Once the view
 * exists, setupPager builds a WhatsNewAdapter over the pages with the injected imageLoader. It
 * wires a page indicator only for more than one page.
 */
package com.dalnenia.nunchee.fx.core.components.login.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager2.widget.ViewPager2

import com.dalnenia.nunchee.fx.core.R
import com.dalnenia.nunchee.fx.core.datamodels.NuncheeWhatsNew
import com.dalnenia.nunchee.fx.core.di.fragment.NuncheeFragment
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.core.views.image.ImageLoader
import com.dalnenia.nunchee.fx.core.views.indicator.PagerIndicator

import javax.inject.Inject

import kotlin.jvm.JvmStatic

/**
 * Shows "What's new" promotion
 */
class WhatsNewFragment : NuncheeFragment() {

    companion object {
        private const val CONFIGURATION_KEY = "_configuration"

        @JvmStatic
        fun newInstance(configuration: NuncheeWhatsNew): WhatsNewFragment {
            return WhatsNewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(CONFIGURATION_KEY, configuration)
                }
            }
        }
    }

    @Inject
    lateinit var imageLoader: ImageLoader

    private lateinit var configuration: NuncheeWhatsNew

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This fails fast: arguments!! throws if no Bundle was set, and checkNotNull throws
        // IllegalStateException with this message when the key is missing.
        configuration = checkNotNull(arguments!!.getParcelable<NuncheeWhatsNew>(CONFIGURATION_KEY)) {
            "missing argument of class ${NuncheeWhatsNew::class.java}"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutId = R.layout.fragment_whats_new
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs here because setupPager calls requireView, which throws before a view exists.
        setupPager()
    }

    private fun setupPager() {
        val pager = requireView().findViewById<ViewPager2>(R.id.pager)
        pager.adapter = WhatsNewAdapter(
            imageLoader = imageLoader,
            pages = configuration.pages
        )
        // With one page or none, the indicator is left as the layout defines it.
        if(configuration.pages.size > 1) {
            val indicator = requireView().findViewById<PagerIndicator>(R.id.indicator)
            // Each color is applied only when the configuration sets it; otherwise the indicator
            // keeps its own colors.
            if (configuration.indicatorSelectedColor != null) {
                indicator.selectedColor = Utilities.getColor(configuration.indicatorSelectedColor!!)
            }
            if (configuration.indicatorUnselectedColor != null) {
                indicator.unselectedColor =
                    Utilities.getColor(configuration.indicatorUnselectedColor!!)
            }
            // This is called after the adapter is set, so it links the indicator to a populated
            // pager.
            indicator.setupViewPager(pager)
        }
    }


}
