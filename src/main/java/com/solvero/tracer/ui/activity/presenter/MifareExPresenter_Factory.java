/*
 * Makes a new MifareExPresenter on each get() call, using the view that the injected provider
 * returns.
 */
package com.solvero.tracer.ui.activity.presenter;

import com.solvero.tracer.ui.activity.view.IMifareEx;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MifareExPresenter_Factory implements Factory<MifareExPresenter> {
  private final Provider<IMifareEx.View> mViewProvider;

  public MifareExPresenter_Factory(Provider<IMifareEx.View> mViewProvider) {
    // Evaluated only when JVM assertions are enabled.
    assert mViewProvider != null;
    this.mViewProvider = mViewProvider;
  }

  @Override public MifareExPresenter get() {
    // Nothing is cached, so every call returns a separate presenter.
    return new MifareExPresenter(mViewProvider.get());
  }

  /**
   * Static helper that wraps the view provider.
   */
  public static Factory<MifareExPresenter> create(Provider<IMifareEx.View> mViewProvider) {
    return new MifareExPresenter_Factory(mViewProvider);
  }
}
