package com.dalnenia.nunchee.fx.core.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * A value posted through a [LiveData] that is to be handled once only (a navigation, a dialog,
 * a loading change), even if the observer is attached again.
 */
class SingleShotEvent<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /**
     * @return the content the first time, null afterwards.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}

/**
 * Observes the events of this [LiveData], handing each one to [observer] once.
 */
fun <T> LiveData<out SingleShotEvent<T>?>.observeSingleShotEvent(lifecycleOwner: LifecycleOwner, observer: (T) -> Unit) {
    observe(lifecycleOwner, Observer<SingleShotEvent<T>?> { event -> event?.getContentIfNotHandled()?.let(observer) })
}

/**
 * Observes this [LiveData], skipping null values.
 */
fun <T> LiveData<T>.nonNullObserve(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner, Observer<T> { value -> value?.let(observer) })
}
