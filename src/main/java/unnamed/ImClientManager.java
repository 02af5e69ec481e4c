/*
 * Acts as a process-wide registry for the IM SDK: a lazily created singleton that holds
 * single-slot listeners, listener lists, and maps keyed by chat id or topic. These maps hold
 * routes, message loaders, send callbacks, aliases and each chat's boundary message pair. Many
 * methods are second names for the same storage; for example, addChatItem and
 * addConnectionListener fill one list, and getGroupCallback reads the map that putSendCallback
 * writes. Results and group-sync notifications are posted to SdkManager's main handler before any
 * listener runs. clear and resetListeners empty disjoint sets of fields, and neither touches
 * pendingPairs.
 */
package unnamed;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;

import com.lorbedor.imsdk.netty.im.ImClientBootstrap;
import com.lorbedor.imsdk.netty.im.callback.ImClientConnectStatusCallback;
import com.lorbedor.imsdk.netty.im.callback.SendMediaMessageCallback;
import com.lorbedor.imsdk.netty.im.callback.SendMessageCallback;
import com.lorbedor.imsdk.netty.im.utils.CallbackUtils;
import com.lorbedor.imsdk.netty.model.MsgBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImClientManager {

    /**
     * Assigned once under the class lock; volatile, so a thread that reads a non-null value also
     * sees a fully constructed instance.
     */
    public static volatile ImClientManager instance;

    /**
     * Copy-on-write, so iteration works on a snapshot while other threads add or remove listeners.
     * This list is also exposed as the chat items.
     */
    public CopyOnWriteArrayList<ConversationChangeListener> connectionListeners = new CopyOnWriteArrayList<>();
    public ResultListener listener;

    public MsgStatusListener reporter;

    public MonitorListener monitor;

    public LocatorListener locator;

    /**
     * Both send-callback maps are keyed by chat id through registerSendMessageCallback and
     * registerSendMediaMessageCallback. ArrayMap has no internal locking, unlike aliases.
     */
    public ArrayMap<String, SendMessageCallback> sendCallbacks = new ArrayMap<>();
    public ArrayMap<String, SendMediaMessageCallback> sendMediaCallbacks = new ArrayMap<>();

    public ConversationListCallback session;

    /**
     * Plain ArrayList: registering the same listener twice keeps two entries, and getInterceptors
     * returns this live list.
     */
    public List<FriendConfirmedListener> interceptors=new ArrayList<>();

    /**
     * Receivers and message loaders per chat id, reachable through both the route/provider names
     * and the chat-named methods.
     */
    public ArrayMap<String, ChatMessageReceiver> routes=new ArrayMap<>();
    public ArrayMap<String, ChatMessageLoadListener> providers=new ArrayMap<>();
    public List<FilterListener> filters=new ArrayList<>();

    public DataSourceListener dataSource;

    public AuthListener auth;

    public ReconnectorListener reconnector;

    public ConfigListener config;

    public StoreListener store;

    public TrackerListener tracker;

    public SchedulerListener scheduler;

    public CacheListener cache;

    public NotifierListener notifier;

    /**
     * A ConcurrentHashMap rejects null keys and values, so putAlias and removeAlias filter out
     * empty or null input before touching it.
     */
    public ConcurrentHashMap<String,String> aliases=new ConcurrentHashMap<>();

    public LoggerListener logger;

    public List<ImClientConnectStatusCallback> statusCallbacks=new CopyOnWriteArrayList<>();

    /**
     * Per chat id, first holds the newest loaded message and second holds the oldest, maintained
     * by updateFirstMessage and updateSecondMessage.
     */
    public ArrayMap<String, Pair<MsgBean, MsgBean>> pendingPairs=new ArrayMap<>();

    public RouterListener router;


    /**
     * Double-checked locking: once the instance exists, the unsynchronized read skips the lock.
     * The second check inside the lock stops two racing threads from each constructing an
     * instance.
     */
    public static ImClientManager getInstance() {
        if (instance == null) {
            synchronized (ImClientManager.class) {
                if (instance == null) {
                    instance = new ImClientManager();
                }
            }
        }
        return instance;
    }

    public SchedulerListener getScheduler() {
        return scheduler;
    }

    public ConfigListener getConfig() {
        return config;
    }

    public ReconnectorListener getReconnector() {
        return reconnector;
    }

    public CacheListener getCache() {
        return cache;
    }

    public NotifierListener getNotifier() {
        return notifier;
    }

    public LoggerListener getLogger() {
        return logger;
    }

    /**
     * Registers the callback with notification on, so a closed link triggers the connecting
     * callback right away.
     */
    public void addStatusCallback(ImClientConnectStatusCallback callback){
        registerStatusCallback(callback,true);
    }


    /**
     * The callback is appended even when it is already present, because this list has no duplicate
     * check.
     */
    public void registerStatusCallback(ImClientConnectStatusCallback Callback, boolean notify){
        statusCallbacks.add(Callback);
        //如果断开,则直接回调当前状态为重连
        if(notify){
            // The link state is read from the bootstrap at registration time; an open link sends
            // no immediate notification.
            if(ImClientBootstrap.getInstance().isClosed()){
                CallbackUtils.onConnectingCallback();
            }
        }
    }

    public void setRouter(RouterListener router) {
        this.router = router;
    }

    public void setReporter(MsgStatusListener reporter) {
        this.reporter = reporter;
    }

    /**
     * A later put under the same key replaces the earlier media callback.
     */
    public void putSendMediaCallback(String UUID, SendMediaMessageCallback sendMediaMessageCallback){
        sendMediaCallbacks.put(UUID,sendMediaMessageCallback);
    }

    /**
     * A later put under the same key replaces the earlier text callback.
     */
    public void putSendCallback(String UUID, SendMessageCallback sendMessageCallback){
        sendCallbacks.put(UUID,sendMessageCallback);
    }

    public void removePair(String key){
        pendingPairs.remove(key);
    }

    public void removeConnectionListener(ConversationChangeListener chatItem){
        connectionListeners.remove(chatItem);
    }

    public void removeProvider(String topic){
        providers.remove(topic);
    }

    /**
     * Returns early on an empty or null topic, because the concurrent map would throw on a null
     * key.
     */
    public final void removeAlias(String topic){
        if(TextUtils.isEmpty(topic)){
            return;
        }
        aliases.remove(topic);
    }

    /**
     * Removing a route also drops the chat's alias entry, so getAlias for that chat then returns
     * an empty string.
     */
    public void removeRoute(String topic) {
        routes.remove(topic);
        removeAlias(topic);
    }

    public void clearReconnector(){
        reconnector = null;
    }

    /**
     * Resets login-scoped registrations only. The result listener, monitor, locator, scheduler,
     * cache, notifier, logger, reconnector, tracker, connection listener, the add*Listener slots,
     * the online-status listeners, the group-sync listeners and pendingPairs all keep their
     * values.
     */
    public void clear() {
        session = null;
        sendMediaCallbacks.clear();
        sendCallbacks.clear();
        statusCallbacks.clear();
        interceptors.clear();
        connectionListeners.clear();
        routes.clear();
        providers.clear();
        filters.clear();
        dataSource=null;
        store=null;
        config=null;
        auth=null;
        reporter=null;
        router=null;

        aliases.clear();

    }

    public void setSession(ConversationListCallback session) {
        this.session = session;
    }

    public void setAuth(AuthListener auth) {
        this.auth = auth;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setDataSource(DataSourceListener dataSource) {
        this.dataSource = dataSource;
    }

    public void setStore(StoreListener store) {
        this.store = store;
    }

    public void setMonitor(MonitorListener monitor) {
        this.monitor = monitor;
    }

     public void setLocator(LocatorListener locator) {
        this.locator = locator;
    }

    public void addInterceptor(FriendConfirmedListener conversationItem){
        interceptors.add(conversationItem);
    }

    public void setScheduler(SchedulerListener scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * Uses equals, so one listener object is stored at most once per call path.
     */
    public void addConnectionListener(ConversationChangeListener chatItem){
        if(!connectionListeners.contains(chatItem)){
            connectionListeners.add(chatItem);
        }
    }

    public void setConfig(ConfigListener config) {
        this.config = config;
    }

    public void putProvider(String key, ChatMessageLoadListener provider){
        providers.put(key,provider);
    }

    public void setTracker(TrackerListener tracker) {
        this.tracker = tracker;
    }

    /**
     * The receiver replaces any earlier one stored under the same key.
     */
    public void putRoute(String key, ChatMessageReceiver receiver){
        routes.put(key,receiver);
        putAlias(key,"");
    }

    public void setReconnector(ReconnectorListener reconnector) {
        this.reconnector = reconnector;
    }

    public void addFilter(FilterListener filter){
        filters.add(filter);
    }

    public void setCache(CacheListener cache) {
        this.cache = cache;
    }

    /**
     * Reads the field once into a local, so a setListener(null) on another thread between the
     * check and the call cannot cause a NullPointerException.
     */
    private void notifyListener(String[] result){
        ResultListener current = listener;
        if (current != null) {
            current.onResult(result);
        }
    }

    /**
     * The listener is looked up when the posted task runs, not when dispatch is called. A listener
     * set in between receives the result.
     */
    public void dispatchOnMainThread(String[] result){
        SdkManager.getInstance().getMainHandler().post(()->{
            notifyListener(result);
        });
    }

    public void setNotifier(NotifierListener notifier) {
        this.notifier = notifier;
    }

    public List<FriendConfirmedListener> getInterceptors() {
        return interceptors;
    }

    public void setLogger(LoggerListener logger) {
        this.logger = logger;
    }

    public List<ImClientConnectStatusCallback> getStatusCallbacks() {
        return statusCallbacks;
    }

    public void removeStatusCallback(ImClientConnectStatusCallback connectStatusCallback) {
        statusCallbacks.remove(connectStatusCallback);
    }

    public ConversationListCallback getSession() {
        return session;
    }

    public void removeSendMediaCallback(String key) {
        sendMediaCallbacks.remove(key);
    }

    public Pair<MsgBean, MsgBean> getPair(String key) {
        return pendingPairs.get(key);
    }

    public void removeSendCallback(String key) {
        sendCallbacks.remove(key);
    }

    public CopyOnWriteArrayList<ConversationChangeListener> getConnectionListeners() {
        return connectionListeners;
    }

    /**
     * Both arguments must be non-empty. Otherwise nothing is stored, and any earlier alias for the
     * topic stays.
     */
    public void putAlias(String topic, String alias) {
        if(TextUtils.isEmpty(topic) || TextUtils.isEmpty(alias)){
            return;
        }
        aliases.put(topic,alias);
    }

    public AuthListener getAuth() {
        return auth;
    }

    /**
     * Keeps whichever message has the later local send time and leaves second untouched. Stored
     * 1000 with new 1500 is replaced; new 900 or new 1000 keeps the stored message. A missing pair
     * starts as (msgBean, null).
     */
    public void updateFirstMessage(String topic, MsgBean msgBean) {
        Pair<MsgBean, MsgBean> value = pendingPairs.get(topic);
        Pair<MsgBean, MsgBean> newValue;
        if(value==null){
            newValue=new Pair<>(msgBean,null);
        }else{
            MsgBean first=value.first;
            if(first==null){
                newValue=new Pair<>(msgBean,value.second);
            }else{
                if((first.getLocalSendTime()<msgBean.getLocalSendTime())){
                    newValue=new Pair<>(msgBean,value.second);
                }else{
                    newValue=value;
                }

            }

        }
         pendingPairs.put(topic,newValue);
    }

    public DataSourceListener getDataSource() {
        return dataSource;
    }

    /**
     * Mirrors updateFirstMessage for the oldest message: second is replaced only when the new send
     * time is strictly earlier. Stored 1000 with new 900 is replaced; new 1000 keeps the stored
     * message. A missing pair starts as (null, msgBean).
     */
    public void updateSecondMessage(String topic, MsgBean msgBean) {
        Pair<MsgBean, MsgBean> value = pendingPairs.get(topic);
        Pair<MsgBean, MsgBean> newValue;
        if(value==null){
            newValue=new Pair<>(null,msgBean);
        }else{
            MsgBean second=value.second;
            if(second==null){
                newValue=new Pair<>(value.first,msgBean);

            }else{
                if((second.getLocalSendTime()>msgBean.getLocalSendTime())){
                    newValue=new Pair<>(value.first,msgBean);
                }else{
                    newValue=value;
                }
            }
        }
        pendingPairs.put(topic,newValue);

    }

    public StoreListener getStore() {
        return store;
    }

    public ChatMessageLoadListener getProvider(String topic){
        return providers.get(topic);
    }

    /**
     * A null, empty or unknown topic yields an empty string rather than null.
     */
    public String getAlias(String topic){
        if(TextUtils.isEmpty(topic)){
            return "";
        }
        if(aliases.containsKey(topic)){
            return aliases.get(topic);
        }
        return "";
    }

    public RouterListener getRouter() {
        return router;
    }

    public MonitorListener getMonitor() {
        return monitor;
    }

    public List<FilterListener> getFilters() {
        return filters;
    }

    public MsgStatusListener getReporter() {
        return reporter;
    }

    public ArrayMap<String, ChatMessageReceiver> getRoutes() {
        return routes;
    }

    public LocatorListener getLocator() {
        return locator;
    }

    public SendMediaMessageCallback getSendMediaCallback(String key) {
        return sendMediaCallbacks.get(key);
    }

    public SendMessageCallback getSendCallback(String key) {
        return sendCallbacks.get(key);
    }

    // ---- SdkManager 使用的名称（同一登记表的另一组入口）----

    /** The link-state listener the SDK reports connects and drops to. */
    public ConnectionListener connectionListener;

    public void setConnectionListener(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    public ConnectionListener getConnectionListener() {
        return connectionListener;
    }

    /**
     * Alias of addConnectionListener, so it shares the duplicate check and the list.
     */
    public void addChatItem(ConversationChangeListener chatItem) {
        addConnectionListener(chatItem);
    }

    public void removeChatItem(ConversationChangeListener chatItem) {
        removeConnectionListener(chatItem);
    }

    public CopyOnWriteArrayList<ConversationChangeListener> getChatItems() {
        return connectionListeners;
    }

    /**
     * Stores into the same provider map as putProvider, so a second registration for a chat id
     * replaces the first.
     */
    public void addChatMessageLoadListener(String chatId, ChatMessageLoadListener listener) {
        putProvider(chatId, listener);
    }

    public ChatMessageLoadListener getChatMessageLoadListener(String chatId) {
        return providers.get(chatId);
    }

    public void removeChatListener(String chatId) {
        removeProvider(chatId);
    }

    /**
     * Delegates to putRoute, so the receiver replaces any earlier one for that chat id.
     */
    public void addChatMessageReceiver(String chatId, ChatMessageReceiver receiver) {
        putRoute(chatId, receiver);
    }

    /**
     * Delegates to removeRoute, which also removes the chat's alias entry.
     */
    public void removeChatReceiver(String chatId) {
        removeRoute(chatId);
    }

    public ArrayMap<String, ChatMessageReceiver> getReceiverMap() {
        return routes;
    }

    /**
     * Single slot: adding replaces the current status listener instead of adding a second one.
     */
    public void addMsgStatusListener(MsgStatusListener listener) {
        setReporter(listener);
    }

    public MsgStatusListener getMsgStatusListener() {
        return reporter;
    }

    /** Per-chat value (the last server message id seen in the chat, see CallbackUtils). */
    public void setUserAttr(String chatId, String value) {
        putAlias(chatId, value);
    }

    /**
     * Unlike getAlias, this returns null rather than an empty string for a chat id with no entry.
     */
    public String getChatState(String chatId) {
        return aliases.get(chatId);
    }

    public void removeChatState(String chatId) {
        removeAlias(chatId);
    }

    public void addConversationItem(FriendConfirmedListener item) {
        addInterceptor(item);
    }

    public List<FriendConfirmedListener> getConversationItems() {
        return interceptors;
    }

    /** Drops the chat's first/last loaded message pair. */
    public void removeChatCache(String chatId) {
        // Forgets both boundary messages of the chat at once; the next update starts a fresh pair.
        removePair(chatId);
    }

    // ---- listener slots SdkManager registers (add*/get*Listener) ----

    public ChatExitListener chatExitListener;
    /**
     * Each of these single slots holds one listener, and its add* method overwrites the slot.
     */
    public ConversationListListener conversationListListener;
    public UpgradeListener upgradeListener;
    public UserStatusListener userStatusListener;
    public AnnouncementListener announcementListener;
    /**
     * Copy-on-write lists filled through addIfAbsent, so each listener appears at most once and
     * iteration works on a snapshot.
     */
    public CopyOnWriteArrayList<SequenceListener> sequenceListeners = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<CustomEventListener> customEventListeners = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<MessageEventListener> messageEventListeners = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<SystemEventListener> systemEventListeners = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<MessageBoardListener> messageBoardListeners = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<PinListener> pinListeners = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<GroupEventListener> groupEventListeners = new CopyOnWriteArrayList<>();

    /** One exit listener at a time: a new one replaces the old. */
    public void addChatExitListener(ChatExitListener listener) {
        chatExitListener = listener;
    }

    public ChatExitListener getChatExitListener() {
        return chatExitListener;
    }

    public void addConversationListListener(ConversationListListener listener) {
        conversationListListener = listener;
    }

    public ConversationListListener getConversationListListener() {
        return conversationListListener;
    }

    public void addUpgradeListener(UpgradeListener listener) {
        upgradeListener = listener;
    }

    public UpgradeListener getUpgradeListener() {
        return upgradeListener;
    }

    public void addUserStatusListener(UserStatusListener listener) {
        userStatusListener = listener;
    }

    public UserStatusListener getUserStatusListener() {
        return userStatusListener;
    }

    public void addAnnouncementListener(AnnouncementListener listener) {
        announcementListener = listener;
    }

    public AnnouncementListener getAnnouncementListener() {
        return announcementListener;
    }

    /**
     * addIfAbsent makes a repeated registration of the same listener a no-op. The same applies to
     * the other event lists below.
     */
    public void addSequenceListener(SequenceListener listener) {
        sequenceListeners.addIfAbsent(listener);
    }

    public void addCustomEventListener(CustomEventListener listener) {
        customEventListeners.addIfAbsent(listener);
    }

    public void addMessageEventListener(MessageEventListener listener) {
        messageEventListeners.addIfAbsent(listener);
    }

    public void addSystemEventListener(SystemEventListener listener) {
        systemEventListeners.addIfAbsent(listener);
    }

    public void addMessageBoardListener(MessageBoardListener listener) {
        messageBoardListeners.addIfAbsent(listener);
    }

    public void addPinListener(PinListener listener) {
        pinListeners.addIfAbsent(listener);
    }

    public void addGroupEventListener(GroupEventListener listener) {
        groupEventListeners.addIfAbsent(listener);
    }

    /** Drops the chat's send callbacks (text and media) the chat screen registered. */
    public void removeChatData(String chatId) {
        // One chat id clears both send maps, because both are keyed by the chat id.
        removeSendCallback(chatId);
        removeSendMediaCallback(chatId);
    }

    /** Drops every listener registered through the add*Listener methods above. */
    public void resetListeners() {
        chatExitListener = null;
        conversationListListener = null;
        upgradeListener = null;
        userStatusListener = null;
        announcementListener = null;
        sequenceListeners.clear();
        customEventListeners.clear();
        messageEventListeners.clear();
        systemEventListeners.clear();
        messageBoardListeners.clear();
        pinListeners.clear();
        groupEventListeners.clear();
    }

    // ---- names the link's handlers and CallbackUtils use ----

    /** Link-wide events (auth refused etc.): the auth listener gets them as (type, text). */
    public AuthListener getEventCallback() {
        return auth;
    }

    /** The chat screen's callback for media sends (attach/progress/cancel/result) of a chat. */
    public SendMediaMessageCallback getChatCallback(String chatId) {
        return sendMediaCallbacks.get(chatId);
    }

    /** The chat screen's callback for text-like sends of a chat. */
    public SendMessageCallback getGroupCallback(String chatId) {
        return sendCallbacks.get(chatId);
    }

    public List<ImClientConnectStatusCallback> getConnectStatusCallbacks() {
        return statusCallbacks;
    }

    /**
     * Goes through addStatusCallback, so it also fires the connecting callback when the link is
     * closed.
     */
    public void addConnectStatusCallback(ImClientConnectStatusCallback callback) {
        addStatusCallback(callback);
    }

    public void removeConnectStatusCallback(ImClientConnectStatusCallback callback) {
        removeStatusCallback(callback);
    }

    public CopyOnWriteArrayList<OnlineStatusListener> onlineStatusListeners = new CopyOnWriteArrayList<>();

    public List<OnlineStatusListener> getOnlineStatusListeners() {
        return onlineStatusListeners;
    }

    /** The newest message loaded so far in the chat (kept if a newer one is already recorded). */
    public void setLastLoadedMessage(String chatId, MsgBean msgBean) {
        // Delegates to updateFirstMessage, so an older message passed here does not replace a
        // newer recorded one.
        updateFirstMessage(chatId, msgBean);
    }

    /** The oldest message loaded so far in the chat (the anchor for the next older page). */
    public void setFirstLoadedMessage(String chatId, MsgBean msgBean) {
        // Delegates to updateSecondMessage, so a newer message passed here does not replace an
        // older recorded one.
        updateSecondMessage(chatId, msgBean);
    }

    /**
     * Null when nothing was loaded for the chat; otherwise (a newest message is recorded, the
     * oldest loaded message).
     */
    public Pair<Boolean, MsgBean> getLatestMessagePair(String chatId) {
        Pair<MsgBean, MsgBean> pair = pendingPairs.get(chatId);
        if (pair == null) {
            return null;
        }
        // second is null when only setLastLoadedMessage has run for this chat.
        return new Pair<>(pair.first != null, pair.second);
    }

    // ---- The chat screen's send callbacks (ChatActivity), read back by chat id in CallbackUtils ----

    public void registerSendMessageCallback(String chatId, SendMessageCallback callback) {
        putSendCallback(chatId, callback);
    }

    public void registerSendMediaMessageCallback(String chatId, SendMediaMessageCallback callback) {
        putSendMediaCallback(chatId, callback);
    }

    // ---- The open group chat's listeners (GroupChatActivity), told by the group member sync (GroupMemberSyncTask) ----

    /** Run on the main thread when a group member sync brought changes (the chat reloads its page). */
    public Runnable onSyncListener;
    /** Gets the uids of members the sync found removed from the group (their messages go). */
    public java.util.function.Consumer<String[]> onUsersRemovedListener;

    public void setOnSyncListener(Runnable listener) {
        this.onSyncListener = listener;
    }

    public void setOnUsersRemovedListener(java.util.function.Consumer<String[]> listener) {
        this.onUsersRemovedListener = listener;
    }

    /** Called by the member sync: tells the open group chat, on the main thread. */
    public void notifyMembersSynced(List<String> removedUids) {
        // Both listeners run in one main-thread task, removed uids before the sync runnable.
        // Removed uids are delivered only for a non-empty list. Each field is read when the task
        // runs, so a listener cleared earlier is skipped.
        SdkManager.getInstance().getMainHandler().post(() -> {
            java.util.function.Consumer<String[]> removed = onUsersRemovedListener;
            if (removed != null && removedUids != null && !removedUids.isEmpty()) {
                removed.accept(removedUids.toArray(new String[0]));
            }
            Runnable synced = onSyncListener;
            if (synced != null) {
                synced.run();
            }
        });
    }
}
