/*
 * Base for ViewModels that subscribe to Rx streams. Subclasses register each Disposable through
 * either form of forDisposing, and onCleared disposes all of them when the ViewModel is cleared.
 * Errors and loading changes are posted to LiveData as SingleShotEvents, so an observer that
 * attaches again does not handle them a second time.
 */
package com.dalnenia.nunchee.fx.core.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base ViewModel that keeps the Rx subscriptions until it is cleared and
 * publishes errors and the loading state as single shot events
 */
abstract class RxViewModel : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    private val _throwableLiveData = MutableLiveData<SingleShotEvent<Throwable>>()
    val throwableLiveData: LiveData<SingleShotEvent<Throwable>> = _throwableLiveData

    private val _loadingLiveData = MutableLiveData<SingleShotEvent<Boolean>>()
    val loadingLiveData: LiveData<SingleShotEvent<Boolean>> = _loadingLiveData

    protected fun showError(throwable: Throwable) {
        // This sets the value directly, which LiveData allows only on the main thread.
        _throwableLiveData.value = SingleShotEvent(throwable)
    }

    protected fun makeLoadingVisible(visible: Boolean) {
        _loadingLiveData.value = SingleShotEvent(visible)
    }

    /**
     * The JvmName keeps this extension from clashing on the JVM with forDisposing(Disposable),
     * since both compile to a method that takes one Disposable.
     */
    @JvmName("forDisposingThis")
    protected fun Disposable.forDisposing() {
        compositeDisposable.add(this)
    }

    protected fun forDisposing(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
