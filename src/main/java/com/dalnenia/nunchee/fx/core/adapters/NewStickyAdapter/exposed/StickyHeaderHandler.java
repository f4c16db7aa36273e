package com.dalnenia.nunchee.fx.core.adapters.NewStickyAdapter.exposed;

import java.util.List;

/**
 * Use this interface to return data from decorated adapter
 *
 */
public interface StickyHeaderHandler {

  /**
   *  Returns the data of the adapter
   *
   */
  List<? extends Object> getAdapterData() ;

}
