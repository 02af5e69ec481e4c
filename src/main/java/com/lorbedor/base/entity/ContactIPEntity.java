/*
 * Read-only ip and area strings; nothing here assigns them, so they stay null unless set
 * reflectively.
 */
package com.lorbedor.base.entity;

/**
 * Where a friend who came online connects from, as the online notice carries it in JSON
 * ({"ip": ..., "area": ...}); stored on the contact.
 */
public class ContactIPEntity {
    private String ip;
    private String area;

    public String getIp() {
        return ip;
    }

    public String getArea() {
        return area;
    }
}
