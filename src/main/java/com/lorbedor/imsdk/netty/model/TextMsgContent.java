/*
 * Models a text chat message that can mention users and carry translations, built either from
 * received JSON or from typed text. from parses the JSON with Gson, then expands the mAtInfo JSON
 * object into AtUser entries and extracts the content's URLs. obtain builds a new message and
 * fills the same derived lists. mAtUsers and mUrls are transient, so they never travel in JSON and
 * must be rebuilt by these factories after every parse.
 */
package com.lorbedor.imsdk.netty.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.MsgTypeChecker;
import unnamed.PinyinUtils;

@Keep
public class TextMsgContent extends MsgContent {


    /**
     * Gson reads and writes these four fields under their own names, so the JSON keys are
     * mContent, mAtInfo, translate and translateLocal.
     */
    private String mContent;
    private String mAtInfo;
    private String translate;
    private String translateLocal;

    private transient List<AtUser> mAtUsers;

    private transient List<String> mUrls;

    public static TextMsgContent from(String content) {
        TextMsgContent textMsgContent = null;
        Gson gson = new Gson();
        textMsgContent = gson.fromJson(content, TextMsgContent.class);
        // A length of two or less covers an empty string and the empty object {} that obtain
        // writes. In that case no mention list is built and mAtUsers stays null.
        if (textMsgContent.getAtInfo().length() > 2) {

            List<AtUser> atUserArray = new ArrayList<>();
            try {
                JsonObject json = gson.fromJson(textMsgContent.getAtInfo(), JsonObject.class);
                // Each key is taken as a user id and its value as a display name. For example,
                // {"u1":"Ann"} yields one AtUser with uid u1 and name Ann.
                for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                    String key = entry.getKey();
                    JsonElement value = entry.getValue();
                    AtUser atUser = new AtUser(key, value.getAsString());
                    atUserArray.add(atUser);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            textMsgContent.setAtUsers(atUserArray);
        }

        textMsgContent.setUrls(PinyinUtils.extractUrls(textMsgContent.getContent()));

        return textMsgContent;
    }

    public static TextMsgContent obtain(String text) {
        return obtain(text, null);
    }

    public static TextMsgContent obtain(String text, ArrayList<HashMap<String, Object>> atList) {
        TextMsgContent msg = new TextMsgContent();
        // Without mentions, the content is the text as given and mAtInfo is {}. Otherwise
        // MsgTypeChecker.parseAtContent is left to set the content and mention data on msg.
        if (atList == null || atList.isEmpty()) {
            msg.setAtInfo("{}");
            msg.setContent(text);
        } else {
            MsgTypeChecker.parseAtContent(msg, text, atList);
        }

        // Runs after either branch, so the URL list matches whatever content was set.
        msg.setUrls(PinyinUtils.extractUrls(msg.getContent()));
        return msg;
    }

    public String getAtInfo() {
        return mAtInfo == null ? "" : mAtInfo;
    }

    public List<AtUser> getAtUsers() {
        return mAtUsers;
    }

    public String getContent() {
        return mContent == null ? "" : mContent;
    }

    /**
     * Returns the first non-empty value of translateLocal, translate and the raw content. The raw
     * content can be null here, unlike in getContent.
     */
    public String getRealShowContent() {
        if (!TextUtils.isEmpty(translateLocal)) {
            return translateLocal;
        } else if (!TextUtils.isEmpty(translate)) {
            return translate;
        } else {
            return mContent;
        }
    }

    public String getRealShowTranslate() {
        if (!TextUtils.isEmpty(translateLocal)) {
            return translateLocal;
        } else {
            return translate;
        }
    }

    /**
     * Ignores translateLocal, so it falls back from translate straight to the raw content.
     */
    public String getTopMsgContent() {
        if (!TextUtils.isEmpty(translate)) {
            return translate;
        } else {
            return mContent;
        }
    }

    public String getTranslate() {
        return translate == null ? "" : translate;
    }

    public String getTranslateLocal() {
        return translateLocal;
    }

    public List<String> getUrls() {
        return mUrls;
    }

    public void setAtInfo(String atInfo) {
        this.mAtInfo = atInfo;
    }

    public void setAtUsers(List<AtUser> atUsers) {
        this.mAtUsers = atUsers;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public void setTranslateLocal(String translateLocal) {
        this.translateLocal = translateLocal;
    }

    public void setUrls(List<String> url) {
        this.mUrls = url;
    }

    @Override
    public String toString() {
        return "TextMsgContent{" +
                "mContent='" + mContent + '\'' +
                ", mAtInfo='" + mAtInfo + '\'' +
                ", translate='" + translate + '\'' +
                ", translateLocal='" + translateLocal + '\'' +
                ", mAtUsers=" + mAtUsers +
                ", mUrls=" + mUrls +
                '}';
    }

    public static class AtUser {
        private String uid;
        private String name;

        public AtUser(String uid, String name) {
            this.uid = uid;
            this.name = name;
        }

        public AtUser(String uid) {
            this.uid = uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Equality and hashCode use uid alone. Two mentions of the same user with different names
         * therefore match in sets and in contains checks.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            AtUser atUserInfo = (AtUser) o;
            return Objects.equals(uid, atUserInfo.uid);
        }

        @Override
        public int hashCode() {
            return Objects.hash(uid);
        }

        public String getName() {
            return name;
        }

        public String getUid() {
            return uid;
        }

        @Override
        public String toString() {
            return "AtUserInfo{" +
                    "uid='" + uid + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
