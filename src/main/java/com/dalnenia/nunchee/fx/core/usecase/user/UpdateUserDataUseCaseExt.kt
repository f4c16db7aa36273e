package com.dalnenia.nunchee.fx.core.usecase.user

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginResponse
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.usecase.toUserData
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile

import io.reactivex.Completable

/**
 * Convert a loginResponse to a UserData and a [UserProfile]
 * and save both through this use case.
 */
fun UpdateUserDataUseCase.update(loginResponse: LoginResponse): Completable {
    val data = loginResponse.toUserData()
    // A null profile map becomes an empty map, and a non-null map is copied into a new HashMap.
    val profile = UserProfile(loginResponse.user.profile?.let { HashMap<String, Any>(it) } ?: hashMapOf())
    return this.update(data, profile)
}
