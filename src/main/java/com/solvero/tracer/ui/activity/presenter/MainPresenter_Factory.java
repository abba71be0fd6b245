/*
 * Makes a new MainPresenter on each get() call, using the view that the injected provider returns.
 */
package com.solvero.tracer.ui.activity.presenter;

import com.solvero.tracer.ui.activity.view.IMain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<IMain.View> mViewProvider;

  public MainPresenter_Factory(Provider<IMain.View> mViewProvider) {
    // Evaluated only when JVM assertions are on.
    assert mViewProvider != null;
    this.mViewProvider = mViewProvider;
  }

  @Override public MainPresenter get() {
    // Nothing is cached, so every call returns a separate presenter.
    return new MainPresenter(mViewProvider.get());
  }

  public static Factory<MainPresenter> create(Provider<IMain.View> mViewProvider) {
    return new MainPresenter_Factory(mViewProvider);
  }
}
