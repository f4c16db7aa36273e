package com.dalnenia.nunchee.fx.ott.components.common.playlist

/**
 * Types defined to set the cell type list of each playlist.
 */
enum class PlaylistCellType(val cellTypeCode: String) {

    // Horizontal
    HorizontalMediumH("hmediumh"),
    HorizontalPoster("hposter"),
    HorizontalBackdrop("hbackdrop"),
    HorizontalBigBackdrop("hbiggerbackdrop"),
    HorizontalSmallMediumH("hsmallmediumh"),
    HorizontalCast("hcast"),

    // Vertical
    VerticalBackdrop("vbackdrop"),
    VerticalMediumHCustom("vmediumh_custom"),
    VerticalMediumH("vmediumh"),
    VerticalSquare("vsquare"),

    // Carrousel
    Carrousel("carrousel");


    companion object {
        @JvmStatic
        fun fromCellTypeCode(cellTypeCode: String): PlaylistCellType? {
            // Linear scan over all constants. Codes are compared case-sensitively.
            PlaylistCellType.values()
                    .toList()
                    .forEach { if (it.cellTypeCode == cellTypeCode) return it }

            // An unknown or empty code gives null rather than throwing.
            return null
        }

        /**
         * Returns a list with all the vertical cell types.
         */
        fun verticalVariationsAsList(): List<PlaylistCellType> {
            return variationsAsList("Vertical")
        }

        /**
         * Returns a list with all the horizontal cell types.
         */
        fun horizontalVariationsAsList(): List<PlaylistCellType> {
            return variationsAsList("Horizontal")
        }

        /**
         * Returns a list of playlistCellTypes, given the variation type: Vertical / Horizontal
         * @param variationPrefix Variation id
         * @return List of the PlaylistCellTypes which belong to the specified variation
         */
        private fun variationsAsList(variationPrefix: String): List<PlaylistCellType> {
            // Membership comes from the constant's name prefix, not its code, compared ignoring
            // case. Renaming a constant moves it between lists, and Carrousel belongs to neither.
            return PlaylistCellType.values()
                    .toList()
                    .filter { it.name.startsWith(variationPrefix, ignoreCase = true) }
        }
    }
}
