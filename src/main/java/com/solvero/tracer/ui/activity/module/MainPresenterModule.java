/*
 * Holds the main screen's view and provides it as IMain.View within the activity scope, for
 * MainPresenter to receive through injection.
 */
package com.solvero.tracer.ui.activity.module;

import com.solvero.tracer.ui.activity.ActivityScope;
import com.solvero.tracer.ui.activity.view.IMain;

import dagger.Provides;

@dagger.Module
public class MainPresenterModule {
    private final IMain.View mView;

    public MainPresenterModule(IMain.View view) {
        mView = view;
    }

    @ActivityScope
    @Provides
    public IMain.View provideMainView() {
        return mView;
    }
}
