/*
 * Immutable value for one calling-code entry. The constructor sets all three fields once and only
 * getters follow, so an instance never changes after it is created.
 */
package com.lorbedor.login.bean;

/**
 * One calling code: the digits without "+", and the region's name as listed (esName: in the
 * app's list language, which the search matches by text or by pinyin).
 */
public class Prefix {
    private int prefix;
    private String esName;
    private String enName;

    public Prefix(int prefix, String esName, String enName) {
        this.prefix = prefix;
        this.esName = esName;
        this.enName = enName;
    }

    public int getPrefix() {
        return prefix;
    }

    public String getEsName() {
        return esName;
    }

    public String getEnName() {
        return enName;
    }
}
