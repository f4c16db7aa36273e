/*
 * Shows paginated playlists as pages of a ViewPager, with scrollable tabs when the configuration
 * enables sections. newInstance packs the configuration, holders and actor id into the arguments,
 * and onViewCreated unpacks them before wiring the pager. Each page is a child fragment chosen by
 * the runtime type of its playlist, and it gets its own holder plus the shared configuration and
 * actor id. Tab titles come from sections when there are any, and otherwise from each playlist's
 * own title.
 */
package com.dalnenia.nunchee.fx.ott.components.common.viewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.core.utils.LocalizedString
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment
import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models.NewsPlaylist
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models.OttPlaylist
import com.dalnenia.nunchee.fx.ott.components.common.playlist.PaginatedPlaylistHolder
import com.dalnenia.nunchee.fx.ott.components.common.playlist.news.NewsPlaylistFragment
import com.dalnenia.nunchee.fx.ott.components.common.playlist.ott.OttPlaylistFragment
import com.dalnenia.nunchee.fx.ott.contentdetails.R

internal class PlaylistsViewPagerFragment : NuncheeBaseFragment() {

    companion object {
        private const val CONFIGURATION_KEY = "CONFIGURATION_KEY"
        private const val PLAYLISTS_HOLDERS_KEY = "PLAYLISTS_HOLDERS_KEY"
        private const val ACTOR_ID_KEY = "ACTOR_ID_KEY"

        /**
         * The arguments bundle is the only input, and assignArguments reads all three values back,
         * so each must be non-null there.
         */
        fun newInstance(configuration: FXOTTConfiguration, playlistsHolders: List<PaginatedPlaylistHolder<*>>, actorId: String): PlaylistsViewPagerFragment {
            val playlistsViewPagerFragment = PlaylistsViewPagerFragment()
            val arguments = Bundle().apply {
                putParcelable(CONFIGURATION_KEY, configuration)
                putParcelableArrayList(PLAYLISTS_HOLDERS_KEY, playlistsHolders.toArrayList())
                putString(ACTOR_ID_KEY, actorId)
            }
            playlistsViewPagerFragment.arguments = arguments
            return playlistsViewPagerFragment
        }

        /**
         * Reuses the list when it is already an ArrayList, because the bundle call takes that
         * type, and copies any other List.
         */
        private fun List<PaginatedPlaylistHolder<*>>.toArrayList(): ArrayList<PaginatedPlaylistHolder<*>> =
                if (this is ArrayList) this else ArrayList(this)
    }

    private lateinit var configuration: FXOTTConfiguration

    private lateinit var actorId: String
    /**
     * When this is null or empty, tab titles fall back to each playlist's own title.
     */
    private var sections: List<SectionModel>? = null

    private lateinit var playlistHolders: List<PaginatedPlaylistHolder<*>>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ott_playlists_view_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must come before setupViewPager, because tab and adapter setup read configuration,
        // playlistHolders and actorId, which are lateinit and throw if unset.
        assignArguments()
        setupViewPager()
    }

    private fun assignArguments() {
        // A missing bundle or a missing key fails here rather than later inside the adapter.
        val arguments = this.arguments ?: throw IllegalStateException("you must pass the arguments for this fragment")
        configuration = arguments.getParcelable(CONFIGURATION_KEY)!!
        playlistHolders = arguments.getParcelableArrayList<PaginatedPlaylistHolder<*>>(PLAYLISTS_HOLDERS_KEY) as List<PaginatedPlaylistHolder<*>>
        actorId = arguments.getString(ACTOR_ID_KEY)!!
    }

    private fun setupTabLayout() {
        requireView().findViewById<TabLayout>(R.id.playlistsSectionTL)
                .apply {
                    // The selected tab text color is the theme's text color for the same id that
                    // is used as the background.
                    setBackgroundColor(Utilities.getColor(20005))
                    setSelectedTabIndicatorColor(Utilities.getColor(20001))
                    setTabTextColors(Utilities.getColor(20003), NuncheeThemes.getTextColorByNuncheeColor(20005))
                    tabMode = TabLayout.MODE_SCROLLABLE
                    visibility = View.VISIBLE
                    // Binds the tabs to the pager, so tab labels come from
                    // PlaylistsAdapter.getPageTitle.
                    setupWithViewPager(requireView().findViewById(R.id.playlistsVP))
                }
    }

    private fun setupViewPager() {
        // Without sections the TabLayout is left as it was inflated, and pages get no titles.
        if (configuration.isUseSections) {
            setupTabLayout()
        }

        requireView().findViewById<ViewPager>(R.id.playlistsVP)
                .apply {
                    adapter = PlaylistsAdapter()
                }
    }

    /**
     * Uses the child fragment manager, so pages belong to this fragment, and pages away from the
     * current one may be destroyed and rebuilt later through getItem.
     */
    internal inner class PlaylistsAdapter : FragmentStatePagerAdapter(childFragmentManager) {
        override fun getCount() = playlistHolders.size

        /**
         * Gives null titles when sections are off, which matches the tabs not being set up.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return if (configuration.isUseSections) {
                getPlaylistTitle(position)
            } else null
        }

        override fun getItem(position: Int): Fragment {
            val playlistsHolder = playlistHolders[position]
            // Chooses by the runtime class of the holder's playlist: an OttPlaylist at position 0
            // yields an OttPlaylistFragment, and a NewsPlaylist at 1 yields a
            // NewsPlaylistFragment.
            val playlistFragment = when (playlistsHolder.playlist) {
                is OttPlaylist -> {
                    // Both branches pass the same three arguments, and the holder key is a literal
                    // here that the child fragments must read under the same name.
                    OttPlaylistFragment::class.java.newInstance().apply {
                        arguments = Bundle().apply {
                            putParcelable("PLAYLIST_HOLDER_KEY", playlistsHolder)
                            putParcelable(CONFIGURATION_KEY, configuration)
                            putString(ACTOR_ID_KEY, actorId)
                        }
                    }
                }
                is NewsPlaylist -> {
                    NewsPlaylistFragment::class.java.newInstance().apply {
                        arguments = Bundle().apply {
                            putParcelable("PLAYLIST_HOLDER_KEY", playlistsHolder)
                            putParcelable(CONFIGURATION_KEY, configuration)
                            putString(ACTOR_ID_KEY, actorId)
                        }
                    }
                }
                else -> {
                    // Any other playlist type stops with an exception instead of showing an empty
                    // page.
                    throw IllegalStateException("Playlist type is not supported!")
                }
            }

            return playlistFragment
        }

        private fun getPlaylistTitle(position: Int): String {
            // The local copy lets the non-null check smart-cast the mutable property.
            val sections = sections
            val localizedTitle = if (sections != null && sections.isNotEmpty()) {
                // Sections are indexed by pager position, so section i names playlist i, and there
                // must be at least as many sections as playlists.
                sections[position].title as Map<String, String>
            } else {
                playlistHolders[position].playlist.title
            }

            // Either source yields a title map, which LocalizedString resolves to the displayed
            // string.
            return LocalizedString.getLocalizedString(localizedTitle)
        }
    }
}
