/*
 * Singleton RxScheduler that sends background work to RxJava's io pool and delivers results on the
 * Android main thread.
 */
package com.dalnenia.nunchee.fx.core.reactive

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object DefaultRxScheduler : RxScheduler {
    override fun background(): Scheduler = Schedulers.io()
    override fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
}
