/*
 * Empty marker interface; it declares no methods for implementers to supply.
 */
package com.dalnenia.nunchee.fx.core.adapters.NewStickyAdapter.exposed;

public interface StickyHeader {

}
