/*
 * Holds the data for one top playlist cell: the PlaylistItem fields plus an optional description
 * and the images that thumbnails load. As a data class, it gives ThumbnailTopPlaylistItem value
 * equality, which the thumbnail adapter's indexOf lookup relies on.
 */
package com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.top

import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXDescription
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericMediaModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText
import com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.PlaylistItem

data class TopPlaylistItem(
    override val id: String,
    override val title: NuncheeText,
    val description: FXDescription?,
    val images: List<FXImageModel>,
    override val videos: List<GenericMediaModel>,
    override val model: String?,
    override val displayDetail: Boolean
) : PlaylistItem
