/*
 * Chooses presenters for the TV browse headers. The single logo row is drawn by the logo
 * presenter, and every page row by the text presenter. Both presenters are created once and
 * reused.
 */
package com.dalnenia.nunchee.fx.cinematics.tv.scene

import androidx.leanback.widget.PageRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

import com.dalnenia.nunchee.fx.cinematics.tv.scene.browse.presenters.HeaderLogoRowPresenter
import com.dalnenia.nunchee.fx.cinematics.tv.scene.browse.presenters.HeaderTextPresenter

class HeadersRowPresenterSelector : PresenterSelector() {

    private val headerLogoRowPresenter = HeaderLogoRowPresenter()
    private val headerTextPresenter = HeaderTextPresenter()

    /**
     * The object is matched by type, so HeaderLogoRow always maps to the logo presenter. Any other
     * item gets null.
     */
    override fun getPresenter(item: Any?): Presenter? = when (item) {
        is TvBrowseSceneFragment.HeaderLogoRow -> headerLogoRowPresenter
        is PageRow -> headerTextPresenter
        else -> null
    }

    /**
     * Lists both presenters, so the selector reports every presenter it can return.
     */
    override fun getPresenters() = arrayOf<Presenter>(headerTextPresenter, headerLogoRowPresenter)
}
