/*
 * Callback for a click on a view at a list position.
 */
package com.dalnenia.nunchee.fx.trivias.utilities

import android.view.View

public interface OnItemClickListener {
    fun onItemClickLisnter(view:View,position:Int)
}
