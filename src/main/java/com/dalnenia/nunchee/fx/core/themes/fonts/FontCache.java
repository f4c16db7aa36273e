package com.dalnenia.nunchee.fx.core.themes.fonts;

/**
 * Name of the font cache of the theme; the typefaces themselves are cached by
 * {@link com.dalnenia.nunchee.fx.core.themes.NuncheeFonts}, which logs under this class name.
 */
public final class FontCache {

    private FontCache() {
    }
}
