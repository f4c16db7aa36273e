/*
 * Hides concrete schedulers behind two methods, so DefaultRxScheduler can be swapped for another
 * implementation.
 */
package com.dalnenia.nunchee.fx.core.reactive

import io.reactivex.Scheduler

interface RxScheduler {
    fun background() : Scheduler
    fun mainThread() : Scheduler
}
