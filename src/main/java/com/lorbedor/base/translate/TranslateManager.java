/*
 * Keeps per-user translate settings in AppConfig as JSON and runs translation requests, sending
 * each result to the registered listeners. There are two stores: auto-translate settings under the
 * key gid + "_" + uId, and chat settings under the chat id, which hold a TranslateChatEntity map
 * from user id to TranslateEntity. The update overloads build or change a TranslateEntity, carry
 * over the stored translateId, and end in the entity-taking writers, which read, modify and write
 * back the stored JSON. translateContent checks its input, sends a TranslateToApi request, and
 * reports every outcome through the shared listener list, tagged with the caller's source string.
 */
package com.lorbedor.base.translate;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.TranslateToApi;
import com.lorbedor.base.http.exception.ResultException;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppConfig;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.JsonUtil;

public class TranslateManager {
    /**
     * Volatile, so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile TranslateManager instance;
    /**
     * Copy-on-write lets listeners register or unregister, even from inside a callback, while a
     * notify loop walks its snapshot.
     */
    private List<TranslateContentCallback> mTranslateListeners = new CopyOnWriteArrayList<>();

    private TranslateManager() {
    }

    public static TranslateManager getInstance() {
        if (instance == null) {
            synchronized (TranslateManager.class) {
                if (instance == null)
                    instance = new TranslateManager();
            }
        }
        return instance;
    }

    /**
     * Every listener receives every outcome; the source string is how a listener picks out its own
     * requests.
     */
    private void notifyTranslateFail(String source, Exception e) {
        for (TranslateContentCallback callback : mTranslateListeners) {
            callback.onFail(source, e);
        }
    }

    private void notifyTranslateResultException(String source, ResultException e) {
        for (TranslateContentCallback callback : mTranslateListeners) {
            callback.onResultException(source, e);
        }
    }

    private void notifyTranslateSuccess(String source, String translateContent) {
        for (TranslateContentCallback callback : mTranslateListeners) {
            callback.onSuccess(source, translateContent);
        }
    }


    /**
     * Reads the setting stored under gid + "_" + uId; for example, gid "g1" and uId "u2" give the
     * key "g1_u2". A null uId is not rejected and becomes "g1_null". Returns null when gid is null
     * or nothing is stored.
     */
    public TranslateEntity getAutoTranslateSetting(String gid, String uId) {
        if (gid == null) {
            return null;
        }

        TranslateEntity autoTranslate = null;

        String strGroupAutoTranslate = AppConfig.getInstance().getAutoTranslate(gid + "_" + uId);
        if (!TextUtils.isEmpty(strGroupAutoTranslate)) {
            autoTranslate = JsonUtil.getGson().fromJson(strGroupAutoTranslate, TranslateEntity.class);
        }

        return autoTranslate;

    }

    /**
     * Parses the whole chat map and returns only the entry for localUId, or null if an id is null,
     * nothing is stored, the map is missing or the user has no entry. The result is freshly
     * parsed, so changing it does not change storage until an update method writes it back.
     */
    public TranslateEntity getChatTranslateSetting(String chatId, String localUId) {
        if (chatId == null || localUId == null) {
            return null;
        }

        TranslateEntity translateChatSetting = null;

        String strGroupAutoTranslate = AppConfig.getInstance().getChatTranslate(chatId);
        if (!TextUtils.isEmpty(strGroupAutoTranslate)) {
            TranslateChatEntity tempTranslateChatSetting = JsonUtil.getGson().fromJson(strGroupAutoTranslate, TranslateChatEntity.class);
            if (tempTranslateChatSetting != null
                    && tempTranslateChatSetting.getTranslateEntityMap() != null) {
                translateChatSetting = tempTranslateChatSetting.getTranslateEntityMap().get(localUId);
            }
        }
        return translateChatSetting;
    }

    public List<TranslateContentCallback> getTranslateListener() {
        return mTranslateListeners;
    }

    public void registerListener(TranslateContentCallback listener) {
        mTranslateListeners.add(listener);
    }

