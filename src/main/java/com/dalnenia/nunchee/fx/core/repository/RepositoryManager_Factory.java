/*
 * Builds RepositoryManager objects from a set of FxRepository instances. The set is resolved
 * through its Provider only when get() runs, and newInstance() accepts a set that is already in
 * hand.
 */
package com.dalnenia.nunchee.fx.core.repository;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class RepositoryManager_Factory implements Factory<RepositoryManager> {
  /**
   * The wildcard element type lets repositories with different type arguments be passed together
   * in one set.
   */
  private final Provider<Set<FxRepository<?>>> repositoriesProvider;

  public RepositoryManager_Factory(Provider<Set<FxRepository<?>>> repositoriesProvider) {
    this.repositoriesProvider = repositoriesProvider;
  }

  @Override
  public RepositoryManager get() {
    return new RepositoryManager(repositoriesProvider.get());
  }

  public static RepositoryManager_Factory create(
      Provider<Set<FxRepository<?>>> repositoriesProvider) {
    return new RepositoryManager_Factory(repositoriesProvider);
  }

  public static RepositoryManager newInstance(Set<FxRepository<?>> repositories) {
    return new RepositoryManager(repositories);
  }
}
