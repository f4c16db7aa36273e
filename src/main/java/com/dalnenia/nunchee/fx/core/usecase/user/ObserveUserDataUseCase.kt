/*
 * Exposes the user-data repository's stream unchanged, so subscribers receive whatever the
 * repository's get() emits.
 */
package com.dalnenia.nunchee.fx.core.usecase.user

import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData
import com.dalnenia.nunchee.fx.core.repository.FxRepository

import io.reactivex.Observable

import javax.inject.Inject

class ObserveUserDataUseCase @Inject constructor(private val userDataRepository: FxRepository<UserData>) {

    fun observeUserDataStream(): Observable<UserData> = userDataRepository.get()
}
