// Stand-in for Twitter Kit 3.3 (com.twitter.sdk.android, discontinued, not served by any registry): the kit's entry point, which
// must be initialised (by the Application) before TwitterCore is used.
package com.twitter.sdk.android.core;

import android.content.Context;

public class Twitter {
    private static volatile Twitter instance;
    private final Context context;

    private Twitter(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (Twitter.class) {
                if (instance == null) {
                    instance = new Twitter(context);
                }
            }
        }
    }

    public static Twitter getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
