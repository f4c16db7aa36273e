/*
 * Common read-only shape for content models: an id, a NuncheeText title, a detail-display flag and
 * optional videos.
 */
package com.dalnenia.nunchee.fx.core.datamodels.ott

import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericMediaModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText

interface Content {
    val id: String
    val title: NuncheeText
    val displayDetail: Boolean
    /**
     * Nullable, so implementers may report no video list at all.
     */
    val videos: List<GenericMediaModel>?
}
