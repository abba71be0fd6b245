/*
 * Holds the Mifare screen's view and provides it as IMifare.View within the activity scope, so
 * classes that ask for that interface get this instance.
 */
package com.solvero.tracer.ui.activity.module;

import com.solvero.tracer.ui.activity.ActivityScope;
import com.solvero.tracer.ui.activity.view.IMifare;

import dagger.Provides;

@dagger.Module
public class MifarePresenterModule {
    private final IMifare.View mView;

    public MifarePresenterModule(IMifare.View view) {
        this.mView = view;
    }

    @ActivityScope
    @Provides
    public IMifare.View provideMifareView() {
        return mView;
    }
}
