@file:JvmName("ContentTransitionKt")

package com.dalnenia.nunchee.fx.ott.components.common.transition

import com.dalnenia.nunchee.fx.core.datamodels.ott.Content

fun getContentTransition(content: Content): ContentTransition {
    // displayDetail takes precedence, so such content always leads to Detail, even when it has
    // videos.
    return if (content.displayDetail) ContentTransition.Detail(content.id)
    else getVideoContentTransition(content)
}

fun getVideoContentTransition(content: Content): ContentTransition {
    val videos = content.videos
    // If we don't have any video, all our logic below is irrelevant
    if (videos.isNullOrEmpty()) return ContentTransition.Omit

    // Retrieve transition info based on video item
    return if (videos.size < 2) {
        // The size is exactly 1 here because an empty list returned earlier, so first() cannot
        // throw.
        ContentTransition.Video(id = videos.first().id, title = content.title)
    } else {
        ContentTransition.VideoSelector(videos = videos, title = content.title)
    }
}
