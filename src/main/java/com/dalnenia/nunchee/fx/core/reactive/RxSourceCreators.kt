/*
 * Defers fn until subscription, running it once per subscriber and turning thrown exceptions into
 * onError signals.
 */
package com.dalnenia.nunchee.fx.core.reactive

import io.reactivex.Completable
import io.reactivex.Observable

fun asCompletable(fn: () -> Unit): Completable = Completable.fromCallable { fn() }

fun <T> asObservable(fn: () -> T): Observable<T> = Observable.fromCallable { fn() }
