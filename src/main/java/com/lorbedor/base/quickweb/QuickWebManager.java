/*
 * Keeps the current user's list of quick-web shortcuts in memory and persists it as JSON in an
 * MMKV store keyed by user id. It also keeps a map from each shortcut to the web view opened for
 * it. init clears the cached user id, reloads the list and shows the floating entry when the list
 * is not empty; unInit empties everything and hides that entry. The add, remove and clear methods
 * write the list back through saveList. Both the list and the map match entries through
 * QuickWebEntity.equals, that is, by uuid.
 */
package com.lorbedor.base.quickweb;

import android.app.Activity;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorbedor.base.view.web.MyWebView;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AppConfig;

public class QuickWebManager {
    /**
     * volatile makes the double-checked lock publish a fully built instance to other threads.
     */
    private static volatile QuickWebManager instance;

    private MMKV mmkv;
    /**
     * Filled lazily from the login info inside getMMkv when empty. init resets it so the next
     * access picks up the current login.
     */
    private String userId;
    private final List<QuickWebEntity> cacheQuickWebList = new ArrayList<>();
    /**
     * An ArrayMap relies on equals and hashCode, so any entity object with the same uuid finds the
     * same web view.
     */
    private final ArrayMap<QuickWebEntity, MyWebView> cacheQuickWebMap = new ArrayMap<>();

    private QuickWebManager() {
    }

    public static QuickWebManager getInstance() {
        if (instance == null) {
            synchronized (QuickWebManager.class) {
                if (instance == null) {
                    instance = new QuickWebManager();
                }
            }
        }

        return instance;
    }

    /**
     * readList, saveList and removeList all go through here, so userId is resolved before it is
     * used as the key.
     */
    private MMKV getMMkv() {
        if (TextUtils.isEmpty(userId)) {
            userId = AppConfig.getInstance().getLoginInfo().getUserUID();
        }

        // Locking around the lazy creation means concurrent first calls get one handle. All users
        // share one store ID and are separated only by key.
        synchronized (MMKV.class) {
            if (mmkv == null) {
                mmkv = MMKV.mmkvWithID("mmkv_quick_web_list");
            }
        }

        return mmkv;
    }

