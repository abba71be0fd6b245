/*
 * Activity-scoped Dagger component that hands out a CodeInfoPresenter built on the view supplied
 * by CodeInfoPresenterModule.
 */
package com.solvero.tracer.ui.activity.component;

import com.solvero.tracer.ui.activity.ActivityScope;
import com.solvero.tracer.ui.activity.module.CodeInfoPresenterModule;
import com.solvero.tracer.ui.activity.presenter.CodeInfoPresenter;

import dagger.Component;

@ActivityScope
@Component(modules = CodeInfoPresenterModule.class)
public interface CodeInfoComponent {
    CodeInfoPresenter getCodeInfoPresenter();
}
