/*
 * Plain settings record for message translation: whether translation is on, which channel and
 * target language to use (by code and by display name), and an id. TranslateManager turns it into
 * JSON with Gson for the stored config, and reads the codes back to build a translation request.
 */
package com.lorbedor.base.translate;

public class TranslateEntity {
    /**
     * TranslateManager.translateContent checks this only when it is called with the group
     * auto-translate flag; otherwise a closed entity is still used.
     */
    private boolean openTranslate;
    private String translateChannelCode;//通道
    private String translateChannelName;//通道
    /**
     * Sent as the target language of the request; the translate request reads neither name field.
     */
    private String translateLanguageCode;//语言
    private String translateLanguageName;
    /**
     * Starts at 0 for a new entity; TranslateManager's update methods copy it over from the stored
     * entry, so a rebuilt setting keeps its id.
     */
    private long translateId = 0;

    public String getTranslateChannelCode() {
        return translateChannelCode;
    }

    public String getTranslateChannelName() {
        return translateChannelName;
    }

    public long getTranslateId() {
        return translateId;
    }

    public String getTranslateLanguageCode() {
        return translateLanguageCode;
    }

    public String getTranslateLanguageName() {
        return translateLanguageName;
    }

    public boolean isOpenTranslate() {
        return openTranslate;
    }

    public void setOpenTranslate(boolean openAutoTranslate) {
        this.openTranslate = openAutoTranslate;
    }

    public void setTranslateChannelCode(String autoTranslateChannelCode) {
        this.translateChannelCode = autoTranslateChannelCode;
    }

    public void setTranslateChannelName(String autoTranslateChannelName) {
        this.translateChannelName = autoTranslateChannelName;
    }

    public void setTranslateId(long translateId) {
        this.translateId = translateId;
    }

    public void setTranslateLanguageCode(String autoTranslateLanguageCode) {
        this.translateLanguageCode = autoTranslateLanguageCode;
    }

    public void setTranslateLanguageName(String autoTranslateLanguageName) {
        this.translateLanguageName = autoTranslateLanguageName;
    }


    @Override
    public String toString() {
        // The labels use an autoTranslate prefix instead of the field names; this string is not
        // what gets stored, because Gson writes the field names.
        return "TranslateEntity{" +
                "openAutoTranslate=" + openTranslate +
                ", autoTranslateChannelCode='" + translateChannelCode + '\'' +
                ", autoTranslateChannelName='" + translateChannelName + '\'' +
                ", autoTranslateLanguageCode='" + translateLanguageCode + '\'' +
                ", autoTranslateLanguageName='" + translateLanguageName + '\'' +
                ", translateId='" + translateId + '\'' +
                '}';
    }
}
