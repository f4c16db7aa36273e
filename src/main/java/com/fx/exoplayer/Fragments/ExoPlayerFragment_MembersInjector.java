/*
 * Supplies ExoPlayerFragment with its presenter through Dagger's MembersInjector: injectMembers
 * takes one presenter from the provider per call and assigns it straight to the package-private
 * mPresenter field, so this class must stay in the fragment's package.
 */
package com.fx.exoplayer.Fragments;

import com.fx.exoplayer.Presenter.ExoPlayerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExoPlayerFragment_MembersInjector implements MembersInjector<ExoPlayerFragment> {
  private final Provider<ExoPlayerPresenter> mPresenterProvider;

  public ExoPlayerFragment_MembersInjector(Provider<ExoPlayerPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ExoPlayerFragment> create(
      Provider<ExoPlayerPresenter> mPresenterProvider) {
    return new ExoPlayerFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ExoPlayerFragment instance) {
    // Must run before onCreateView, which uses mPresenter without a null check.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(ExoPlayerFragment instance, ExoPlayerPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
