/*
 * Loads one content's details through a use case, keeps them, and publishes loading state, errors,
 * details, paged relation items and navigation transitions as LiveData. getContentDetail must
 * succeed before the other public methods are called, because they all read the lateinit
 * contentDetails. Relation paging is tracked per relation id in a map of pagination objects. Each
 * fetched page is merged into the stored details and then emitted together with its relation id.
 * Every subscription is added to one CompositeDisposable, which onCleared clears.
 */
package com.dalnenia.nunchee.fx.ott.components.common.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalnenia.nunchee.fx.core.datamodels.FXPagination
import com.dalnenia.nunchee.fx.core.datamodels.ott.Content
import com.dalnenia.nunchee.fx.core.datamodels.ott.ContentDetails
import com.dalnenia.nunchee.fx.core.reactive.addTo
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler
import com.dalnenia.nunchee.fx.core.reactive.applyScheduler
import com.dalnenia.nunchee.fx.core.remote.response.ContentRelationItems
import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration
import com.dalnenia.nunchee.fx.ott.components.common.content.usecase.GetContentDetailsUseCase
import com.dalnenia.nunchee.fx.ott.components.common.content.usecase.GetContentRelationItemsUseCase
import com.dalnenia.nunchee.fx.ott.components.common.transition.ContentTransition
import com.dalnenia.nunchee.fx.ott.components.common.transition.getContentTransition
import com.dalnenia.nunchee.fx.ott.components.common.transition.getVideoContentTransition

import io.reactivex.disposables.CompositeDisposable

class ContentDetailsViewModel(
    private val getContentDetailsUseCase: GetContentDetailsUseCase,
    private val getContentRelationItemsUseCase: GetContentRelationItemsUseCase,
    private val scheduler: RxScheduler
) : ViewModel() {

    /**
     * Each public getter exposes a private mutable holder as read-only, so only this class posts
     * values.
     */
    val errorLiveData: LiveData<Throwable>
        get() = _errorMutableLiveData
    val loadingLiveData: LiveData<Boolean>
        get() = _loadingMutableLiveData
    val contentDetailsLiveData: LiveData<ContentDetails>
        get() = _contentDetailsMutableLiveData
    val nextContentRelationItemsLiveData:
            LiveData<Pair<String, List<ContentDetails>>>
        get() = _nextContentRelationItemsMutableLiveData
    val contentTransitionLiveData: LiveData<ContentTransition>
        get() = _contentTransitionMutableLiveData

    /**
     * Set only by getContentDetail's success callback and replaced by updateRelationItems; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var contentDetails: ContentDetails
    /**
     * Maps a relation id to the pagination sent on that relation's next request.
     */
    private val relationPaginationMap: MutableMap<String, FXPagination> = LinkedHashMap()
    private val compositeDisposable = CompositeDisposable()
    private val _errorMutableLiveData: MutableLiveData<Throwable> = MutableLiveData()
    private val _loadingMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val _contentDetailsMutableLiveData: MutableLiveData<ContentDetails> = MutableLiveData()
    private val _nextContentRelationItemsMutableLiveData:
            MutableLiveData<Pair<String, List<ContentDetails>>> = MutableLiveData()
    private val _contentTransitionMutableLiveData: MutableLiveData<ContentTransition> = MutableLiveData()

    fun getContentDetail(contentId: String, configuration: FXOTTConfiguration) {
            getContentDetailsUseCase.getContentDetails(contentId, configuration)
                .applyScheduler(scheduler)
                .doOnSubscribe { _loadingMutableLiveData.value = true }
                .doOnEvent { _, _ -> _loadingMutableLiveData.value = false }
                .subscribe(
                    {
                        contentDetails = it
                        _contentDetailsMutableLiveData.value = contentDetails
                    },
                    {
                        _errorMutableLiveData.value = it
                    }
                ).addTo(compositeDisposable)
    }

    /**
     * Requests the next page of one relation, and skips the request once that relation's
     * pagination has a null next. This path never touches the loading flag.
     */
    fun getContentRelationItems(relationId: String) {
        val pagination = findRelationPagination(relationId)
        if (pagination.next != null) {
            getContentRelationItemsUseCase.getContentRelationItems(
                contentDetails.id,
                relationId,
                pagination
            ).applyScheduler(scheduler)
                .subscribe(
                    {
                        updateRelationItems(relationId, it)
                        // The response's pagination replaces the stored one, so its next value
                        // decides whether a later call sends another request.
                        relationPaginationMap[relationId] = it.pagination
                        _nextContentRelationItemsMutableLiveData.value = Pair(relationId, it.items)
                    },
                    {
                        // NoSuchElementException counts as the end of the list rather than an
                        // error. Clearing next on the object held in the map makes later calls
                        // skip the request.
                        if (it is NoSuchElementException) {
                            pagination.next = null
                        } else {
                            _errorMutableLiveData.value = it
                        }
                    }
                ).addTo(compositeDisposable)
        }
    }

    /**
     * The cast throws ClassCastException if the stored details are not a Content.
     */
    fun requestContentPlayback(): Unit {
        _contentTransitionMutableLiveData.value = getVideoContentTransition(contentDetails as Content)
    }

    /**
     * Searches the stored relations, including pages appended so far. If relations are null, or no
     * relation or item matches, nothing is emitted.
     */
    fun requestContentTransition(relationId: String, contentId: String) {
        contentDetails.relations?.firstOrNull { it.id == relationId }?.items?.firstOrNull { it.id == contentId }?.let {
            _contentTransitionMutableLiveData.value = getContentTransition(it as Content)
        }
    }

    /**
     * Creates the entry on first use and stores that same instance, so the change to next made in
     * the error path persists.
     */
    private fun findRelationPagination(relationId: String): FXPagination {
        var pagination = relationPaginationMap[relationId]
        if (pagination == null) {
            pagination = FXPagination()
            pagination.next = DEFAULT_NEXT_PAGINATION
            relationPaginationMap[relationId] = pagination
        }
        return pagination
    }

    /**
     * Appends a page to the matching relation through copies, for example items [a, b] plus a page
     * [c] become [a, b, c]. If that relation's items are null, they stay null.
     */
    private fun updateRelationItems(
        relationId: String, nextContentRelationItems: ContentRelationItems
    ) {
        contentDetails.relations?.let { contentRelations ->
            val contentRelation = contentRelations.first { it.id == relationId }
            val updatedRelation = contentRelation.copy(items = contentRelation.items?.plus(nextContentRelationItems.items))
            val updatedContentRelations = contentRelations.toMutableList().apply {
                // Replacing the relation at its own index keeps the order of the relations.
                this[indexOf(contentRelation)] = updatedRelation
            }
            contentDetails = contentDetails.copy(relations = updatedContentRelations)
        }
    }

    /**
     * Disposing the subscriptions stops callbacks from posting to LiveData after the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        compositeDisposable.clear()
    }
}
