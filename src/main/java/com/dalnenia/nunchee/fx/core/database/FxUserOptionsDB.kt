/*
 * Passes each FxDbTransactions call straight to the static storage methods of FXUserOptions.
 * select wraps the one stored value, or its absence, into a list with at most one element.
 */
package com.dalnenia.nunchee.fx.core.database

import com.dalnenia.nunchee.fx.core.database.Models.FXUserOptions

class FxUserOptionsDB : FxDbTransactions<FXUserOptions> {

    override fun insert(fxModel: FXUserOptions) {
        FXUserOptions.addUserOptions(fxModel)
    }

    override fun select(): MutableList<FXUserOptions> {
        return FXUserOptions.getUserOptions().singleToList()
    }

    override fun delete() {
        FXUserOptions.deleteUserOptions()
    }

}
