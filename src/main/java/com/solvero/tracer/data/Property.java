/*
 * Holds one key and value pair as given to the constructor; neither can be changed afterwards.
 */
package com.solvero.tracer.data;

public class Property {

    private String key;
    private String val;

    public Property(String key, String val) {
        this.key = key;
        this.val = val;
    }

    public String getKey() {
        return key;
    }

    public String getVal() {
        return val;
    }
}
