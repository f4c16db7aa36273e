/*
 * Gives all five RxJava source types one threading rule: subscribeOn runs subscription and
 * upstream work on the background scheduler, and observeOn delivers downstream signals on the main
 * thread. If the chain already has an earlier subscribeOn, that earlier one wins, while observeOn
 * still applies.
 */
package com.dalnenia.nunchee.fx.core.reactive

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

fun Completable.applyScheduler(scheduler: RxScheduler): Completable =
    subscribeOn(scheduler.background()).observeOn(scheduler.mainThread())
fun <T> Single<T>.applyScheduler(scheduler: RxScheduler): Single<T> =
    subscribeOn(scheduler.background()).observeOn(scheduler.mainThread())
fun <T> Flowable<T>.applyScheduler(scheduler: RxScheduler): Flowable<T> =
    subscribeOn(scheduler.background()).observeOn(scheduler.mainThread())
fun <T> Observable<T>.applyScheduler(scheduler: RxScheduler): Observable<T> =
    subscribeOn(scheduler.background()).observeOn(scheduler.mainThread())
fun <T> Maybe<T>.applyScheduler(scheduler: RxScheduler): Maybe<T> =
    subscribeOn(scheduler.background()).observeOn(scheduler.mainThread())
