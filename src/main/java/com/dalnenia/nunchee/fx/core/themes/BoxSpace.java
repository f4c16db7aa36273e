/*
 * Holds four float edge sizes for a margin or padding, as public fields that can be read and
 * written directly.
 */
package com.dalnenia.nunchee.fx.core.themes;

/**
 * This class is useful for handling margins and paddings
 */
public class BoxSpace {

    public float top ;
    public float left ;
    public float bottom ;
    public float right ;

    public BoxSpace(){

    }

    /**
     * The arguments run clockwise from top, in the order toString() prints them. For example, new
     * BoxSpace(1, 2, 3, 4) sets right to 2 and prints Box(1.00,2.00,3.00,4.00).
     */
    public BoxSpace(float top, float right, float bottom, float left){

        this.top = top;
        this.left = left;
        this.bottom = bottom ;
        this.right = right ;

    }

    @Override
    public String toString() {
        return String.format("Box(%.2f,%.2f,%.2f,%.2f)", top, right, bottom, left);
    }


}
