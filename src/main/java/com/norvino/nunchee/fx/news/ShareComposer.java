/*
 * Turns a floating action menu into a share menu with Twitter and Facebook buttons, either from an
 * activity's views or from a fragment's root view. Both versions give the menu a toggle animation
 * that shrinks its icon, swaps it between the close and share images and grows it back, then
 * attach click handlers: Twitter opens a TweetComposer with the text and a deep link URL, and
 * Facebook goes through Utilities.shareFacebook. Only the fragment version also colors the menu
 * and both buttons.
 */
package com.norvino.nunchee.fx.news;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

public class ShareComposer {

    /**
     * Looks up the menu and both buttons in the activity's view hierarchy, so fabMenuID,
     * share_twitter and share_facebook must all be present there or the later calls on them fail
     * with NullPointerException.
     */
    public static void createShareMenu(final AppCompatActivity context, int fabMenuID, int menuIndex, int menuCount, final String tweetText,
                                             String FBchallengeTitle, String FBchallengeMessage, String urlTwitter, String urlFB)
    {
        final FloatingActionMenu fabMenu = (FloatingActionMenu) context.findViewById(fabMenuID);

        fabMenu.getMenuIconView().setImageResource(R.drawable.share);

        AnimatorSet showIcon = new AnimatorSet();
        // oa1 and oa2 shrink the icon to 20% of its size in 50 ms; oa3 and oa4 then grow it back
        // to full size over 150 ms.
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleX", 1f, 0.2f);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleY", 1f, 0.2f);
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleX", 0.2f, 1f);
        ObjectAnimator oa4 = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleY", 0.2f, 1f);

        oa1.setDuration(50);
        oa2.setDuration(50);
        oa3.setDuration(150);
        oa4.setDuration(150);
        oa3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The image is swapped as the grow step starts, while the icon is at its smallest,
                // so the change is hidden; isOpened read at that moment picks close or share.
                fabMenu.getMenuIconView().setImageResource(fabMenu.isOpened()
                        ? R.drawable.close : R.drawable.share);
            }
        });

        showIcon.play(oa1).with(oa2);
        // after(oa1) starts the grow pair once the shrink ends, giving 200 ms in total for the
        // whole toggle.
        showIcon.play(oa3).with(oa4).after(oa1);
        // Setting it on the set applies it to all four animators, so each overshoots its end value
        // with tension 2 before settling.
        showIcon.setInterpolator(new OvershootInterpolator(2f));

        fabMenu.setIconToggleAnimatorSet(showIcon);


        FloatingActionButton floatingTwitterButton = (FloatingActionButton) context.findViewById(R.id.share_twitter);
        FloatingActionButton floatingFBButton = (FloatingActionButton) context.findViewById(R.id.share_facebook);


        floatingTwitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    //launch composer
                    final TweetComposer.Builder builder = new TweetComposer.Builder(context)
                            .text(tweetText).url(new URL(Utilities.getDeppLinkTwitter()));
                    builder.show();

                    fabMenu.close(true);


                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        });

        floatingFBButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This handler leaves the menu open, and the shared title and text come from
                // string resources rather than from the method's string parameters.
                Utilities.shareFacebook(context, context.getResources().getString(R.string.news_facebook_share_title),
                        context.getResources().getString(R.string.news_facebook_share_text),  Utilities.getDeepLinkFacebook());

            }
        });



    }

    public static void createShareMenu(final View rootView, final Fragment context, int fabMenuID, int menuIndex, int menuCount, final String tweetText,
                                       String FBchallengeTitle, String FBchallengeMessage, String urlTwitter, String urlFB)
    {
        // Same setup scoped to rootView for use inside a fragment, with the platform share
        // drawable as the idle icon instead of R.drawable.share.
        final FloatingActionMenu fabMenu = rootView.findViewById(fabMenuID);

        fabMenu.getMenuIconView().setImageResource(android.R.drawable.ic_menu_share);

        AnimatorSet showIcon = new AnimatorSet();
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleX", 1f, 0.2f);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleY", 1f, 0.2f);
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleX", 0.2f, 1f);
        ObjectAnimator oa4 = ObjectAnimator.ofFloat(fabMenu.getMenuIconView(), "scaleY", 0.2f, 1f);

        oa1.setDuration(50);
        oa2.setDuration(50);
        oa3.setDuration(150);
        oa4.setDuration(150);
        oa3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                fabMenu.getMenuIconView().setImageResource(fabMenu.isOpened()
                        ? R.drawable.close : android.R.drawable.ic_menu_share);
            }
        });

        showIcon.play(oa1).with(oa2);
        showIcon.play(oa3).with(oa4).after(oa1);
        showIcon.setInterpolator(new OvershootInterpolator(2f));

        fabMenu.setIconToggleAnimatorSet(showIcon);

        FloatingActionButton floatingTwitterButton = rootView.findViewById(R.id.share_twitter);
        FloatingActionButton floatingFBButton = rootView.findViewById(R.id.share_facebook);


        floatingTwitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    //launch composer
                    final TweetComposer.Builder builder = new TweetComposer.Builder(context.getContext())
                            .text(tweetText).url(new URL(Utilities.getDeppLinkTwitter()));
                    builder.show();

                    fabMenu.close(true);


                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        });

        floatingFBButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The cast requires the fragment's host activity to be an AppCompatActivity.
                Utilities.shareFacebook((AppCompatActivity) context.getActivity(), context.getResources().getString(R.string.news_facebook_share_title),
                        context.getResources().getString(R.string.news_facebook_share_text),  Utilities.getDeepLinkFacebook());

            }
        });


        // theme color ids resolved by Utilities
        fabMenu.setMenuButtonColorNormal(Utilities.getColor(20001));
        // The same color id serves both the ripple and pressed states.
        fabMenu.setMenuButtonColorRipple(Utilities.getColor(20003));
        fabMenu.setMenuButtonColorPressed(Utilities.getColor(20003));

        // Button colors come from resources through the application instance and are identical for
        // the normal, pressed and ripple states.
        floatingTwitterButton.setColorNormal(ContextCompat.getColor(FXCoreApplication.getInstance(),R.color.twitter_color));
        floatingTwitterButton.setColorPressed(ContextCompat.getColor(FXCoreApplication.getInstance(),R.color.twitter_color));
        floatingTwitterButton.setColorRipple(ContextCompat.getColor(FXCoreApplication.getInstance(),R.color.twitter_color));

        floatingFBButton.setColorNormal(ContextCompat.getColor(FXCoreApplication.getInstance(),R.color.facebook_color));
        floatingFBButton.setColorPressed(ContextCompat.getColor(FXCoreApplication.getInstance(),R.color.facebook_color));
        floatingFBButton.setColorRipple(ContextCompat.getColor(FXCoreApplication.getInstance(),R.color.facebook_color));



    }
}
