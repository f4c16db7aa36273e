// Stand-in for PageIndicatorView 0.1.x (com.rd, romandanylyk; not served by any registry): how the selected dot
// moves from one page to the next.
package com.rd.animation;

public enum AnimationType {
    NONE, COLOR, SCALE, WORM, SLIDE, FILL, THIN_WORM, DROP, SWAP
}
