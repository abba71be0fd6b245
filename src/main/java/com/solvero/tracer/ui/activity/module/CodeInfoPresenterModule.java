/*
 * Wires the code-info screen's view into the activity-scoped graph, so that presenters asking for
 * ICodeInfo.View receive the instance given here.
 */
package com.solvero.tracer.ui.activity.module;

import com.solvero.tracer.ui.activity.ActivityScope;
import com.solvero.tracer.ui.activity.view.ICodeInfo;

import dagger.Provides;

@dagger.Module
public class CodeInfoPresenterModule {

    /**
     * Set once in the constructor and handed out unchanged by the provider method.
     */
    private ICodeInfo.View mView;

    public CodeInfoPresenterModule(ICodeInfo.View view) {
        this.mView = view;
    }

    @ActivityScope
    @Provides
    public ICodeInfo.View provideCodeInfoView() {
        return mView;
    }
}
