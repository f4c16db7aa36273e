/*
 * Sets up a floating action menu and its buttons for a content detail screen. Both build overloads
 * install the same icon toggle animation on the menu. The icon shrinks to 20% over 50 ms, then
 * grows back over 150 ms with an overshoot, and its image is swapped as the grow phase starts. The
 * first overload attaches tweet and Facebook share actions to buttons already in the activity
 * layout. The second inflates one button per FABModel entry and picks its Twitter or trivia
 * behaviour from that entry's viewToOpen code. No per-menu state is stored in the class.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericImage;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements.Twitter.FXOTTContentDetailTwitterDialogFragment;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class CreateFABMenu {

    /**
     * These codes are compared with FABModel.getViewToOpen() in the second build; that loop has a
     * branch only for TWITTER and TRIVIA, so a model carrying POLL or any other value adds no
     * button.
     */
    public static final int TWITTER = 0;
    public static final int TRIVIA = 1;
    public static final int POLL = 2;
    private static TwitterApiClient twitterApiClient;

    /**
     * Everything is looked up in the activity's current view tree, so fabMenuID,
     * R.id.share_twitter and R.id.share_facebook must all exist in the layout the activity has
     * already set. Of the text arguments, only tweetText is read.
     */
    public static void build(final AppCompatActivity context, int fabMenuID, int facebookColorId, int twitterColorId, final String tweetText, final String imageUrl, final String linkImageUrl, final String sharingText, final String nuncheeUrl) {
        final FloatingActionMenu fabMenu = (FloatingActionMenu) context.findViewById(fabMenuID);
        // The share image is the closed-state icon; the toggle listener below swaps back to it
        // when the menu reports closed.
        fabMenu.getMenuIconView().setImageResource(R.drawable.share);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleY", 1.0f, 0.2f);
        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleY", 0.2f, 1.0f);
        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);
        scaleInX.setDuration(150);
        scaleInY.setDuration(150);
        scaleInX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // This runs when the grow phase starts, after the 50 ms shrink, so the image
                // changes while the icon is at its smallest. It shows the close image when the
                // menu reports open.
                fabMenu.getMenuIconView().setImageResource(fabMenu.isOpened()
                        ? R.drawable.close : R.drawable.share);
            }
        });
        set.play(scaleOutX).with(scaleOutY);
        // The grow pair waits only on scaleOutX; scaleOutY has the same 50 ms duration, so both
        // shrink halves have finished by then.
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        // The interpolator applies to all four animators in the set; with tension 2 the grow phase
        // passes scale 1.0 before it settles back.
        set.setInterpolator(new OvershootInterpolator(2));
        // Handing the set to the menu makes it play on each open and close.
        fabMenu.setIconToggleAnimatorSet(set);
        FloatingActionButton twitterLogo = (FloatingActionButton) context.findViewById(R.id.share_twitter);
        FloatingActionButton facebookLogo = (FloatingActionButton) context.findViewById(R.id.share_facebook);
        twitterLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TweetComposer.Builder builder;
                try {
                    // The tweet carries tweetText plus the link from
                    // Utilities.getDeppLinkTwitter(). If that string is not a valid URL, the
                    // composer is never shown, the menu stays open, and only a stack trace is
                    // printed.
                    builder = new TweetComposer.Builder(context)
                            .text(tweetText)
                            .url(new URL(Utilities.getDeppLinkTwitter()));
                    builder.show();
                    // The menu closes, animated, only after the composer has been shown.
                    fabMenu.close(true);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        });
        facebookLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the literal "share" twice plus the Facebook deep link. Unlike the Twitter
                // button, this one leaves the menu open.
                Utilities.shareFacebook(context, "share", "share", Utilities.getDeepLinkFacebook());
            }
        });
    }

    /**
     * The menu is found inside fragmentView and buttons are inflated with context. Dialogs are
     * shown through fm, and login runs client.authorize against activity. Only viewToOpen is read
     * from each model.
     */
    public static void build(View fragmentView, Context context, int fabMenuId, ArrayList<FABModel> buttons, FragmentManager fm, AppCompatActivity activity, TwitterAuthClient client) {
        final FloatingActionMenu fabMenu = (FloatingActionMenu) fragmentView.findViewById(fabMenuId);
        // The dados image is this menu's closed-state icon, restored by the toggle listener.
        fabMenu.getMenuIconView().setImageResource(R.drawable.dados);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleY", 1.0f, 0.2f);
        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleY", 0.2f, 1.0f);
        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);
        scaleInX.setDuration(150);
        scaleInY.setDuration(150);
        scaleInX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                fabMenu.getMenuIconView().setImageResource(fabMenu.isOpened()
                        ? R.drawable.close : R.drawable.dados);
            }
        });
        set.play(scaleOutX).with(scaleOutY);
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        set.setInterpolator(new OvershootInterpolator(2));
        fabMenu.setIconToggleAnimatorSet(set);
        //Style
        fabMenu.setMenuButtonColorNormal(Utilities.getColor(20001));
        // Ripple and pressed colours use the same Utilities.getColor key, so pressing shows the
        // same colour as the ripple.
        fabMenu.setMenuButtonColorRipple(Utilities.getColor(20002));
        fabMenu.setMenuButtonColorPressed(Utilities.getColor(20002));
        //Create FAB
        FloatingActionButton fab;
        // Buttons are added in list order, one per matching model; duplicate models give duplicate
        // buttons, and an empty list leaves the menu with none.
        for (final FABModel model : buttons) {
            if (model.getViewToOpen() == TWITTER) {
                // The view is inflated with no parent because addMenuButton attaches it to the
                // menu. The Twitter button keeps the layout's own image; only the trivia branch
                // sets one.
                fab = (FloatingActionButton) LayoutInflater.from(context).inflate(R.layout.view_fab_button, null);
                fabMenu.addMenuButton(fab);
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The menu closes without animation before any login or dialog appears.
                        fabMenu.close(false);
                        // With no active Twitter session, authorization runs first, and the dialog
                        // opens only from its success callback. A failed login is only logged,
                        // with no visible feedback.
                        if (TwitterCore.getInstance().getSessionManager().getActiveSession() == null) {
                            //Login
                            client.authorize(activity, new Callback<TwitterSession>() {
                                @Override
                                public void success(Result<TwitterSession> result) {
                                    //Open Fragment
                                    FXOTTContentDetailTwitterDialogFragment.newInstance().show(fm, "BSDialog");
                                    Log.d("Twitter_TEST", "Logged with twitter");
                                }

                                @Override
                                public void failure(TwitterException e) {
                                    Log.e("Twitter_TEST", "Failed login with twitter");
                                    e.printStackTrace();
                                }
                            });
                        } else {
                            // With a session already present, it opens the same dialog under the
                            // same "BSDialog" tag as after a fresh login.
                            FXOTTContentDetailTwitterDialogFragment.newInstance().show(fm, "BSDialog");
                        }
                    }
                });
            } else if (model.getViewToOpen() == TRIVIA) {
                fab = (FloatingActionButton) LayoutInflater.from(context).inflate(R.layout.view_fab_button, null);
                fab.setImageResource(R.drawable.tweet_reply);
                fabMenu.addMenuButton(fab);
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fabMenu.close(false);
                        // Trivia entries open the video selection dialog, also tagged "BSDialog".
                        new FXVideoSelectionDialogFragment().show(fm, "BSDialog");
                    }

                });
            }

        }
    }

    /**
     * Holds the data for one menu entry. It is a non-static inner class, so creating one needs an
     * enclosing CreateFABMenu instance, as in outer.new FABModel(...).
     */
    public class FABModel {
        /**
         * Expected to hold one of the TWITTER, TRIVIA or POLL codes.
         */
        private int viewToOpen;
        private int color;
        private GenericImage image;
        private BottomSheetBehavior bottomSheetBehavior;

        public FABModel(int viewToOpen, int color, GenericImage image, BottomSheetBehavior bottomSheetBehavior) {
            this.viewToOpen = viewToOpen;
            this.color = color;
            this.image = image;
            this.bottomSheetBehavior = bottomSheetBehavior;
        }

        public BottomSheetBehavior getBottomSheetBehavior() {
            return bottomSheetBehavior;
        }

        public void setBottomSheetBehavior(BottomSheetBehavior bottomSheetBehavior) {
            this.bottomSheetBehavior = bottomSheetBehavior;
        }

        public int getViewToOpen() {
            return viewToOpen;
        }

        public void setViewToOpen(int viewToOpen) {
            this.viewToOpen = viewToOpen;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public GenericImage getImage() {
            return image;
        }

        public void setImage(GenericImage image) {
            this.image = image;
        }
    }
}
