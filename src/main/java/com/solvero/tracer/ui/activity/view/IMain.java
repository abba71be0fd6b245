/*
 * Contract for the main screen, with an empty view and a single test action.
 */
package com.solvero.tracer.ui.activity.view;

public interface IMain {

    interface View {

    }

    interface UserActionsListener {

        void test();

    }
}
