/*
 * Binding base for a progress layout with no variables and no view references. It only passes its
 * arguments on to ViewDataBinding.
 */
package com.dalnenia.nunchee.fx.core.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class NuncheeProgressBinding extends ViewDataBinding {
  protected NuncheeProgressBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
