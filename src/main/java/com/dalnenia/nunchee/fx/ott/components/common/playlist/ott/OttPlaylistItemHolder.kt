/*
 * Holds the views of one OTT playlist row; each view is looked up by id once, when the holder is
 * created.
 */
package com.dalnenia.nunchee.fx.ott.components.common.playlist.ott

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.core.views.FXTextView
import com.dalnenia.nunchee.fx.ott.contentdetails.R

class OttPlaylistItemHolder(view: View) : RecyclerView.ViewHolder(view) {

	val titleTV: FXTextView = itemView.findViewById(R.id.item_ott_playlist_title)
	val subtitleTV = itemView.findViewById<FXTextView>(R.id.item_ott_playlist_subtitle)
	val imageIV: ImageView = itemView.findViewById(R.id.item_ott_playlist_image)
	val overlayV = itemView.findViewById<LinearLayout>(R.id.item_ott_playlist_overlay)
	val playIV = itemView.findViewById<ImageView>(R.id.item_ott_playlist_play)

	init {
		// Styling in init applies once per holder, so recycled rows keep the regular H4 title
		// style without being restyled on each bind.
		NuncheeThemes.applyStyle(titleTV, "FONT_REGULAR", "H4")
	}
}
