/*
 * Holds the collection in two in-memory lists guarded by the instance lock, and holds listeners by
 * weak reference. Calls go in this order: init for a user, then start to sync from the server.
 * Edits change the lists under the lock, then save through flush and post copies to the listeners.
 * The stored JSON sits in the default SharedPreferences under keys that end in the user uid, so
 * each user's collection stays apart.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.im.chat.api.StickersCollectGetListApi;
import com.lorbedor.im.chat.api.StickersPackageUsedGetListApi;
import com.lorbedor.im.chat.bean.BigEmojiPackage;
import com.lorbedor.im.chat.bean.StickersBean;
import com.lorbedor.im.chat.bean.StickersPackageBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The signed-in user's collected stickers and added sticker sets. The lists live in memory and
 * are saved per user (flush); start() pulls the server's lists. Screens read the stickers page by
 * page through loadPage and hear back on the main thread through a DataListener.
 */
public final class CollectManager {
    /** Stickers handed out per loadPage call. */
    public static final int PAGE_SIZE = 40;

    /**
     * A prefix with the user uid appended, e.g. KEY_STICKERS + "u1" holds user u1's stickers as a
     * JSON array.
     */
    private static final String KEY_STICKERS = "collect_stickers_";
    private static final String KEY_PACKAGES = "collect_packages_";

    private static final CollectManager INSTANCE = new CollectManager();

    /**
     * Every listener callback is posted to the main looper through this handler, whichever thread
     * the change came from.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<StickersBean> stickers = new ArrayList<>();
    private final List<BigEmojiPackage> packages = new ArrayList<>();
    /**
     * Weak references let a registered screen be collected without removing itself; liveListeners
     * prunes the dead entries.
     */
    private final List<WeakReference<DataListener>> listeners = new ArrayList<>();
    /**
     * The user whose collection is held; when it is null or empty, start and flush do nothing.
     */
    private String userUid;

    private CollectManager() {
    }

    public static CollectManager getInstance() {
        return INSTANCE;
    }

    /**
     * Receives the stickers asked for with loadPage, and the full list after a server sync.
     */
    public interface DataListener {
        /** One page; first is true for page 1. */
        void onLocalList(List<StickersBean> list, boolean first);

        /** The whole collection after it changed on the server. */
        void onDiffList(List<StickersBean> list);

        /** The asked page was the last one: the whole collection, to show from scratch. */
        void onNoMoreData(List<StickersBean> list);
    }

    /**
     * Switches to the given user's saved collection.
     */
    public synchronized void init(Context context, String userUid) {
        // The lists are cleared before the uid check, so init with an empty uid leaves an empty
        // collection that flush will not save.
        this.userUid = userUid;
        stickers.clear();
        packages.clear();
        if (TextUtils.isEmpty(userUid)) {
            return;
        }
        try {
            // Missing keys default to "[]", so a new user starts with empty lists rather than
            // null.
            List<StickersBean> savedStickers = JsonUtil.getGson().fromJson(
                    SPUtils.getInstance().getString(KEY_STICKERS + userUid, "[]"),
                    new TypeToken<List<StickersBean>>() {
                    }.getType());
            if (savedStickers != null) {
                stickers.addAll(savedStickers);
            }
            List<StickersPackageBean> savedPackages = JsonUtil.getGson().fromJson(
                    SPUtils.getInstance().getString(KEY_PACKAGES + userUid, "[]"),
                    new TypeToken<List<StickersPackageBean>>() {
                    }.getType());
            if (savedPackages != null) {
                for (StickersPackageBean bean : savedPackages) {
                    // Packages are stored as StickersPackageBean JSON and wrapped in
                    // BigEmojiPackage on load; flush unwraps them with getPackageBean.
                    packages.add(new BigEmojiPackage(bean));
                }
            }
        } catch (RuntimeException e) {
            // A damaged store starts the collection empty; start() fills it again.
            stickers.clear();
            packages.clear();
        }
    }

