/*
 * Scanner screen contract: the view can show a message, and the listener declares no actions.
 */
package com.solvero.tracer.ui.activity.view;

public interface IScanner {

    interface View {

        void toast(String msg);

    }

    interface UserActionsListener {

    }
}
