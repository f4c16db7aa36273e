/*
 * Dagger module that generates an Android injector for CarrierBillingFragment, so the fragment
 * gets its dependencies under the per-fragment scope.
 */
package com.dalnenia.fx_android_carrier_billing.di

import com.dalnenia.fx_android_carrier_billing.Fragments.CarrierBillingFragment
import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class CarrierBillingBindingModule {

    @PerFragment
    @ContributesAndroidInjector
    abstract fun contributeCarrierBillingFragment(): CarrierBillingFragment
}
