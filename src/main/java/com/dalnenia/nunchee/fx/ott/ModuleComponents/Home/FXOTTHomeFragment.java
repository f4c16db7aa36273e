/*
 * Builds an OTT home screen: it fetches a configured list of playlists one at a time and shows a
 * paged carousel with indicator dots above them. onCreateView reads the configuration from the
 * arguments or from saved state, inflates the layout, copies the configured playlists into a queue
 * and calls getPlaylists. getPlaylists requests the detail of the queue's head, keeps it as the
 * carousel or as a (playlist, detail) pair, removes the head and calls itself again, so requests
 * run one after another. When the queue is empty it flattens the collected items, then builds the
 * dots and carousel adapter or shows an empty state. A refresh broadcast refills the queue and
 * restarts the same chain.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.Home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.appbar.AppBarLayout;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.EventsHandler.BroadcastModel;
import com.dalnenia.nunchee.fx.core.FXServiceManager;
import com.dalnenia.nunchee.fx.core.NetworkCallback.FXNuncheeServicesCallback;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXNewsModels.NewsModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistItemModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeFilter;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.FXCollapsingToolbarLayout;
import com.dalnenia.nunchee.fx.core.utils.FilterHashMap;
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioImageView;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.ott.Adapters.FXCollapsiblePlaylistAdapter;
import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration;
import com.dalnenia.nunchee.fx.ott.Module.FXOTTPlaylistItem;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import retrofit2.Call;

public class FXOTTHomeFragment extends NuncheeBaseFragment {
	private static final String TAG="FXOTTHomeFragment";
	private LinearLayout dotsContainer;
	private ProgressBar progress;
	private ViewPager mViewPager;
	private CoordinatorLayout coordinatorLayout;
	private FXCollapsingToolbarLayout collapsingToolbar;
	private CarouselPageAdapter mViewPagerAdapter;
	/**
	 * Playlists still to fetch. The head is the playlist whose request is in flight, and each
	 * callback polls it after a success, an error or a failure.
	 */
	Queue<FXOTTPlaylistItem> playlists=new LinkedList<>();
	/**
	 * Fetched non-carousel playlists paired with their details, in the order the responses
	 * arrived.
	 */
	private ArrayList<Pair<FXOTTPlaylistItem,OTTPlaylistDetailModel>>playlistItems=new ArrayList<>();
	private ArrayList<SectionModel> sectionList=new ArrayList<>();
	/**
	 * Detail of the playlist whose cell type is carousel; it feeds both the dots and the pager.
	 */
	private OTTPlaylistDetailModel carousel;
	private FXOTTConfiguration configuration;
	private View rootView;
	private RelativeLayout progressOverlay;
	private AppBarLayout appBar;
	private String serializedExtras;
	private String actorID;
	private String finishTrigger;
	/**
	 * Updated by the pager's page listener: currentPage is the selected page and preivusPage is
	 * the page selected before it.
	 */
	private int currentPage = 0;
	private int preivusPage = 0;
	private FXCollapsingToolbarLayout carouselView;
	private NestedScrollView nestedScrollView;
	private FXAspectRatioImageView emptyIcon;
	private FXTextView emptyState;
	private RelativeLayout mainProgressView;
	BroadcastReceiver asdf= new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

		}
	};
	private LocalBroadcastManager broadcastRefresh;
	/**
	 * Maps a carousel page position to the colour reported for that page's image.
	 */
	private HashMap<Integer, Integer> colors = new HashMap<>();
	/**
	 * Acts on tablets only. It stores the reported colour under its page position and, when a
	 * colour came with the intent, paints the root view with the colour stored for the page now
	 * shown. Example: position 2 reports a colour while page 2 is visible, so the background takes
	 * that colour. If nothing is stored for the visible page, get returns null and unboxing it
	 * throws; the catch absorbs this and the background stays unchanged.
	 */
	BroadcastReceiver imageLoadedReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			Log.d(TAG, "onReceive: image loaded");
			if (Utilities.isTablet(getContext())) {
				// -1 is the default when the extra is missing, so a missing colour skips the
				// repaint.
				int color = intent.getIntExtra("color", -1);
				int position = intent.getIntExtra("position", -1);
				colors.put(position, color);
				if (color != -1) {
					try {
						if (rootView != null) {
							rootView.setBackgroundColor(colors.get(mViewPager.getCurrentItem()));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Wraps the asdf receiver and its filter in a BroadcastModel added to the inherited
		// broadcast list, and also registers the receiver directly with the local broadcast
		// manager.
		BroadcastModel model = new BroadcastModel();
		model.setIntentFilter(new IntentFilter("uselessTrigger"));
		model.setBroadcastReceiver(asdf);
		broadcast.add(model);
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(asdf, new IntentFilter("uselessTrigger"));
		// Listens for refreshTournament on the configured refresh action, or on a fixed action
		// when none is configured. onDestroy unregisters it. On the first creation configuration
		// is still null at this point, because getBundle runs later, so the fixed action is used.
		if (configuration != null && configuration.getRefreshIntentName() != null && !configuration.getRefreshIntentName().isEmpty()) {
			LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshTournament,
					new IntentFilter(
							configuration.getRefreshIntentName()));
		} else {
			LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshTournament,
					new IntentFilter(
							"com.dalnenia.nunchee.fx.core.FXModuleViewControlerShouldRefreshbackView"));
		}
		Log.d(TAG, "onCreateView");
		// A restored instance takes the configuration as stored in the saved bundle. A fresh
		// instance converts it from the arguments in getBundle instead.
		if (savedInstanceState != null) {
			try{
				restoreInstance(savedInstanceState);
				inflateViews(inflater, container);
				// The queue must be filled before getPlaylists. With an empty queue it goes
				// straight to the final step and, having no pairs, shows the empty state.
				if(configuration!=null&&configuration.getPlaylists()!=null&&configuration.getPlaylists().size()>0){
					playlists.addAll(configuration.getPlaylists());
				}
				getPlaylists();
			}catch (IOException ex){
				ex.printStackTrace();
			}
		} else {
			try{
				getBundle(getArguments());
				inflateViews(inflater,container);
				if(configuration!=null){
					// With the fullscreen loader the app-wide loading transition is used and the
					// in-fragment progress view is hidden. Otherwise the in-fragment view shows
					// the loading.
					if(configuration.isUseFullscreenLoader()){
						TransitionsIntents.startLoading();
						mainProgressView.setVisibility(View.GONE);
					}else{
						mainProgressView.setVisibility(View.VISIBLE);
					}
				}
				if(configuration.getPlaylists()!=null&&configuration.getPlaylists()!=null&&configuration.getPlaylists().size()>0){
					playlists.addAll(configuration.getPlaylists());
				}
				getPlaylists();
			}catch(IOException e){
				// Reached when the configuration in the arguments cannot be converted. The views
				// are then only inflated if inflation had already happened, and no fetch is
				// started.
				TransitionsIntents.startLoading();
				e.printStackTrace();
			}
		}
		return rootView;
	}
	public BroadcastReceiver refresh = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("NuncheeBaseFragment", "dispatchRefresh");
			// Reloads every configured playlist through the same queue chain.
			eventRefresh();
		}
	};

	/**
	 * Builds request filters from the configuration's extra filters, reading each filter's value
	 * with getValueFrom(1). String values are put as they are and ArrayList values are joined with
	 * Utilities.generateStringFromArrayList. Values of other types, and every filter when the
	 * configuration or its extra filters are null, are left out, so the result may be empty.
	 */
	private static FilterHashMap setFilters(Context context,FXOTTConfiguration configuration) {
		FilterHashMap filters = new FilterHashMap();
		if (configuration != null && configuration.getExtraFilters() != null) {
			for (Map.Entry<String, NuncheeFilter> entry : configuration.getExtraFilters().entrySet()) {
				String filterName = entry.getKey();
				Object filterValue = entry.getValue().getValueFrom(1);
				if (filterValue instanceof String) {
					if (filterValue != null) {
						filters.put(filterName, (String) filterValue);
					}
				} else if (filterValue instanceof ArrayList) {
					filters.put(filterName, Utilities.generateStringFromArrayList((ArrayList<String>) filterValue));
				}
			}
		}
		return filters;
	}

	/**
	 * Works through the queue recursively. Each response callback removes the head and calls this
	 * method again, so exactly one request runs at a time and the playlists are handled in queue
	 * order. When the queue is empty the else branch shows the results. When offline, nothing is
	 * requested and the queue is left as it is.
	 */
	private void getPlaylists() {
		NetworkConnection networkConnection=new NetworkConnection(getActivity());
		if (networkConnection.isNetworkOnline()) {
			if(playlists.size()>0) {
				FXServiceManager manager = new FXServiceManager();
				manager.setupRestClient(getContext());
				FilterHashMap filters =  setFilters(getContext(),configuration);
				ArrayList<String>fields=null;
				ArrayList<String>exclude;
				// The sort fields go to one of two request parameters. If sortDesc is set they are
				// sent as the exclude list; otherwise they are sent as the fields list. With no
				// sort fields both stay null. Example: sort fields {"title"} with sortDesc true
				// give exclude ["title"] and fields null.
				if (configuration.getSortFields() != null && configuration.getSortFields().length > 0 && configuration.isSortDesc()) {
					exclude = new ArrayList<>(Arrays.asList(configuration.getSortFields()));
				} else {
					if (configuration.getSortFields() != null && configuration.getSortFields().length > 0 && !configuration.isSortDesc()) {
						exclude=null;
						fields = new ArrayList<>(Arrays.asList(configuration.getSortFields()));
					}
					else{
						exclude=null;
					}
				}
				// Requests the head's detail by its id, with the filters built above and each list
				// joined into a string.
				manager.getOTT()
						.getPlaylistDetails(playlists.peek().get_id(), filters, Utilities.generateStringFromArrayList(fields), Utilities.generateStringFromArrayList(exclude),
								Utilities.generateStringFromArrayList(null), false)
						.enqueue(new FXNuncheeServicesCallback<OTTPlaylistDetailModel>() {
							@Override
							public void onSuccess(Call<FXResponse<OTTPlaylistDetailModel>> call, FXResponse<OTTPlaylistDetailModel> response) {
								// Cell types "carousel" and "carrousel" are both accepted,
								// ignoring case. The carousel detail replaces any earlier one, and
								// its entry is removed from the configuration's playlists. A later
								// refresh, which refills the queue from the configuration,
								// therefore does not fetch it again, and the carousel field keeps
								// the detail fetched here.
								if (playlists.peek()!=null&&playlists.peek().getCellType() != null && (playlists.peek().getCellType().equalsIgnoreCase("carousel")||playlists.peek().getCellType().equalsIgnoreCase("carrousel"))) {
									carousel = response.getData();
									configuration.getPlaylists().remove(playlists.peek());
								} else {
									playlistItems.add(new Pair<FXOTTPlaylistItem, OTTPlaylistDetailModel>(playlists.peek(), response.getData()));
								}
								// The head is removed only after its response is stored, because
								// the code above reads it with peek.
								playlists.poll();
								getPlaylists();
							}

							@Override
							public void onError(Call<FXResponse<OTTPlaylistDetailModel>> call, FXError error) {
								// Shows the error state: configured or default empty text, the
								// configured icon, and the overlay. It then moves on to the next
								// playlist, so one failing playlist does not stop the rest. If any
								// pair is collected later, the final step hides these views again.
								Log.d(TAG, "onError: "+error.getErrorDescription());
								Log.e(TAG, "onResponse: error");
								progressOverlay.setVisibility(View.VISIBLE);
								if (configuration != null && configuration.getEmptyText() != null) {
									emptyState.setVisibility(View.VISIBLE);
									emptyState.setText(Utilities.getStringFromHash(configuration.getEmptyText()));
								} else {
									emptyState.setVisibility(View.VISIBLE);
									emptyState.setText(getString(R.string.error_empty_state));
									emptyState.setTextColor(NuncheeThemes.getTextColorByColor(Utilities.getColor(20005)));
								}
								if (configuration != null && configuration.getEmptyIcon() != null&&configuration.getEmptyIcon().get_id()!=null) {
									Utilities.loadImage(getActivity(), emptyIcon, configuration.getEmptyIcon().get_id(), R.drawable.square1x1);
									emptyIcon.setVisibility(View.VISIBLE);
								}
								progress.setVisibility(View.GONE);
								playlists.poll();
								getPlaylists();
							}

							@Override
							public void onFailure(Call<FXResponse<OTTPlaylistDetailModel>> call, Throwable t) {
								Log.e(TAG, "onFailure: ");
								t.printStackTrace();
								Utilities.snackbarRetry(rootView, null);
								progress.setVisibility(View.GONE);
								playlists.poll();
								getPlaylists();
							}
						});
			}else{
				// The queue is empty, so every request has finished. The collected pairs are
				// turned into one flat list of section headers and (cell type, item) pairs.
				ObjectMapper mapper = new ObjectMapper();
				if(playlistItems.size()>0) {
					ArrayList<Object> parsedList = new ArrayList<>();
					if(configuration.isUseSections()){
						for(Pair<FXOTTPlaylistItem,OTTPlaylistDetailModel>playlist:playlistItems) {
							OTTPlaylistDetailModel details=playlist.second;

							SectionModel model=new SectionModel();
							// Index is the number of sections already recorded, so sections are
							// numbered from 0 in the order the pairs arrived.
							model.setIndex(sectionList.size());
							model.setTitle(details.getTitle());
							model.setBackgroundColor(details.getColor());
							sectionList.add(model);
							Object []items = null;
							// Playlists whose children include "news" are read as news models, and
							// all others as playlist item models. The items are written to JSON
							// and read back as a typed array. If this conversion fails, items
							// becomes null.
							if (playlist != null && playlist.second!=null&&playlist.second.getChildrens() != null && playlist.second.getChildrens().size()>0 && playlist.second.getChildrens().contains("news")) {
								try {
									items = mapper.readValue(mapper.writeValueAsString(playlist.second.getItems()), NewsModel[].class);
								} catch (IOException e) {
									e.printStackTrace();
									items = null;
								}
							} else {

								try {
									items = mapper.readValue(mapper.writeValueAsString(playlist.second.getItems()), OTTPlaylistItemModel[].class);
								} catch (IOException e) {
									e.printStackTrace();
									items = null;
								}
							}
							// Horizontal cell types give one entry holding the whole array, so
							// their section counts 1 element. Other cell types give one entry per
							// item. Example: a vertical playlist with 3 items adds a section with
							// 3 elements followed by 3 pairs.
							if (FXCollapsiblePlaylistAdapter.isHorizontal(playlist.first.getCellType())) {
								model.setNumberOfElements(1);
								parsedList.add(model);
								parsedList.add(new Pair<String, Object>(playlist.first.getCellType(), items));
							} else {
								model.setNumberOfElements(items != null ? items.length : 0);
								parsedList.add(model);
								// Null items are treated as an empty array, so such a section adds
								// no pairs.
								for (Object item : items != null ? items : new Object[0]) {
									parsedList.add(new Pair<String, Object>(playlist.first.getCellType(), item));
								}
							}
						}
					}else {
						// Same conversion as above, but without section headers.
						for (Pair<FXOTTPlaylistItem, OTTPlaylistDetailModel> playlist : playlistItems) {
							Object[] items;
							if (playlist != null && playlist.second != null && playlist.second.getChildrens() != null && playlist.second.getChildrens().size() > 0 && playlist.second.getChildrens().contains("news")) {
								try {
									items = mapper.readValue(mapper.writeValueAsString(playlist.second.getItems()), NewsModel[].class);
								} catch (IOException e) {
									e.printStackTrace();
									items = null;
								}
							} else {

								try {
									items = mapper.readValue(mapper.writeValueAsString(playlist.second.getItems()), OTTPlaylistItemModel[].class);
								} catch (IOException e) {
									e.printStackTrace();
									items = null;
								}
							}
							if (FXCollapsiblePlaylistAdapter.isHorizontal(playlist.first.getCellType())) {
								parsedList.add(new Pair<String, Object>(playlist.first.getCellType(), items));
							} else {
								for (Object item : items != null ? items : new Object[0]) {
									parsedList.add(new Pair<String, Object>(playlist.first.getCellType(), item));
								}
							}
						}
					}
					getChildFragmentManager();
					// The carousel is built only here, after all fetches finish, because the
					// carousel playlist can sit anywhere in the queue. The dots are created before
					// the adapter because the page listener looks up dots in dotsContainer.
					mainProgressView.setVisibility(View.GONE);
					setPageIndicatorDots();
					setCarouselAdapter();
					progressOverlay.setVisibility(View.GONE);
					emptyState.setVisibility(View.GONE);
					emptyIcon.setVisibility(View.GONE);
					// The list can be empty when every collected playlist is non-horizontal and
					// has no items; a horizontal playlist always adds one entry. In that case the
					// content is hidden and the empty text and icon are shown over themed
					// backgrounds.
					if(parsedList.size()==0) {
						progress.setVisibility(View.GONE);
						if (coordinatorLayout != null) {
							coordinatorLayout.setVisibility(View.GONE);
						}
						mainProgressView.setVisibility(View.VISIBLE);
						mainProgressView.setBackgroundColor(NuncheeThemes.getColor(20005));
						progressOverlay.setVisibility(View.VISIBLE);
						progressOverlay.setBackgroundColor(NuncheeThemes.getColor(20005));
						if (configuration != null && configuration.getEmptyText() != null) {
							emptyState.setVisibility(View.VISIBLE);
							emptyState.setText(Utilities.getStringFromHash(configuration.getEmptyText()));
							emptyState.setTextColor(NuncheeThemes.getTextColorByColor(Utilities.getColor(20005)));
						} else {
							emptyState.setVisibility(View.VISIBLE);

							emptyState.setText(getString(R.string.error_empty_state));
						}
						if (configuration != null && configuration.getEmptyIcon() != null && configuration.getEmptyIcon().get_id() != null) {
							Utilities.loadImage(getActivity(), emptyIcon, configuration.getEmptyIcon().get_id(), R.drawable.square1x1, configuration.getEmptyIcon().getType(), configuration.getEmptyIcon().getMode());
							emptyIcon.setVisibility(View.VISIBLE);
						}
					}
				}else{
					progress.setVisibility(View.GONE);
					if (coordinatorLayout != null) {
						coordinatorLayout.setVisibility(View.GONE);
					}
					mainProgressView.setVisibility(View.VISIBLE);
					progressOverlay.setVisibility(View.VISIBLE);
					progressOverlay.setBackgroundColor(Utilities.getColor(20005));
					mainProgressView.setBackgroundColor(Utilities.getColor(20005));
					if (configuration != null && configuration.getEmptyText() != null) {
						emptyState.setVisibility(View.VISIBLE);
						emptyState.setText(Utilities.getStringFromHash(configuration.getEmptyText()));
						emptyState.setTextColor(NuncheeThemes.getTextColorByColor(Utilities.getColor(20005)));
					} else {
						emptyState.setVisibility(View.VISIBLE);
						emptyState.setText(getString(R.string.error_empty_state));
					}
					if (configuration != null && configuration.getEmptyIcon() != null && configuration.getEmptyIcon().get_id() != null) {
						Utilities.loadImage(getActivity(), emptyIcon, configuration.getEmptyIcon().get_id(), R.drawable.square1x1,configuration.getEmptyIcon().getType(),configuration.getEmptyIcon().getMode());
						emptyIcon.setVisibility(View.VISIBLE);
					}
				}
			}
		}else{
			// No requests are made while offline; only a no-internet snackbar is shown.
			Utilities.snackbarNoInternet(rootView);
		}
	}

	@Override
	public void eventRefresh() {
		Log.d(TAG, "eventRefresh: ");
		TransitionsIntents.startLoading();
		if (getActivity() != null) {
			playlists.clear();
			playlistItems.clear();
			if(configuration!=null&&configuration.getPlaylists()!=null&&configuration.getPlaylists().size()>0){
				playlists.addAll(configuration.getPlaylists());
			}
			getPlaylists();
		}
	}
	/**
	 * Reads the values stored by newInstance. The base configuration is converted to
	 * FXOTTConfiguration by writing it to JSON and reading it back, and any IOException goes to
	 * onCreateView. A null bundle leaves every field null.
	 */
	private void getBundle(Bundle bundle)throws IOException {
		if (bundle != null) {
			actorID = bundle.getString("actorID");
			serializedExtras = bundle.getString("serializedExtras");
			finishTrigger = bundle.getString("finishTrigger");
			FxBaseModuleConfiguration config = bundle.getParcelable("configuration");
			ObjectMapper mapper=new ObjectMapper();
			configuration=mapper.readValue(mapper.writeValueAsString(config.getBaseConfig()),FXOTTConfiguration.class);
		}
	}

	/**
	 * Reads back the keys written by onSaveInstanceState. The configuration was saved already
	 * converted, so no JSON step is needed here.
	 */
	private void restoreInstance(Bundle savedInstanceState) throws IOException{
		if (savedInstanceState != null) {
			actorID = savedInstanceState.getString("actorID");
			serializedExtras = savedInstanceState.getString("serializedExtras");
			finishTrigger = savedInstanceState.getString("finishTrigger");
			configuration=savedInstanceState.getParcelable("configuration");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString("actorID", actorID);
		savedInstanceState.putString("serializedExtras", serializedExtras);
		savedInstanceState.putString("finishTrigger", finishTrigger);
		// Saves the converted configuration so that a restore can skip the JSON conversion done in
		// getBundle.
		savedInstanceState.putParcelable("configuration", configuration);
	}

	/**
	 * Must run before getPlaylists, because the request callbacks and the final step use the views
	 * found here. With a transparent nav bar the header scrolls away and stays collapsed until
	 * scrolled back; otherwise it reappears as soon as scrolling goes back up.
	 */
	private void inflateViews(LayoutInflater inflater,ViewGroup container){
		Log.e(TAG, "inflateViews:"+Utilities.isTablet(getContext()));

		rootView=inflater.inflate(R.layout.fragment_ott_home,container,false);
		coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.fragment_ott_home_coordinatorLayout);
		coordinatorLayout.setBackgroundColor(Utilities.getColor(20005));
		mViewPager=rootView.findViewById(R.id.featuredContentVP);
		carouselView=rootView.findViewById(R.id.ottHomeHeaderCTL);
		appBar=rootView.findViewById(R.id.fragment_ott_home_appBar);
		// Points at the same view as carouselView: the header layout holding the pager.
		collapsingToolbar = (FXCollapsingToolbarLayout) rootView.findViewById(R.id.ottHomeHeaderCTL);
		if(configuration!=null&&configuration.isTransparentNavBar()) {
			((AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams()).setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL|AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
		}else{
			((AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams()).setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL|AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
		}
		progressOverlay = (RelativeLayout) rootView.findViewById(R.id.progress_overlay);
		emptyState = (FXTextView) rootView.findViewById(R.id.empty_state);
		emptyIcon = (FXAspectRatioImageView) rootView.findViewById(R.id.empty_state_icon);
		mainProgressView = rootView.findViewById(R.id.view_progress_mainView);
		progress=(ProgressBar)rootView.findViewById(R.id.progress);
		rootView.setBackgroundColor(Utilities.getColor(20005));

	}
	/**
	 * Stores the values under the keys getBundle reads. The configuration is logged as JSON; a
	 * serialisation error is only printed and does not stop creation.
	 */
	public static FXOTTHomeFragment newInstance(FxBaseModuleConfiguration configuration, String actorID, String serializedExtras, String finishTrigger){
		FXOTTHomeFragment homeFragment=new FXOTTHomeFragment();
		Bundle args = new Bundle();
		args.putString("actorID", actorID);
		args.putString("serializedExtras", serializedExtras);
		args.putString("finishTrigger", finishTrigger);
		args.putParcelable("configuration", configuration);
		ObjectMapper mapper=new ObjectMapper();
		try {
			Log.d(TAG, "DialogNoInternet "+mapper.writeValueAsString(configuration));
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
		homeFragment.setArguments(args);

		return homeFragment;
	}



	/**
	 * Builds the pager only when a carousel with at least one item was fetched; otherwise the
	 * header is hidden. Items are read as playlist item models in either case, and type "news" is
	 * passed only when the carousel's children include "news". If the conversion fails, the header
	 * keeps its previous visibility.
	 */
	private void setCarouselAdapter() {
		if(mViewPager!=null&&(carousel!=null)&&carousel.getItems().length>0) {
			// Keeps three pages on each side of the current one alive.
			mViewPager.setOffscreenPageLimit(3);
			ObjectMapper mapper = new ObjectMapper();
			String carouselType = "content";
			if (carousel != null && carousel.getChildrens() != null && carousel.getChildrens().size() > 0 && carousel.getChildrens().contains("news")) {
				carouselType = "news";
			}
			OTTPlaylistItemModel[] items = null;
			try {
				items = mapper.readValue(mapper.writeValueAsString(carousel.getItems()), OTTPlaylistItemModel[].class);
				mViewPagerAdapter = new CarouselPageAdapter(getChildFragmentManager(), items, actorID, carouselType);
				mViewPager.setAdapter(mViewPagerAdapter);
				mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageSelected(int position) {
						// Resets every dot to the unselected drawable, then marks the dot whose
						// tag is "TAG" plus the position. For example, page 2 selects the dot
						// tagged TAG2. These tags are set in setPageIndicatorDots.
						preivusPage = currentPage;
						currentPage = position;

						for (int i = 0; i < dotsContainer.getChildCount(); i++) {
							((ImageView) dotsContainer.getChildAt(i)).
									setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_page_not_selected));
						}
						((ImageView) dotsContainer.findViewWithTag("TAG" + position)).
								setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_page_selected));
						((ImageView) dotsContainer.findViewWithTag("TAG" + position)).
								getDrawable().setColorFilter(NuncheeThemes.getColorPalette(20002).getColorDark(), PorterDuff.Mode.SRC_IN);
					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}

				});
				carouselView.setVisibility(View.VISIBLE);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			carouselView.setVisibility(View.GONE);
		}
	}
	/**
	 * Provides one CarouselFragment per item, passing the actor, the position and the carousel
	 * type. The page title is simply the position, so page 0 has the title "0".
	 */
	private static class CarouselPageAdapter extends FragmentStatePagerAdapter {
		String actorID;
		private final OTTPlaylistItemModel[] items;
		private final String type;

		public CarouselPageAdapter(FragmentManager fm, OTTPlaylistItemModel[] items, String actorID, String type) {
			super(fm);
			this.items = items;
			this.actorID = actorID;
			this.type = type;
		}

		@Override
		public Fragment getItem(int position) {
			return CarouselFragment.newInstance(items[position], actorID, position, type);
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "" + position;
		}

		/**
		 * POSITION_NONE makes the pager treat every page as changed and rebuild it whenever the
		 * adapter reports a change.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
	/**
	 * Adds one dot per carousel item, tagged TAG0, TAG1 and so on, so the page listener can find
	 * them. Dots are 10dp on tablets and 7dp elsewhere, with side margins given in pixels.
	 * Existing dots are removed first, so a refresh does not duplicate them. The first dot starts
	 * selected, matching the pager's initial page.
	 */
	private void setPageIndicatorDots(){
		if(carousel != null&&carousel.getItems().length>0) {
			dotsContainer = (LinearLayout) rootView.findViewById(R.id.viewPagerIndicatorsHolderLL);
			dotsContainer.removeAllViews();
			Object[] items = carousel.getItems();
			LinearLayout.LayoutParams params;
			ImageView circle;
			String tag = "";
			int i = 0;
			for (Object item : items) {
				tag = "TAG" + i;
				circle = new ImageView(getActivity());
				circle.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_page_not_selected));
				circle.setTag(tag);
				if (Utilities.isTablet(getActivity())) {
					params = new LinearLayout.LayoutParams((int) Utilities.convertDpToPixel(10), (int) Utilities.convertDpToPixel(10));
				} else {
					params = new LinearLayout.LayoutParams((int) Utilities.convertDpToPixel(7), (int) Utilities.convertDpToPixel(7));
				}
				params.setMargins(5, 0, 5, 0);
				dotsContainer.addView(circle, params);
				i++;
			}
			((ImageView) dotsContainer.findViewWithTag("TAG0")).
					setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_page_selected));
			((ImageView) dotsContainer.findViewWithTag("TAG0")).
					getDrawable().setColorFilter(Utilities.getColor(20002), PorterDuff.Mode.SRC_IN);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreateView.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshTournament);
	}

	private void setEmptyStates() {

	}

	private class FXOTTContentDetailPlaylistPageAdapter extends FragmentStatePagerAdapter {
		FootballDetailModel detailModel;

		public FXOTTContentDetailPlaylistPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return getPageFragment(position);
		}
		private Fragment getPageFragment(int position) {
			String nombre[] = {"1","1","1","1","1","1","1","1","1","1"};
			return null;
		}
		@Override
		public int getCount() {
			return 4;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "title";
		}

	}

}
