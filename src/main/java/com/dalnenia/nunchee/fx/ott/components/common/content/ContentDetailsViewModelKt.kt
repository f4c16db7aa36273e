/*
 * Holds the page marker used by each relation's first items request.
 */
package com.dalnenia.nunchee.fx.ott.components.common.content

internal const val DEFAULT_NEXT_PAGINATION = "2"
