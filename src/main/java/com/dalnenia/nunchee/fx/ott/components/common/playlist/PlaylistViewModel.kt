/*
 * Collects playlist items page by page through the use case and exposes three LiveData streams:
 * the accumulated list, the latest page and errors. fetchNextPage appends each page to the list
 * but posts only that page. initialize posts everything gathered so far, for a view that attaches
 * after earlier pages were fetched.
 */
package com.dalnenia.nunchee.fx.ott.components.common.playlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalnenia.nunchee.fx.core.reactive.RxScheduler
import com.dalnenia.nunchee.fx.core.reactive.applyScheduler
import com.dalnenia.nunchee.fx.core.reactive.addTo
import com.dalnenia.nunchee.fx.ott.components.common.pagination.PaginatePlaylistUseCase

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

/**
 * View model to handle the data required by a [PlaylistFragment]
 */
open class PlaylistViewModel<T>(private val paginatePlaylistUseCase: PaginatePlaylistUseCase<T>,
                                private val scheduler: RxScheduler) : ViewModel() {

    /**
     * Holds the fetch subscriptions so onCleared can dispose them.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * All fetched pages, in arrival order.
     */
    private val playlistItems = mutableListOf<T>()

    private val _restoredStateLiveData: MutableLiveData<List<T>> = MutableLiveData()
    val restoredStateLiveData: LiveData<List<T>> = _restoredStateLiveData

    /**
     * Carries only the newest page, not the full list.
     */
    private val _ottPlaylistItemModelLiveData: MutableLiveData<List<T>> = MutableLiveData()
    val ottPlaylistItemModelLiveData: LiveData<List<T>> = _ottPlaylistItemModelLiveData

    private val _errorLiveData: MutableLiveData<Throwable> = MutableLiveData()
    val errorLiveData: LiveData<Throwable> = _errorLiveData

    /**
     * Initialize data, posting the restored state
     */
    fun initialize() {
        // Post the playlist items loaded so far on the livedata
        _restoredStateLiveData.value = playlistItems
    }

    /**
     * Fetch the info of a next playlist page
     */
    fun fetchNextPage() {
        paginatePlaylistUseCase.getNextPlaylistItems()
                .flatMap {
                    // Empty pages are emitted with a 500 ms delay
                    Single.just(it).run {
                        if (it.isEmpty()) delay(500, TimeUnit.MILLISECONDS) else this
                    }
                }
                .applyScheduler(scheduler)
                .subscribe({
                    // The page is appended before it is posted, so a later initialize includes it.
                    // An empty page adds nothing but is still posted, 500 ms late.
                    playlistItems.addAll(it)
                    _ottPlaylistItemModelLiveData.value = it
                }, {
                    // A failed fetch leaves playlistItems unchanged.
                    _errorLiveData.value = it
                }).addTo(compositeDisposable)
    }

    override fun onCleared() {
        // Disposes any pending fetch so no callback writes to LiveData after the view model is
        // cleared.
        compositeDisposable.clear()
    }
}