    /**
     * The checks run in order; each failure goes to the listeners' onFail and returns, so the
     * caller never sees an exception from these checks.
     */
    public void translateContent(String source, String uId, TranslateEntity translateChatSetting,
                                 String textContent, boolean bGroupAutoTranslate) {
        if (TextUtils.isEmpty(uId)) {
            notifyTranslateFail(source, new IllegalArgumentException("The uId is null or empty"));
            return;
        }

        if (translateChatSetting == null) {
            notifyTranslateFail(source, new IllegalArgumentException("The entity is null"));
            return;
        }


        // The open flag is enforced only for group auto-translation; a manual call translates even
        // when the setting is closed.
        if (bGroupAutoTranslate) {
            if (!translateChatSetting.isOpenTranslate()) {
                notifyTranslateFail(source, new IllegalArgumentException("The entity not open"));
                return;
            }
        }

        // Whitespace-only text skips the network, so "  " is reported as a success with "".
        if (StringUtils.isSpace(textContent)) {
            notifyTranslateSuccess(source, textContent.trim());
            return;
        }

        // Channel and target language come from the setting, and uId is sent as the requesting
        // user.
        HttpRequestHelper.execute(new TranslateToApi().setContent(textContent)
                .setChannelCode(translateChatSetting.getTranslateChannelCode())
                .setTo(translateChatSetting.getTranslateLanguageCode())
                .setUserUid(uId), new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {

            @Override
            public void onFail(Exception e) {
                // A ResultException that carries HttpData goes to onResultException, so listeners
                // can read the server response; any other failure, including a ResultException
                // without data, goes to onFail.
                if (e instanceof ResultException) {
                    ResultException resultException = (ResultException) e;
                    if (resultException.getHttpData() != null) {
                        notifyTranslateResultException(source, resultException);
                        return;
                    }
                }


                notifyTranslateFail(source, e);
            }

            @Override
            public void onSucceed(HttpData<String> result) {
                // Null data is sent through onFail, so listeners get an IllegalArgumentException
                // instead of a null success.
                if (result.getData() != null) {
                    notifyTranslateSuccess(source, result.getData());
                } else {
                    onFail(new IllegalArgumentException("result.getData() == null"));
                }
            }
        });
    }

    public void unRegisterListener(TranslateContentCallback listener) {
        mTranslateListeners.remove(listener);
    }

    /**
     * Loads the stored setting, or starts a blank one with null channel and language, changes only
     * the open flag, then saves it through the entity overload.
     */
    public void updateAutoTranslateSetting(String gid, String uId, boolean bAutoTranslate) {

        TranslateEntity autoTranslateSetting = getAutoTranslateSetting(gid, uId);

        if (autoTranslateSetting == null) {
            autoTranslateSetting = new TranslateEntity();
        }

        autoTranslateSetting.setOpenTranslate(bAutoTranslate);

        updateAutoTranslateSetting(gid, uId, autoTranslateSetting);
    }

    /**
     * Only toggles an existing chat entry; when the user has none, it returns null and saves
     * nothing, so a first setting must come from an overload that builds the entity.
     */
    public TranslateEntity updateChatTranslateSetting(String groupId, String uId, boolean bAutoTranslate) {

        TranslateEntity translateChatSetting;

        if (groupId == null || uId == null) {
            return null;
        }

        translateChatSetting = getChatTranslateSetting(groupId, uId);

        if (translateChatSetting == null) {
            return null;
        }

        translateChatSetting.setOpenTranslate(bAutoTranslate);

        updateChatTranslateSetting(groupId, uId, translateChatSetting);
        return translateChatSetting;
    }

