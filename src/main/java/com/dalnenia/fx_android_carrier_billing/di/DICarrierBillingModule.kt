/*
 * Entry module that declares no providers and only includes the fragment binding module.
 */
package com.dalnenia.fx_android_carrier_billing.di

import dagger.Module

@Module(includes = [CarrierBillingBindingModule::class])
class DICarrierBillingModule {

}
