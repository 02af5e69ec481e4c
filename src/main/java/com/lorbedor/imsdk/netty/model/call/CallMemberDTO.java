/*
 * Serializable member record whose identity is its id alone: name, avatar and status take no part
 * in equals or hashCode, so the same member with a newer status still matches.
 */
package com.lorbedor.imsdk.netty.model.call;

import java.io.Serializable;

/**
 * One member of a call. Two DTOs are the same member when their ids match, so lists of members
 * can be searched with contains() by an id alone.
 */
public class CallMemberDTO implements Serializable {

    private String id;
    private String name;
    private String avatar;
    /** the server's member status; above 0 once the member is in the room */
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CallMemberDTO)) {
            return false;
        }
        String other = ((CallMemberDTO) o).id;
        // A null id equals only another null id, so all members without an id match each other.
        return id == null ? other == null : id.equals(other);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: 0 for a null id, else the id's hash; changing id after the object is
        // in a HashSet or is a map key breaks lookup.
        return id == null ? 0 : id.hashCode();
    }
}
