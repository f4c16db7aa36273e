/*
 * Event states whose toString returns a display text, with the capitalization kept exactly as
 * written.
 */
package com.dalnenia.nunchee.fx.events.Adapters;

enum FXEventStatus {
    LIVE("live"),
    FUTURE("Future"),
    FINISHED("Finished");

    private final String text;

    FXEventStatus(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
