/*
 * Shows one news item. It takes a news id from the fragment arguments, either a bare
 * 24-hex-character id or a path containing "news/" plus one, requests the item through
 * FxNewsCalls, and gets the result back through a broadcast receiver. It then fills the title,
 * description and date, a swipeable media pager with indicator dots, and a WebView with the item's
 * HTML. onCreateView must run before setViews, and setViews before setData, because each step
 * reads the views the one before it created or found. The id, actor id and loaded item are saved
 * across recreation, so a restored fragment renders straight from saved state with no new request.
 */
package com.norvino.nunchee.fx.news.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.appbar.AppBarLayout;
import com.norvino.nunchee.fx.news.ActionsHandler.FxNewsActions;
import com.norvino.nunchee.fx.news.ActionsHandler.FxNewsCalls;
import com.norvino.nunchee.fx.news.Configuration.NewsModuleConfiguration;
import com.norvino.nunchee.fx.news.Interfaces.DateFormatter;
import com.norvino.nunchee.fx.news.R;
import com.norvino.nunchee.fx.news.view.MyWebClient;
import com.dalnenia.nunchee.fx.cinematics.SceneCompatActivity;
import com.dalnenia.nunchee.fx.cinematics.view.ToolbarHandler;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.datamodels.FXNewsModels.NewsModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericMediaModel;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.FXAnalytics;
import com.dalnenia.nunchee.fx.core.utils.LocalizedString;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioViewPager;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.joda.time.format.DateTimeFormatter;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NewsDetailFragment extends NuncheeBaseFragment {
    private static final String TAG = "NewsDetailFragment";
    /**
     * Receives the fetched item. It is registered in onViewCreated only when a valid id is found,
     * and it is unregistered in onDestroy.
     */
    BroadcastReceiver getNewsSuccess;
    String newsID;
    String actorID;
    private FXAspectRatioViewPager imageViewpager;
    private NewsModuleConfiguration configuration;
    private WebView content;
    private FXTextView date;
    private FXTextView title;
    private FXTextView description;
    private AppBarLayout appbar;
    private NewsDetailImageAdapter mViewPagerAdapter;
    private LinearLayout dotsContainer;
    private ProgressBar progress;
    /**
     * Stays null until the first setData call, which stores the instance built by setDateFormater,
     * so later calls reuse it.
     */
    private DateFormatter dateFormatter = null;
    private View rootView;
    NewsModel news = new NewsModel();
    FrameLayout fullscream;
    /**
     * Holds GenericMediaModel videos first, then FXImageModel images. Its order fixes the pager
     * positions, the page count and the dot tags.
     */
    private ArrayList<Object> detailImages = new ArrayList<>();

    Pattern deepLinkPattern = Pattern.compile("news/[0-9a-fA-F]{24}");
    /**
     * Used with matches(), so the whole string must be exactly 24 hex characters: either the raw
     * argument or the last path segment of a deep link.
     */
    Pattern idPattern = Pattern.compile("[0-9a-fA-F]{24}");

    /**
     * The receiver is built in the constructor, so the same instance is the one registered and
     * later unregistered.
     */
    public NewsDetailFragment() {
        getNewsSuccess = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Writes to the field rather than a local, so onSaveInstanceState stores the
                // fetched item.
                news = intent.getExtras().getParcelable("NEWS_ITEM");
                setData(news);
            }
        };
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read on both paths, because the configuration lives only in the arguments
        // and is never put in the saved state.
        Bundle args = getArguments();
        if (savedInstanceState == null) {
            if (args != null) {
                newsID = args.getString("newsID");
                actorID = args.getString("actorID");
                FxBaseModuleConfiguration baseConfig = args.getParcelable("configuration");
                ObjectMapper objectMapper = new ObjectMapper();
                try {

                    // Serializes the base configuration to JSON with Jackson and reads it back as
                    // NewsModuleConfiguration, copying matching fields into the module type. An
                    // IOException leaves the value parsed in onCreateView.
                    String json = objectMapper.writeValueAsString(baseConfig.getBaseConfig());
                    configuration = objectMapper.readValue(json, NewsModuleConfiguration.class);
                    // Must come before the progress bar is touched, since it is only looked up
                    // here.
                    setViews();

                    // When the full-screen loader started in onCreateView is in use, the inline
                    // spinner is hidden so two loaders never show together.
                    if (configuration != null && configuration.isUseFullscreenLoader()) {
                        progress.setVisibility(View.GONE);
                    }
                    if (newsID != null && deepLinkPattern.matcher(newsID).find()) {
                        try {
                            Uri uri = Uri.parse(newsID);

                            // If the last segment is not an exact id, nothing is registered or
                            // requested.
                            if (idPattern.matcher(uri.getLastPathSegment()).matches()) {
                                newsID = uri.getLastPathSegment();
                                FxNewsActions.registerGetNewsDetailSucess(getActivity(), getNewsSuccess);
                                FxNewsCalls.getNewsDetail(getContext(), newsID, actorID, getChildFragmentManager());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (newsID != null && idPattern.matcher(newsID).matches()) {
                        // Bare-id case. The receiver is registered before the call so the success
                        // broadcast has a listener.
                        FxNewsActions.registerGetNewsDetailSucess(getActivity(), getNewsSuccess);
                        FxNewsCalls.getNewsDetail(getContext(), newsID, actorID, getChildFragmentManager());
                    }
                    // Runs whenever arguments exist, even if no request was made. It logs the
                    // rewritten id in the deep-link case.
                    FXAnalytics.trackAppEvent("ContentView", "News", newsID);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Restore path: no network call. The saved item is rendered directly, and setData
            // ignores a null item.
            news = savedInstanceState.getParcelable("news");
            newsID = savedInstanceState.getString("newsID");
            actorID = savedInstanceState.getString("actorID");
            FxBaseModuleConfiguration baseConfig = args.getParcelable("configuration");
            try {
                ObjectMapper objectMapper = new ObjectMapper();
                String json = objectMapper.writeValueAsString(baseConfig.getBaseConfig());
                configuration = objectMapper.readValue(json, NewsModuleConfiguration.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            setViews();
            setData(news);
        }
    }

    @Override
    public void eventRefresh() {

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These three keys are exactly the ones read back in onViewCreated when state is restored.
        outState.putParcelable("news", news);
        outState.putString("newsID", newsID);
        outState.putString("actorID", actorID);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Starts the global loader. It is stopped in the WebView client's onPageFinished.
        TransitionsIntents.startLoading();
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            FxBaseModuleConfiguration baseConfig = getArguments().getParcelable("configuration");
            // The configuration is needed here, before any views exist, because it decides which
            // layout to inflate.
            configuration = objectMapper.readValue(objectMapper.writeValueAsString(baseConfig.getBaseConfig()), NewsModuleConfiguration.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Landscape takes priority over the transparent-nav-bar option. A null configuration falls
        // through to the plain portrait layout.
        if (Utilities.isLandscape(getActivity()))
            rootView = inflater.inflate(R.layout.fragment_news_detail_landscape, container, false);
        else if (configuration != null && configuration.isTransparentNavBar()) {
            rootView = inflater.inflate(R.layout.fragment_news_detail_portrait_transparent_nav_bar, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_news_detail_portrait, container, false);
        }
        return rootView;
    }

    /**
     * Each field is null if the inflated layout has no view with that id. setData null-checks only
     * some of them.
     */
    public void setViews() {
        imageViewpager = rootView.findViewById(R.id.activity_news_detail_imageViewpager);
        appbar = rootView.findViewById(R.id.appbar);
        description = rootView.findViewById(R.id.fragment_news_detail_description);
        date = rootView.findViewById(R.id.fragment_news_detail_date);
        title = rootView.findViewById(R.id.fragment_news_detail_title);
        progress = rootView.findViewById(R.id.progress);
        content = rootView.findViewById(R.id.fragment_news_detail_content);
        fullscream = rootView.findViewById(R.id.webview_fullscream);
    }

    public void setData(NewsModel news) {
        if (news != null) {
            // The description is shown only when the localized short text is non-empty. Otherwise
            // the view is hidden.
            if (news.getShortText() != null && description != null && news.getShortText() != null && Utilities.getStringFromHash(news.getShortText()) != null && !Utilities.getStringFromHash(news.getShortText()).isEmpty()) {
                description.setText(Utilities.getStringFromHash(news.getShortText()));
                NuncheeThemes.applyStyle(description, "FONT_REGULAR", "H4");
            } else {
                description.setVisibility(View.GONE);
            }
            // HTML text is preferred and the short text is the fallback. With neither, the WebView
            // is left unloaded.
            if (news.getHtmlText() != null) {
                setTextToWebView(Utilities.getStringFromHash(news.getHtmlText()));
            } else if (news.getShortText() != null) {
                setTextToWebView(Utilities.getStringFromHash(news.getShortText()));
            }
            if (appbar != null) {
                appbar.setVisibility(View.VISIBLE);
            }

            // Order matters. The list is filled first, then the adapter reads it, then the dots
            // are built; dotsContainer is assigned in that last step and is later used by
            // onPageSelected.
            setDetailImagesData(news);
            setDetailImageAdapter();
            setPageIndicatorDots();
            progress.setVisibility(View.GONE);
            // Date source priority: the "from" entry of the availability map, then the publish
            // date, then the create date. A null formatter argument leaves the format choice to
            // Utilities.parseDateToWords.
            dateFormatter = setDateFormater();
            date.setTextColor(0xFF000000);
            if (news.getAvailable() != null && news.getAvailable().containsKey("from") && news.getAvailable().get("from") != null) {
                date.setText(dateFormatter.dateFormatter(getActivity(), (String) news.getAvailable().get("from"), null));
            } else if (news.getPublishDate() != null) {
                date.setText(dateFormatter.dateFormatter(getActivity(), news.getPublishDate(), null));
            } else if (news.getCreateDate() != null) {
                date.setText(dateFormatter.dateFormatter(getActivity(), news.getCreateDate(), null));
            }
            date.setAllCaps(true);
            NuncheeThemes.applyStyle(date, "FONT_REGULAR_SEMIBOLD", "H4");
            if (title != null && news.getTitle() != null && Utilities.getStringFromHash(news.getTitle()) != null && !Utilities.getStringFromHash(news.getTitle()).isEmpty()) {
                title.setText(Utilities.getStringFromHash(news.getTitle()));
                NuncheeThemes.applyStyle(title, "FONT_REGULAR_SEMIBOLD", "H2");
            } else {
                ((View) title.getParent()).setVisibility(View.VISIBLE);
            }
            title.setTextColor(Utilities.getColorPalette(20004).getColor());
            description.setTextColor(Utilities.getColorPalette(20004).getColor());

            // Runs last, so the share action is added only after the content has been filled.
            handleShareIcon(news);
        }
    }

    /**
     * Three guards must all pass: the module allows sharing, the item is shareable, and the share
     * URL is non-empty. The menu item is then added only when the host is a SceneCompatActivity.
     */
    private void handleShareIcon(NewsModel news) {
        if (!configuration.isShareable()) {
            return;
        }
        if (!news.isShareable()) {
            return;
        }
        if (news.getShareUrl() == null || news.getShareUrl().isEmpty()) {
            return;
        }

        FragmentActivity activity = requireActivity();

        if (activity instanceof SceneCompatActivity) {
            ((SceneCompatActivity) activity).appendMenuItem(new ToolbarHandler.MenuItem("Share", 19, () -> {
                // The title is localized at tap time and used as both the subject and the chooser
                // title, with the share URL as plain text.
                final String title = LocalizedString.getLocalizedString(news.getTitle());
                ShareCompat.IntentBuilder.from(requireActivity())
                        .setType("text/plain")
                        .setText(news.getShareUrl())
                        .setSubject(title)
                        .setChooserTitle(title)
                        .startChooser();
                return null;
            }));
        }
    }

    /**
     * Prepends a stylesheet link, then runs three Jsoup passes. Each pass reparses and
     * reserializes the whole document before it is loaded.
     */
    public void setTextToWebView(String text) {
        String utiltext = text;
        String style = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />";
        utiltext = style + utiltext;
        utiltext = twitterChange(utiltext);
        utiltext = setFacebookLib(utiltext);
        utiltext = setInstagramLib(utiltext);
        // JavaScript and DOM storage are enabled because the injected embed scripts need them.
        // File access is turned off.
        content.getSettings().setJavaScriptEnabled(true);
        content.getSettings().setDomStorageEnabled(true);
        content.getSettings().setAllowFileAccess(false);
        content.getSettings().setMediaPlaybackRequiresUserGesture(false);
        content.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        content.getSettings().setSupportZoom(true);
        String mime = "text/html";
        String encoding = "UTF-8";
        // Relative URLs in the HTML, including the "style.css" link, resolve against the given
        // base URL, and the page's origin is that base.
        content.loadDataWithBaseURL("https://twitter.com", utiltext, mime, encoding, null);
        content.setWebChromeClient(new MyWebClient(getActivity()));

        // Any link the page tries to open is handed to an external ACTION_VIEW activity. Returning
        // true stops the WebView from loading it itself.
        content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    WebResourceRequest request) {

                Log.d(TAG, "shouldOverrideUrlLoading: ");
                Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                startActivity(intent);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ends the loader started in onCreateView once the HTML has finished loading.
                TransitionsIntents.stopLoading();
            }
        });
        // Resumes this WebView. resumeTimers applies to all WebViews in the process.
        content.onResume();
        content.resumeTimers();
    }

    private WebResourceResponse getCssWebResourceResponseFromAsset() {
        try {
            // Opens the style.css asset as a UTF-8 CSS response. It returns null if the asset
            // cannot be opened.
            return getUtf8EncodedCssWebResourceResponse(getActivity().getAssets().open("style.css"));
        } catch (IOException e) {
            return null;
        }
    }

    private WebResourceResponse getUtf8EncodedCssWebResourceResponse(InputStream data) {
        return new WebResourceResponse("text/css", "UTF-8", data);
    }

    /**
     * Jsoup wraps the fragment in html, head and body, and the widget script is added to head.
     * Each element with class tweet-embed gets a blockquote placed first, so child(0) is that
     * blockquote. Its anchor's href and text are then set from data-twitter-url; for example, URL
     * U gives an anchor with href U and text U.
     */
    private String twitterChange(String text) {
        String utiltext = text;
        Document doc = Jsoup.parse(utiltext);
        doc.head().appendElement("script").attr("type", "text/javascript").attr("src", "https://platform.twitter.com/widgets.js");
        doc.head().appendElement("link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/style.css\"");
        Elements allElements = doc.getAllElements();
        for (Element element : allElements) {
            if (element.hasClass("tweet-embed")) {
                String hyperLink = element.attr("data-twitter-url");
                element.prepend("<blockquote class=\"twitter-tweet\"> <a onclick=\"return false;\" ></a> </blockquote>\n" +
                        "<script async src=\"https://platform.twitter.com/widgets.js\" charset=\"utf-8\"></script>");
                Element link = element.child(0).getElementsByTag("a").first();
                if (link != null) {
                    link.attr("href", hyperLink).text(hyperLink);
                }
            }
        }
        return doc.toString();
    }

    /**
     * Adds the SDK script to the body, with async and defer. A head script that runs on window
     * load calls FB.init with XFBML enabled, keeps the instance of any video that reports ready,
     * then parses XFBML. The fb-root div is appended to the body.
     */
    private String setFacebookLib(String text) {
        String utiltext = text;
        Document doc = Jsoup.parse(utiltext);
        doc.body().appendElement("script").attr("async", true).attr("defer", true).attr("src", "https://connect.facebook.net/en_US/sdk.js");
        doc.head().appendElement("script").text("window.onload = function() {\n" +
                "                FB.init({\n" +
                "                        xfbml: true,\n" +
                "                        version: 'v3.3'\n" +
                "                        });\n" +
                "                        var my_video_player;\n" +
                "                        FB.Event.subscribe('xfbml.ready', function(msg) {\n" +
                "                                           if (msg.type === 'video') {\n" +
                "                                           my_video_player = msg.instance;\n" +
                "                                           }\n" +
                "                                           });\n" +
                "                FB.XFBML.parse();\n" +
                "            };");

        doc.body().appendElement("div").attr("id", "fb-root");
        return doc.toString();
    }

    /**
     * Adds the embeds script, with async and defer, to the end of the body.
     */
    private String setInstagramLib(String text) {
        String utiltext = text;
        Document doc = Jsoup.parse(utiltext);
        doc.body().appendElement("script").attr("async", true).attr("defer", true).attr("src", "https://platform.instagram.com/en_US/embeds.js");
        return doc.toString();
    }

    /**
     * Returns the cached formatter if one exists. Otherwise it builds one that delegates to
     * Utilities.parseDateToWords.
     */
    private DateFormatter setDateFormater() {
        return dateFormatter == null ? new DateFormatter() {
            @Override
            public String dateFormatter(Context context, String dateToParse, DateTimeFormatter formatter) {
                return Utilities.parseDateToWords(dateToParse, formatter, context);
            }
        } : dateFormatter;
    }

    @Override
    public void onDestroy() {
        // Runs whether or not the receiver was ever registered in onViewCreated.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(getNewsSuccess);
        super.onDestroy();
    }

    /**
     * Arguments may hold a null id or actor id. onViewCreated then skips the request but still
     * reads the configuration.
     */
    public static NewsDetailFragment newInstance(@Nullable String newsID, @Nullable String actorID, FxBaseModuleConfiguration configuration) {
        NewsDetailFragment newsDetailFragment = new NewsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("newsID", newsID);
        bundle.putString("actorID", actorID);
        bundle.putParcelable("configuration", configuration);
        newsDetailFragment.setArguments(bundle);
        return newsDetailFragment;
    }


    /**
     * Builds one DetailImageFragment per list entry, passing the entry, the whole item and the
     * full list. Off-screen pages are destroyed and keep only their saved state.
     */
    private class NewsDetailImageAdapter extends FragmentStatePagerAdapter {

        public NewsDetailImageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return DetailImageFragment.newInstance(detailImages.get(position), news, detailImages);
        }

        @Override
        public int getCount() {
            return detailImages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is the position as text; for example, page 2 gives "2".
            return "" + position;
        }
    }

    /**
     * Appends the item's videos, sorted by weight, then its images merged by id. When an id
     * repeats, an existing backdrop is kept. A new backdrop or mediumH replaces anything else. A
     * new mediumV replaces anything but mediumH. Any other type replaces anything but mediumV. For
     * example, mediumV then mediumH then backdrop for one id ends on backdrop.
     */
    public void setDetailImagesData(NewsModel nModel) {
        // Sorting a new ArrayList leaves the model's own list in its original order.
        ArrayList<GenericMediaModel> videosArray = new ArrayList<GenericMediaModel>(nModel.getVideosList());
        Collections.sort(videosArray, new MediaModelWeightComparator());
        detailImages.addAll(videosArray);
        HashMap<String, FXImageModel> finalImagesHash = new HashMap<String, FXImageModel>();
        if (nModel.getImagesList() != null && nModel.getImagesList().size() > 0) {
            for (FXImageModel imageItem : nModel.getImagesList()) {
                if (imageItem != null && imageItem.get_id() != null && finalImagesHash.containsKey(imageItem.get_id())) {
                    if (imageItem.getType() != null && !finalImagesHash.get(imageItem.get_id()).getType().equalsIgnoreCase("backdrop")) {//Backdrop is the best type
                        if (imageItem.getType().equalsIgnoreCase("backdrop")) {
                            finalImagesHash.put(imageItem.get_id(), imageItem);
                        } else if (imageItem.getType().equalsIgnoreCase("mediumH")) {//Medium is good as well
                            finalImagesHash.put(imageItem.get_id(), imageItem);
                        } else if (imageItem.getType().equalsIgnoreCase("mediumV")) {//Vertical is better than HD and default
                            if (!finalImagesHash.get(imageItem.get_id()).getType().equalsIgnoreCase("mediumH")) {
                                finalImagesHash.put(imageItem.get_id(), imageItem);
                            }
                        } else if (!finalImagesHash.get(imageItem.get_id()).getType().equalsIgnoreCase("mediumV")) {//HD less than vertical
                            finalImagesHash.put(imageItem.get_id(), imageItem);
                        }
                    }
                } else {
                    finalImagesHash.put(imageItem.get_id(), imageItem);
                }
            }
        }
        // The merged images come from HashMap values, so their order does not follow the input
        // order.
        if (finalImagesHash.size() > 0)
            detailImages.addAll(new ArrayList<FXImageModel>(finalImagesHash.values()));
    }

    /**
     * Sorts in ascending weight; for example, weights 3, 1, 2 become 1, 2, 3. Equal weights return
     * 0.
     */
    public class MediaModelWeightComparator implements Comparator<GenericMediaModel> {

        @Override
        public int compare(GenericMediaModel left, GenericMediaModel right) {
            int leftWeight = left.getWeight();
            int rightWeigth = right.getWeight();
            return (leftWeight == rightWeigth) ? 0 : (leftWeight > rightWeigth) ? 1 : -1;
        }

    }

    private void setDetailImageAdapter() {

        // Skipped when the pager is missing from the layout or the fragment is detached.
        if (imageViewpager != null && getActivity() != null) {
            // Keeps two pages on each side of the current one alive.
            imageViewpager.setOffscreenPageLimit(2);
            // Uses the activity's fragment manager, not the child manager, for the page fragments.
            mViewPagerAdapter = new NewsDetailImageAdapter(getActivity().getSupportFragmentManager());
            imageViewpager.setAdapter(mViewPagerAdapter);
            imageViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Resets every dot, then highlights the one whose tag is the entry id plus its
                    // position. For example, id "abc" at position 3 gives tag "abc3", matching the
                    // tags made in setPageIndicatorDots.
                    for (int i = 0; i < dotsContainer.getChildCount(); i++) {
                        ((ImageView) dotsContainer.getChildAt(i)).setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_page_not_selected));
                    }
                    if (detailImages.get(position) instanceof GenericMediaModel) {
                        GenericMediaModel model = (GenericMediaModel) detailImages.get(position);
                        ((ImageView) dotsContainer.findViewWithTag(model.getId() + position)).setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_page_selected));
                    } else if (detailImages.get(position) instanceof FXImageModel) {
                        FXImageModel model = (FXImageModel) detailImages.get(position);
                        ((ImageView) dotsContainer.findViewWithTag(model.get_id() + position)).setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_page_selected));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }
    }

    private void setPageIndicatorDots() {
        // Does nothing for an empty list, so dotsContainer stays unassigned in that case.
        if (detailImages.size() > 0 && getActivity() != null) {

            dotsContainer = rootView.findViewById(R.id.activity_news_detail_imageDots);
            // Clears old dots so a repeated call does not stack a second set.
            dotsContainer.removeAllViews();
            for (int i = 0; i < detailImages.size(); i++) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_page_not_selected));
                if (detailImages.get(i) instanceof GenericMediaModel) {
                    // The tag joins the id and the index, so the same id at two positions still
                    // gives two distinct tags.
                    imageView.setTag(((GenericMediaModel) detailImages.get(i)).getId() + i);
                } else if (detailImages.get(i) instanceof FXImageModel) {
                    imageView.setTag(((FXImageModel) detailImages.get(i)).get_id() + i);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are raw pixels, not density-scaled.
                params.leftMargin = 5;
                params.rightMargin = 5;
                dotsContainer.addView(imageView, params);
            }
            // Page 0 starts out shown without an onPageSelected callback, so its dot, tagged id
            // plus "0", is highlighted here.
            if (detailImages.get(0) instanceof GenericMediaModel) {
                GenericMediaModel model = (GenericMediaModel) detailImages.get(0);
                ((ImageView) dotsContainer.findViewWithTag(model.getId() + "0")).setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_page_selected));
            } else if (detailImages.get(0) instanceof FXImageModel) {
                FXImageModel model = (FXImageModel) detailImages.get(0);
                ((ImageView) dotsContainer.findViewWithTag(model.get_id() + "0")).setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_page_selected));
            }
        }

    }
}
