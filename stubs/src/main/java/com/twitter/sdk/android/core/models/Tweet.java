// Stand-in for Twitter Kit 3.3 (com.twitter.sdk.android, discontinued, not served by any registry): a tweet (API JSON fields).
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

/**
 * Maps just six fields; the kit's Tweet has many more, such as entities.
 */
public class Tweet {
    @SerializedName("id")
    public final long id;
    @SerializedName("created_at")
    public final String createdAt;
    @SerializedName("text")
    public final String text;
    @SerializedName("user")
    public final User user;
    @SerializedName("favorited")
    public final boolean favorited;
    @SerializedName("retweeted")
    public final boolean retweeted;

    public Tweet(long id, String createdAt, String text, User user, boolean favorited, boolean retweeted) {
        this.id = id;
        this.createdAt = createdAt;
        this.text = text;
        this.user = user;
        this.favorited = favorited;
        this.retweeted = retweeted;
    }
}
