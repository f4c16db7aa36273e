/*
 * Abstract binding for the profile button item that keeps the NuncheeButton as a public final
 * field, plus two bindable variables: a String-to-Object map and a ProfileButtonViewModel.
 * Subclass setters must store into mData and mViewModel, since the getters here just return those
 * fields.
 */
package com.dalnenia.nunchee.fx.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemProfileButtonBinding extends ViewDataBinding {
  @NonNull
  public final com.dalnenia.nunchee.fx.core.views.NuncheeButton itemProfileButton;

  @Bindable
  protected java.util.HashMap<java.lang.String, java.lang.Object> mData;

  @Bindable
  protected com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileButtonViewModel mViewModel;

  /**
   * The subclass finds the button and passes it in. The local field count goes to ViewDataBinding,
   * which tracks that many observable fields.
   */
  protected ItemProfileButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, com.dalnenia.nunchee.fx.core.views.NuncheeButton itemProfileButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemProfileButton = itemProfileButton;
  }

  public abstract void setData(@Nullable java.util.HashMap<java.lang.String, java.lang.Object> data);

  @Nullable
  public java.util.HashMap<java.lang.String, java.lang.Object> getData() {
    return mData;
  }

  public abstract void setViewModel(@Nullable com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileButtonViewModel viewModel);

  @Nullable
  public com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileButtonViewModel getViewModel() {
    return mViewModel;
  }
}
