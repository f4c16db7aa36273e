/*
 * Integer ids of the data-binding variables; _all (0) refers to every binding variable at once.
 */
package com.dalnenia.nunchee.fx.core;

public class BR {
  public static final int _all = 0;

  public static final int component = 1;

  public static final int data = 2;

  public static final int isEditable = 3;

  public static final int configuration = 4;

  public static final int vm = 5;

  public static final int viewModel = 6;
}
