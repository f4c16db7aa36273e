/*
 * Builds the OTT home screen from a featured carousel, a top playlist strip and a child fragment
 * that holds the playlists, each rebuilt when OttHomeViewModel LiveData emits. onViewCreated
 * styles the view from the FXOTTConfiguration that newInstance builds, subscribes to the view
 * model and asks it for playlists. Paging and retry callbacks from the collapsible playlist
 * fragment come back here and go on to the view model. Item clicks become local broadcasts, a
 * video selection dialog or a play request. Rx timers drive carousel and top-playlist
 * auto-scrolling; the top-playlist timer stops on pause and the carousel timers stop when the view
 * is destroyed.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Views

import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.dalnenia.nunchee.fx.cinematics.Model.Set
import com.dalnenia.nunchee.fx.cinematics.SceneCompatActivity
import com.dalnenia.nunchee.fx.cinematics.fragment.ToolbarOwner
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration
import com.dalnenia.nunchee.fx.core.EventsHandler.EventsHandler
import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistDetailModel
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistItemModel
import com.dalnenia.nunchee.fx.core.di.fragment.NuncheeFragment
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.core.utils.LocalizedString
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.core.viewmodel.SingleShotEvent
import com.dalnenia.nunchee.fx.core.viewmodel.nonNullObserve
import com.dalnenia.nunchee.fx.core.viewmodel.observeSingleShotEvent
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioImageView
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioViewPager
import com.dalnenia.nunchee.fx.core.views.FXTextView
import com.dalnenia.nunchee.fx.core.views.image.ImageLoader
import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration
import com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements.FXOTTCollapsiblePlaylistFragment
import com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements.FXVideoSelectionDialogFragment
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.BottomReached
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.CarouselFragment
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models.NewsPlaylist
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models.OttPlaylist
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models.PaginatedPlaylistData
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.RetryLoadMore
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.ViewModel.OttHomeViewModel
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.ViewModel.PlaylistHolder
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.ViewModel.PlaylistLayout
import com.dalnenia.nunchee.fx.ott.components.common.playlist.PaginatedPlaylistHolder
import com.dalnenia.nunchee.fx.ott.components.common.playlist.PlaylistCellType
import com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.OnPlaylistItemClicked
import com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.PlaylistItem
import com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.TopPlaylistView
import com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.top.TopPlaylistViewData
import com.dalnenia.nunchee.fx.ott.components.common.viewpager.PlaylistsViewPagerFragment
import com.dalnenia.nunchee.fx.ott.contentdetails.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.io.IOException
import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Serves as its own paging, retry, toolbar and item-click listener; the collapsible playlist
 * fragment and the top playlist view receive this instance as callbacks.
 */
