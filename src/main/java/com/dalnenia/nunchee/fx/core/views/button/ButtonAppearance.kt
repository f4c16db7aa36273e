/*
 * Holds a button's styling values; @JvmOverloads lets Java callers omit the defaulted trailing
 * arguments, and backgroundColor is converted to backgroundColorId once, at construction.
 */
package com.dalnenia.nunchee.fx.core.views.button

import com.dalnenia.nunchee.fx.core.utils.Utilities

data class ButtonAppearance @JvmOverloads constructor(val roundCorners: Boolean, val textColorId: Int,
                            val backgroundColor: String, val stroke: Boolean = false,
                            val leftIconDrawableId: Int? = null, val centerIconDrawableId: Int? = null) {
    val backgroundColorId: Int = Utilities.getColor(backgroundColor)
}
