/*
 * Stores a film string in CinematicsDB as a Completable.
 */
package com.dalnenia.nunchee.fx.core.usecase.cinematics

import com.dalnenia.nunchee.fx.core.database.CinematicsDB

import io.reactivex.Completable

import javax.inject.Inject

class SaveCinematicsFilmUseCase @Inject constructor() {
    fun saveCinematicsFilm(film:String) : Completable {
        // The write runs on each subscription, and any return value is discarded.
        return Completable.fromCallable {
            CinematicsDB.newFilm(film)
        }
    }
}
