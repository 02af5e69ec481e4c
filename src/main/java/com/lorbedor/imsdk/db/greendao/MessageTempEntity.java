/*
 * Pairs the fp a message had when sent with the chatId the server returned, as two plain strings
 * that nothing here checks.
 */
package com.lorbedor.imsdk.db.greendao;

import androidx.annotation.Keep;

@Keep
public class MessageTempEntity {

    private String chatId;//服务端返回的fp
    private String fp;//发送消息时的fp

    /**
     * Takes chatId first, then fp; both are Strings, so swapped arguments still compile.
     */
    public MessageTempEntity(String chatId, String fp) {
        this.chatId = chatId;
        this.fp = fp;
    }

    public MessageTempEntity() {
    }

    public String getChatId() {
        return this.chatId;
    }

    public String getFp() {
        return this.fp;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }
}
