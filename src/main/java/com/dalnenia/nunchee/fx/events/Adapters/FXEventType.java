/*
 * Event kinds, each mapping through toString to its capitalized name, such as Football or
 * Baseball.
 */
package com.dalnenia.nunchee.fx.events.Adapters;

enum FXEventType {
    GENERIC("Generic"),
    BASIC("Basic"),
    FOOTBALL("Football"),
    BASEBALL("Baseball");

    private final String text;

    FXEventType(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
