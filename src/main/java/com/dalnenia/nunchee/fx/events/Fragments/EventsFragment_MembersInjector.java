/*
 * Fills the tournamentsUseCase and scheduler fields of an EventsFragment from two Providers.
 * create builds the injector, and injectMembers takes one value from each Provider and hands it to
 * the matching static setter. Each setter writes the field directly, so those fields must be
 * visible from this package.
 */
package com.dalnenia.nunchee.fx.events.Fragments;

import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;
import com.dalnenia.nunchee.fx.core.usecase.sports.TournamentsUseCase;

import dagger.MembersInjector;

public final class EventsFragment_MembersInjector implements MembersInjector<EventsFragment> {
  private final javax.inject.Provider<TournamentsUseCase> tournamentsUseCaseProvider;

  private final javax.inject.Provider<RxScheduler> schedulerProvider;

  public EventsFragment_MembersInjector(
      javax.inject.Provider<TournamentsUseCase> tournamentsUseCaseProvider,
      javax.inject.Provider<RxScheduler> schedulerProvider) {
    this.tournamentsUseCaseProvider = tournamentsUseCaseProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<EventsFragment> create(
      javax.inject.Provider<TournamentsUseCase> tournamentsUseCaseProvider,
      javax.inject.Provider<RxScheduler> schedulerProvider) {
    return new EventsFragment_MembersInjector(tournamentsUseCaseProvider, schedulerProvider);
  }

  @Override
  public void injectMembers(EventsFragment instance) {
    // Each call asks the Provider again, and the use case is set before the scheduler, so code
    // that needs both must run after injectMembers returns.
    injectTournamentsUseCase(instance, tournamentsUseCaseProvider.get());
    injectScheduler(instance, schedulerProvider.get());
  }

  public static void injectTournamentsUseCase(
      EventsFragment instance, TournamentsUseCase tournamentsUseCase) {
    instance.tournamentsUseCase = tournamentsUseCase;
  }

  public static void injectScheduler(EventsFragment instance, RxScheduler scheduler) {
    instance.scheduler = scheduler;
  }
}
