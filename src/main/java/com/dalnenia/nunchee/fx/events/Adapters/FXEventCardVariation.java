/*
 * Card layout variants whose toString gives a short text tag, which is empty for the original
 * layout.
 */
package com.dalnenia.nunchee.fx.events.Adapters;

enum FXEventCardVariation {
    ORIGINAL(""),
    A("a"),
    TOURNAMENT("tournament");

    private final String text;

    FXEventCardVariation(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
