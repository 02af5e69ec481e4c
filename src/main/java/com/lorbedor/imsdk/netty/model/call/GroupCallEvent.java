/*
 * Mutable bean carrying every group call reply and signal in one shape; fields an action does not
 * use keep Java defaults, null for objects and 0 for mode, so an absent mode reads as video.
 */
package com.lorbedor.imsdk.netty.model.call;

import java.util.ArrayList;
import java.util.List;

/**
 * A group call from the call server: the answer to a request/accept/join/invite, and its
 * signals, whose action is invite, join, leave or discard; args carries the user ids the action
 * concerns; mode 0 is video, 1 audio.
 */
public class GroupCallEvent implements ICallEvent {

    private String chat_id;
    private String hash;
    private int mode;
    private String action;
    private String reason;
    /**
     * Elements are untyped Object, so readers must convert each user id themselves; null until
     * set.
     */
    private List<Object> args;
    /**
     * Declared as ArrayList, not List, so setParticipants needs an ArrayList; members compare by
     * id as CallMemberDTO defines, so contains() finds a member by id.
     */
    private ArrayList<CallMemberDTO> participants;
    private CallConnection connection;

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<Object> getArgs() {
        return args;
    }

    public void setArgs(List<Object> args) {
        this.args = args;
    }

    public ArrayList<CallMemberDTO> getParticipants() {
        return participants;
    }

    public void setParticipants(ArrayList<CallMemberDTO> participants) {
        this.participants = participants;
    }

    public CallConnection getConnection() {
        return connection;
    }

    public void setConnection(CallConnection connection) {
        this.connection = connection;
    }
}
