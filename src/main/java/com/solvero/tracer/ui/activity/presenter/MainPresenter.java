/*
 * Presenter for the main screen. It keeps the injected view, and its single action prints a fixed
 * line to standard output.
 */
package com.solvero.tracer.ui.activity.presenter;

import com.solvero.tracer.ui.activity.view.IMain;

import javax.inject.Inject;

public class MainPresenter implements IMain.UserActionsListener {
    private IMain.View mView;

    @Inject
    public MainPresenter(IMain.View mMainView) {
        this.mView = mMainView;
    }

    @Override
    public void test() {
        System.out.println("this is a test action");
    }
}