    /**
     * Replaces the collection with the server's lists, saves them and tells the listeners.
     */
    public void start() {
        // The uid is captured once under the lock; both callbacks compare it with the current one
        // so they can discard answers that arrive after init switched users.
        final String uid;
        synchronized (this) {
            uid = userUid;
        }
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // The two requests run independently and may finish in either order; each one saves on its
        // own.
        HttpRequestHelper.postAsync(new StickersCollectGetListApi().setUserUid(uid).setLastUpdateTime(0),
                new HttpCallback<HttpData<List<StickersBean>>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<List<StickersBean>> result) {
                        // A null result or null data leaves the collection as it was.
                        if (result == null || result.getData() == null) {
                            return;
                        }
                        List<StickersBean> copy;
                        synchronized (CollectManager.this) {
                            // Drops the answer if the user changed after start was called, so one
                            // user's list never lands in another user's collection.
                            if (!uid.equals(userUid)) {
                                return;
                            }
                            stickers.clear();
                            stickers.addAll(result.getData());
                            // The copy is taken under the lock, giving listeners a snapshot that
                            // later edits cannot change.
                            copy = new ArrayList<>(stickers);
                        }
                        // Saving and notifying run outside the lock; flush takes the lock again
                        // only while it serialises.
                        flush();
                        tellList(copy);
                    }
                });
        HttpRequestHelper.postAsync(new StickersPackageUsedGetListApi().setUserUid(uid).setLastUpdateTime(0),
                new HttpCallback<HttpData<List<StickersPackageBean>>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<List<StickersPackageBean>> result) {
                        if (result == null || result.getData() == null) {
                            return;
                        }
                        synchronized (CollectManager.this) {
                            if (!uid.equals(userUid)) {
                                return;
                            }
                            packages.clear();
                            for (StickersPackageBean bean : result.getData()) {
                                packages.add(new BigEmojiPackage(bean));
                            }
                        }
                        // Package changes are only saved; no listener is told, because
                        // DataListener has no package callback.
                        flush();
                    }
                });
    }

    /**
     * Saves the collection of the current user.
     */
    public void flush() {
        String stickersJson;
        String packagesJson;
        String uid;
        // The JSON and the uid are read together under the lock, so the saved data matches one
        // state and is written under that state's user key.
        synchronized (this) {
            uid = userUid;
            if (TextUtils.isEmpty(uid)) {
                return;
            }
            stickersJson = JsonUtil.getGson().toJson(stickers);
            List<StickersPackageBean> beans = new ArrayList<>();
            for (BigEmojiPackage p : packages) {
                beans.add(p.getPackageBean());
            }
            packagesJson = JsonUtil.getGson().toJson(beans);
        }
        SPUtils.getInstance().put(KEY_STICKERS + uid, stickersJson);
        SPUtils.getInstance().put(KEY_PACKAGES + uid, packagesJson);
    }

    public synchronized void addListener(DataListener listener) {
        // Registering the same listener twice is ignored; entries are compared by identity.
        for (WeakReference<DataListener> ref : listeners) {
            if (ref.get() == listener) {
                return;
            }
        }
        listeners.add(new WeakReference<>(listener));
    }

    /**
     * Hands page pageIndex (from 1) of the collection to the listeners: onLocalList while more
     * pages follow, onNoMoreData with the whole list once this page reaches the end.
     */
    public void loadPage(int pageIndex) {
        // Page numbers below 1 are treated as 1.
        int page = Math.max(1, pageIndex);
        final List<StickersBean> all;
        synchronized (this) {
            all = new ArrayList<>(stickers);
        }
        // Example with 90 stickers: page 1 covers 0..40, page 2 covers 40..80, and page 3 covers
        // 80..90 and is last. Page 4 has from = 120, but to is clamped to 90 and last is true, so
        // subList is never taken out of range.
        int from = (page - 1) * PAGE_SIZE;
        int to = Math.min(all.size(), from + PAGE_SIZE);
        // With an empty collection page 1 is already last, so the listeners get onNoMoreData with
        // an empty list.
        boolean last = to >= all.size();
        for (DataListener l : liveListeners()) {
            if (last) {
                // The list is copied when each posted call runs, so every listener gets its own
                // copy.
                main.post(() -> l.onNoMoreData(new ArrayList<>(all)));
            } else {
                List<StickersBean> pageItems = new ArrayList<>(all.subList(from, to));
                main.post(() -> l.onLocalList(pageItems, page == 1));
            }
        }
    }

    /**
     * Puts the sticker first in the collection (moving it there if it is already in it); the
     * listeners get the new full list.
     */
    public void addSticker(StickersBean bean) {
        if (bean == null) {
            return;
        }
        List<StickersBean> copy;
        synchronized (this) {
            // Removing before inserting keeps each sticker once and moves one already present to
            // the front; this relies on StickersBean's equals.
            stickers.remove(bean);
            stickers.add(0, bean);
            copy = new ArrayList<>(stickers);
        }
        flush();
        tellList(copy);
    }

    public void addStickers(StickersBean bean) {
        addSticker(bean);
    }

    /**
     * Drops the sticker from the collection; with notify the listeners get the new full list.
     */
    public void removeSticker(StickersBean bean, boolean notify) {
        if (bean == null) {
            return;
        }
        List<StickersBean> copy;
        synchronized (this) {
            // A sticker that is not in the list leaves it unchanged, yet the list is still saved
            // and, with notify, still sent.
            stickers.remove(bean);
            copy = new ArrayList<>(stickers);
        }
        flush();
        if (notify) {
            tellList(copy);
        }
    }

    /**
     * Adds a sticker set to the user's sets, once.
     */
    public void addPackage(BigEmojiPackage emojiPackage) {
        if (emojiPackage == null) {
            return;
        }
        synchronized (this) {
            // contains uses BigEmojiPackage's equals, so a set already present is not added again;
            // flush runs in both cases.
            if (!packages.contains(emojiPackage)) {
                packages.add(emojiPackage);
            }
        }
        flush();
    }

    public void addEmojiPackage(BigEmojiPackage emojiPackage) {
        addPackage(emojiPackage);
    }

    /** Each live listener gets its own copy of the list, on the main thread. */
    private void tellList(List<StickersBean> copy) {
        for (DataListener l : liveListeners()) {
            // Each copy is made on the main thread when its post runs, one for each listener.
            main.post(() -> l.onDiffList(new ArrayList<>(copy)));
        }
    }

    /**
     * Synchronized because both addListener and this pruning change the listener list; the
     * returned list lets callers post without holding the lock.
     */
    private synchronized List<DataListener> liveListeners() {
        List<DataListener> out = new ArrayList<>();
        Iterator<WeakReference<DataListener>> it = listeners.iterator();
        while (it.hasNext()) {
            DataListener l = it.next().get();
            if (l == null) {
                it.remove();
            } else {
                out.add(l);
            }
        }
        return out;
    }
}
