/*
 * Holds the parsed notice content. The fields have no initial values, so getOperatedUsers returns
 * null when the content lacks operatedUsers, and any uid may be null.
 */
package com.lorbedor.im.chat.bean;

import java.util.List;

/**
 * JSON content of the group notice (display type 2044) that removes members together with their
 * messages: the users whose messages are to be dropped.
 */
public class GroupRemoveUserBean {

    private List<OperatedUsersDTO> operatedUsers;

    public List<OperatedUsersDTO> getOperatedUsers() {
        return operatedUsers;
    }

    public static class OperatedUsersDTO {
        private String uid;

        public String getUid() {
            return uid;
        }
    }
}
