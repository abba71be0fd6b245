/*
 * Makes a new CodeInfoPresenter on each get() call, using the view that the injected provider
 * returns.
 */
package com.solvero.tracer.ui.activity.presenter;

import com.solvero.tracer.ui.activity.view.ICodeInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CodeInfoPresenter_Factory implements Factory<CodeInfoPresenter> {
  private final Provider<ICodeInfo.View> mViewProvider;

  public CodeInfoPresenter_Factory(Provider<ICodeInfo.View> mViewProvider) {
    // Evaluated only when JVM assertions are on.
    assert mViewProvider != null;
    this.mViewProvider = mViewProvider;
  }

  @Override public CodeInfoPresenter get() {
    // No instance is cached, so every call builds a separate presenter.
    return new CodeInfoPresenter(mViewProvider.get());
  }

  /**
   * Static helper that wraps the view provider.
   */
  public static Factory<CodeInfoPresenter> create(Provider<ICodeInfo.View> mViewProvider) {
    return new CodeInfoPresenter_Factory(mViewProvider);
  }
}
