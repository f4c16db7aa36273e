/*
 * Forwards each FxDbTransactions call to the matching static method of UserData, passing the
 * application context, and turns the user from getUser, or null, into a list of at most one
 * element.
 */
package com.dalnenia.nunchee.fx.core.database

import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData

class UserDataDbTransactions : FxDbTransactions<UserData> {

    override fun insert(fxModel: UserData) {
        UserData.addUser(FXCoreApplication.getAppContext(), fxModel)
    }

    override fun select(): MutableList<UserData> {
        return UserData.getUser(FXCoreApplication.getAppContext()).singleToList()
    }

    override fun delete() {
        UserData.deleteUser(FXCoreApplication.getAppContext())
    }

}
