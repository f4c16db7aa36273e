package com.dalnenia.nunchee.fx.ott.components.common.playlist.custom

import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericMediaModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText

/**
 * An interface to represent the data of a playlistItem.
 * This interface, among other exposed attributes, contains the logic for playlist item navigation.
 * ie. when navigating through a playlist item the navigation will depend on the attributes of it.
 */
interface PlaylistItem {
    val id: String
    val model: String?
    val title: NuncheeText
    val videos: List<GenericMediaModel>
    val displayDetail: Boolean

    enum class ClickTransition {
        Details,
        News,
        VideoSelector,
        PlayVideo
    }

    /**
     * A "News" model always routes to News, even when displayDetail is false; any other model gets
     * Details only if displayDetail is set, otherwise null.
     */
    val desiredShowMoreTransition: ClickTransition? get() {
        return when (model) {
            "News" -> ClickTransition.News
            else -> if (displayDetail) {
                ClickTransition.Details
            } else {
                null
            }
        }
    }

    /**
     * Null when there are no videos; two or more open the selector instead of playing directly.
     */
    val desiredVideoTransition: ClickTransition? get() {
        return if (videos.isNotEmpty()) {
            if (videos.size > 1) {
                ClickTransition.VideoSelector
            } else {
                ClickTransition.PlayVideo
            }
        } else {
            null
        }
    }

    /**
     * Show-more routing wins over video routing, so null only when neither applies.
     */
    val desiredTransition: ClickTransition? get() {
        return desiredShowMoreTransition ?: desiredVideoTransition
    }
}
