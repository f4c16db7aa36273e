/*
 * Builds OrdersRecordViewModel objects for Dagger from three providers: an orders use case, a
 * UserProfile repository and an RxScheduler. Each call to get asks every provider for a value and
 * passes them to the constructor, so each call returns a new view model. newInstance performs the
 * same construction directly from ready values without providers.
 */
package com.dalnenia.nunchee.fx.commerce.fragments.orders;

import com.dalnenia.nunchee.fx.commerce.usecase.GetOrdersUseCase;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile;
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;
import com.dalnenia.nunchee.fx.core.repository.FxRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrdersRecordViewModel_Factory implements Factory<OrdersRecordViewModel> {
  private final Provider<GetOrdersUseCase> getOrdersUseCaseProvider;

  private final Provider<FxRepository<UserProfile>> userProfileRepositoryProvider;

  private final Provider<RxScheduler> schedulerProvider;

  public OrdersRecordViewModel_Factory(Provider<GetOrdersUseCase> getOrdersUseCaseProvider,
      Provider<FxRepository<UserProfile>> userProfileRepositoryProvider,
      Provider<RxScheduler> schedulerProvider) {
    this.getOrdersUseCaseProvider = getOrdersUseCaseProvider;
    this.userProfileRepositoryProvider = userProfileRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public OrdersRecordViewModel get() {
    // Argument order must match the OrdersRecordViewModel constructor: use case, then profile
    // repository, then scheduler.
    return new OrdersRecordViewModel(getOrdersUseCaseProvider.get(), userProfileRepositoryProvider.get(), schedulerProvider.get());
  }

  public static OrdersRecordViewModel_Factory create(
      Provider<GetOrdersUseCase> getOrdersUseCaseProvider,
      Provider<FxRepository<UserProfile>> userProfileRepositoryProvider,
      Provider<RxScheduler> schedulerProvider) {
    return new OrdersRecordViewModel_Factory(getOrdersUseCaseProvider, userProfileRepositoryProvider, schedulerProvider);
  }

  public static OrdersRecordViewModel newInstance(GetOrdersUseCase getOrdersUseCase,
      FxRepository<UserProfile> userProfileRepository, RxScheduler scheduler) {
    return new OrdersRecordViewModel(getOrdersUseCase, userProfileRepository, scheduler);
  }
}
