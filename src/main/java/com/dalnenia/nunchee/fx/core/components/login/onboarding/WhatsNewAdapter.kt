/*
 * Binds What's-new pages to pager items. onCreateViewHolder inflates the page layout, and
 * PageViewHolder looks up its views once. onBindViewHolder then fills those views from
 * pages[position]. It uses the application's current language and shared theme styles, and it
 * places the guideline according to whether the page has an image.
 */
package com.dalnenia.nunchee.fx.core.components.login.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView

import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.R
import com.dalnenia.nunchee.fx.core.datamodels.NuncheeWhatsNewPage
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.core.views.image.ImageLoader
import com.dalnenia.nunchee.fx.core.views.image.ImageRequest

internal class WhatsNewAdapter(
   val imageLoader: ImageLoader,
   val pages: List<NuncheeWhatsNewPage>
) : RecyclerView.Adapter<WhatsNewAdapter.PageViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        // Passing parent with attachToRoot false resolves the root's layout params and leaves
        // attaching to RecyclerView.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_whats_new_page, parent, false)
        return PageViewHolder(view)
    }


    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {

        val instance = FXCoreApplication.getInstance()
        // The language is read on every bind, so rebinding picks up a changed application
        // language.
        val language = instance.language

        val pageModel = pages[position]
        // Destructuring goes by component order, so these names follow the declaration order of
        // NuncheeWhatsNewPage.
        val (image, title, description) = pageModel
        if (image != null) {
            imageLoader.load(ImageRequest(
                Utilities.getImageResource(image),
                null, null, null, null,
                true),
                holder.imageIv)
        }
        holder.titleTv.text = title.getText(language)
        NuncheeThemes.applyStyle(holder.titleTv, Utilities.getColor(20004), "FONT_REGULAR_BOLD", "H2")
        holder.descriptionTv.text = description?.getText(language)
        // A null description gives null text and GONE, so the view takes no space.
        holder.descriptionTv.visibility = if (description != null) View.VISIBLE else View.GONE
        NuncheeThemes.applyStyle(holder.descriptionTv, Utilities.getColor(20004), "FONT_REGULAR", "H5")

        // Pages without an image move the text block higher up
        val guidePercent = if(image == null) 0.2f else 0.6f

        // The fraction is set on every bind because a recycled holder keeps the value from its
        // previous page.
        holder.guideline.setGuidelinePercent(guidePercent)

    }

    override fun getItemCount(): Int = pages.size

    /**
     * The views are found once per holder, so binding does no lookups.
     */
    internal class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageIv: ImageView = itemView.findViewById(R.id.imageIv)
        var guideline: Guideline = itemView.findViewById(R.id.image_guide)
        var titleTv: TextView = itemView.findViewById(R.id.titleTv)
        var descriptionTv: TextView = itemView.findViewById(R.id.descriptionTv)
    }

}
