/*
 * Abstract binding for the profile layout that holds the RecyclerView as a public final field,
 * plus two bindable variables: a ProfileViewModel and a ProfileConfiguration. Subclasses provide
 * the setters and must store into mViewModel and mConfiguration, because the getters here return
 * those fields as they are.
 */
package com.dalnenia.nunchee.fx.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ComponentViewProfileBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView profileRecyclerView;

  @Bindable
  protected com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileViewModel mViewModel;

  @Bindable
  protected com.dalnenia.nunchee.fx.core.components.profile.configuration.ProfileConfiguration mConfiguration;

  /**
   * The subclass finds the RecyclerView and passes it in. The local field count is handed to
   * ViewDataBinding, which tracks that many observable fields.
   */
  protected ComponentViewProfileBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView profileRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profileRecyclerView = profileRecyclerView;
  }

  public abstract void setViewModel(@Nullable com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileViewModel viewModel);

  @Nullable
  public com.dalnenia.nunchee.fx.core.components.profile.viewmodel.ProfileViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setConfiguration(@Nullable com.dalnenia.nunchee.fx.core.components.profile.configuration.ProfileConfiguration configuration);

  @Nullable
  public com.dalnenia.nunchee.fx.core.components.profile.configuration.ProfileConfiguration getConfiguration() {
    return mConfiguration;
  }
}
