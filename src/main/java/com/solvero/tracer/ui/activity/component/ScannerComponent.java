/*
 * Activity-scoped Dagger component that returns a ScannerPresenter wired to the view from
 * ScannerModule.
 */
package com.solvero.tracer.ui.activity.component;

import com.solvero.tracer.ui.activity.ActivityScope;
import com.solvero.tracer.ui.activity.module.ScannerModule;
import com.solvero.tracer.ui.activity.presenter.ScannerPresenter;

import dagger.Component;

@ActivityScope
@Component(modules = ScannerModule.class)
public interface ScannerComponent {
    ScannerPresenter getPresenter();
}
