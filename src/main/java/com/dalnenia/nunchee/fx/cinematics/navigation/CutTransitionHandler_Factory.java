/*
 * Supplies CutTransitionHandler instances to the injection graph; it holds no state, so one shared
 * factory serves every caller.
 */
package com.dalnenia.nunchee.fx.cinematics.navigation;

import dagger.internal.Factory;

public final class CutTransitionHandler_Factory implements Factory<CutTransitionHandler> {
    private static final CutTransitionHandler_Factory INSTANCE = new CutTransitionHandler_Factory();

    /**
     * Each call builds a new handler, and nothing is cached.
     */
    @Override
    public CutTransitionHandler get() {
        return newInstance();
    }

    public static CutTransitionHandler_Factory create() {
        return INSTANCE;
    }

    public static CutTransitionHandler newInstance() {
        return new CutTransitionHandler();
    }
}
