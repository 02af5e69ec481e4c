/*
 * Data holder for one discover entry, made of a uuid, name, url and icon, with getters, setters
 * and a readable toString. Equality and hashing use only the uuid. Two entries with the same uuid
 * but different names or urls are therefore equal in lists and hash-based collections, and two
 * entries with null uuids are equal to each other.
 */
package com.lorbedor.base.quickweb;

import java.util.Objects;

public class DiscoveryEntity {
    private String discoverUuid;
    private String discoverName;
    private String discoverUrl;
    private String discoverIcon;

    public String getDiscoverIcon() {
        return discoverIcon;
    }

    public String getDiscoverName() {
        return discoverName;
    }

    public String getDiscoverUrl() {
        return discoverUrl;
    }

    public String getDiscoverUuid() {
        return discoverUuid;
    }

    public void setDiscoverIcon(String discoverIcon) {
        this.discoverIcon = discoverIcon;
    }

    public void setDiscoverName(String discoverName) {
        this.discoverName = discoverName;
    }

    public void setDiscoverUrl(String discoverUrl) {
        this.discoverUrl = discoverUrl;
    }

    public void setDiscoverUuid(String discoverUuid) {
        this.discoverUuid = discoverUuid;
    }

    @Override
    public String toString() {
        return "DiscoveryEntity{" +
                "discoverUuid='" + discoverUuid + '\'' +
                ", discoverName='" + discoverName + '\'' +
                ", discoverUrl='" + discoverUrl + '\'' +
                ", discoverIcon='" + discoverIcon + '\'' +
                '}';
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DiscoveryEntity that = (DiscoveryEntity) o;
        return Objects.equals(discoverUuid, that.discoverUuid);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping the two consistent. A null
        // uuid hashes to 31, since Objects.hash wraps it in a one-element array.
        return Objects.hash(discoverUuid);
    }
}
