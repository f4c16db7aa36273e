// Stand-in for Twitter Kit 3.3 (com.twitter.sdk.android, discontinued, not served by any registry): the core kit: the session manager
// and the API client. Requires Twitter.initialize(context) first, as the real kit does.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static volatile TwitterCore instance;
    private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();
    private TwitterApiClient apiClient;

    TwitterCore() {
    }

    public static TwitterCore getInstance() {
        if (instance == null) {
            synchronized (TwitterCore.class) {
                if (instance == null) {
                    Twitter.getInstance();
                    instance = new TwitterCore();
                }
            }
        }
        return instance;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }

    public synchronized TwitterApiClient getApiClient() {
        if (apiClient == null) {
            apiClient = new TwitterApiClient(sessionManager.getActiveSession());
        }
        return apiClient;
    }
}
