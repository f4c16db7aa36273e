/*
 * Declares the bindable variables of a titled profile text item: a string-keyed data map, a title
 * view model and an editable flag. ItemProfileTextWithTitleBindingImpl implements the abstract
 * setters, which store each value and mark it for rebinding. The getters return the stored field
 * as is, null until set. Unlike the text-field binding, this one exposes no view references.
 */
package com.dalnenia.nunchee.fx.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemProfileTextWithTitleBinding extends ViewDataBinding {
  @Bindable
  protected java.util.HashMap<java.lang.String, java.lang.Object> mData;

  @Bindable
  protected com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileTextTitleViewModel mViewModel;

  /**
   * Boxed Boolean, so null stays a separate state from false and reaches the binding adapter
   * unchanged.
   */
  @Bindable
  protected java.lang.Boolean mIsEditable;

  protected ItemProfileTextWithTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable java.util.HashMap<java.lang.String, java.lang.Object> data);

  @Nullable
  public java.util.HashMap<java.lang.String, java.lang.Object> getData() {
    return mData;
  }

  public abstract void setViewModel(@Nullable com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileTextTitleViewModel viewModel);

  @Nullable
  public com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileTextTitleViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setIsEditable(@Nullable java.lang.Boolean isEditable);

  @Nullable
  public java.lang.Boolean getIsEditable() {
    return mIsEditable;
  }
}
