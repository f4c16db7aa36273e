/*
 * Registers how OrdersRecordFragment gets injected through dagger.android. The module declares a
 * fragment-scoped subcomponent and binds that subcomponent's factory into the multibound injector
 * map under OrdersRecordFragment.class. When the fragment asks to be injected, the map lookup by
 * its class finds this factory, which builds the subcomponent that fills the fragment's fields.
 */
package com.dalnenia.nunchee.fx.commerce.di;

import com.dalnenia.nunchee.fx.commerce.fragments.orders.OrdersRecordFragment;
import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = CommerceBindingModule_ProvideOrdersRecordFragment$fxcommerce_release.OrdersRecordFragmentSubcomponent.class
)
public abstract class CommerceBindingModule_ProvideOrdersRecordFragment$fxcommerce_release {
  private CommerceBindingModule_ProvideOrdersRecordFragment$fxcommerce_release() {}

  /**
   * The factory is the map value for the OrdersRecordFragment.class key, and only one binding per
   * key may exist in the graph.
   */
  @Binds
  @IntoMap
  @ClassKey(OrdersRecordFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OrdersRecordFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface OrdersRecordFragmentSubcomponent extends AndroidInjector<OrdersRecordFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OrdersRecordFragment> {}
  }
}
