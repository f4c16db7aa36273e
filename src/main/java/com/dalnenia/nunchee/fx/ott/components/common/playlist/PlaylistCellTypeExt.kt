/*
 * Adds checks for whether a cell type belongs to the vertical or horizontal group.
 */
@file:JvmName("PlaylistCellTypeExt")

package com.dalnenia.nunchee.fx.ott.components.common.playlist

/**
 * PlaylistCellType extensions
 */

internal fun PlaylistCellType.isVerticalVariation(): Boolean {
    // The group list is rebuilt by a name-prefix filter on each call. Carrousel falls in neither
    // group.
    return PlaylistCellType.verticalVariationsAsList().contains(this)
}

internal fun PlaylistCellType.isHorizontalVariation(): Boolean {
    return PlaylistCellType.horizontalVariationsAsList().contains(this)
}
