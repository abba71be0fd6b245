/*
 * Web page screen contract whose view only toggles a progress indicator; the listener declares no
 * actions.
 */
package com.solvero.tracer.ui.activity.view;

public interface IWebView {

    interface View {

        void setProgressIndicator(boolean active);

    }

    interface UserActionsListener {

    }
}
