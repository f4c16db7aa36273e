/*
 * Builds ContentDetailsViewModel from the two use cases and the scheduler when a ViewModelProvider
 * asks for one.
 */
package com.dalnenia.nunchee.fx.ott.components.common.content

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dalnenia.nunchee.fx.core.reactive.RxScheduler
import com.dalnenia.nunchee.fx.ott.components.common.content.usecase.GetContentDetailsUseCase
import com.dalnenia.nunchee.fx.ott.components.common.content.usecase.GetContentRelationItemsUseCase

class ContentDetailsViewModelFactory(
    private val getContentDetailsUseCase: GetContentDetailsUseCase,
    private val getContentRelationItemsUseCase: GetContentRelationItemsUseCase,
    private val scheduler: RxScheduler
) : ViewModelProvider.Factory {

    /**
     * Only an exact class match is accepted, so a subclass or supertype request throws
     * IllegalStateException. The unchecked cast to T holds because modelClass is exactly
     * ContentDetailsViewModel.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass != ContentDetailsViewModel::class.java) {
            throw IllegalStateException("no viewmodel class matched")
        }
        return ContentDetailsViewModel(
            getContentDetailsUseCase,
            getContentRelationItemsUseCase,
            scheduler
        ) as T
    }
}
