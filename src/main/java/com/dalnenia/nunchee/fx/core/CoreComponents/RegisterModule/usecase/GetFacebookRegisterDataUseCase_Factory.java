/*
 * Dagger factory that supplies GetFacebookRegisterDataUseCase instances: get() pulls a
 * FacebookGraph from the injected provider and wraps it in a new use case on each call, with
 * nothing cached. create() builds the factory itself, and newInstance() builds a use case directly
 * from a FacebookGraph that is already in hand.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.usecase;

import com.dalnenia.nunchee.fx.core.remote.api.facebook.FacebookGraph;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetFacebookRegisterDataUseCase_Factory
    implements Factory<GetFacebookRegisterDataUseCase> {
  private final Provider<FacebookGraph> facebookGraphRequesterProvider;

  public GetFacebookRegisterDataUseCase_Factory(
      Provider<FacebookGraph> facebookGraphRequesterProvider) {
    this.facebookGraphRequesterProvider = facebookGraphRequesterProvider;
  }

  @Override
  public GetFacebookRegisterDataUseCase get() {
    // A new use case is built on every call, each with whatever FacebookGraph the provider hands
    // out at that moment.
    return new GetFacebookRegisterDataUseCase(facebookGraphRequesterProvider.get());
  }

  public static GetFacebookRegisterDataUseCase_Factory create(
      Provider<FacebookGraph> facebookGraphRequesterProvider) {
    return new GetFacebookRegisterDataUseCase_Factory(facebookGraphRequesterProvider);
  }

  public static GetFacebookRegisterDataUseCase newInstance(
      FacebookGraph facebookGraphRequester) {
    return new GetFacebookRegisterDataUseCase(facebookGraphRequester);
  }
}
