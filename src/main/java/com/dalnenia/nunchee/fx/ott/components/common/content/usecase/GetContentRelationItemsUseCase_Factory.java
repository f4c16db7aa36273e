/*
 * Creates a fresh GetContentRelationItemsUseCase for every get call. The create method only wraps
 * the provider, and no OttAPI is fetched until get runs. Callers that already have an OttAPI can
 * call newInstance and skip the provider lookup.
 */
package com.dalnenia.nunchee.fx.ott.components.common.content.usecase;

import com.dalnenia.nunchee.fx.core.remote.api.OttAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetContentRelationItemsUseCase_Factory implements Factory<GetContentRelationItemsUseCase> {
  private final Provider<OttAPI> ottAPIProvider;

  public GetContentRelationItemsUseCase_Factory(Provider<OttAPI> ottAPIProvider) {
    this.ottAPIProvider = ottAPIProvider;
  }

  @Override
  public GetContentRelationItemsUseCase get() {
    return newInstance(ottAPIProvider.get());
  }

  public static GetContentRelationItemsUseCase_Factory create(Provider<OttAPI> ottAPIProvider) {
    return new GetContentRelationItemsUseCase_Factory(ottAPIProvider);
  }

  public static GetContentRelationItemsUseCase newInstance(OttAPI ottAPI) {
    return new GetContentRelationItemsUseCase(ottAPI);
  }
}
