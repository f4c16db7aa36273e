package com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.ViewModel

/**
 * It lists and differentiates types of playlist layout.
 */
enum class PlaylistLayout {
    /**
     * Declaration order fixes each constant's ordinal, so inserting or reordering constants
     * changes those values.
     */
    ViewPager,
    VerticalList,
    Other
}
