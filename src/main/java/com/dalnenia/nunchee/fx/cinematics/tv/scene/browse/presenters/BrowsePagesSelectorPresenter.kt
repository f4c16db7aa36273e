/*
 * Chooses presenters for the browse rows. A HeaderLogoRow gets null instead of a presenter, and
 * every other item shares one ListRowPresenter instance. That instance is also the only entry
 * reported by getPresenters.
 */
package com.dalnenia.nunchee.fx.cinematics.tv.scene.browse.presenters

import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import com.dalnenia.nunchee.fx.cinematics.tv.scene.TvBrowseSceneFragment

class BrowsePagesSelectorPresenter : PresenterSelector() {
    private val listRowPresenter = ListRowPresenter()
    override fun getPresenter(item: Any?): Presenter? {
        return when (item) {
            is TvBrowseSceneFragment.HeaderLogoRow -> null
            else -> listRowPresenter
        }
    }

    override fun getPresenters(): Array<Presenter> {
        return arrayOf(listRowPresenter)
    }
}
