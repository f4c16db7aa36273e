/*
 * Dagger factory that builds a GetOrdersUseCase from a CommerceAPI provider. Instances come either
 * from get() on a factory made by create, or directly through newInstance with a ready API.
 */
package com.dalnenia.nunchee.fx.commerce.usecase;

import com.dalnenia.nunchee.fx.commerce.api.CommerceAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetOrdersUseCase_Factory implements Factory<GetOrdersUseCase> {
  private final Provider<CommerceAPI> commerceAPIProvider;

  public GetOrdersUseCase_Factory(Provider<CommerceAPI> commerceAPIProvider) {
    this.commerceAPIProvider = commerceAPIProvider;
  }

  @Override
  public GetOrdersUseCase get() {
    // Each call asks the provider for the API at that moment and returns a fresh use case.
    return new GetOrdersUseCase(commerceAPIProvider.get());
  }

  public static GetOrdersUseCase_Factory create(Provider<CommerceAPI> commerceAPIProvider) {
    return new GetOrdersUseCase_Factory(commerceAPIProvider);
  }

  public static GetOrdersUseCase newInstance(CommerceAPI commerceAPI) {
    return new GetOrdersUseCase(commerceAPI);
  }
}
