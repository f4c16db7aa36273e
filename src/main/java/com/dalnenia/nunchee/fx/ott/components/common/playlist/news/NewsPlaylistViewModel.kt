/*
 * Extends the shared paged playlist view model with one extra output: the news item the user
 * picked. The fragment observes requestDetailTransition to open its detail view.
 */
package com.dalnenia.nunchee.fx.ott.components.common.playlist.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalnenia.nunchee.fx.core.datamodels.FXNewsModels.NewsModel
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler
import com.dalnenia.nunchee.fx.core.viewmodel.SingleShotEvent
import com.dalnenia.nunchee.fx.ott.components.common.pagination.PaginatePlaylistUseCase
import com.dalnenia.nunchee.fx.ott.components.common.playlist.PlaylistViewModel

class NewsPlaylistViewModel(
        paginatePlaylistUseCase: PaginatePlaylistUseCase<NewsModel>,
        scheduler: RxScheduler
) : PlaylistViewModel<NewsModel>(paginatePlaylistUseCase, scheduler) {

    private val _requestDetailTransition = MutableLiveData<SingleShotEvent<NewsModel>>()
    val requestDetailTransition: LiveData<SingleShotEvent<NewsModel>> get() = _requestDetailTransition

    /**
     * Setting value, not postValue, delivers the item at once, so this must be called on the main
     * thread.
     */
    fun playlistItemClicked(item: NewsModel) {
        _requestDetailTransition.value = SingleShotEvent(item)
    }

}
