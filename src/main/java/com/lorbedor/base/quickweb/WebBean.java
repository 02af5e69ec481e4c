/*
 * Data holder with six fields: data, callback, ret, errorCode, ticket and randstr. It has getters,
 * setters and a toString that prints every field. The @Keep annotation stops code shrinking from
 * removing or renaming the class and its members, so the field names stay exactly as written.
 */
package com.lorbedor.base.quickweb;

import androidx.annotation.Keep;

@Keep
public class WebBean {

    /**
     * callback : log
     * data : "close"
     * ret : 0
     * "errorCode": 0,
     */

    private String data;
    private String callback;
    /**
     * Primitive ints default to 0 when never set, so a missing ret or errorCode cannot be told
     * apart from an explicit 0.
     */
    private int ret;

    private int errorCode;

    private String ticket;

    private String randstr;

    public String getCallback() {
        return callback;
    }

    public String getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getRandstr() {
        return randstr;
    }

    public int getRet() {
        return ret;
    }

    public String getTicket() {
        return ticket;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setRandstr(String randstr) {
        this.randstr = randstr;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public String toString() {
        // Prints ticket and randstr verbatim along with the other fields.
        return "WebBean{" +
                "data='" + data + '\'' +
                ", callback='" + callback + '\'' +
                ", ret=" + ret +
                ", errorCode=" + errorCode +
                ", ticket='" + ticket + '\'' +
                ", randstr='" + randstr + '\'' +
                '}';
    }
}
