/*
 * Builds a dialog fragment from the dialog_compose_tweet layout. Through newInstance, it stores
 * the id and the author's screen name of the tweet being answered as arguments.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements.Twitter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.dalnenia.nunchee.fx.ott.contentdetails.R;
import com.twitter.sdk.android.core.models.Tweet;

/*
    Dialog for composing a reply to a tweet.
 */

public class FXOTTComposeTweet extends DialogFragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        View view = inflater.inflate(R.layout.dialog_compose_tweet,container);



        return view;

    }

    public static FXOTTComposeTweet newInstance(Tweet tweet){

        FXOTTComposeTweet frag = new FXOTTComposeTweet();

        // A null tweet gives a fragment with no arguments, so getArguments() returns null. For a
        // non-null tweet, tweet.user must be non-null or reading screenName throws.
        if(tweet!=null){
            final Bundle args = new Bundle();
            args.putLong("tweetID", tweet.id);
            args.putString("userToReply",tweet.user.screenName);
            frag.setArguments(args);
        }

        return frag;
    }


}
