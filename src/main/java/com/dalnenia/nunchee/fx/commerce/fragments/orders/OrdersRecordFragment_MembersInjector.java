/*
 * Sets the globalViewModelFactory field of an OrdersRecordFragment from a Dagger provider. create
 * only wraps the provider. On each call, injectMembers pulls a factory from it and writes it
 * through the static setter, which assigns the field directly and so needs package access to it.
 */
package com.dalnenia.nunchee.fx.commerce.fragments.orders;

import com.dalnenia.nunchee.fx.core.viewmodel.GlobalViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrdersRecordFragment_MembersInjector implements MembersInjector<OrdersRecordFragment> {
  private final Provider<GlobalViewModelFactory> globalViewModelFactoryProvider;

  public OrdersRecordFragment_MembersInjector(
      Provider<GlobalViewModelFactory> globalViewModelFactoryProvider) {
    this.globalViewModelFactoryProvider = globalViewModelFactoryProvider;
  }

  public static MembersInjector<OrdersRecordFragment> create(
      Provider<GlobalViewModelFactory> globalViewModelFactoryProvider) {
    return new OrdersRecordFragment_MembersInjector(globalViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OrdersRecordFragment instance) {
    // Each injection asks the provider again, so sharing across fragments depends on its binding.
    injectGlobalViewModelFactory(instance, globalViewModelFactoryProvider.get());
  }

  public static void injectGlobalViewModelFactory(OrdersRecordFragment instance,
      GlobalViewModelFactory globalViewModelFactory) {
    instance.globalViewModelFactory = globalViewModelFactory;
  }
}
