/*
 * Builds a new GetContentDetailsUseCase on each get call, taking the OttAPI from its provider at
 * that moment rather than when the factory is created. The static newInstance skips the provider
 * for callers that already hold an OttAPI.
 */
package com.dalnenia.nunchee.fx.ott.components.common.content.usecase;

import com.dalnenia.nunchee.fx.core.remote.api.OttAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetContentDetailsUseCase_Factory implements Factory<GetContentDetailsUseCase> {
  private final Provider<OttAPI> ottAPIProvider;

  public GetContentDetailsUseCase_Factory(Provider<OttAPI> ottAPIProvider) {
    this.ottAPIProvider = ottAPIProvider;
  }

  @Override
  public GetContentDetailsUseCase get() {
    return newInstance(ottAPIProvider.get());
  }

  public static GetContentDetailsUseCase_Factory create(Provider<OttAPI> ottAPIProvider) {
    return new GetContentDetailsUseCase_Factory(ottAPIProvider);
  }

  public static GetContentDetailsUseCase newInstance(OttAPI ottAPI) {
    return new GetContentDetailsUseCase(ottAPI);
  }
}
