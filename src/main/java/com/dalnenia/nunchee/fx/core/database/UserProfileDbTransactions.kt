/*
 * Adapts the profile storage held on UserProfile to the FxDbTransactions interface, mapping
 * insert, select and delete onto UserProfile's setProfile, getProfile and deleteUserProfile.
 */
package com.dalnenia.nunchee.fx.core.database

import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile

class UserProfileDbTransactions : FxDbTransactions<UserProfile>{

    override fun insert(fxModel: UserProfile) {
        // Only the model's data is passed on.
        UserProfile.setProfile(fxModel.data)
    }

    override fun select(): MutableList<UserProfile> {
        return UserProfile.getProfile().singleToList()
    }

    override fun delete() {
        UserProfile.deleteUserProfile()
    }

}
