/*
 * Fetches a chat's call under the phone group path through one JSON request keyed by chat_id. The
 * Response holds an action, a chat id, a hash, an int mode, a participant list and a user id.
 * Field names here use underscores, and Response's getters and setters follow them.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

public class GroupGetChatCallApi implements IRequestApi, IRequestType {
    @NonNull
    @Override
    public String getApi() {
        return "/phone/group/getChatCall";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * The field keeps its underscore name while the setter is setChatId; the field's name, not the
     * setter's, is the one read from outside the class.
     */
    private String chat_id;

    public GroupGetChatCallApi setChatId(String chat_id) {
        this.chat_id = chat_id;
        return this;
    }

    public static class Response {
        private String action;

        private String chat_id;

        private String hash;

        private int mode;

        /**
         * participants is a list of plain strings, and its getter hands back the stored list
         * itself.
         */
        private List<String> participants;

        private String user_id;

        public String getAction() {
            return action;
        }

        public String getChat_id() {
            return chat_id;
        }

        public String getHash() {
            return hash;
        }

        public int getMode() {
            return mode;
        }

        public List<String> getParticipants() {
            return participants;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setChat_id(String chat_id) {
            this.chat_id = chat_id;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setParticipants(List<String> participants) {
            this.participants = participants;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