    /**
     * Builds a fresh entity, so openTranslate stays false and replaces any stored open state; only
     * translateId is carried over.
     */
    public TranslateEntity updateChatTranslateSetting(String groupId, String uId, String autoTranslateChannelCode, String autoTranslateChannelName, String autoTranslateLanguageCode, String autoTranslateLanguageName) {

        TranslateEntity translateChatSetting = null;

        if (groupId == null || uId == null) {
            return null;
        }

        translateChatSetting = new TranslateEntity();
        translateChatSetting.setTranslateChannelCode(autoTranslateChannelCode);
        translateChatSetting.setTranslateChannelName(autoTranslateChannelName);
        translateChatSetting.setTranslateLanguageCode(autoTranslateLanguageCode);
        translateChatSetting.setTranslateLanguageName(autoTranslateLanguageName);

        try {
            String translateList = AppConfig.getInstance().getChatTranslate(groupId);
            TranslateChatEntity autoTranslateList = null;
            if (!TextUtils.isEmpty(translateList)) {
                autoTranslateList = JsonUtil.getGson().fromJson(translateList, TranslateChatEntity.class);
            }

            // If the map has no entry for uId, get returns null and the call throws; the catch
            // ignores this and translateId stays 0.
            if (autoTranslateList != null && autoTranslateList.getTranslateEntityMap() != null) {
                translateChatSetting.setTranslateId(autoTranslateList.getTranslateEntityMap().get(uId).getTranslateId());
            }
        } catch (Exception ex) {

        }


        updateChatTranslateSetting(groupId, uId, translateChatSetting);
        return translateChatSetting;
    }

    /**
     * Carries over the stored translateId; when nothing is stored or the argument is null, the
     * lookup throws, the trace is printed and the save still goes ahead.
     */
    public void updateAutoTranslateSetting(String gid, String uId, TranslateEntity autoTranslateSetting) {
        if (gid == null) {
            return;
        }
        try {
            autoTranslateSetting.setTranslateId(getAutoTranslateSetting(gid, uId).getTranslateId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null setting is saved as an empty string, which getAutoTranslateSetting later reads
        // back as no setting.
        String strGroupAutoTranslate = "";
        if (autoTranslateSetting != null) {
            strGroupAutoTranslate = JsonUtil.getGson().toJson(autoTranslateSetting);
        }

        AppConfig.getInstance().setAutoTranslate(gid + "_" + uId, strGroupAutoTranslate);
    }

    /**
     * The caller supplies both the open flag and translateId, so nothing is read from storage
     * before the write.
     */
    public TranslateEntity updateChatTranslateSetting(String groupId, String uId, String autoTranslateChannelCode, String autoTranslateChannelName, String autoTranslateLanguageCode, String autoTranslateLanguageName, boolean bAutoTranslate, long translateId) {
        TranslateEntity translateChatSetting = null;

        if (groupId == null || uId == null) {
            return null;
        }

        translateChatSetting = new TranslateEntity();
        translateChatSetting.setOpenTranslate(bAutoTranslate);
        translateChatSetting.setTranslateChannelCode(autoTranslateChannelCode);
        translateChatSetting.setTranslateChannelName(autoTranslateChannelName);
        translateChatSetting.setTranslateLanguageCode(autoTranslateLanguageCode);
        translateChatSetting.setTranslateLanguageName(autoTranslateLanguageName);
        translateChatSetting.setTranslateId(translateId);

        updateChatTranslateSetting(groupId, uId, translateChatSetting);

        return translateChatSetting;
    }

    /**
     * Reads, modifies and writes back the chat's whole map: other users' entries are kept, and
     * only uId's entry is replaced or added. A missing or empty store starts a new map, and a null
     * argument makes the call do nothing.
     */
    public void updateChatTranslateSetting(String groupId, String uId, TranslateEntity chatTranslate) {
        if (groupId == null || uId == null || chatTranslate == null) {
            return;
        }

        String strTranslateList = AppConfig.getInstance().getChatTranslate(groupId);
        TranslateChatEntity translateList = null;
        if (!TextUtils.isEmpty(strTranslateList)) {
            translateList = JsonUtil.getGson().fromJson(strTranslateList, TranslateChatEntity.class);
        }

        if (translateList == null) {
            translateList = new TranslateChatEntity();
        }
        if (translateList.getTranslateEntityMap() == null) {
            translateList.setTranslateEntityMap(new HashMap<>());
        }
        translateList.getTranslateEntityMap().put(uId, chatTranslate);

        String strGroupAutoTranslate = JsonUtil.getGson().toJson(translateList);
        AppConfig.getInstance().setChatTranslate(groupId, strGroupAutoTranslate);
    }

    /**
     * For each outcome, every listener gets one of these calls, with source echoing the value
     * passed to translateContent.
     */
    public interface TranslateContentCallback {
        void onFail(String source, Exception e);

        void onResultException(String source, ResultException resultException);

        void onSuccess(String source, String translateContent);
    }
}
