/*
 * Activity-scoped Dagger component that supplies a MifarePresenter built on
 * MifarePresenterModule's view.
 */
package com.solvero.tracer.ui.activity.component;

import com.solvero.tracer.ui.activity.ActivityScope;
import com.solvero.tracer.ui.activity.module.MifarePresenterModule;
import com.solvero.tracer.ui.activity.presenter.MifarePresenter;

import dagger.Component;

@ActivityScope
@Component(modules = MifarePresenterModule.class)
public interface MifareComponent {
    MifarePresenter getMifarePresenter();
}
