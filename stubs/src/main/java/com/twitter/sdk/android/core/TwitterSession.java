// Stand-in for Twitter Kit 3.3 (com.twitter.sdk.android, discontinued, not served by any registry): a logged-in Twitter user.
package com.twitter.sdk.android.core;

/**
 * Holds no auth token, unlike Twitter Kit's TwitterSession.
 */
public class TwitterSession {
    private final long userId;
    private final String userName;

    public TwitterSession(long userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
