/*
 * Supplies ScannerPresenter instances for injection; each get() creates a new presenter around a
 * view freshly taken from the provider, so callers get no shared instance.
 */
package com.solvero.tracer.ui.activity.presenter;

import com.solvero.tracer.ui.activity.view.IScanner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScannerPresenter_Factory implements Factory<ScannerPresenter> {

    private final Provider<IScanner.View> mViewProvider;

    public ScannerPresenter_Factory(Provider<IScanner.View> mViewProvider) {
        // Takes effect only when Java assertions are enabled.
        assert mViewProvider != null;
        this.mViewProvider = mViewProvider;
    }

    @Override
    public ScannerPresenter get() {
        return new ScannerPresenter(mViewProvider.get());
    }

    public static Factory<ScannerPresenter> create(Provider<IScanner.View> mViewProvider) {
        return new ScannerPresenter_Factory(mViewProvider);
    }

}
