/*
 * Contract between a code-information screen and its presenter: the view shows properties, a
 * validation panel, progress and messages and supplies a product id, while the listener starts a
 * signature check on text content and a code validation.
 */
package com.solvero.tracer.ui.activity.view;

import com.solvero.tracer.data.Property;
import com.solvero.tracer.widget.ValidateView;

import java.util.List;

public interface ICodeInfo {

    interface View {

        void setProperties(List<Property> properties);

        void toWebView(String url);

        String getProId();

        ValidateView getValidateView();

        void setValidateVisibility(boolean visible);

        void toast(String msg);

        void setProgressIndicator(boolean active);

    }

    interface UserActionsListener {

        void doCpkCheck(String content);

        void validateCode();

    }
}
