/*
 * Immutable style values for the selector pop-up: four paddings in pixels and a background colour.
 * They are collected by Builder and read by ToolTipView. Any value not set stays 0, which means no
 * padding and colour 0.
 */
package com.dalnenia.nunchee.fx.cinematics.Utils;

/**
 * Look of a {@link ToolTipView}: padding of its content and background colour
 * (after xizzhu's simple-tool-tip, Apache License 2.0).
 */
public class ToolTip {

    private final int leftPadding;
    private final int rightPadding;
    private final int topPadding;
    private final int bottomPadding;
    private final int backgroundColor;

    /**
     * Values are copied from the builder, so changing the builder later does not affect a ToolTip
     * already built.
     */
    private ToolTip(Builder builder) {
        this.leftPadding = builder.leftPadding;
        this.rightPadding = builder.rightPadding;
        this.topPadding = builder.topPadding;
        this.bottomPadding = builder.bottomPadding;
        this.backgroundColor = builder.backgroundColor;
    }

    public int getLeftPadding() {
        return leftPadding;
    }

    public int getRightPadding() {
        return rightPadding;
    }

    public int getTopPadding() {
        return topPadding;
    }

    public int getBottomPadding() {
        return bottomPadding;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public static class Builder {
        private int leftPadding;
        private int rightPadding;
        private int topPadding;
        private int bottomPadding;
        private int backgroundColor;

        /** Padding in pixels around the content of the tool tip. */
        public Builder withPadding(int leftPadding, int rightPadding, int topPadding, int bottomPadding) {
            // Arguments come in the order left, right, top, bottom. View.setPadding takes left,
            // top, right, bottom, so ToolTipView reorders them when it applies them.
            this.leftPadding = leftPadding;
            this.rightPadding = rightPadding;
            this.topPadding = topPadding;
            this.bottomPadding = bottomPadding;
            return this;
        }

        /**
         * Packed ARGB int. ToolTipView also derives the text colour from it.
         */
        public Builder withBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public ToolTip build() {
            return new ToolTip(this);
        }
    }
}
