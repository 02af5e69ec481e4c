/*
 * Counterpart of GroupCallEvent without action, args, reason or connection: it only states that a
 * call exists in a chat and who is in it.
 */
package com.lorbedor.imsdk.netty.model.call;

import java.util.List;

/**
 * A group call as a chat system message announces it (the message's extra JSON): the chat,
 * the call hash, its mode (0 video, 1 audio) and who is in it.
 */
public class GroupCallNotifyEvent implements ICallEvent {

    private String chat_id;
    private String hash;
    private int mode;
    /**
     * A List here but an ArrayList named participants in GroupCallEvent, so turning one into the
     * other needs an explicit copy, not a mapping of fields by name.
     */
    private List<CallMemberDTO> participantDTOs;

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

    public List<CallMemberDTO> getParticipantDTOs() {
        return participantDTOs;
    }

    public void setParticipantDTOs(List<CallMemberDTO> participantDTOs) {
        this.participantDTOs = participantDTOs;
    }
}
