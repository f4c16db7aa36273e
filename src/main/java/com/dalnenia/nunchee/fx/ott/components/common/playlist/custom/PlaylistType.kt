/*
 * Classifies a playlist cell-type string as one of three kinds. It can be a Legacy wrapper around
 * PlaylistCellType, or a Top or Standard variant whose enum entries carry the exact string they
 * match. fromCellType tries the kinds in that order and returns the first match, or null when
 * nothing fits.
 */
package com.dalnenia.nunchee.fx.ott.components.common.playlist.custom

import com.dalnenia.nunchee.fx.ott.components.common.playlist.PlaylistCellType

sealed class PlaylistType {
    data class Legacy(val playlistCellType: PlaylistCellType) : PlaylistType()

    data class Top(val cellType: CellType) : PlaylistType() {
        /**
         * realName is the exact, case-sensitive string that fromCellType compares against;
         * Standard.CellType uses it the same way.
         */
        enum class CellType(val realName: String) {
            FullFeatured("FxPlaylistFullFeatured"),
            PostFeatured("FxPlaylistPostFeatured"),
            ThumbnailsFullFeatured("FxPlaylistThumbnailsFullFeatured"),
            DynamicBlocks("FxPlaylistDynamicBlocks"),
            FocalPoint("FxPlaylistFocalPoint"),
            RearPreview("FxPlaylistRearPreview"),
            FiftyFiftyFeature("FxPlaylistFiftyFiftyFeature"),
            NewsHeadlines("FxPlaylistNewsHeadLines"),
        }
    }

    data class Standard(val cellType: CellType) : PlaylistType() {
        enum class CellType(val realName: String) {
            HighlightsSlider("FxPlaylistHighlightsSlider"),
            HighlightsBlocks("FxPlaylistHighlightsBlocks"),
            FeaturePosters("FxPlaylistFeaturePosters"),
            CircleBoom("FxPlaylistCircleBoom"),
            MustWatch("FxPlaylistMustWatch"),

            LargePosters("FxPlaylistLargePosters"),
            SquareExpansion("FxPlaylistSquareExpansion"),
            NewsOnTheHorizon("FxPlaylistNewsOnTheHorizon"),
            NewsFlash("FxPlaylistNewsFlash"),
            ClassicPoster("FxPlaylistClassicPoster"),

            NewsPost("FxPlaylistNewsPost"),
            WideMovies("FxPlaylistWideMovies"),
            ClassicTV("FxPlaylistClassicTv"),
            CategorySorting("FxPlaylistCategorySorting")
        }
    }

    companion object {
        /**
         * Legacy takes precedence, so a string recognised by PlaylistCellType.fromCellTypeCode is
         * never checked against the enums below. For example, "FxPlaylistFocalPoint" yields
         * Top(FocalPoint) only if the legacy lookup returns null for it, and a string that matches
         * nowhere returns null.
         */
        fun fromCellType(cellType: String) = PlaylistCellType.fromCellTypeCode(cellType)?.run {
            Legacy(this)
        } ?: Top.CellType.values().firstOrNull { it.realName == cellType }?.run {
            Top(this)
        } ?: Standard.CellType.values().firstOrNull { it.realName == cellType }?.run {
            Standard(this)
        }
    }
}
