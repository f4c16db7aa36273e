/*
 * Gathers four repositories into one Set of FxRepository values. On each get it resolves them from
 * their providers in this order: user options, user data, user profile and payment profile. It
 * passes them to the module's provideRepositories, which builds the set. The result is checked for
 * null before it is returned, and its contents and size are left to the module method. The four
 * input types match those of the single-repository factories in this package.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.PaymentProfile;
import com.dalnenia.nunchee.fx.core.database.Models.FXUserOptions;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile;
import com.dalnenia.nunchee.fx.core.repository.FxRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

/**
 * The wildcard element type lets repositories of different model types share one set.
 */
public final class RepositoryModule_ProvideRepositoriesFactory
    implements Factory<Set<FxRepository<?>>> {
  private final RepositoryModule module;

  private final Provider<FxRepository<FXUserOptions>> userOptionsRepositoryProvider;

  private final Provider<FxRepository<UserData>> userDataRepositoryProvider;

  private final Provider<FxRepository<UserProfile>> userProfileRepositoryProvider;

  private final Provider<FxRepository<PaymentProfile>> paymentProfileRepositoryProvider;

  public RepositoryModule_ProvideRepositoriesFactory(
      RepositoryModule module,
      Provider<FxRepository<FXUserOptions>> userOptionsRepositoryProvider,
      Provider<FxRepository<UserData>> userDataRepositoryProvider,
      Provider<FxRepository<UserProfile>> userProfileRepositoryProvider,
      Provider<FxRepository<PaymentProfile>> paymentProfileRepositoryProvider) {
    this.module = module;
    this.userOptionsRepositoryProvider = userOptionsRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.userProfileRepositoryProvider = userProfileRepositoryProvider;
    this.paymentProfileRepositoryProvider = paymentProfileRepositoryProvider;
  }

  /**
   * All four providers are called on every get, so one call can create up to four repositories,
   * depending on how those providers are scoped.
   */
  @Override
  public Set<FxRepository<?>> get() {
    return provideRepositories(
        module,
        userOptionsRepositoryProvider.get(),
        userDataRepositoryProvider.get(),
        userProfileRepositoryProvider.get(),
        paymentProfileRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideRepositoriesFactory create(
      RepositoryModule module,
      Provider<FxRepository<FXUserOptions>> userOptionsRepositoryProvider,
      Provider<FxRepository<UserData>> userDataRepositoryProvider,
      Provider<FxRepository<UserProfile>> userProfileRepositoryProvider,
      Provider<FxRepository<PaymentProfile>> paymentProfileRepositoryProvider) {
    return new RepositoryModule_ProvideRepositoriesFactory(
        module,
        userOptionsRepositoryProvider,
        userDataRepositoryProvider,
        userProfileRepositoryProvider,
        paymentProfileRepositoryProvider);
  }

  /**
   * Parameter order must match the module method; the four repository types differ, so a
   * misordered call fails to compile. Only the set itself is checked for null, not its elements.
   */
  public static Set<FxRepository<?>> provideRepositories(
      RepositoryModule instance,
      FxRepository<FXUserOptions> userOptionsRepository,
      FxRepository<UserData> userDataRepository,
      FxRepository<UserProfile> userProfileRepository,
      FxRepository<PaymentProfile> paymentProfileRepository) {
    return Preconditions.checkNotNull(
        instance.provideRepositories(
            userOptionsRepository,
            userDataRepository,
            userProfileRepository,
            paymentProfileRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
