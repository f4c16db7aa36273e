package com.fx.architecture.mvp;

/**
 * A Base Interfaces Presenter.
 */
public interface Presenter<V extends MvpView> {

    /**
     * Bind the view; pair each call with detachView on teardown.
     */
    void attachView(V view);

    void detachView();

}
