/*
 * Activity-scoped Dagger component with an empty dependency list that yields a MainPresenter using
 * MainPresenterModule's view.
 */
package com.solvero.tracer.ui.activity.component;

import com.solvero.tracer.ui.activity.ActivityScope;
import com.solvero.tracer.ui.activity.module.MainPresenterModule;
import com.solvero.tracer.ui.activity.presenter.MainPresenter;

import dagger.Component;

@ActivityScope
@Component(modules = MainPresenterModule.class, dependencies = {})
public interface MainComponent {
    MainPresenter getMainPresenter();
}
