/*
 * Holds the extended Mifare screen's view and provides it as IMifareEx.View within the activity
 * scope, for MifareExPresenter to receive through injection.
 */
package com.solvero.tracer.ui.activity.module;

import com.solvero.tracer.ui.activity.ActivityScope;
import com.solvero.tracer.ui.activity.view.IMifareEx;

import dagger.Provides;

@dagger.Module
public class MifareExPresenterModule {
    private final IMifareEx.View mView;

    public MifareExPresenterModule(IMifareEx.View view) {
        this.mView = view;
    }

    @ActivityScope
    @Provides
    public IMifareEx.View provideMifareExView() {
        return mView;
    }
}
