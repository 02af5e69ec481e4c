/*
 * Maps each user id to that user's TranslateEntity for one chat; TranslateManager saves and reads
 * it as JSON under the chat id.
 */
package com.lorbedor.base.translate;

import java.util.Map;

public class TranslateChatEntity {
    /**
     * Null when the parsed JSON has no map, so TranslateManager checks it before use.
     */
    private Map<String, TranslateEntity> translateEntityMap;

    public Map<String, TranslateEntity> getTranslateEntityMap() {
        return translateEntityMap;
    }

    public void setTranslateEntityMap(Map<String, TranslateEntity> translateEntityMap) {
        this.translateEntityMap = translateEntityMap;
    }

    @Override
    public String toString() {
        return "TranslateChatEntity{" +
                "translateEntityMap=" + translateEntityMap +
                '}';
    }
}
