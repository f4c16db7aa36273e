/*
 * Reactive contract for a store of a single value: stream it, save it, read it if present, or
 * delete it.
 */
package com.dalnenia.nunchee.fx.core.repository

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

interface FxRepository<T> {

    fun get(): Observable<T>

    fun save(model: T): Completable

    fun getValueIfExists(): Maybe<T>

    fun delete(): Completable

}
