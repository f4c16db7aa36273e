/*
 * Declares a separator view model whose setData ignores both maps and returns nothing.
 */
package com.dalnenia.nunchee.fx.core.components.profile.viewmodel

import androidx.lifecycle.ViewModel

class ProfileSeparatorViewModel: ViewModel() {

    fun setData(data: HashMap<String, Any?>, component: HashMap<String, Any?>) {

    }

}
