/*
 * Supplies the FxRepository for PaymentProfile, built from SharedPreferences. Each get reads the
 * preferences from its provider, passes them to the module's providePaymentProfileRepository and
 * then checks the result for null.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import android.content.SharedPreferences;

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.PaymentProfile;
import com.dalnenia.nunchee.fx.core.repository.FxRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidePaymentProfileRepositoryFactory
    implements Factory<FxRepository<PaymentProfile>> {
  private final RepositoryModule module;

  /**
   * Preferences are looked up on every get call, so which instance is used depends on how this
   * provider is bound.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  public RepositoryModule_ProvidePaymentProfileRepositoryFactory(
      RepositoryModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FxRepository<PaymentProfile> get() {
    return providePaymentProfileRepository(module, preferencesProvider.get());
  }

  public static RepositoryModule_ProvidePaymentProfileRepositoryFactory create(
      RepositoryModule module, Provider<SharedPreferences> preferencesProvider) {
    return new RepositoryModule_ProvidePaymentProfileRepositoryFactory(
        module, preferencesProvider);
  }

  /**
   * Lets a caller that already holds SharedPreferences build the repository directly; a null
   * result throws NullPointerException with the message below.
   */
  public static FxRepository<PaymentProfile> providePaymentProfileRepository(
      RepositoryModule instance, SharedPreferences preferences) {
    return Preconditions.checkNotNull(
        instance.providePaymentProfileRepository(preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