class OttHomeViewFragment : NuncheeFragment(), BottomReached, RetryLoadMore, ToolbarOwner,
    OnPlaylistItemClicked {

    /**
     * Assigned in initViewModel, so getFreshData and the paging callbacks must not run before it.
     */
    private lateinit var viewModel: OttHomeViewModel
    var serializedExtras: String? = null
    /**
     * Sent as actorSender on every broadcast and passed to child fragments; the ViewPager and
     * carousel paths require it to be non-null.
     */
    var actorId: String? = null
    /**
     * Fires once per eventRefresh so the observer set in onViewCreated can drop the stale
     * collapsible playlist fragment.
     */
    private val eventRefreshLiveData = MutableLiveData<SingleShotEvent<Unit>>()

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Must be assigned through newInstance before onViewCreated, because the first access to an
     * unassigned lateinit throws.
     */
    internal lateinit var configuration: FXOTTConfiguration
    /**
     * Latest carousel model from the view model; a null model or one with no items hides the
     * featured carousel.
     */
    internal var carousel: OTTPlaylistDetailModel? = null
    var intentFilter: String? = null
    var finishTrigger: String? = null
    /**
     * Non-null only while the collapsible layout is shown; paging, retry and error handling reach
     * the list only through it.
     */
    private var fxottCollapsiblePlaylistFragment: FXOTTCollapsiblePlaylistFragment? = null
    /**
     * Captured by willOwnToolbar and read once, in setupToolbarLayout during onViewCreated.
     */
    private var willOwnToolbar: Boolean = false
    /**
     * Remembered so a rebuilt carousel can detach the previous listener before adding its own.
     */
    private var carouselPageChangeListener: ViewPager.OnPageChangeListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_ott_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: setView reads configuration and the toolbar flag, and initViewModel must
        // assign viewModel before getFreshData uses it.
        setView()
        initViewModel()
        getFreshData()
        setBroadcastReceivers()
        // Each refresh event removes the current collapsible playlist fragment and clears the
        // field, so later paging callbacks do nothing until a new fragment is created.
        eventRefreshLiveData.observeSingleShotEvent(this) {
            fxottCollapsiblePlaylistFragment?.let {
                childFragmentManager.beginTransaction().remove(it).commit()
                fxottCollapsiblePlaylistFragment = null
            }
        }
    }

    companion object {

        /**
         * Creates the fragment and converts the module's baseConfig into FXOTTConfiguration by
         * writing it to JSON and reading it back with Jackson, so serialization or mapping
         * failures surface as the declared IOException. The other arguments are stored as given.
         */
        @Throws(IOException::class)
        fun newInstance(
            serializedExtras: String?,
            actorId: String?,
            configuration: FxBaseModuleConfiguration?,
            intentFilter: String?,
            finishTrigger: String?
        ): OttHomeViewFragment {
            val fragment = OttHomeViewFragment()
            val mapper = ObjectMapper()
            fragment.serializedExtras = serializedExtras
            fragment.actorId = actorId
            fragment.configuration =
                mapper.readValue(
                    mapper.writeValueAsString(configuration?.baseConfig),
                    FXOTTConfiguration::class.java
                )
            fragment.intentFilter = intentFilter
            fragment.finishTrigger = finishTrigger
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts top-playlist auto-scroll each time the fragment resumes; onPause stops it.
        setTopPlaylistAutoScrollIfNeeded()
    }

    private fun setTopPlaylistAutoScrollIfNeeded() {
        // Disposes any earlier subscription first, so a disabled setting or a repeat call never
        // leaves two of these timers running.
        autoScrollDisposable?.dispose()

        // Auto-scroll needs the flag to be on and a positive interval; a time of 0 or below leaves
        // scrolling off.
        if (!configuration.isCarrouselAutoscrollEnabled || configuration.carrouselAutoscrollTime <= 0) {
            return
        }
        // The returned Disposable is kept so that onPause and the next call can stop it.
        autoScrollDisposable = requireView().findViewById<TopPlaylistView>(R.id.topPlaylistV)
            .enableAutoScroll(configuration.carrouselAutoscrollTime);
    }

    override fun onPause() {
        super.onPause()
        clearTopPlaylistAutoScrollIfSet()
    }

    private fun clearTopPlaylistAutoScrollIfSet() {
        autoScrollDisposable?.dispose()
        autoScrollDisposable = null
    }

    /**
     * Overridden refresh entry point: it requests new playlists, then emits the one-shot event
     * whose observer removes the old collapsible fragment.
     */
    override fun eventRefresh() {
        getFreshData()
        eventRefreshLiveData.value = SingleShotEvent(Unit)
    }


    /**
     * Stores whether the scene wants a transparent nav bar. The value only affects the layout if
     * this runs before onViewCreated, because setupToolbarLayout reads it there.
     */
    override fun willOwnToolbar(set: Set): Boolean {
        willOwnToolbar = set.isSceneryTransparentNavBar
        return willOwnToolbar
    }

    /***
     * OTT VIEW METHODS
     */

    private fun setView() {

        // With a transparent nav bar, the header's collapsing toolbar scrolls away and exits until
        // collapsed.
        if (configuration.isTransparentNavBar) {
            val appBarLayoutParams =
                requireView().findViewById<CollapsingToolbarLayout>(R.id.ottHomeHeaderCTL).layoutParams as AppBarLayout.LayoutParams
            appBarLayoutParams.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        }

        // The empty-state icon is loaded only when one is configured.
        configuration.emptyIcon?.let {
            Utilities.loadImage(
                activity!!,
                requireView().findViewById<FXAspectRatioImageView>(R.id.empty_state_icon),
                it._id, 0, it.type, it.mode
            )
        }
        // The empty text is treated as a language-keyed map and resolved for the app's current
        // language.
        configuration.emptyText?.let {
            requireView().findViewById<FXTextView>(R.id.empty_state).text =
                    LocalizedString.getLocalizedString(it as Map<String, String>, FXCoreApplication.getInstance().language)
            requireView().findViewById<FXTextView>(R.id.empty_state).setTextColor(
                NuncheeThemes.getTextColorByNuncheeColor(20005)
            )
        }
        view?.setBackgroundColor(
            NuncheeThemes.getColor(
                20005
            )
        )
        // The coordinator layout is looked up and null-checked before it is colored, so layouts
        // without it are tolerated.
        if (requireView().findViewById<CoordinatorLayout>(R.id.fragment_ott_home_coordinatorLayout) != null) {
            requireView().findViewById<CoordinatorLayout>(R.id.fragment_ott_home_coordinatorLayout).setBackgroundColor(
                NuncheeThemes.getColor(20005)
            )
        }

        setupToolbarLayout()
    }

    /**
     * Applies one scrim color to both the content and the status bar. The toolbar is shown, and
     * handed to a SceneCompatActivity, only when willOwnToolbar returned true.
     */
    private fun setupToolbarLayout() {
        val color = Utilities.getColor(20001)
        requireView().findViewById<CollapsingToolbarLayout>(R.id.ottHomeHeaderCTL).setContentScrimColor(color)
        requireView().findViewById<CollapsingToolbarLayout>(R.id.ottHomeHeaderCTL).setStatusBarScrimColor(color)

        val toolbarLayout = requireView().findViewById<AppBarLayout>(R.id.homeTB)
        val toolbar =  toolbarLayout.findViewById<Toolbar>(R.id.toolbar)

        if(willOwnToolbar) {
            if(activity is SceneCompatActivity) {
                (activity as SceneCompatActivity).setupToolbar(toolbar)
            }
            toolbarLayout.visibility = View.VISIBLE
        } else {
            toolbarLayout.visibility = View.GONE
        }
    }

    /**
     * Listens for refresh broadcasts on the configured refreshIntentName, or on the built-in
     * action when none is set; onDestroy unregisters the receiver.
     */
    private fun setBroadcastReceivers() {
        var intentFilter: String? = "com.dalnenia.nunchee.fx.core.FXModuleViewControlerShouldRefreshbackView"
        if (configuration != null) {
            if (configuration.refreshIntentName != null) {
                intentFilter = configuration.refreshIntentName
            }
        }
        // Nothing is registered when no context is attached.
        context?.let {
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(refreshTournament, IntentFilter(intentFilter!!))
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(OttHomeViewModel::class.java)
        viewModel.isLoading.observe(this, OttHomeViewFragmentInitViewModelClosure)
        // The no-internet dialog is shown only when the emitted value is non-null and false, and
        // only while an activity is attached.
        viewModel.noInternetConnection.observe(this, Observer { error ->
            if (error != null && !error) {
                activity?.let {
                    Utilities.dialogNoInternet(it.supportFragmentManager)
                }
            }
        })

        // Extra pages of playlists go to the collapsible fragment; when no such fragment is held,
        // the data is ignored here.
        viewModel.playlistsToAdd.observe(this, Observer { data ->
            fxottCollapsiblePlaylistFragment?.addMoreData(data!!)
        })
        // A true value shows the load-more error in the collapsible list, false is ignored, and a
        // null value throws.
        viewModel.errorLoadMore.observe(this, Observer { isError ->
            when (isError) {
                null -> throw NullPointerException()
                true -> {
                    fxottCollapsiblePlaylistFragment?.showError()
                }
                false -> {}
            }
        })
        // Each carousel update rebuilds the indicator dots first and then the adapter, whose page
        // listener indexes into those dots.
        viewModel.carouselData.observe(this, Observer { data ->
            this.carousel = data
            setPageIndicatorDots()
            setCarouselAdapter()
        })

        // Non-null playlist data leads either to the empty state or to a playlist fragment.
        viewModel.playlist.nonNullObserve(this) {data ->
            loadPlaylistData(data)
        }

        viewModel.topPlaylistLiveData.nonNullObserve(this) {
            loadTopPlaylist(it)
        }
    }

    /**
     * Builds the top strip with this fragment as its click listener, then restarts auto-scroll on
     * it.
     */
    private fun loadTopPlaylist(topPlaylistViewData: TopPlaylistViewData) {
        requireView().findViewById<TopPlaylistView>(R.id.topPlaylistV).build(topPlaylistViewData, this, imageLoader)
        setTopPlaylistAutoScrollIfNeeded()
    }

    /**
     * Routes a cell tap by its desiredTransition; any other transition is ignored.
     */
    override fun onPlaylistItemClicked(playlistItem: PlaylistItem) {

        when(playlistItem.desiredTransition) {
            PlaylistItem.ClickTransition.News -> {
                requestNewsTransition(playlistItem)
            }
            PlaylistItem.ClickTransition.Details -> {
                requestDetailsTransition(playlistItem)
            }
            PlaylistItem.ClickTransition.VideoSelector -> {
                requestVideoSelectorTransition(playlistItem)
            }
            PlaylistItem.ClickTransition.PlayVideo -> {
                requestPlayVideo(playlistItem)
            }
            else -> {}
        }


    }

    /**
     * Play-button taps use desiredVideoTransition and support only the selector dialog or direct
     * playback.
     */
    override fun onPlayPlaylistItemClicked(playlistItem: PlaylistItem) {
        when(playlistItem.desiredVideoTransition) {
            PlaylistItem.ClickTransition.VideoSelector -> {
                requestVideoSelectorTransition(playlistItem)
            }
            PlaylistItem.ClickTransition.PlayVideo -> {
                requestPlayVideo(playlistItem)
            }
            else -> System.out.println("no action taken for play action")
        }
    }

    /**
     * Show-more taps use desiredShowMoreTransition and only open news or details.
     */
    override fun onShowMorePlaylistItemClicked(playlistItem: PlaylistItem) {
        when(playlistItem.desiredShowMoreTransition) {
            PlaylistItem.ClickTransition.News -> {
                requestNewsTransition(playlistItem)
            }
            PlaylistItem.ClickTransition.Details -> {
                requestDetailsTransition(playlistItem)
            }
            else -> System.out.println("no action taken for show more action")
        }
    }

    /**
     * Plays the item's first video; an empty video list makes first() throw
     * NoSuchElementException.
     */
    private fun requestPlayVideo(playlistItem: PlaylistItem) {
        EventsHandler.dispatchVideoPlayRequest(context, playlistItem.videos.first().id)
    }

    /**
     * Shows every video of the item in a selection dialog titled with the localized item title.
     */
    private fun requestVideoSelectorTransition(playlistItem: PlaylistItem) {
        FXVideoSelectionDialogFragment.newInstance(playlistItem.videos.toTypedArray(), LocalizedString.getLocalizedString(playlistItem.title)).show(childFragmentManager, "BSDialog");
    }

    /**
     * Sends a local broadcast that carries the item id as extras and this fragment's actorId as
     * actorSender.
     */
    private fun requestDetailsTransition(playlistItem: PlaylistItem) {

        val intent = Intent("com.dalnenia.nunchee.fx.ott.ContentSelected")
        intent.putExtra("extras", playlistItem.id)
        intent.putExtra("actorSender", actorId)

        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
    }

    /**
     * Sends the same payload as requestDetailsTransition, but on the news item action.
     */
    private fun requestNewsTransition(playlistItem: PlaylistItem) {

        val intent = Intent("com.dalnenia.nunchee.fx.news.FXNewsListItemSelected")
        intent.putExtra("extras", playlistItem.id)
        intent.putExtra("actorSender", actorId)

        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
    }

    /**
     * Hands configuration and this fragment to the view model, which reports results through the
     * LiveData observed in initViewModel.
     */
    private fun getFreshData() {
        viewModel.fetchPlaylists(configuration, this)
    }

    /**
     * An empty holder only shows the empty state, and any playlist fragment already in place is
     * left there.
     */
    private fun loadPlaylistData(playlistHolder: PlaylistHolder) {
        if (playlistHolder.data.isEmpty()) {
            updateEmptyStateVisibility(true)

        } else {
            startPlaylistFragment(playlistHolder)
        }
    }

    private fun startPlaylistFragment(playlistHolder: PlaylistHolder) {

        // The ViewPager layout needs each entry as a Pair of a cell type code and a paginated
        // playlist. Any other layout uses the collapsible fragment, which takes the raw data.
        if (playlistHolder.playlistLayout == PlaylistLayout.ViewPager) {
            val paginatedPlaylistHolders = playlistHolder.data.map {
                val pair = it as Pair<String, PaginatedPlaylistData<*>>
                // An unknown cell type code fails the !!, and a playlist that is neither an
                // OttPlaylist nor a NewsPlaylist throws IllegalStateException, so bad data stops
                // the screen build.
                val paginatedPlaylistHolder =  if (pair.second is OttPlaylist) {
                    PaginatedPlaylistHolder(
                        PlaylistCellType.fromCellTypeCode(pair.first)!!,
                        pair.second as OttPlaylist
                    )
                } else if (pair.second is NewsPlaylist) {
                    PaginatedPlaylistHolder(
                        PlaylistCellType.fromCellTypeCode(pair.first)!!,
                        pair.second as NewsPlaylist
                    )
                } else { throw IllegalStateException("unexpected paginated playlist type") }

                paginatedPlaylistHolder
            }

            // This path requires actorId to be set.
            replacePlaylistFragment(PlaylistsViewPagerFragment.newInstance(configuration, paginatedPlaylistHolders, actorId!!))
        } else {

            // Kept in a field because paging, retry, error and refresh handling reach the list
            // through it.
            fxottCollapsiblePlaylistFragment = FXOTTCollapsiblePlaylistFragment.newInstance(playlistHolder.data, configuration, actorId, this, this, playlistHolder.playlistLayout)
            replacePlaylistFragment(fxottCollapsiblePlaylistFragment!!)
        }

        // The carousel and dots are rebuilt from the current carousel model after the list
        // fragment is placed, and the empty state is hidden.
        setPageIndicatorDots()
        setCarouselAdapter()
        updateEmptyStateVisibility(false)
    }

    /**
     * commitAllowingStateLoss lets the swap go through even after the fragment state has been
     * saved, at the cost of that change not being restored.
     */
    private fun replacePlaylistFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction().replace(
            R.id.fragment_ott_home_playlist,
            fragment
        ).commitAllowingStateLoss()
    }

    private fun updateEmptyStateVisibility(visible: Boolean) {
        requireView().findViewById<ConstraintLayout>(R.id.empty_state_cl).visibility =
                if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Shows the carousel only when the pager exists and the model has items; otherwise its holder
     * is hidden.
     */
    private fun setCarouselAdapter() {
        if (requireView().findViewById<FXAspectRatioViewPager>(R.id.featuredContentVP) != null && carousel != null && carousel?.items!!.isNotEmpty()) {
            // Keeps up to three pages on each side of the current one alive.
            requireView().findViewById<FXAspectRatioViewPager>(R.id.featuredContentVP).offscreenPageLimit = 3
            val mapper = ObjectMapper()

            // A child type equal to "news" makes every carousel page a news page; otherwise the
            // pages use "content".
            val type = if ((carousel?.childrens != null) && carousel?.childrens!!.size > 0 && carousel?.childrens!!.contains("news")) "news" else "content"
            try {
                // Copies the items into OTTPlaylistItemModel through a Jackson round trip, giving
                // a new list that can be padded without changing the model.
                val items = mapper.readValue(mapper.writeValueAsString(carousel?.items), Array<OTTPlaylistItemModel>::class.java).toMutableList()
                // Pad both ends with the opposite edge item so the carousel can wrap around
                items.add(items.get(0))
                // With [A, B, C], the line above gives [A, B, C, A], and this line inserts element
                // size-2, which is C, giving [C, A, B, C, A]; a single item A becomes [A, A, A].
                items.add(0,items[items.size-2])

                val carouselAdapter = CarouselPageAdapter(childFragmentManager,
                    items,
                    actorId!!,
                    type)
                requireView().findViewById<FXAspectRatioViewPager>(R.id.featuredContentVP).adapter = carouselAdapter
                // Starts on index 1, the first real item; the listener updates this shared value
                // on every selection.
                var currentPosition = 1
                requireView().findViewById<FXAspectRatioViewPager>(R.id.featuredContentVP).setCurrentItem(1, false)
                // Detaches the listener left by an earlier build so that only one wrap handler
                // runs.
                carouselPageChangeListener?.let {
                    requireView().findViewById<FXAspectRatioViewPager>(R.id.featuredContentVP).removeOnPageChangeListener(it)
                }
                val pageChangeListener = object :
                    ViewPager.OnPageChangeListener {
                    // Once scrolling settles on a padded edge, the pager jumps without animation
                    // to the matching real item: with count 5, resting on 4 moves to 1 and resting
                    // on 0 moves to 3.
                    override fun onPageScrollStateChanged(state: Int) {
                        //0-idle/1-dragging/2-settling
                        if (state == 0) {
                            if (currentPosition == carouselAdapter.count - 1) {
                                requireView().findViewById<FXAspectRatioViewPager>(R.id.featuredContentVP).setCurrentItem(1, false)
                            } else if (currentPosition == 0) {
                                requireView().findViewById<FXAspectRatioViewPager>(R.id.featuredContentVP).setCurrentItem(carouselAdapter.count - 2, false)
                            }
                        }
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                    // Maps a pager position to a dot index: with count 5, position 0 shows dot 2,
                    // position 4 shows dot 0, and positions 1 to 3 show dots 0 to 2. All dots are
                    // reset before the selected one is set.
                    override fun onPageSelected(position: Int) {
                        currentPosition = position
                        val posIndicator = if (position == 0) {
                            carouselAdapter.count - 3
                        } else if (position == carouselAdapter.count - 1) {
                            0
                        } else {
                            position - 1
                        }

                        for (i in 0 until requireView().findViewById<LinearLayout>(R.id.viewPagerIndicatorsHolderLL).childCount) {
                            val unSelectedDot = requireView().findViewById<LinearLayout>(R.id.viewPagerIndicatorsHolderLL).getChildAt(i) as ImageView
                            unSelectedDot.setImageDrawable(unselectedIndicator)
                        }

                        val selectedDot = requireView().findViewById<LinearLayout>(R.id.viewPagerIndicatorsHolderLL).getChildAt(posIndicator) as ImageView
                        selectedDot.setImageDrawable(selectedIndicator)
                    }

                    // Both drawables are created once per listener; the selected one is tinted
                    // with the accent palette's dark color.
                    val unselectedIndicator: Drawable? = ContextCompat.getDrawable(requireContext(), R.drawable.circle_page_not_selected)
                    val selectedIndicator: Drawable? = ContextCompat.getDrawable(requireContext(), R.drawable.circle_page_selected)?.also { drawable ->
                        drawable.setColorFilter(NuncheeThemes.getColorPalette(Utilities.COLOR_ACCENT).colorDark!!, PorterDuff.Mode.SRC_IN)
                    }
                }
                carouselPageChangeListener = pageChangeListener
                requireView().findViewById<FXAspectRatioViewPager>(R.id.featuredContentVP).addOnPageChangeListener(pageChangeListener)
                requireView().findViewById<RelativeLayout>(R.id.featuredContentHolderRL).visibility = View.VISIBLE
                setupCarouselAutoScroll()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.featuredContentHolderRL).visibility = View.GONE
        }
    }

    /**
     * Holds the carousel auto-scroll subscriptions and is cleared in onDestroyView.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * The current carousel timer, kept so a rebuild can dispose it and remove it from the
     * composite before starting another.
     */
    private var carouselAutoScrollDisposable: Disposable? = null
    /**
     * The top playlist timer, managed by onResume and onPause instead of the composite.
     */
    private var autoScrollDisposable: Disposable? = null

    /**
     * Advances the carousel by one page every carrouselAutoscrollTime seconds on the main thread,
     * with the first tick after the same delay.
     */
    private fun setupCarouselAutoScroll() {

        if (!configuration.isCarrouselAutoscrollEnabled || configuration.carrouselAutoscrollTime <= 0) {
            return
        }

        carouselAutoScrollDisposable?.also {
            it.dispose()
            compositeDisposable.remove(it)
        }

        carouselAutoScrollDisposable = Observable
            .interval(
                configuration.carrouselAutoscrollTime,
                configuration.carrouselAutoscrollTime,
                TimeUnit.SECONDS
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Steps forward only while the next index is inside the adapter; landing on the
                // padded last page triggers the wrap jump in the page listener.
                val nextItemIndex = requireView().findViewById<FXAspectRatioViewPager>(R.id.featuredContentVP).currentItem + 1
                if (nextItemIndex < requireView().findViewById<FXAspectRatioViewPager>(R.id.featuredContentVP).adapter!!.count) {
                    requireView().findViewById<FXAspectRatioViewPager>(R.id.featuredContentVP).setCurrentItem(nextItemIndex, true)
                }
            }

        carouselAutoScrollDisposable?.also {
            compositeDisposable.add(it)
        }
    }

    /**
     * Clearing disposes the carousel timers so that ticks stop once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
    }

    /**
     * Builds one dot per real carousel item, tagged TAG0, TAG1 and so on, so the dot indices match
     * the indicator positions the page listener computes.
     */
    private fun setPageIndicatorDots() {
        if (carousel != null && carousel?.items!!.isNotEmpty() && activity != null) {
            requireView().findViewById<LinearLayout>(R.id.viewPagerIndicatorsHolderLL).removeAllViews()
            for (i in carousel!!.items!!.indices) {
                val TAG = "TAG$i"
                val imageView = ImageView(activity)
                imageView.setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.circle_page_not_selected))
                imageView.tag = TAG
                // Dots are 10 dp square on tablets and 7 dp elsewhere; the side margins of 5 are
                // raw pixels.
                val params: LinearLayout.LayoutParams = if (Utilities.isTablet(activity)) {
                    LinearLayout.LayoutParams(Utilities.convertDpToPixel(10f).toInt(), Utilities.convertDpToPixel(10f).toInt())
                } else {
                    LinearLayout.LayoutParams(Utilities.convertDpToPixel(7f).toInt(), Utilities.convertDpToPixel(7f).toInt())
                }
                params.setMargins(5, 0, 5, 0)
                requireView().findViewById<LinearLayout>(R.id.viewPagerIndicatorsHolderLL).addView(imageView, params)
            }
            // The first dot starts selected and is tinted with the accent color, matching the
            // pager's initial position 1.
            requireView().findViewById<LinearLayout>(R.id.viewPagerIndicatorsHolderLL).findViewWithTag<ImageView>("TAG0").setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.circle_page_selected))
            requireView().findViewById<LinearLayout>(R.id.viewPagerIndicatorsHolderLL).findViewWithTag<ImageView>("TAG0").drawable.setColorFilter(Utilities.getColor(Utilities.COLOR_ACCENT), PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Retries only when the view model already has playlists; it clears the retry view and shows
     * the loader before the next page is requested.
     */
    override fun onRetryPressed() {
        if (viewModel.playlists.size > 0) {
            fxottCollapsiblePlaylistFragment?.removeRetry()
            fxottCollapsiblePlaylistFragment?.showGetMorePlaylistsLoader()
            viewModel.getNextPlaylists(configuration, this)
        }
    }

    /**
     * Requests the next page only when some playlists already exist; the loader and the result go
     * to the collapsible fragment, if there is one.
     */
    override fun onBottomIsReached() {
        Log.d(javaClass.simpleName, "BottomReached")
        if (viewModel.playlists.size > 0) {
            fxottCollapsiblePlaylistFragment?.showGetMorePlaylistsLoader()
            viewModel.getNextPlaylists(configuration, this)
        }
    }

    /**
     * Unregisters refresh and refreshTournament from the local broadcast manager, pairing the
     * registration made in setBroadcastReceivers.
     */
    override fun onDestroy() {
        super.onDestroy()
        context?.let {
            val l = LocalBroadcastManager.getInstance(it)
            l.unregisterReceiver(refresh)
            l.unregisterReceiver(refreshTournament)
        }
    }

    /**
     * Supplies one CarouselFragment per padded item, passing its position and the shared page
     * type.
     */
    private class CarouselPageAdapter(
        fm: FragmentManager,
        private val items: List<OTTPlaylistItemModel>,
        internal var actorID: String,
        private val type: String
    ) :
        FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return CarouselFragment.newInstance(items[position], actorID, position, type)
        }

        override fun getCount(): Int {
            return items.size
        }

        /**
         * Each title is the page position as text.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return "" + position
        }

        /**
         * Returning POSITION_NONE makes the pager drop and recreate every page whenever the data
         * set changes.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }

}
