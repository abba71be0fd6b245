/*
 * Holds the scanner screen's view and provides it as IScanner.View within the activity scope, so
 * it can be injected where that interface is needed.
 */
package com.solvero.tracer.ui.activity.module;

import com.solvero.tracer.ui.activity.ActivityScope;
import com.solvero.tracer.ui.activity.view.IScanner;

import dagger.Provides;

@dagger.Module
public class ScannerModule {
    private IScanner.View mView;

    public ScannerModule(IScanner.View view) {
        this.mView = view;
    }

    @ActivityScope
    @Provides
    public IScanner.View provideScannerView() {
        return mView;
    }
}
