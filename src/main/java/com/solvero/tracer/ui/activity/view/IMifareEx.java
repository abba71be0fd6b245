/*
 * Contract matching IMifare member for member: the view shows properties, an RFID area, messages,
 * progress and a web page, while the listener takes raw tag bytes and browsing requests.
 */
package com.solvero.tracer.ui.activity.view;

import com.solvero.tracer.data.Property;

import java.util.List;

public interface IMifareEx {

    interface View {

        void setProperties(List<Property> properties);

        void toWebView(String url);

        void setRfidVisibility(boolean visible);

        void toast(String msg);

        void setProgressIndicator(boolean active);

    }

    interface UserActionsListener {

        void doCpkCheck(byte[] nfc);

        void doBrowserInWeb();

    }
}
