/*
 * Mutable bean whose five fields are set independently; an event lacking a field reads null, or 0
 * for mode, which is also the video value.
 */
package com.lorbedor.imsdk.netty.model.call;

/**
 * A one-to-one call signal from the call server: state is request, confirm, accept or discard;
 * mode 0 is video, 1 audio; hash identifies the call.
 */
public class SingleCallEvent implements ICallEvent {

    private String from_id;
    private int mode;
    private String hash;
    /**
     * A free string: nothing here limits it to the four states, so callers must compare it and
     * handle unknown values.
     */
    private String state;
    private CallConnection connection;

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public CallConnection getConnection() {
        return connection;
    }

    public void setConnection(CallConnection connection) {
        this.connection = connection;
    }
}
