package com.dalnenia.nunchee.fx.core.usecase.sports;

import com.dalnenia.nunchee.fx.core.remote.api.SportsAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger Factory for TournamentsUseCase. It stores a Provider<SportsAPI>, and get() resolves that
 * provider on each call to build a new use case. create wraps a provider in a factory, and
 * newInstance builds directly from a resolved SportsAPI.
 */
public final class TournamentsUseCase_Factory implements Factory<TournamentsUseCase> {
  private final Provider<SportsAPI> sportsAPIProvider;

  public TournamentsUseCase_Factory(Provider<SportsAPI> sportsAPIProvider) {
    this.sportsAPIProvider = sportsAPIProvider;
  }

  @Override
  public TournamentsUseCase get() {
    return new TournamentsUseCase(sportsAPIProvider.get());
  }

  public static TournamentsUseCase_Factory create(Provider<SportsAPI> sportsAPIProvider) {
    return new TournamentsUseCase_Factory(sportsAPIProvider);
  }

  public static TournamentsUseCase newInstance(SportsAPI sportsAPI) {
    return new TournamentsUseCase(sportsAPI);
  }
}
