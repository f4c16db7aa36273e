package com.fx.architecture.mvp;

/**
 * A Base Interfaces MvpView.
  */
public interface MvpView {
}
