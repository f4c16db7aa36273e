/*
 * TV browse screen for a Scene. It reads the Scene from the fragment arguments and lists its
 * actors as header rows after a logo row. It builds each actor's page fragment only when that row
 * is requested. onViewCreated must run before any page is requested, because the factory reads the
 * actors and scene set there. Each header row's id is an index into the sorted actor list, which
 * is how a selected row maps back to its actor.
 */
package com.dalnenia.nunchee.fx.cinematics.tv.scene

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.app.HeadersSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.PageRow
import androidx.leanback.widget.Row

import com.dalnenia.nunchee.fx.cinematics.Model.Actor
import com.dalnenia.nunchee.fx.cinematics.Model.Scene
import com.dalnenia.nunchee.fx.cinematics.navigation.Arguments
import com.dalnenia.nunchee.fx.cinematics.tv.scene.browse.BrowseHeadersFragment
import com.dalnenia.nunchee.fx.cinematics.tv.scene.browse.presenters.BrowsePagesSelectorPresenter
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FXBaseCompatModule
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration
import com.dalnenia.nunchee.fx.core.utils.LocalizedString
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.core.views.anim.alpha

class TvBrowseSceneFragment : BrowseSupportFragment() {

    /**
     * Actors sorted by id. An actor's index in this list equals the HeaderItem id of its page row.
     */
    private lateinit var actors: List<Actor>
    private lateinit var scene: Scene

    /**
     * One shared row object, always placed first in the adapter and matched by type in the header
     * presenter selector.
     */
    object HeaderLogoRow: Row()

    private val actorsAdapter = ArrayObjectAdapter(BrowsePagesSelectorPresenter())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /**
         * A missing scene argument throws, because loadActors and the page factory both need it.
         */
        val incomingScene = arguments?.getParcelable<Scene>(Arguments.SCENE)
        if (incomingScene == null) {
            throw IllegalStateException()
        }
        scene = incomingScene
        setupViews()
        loadActors()
    }

    override fun onCreateHeadersSupportFragment(): HeadersSupportFragment {
        return BrowseHeadersFragment()
    }

    private fun setupViews() {
        headersState = HEADERS_ENABLED
        isHeadersTransitionOnBackEnabled = true
        brandColor = Utilities.getColor(20001)
        adapter = actorsAdapter
        // Every PageRow selected in the headers is turned into a main fragment by
        // ActorsFragmentFactory.
        mainFragmentRegistry.registerFragment(PageRow::class.java, ActorsFragmentFactory())
    }

    private fun loadActors() {
        // Example: actors with ids 7 and 3 are sorted to [3, 7], so the row with HeaderItem id 0
        // opens actor 3.
        actors = scene.actors.values.sortedBy { it.id }
        actorsAdapter.apply {
            clear()
            add(HeaderLogoRow)
            // Inserting at position 1 keeps the logo row at position 0, so each row's position is
            // its actor index plus 1.
            addAll(1, actors.mapIndexed { index, it ->
                val title = LocalizedString.getLocalizedString(it.name)
                PageRow(HeaderItem(index.toLong(), title))
            })
        }
        // Starts on the first actor row rather than on the logo row.
        selectedPosition = 1

        setHeaderPresenterSelector(HeadersRowPresenterSelector())
    }

    inner class ActorsFragmentFactory : FragmentFactory<Fragment?>() {

        override fun createFragment(row: Any?): Fragment? {
            // Items that are not a PageRow, or that have no header item, yield null, so no page is
            // created for them.
            val actor = (row as? PageRow)?.headerItem?.id?.let { actorIndex ->
                actors[actorIndex.toInt()]
            } ?: return null
            // Takes the actor's opening indications from its first script line that has no cue.
            // The result is null if there is no script or no such line.
            val firstCue = scene.script?.firstOrNull {
                it.actorId == actor.id && it.cue == null
            }
            // Fades the title out, swaps in the actor's localized name, then fades it back in.
            titleView.alpha(false) {
                title = LocalizedString.getLocalizedString(actor.name)
                titleView.alpha(true)
            }
            // The page is the scene fragment for the actor's view id, wrapped, and it receives the
            // scene's finish trigger.
            return ActorPageFragment.wrap(FXBaseCompatModule.getSceneFragment(
                    actor.viewId,
                    FxBaseModuleConfiguration(
                            actor.viewId,
                            firstCue?.indications
                    ),
                    actor.id,
                    null,
                    null,
                    scene.finishTrigger
            ))
        }
    }
}
