/*
 * Renders one tutorial page: a background image, up to three text labels and, on the last page
 * only, a finish button. Its data comes from a bundle, either the arguments from newInstance on
 * first creation or the saved state afterwards; both use the same keys, so setData reads either
 * one. The configured position picks where the finish button appears. Clicking it sends a local
 * tutorial-ended broadcast, reports the scene closed and finishes the host activity.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Tutorial;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalnenia.nunchee.fx.core.CoreComponents.Tutorial.Model.TutorialPagesModel;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.core.views.NuncheeButton;

public class TutorialPageFragment extends NuncheeBaseFragment {
    private static final String TAG = "TutorialPageFragment";
    private View rootView;
    private TutorialModuleConfiguration configuration;
    private TutorialPagesModel page;
    private ImageView image;
    private TextView topText, middleText, bottomText;
    private TextView title;
    private NuncheeButton topButton, middleButton, bottomButton;
    /**
     * True only for the page the adapter builds at the last index; it gates the finish button.
     */
    private boolean isLastPage = false;
    private TextView date;
    private ImageView dateIcon;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d(TAG,"onCreateView savedInstanceState null");
        rootView = inflater.inflate(R.layout.component_tutorial_page_fragment, container, false);
        // Views must be bound before setData writes text, colors and listeners into them.
        setViews();

        if (savedInstanceState == null) {
            // First creation uses the arguments; after recreation the saved state holds the same
            // three keys.
            setData(getArguments());

        }else{ setData(savedInstanceState);}

        return rootView;
    }



    /**
     * Stores the configuration, the page and the last-page flag under the keys setData reads.
     */
    public static TutorialPageFragment newInstance(TutorialModuleConfiguration configuration, TutorialPagesModel pageModel, boolean isLastPage) {
        TutorialPageFragment tutorialPageFragment = new TutorialPageFragment();
        Bundle args = new Bundle();
        args.putParcelable("configuration", configuration);
        args.putParcelable("page", pageModel);
        args.putBoolean("isLastPage", isLastPage);
        tutorialPageFragment.setArguments(args);
        return tutorialPageFragment;
    }


    private void setData(Bundle bundle) {
        configuration = bundle.getParcelable("configuration");
        page = bundle.getParcelable("page");
        isLastPage = bundle.getBoolean("isLastPage", false);
        Log.d(TAG,isLastPage+"");

        try {
            // Any failure while loading the image, including a page without image data, is caught
            // so the labels and button are still set.
            Utilities.loadImage(getActivity(), image, page.getImage().get_id(), R.drawable.poster2x3, page.getImage().getType(), page.getImage().getMode());
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // A label the page gives no text for keeps what the layout gives it; each label that is
        // set gets the same semibold H4 style and theme text color.
        if (page.getBottomText() != null) {
            bottomText.setText(Utilities.getStringFromHash(page.getBottomText()));
            NuncheeThemes.applyStyle(bottomText,"FONT_REGULAR_SEMIBOLD","H4");
            bottomText.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20004));

        }

        if (page.getMiddleText() != null) {
            middleText.setText(Utilities.getStringFromHash(page.getMiddleText()));
            NuncheeThemes.applyStyle(middleText,"FONT_REGULAR_SEMIBOLD","H4");
            middleText.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20004));
        }

        if (page.getTopText() != null) {
            topText.setText(Utilities.getStringFromHash(page.getTopText()));
            NuncheeThemes.applyStyle(topText,"FONT_REGULAR_SEMIBOLD","H4");
            topText.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20004));
        }

        // The button is chosen by position compared without case, so Top, top and TOP all pick
        // topButton; a value matching none of the three shows no button.
        if (isLastPage && configuration!=null) {
            if (configuration.getFinishButtonPosition().equalsIgnoreCase("top")) {
                topButton.setVisibility(View.VISIBLE);
                topButton.setText(Utilities.getStringFromHash(configuration.getFinishButtonTitle()));
                // Only the top button uses the italic semibold style; the middle and bottom
                // buttons use the regular style.
                NuncheeThemes.applyStyle(topButton.getTextView(),rootView,"FONT_ITALIC_SEMIBOLD","H4");
                try {
                    // Color.parseColor throws on a missing or malformed color string; the catch
                    // keeps the button's default text color.
                    topButton.setTextColor(Color.parseColor(configuration.getFinishButtonTextColor()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    topButton.setBackgroundColor(Color.parseColor(configuration.getFinishButtonBackgroundColor()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                topButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // On click, the broadcast goes to receivers registered with
                        // LocalBroadcastManager in this process, then the scene is reported
                        // closed, and only then does the host activity finish.
                        Intent intentMessage = new Intent("com.dalnenia.nunchee.fx.core.FXCoreTutorialEndedNotification");
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intentMessage);
                        TransitionsIntents.notifySceneClosed();
                        getActivity().finish();

                    }
                });

            } else if (configuration.getFinishButtonPosition().equalsIgnoreCase("middle")) {
                // The middle and bottom branches repeat the top branch's steps on their own
                // button.
                middleButton.setVisibility(View.VISIBLE);
                middleButton.setText(Utilities.getStringFromHash(configuration.getFinishButtonTitle()));
                NuncheeThemes.applyStyle(middleButton.getTextView(),rootView,"FONT_REGULAR","H4");
                try {
                    middleButton.setTextColor(Color.parseColor(configuration.getFinishButtonTextColor()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    middleButton.setBackgroundColor(Color.parseColor(configuration.getFinishButtonBackgroundColor()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                middleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intentMessage = new Intent("com.dalnenia.nunchee.fx.core.FXCoreTutorialEndedNotification");
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intentMessage);
                        TransitionsIntents.notifySceneClosed();
                        getActivity().finish();
                    }
                });
            } else if (configuration.getFinishButtonPosition().equalsIgnoreCase("bottom")) {
                bottomButton.setVisibility(View.VISIBLE);
                bottomButton.setText(Utilities.getStringFromHash(configuration.getFinishButtonTitle()));
                NuncheeThemes.applyStyle(bottomButton.getTextView(),rootView,"FONT_REGULAR","H4");
                try {
                    bottomButton.setTextColor(Color.parseColor(configuration.getFinishButtonTextColor()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    bottomButton.setBackgroundColor(Color.parseColor(configuration.getFinishButtonBackgroundColor()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                bottomButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intentMessage = new Intent("com.dalnenia.nunchee.fx.core.FXCoreTutorialEndedNotification");
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intentMessage);
                        TransitionsIntents.notifySceneClosed();
                        getActivity().finish();
                    }
                });
            }
        }


    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The same keys as the arguments are saved, so after recreation setData reads this bundle
        // unchanged.
        super.onSaveInstanceState(outState);
        outState.putParcelable("configuration", configuration);
        outState.putParcelable("page", page);
        outState.putBoolean("isLastPage", isLastPage);
    }


    /**
     * Binds the background image, the three labels and the three finish buttons; the buttons keep
     * their layout state until setData makes one of them visible.
     */
    private void setViews() {
        image = (ImageView) rootView.findViewById(R.id.component_tutorial_page_backgroundImage);
        topText = (TextView) rootView.findViewById(R.id.component_tutorial_page_topLabel);
        middleText = (TextView) rootView.findViewById(R.id.component_tutorial_page_middleLabel);
        bottomText = (TextView) rootView.findViewById(R.id.component_tutorial_page_bottomLabel);
        topButton = (NuncheeButton) rootView.findViewById(R.id.component_tutorial_page_topButton);
        middleButton = (NuncheeButton) rootView.findViewById(R.id.component_tutorial_page_middleButton);
        bottomButton = (NuncheeButton) rootView.findViewById(R.id.component_tutorial_page_bottomButton);
    }

    @Override
    public void eventRefresh() {

    }
}
