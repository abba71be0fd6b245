/*
 * Activity-scoped Dagger component exposing a MifareExPresenter whose view comes from
 * MifareExPresenterModule.
 */
package com.solvero.tracer.ui.activity.component;

import com.solvero.tracer.ui.activity.ActivityScope;
import com.solvero.tracer.ui.activity.module.MifareExPresenterModule;
import com.solvero.tracer.ui.activity.presenter.MifareExPresenter;

import dagger.Component;

@ActivityScope
@Component(modules = MifareExPresenterModule.class)
public interface MifareExComponent {
    MifareExPresenter getMifareExPresenter();
}
