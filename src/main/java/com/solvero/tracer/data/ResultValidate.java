/*
 * Data holder that fastjson fills; the JSONField names map the JSON keys isproduct and cishu onto
 * isOK and times.
 */
package com.solvero.tracer.data;

import com.alibaba.fastjson.annotation.JSONField;

public class ResultValidate {

    @JSONField(name = "isproduct")
    private int isOK;

    @JSONField(name = "cishu")
    private String times;

    public int getIsOK() {
        return isOK;
    }

    public void setIsOK(int isOK) {
        this.isOK = isOK;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
