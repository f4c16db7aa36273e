/*
 * Holds the single edit view and the two bindable variables of a profile text-field item: a
 * text-field model and a view model. Subclasses implement setData and setViewModel, which store
 * the values that the getters here read back. Each getter returns its field as is, so it is null
 * until the matching setter has run.
 */
package com.dalnenia.nunchee.fx.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemProfileTextFieldBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and never reassigned, so it always refers to the same edit
   * view for the life of the binding.
   */
  @NonNull
  public final com.dalnenia.nunchee.fx.core.views.NuncheeEditTextView itemProfileEdit;

  @Bindable
  protected com.dalnenia.nunchee.fx.core.components.profile.model.FXProfileTextFieldModel mData;

  @Bindable
  protected com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileTextFieldViewModel mViewModel;

  /**
   * _localFieldCount is passed unchanged to ViewDataBinding, which sizes its tracking of
   * observable fields from it.
   */
  protected ItemProfileTextFieldBinding(Object _bindingComponent, View _root, int _localFieldCount, com.dalnenia.nunchee.fx.core.views.NuncheeEditTextView itemProfileEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemProfileEdit = itemProfileEdit;
  }

  public abstract void setData(@Nullable com.dalnenia.nunchee.fx.core.components.profile.model.FXProfileTextFieldModel data);

  @Nullable
  public com.dalnenia.nunchee.fx.core.components.profile.model.FXProfileTextFieldModel getData() {
    return mData;
  }

  public abstract void setViewModel(@Nullable com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileTextFieldViewModel viewModel);

  @Nullable
  public com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileTextFieldViewModel getViewModel() {
    return mViewModel;
  }
}
