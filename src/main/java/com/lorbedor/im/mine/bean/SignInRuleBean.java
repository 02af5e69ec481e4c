/*
 * Holds one key and value pair as plain text for the reward table. With the empty constructor,
 * both fields stay null until the setters run. The adapter shows whatever strings are set, header
 * row included.
 */
package com.lorbedor.im.mine.bean;

/**
 * One row of the sign-in reward table: key is the streak length in days, value the extra points
 * (the first row holds the column titles instead).
 */
public class SignInRuleBean {
    private String key;
    private String value;

    public SignInRuleBean() {
    }

    public SignInRuleBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
