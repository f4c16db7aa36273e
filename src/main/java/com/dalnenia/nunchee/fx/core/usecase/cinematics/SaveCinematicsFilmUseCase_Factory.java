package com.dalnenia.nunchee.fx.core.usecase.cinematics;

import dagger.internal.Factory;

/**
 * Dagger Factory for SaveCinematicsFilmUseCase, which has no dependencies. create always returns
 * the single static INSTANCE, while get() and newInstance return a new use case each time.
 */
public final class SaveCinematicsFilmUseCase_Factory implements Factory<SaveCinematicsFilmUseCase> {
  private static final SaveCinematicsFilmUseCase_Factory INSTANCE = new SaveCinematicsFilmUseCase_Factory();

  @Override
  public SaveCinematicsFilmUseCase get() {
    return new SaveCinematicsFilmUseCase();
  }

  public static SaveCinematicsFilmUseCase_Factory create() {
    return INSTANCE;
  }

  public static SaveCinematicsFilmUseCase newInstance() {
    return new SaveCinematicsFilmUseCase();
  }
}
