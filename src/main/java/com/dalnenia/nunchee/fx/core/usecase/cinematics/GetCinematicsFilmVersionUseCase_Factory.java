package com.dalnenia.nunchee.fx.core.usecase.cinematics;

import dagger.internal.Factory;

/**
 * Dagger Factory for GetCinematicsFilmVersionUseCase, which has no dependencies. Because of this,
 * create hands out one shared factory, yet get() and newInstance still build a new use case on
 * each call.
 */
public final class GetCinematicsFilmVersionUseCase_Factory implements Factory<GetCinematicsFilmVersionUseCase> {
  private static final GetCinematicsFilmVersionUseCase_Factory INSTANCE = new GetCinematicsFilmVersionUseCase_Factory();

  @Override
  public GetCinematicsFilmVersionUseCase get() {
    return new GetCinematicsFilmVersionUseCase();
  }

  public static GetCinematicsFilmVersionUseCase_Factory create() {
    return INSTANCE;
  }

  public static GetCinematicsFilmVersionUseCase newInstance() {
    return new GetCinematicsFilmVersionUseCase();
  }
}
