// Stand-in for the JW Player Android SDK 3.x (not served by any registry): a captions track of a playlist item.
package com.longtailvideo.jwplayer.media.captions;

public class Caption {
    private final String file;
    private final String label;

    private Caption(Builder builder) {
        this.file = builder.file;
        this.label = builder.label;
    }

    public String getFile() {
        return file;
    }

    public String getLabel() {
        return label;
    }

    public static class Builder {
        private String file;
        private String label;

        public Builder file(String file) {
            this.file = file;
            return this;
        }

        public Builder label(String label) {
            this.label = label;
            return this;
        }

        public Caption build() {
            return new Caption(this);
        }
    }
}