    private void readList() {
        try {
            // getMMkv() is evaluated before its argument userId, so the id is filled in first. A
            // missing key decodes to "[]", an empty list. On a parse error the old cache is left
            // unchanged.
            List<QuickWebEntity> qaList = new Gson().fromJson(getMMkv().decodeString(userId, "[]"), new TypeToken<ArrayList<QuickWebEntity>>() {
            }.getType());
            cacheQuickWebList.clear();
            cacheQuickWebList.addAll(qaList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseWebView(MyWebView webView) {
        if (webView != null) {
            try {
                // Child views are removed before destroy. Any exception is printed and ignored so
                // that cleanup of other views continues.
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void removeList() {
        getMMkv().remove(userId);
    }

    private void saveList() {
        try {
            // An empty list deletes the key instead of storing "[]"; readList then falls back to
            // the same empty default.
            if (cacheQuickWebList.isEmpty()) {
                removeList();
            } else {
                getMMkv().encode(userId, new Gson().toJson(cacheQuickWebList));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entries without a uuid are ignored. A new entry goes to the front. An entry already present
     * replaces the old copy at its own position.
     */
    public void addQuickWeb2CacheList(QuickWebEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getQaUuid())) {
            return;
        }

        int index = cacheQuickWebList.indexOf(entity);
        // For example, with [B, C], adding A gives [A, B, C], while adding a new copy of C gives
        // [B, C-new].
        if (index < 0) {
            cacheQuickWebList.add(0, entity);
        } else {
            cacheQuickWebList.set(index, entity);
        }

        saveList();
    }

    public void bindWebView2QuickWeb(QuickWebEntity entity, MyWebView webView) {
        if (entity == null || TextUtils.isEmpty(entity.getQaUuid()) || webView == null) {
            return;
        }

        // Only entries already in the list can have a view bound. A second bind for the same uuid
        // replaces the earlier view in the map without destroying it.
        if (cacheQuickWebList.indexOf(entity) < 0) {
            return;
        }

        cacheQuickWebMap.put(entity, webView);
    }

    /**
     * Empties the list, destroys every bound web view, then persists, which removes the user's
     * key.
     */
    public void clearQuickWebList() {
        cacheQuickWebList.clear();
        clearQuickWebMap();

        saveList();
    }

    public void clearQuickWebMap() {
        Iterator<MyWebView> iterator = cacheQuickWebMap.values().iterator();
        MyWebView webView;

        while (iterator.hasNext()) {
            webView = iterator.next();
            releaseWebView(webView);
        }

        cacheQuickWebMap.clear();
    }

    /**
     * Returns null when the entity is not in the list, even if the map still holds a view for it.
     */
    public MyWebView getBindWebViewFromQuickWeb(QuickWebEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getQaUuid())) {
            return null;
        }

        if (cacheQuickWebList.indexOf(entity) < 0) {
            return null;
        }

        return cacheQuickWebMap.get(entity);
    }

    public List<QuickWebEntity> getCacheQuickWebList() {
        return cacheQuickWebList;
    }

    public void init() {
        userId = null;
        readList();
        boolean show = !cacheQuickWebList.isEmpty();
        if (show) {
            Activity topActivity = ActivityUtils.getTopActivity();
            // The floating entry is attached to whichever activity is currently on top.
            QuickWebFloatPopHelper.INSTANCE.showFloat(topActivity, null, null, true);
        }
    }

    /**
     * Drops the mapping and destroys the view.
     */
    public void releaseBindWebViewFromQuickWeb(QuickWebEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getQaUuid())) {
            return;
        }

        MyWebView webView = cacheQuickWebMap.remove(entity);
        releaseWebView(webView);
    }

    /**
     * Drops the mapping only; the view is left alive for the caller to keep using.
     */
    public void removeBindWebViewFromQuickWeb(QuickWebEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getQaUuid())) {
            return;
        }

        MyWebView webView = cacheQuickWebMap.remove(entity);
    }

    /**
     * releaseWeb chooses whether the bound view is destroyed or just unmapped; the list change is
     * persisted either way.
     */
    public void removeQuickWebFromCacheList(QuickWebEntity entity, boolean releaseWeb) {
        if (entity == null || TextUtils.isEmpty(entity.getQaUuid())) {
            return;
        }

        cacheQuickWebList.remove(entity);
        if (releaseWeb) {
            releaseBindWebViewFromQuickWeb(entity);
        } else {
            removeBindWebViewFromQuickWeb(entity);
        }

        saveList();
    }

    public void unInit() {
        clearQuickWebList();
        QuickWebFloatPopHelper.INSTANCE.hideFloatPop(true);
    }

    /**
     * Replaces the stored copy by uuid in memory only. There is no saveList call here, so the
     * change is written only by a later save, and exceptions are swallowed.
     */
    public void updataTitle(QuickWebEntity quickWebEntity) {
        try {
            if (cacheQuickWebList.contains(quickWebEntity)) {
                int index = cacheQuickWebList.indexOf(quickWebEntity);
                cacheQuickWebList.set(index, quickWebEntity);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same as clearQuickWebList() except that the web view bound to the given entity is not
     * destroyed, though its mapping is still cleared.
     */
    public void clearQuickWebList(QuickWebEntity currentQuickWebEntity) {
        cacheQuickWebList.clear();
        clearQuickWebMap(currentQuickWebEntity);

        saveList();
    }

    public void clearQuickWebMap(QuickWebEntity currentQuickWebEntity) {
        Iterator<Map.Entry<QuickWebEntity, MyWebView>> iterator = cacheQuickWebMap.entrySet().iterator();
        Map.Entry<QuickWebEntity, MyWebView> entry;

        while (iterator.hasNext()) {
            entry = iterator.next();
            // Keys are never null because add and bind reject null entities; matching is by uuid,
            // so the kept view is the one bound to that uuid.
            if (!entry.getKey().equals(currentQuickWebEntity)) {

                releaseWebView(entry.getValue());
            }
        }

        cacheQuickWebMap.clear();
    }
}
