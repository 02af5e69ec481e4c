/*
 * Plain holder for one machine-translation language entry (country, display name, language,
 * language tag and a mapping code), exposed both as public fields and through getters and setters.
 * @Keep stops code shrinking from removing or renaming the class and its members, so the field
 * names stay exactly as written.
 */
package com.lorbedor.im.chat.bean;

import androidx.annotation.Keep;

/**
 * 描述 机器翻译语言集合
 */
@Keep
public class TranslateLanguageBean {
    public String Country ;
    public String DisplayName ;
    public String language ;
    public String LanguageTag ;
    public String mapCode ;

    public String getCountry() {
        return Country;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public String getLanguage() {
        return language;
    }

    public String getLanguageTag() {
        return LanguageTag;
    }

    public String getMapCode() {
        return mapCode;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLanguageTag(String languageTag) {
        LanguageTag = languageTag;
    }

    public void setMapCode(String mapCode) {
        this.mapCode = mapCode;
    }
}
