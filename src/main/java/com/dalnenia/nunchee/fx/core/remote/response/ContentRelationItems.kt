/*
 * Pairs a list of ContentDetails items with an FXPagination value in one response.
 */
package com.dalnenia.nunchee.fx.core.remote.response

import com.dalnenia.nunchee.fx.core.datamodels.FXPagination
import com.dalnenia.nunchee.fx.core.datamodels.ott.ContentDetails

data class ContentRelationItems(val items: List<ContentDetails>, val pagination: FXPagination)
