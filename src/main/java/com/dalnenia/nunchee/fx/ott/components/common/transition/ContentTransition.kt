/*
 * Sealed set of outcomes for opening content: skip it, open details by id, play a single video, or
 * let the user choose among several videos under one title.
 */
package com.dalnenia.nunchee.fx.ott.components.common.transition

import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericMediaModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText

sealed class ContentTransition {
    object Omit : ContentTransition()
    data class Detail(val id: String) : ContentTransition()
    data class Video(val id: String, val title: NuncheeText) : ContentTransition()
    data class VideoSelector(val videos: List<GenericMediaModel>, val title: NuncheeText) :
            ContentTransition()
}
