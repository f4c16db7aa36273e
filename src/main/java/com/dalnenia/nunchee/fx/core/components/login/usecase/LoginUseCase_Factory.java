/*
 * Builds LoginUseCase objects for Dagger from six providers: an UpdateUserDataUseCase, the app
 * configuration, the auth API, repositories for FXUserOptions and PaymentProfile, and security
 * properties. get resolves all six and passes them to the LoginUseCase constructor in a fixed
 * order. newInstance does the same with values already resolved, and create is a static way to
 * build the factory.
 */
package com.dalnenia.nunchee.fx.core.components.login.usecase;

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.PaymentProfile;
import com.dalnenia.nunchee.fx.core.database.Models.FXUserOptions;
import com.dalnenia.nunchee.fx.core.di.AppConfiguration;
import com.dalnenia.nunchee.fx.core.remote.api.AuthAPI;
import com.dalnenia.nunchee.fx.core.remote.client.interceptor.security.SecurityProperties;
import com.dalnenia.nunchee.fx.core.repository.FxRepository;
import com.dalnenia.nunchee.fx.core.usecase.user.UpdateUserDataUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds only providers, so the factory itself is cheap to build. All dependency work happens in
 * get.
 */
public final class LoginUseCase_Factory implements Factory<LoginUseCase> {
  private final Provider<UpdateUserDataUseCase> updateUserDataUseCaseProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<AuthAPI> authAPIProvider;

  /**
   * The two repository providers are typed by element, FXUserOptions and PaymentProfile. Dagger
   * keeps them as separate bindings even though both are FxRepository.
   */
  private final Provider<FxRepository<FXUserOptions>> userOptionsRepositoryProvider;

  private final Provider<FxRepository<PaymentProfile>> paymentProfileRepositoryProvider;

  private final Provider<SecurityProperties> securityPropertiesProvider;

  public LoginUseCase_Factory(
      Provider<UpdateUserDataUseCase> updateUserDataUseCaseProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<AuthAPI> authAPIProvider,
      Provider<FxRepository<FXUserOptions>> userOptionsRepositoryProvider,
      Provider<FxRepository<PaymentProfile>> paymentProfileRepositoryProvider,
      Provider<SecurityProperties> securityPropertiesProvider) {
    // The constructor only stores references, and no provider is called here.
    this.updateUserDataUseCaseProvider = updateUserDataUseCaseProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.authAPIProvider = authAPIProvider;
    this.userOptionsRepositoryProvider = userOptionsRepositoryProvider;
    this.paymentProfileRepositoryProvider = paymentProfileRepositoryProvider;
    this.securityPropertiesProvider = securityPropertiesProvider;
  }

  /**
   * Each call resolves all six providers in the order listed and returns a new LoginUseCase. If
   * any provider throws, no use case is built. Dependencies resolved before the failure may
   * already have been created.
   */
  @Override
  public LoginUseCase get() {
    // The argument order must match the LoginUseCase constructor exactly. The two FxRepository
    // arguments differ only in their type parameter, so swapping them would fail to compile.
    return new LoginUseCase(
        updateUserDataUseCaseProvider.get(),
        appConfigurationProvider.get(),
        authAPIProvider.get(),
        userOptionsRepositoryProvider.get(),
        paymentProfileRepositoryProvider.get(),
        securityPropertiesProvider.get());
  }

  /**
   * Equivalent to the constructor, with the same parameter order.
   */
  public static LoginUseCase_Factory create(
      Provider<UpdateUserDataUseCase> updateUserDataUseCaseProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<AuthAPI> authAPIProvider,
      Provider<FxRepository<FXUserOptions>> userOptionsRepositoryProvider,
      Provider<FxRepository<PaymentProfile>> paymentProfileRepositoryProvider,
      Provider<SecurityProperties> securityPropertiesProvider) {
    return new LoginUseCase_Factory(
        updateUserDataUseCaseProvider,
        appConfigurationProvider,
        authAPIProvider,
        userOptionsRepositoryProvider,
        paymentProfileRepositoryProvider,
        securityPropertiesProvider);
  }

  /**
   * Constructs the use case from caller-supplied values, with no provider lookup. Argument order
   * is identical to get.
   */
  public static LoginUseCase newInstance(
      UpdateUserDataUseCase updateUserDataUseCase,
      AppConfiguration appConfiguration,
      AuthAPI authAPI,
      FxRepository<FXUserOptions> userOptionsRepository,
      FxRepository<PaymentProfile> paymentProfileRepository,
      SecurityProperties securityProperties) {
    return new LoginUseCase(
        updateUserDataUseCase,
        appConfiguration,
        authAPI,
        userOptionsRepository,
        paymentProfileRepository,
        securityProperties);
  }
}
