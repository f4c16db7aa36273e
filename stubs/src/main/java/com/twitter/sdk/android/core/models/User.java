// Stand-in for Twitter Kit 3.3 (com.twitter.sdk.android, discontinued, not served by any registry): the author of a tweet (API JSON fields).
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("id")
    public final long id;
    @SerializedName("name")
    public final String name;
    @SerializedName("screen_name")
    public final String screenName;
    @SerializedName("profile_image_url_https")
    public final String profileImageUrl;

    public User(long id, String name, String screenName, String profileImageUrl) {
        this.id = id;
        this.name = name;
        this.screenName = screenName;
        this.profileImageUrl = profileImageUrl;
    }
}
