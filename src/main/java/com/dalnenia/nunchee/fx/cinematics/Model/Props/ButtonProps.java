/*
 * Declares an empty button props type holding no data or methods.
 */
package com.dalnenia.nunchee.fx.cinematics.Model.Props;

public class ButtonProps {
}
