/*
 * Dagger module that lets dagger.android inject CarrierBillingFragment. It binds the fragment's
 * subcomponent factory into the multibound map of injector factories, keyed by the fragment class.
 * The subcomponent carries PerFragment scope, so scoped bindings live once per injected fragment.
 */
package com.dalnenia.fx_android_carrier_billing.di;

import com.dalnenia.fx_android_carrier_billing.Fragments.CarrierBillingFragment;
import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = CarrierBillingBindingModule_ContributeCarrierBillingFragment.CarrierBillingFragmentSubcomponent.class)
public abstract class CarrierBillingBindingModule_ContributeCarrierBillingFragment {
  /**
   * Private constructor, because the module is used only through its abstract binding and is never
   * instantiated.
   */
  private CarrierBillingBindingModule_ContributeCarrierBillingFragment() {}

  /**
   * The ClassKey is the lookup key at injection time, so the fragment class must match exactly for
   * its injector to be found.
   */
  @Binds
  @IntoMap
  @ClassKey(CarrierBillingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CarrierBillingFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface CarrierBillingFragmentSubcomponent extends AndroidInjector<CarrierBillingFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CarrierBillingFragment> {}
  }
}
