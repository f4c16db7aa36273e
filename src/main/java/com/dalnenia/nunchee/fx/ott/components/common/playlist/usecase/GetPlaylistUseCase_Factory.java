/*
 * Builds a GetPlaylistUseCase from three providers: a user profile repository, the OttAPI and a
 * paginated playlist mapper. Each get call asks every provider for a value, in that order, and
 * passes the three values to the constructor. How long each dependency lives is therefore decided
 * by its provider, not by this factory. The type parameters V and T pass unchanged from the mapper
 * to the use case it builds.
 */
package com.dalnenia.nunchee.fx.ott.components.common.playlist.usecase;

import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile;
import com.dalnenia.nunchee.fx.core.remote.api.OttAPI;
import com.dalnenia.nunchee.fx.core.repository.FxRepository;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models.PaginatedPlaylistData;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * T must be a PaginatedPlaylistData of V, so one factory only builds use cases whose mapper
 * produces that same pair of types.
 */
public final class GetPlaylistUseCase_Factory<V, T extends PaginatedPlaylistData<V>> implements Factory<GetPlaylistUseCase<V, T>> {
  private final Provider<FxRepository<UserProfile>> userProfileRepositoryProvider;

  private final Provider<OttAPI> ottApiProvider;

  private final Provider<PaginatedPlaylistMapper<V, T>> paginatedPlaylistMapperProvider;

  public GetPlaylistUseCase_Factory(Provider<FxRepository<UserProfile>> userProfileRepositoryProvider,
      Provider<OttAPI> ottApiProvider,
      Provider<PaginatedPlaylistMapper<V, T>> paginatedPlaylistMapperProvider) {
    this.userProfileRepositoryProvider = userProfileRepositoryProvider;
    this.ottApiProvider = ottApiProvider;
    this.paginatedPlaylistMapperProvider = paginatedPlaylistMapperProvider;
  }

  @Override
  public GetPlaylistUseCase<V, T> get() {
    return newInstance(userProfileRepositoryProvider.get(), ottApiProvider.get(), paginatedPlaylistMapperProvider.get());
  }

  public static <V, T extends PaginatedPlaylistData<V>> GetPlaylistUseCase_Factory<V, T> create(Provider<FxRepository<UserProfile>> userProfileRepositoryProvider,
      Provider<OttAPI> ottApiProvider,
      Provider<PaginatedPlaylistMapper<V, T>> paginatedPlaylistMapperProvider) {
    return new GetPlaylistUseCase_Factory<>(userProfileRepositoryProvider, ottApiProvider, paginatedPlaylistMapperProvider);
  }

  /**
   * Use this static path when all three dependencies are already in hand; it does no provider
   * lookups.
   */
  public static <V, T extends PaginatedPlaylistData<V>> GetPlaylistUseCase<V, T> newInstance(FxRepository<UserProfile> userProfileRepository, OttAPI ottApi, PaginatedPlaylistMapper<V, T> paginatedPlaylistMapper) {
    return new GetPlaylistUseCase<>(userProfileRepository, ottApi, paginatedPlaylistMapper);
  }
}
