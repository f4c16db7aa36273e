/*
 * Supplies a RegisterComponentFragment with its two use cases by writing them directly into its
 * fields. injectMembers pulls one value from each provider and passes it to a static helper, which
 * assigns the field. Because these are plain field writes, the fragment's two fields must be
 * non-private and in this package, and they stay unset until injectMembers has run on that
 * instance.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.View;

import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.usecase.GetFacebookRegisterDataUseCase;
import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.usecase.ProviderRegisterUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterComponentFragment_MembersInjector implements MembersInjector<RegisterComponentFragment> {
  private final Provider<ProviderRegisterUseCase> providerRegisterUseCaseProvider;

  private final Provider<GetFacebookRegisterDataUseCase> getFacebookRegisterDataUseCaseProvider;

  public RegisterComponentFragment_MembersInjector(
      Provider<ProviderRegisterUseCase> providerRegisterUseCaseProvider,
      Provider<GetFacebookRegisterDataUseCase> getFacebookRegisterDataUseCaseProvider) {
    this.providerRegisterUseCaseProvider = providerRegisterUseCaseProvider;
    this.getFacebookRegisterDataUseCaseProvider = getFacebookRegisterDataUseCaseProvider;
  }

  public static MembersInjector<RegisterComponentFragment> create(
      Provider<ProviderRegisterUseCase> providerRegisterUseCaseProvider,
      Provider<GetFacebookRegisterDataUseCase> getFacebookRegisterDataUseCaseProvider) {
    return new RegisterComponentFragment_MembersInjector(providerRegisterUseCaseProvider, getFacebookRegisterDataUseCaseProvider);
  }

  @Override
  public void injectMembers(RegisterComponentFragment instance) {
    // Each call takes fresh values from the providers, so injecting the same fragment twice
    // replaces both fields with whatever the providers return at that point.
    injectProviderRegisterUseCase(instance, providerRegisterUseCaseProvider.get());
    injectGetFacebookRegisterDataUseCase(instance, getFacebookRegisterDataUseCaseProvider.get());
  }

  public static void injectProviderRegisterUseCase(RegisterComponentFragment instance,
      ProviderRegisterUseCase providerRegisterUseCase) {
    // This direct write needs the field to be visible from this package; the static form lets
    // callers inject a single dependency without a provider.
    instance.providerRegisterUseCase = providerRegisterUseCase;
  }

  public static void injectGetFacebookRegisterDataUseCase(RegisterComponentFragment instance,
      GetFacebookRegisterDataUseCase getFacebookRegisterDataUseCase) {
    instance.getFacebookRegisterDataUseCase = getFacebookRegisterDataUseCase;
  }
}
