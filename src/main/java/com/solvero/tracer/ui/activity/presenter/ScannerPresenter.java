/*
 * Presenter for the scanner screen that only stores the injected view, since its listener
 * interface declares no actions.
 */
package com.solvero.tracer.ui.activity.presenter;

import com.solvero.tracer.ui.activity.view.IScanner;

import javax.inject.Inject;

public class ScannerPresenter implements IScanner.UserActionsListener {

    private IScanner.View mView;

    @Inject
    public ScannerPresenter(IScanner.View mView) {
        this.mView = mView;
    }

}
