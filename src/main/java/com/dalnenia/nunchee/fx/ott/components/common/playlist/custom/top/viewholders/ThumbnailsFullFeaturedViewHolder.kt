/*
 * A top playlist cell that uses the base binding unchanged and only names its layout's play,
 * show-more and background ids.
 */
package com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.top.viewholders

import android.view.View

import com.dalnenia.nunchee.fx.ott.contentdetails.R

class ThumbnailsFullFeaturedViewHolder(view: View) : TopPlaylistViewHolder(view) {
    override val playBtId: Int = R.id.playLL
    override val showMoreBtId: Int = R.id.showMoreLL
    override val backgroundIvId: Int = R.id.dynamicBlockIV
}
