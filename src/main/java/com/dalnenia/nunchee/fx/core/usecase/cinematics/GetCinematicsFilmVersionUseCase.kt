/*
 * Reads the stored cinematics film version lazily on each subscription.
 */
package com.dalnenia.nunchee.fx.core.usecase.cinematics

import com.dalnenia.nunchee.fx.core.database.CinematicsDB

import io.reactivex.Maybe

import javax.inject.Inject

class GetCinematicsFilmVersionUseCase @Inject constructor() {
    /**
     * A null result completes the Maybe empty instead of emitting.
     */
    fun getCinematicsFilmVersionOnce(): Maybe<String> = Maybe.fromCallable { CinematicsDB.getFilmVersion() }
}
