package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.lorbedor.imsdk.cache.MessageCacheType;
import com.lorbedor.imsdk.cache.storage.StorageType;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.lorbedor.imsdk.db.greendao.MessageTempEntity;
import com.lorbedor.imsdk.http.RequestHandler;
import com.lorbedor.imsdk.http.RequestServer;
import com.lorbedor.imsdk.http.api.ChatLinkGetListApi;
import com.lorbedor.imsdk.http.api.GroupCreateApi;
import com.lorbedor.imsdk.http.api.GroupInvitePersonApi;
import com.lorbedor.imsdk.http.api.MessageForwardPreCheckApi;
import com.lorbedor.imsdk.http.api.RecommendFriendApi;
import com.lorbedor.imsdk.http.easyhttp.IMEasyConfig;
import com.lorbedor.imsdk.netty.core.encryption.EncryptionManager;
import com.lorbedor.imsdk.netty.im.ImClientBootstrap;
import com.lorbedor.imsdk.netty.im.utils.CallbackUtils;
import com.lorbedor.imsdk.netty.model.GroupMember;
import com.lorbedor.imsdk.netty.model.MergeForwardMessage;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.SearchMsgModel;
import com.lorbedor.imsdk.netty.request.TcpHttpClient;
import com.lorbedor.imsdk.racing.model.NodeInfo;

import com.lorbedor.base.db.SensitiveWordManager;
import com.lorbedor.base.db.model.SensitiveWordEntity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.SensitiveWordApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import org.greenrobot.greendao.database.Database;

/**
 * @description IM SDK 核心管理类（单例模式），负责初始化、配置管理、消息处理、TCP连接、任务调度、事件通知等核心功能
 * 包含：SDK初始化、登录认证、消息收发、TCP连接管理、数据库操作、群组管理等
 */
public class SdkManager {

    // 单例实例对象
    public static volatile SdkManager instance;
    // SDK全局配置对象
    public static RaceConfig sdkConfig = new RaceConfig();
    // 线程池，用于执行异步任务
    public final ExecutorService executor = Executors.newFixedThreadPool(20);
    // 主线程Handler
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public String currentChatId = "";
    // 是否已登录标志
    public boolean loggedIn = false;

    // TCP 连接状态标志
    public boolean tcpConnected = false;

    // HTTP客户端是否已初始化标志
    public boolean sdkInitialized = false;

    // 任务状态相关
    public ConcurrentHashMap<String, PendingTask> pendingTasks = new ConcurrentHashMap<>();
    public List<String> pendingIds = new ArrayList<>();
    public List<MsgBean> pendingMessages = new ArrayList<>();

    public Map<String, Boolean> chatFlags = new ConcurrentHashMap<>();

    private void removeTask(String id) {
        pendingTasks.remove(id);
    }

    /**
     * Orders messages by local send time, oldest first; equal times fall back to comparing sMsgId
     * so the order is total and stable. Both getLocalSendTime() values must be non-null, since
     * time1.equals is called directly and would throw on a null first time.
     */
    public static int compareBySendTime(MsgBean o1, MsgBean o2) {
        Long time1 = o1.getLocalSendTime();
        Long time2 = o2.getLocalSendTime();
        // Ties on send time are common when several messages are stamped in the same millisecond;
        // the id comparison keeps such messages from swapping places between sorts.
        if (time1.equals(time2)) {
            return o1.getsMsgId().compareTo(o2.getsMsgId());
        }
        return time1.compareTo(time2);
    }
    /**
     * 获取SDK单例实例
     * @return SdkManager实例
     */
    public static SdkManager getInstance() {
        // Double-checked locking: the first check skips the lock once the instance exists, the
        // second check inside the lock stops two threads that both saw null from building two
        // instances. The field is volatile so a thread never sees a partly constructed object.
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取SDK全局配置对象
     * @return SDK配置对象
     */
    public static RaceConfig getSdkConfig() {
        return sdkConfig;
    }

    /**
     * 使用Context初始化HTTP客户端
     * @param mgr SDK管理实例
     * @param context 应用上下文
     */
    public static void initWithContext(SdkManager mgr, Context context) {
        // 初始化HTTP 服务组件
        mgr.initHttpClient(context);
    }

    /**
     * 根据Context配置SDK
     * @param context 应用上下文
     * @return SDK配置对象
     */
    public static RaceConfig configWithContext(Context context) {
        return sdkConfig.setContext(context);
    }

    /**
     * 根据对话ID和消息ID列表加载消息
     * @param dialogId 对话ID
     * @param messageIds 消息ID列表
     * @return 消息列表，按发送时间排序
     */
    public List<MsgBean> loadMessagesByIds(String dialogId, List<String> messageIds) {
        // 1. 初始化结果列表（存储有效消息）
        List<MsgBean> messageList = new ArrayList<>();

        // 2. 遍历消息ID列表，逐个查询并添加有效消息
        for (String messageId : messageIds) {
            // Ids with no stored message yield null and are skipped, so the result can be shorter
            // than messageIds; an empty id list gives an empty list.
            MsgBean message = ChatMessageManager.getInstance().getMessage(dialogId, messageId);
            if (message != null) {
                messageList.add(message);
            }
        }

        // 3. 按消息发送时间排序（升序：早→晚）
        Collections.sort(messageList, (msg1, msg2) -> compareBySendTime(msg1, msg2));

        // 4. 返回排序后的消息列表
        return messageList;
    }


    /**
     * 提交群公告修改任务
     * @param groupId 群ID
     * @param noticeId 公告ID
     * @param content 公告内容
     * @param translateContent 公告译文
     * @param isTop 是否置顶
     * @param sendMessage 是否同时作为消息发到群里
     * @param callback 结果回调接口
     */
    public void submitGroupNoticeModifyTask(String groupId, String noticeId, String content,String translateContent, boolean isTop, boolean sendMessage, ResultCallback callback) {
        TaskDispatcher.getInstance().execute(new GroupNoticeModifyTask(groupId, noticeId, content,translateContent, isTop, sendMessage, callback));
    }

    /**
     * 分发消息到不同的处理器
     * @param msgBean 消息对象
     * @param isUpload 是否需要上传
     * @param eventIds 事件ID列表
     */
    public void dispatchMessage(MsgBean msgBean, boolean isUpload, List<String> eventIds) {
        // 保存消息到数据库
        ChatMessageManager.getInstance().saveMessage(msgBean, msgBean.getTargetId());

        // The callback is attached after the save and before any notification, so listeners
        // reached through the notifier see a message that already has its callback.
        CallbackUtils.attachCallback(msgBean,isUpload);

        // 根据消息类型进行不同处理
        switch (msgBean.getMessageType()) {

            // These message types are posted to the notifier at once, whatever their upload state.
            case 0:
            case 10:
            case 6:
            case 18:
            case 12:
            case 21:
                // 触发消息通知
                MessageNotifier.getInstance().post(msgBean);
                break;

            // Every other type is only announced once its upload state is 1; a message still
            // uploading or with a failed upload (-1) is saved but not posted; one sent for upload goes
            // up first (MediaMessageUploader posts it once its file is up).
            default:
                // 其他消息仅在上传状态为1时触发通知
                if (msgBean.getUploadFileStatus() == 1) {
                    MessageNotifier.getInstance().post(msgBean);
                } else if (isUpload) {
                    MediaMessageUploader.upload(msgBean);
                }
                break;
        }

    }

    /**
     * 搜索消息
     * @param dialogId 对话ID
     * @param keywords 搜索关键词集合
     * @param listener 消息查询监听器
     */
    public void searchMessages(String dialogId, Set<String> keywords, MessageQueryListener listener) {
        // Keyword search: page size 0 with query type 3; the direction argument is fixed at 0.
        MessageQueryTask task = new MessageQueryTask(dialogId, 0, listener);
        task.setPageSize(0);
        task.setKeywords(keywords);
        task.setQueryType(3);
        TaskDispatcher.getInstance().execute(task);
    }

    /**
     * 提交群公告已读任务
     * @param groupId 群ID
     * @param noticeId 公告ID
     * @param callback 结果回调接口
     */
    public void submitGroupNoticeReadTask(String groupId,String noticeId, ResultCallback callback) {
        TaskDispatcher.getInstance().execute(new GroupNoticeReadTask(groupId,  noticeId, callback));
    }

    /**
     * 提交消息已读回执
     * @param message 消息对象
     * @param senderUid 消息发送者ID
     * @param chatId 对话ID
     * @param isGroup 是否为群聊
     * @param callback 消息回调接口
     */
    public void submitMessageReadTask(MsgBean message, String senderUid, String chatId, boolean isGroup, MessageCallback callback) {
        TaskDispatcher.getInstance().execute(new MessageReadTask(message, senderUid, chatId, isGroup, callback));
    }

    /**
     * 获取对话列表
     * @param fullSync 是否同时从服务器同步
     * @param callback 对话列表回调接口
     */
    public void fetchConversations(boolean fullSync, ConversationListCallback callback) {
        TaskDispatcher.getInstance().execute(new ConversationListTask(fullSync, callback));
    }

    /**
     * 提交群禁止私聊设置任务
     * @param groupId 群ID
     * @param enabled 是否开启全员禁止私聊
     * @param callback 结果回调接口
     */
    public void submitGroupPrivateChatSetTask(String groupId, boolean enabled, ResultCallback callback) {
        TaskDispatcher.getInstance().execute(new GroupPrivateChatSetTask(groupId, enabled, callback));
    }

    /**
     * 提交撤回任务
     * @param message 消息对象
     * @param callback 消息回调接口
     */
    public void submitMessageWithdrawTask(MsgBean message, MessageCallback callback) {
        TaskDispatcher.getInstance().execute(new MessageWithdrawTask(message, callback));
    }

    /**
     * 获取应用上下文
     * @return 应用上下文
     */
    public Context getContext() {
        return sdkConfig.getContext();
    }

    /**
     * 提交退出群聊任务
     * @param groupId 群ID
     * @param callback 结果回调接口
     */
    public void submitGroupQuitTask(String groupId, ResultCallback callback) {
        TaskDispatcher.getInstance().execute(new GroupQuitTask(groupId, callback));
    }

    /**
     * 提交对话更新任务
     * @param conversation 对话实体
     * @param isNew 是否为新对话
     * @param callback 对话回调接口
     */
    public void submitConversationUpdate(ConversationEntity conversation, boolean isNew, ConversationCallback callback) {
        TaskDispatcher.getInstance().execute(new ConversationUpdateTask(conversation, isNew, callback));
    }

    /**
     * 获取所有对话
     * @return 对话列表
     */
    public List<FriendConfirmedListener> getConversations() {
        return ImClientManager.getInstance().getConversationItems();
    }

    /**
     * 提交群系统消息通知设置任务
     * @param groupId 群ID
     * @param enabled 是否开启系统消息通知
     * @param callback 结果回调接口
     */
    public void submitServerMsgNotifyTask(String groupId, boolean enabled, ResultCallback callback) {
        TaskDispatcher.getInstance().execute(new ServerMsgNotifyTask(groupId, enabled, callback));
    }

    /**
     * 添加对话监听器
     * @param listener 对话状态监听器
     */
    public void addConversationListener(ConversationChangeListener listener) {
        ImClientManager.getInstance().addConnectionListener(listener);
    }

    /**
     * 提交聊天链接列表查询任务
     * @param chatId 对话ID
     * @param isGroup 是否为群聊
     * @param callback 聊天链接列表回调接口
     */
    public void submitChatLinkListTask(String chatId, boolean isGroup, ChatLinkListCallback callback) {
        TaskDispatcher.getInstance().execute(new ChatLinkListTask(chatId, isGroup, callback));
    }

    /**
     * 提交新成员查看历史消息设置任务
     * @param groupId 群ID
     * @param showHistory 新成员是否可查看入群前的历史消息
     * @param callback 结果回调接口
     */
    public void submitNewMemberHistoryTask(String groupId, boolean showHistory, ResultCallback callback) {
        TaskDispatcher.getInstance().execute(new NewMemberHistoryTask(groupId, showHistory, callback));
    }

    /**
     * 更新对话
     */
    public void updateConversation(ConversationEntity conversation, boolean notify, ConversationCallback callback) {
        TaskDispatcher.getInstance().execute(new ConversationRefreshTask(conversation, notify, callback));
    }

    /**
     * 获取配置
     */
    public RaceConfig getConfig() {
        return sdkConfig;
    }

    /**
     * 提交群二维码显示设置任务
     * @param groupId 群ID
     * @param showQrCode 是否显示群二维码
     * @param callback 结果回调接口
     */
    public void submitGroupShowQrCodeTask(String groupId, boolean showQrCode, ResultCallback callback) {
        TaskDispatcher.getInstance().execute(new GroupShowQrCodeTask(groupId, showQrCode, callback));
    }

    /**
     * 设置TCP连接
     * @param listener TCP连接状态监听器
     */
    public void setConnectionListener(ConnectionListener listener) {
        ImClientManager.getInstance().setConnectionListener(listener);
    }

    /**
     * 启动心跳
     * @param needHeartbeat 是否需要心跳检测
     */
    public void startHeartbeat(boolean needHeartbeat) {
        // Raised priority is set on the Thread object, but it is handed to the dispatcher as a
        // task, so the priority only matters if the dispatcher runs it as that thread.
        Thread heartbeatThread = new HeartbeatThread(needHeartbeat);
        heartbeatThread.setPriority(Thread.MAX_PRIORITY);
        TaskDispatcher.getInstance().execute(heartbeatThread);
    }
    /**
     * 提交移出群成员任务
     * @param groupId 群ID
     * @param memberUids 被移出的成员ID列表
     * @param deleteMessages 是否同时删除其消息
     * @param callback 结果回调接口
     */
    public void submitMemberKickOutTask(String groupId, ArrayList<String> memberUids, boolean deleteMessages, ResultCallback callback) {
        TaskDispatcher.getInstance().execute(new MemberKickOutTask(groupId, memberUids, deleteMessages, callback));
    }
    /**
     * 添加会话列表监听器
     * @param listener 会话列表监听器
     */
    public void addConversationListListener(ConversationListListener listener) {
        ImClientManager.getInstance().addConversationListListener(listener);
    }

    /**
     * 获取所有聊天
     * @return 聊天列表
     */
    public CopyOnWriteArrayList<ConversationChangeListener> getChatList() {
        return ImClientManager.getInstance().getChatItems();
    }

    /**
     * 提交群全员禁言设置任务
     */
    public void submitGroupForbidAllTask(String groupId, boolean forbidden, ResultCallback callback) {
        TaskDispatcher.getInstance().execute(new GroupForbidAllTask(groupId, forbidden, callback));
    }

    /**
     * 添加升级通知监听器
     * @param listener 升级通知监听器
     */
    public void addUpgradeListener(UpgradeListener listener) {
        ImClientManager.getInstance().addUpgradeListener(listener);
    }

    /**
     * 获取TCP连接状态
     * @return TCP连接状态监听器
     */
    public ConnectionListener getConnectionListener() {
        return ImClientManager.getInstance().getConnectionListener();
    }

    /**
     * 提交群成员活跃度显示设置任务
     * @param groupId 群ID
     * @param activeEnabled 是否显示成员活跃度
     * @param callback 结果回调接口
     */
    public void submitGroupActiveLevelTask(String groupId, boolean activeEnabled, ResultCallback callback) {
        TaskDispatcher.getInstance().execute(new GroupActiveLevelTask(groupId, activeEnabled, callback));
    }

    /**
     * 提交会话已读任务
     * @param peerUid 会话对方ID（用户ID或群ID）
     * @param isGroup 是否为群聊
     * @param callback 结果回调接口
     */
    public void submitConversationReadTask(String peerUid, boolean isGroup, ResultCallback callback) {
        TaskDispatcher.getInstance().execute(new ConversationReadTask(peerUid, isGroup, callback));
    }

    /**
     * 获取加密管理器
     * @return 加密管理器
     */
    public EncryptionManager getEncryptionManager() {
        return EncryptionManager.getInstance();
    }

    /**
     * 提交消息删除任务
     * @param chatId 对话ID
     * @param sMsgIds 服务端消息ID，多个以逗号分隔
     * @param callback 结果回调接口
     */
    public void submitMessagesDeleteTask(String chatId, String sMsgIds, ResultCallback callback) {
        TaskDispatcher.getInstance().execute(new MessagesDeleteTask(chatId, sMsgIds, callback));
    }

    /**
     * 添加退出事件监听器
     * @param listener 退出事件监听器
     */
    public void addChatExitListener(ChatExitListener listener) {
        ImClientManager.getInstance().addChatExitListener(listener);
    }

    /**
     * 获取文件缓存路径
     * @param chatId 对话ID
     * @param message 消息对象
     * @return 文件缓存路径
     */
    public String getFilePath(String chatId, MsgBean message) {
        // 格式化文件名
        String fileId = FileCache.formatFileName(message.getFileName());
        // 调用工具类将参数拼接成缓存路径
        return (String) FileCache.resolvePath(
                chatId,    // 参数1：dialogId（对话ID）
                message.getFromRealUid(),  // 参数2：发送方UID
                fileId,    // 参数3：格式化后的文件名
                StorageType.TYPE_FILE,  // 存储类型：普通文件
                message.isMeSend() ? MessageCacheType.TYPE_SEND : MessageCacheType.TYPE_RECEIVE  // 消息缓存类型：发送/接收
        ).second;
    }

    /**
     * 初始化SDK
     */
    public void initSdk() {
        ImLogger.info("sdk 初始化---------------------------------");
        // 初始化加密管理器
        EncryptionManager.getInstance().initialize();
        // The database is opened before login and before the background thread, so
        // clearTempMessages in that thread finds it open.
        DatabaseHelper.getInstance().open(sdkConfig.getApiPath());
        // getApiPath() is passed as the uid and getExtraInfo() as the token; login only
        // authenticates when both are non-empty.
        login(sdkConfig.getApiPath(),sdkConfig.getExtraInfo());
        // This user's store is open: the conversation watchers hear of the user switch.
        mainHandler.post(() -> {
            for (ConversationChangeListener listener : ImClientManager.getInstance().connectionListeners) {
                listener.onConversationChanged(false, true, false, null);
            }
        });
        // 创建后台线程执行初始化任务
        Thread initThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs first in the background thread so that messages left in the temporary table
                // from an earlier run are marked as failed before sync starts.
                SdkManager.this.clearTempMessages();
                // The HTTP client is set up before FileCache, push and sync, which all may issue
                // requests through it.
                SdkManager.initWithContext(SdkManager.this, SdkManager.getSdkConfig().getContext());
                FileCache.init(SdkManager.getSdkConfig().getContext(), SdkManager.getSdkConfig().getFullBaseUrl());
                PushManager2.getInstance().init(SdkManager.getSdkConfig().getContext(),SdkManager.getSdkConfig().getDataUri());
                // Sync is started last, once HTTP, file cache and push are in place.
                SdkManager.this.startSync();
            }
        });
        // 启动初始化线程
        initThread.start();
    }

    /**
     * 提交获取本人群成员信息任务
     * @param groupId 群ID
     * @param forceRefresh 是否强制刷新
     * @param callback 结果回调接口
     */
    public void submitSelfMemberCardTask(String groupId, boolean forceRefresh, ResultCallback callback) {
        TaskDispatcher.getInstance().execute(new SelfMemberCardTask(groupId, forceRefresh, callback));
    }

    public String getCachePath(String userUid, String url) {
        // 生成缓存路径
        String directFileName = FileCache.formatFileName(userUid);
        return PathResolver.resolve(directFileName, StorageType.TYPE_OTHERS); // 使用其他存储类型
    }

    /**
     * 初始化HTTP客户端
     * @param context 应用上下文
     */
    public final void initHttpClient(Context context) {

        OkHttpClient okHttpClient = sdkConfig.getHttpClient();

        if (okHttpClient == null) {
            // Initialisation needs an OkHttpClient set on the config beforehand; without one this
            // throws and sdkInitialized stays false.
            throw new IllegalArgumentException("You need create okHttpClient before init SDK !");
        }

        // Set before the client is configured; setLoginToken reads this flag to decide whether to
        // add the token header to the HTTP config.
        sdkInitialized = true;

        String baseUrl = sdkConfig.getTag();

        // Logging is switched by isPreferIPv6() and the server comes from getTag(); failed
        // requests are retried 3 times.
        IMEasyConfig.with(okHttpClient)
                .setLogEnabled(sdkConfig.isPreferIPv6())
                .setServer(new RequestServer(baseUrl))
                .setHandler(new RequestHandler((Application) context.getApplicationContext()))
                .setRetryCount(3)
                .into();
    }

    public void setCurrentChatId(String currentChatId) {
        this.currentChatId = currentChatId;
    }

    /**
     * 加载合并转发消息
     */
    public MergeForwardMessage loadMergeForwardMessage(String dialogId, String fp, String fpToFind, int maxDepth) {
        MsgBean msgBean = getMessage(dialogId, fp);
        return buildMergeForward(msgBean, fpToFind, maxDepth);
    }

    /**
     * 检查会话是否存在
     */
    public boolean hasConversation(String chatId) {
        // A conversation counts as present only when a message-load listener is registered for its
        // chat id.
        return SdkManager.getInstance().getChatMessageLoadListener(chatId) != null;
    }

    /**
     * 添加序列号监听器
     * @param listener 序列号监听器
     */
    public void addSequenceListener(SequenceListener listener) {
        ImClientManager.getInstance().addSequenceListener(listener);
    }

    /**
     * 获取会话列表监听器
     * @return 会话列表监听器
     */
    public ConversationListListener getConversationListListener() {
        return ImClientManager.getInstance().getConversationListListener();
    }

    /**
     * 检查用户是否已缓存
     * @param uid 用户ID
     * @return 是否已缓存
     */
    public boolean hasCachedUser(String uid) {
        // Linear scan over the receiver map's keys; the result is true only for an exact,
        // case-sensitive match, and a null uid never matches.
        for (String uidValue : SdkManager.getInstance().getUserMap().keySet()) {
            if (uidValue.equals(uid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 提交会话已读标记设置任务
     * @param conversation 会话实体
     * @param readTag 已读标记
     * @param syncServer 是否同步到服务器
     * @param callback 会话回调接口
     */
    public void submitConversationChange(ConversationEntity conversation, int readTag, boolean syncServer, ConversationCallback callback) {
        TaskDispatcher.getInstance().execute(new ConversationChangeTask(conversation, readTag, syncServer, callback));
    }

    /**
     * 获取升级状态
     * @return 升级状态监听器
     */
    public UpgradeListener getUpgradeListener() {
        return ImClientManager.getInstance().getUpgradeListener();
    }

    /**
     * 检查TCP是否已连接
     * @return 是否已连接
     */
    public boolean isTcpConnected() {
        return tcpConnected;
    }

    /**
     * 添加自定义事件监听器
     * @param listener 自定义事件监听器
     */
    public void addCustomEventListener(CustomEventListener listener) {
        ImClientManager.getInstance().addCustomEventListener(listener);
    }


    /**
     * 提交群全员禁言状态查询任务
     * @param groupId 群ID
     * @param callback 群禁言状态回调接口
     */
    public void submitGroupForbidStatusTask(String groupId, GroupForbidStatusCallback callback) {
        TaskDispatcher.getInstance().execute(new GroupForbidStatusTask(groupId, callback));
    }

    public boolean isGifFile(String filePath) {
        if (filePath.toLowerCase().endsWith(".gif")) {
            return true;
        }
        return false;
    }

    /**
     * 添加消息事件监听器
     * @param listener 消息事件监听器
     */
    public void addMessageEventListener(MessageEventListener listener) {
        ImClientManager.getInstance().addMessageEventListener(listener);
    }

    /**
     * 获取退出事件状态
     * @return 退出事件状态监听器
     */
    public ChatExitListener getChatExitListener() {
        return ImClientManager.getInstance().getChatExitListener();
    }

    /**
     * 提交会话置顶任务
     * @param peerUid 会话对方ID（用户ID或群ID）
     * @param pinned 是否置顶
     * @param callback 结果回调接口
     */
    public void submitConversationPinTask(String peerUid, boolean pinned, ConversationCallback callback) {
        TaskDispatcher.getInstance().execute(new ConversationPinTask(peerUid, pinned, callback));
    }

    /**
     * 提交本人群内禁言状态查询任务
     * @param groupId 群ID
     * @param callback 回调接口
     */
    public void submitMemberForbidStatusTask(String groupId, MemberForbidStatusCallback callback) {
        TaskDispatcher.getInstance().execute(new MemberForbidStatusTask(groupId, callback));
    }

    /**
     * 提交会话免打扰设置任务
     * @param peerUid 会话对方ID（用户ID或群ID）
     * @param muted 是否免打扰
     * @param callback 结果回调接口
     */
    public void submitConversationDndTask(String peerUid, boolean muted, ConversationCallback callback) {
        TaskDispatcher.getInstance().execute(new ConversationDndTask(peerUid, muted, callback));
    }

    /**
     * 提交群管理员列表查询任务
     * @param groupId 群ID
     * @param callback 回调接口
     */
    public void submitManagerListTask(String groupId, ManagerListCallback callback) {
        TaskDispatcher.getInstance().execute(new ManagerListTask(groupId, callback));
    }

    /**
     * 退出登录
     */
    public void logout() {
        performLogout();
    }

    /**
     * 添加系统事件监听器
     * @param listener 系统事件监听器
     */
    public void addSystemEventListener(SystemEventListener listener) {
        ImClientManager.getInstance().addSystemEventListener(listener);
    }

    /**
     * 获取聊天消息加载监听器
     * @param chatId 聊天ID
     * @return 聊天消息加载监听器
     */
    public ChatMessageLoadListener getChatMessageLoadListener(String chatId) {
        return ImClientManager.getInstance().getChatMessageLoadListener(chatId);
    }

    /**
     * 清除聊天标记
     * @param dialogId 对话ID
     */
    public void clearChatFlag(String dialogId) {
        chatFlags.put(dialogId, false);
    }

    /**
     * 设置TCP连接状态
     * @param connected 连接状态标志
     */
    public void setTcpConnected(boolean connected) {
        // Reinitialisation happens only on the false-to-true edge; repeated true calls, or going
        // offline, leave the executor as it is.
        boolean needReinit = !this.tcpConnected && connected;
        this.tcpConnected = connected;

        ImLogger.info("TCP连接状态更新：" + (connected ? "已连接" : "未连接"));
        if (needReinit) {
            ImLogger.info("TCP连接恢复，重新初始化TcpHttpClient服务组件");
            TcpHttpClient.reinitializeExecutorService();
        }
    }

    /**
     * 启动消息发送线程
     *
     * @param session   会话ID
     * @param queued    是否已排队
     * @param syncOnly  是否仅同步
     * @param message   消息对象
     * @param userState 用户状态
     * @param groupFlag 群组标志
     */
    public void submitMessageThread(String session, boolean queued, boolean syncOnly, MsgBean message, int userState, int groupFlag) {
        // 如果需要同步，执行同步任务
        if (syncOnly) {
            // In sync-only mode a retry task without a callback is queued on the same pool before
            // the send thread, so the retry starts first when both are picked up.
            executor.submit(new GroupMemberSyncTask(session, false, null));
        }

        // 创建并启动消息发送线程
        MessageSendThread sendThread = new MessageSendThread(session, queued, syncOnly, message, userState, groupFlag);
        // As with the heartbeat, the priority of a Thread handed to an executor does not change
        // the priority of the pool thread that runs it.
        sendThread.setPriority(Thread.MAX_PRIORITY);
        executor.submit(sendThread);
    }

    /**
     * 提交聊天链接保存任务
     * @param chatId 对话ID
     * @param link 链接信息（无标签ID时新建）
     * @param tagName 链接名称
     * @param tagUrl 链接地址
     * @param isGroup 是否为群聊
     * @param callback 操作回调接口
     */
    public void submitChatLinkUpdate(String chatId, ChatLinkGetListApi.ChatLinkDTO link, String tagName, String tagUrl, boolean isGroup, ChatLinkDeleteCallback callback) {
        TaskDispatcher.getInstance().execute(new ChatLinkUpdateTask(chatId, link, tagName, tagUrl, isGroup, callback));
    }

    /**
     * 添加留言状态监听器
     * @param listener 留言状态监听器
     */
    public void addMessageBoardListener(MessageBoardListener listener) {
        ImClientManager.getInstance().addMessageBoardListener(listener);
    }

    /**
     * 发送消息
     * @param msgBean 消息对象
     */
    public void sendMessage(MsgBean msgBean) {
        sendOrResend(msgBean, true);
    }

    /**
     * 添加置顶监听器
     * @param listener 置顶监听器
     */
    public void addPinListener(PinListener listener) {
        ImClientManager.getInstance().addPinListener(listener);
    }

    /**
     * 获取聊天状态
     * @param chatId 对话ID
     * @return 聊天状态
     */
    public String getChatState(String chatId) {
        return ImClientManager.getInstance().getChatState(chatId);
    }

    /**
     * 发送或重发消息
     * @param msgBean 消息对象
     * @param isNewMessage 是否为新消息
     */
    public void sendOrResend(MsgBean msgBean, boolean isNewMessage) {
        // 如果是新消息，设置发送状态和时间
        if (isNewMessage) {
            // Only a new message gets a fresh send state and local send time and is saved; a
            // resend keeps its original time, so its place in compareBySendTime order does not
            // move.
            msgBean.setSendStatus(1);
            msgBean.setLocalSendTime(TimeUtil.now());
            ChatMessageManager.getInstance().saveMessage(msgBean, msgBean.getTargetId());
        }

        // 分发处理
        dispatchBean(msgBean, isNewMessage);
    }

    /**
     * 添加公告监听器
     * @param listener 公告监听器
     */
    public void addAnnouncementListener(AnnouncementListener listener) {
        ImClientManager.getInstance().addAnnouncementListener(listener);
    }

    /**
     * 提交消息列表任务
     *
     * @param chatId           会话ID
     * @param isGroup          是否为群聊
     * @param oldestTime       已显示最早消息的发送时间，0为最新一页
     * @param callback         消息列表回调接口
     */
    public void submitMessageListTask(String chatId, boolean isGroup, long oldestTime, MessageListCallback callback) {
        TaskDispatcher.getInstance().execute(new MessageListTask(chatId, isGroup, oldestTime, callback));
    }

    /**
     * 异步加载对话
     * @param conversationId 对话ID
     */
    public void loadConversationAsync(String conversationId) {
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                ConversationManager.getInstance().loadConversation(conversationId, 0);
                return null;
            }

            @Override
            public void onSuccess(Void result) {
            }
        });
    }

    /**
     * 更新用户信息
     * @param uid 用户ID
     * @param nickname 昵称
     * @param avatar 头像URL
     */
    public void updateUserInfo(String uid, String nickname, String avatar) {

        // Each field is only replaced when the new value is non-empty; passing null or "" leaves
        // the stored value untouched.
        if(!TextUtils.isEmpty(uid)){
            SdkManager.getInstance().getConfig().setUserId(uid);
        }
        if(!TextUtils.isEmpty(nickname)){
            SdkManager.getInstance().getConfig().setNickname(nickname);
        }
        if(!TextUtils.isEmpty(avatar)){
            SdkManager.getInstance().getConfig().setAvatar(avatar);
        }
    }

    /**
     * 获取主线程Handler
     * @return 主线程Handler
     */
    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 刷新对话的最后一条消息
     * @param conversationId 对话ID
     */
    public void refreshConversationLastMessage(String conversationId) {
        // 获取最新的会话实体
        ConversationEntity conversation = ConversationManager.getInstance().loadConversation(conversationId, 0);

        // A missing conversation is left alone; nothing is created.
        if (conversation != null) {
            // 获取最后一条消息
            MsgBean lastMessage = ConversationLastMsgDao.getInstance().queryLastMessage(conversationId);

            // 更新会话信息
            if (lastMessage != null) {
                conversation.setLastMessage(lastMessage);
                conversation.setLastMsgId(lastMessage.getsMsgId());
                conversation.setDialogTime(lastMessage.getLocalSendTime());
                // Both branches reset the read tag and unread count to 0, so refreshing marks the
                // conversation as read.
                conversation.setReadTag(0);
                conversation.setUnReadCount(0);
            } else {
                // 如果没有消息，清空最后一条消息
                conversation.setLastMessage(null);
                // With no last message the dialog time is kept, so the conversation keeps its
                // place in time-ordered lists.
                conversation.setLastMsgId(null);
                conversation.setReadTag(0);
                conversation.setUnReadCount(0);
            }

            // 保存到数据库
            ConversationDao.save(conversation);
        }
    }

    /**
     * 提交群信息查询任务
     * @param groupId 群ID
     * @param callback 回调接口
     */
    public void submitChatSettingTask(String groupId, ChatSettingCallback callback) {
        TaskDispatcher.getInstance().execute(new ChatSettingTask(groupId, callback));
    }

    /**
     * 分页查询消息
     * @param dialogId 对话ID
     * @param direction 查询方向
     * @param pageSize 分页大小
     * @param keywords 关键词集合
     * @param listener 消息查询监听器
     */
    public void queryMessagesPage(String dialogId, int direction, int pageSize, Set<String> keywords, MessageQueryListener listener) {
        MessageQueryTask task = new MessageQueryTask(dialogId, direction, listener);
        task.setPageSize(pageSize);
        task.setKeywords(keywords);
        task.setQueryType(2);
        TaskDispatcher.getInstance().execute(task);
    }

    /**
     * 递归查找合并转发消息
     * @param targetfp 目标消息指纹
     * @param currentMessage 当前合并转发消息
     * @param currentLevel 当前层级
     * @param maxLevel 最大层级
     * @return 找到的合并转发消息
     */
    public final MergeForwardMessage findForwardMessage(String targetfp, MergeForwardMessage currentMessage, int currentLevel, int maxLevel) {
        // Recursively walks nested merge-forward messages looking for the entry whose fp equals
        // targetfp, and returns the decoded content of that entry. Only type 18 entries are
        // decoded and searched.
        List<MsgBean> compositeMessageItemList = currentMessage.getMsgBeans();
        // A level with no message list ends this branch of the search with null.
        if (currentMessage.getMsgBeans() == null) {
            return null;
        }
        MergeForwardMessage messageDetail = null;
        // Depth of the children at this level; recursion stops once depth reaches maxLevel.
        // Example: currentLevel 1, maxLevel 3 gives depth 2, so one more level is searched and
        // that level's children, at depth 3, are not.
        int depth = currentLevel + 1;
        for (MsgBean chatMessageItem : compositeMessageItemList) {
            if (chatMessageItem.getMessageType() == 18) {
                MergeForwardMessage multipleMessageDetail = MergeForwardMessage.from(chatMessageItem.getContentByte());
                // getFp() must be non-null for every type 18 entry, or this throws.
                if (chatMessageItem.getFp().equals(targetfp)) {
                    messageDetail = multipleMessageDetail;
                } else if (depth < maxLevel) {
                    messageDetail = findForwardMessage(targetfp, multipleMessageDetail, depth, maxLevel);
                }
                // The first match found in depth-first order wins; later siblings are not
                // searched.
                if (messageDetail != null) {
                    return messageDetail;
                }
            }
        }
        return null;
    }

    /**
     * @param token 登录token
     */
    public void loginWithToken(String token) {
        getConfig().setToken(token);
        // The token header is set before the auth packet is sent so requests made after auth carry
        // the new token.
        TcpHttpClient.addGlobalHeader("token", token);
        ImClientBootstrap.getInstance().sendAuthMessage();
    }

    /**
     * 查询消息（默认方向）
     * @param dialogId 对话ID
     * @param queryType 查询类型
     * @param keywords 关键词集合
     * @param listener 消息查询监听器
     */
    public void queryMessagesDefault(String dialogId, int queryType, Set<String> keywords, MessageQueryListener listener) {
        queryMessagesPage(dialogId, queryType, 0, keywords, listener);
    }

    /**
     * 添加用户状态监听器
     * @param listener 用户状态监听器
     */
    public void addUserStatusListener(UserStatusListener listener) {
        ImClientManager.getInstance().addUserStatusListener(listener);
    }

    public void updateAppStatus2( int appStatus) {
        ImClientBootstrap.getInstance().updateAppStatus(appStatus);
    }

    public String getCurrentChatId() {
        return currentChatId;
    }

    /**
     * 添加消息状态监听器
     * @param listener 消息状态监听器
     */
    public void addMsgStatusListener(MsgStatusListener listener) {
        ImClientManager.getInstance().addMsgStatusListener(listener);
    }

    /**
     * Synchronized so two concurrent updates of the same conversation's last message cannot
     * interleave their reads and saves.
     */
    public synchronized void updateConversationLast(String dstUid, String fp) {
        // 如果参数无效，直接返回
        if (TextUtils.isEmpty(dstUid) || TextUtils.isEmpty(fp)) {
            return;
        }

        // 获取指定 dstUid 的对话信息
        ConversationEntity dialogInfo = ConversationManager.getInstance()
                .findByPeerUid(dstUid);

        // 如果对话信息不存在，直接返回
        if (dialogInfo == null) {
            return;
        }
        // Expects a last message to exist whenever a conversation exists; a null result would
        // throw at the fp comparison.
        MsgBean lastMsg = ChatMessageManager.getInstance().getLastMessage(dialogInfo.getPeerUid());
        // The conversation is only updated when fp is still the newest message; an update for an
        // older message is dropped so the summary does not go back in time.
        if(!lastMsg.getFp().equals(fp)) {
            return;
        }
        dialogInfo.setLastMsgId(lastMsg.getsMsgId());
        dialogInfo.setLastMessage(lastMsg);
        dialogInfo.setDialogTime(lastMsg.getLocalSendTime());
        ConversationDao.save(dialogInfo);
    }

    /**
     * 获取用户状态监听器
     * @return 用户状态监听器
     */
    public UserStatusListener getUserStatusListener() {
        return ImClientManager.getInstance().getUserStatusListener();
    }

    /**
     * 移除聊天记录
     * @param chatId 聊天ID
     */
    public void removeChat(String chatId) {
        // Removes the chat id from every in-memory registry; the database rows are not touched
        // here.
        ImClientManager.getInstance().getConversationItems().remove(chatId);
        ImClientManager.getInstance().removeChatListener(chatId);
        ImClientManager.getInstance().removeChatReceiver(chatId);
        ImClientManager.getInstance().removeChatState(chatId);
        ImClientManager.getInstance().removeChatCache(chatId);
        ImClientManager.getInstance().removeChatData(chatId);
    }

    public void updateMessageFp(final String peerUid,final String msgId, final String newFp) {

        ChatMessageManager.getInstance().updateMessageFp(peerUid,msgId, newFp);
    }

    public void addConversationItem(final FriendConfirmedListener chatItem) {
        ImClientManager.getInstance().addConversationItem( chatItem);
    }

    /**
     * 获取消息状态监听器
     * @return 消息状态监听器
     */
    public MsgStatusListener getMsgStatusListener() {
        return ImClientManager.getInstance().getMsgStatusListener();
    }

    public void removeChatItem(final ConversationChangeListener chatItem) {
        ImClientManager.getInstance().removeChatItem(chatItem);
    }


    public void addGroupMember(String sessionId, GroupMember entity) {
        // Adds through the shared updateGroupMember path with both trailing flags false;
        // updateGroupMember below passes true plus the silence flag.
        ChatMessageManager.getInstance().updateGroupMember(sessionId, entity,false,false);
    }

    /**
     * 添加聊天记录
     * @param chatItem 聊天项
     */
    public void addChat(final ConversationChangeListener chatItem) {
        ImClientManager.getInstance().addChatItem( chatItem);
    }

    /**
     * 获取用户映射
     * @return 用户映射Map
     */
    public ArrayMap<String, ChatMessageReceiver> getUserMap() {
        return ImClientManager.getInstance().getReceiverMap();
    }

    public void resetListeners() {
        ImClientManager.getInstance().resetListeners();
    }

    public void updateGroupMember(String peerUid, GroupMember entity,boolean silence) {
        ChatMessageManager.getInstance().updateGroupMember(peerUid,entity,true,silence);
    }

    /**
     * 添加群组事件监听器
     * @param listener 群组事件监听器
     */
    public void addGroupEventListener(GroupEventListener listener) {
        ImClientManager.getInstance().addGroupEventListener(listener);
    }

    public void startSync() {
        TaskDispatcher.getInstance().execute(new SyncStartTask());
    }

    /**
     * 设置聊天标志
     * @param chatId 聊天ID
     */
    public void setChatFlagTrue(String chatId) {
        chatFlags.put(chatId, true);
    }

    public void setUserAttr(String key, String value) {
        ImClientManager.getInstance().setUserAttr(key, value);
    }

    /**
     * 添加聊天消息加载监听器
     * @param listener 聊天消息加载监听器
     */
    public void addChatMessageLoadListener(String groupInviteLineId, ChatMessageLoadListener listener) {
        ImClientManager.getInstance().addChatMessageLoadListener(groupInviteLineId, listener);
    }

    public String getStringById(int resId){
        return StringUtils.getString(resId);
    }

    public void submitMemberForbidTask(String groupId, int operationType, int expireTime, ArrayList<String> memberUids, MemberForbidCallback callback) {
        TaskDispatcher.getInstance().execute(new MemberForbidTask(groupId, operationType, expireTime, memberUids, callback));
    }

    public void markSendFailed(MsgBean msgBean) {
        if(msgBean!=null){
            // Failed send: translate state 3 and send state -1. No notification is posted, unlike
            // markSendSuccess.
            msgBean.setTranslateStatus(3);
            msgBean.setSendStatus(-1);
            ChatMessageManager.getInstance().saveMessage(msgBean, msgBean.getTargetId());
        }
    }

    /**
     * 添加聊天消息接收器
     * @param chatItem 聊天ID
     * @param chatMessageReceiver 消息接收器
     */
    public void addChatMessageReceiver(String chatItem, ChatMessageReceiver chatMessageReceiver) {
        ImClientManager.getInstance().addChatMessageReceiver(chatItem, chatMessageReceiver);
    }

    /**
     * 提交服务节点测速任务
     * @param callback 测速结果回调接口
     */
    public void submitCallbackTask(TaskCallback callback) {
        TaskDispatcher.getInstance().execute(new CallbackTask(callback));
    }

    public boolean hasMessageAt(String id, long messageId) {
        return ChatMessageManager.getInstance().hasMessageAt(id, messageId);
    }

    public void markSendSuccess(MsgBean msgBean) {
        if(msgBean!=null){
            // Successful send: translate state 2, send state 1, saved and then posted to
            // listeners.
            msgBean.setTranslateStatus(2);
            msgBean.setSendStatus(1);
            ChatMessageManager.getInstance().saveMessage(msgBean, msgBean.getTargetId());
            MessageNotifier.getInstance().post(msgBean);
        }
    }

    public void submitForwardPreCheck(List<MessageForwardPreCheckApi.Body> dialogs, int forwardCount, ForwardPreCheckCallback callback) {
        TaskDispatcher.getInstance().execute(new ForwardPreCheckTask(dialogs, forwardCount, callback));
    }

    /**
     * 获取公告状态
     * @return 公告监听器
     */
    public AnnouncementListener getAnnouncementListener() {
        return ImClientManager.getInstance().getAnnouncementListener();
    }

    /**
     * 提交群通话设置任务
     * @param groupId 群ID
     * @param callEnabled 是否允许群内通话
     * @param callback 回调接口
     */
    public void submitGroupCallSetTask(String groupId, boolean callEnabled, ConferenceCallback callback) {
        TaskDispatcher.getInstance().execute(new GroupCallSetTask(groupId, callEnabled, callback));
    }

    public void markUploadFailed(MsgBean msgBean) {
        if(msgBean!=null){
            // Failed upload: both upload and send state become -1, which keeps dispatchMessage
            // from posting it; no notification is posted here either.
            msgBean.setUploadFileStatus(-1);
            msgBean.setSendStatus(-1);
            ChatMessageManager.getInstance().saveMessage(msgBean, msgBean.getTargetId());
        }
    }

    public void submitDirectoryTask(String dirName, int maxCount, DirectoryTask.Listener listener) {
        String apiPath = sdkConfig.getApiPath();
        TaskDispatcher.getInstance().execute(new DirectoryTask(dirName, apiPath, maxCount, listener));
    }

    public void submitGroupNoticeDeleteTask(String groupId, String noticeId, ResultCallback callback) {
        TaskDispatcher.getInstance().execute(new GroupNoticeDeleteTask(groupId, noticeId, callback));
    }

    /**
     * 提交定时删除消息设置任务
     * @param chatId 对话ID
     * @param freq 定时删除周期，0为关闭
     * @param isGroup 是否为群聊
     * @param callback 回调接口
     */
    public void submitScheduleSetInfoTask(String chatId, int freq, boolean isGroup,ConferenceCallback callback) {
        TaskDispatcher.getInstance().execute(new ScheduleSetInfoTask(chatId, freq, isGroup, callback));
    }

    public void markUploadSuccess(MsgBean msgBean) {
        if(msgBean!=null){
            // Upload state 1 is what dispatchMessage requires before posting non-immediate message
            // types.
            msgBean.setUploadFileStatus(1);
            msgBean.setSendStatus(1);
            msgBean.setUpload(false);
            ChatMessageManager.getInstance().saveMessage(msgBean, msgBean.getTargetId());
            MessageNotifier.getInstance().post(msgBean);
        }
    }

    public void deleteConversation(String dialogId){
        ConversationEntity conversation = null;
        // Exit listeners are told before any data is removed, so they can still read the
        // conversation.
        if(SdkManager.getInstance().getChatExitListener()!=null){
            SdkManager.getInstance().getChatExitListener().onChatExit(dialogId);
        }
        // 移除对话数据
        ChatMessageManager.getInstance().removeDialog(dialogId);
        // 移除会话相关缓存
        ConversationNotifier.getInstance().remove(dialogId);
        // 清空消息历史
        ChatMessageManager.getInstance().clearMessages(dialogId);
        // 清理文件缓存
        FileCache.clearCache(dialogId);

        // 查询会话实体
        conversation = ConversationManager.getInstance().findConversation(dialogId);

        if(conversation!=null){
            // 重置群成员同步记录
            String syncTimeKey = "GroupMemberList_lastSyncTime_" + conversation.getMyId() + dialogId;
            SPUtils.getInstance().put(syncTimeKey, "0");
            String memberListKey = "GroupMemberListActivity_" + conversation.getMyId() + dialogId;
            SPUtils.getInstance().put(memberListKey, 0L);
            // 删除会话
            TaskDispatcher.getInstance().execute(new ConversationDeleteTask(conversation, new ConversationCallback() {
                @Override
                public void onSuccess(ConversationEntity conversation) {
                    // 删除数据库记录
                    ConversationDao.delete(conversation);
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {}
            }));
        }

    }

    /**
     * 提交解散群聊任务
     * @param groupId 群ID
     * @param callback 回调接口
     */
    public void submitGroupDissolveTask(String groupId, ResultCallback callback) {
        TaskDispatcher.getInstance().execute(new GroupDissolveTask(groupId, callback));
    }

    public List<SearchMsgModel> searchMessageModels(String keyword) {
        return ChatMessageManager.getInstance().searchMessages(keyword);
    }

    /**
     * Synchronized so two callers do not process and clear the temporary table at the same time.
     * Every message still listed there is set to send state -1 and refreshed, then the table is
     * emptied, all in one transaction.
     */
    public synchronized void clearTempMessages() {
        Database db = DatabaseHelper.getInstance().open(sdkConfig.getApiPath()).getDatabase();
        try {
            // If any step throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back, so the temp rows stay for the next run. The exception itself is swallowed.
            db.beginTransaction();
            List<MessageTempEntity> messageIdPairs =  DatabaseHelper.getInstance().getTempMessages();
            if (messageIdPairs != null) {
                for (MessageTempEntity messageIdPair : messageIdPairs) {
                    ChatMessageManager.getInstance().updateSendStatus(messageIdPair.getChatId(), messageIdPair.getFp(), -1);
                    ChatMessageManager.getInstance().refreshMessage(messageIdPair.getChatId(), messageIdPair.getFp());
                }
            }
            DatabaseHelper.getInstance().clearTempMessages();
            db.setTransactionSuccessful();
        } catch (Exception e) {}
        finally {
            try {
                // The transaction is only ended if still open; errors while ending are ignored.
                if (db.inTransaction()){
                    db.endTransaction();
                }
            }
            catch (Exception ex) {
            }
        }
    }

    public void submitMembersTask(String groupId, String[] memberUids) {
        TaskDispatcher.getInstance().execute(new MembersTask(groupId, memberUids));
    }

    public void submitScheduleGetInfoTask(String chatId, boolean isGroup, ScheduleInfoCallback callback) {
        TaskDispatcher.getInstance().execute(new ScheduleGetInfoTask(chatId, isGroup, callback));
    }

    public void queryMessagesByTime(String dialogId, String startTime, int queryType, Set<String> keywords, MessageQueryListener listener) {
        MessageQueryTask task = new MessageQueryTask(dialogId, queryType, listener);
        // Time-anchored search: page size 0 and query type 3. The queryType argument is passed
        // only as the task's direction, and setQueryType always overrides it with 3.
        task.setPageSize(0);
        task.setTargetTime(startTime);
        task.setKeywords(keywords);
        task.setQueryType(3);
        TaskDispatcher.getInstance().execute(task);
    }

    /**
     * 更新TCP服务器地址列表
     *
     * @param tag       服务器列表标识（tag）
     * @param addresses TCP服务器地址列表
     */
    public void updateTcpAddresses(String tag, List<String> addresses) {
        // 验证服务器地址
        if (!TextUtils.isEmpty(tag) && addresses != null && !addresses.isEmpty()) {

            // 打印刷新列表操作日志
            ImLogger.info("开始更新TCP地址列表，服务器地址：" + tag + "，服务器列表：" + addresses);

            // 创建节点信息列表
            List<NodeInfo> nodeInfoList = new ArrayList<>();
            for (int i = 0; i < addresses.size(); i++) {
                // Every address starts with the value 0 in its NodeInfo.
                nodeInfoList.add(new NodeInfo(addresses.get(i), 0));
            }

            // 设置节点信息和服务器地址
            sdkConfig.setNodes(nodeInfoList);
            sdkConfig.setServerTag(tag);

            // 调用ImClientBootstrap更新连接
            ImClientBootstrap.getInstance().update();

        } else {
            ImLogger.error("TCP服务器地址或列表为空，无法更新");
        }
    }

    /**
     * Unlike deleteConversation, this keeps exit listeners, the dialog entry, the notifier entry
     * and the group member sync keys; only messages, files and the conversation row go.
     */
    public void deleteConversationOnly( String dialogId) {
        ConversationEntity conversation = null;
        // 清空消息历史
        ChatMessageManager.getInstance().clearMessages(dialogId);
        // 清理文件缓存
        FileCache.clearCache(dialogId);

        // 查询会话实体
        conversation = ConversationManager.getInstance().findConversation(dialogId);

        if(conversation!=null){
            // 删除会话
            TaskDispatcher.getInstance().execute(new ConversationDeleteTask(conversation, new ConversationCallback() {
                @Override
                public void onSuccess(ConversationEntity conversation) {
                    // 删除数据库记录
                    ConversationDao.delete(conversation);
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {}
            }));
        }
    }

    public void submitLoadTask(String groupId, GroupMembersCallback callback) {
        TaskDispatcher.getInstance().execute(new LoadTask(groupId, callback));
    }

    /**
     * 加载用户信息
     * @param chatId 聊天ID
     * @param uidList 用户ID列表
     * @param groupMembersListener 群组成员监听器
     */
    public void fetchUserInfo(String chatId, String uidList, GroupMembersListener groupMembersListener) {
        submitUserInfoRequest(chatId,uidList, true, true, true, groupMembersListener);
    }

    public void setLoginToken(String token) {
        sdkConfig.setToken(token);
        // 使用 TcpHttpClient 添加全局请求头
        TcpHttpClient.addGlobalHeader("token", token);

        // Without an api path, the token is set only on the config and the TCP headers; the HTTP
        // config header is skipped.
        if(TextUtils.isEmpty(SdkManager.getInstance().getConfig().getApiPath())){
            return;
        }
        // The HTTP config header is only added once initHttpClient has run; before that,
        // IMEasyConfig is not set up.
        if(sdkInitialized){
            IMEasyConfig.getInstance().addHeader("token", token);
        }
    }

    /**
     * 连接TCP长连接
     * <p>
     * 功能说明：
     * - 建立TCP长连接
     * </p>
     */
    public void connectTcp(String tag, List<String> addresses) {
        // TCP服务器地址不能为空
        if (!TextUtils.isEmpty(tag) && addresses != null && !addresses.isEmpty()) {

            // 打印连接日志
            ImLogger.info("开始建立TCP长链接，服务器地址：" + tag + "，服务器列表：" + addresses);

            // The executor is rebuilt before connecting so requests after a prior stop or logout
            // have a live pool.
            TcpHttpClient.reinitializeExecutorService();

            // 创建节点信息列表
            List<NodeInfo> nodeInfoList = new ArrayList<>();
            for (int i = 0; i < addresses.size(); i++) {
                nodeInfoList.add(new NodeInfo(addresses.get(i), 0));
            }

            // 设置节点信息和服务器地址
            sdkConfig.setNodes(nodeInfoList);
            sdkConfig.setServerTag(tag);

            // 调用ImClientBootstrap建立长连接
            ImClientBootstrap.getInstance().connect();

        } else {
            ImLogger.error("TCP服务器地址或列表为空，无法建立连接");
        }
    }

    public void submitGroupNoticeFetchTask(String groupId, String noticeId, GroupNoticeInfoCallback callback) {
        TaskDispatcher.getInstance().execute(new GroupNoticeFetchTask(groupId, noticeId, callback));
    }

    public void submitUserInfoRequest(String chatId, String uidList, boolean ignore,
                                      boolean excludeSelf, boolean dbOnly, GroupMembersListener groupMembersListener) {

        UserInfoTask task = new UserInfoTask(chatId, uidList, ignore, excludeSelf, dbOnly, groupMembersListener);
        TaskDispatcher.getInstance().execute(task);
    }

    /**
     * 用户登录
     * <p>
     * 功能说明：
     * - 设置Token请求头
     * - 发送鉴权协议包
     * </p>
     *
     * @param uid   用户ID
     * @param token 用户凭证Token
     */
    public void login(String uid,String token) {
        ImLogger.info("用户登录，开始认证...");
        // 参数验证：UID和Token不能为空
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {

            // 设置登录成功标志
            loggedIn = true;

            // 使用 TcpHttpClient 添加全局请求头
            TcpHttpClient.addGlobalHeader("token", token);

            // 发送鉴权协议包
            ImClientBootstrap.getInstance().sendAuthMessage();

        } else {
            ImLogger.error("用户ID或Token为空，无法进行认证");
        }
    }

    /**
     * 启动会话创建任务
     *
     * @param targetId 聊天对象ID（用户ID或群ID）
     * @param isGroup  是否为群聊
     */
    public void startTask(String targetId, boolean isGroup) {
        // 检查任务是否已存在
        if (!pendingTasks.containsKey(targetId)) {
            // 创建新任务，完成后从任务表中移除
            PendingTask task = new PendingTask(targetId, isGroup, () -> removeTask(targetId));
            pendingTasks.put(targetId, task);

            // 提交任务到调度器
            TaskDispatcher.getInstance().execute(task);
        }
    }

    public GroupMember getGroupMember(String peerUid, String targetId) {
        return ChatMessageManager.getInstance().getGroupMember(peerUid, targetId);
    }

    /**
     * 根据参数查询消息，使用指定的分页大小
     * @param dialogId 对话ID
     * @param targetTime 目标时间
     * @param direction 查询方向
     * @param pageSize 分页大小
     * @param keywords 关键词集合
     * @param listener 消息查询监听器
     */
    public void queryMessagesWithSize(String dialogId, String targetTime, int direction, int pageSize, Set<String> keywords, MessageQueryListener listener) {
        MessageQueryTask task = new MessageQueryTask(dialogId, direction, listener);
        task.setPageSize(pageSize);
        task.setTargetTime(targetTime);
        task.setKeywords(keywords);

        TaskDispatcher.getInstance().execute(task);
    }

    public void performLogout() {
        ImLogger.info("用户退出登录，保持TCP连接...");

        // 标记用户已退出（不清除TCP连接）
        loggedIn = false;

        // 停止所有HTTP请求
        TcpHttpClient.clearAllRequests();

        // 清空用户相关的数据缓存
        if(!TextUtils.isEmpty(sdkConfig.getApiPath())){
            DatabaseHelper.getInstance().close();
            ChatMessageManager.getInstance().clear();
            ImClientManager.getInstance().clear();
            chatFlags.clear();
        }

        // 清空用户信息
        sdkConfig.setLoginUid("");   // UID置空
        sdkConfig.setToken("");   // Token置空
        sdkConfig.setUserId("");

        sdkConfig.setNickname("");
        sdkConfig.setAvatar("");

        sdkConfig.setAccountData("");
        sdkConfig.setSessionData("");
        sdkConfig.setProfileData("");
        // 移除 TcpHttpClient 中的 token 全局请求头
        TcpHttpClient.removeGlobalHeader("token");

        // The TCP link is reset rather than closed, so a reconnect follows; closeTcp is the path
        // that really disconnects.
        ImClientBootstrap.getInstance().resetConnect();
        ImLogger.info("用户退出登录完成，TCP执行重连");
    }

    public void submitGroupCreate(String ownerNickname, ArrayList<GroupCreateApi.Request> list, GroupCreateCallback callback) {
        TaskDispatcher.getInstance().execute(new GroupCreateTask(ownerNickname, list, callback));
    }

    public void submitTaskNoRetry(String groupId, GroupMembersCallback callback) {
        TaskDispatcher.getInstance().execute(new GroupMemberSyncTask(groupId, false, callback));
    }

    /**
     * 根据参数查询消息，分页大小为0
     * @param dialogId 对话ID
     * @param targetTime 目标时间
     * @param queryType 查询类型
     * @param keywords 关键词集合
     * @param listener 消息查询监听器
     */
    public void queryMessagesWithDepth(String dialogId, String targetTime, int queryType, Set<String> keywords, MessageQueryListener listener) {
        queryMessagesWithSize(dialogId, targetTime, queryType, 0, keywords, listener);
    }

    public void submitConversationDelete(ConversationEntity conversation, ConversationCallback callback) {
        TaskDispatcher.getInstance().execute(new ConversationDeleteTask(conversation, callback));
    }

    public void submitTaskRetry(String groupId, GroupMembersCallback callback) {
        TaskDispatcher.getInstance().execute(new GroupMemberSyncTask(groupId, true, callback));
    }

    public void submitRecommendFriends(String friendUserId, ArrayList<RecommendFriendApi.Request> receivers, RecommendCallback callback) {
        TaskDispatcher.getInstance().execute(new RecommendFriendTask(friendUserId, receivers, callback));
    }

    public void submitMemberHistoryDeleteTask(String groupId, ArrayList<String> memberUids, ResultCallback callback) {
        TaskDispatcher.getInstance().execute(new MemberHistoryDeleteTask(groupId, memberUids, callback));
    }

    public void submitGroupInvite(String groupId, ArrayList<GroupInvitePersonApi.Request> members, String inviteDesc, GroupCreateCallback callback) {
        TaskDispatcher.getInstance().execute(new GroupInviteTask(groupId, members, inviteDesc, callback));
    }

    public void submitMessageAction(MsgBean message, boolean deleteBoth, MessageCallback callback) {
        TaskDispatcher.getInstance().execute(new MessageActionTask(message, deleteBoth, callback));
    }

    public void submitChatLinkDelete(String chatId, String tagId, boolean isGroup, ChatLinkDeleteCallback callback) {
        TaskDispatcher.getInstance().execute(new ChatLinkDeleteTask(chatId, tagId, isGroup, callback));
    }

    public void submitManagerSetTask(String groupId, ArrayList<String> memberUids, boolean setManager, ResultCallback callback) {
        TaskDispatcher.getInstance().execute(new ManagerSetTask(groupId, memberUids, setManager, callback));
    }

    public void submitMergeForwardBuild(List<MsgBean> messages, boolean split, MergeForwardCallback callback) {
        TaskDispatcher.getInstance().execute(new MergeForwardBuildTask(messages, split, callback));
    }

    /**
     * 关闭TCP长连接
     * <p>
     * 功能说明：
     * - 断开TCP连接
     * - 释放连接资源
     * </p>
     * <p>
     * 注意事项：
     * - 与退出登录不同，这个方法会真正关闭TCP连接
     * </p>
     */
    public void closeTcp() {
        ImLogger.info("关闭TCP长链接...");

        // 停止所有TCP Socket连接
        TcpHttpClient.stopAllConnections();

        // 使用ImClientBootstrap关闭TCP长链接
        ImClientBootstrap.getInstance().close();

        // 更新状态标志
        tcpConnected = false;
        // Closing the connection also marks the user logged out, but unlike performLogout it does
        // not clear the token or the user fields.
        loggedIn = false; // 关闭TCP连接时也退出登录
    }

    public void submitGroupRenameTask(String groupId, String groupName, ResultCallback callback) {
        TaskDispatcher.getInstance().execute(new GroupRenameTask(groupId, groupName, callback));
    }

    /**
     * 转发单条聊天记录
     * @param o 聊天记录实体
     * @param forwardInfos 转发目标用户实体列表
     * @param isImgForward 是否是图文转发
     * @param path
     * @param callback     转发结果回调
     */
    public void forwardMessage(MsgBean o,
                                      ArrayList<GroupMessageForwarder.ForwardInfo> forwardInfos,
                                      boolean isImgForward,
                                      String path,
                               MergeForwardResultCallback callback) {


        ArrayList<MsgBean> selectedMessages = new ArrayList<>();
        selectedMessages.add(o);
        submitMergeForward(selectedMessages, forwardInfos, isImgForward, path, callback);
    }

    public List<MsgBean> getMessagesSince(String peerUid, String dialogId, long startTime) {
        return ChatMessageManager.getInstance().getMessagesSince(peerUid, dialogId,startTime);
    }

    public void submitClearMessageTask(String chatId, boolean isGroup, ResultCallback callback) {
        TaskDispatcher.getInstance().execute(new ClearMessageTask(chatId, isGroup, callback));
    }

    public void submitMergeForward(ArrayList<MsgBean> selectedMessages, ArrayList<GroupMessageForwarder.ForwardInfo> forwardInfos, boolean b, String path, MergeForwardResultCallback forwardMessageCallback) {
        TaskDispatcher.getInstance().execute(new GroupMessageForwarder(selectedMessages, forwardInfos, b, path, forwardMessageCallback));
    }

    public final MergeForwardMessage buildMergeForward(MsgBean msgBean, String fpToFind, int arrayMaxSize) {

        // 转发列表(首次转发)
        MergeForwardMessage itemDetail = MergeForwardMessage.from(msgBean.getContentByte());
        // With a depth of 1 the outer message's own content is the answer; fpToFind is not used.
        if (arrayMaxSize == 1) {
            // 第1层嵌套就是转发消息的详情(首次转发)
            return itemDetail;
        } else {
            // 已经有过1次转发
            // 递归查找消息内容详情
            return findForwardMessage(fpToFind, itemDetail, 1, arrayMaxSize);
        }
    }

    public void submitGroupNickNameModifyTask(String groupId, String nickname, ResultCallback callback) {
        TaskDispatcher.getInstance().execute(new GroupNickNameModifyTask(groupId, nickname, callback));
    }

    public void submitGroupAvatarModifyTask(String groupId, String avatarUrl, ResultCallback callback) {
        TaskDispatcher.getInstance().execute(new GroupAvatarModifyTask(groupId, avatarUrl, callback));
    }

    public MsgBean getMessage(String targetId, String fromId) {
        return ChatMessageManager.getInstance().getMessage(targetId, fromId);
    }

    public void submitFileTransferTask(String chatId, String fileName, String fileUrl, boolean isSend, boolean overwrite, FileTransferCallback callback) {
        TaskDispatcher.getInstance().execute(new FileTransferTask(chatId, fileName, fileUrl, isSend, overwrite, callback));
    }

    /**
     * 保存单条聊天记录
     * @param msgBean 聊天记录实体
     */
    public void saveMessage(MsgBean msgBean) {
        // Types 1, 2, 4 and 5 have their media cached before the save; any other type is saved
        // without caching.
        if(msgBean.getMessageType() == 1){
            FileCache.cacheImage(msgBean.getTargetId(), SdkManager.getInstance().getConfig().getApiPath(), msgBean);
        }
        if(msgBean.getMessageType() == 2){
            FileCache.cacheVideo(msgBean.getTargetId(), SdkManager.getInstance().getConfig().getApiPath(), msgBean);
        }
        if(msgBean.getMessageType() == 4){
            FileCache.cacheVoice(msgBean.getTargetId(), SdkManager.getInstance().getConfig().getApiPath(), msgBean);
        }
        if(msgBean.getMessageType() == 5){
            FileCache.cacheFile(msgBean.getTargetId(), SdkManager.getInstance().getConfig().getApiPath(), msgBean);
        }

        ChatMessageManager.getInstance().saveMessage(msgBean, msgBean.getTargetId());

        // The callback is attached, but no notification is posted, unlike saveAndNotify.
        CallbackUtils.attachCallback(msgBean,true);
    }

    public MsgBean getMessageById(String peerUid, String msgId) {
        return ChatMessageManager.getInstance().getMessageById(peerUid, msgId);
    }

    public void submitPrivateMessageReadTask(String sMsgId, String peerUid, ResultCallback callback) {
        TaskDispatcher.getInstance().execute(new PrivateMessageReadTask(sMsgId, peerUid, callback));
    }

    /**
     * 保存并触发消息通道通知
     * @param msgBean 消息对象
     */
    public void saveAndNotify(MsgBean msgBean) {
        ChatMessageManager.getInstance().saveMessage(msgBean, msgBean.getTargetId());

        CallbackUtils.attachCallback(msgBean,true);
        // 触发消息通道通知
        MessageNotifier.getInstance().post(msgBean);
    }

    public MsgBean getMessageByFp(String faceUid, String fp) {
        return ChatMessageManager.getInstance().getMessageByFp(faceUid, fp);
    }

    /**
     * 提交消息指纹任务
     * @param chatId 对话ID
     * @param fp 消息指纹
     * @param callback 回调接口
     */
    public void submitMessageFpTask(String chatId, String fp, MessageFpCallback callback) {
        TaskDispatcher.getInstance().execute(new MessageFpTask(chatId, fp, callback));
    }


    /**
     * 分发消息对象
     *
     * @param msgBean   消息对象
     * @param forceSend 是否强制发送
     */
    public void dispatchBean(MsgBean msgBean, boolean forceSend) {
        // 调用消息分发器处理消息
        dispatchMessage(msgBean, forceSend, null);
    }

    // ---- read by the IM SDK core (CallMessageHandler, GroupCreateMessageHandler, HeartbeatThread) ----

    /** The call layer's state holder, told of call events that arrive as chat messages. */
    public CallEventReceiver callEventReceiver;
    /** Told to reload after a group the server announced was stored. */
    public MessageListener messageListener;
    /** Told after a conversation sync changed the user's groups. */
    public GroupChangeListener groupChangeListener;

    public CallEventReceiver getCallEventReceiver() {
        return callEventReceiver;
    }

    public MessageListener getMessageListener() {
        return messageListener;
    }

    public GroupChangeListener getGroupChangeListener() {
        return groupChangeListener;
    }
    /**
     * One member of a group for a screen: the stored member at once, otherwise looked up from the
     * server; the answer comes on the main thread.
     */
    public void getGroupMember(String groupId, String userUid, GroupMemberCallback callback) {
        GroupMember local = getGroupMember(groupId, userUid);
        if (local != null) {
            getMainHandler().post(() -> callback.onSuccess(local));
            return;
        }
        fetchUserInfo(groupId, userUid, members -> getMainHandler().post(() -> {
            if (members != null && !members.isEmpty()) {
                callback.onSuccess(members.get(0));
            } else {
                callback.onFail(-1, null);
            }
        }));
    }

    /** The signed-in account's config, whose getUserUid is the signed-in user. */
    public RaceConfig getCurrentAccount() {
        return getConfig();
    }

    /**
     * A friend removed by the server (contact sync): their conversation, messages and cached
     * files go.
     */
    public void removeFriendRecords(String friendUid) {
        deleteConversation(friendUid);
    }

    /**
     * A friend the user deleted: their records go (see removeFriendRecords) and so does every
     * in-memory trace of the chat.
     */
    public void removeFriend(String friendUid) {
        removeFriendRecords(friendUid);
        removeChat(friendUid);
    }

    /**
     * Runs one SDK request off the main thread and hands the data (or the server's code and
     * message; -1 and the exception text when the request itself failed) back on the main thread.
     */
    private <T> void postSdkRequest(com.hjq.http.config.IRequestApi api,
                                    com.hjq.http.model.ResponseClass<com.lorbedor.imsdk.http.HttpData<T>> type,
                                    java.util.function.Consumer<T> onSuccess,
                                    java.util.function.BiConsumer<Integer, String> onFail) {
        TaskDispatcher.getInstance().execute(() -> {
            try {
                com.lorbedor.imsdk.http.HttpData<T> result = com.lorbedor.imsdk.http.SDKHttpEngine.post(api, type);
                if (result != null && result.isSucceed()) {
                    getMainHandler().post(() -> onSuccess.accept(result.getData()));
                } else {
                    int code = result == null ? -1 : result.getCode();
                    String msg = result == null ? null : result.getMsg();
                    getMainHandler().post(() -> onFail.accept(code, msg));
                }
            } catch (Exception e) {
                getMainHandler().post(() -> onFail.accept(-1, e.getMessage()));
            }
        });
    }

    private void postSdkRequest(com.hjq.http.config.IRequestApi api, ResultCallback callback) {
        postSdkRequest(api, new com.hjq.http.model.ResponseClass<com.lorbedor.imsdk.http.HttpData<Object>>() {
        }, data -> {
            if (callback != null) {
                callback.onSuccess();
            }
        }, (code, msg) -> {
            if (callback != null) {
                callback.onFail(code, msg);
            }
        });
    }

    /** One notice of the group, fresh from the server. */
    public void getGroupNotice(String groupId, String noticeId, GroupNoticeCallback callback) {
        postSdkRequest(new com.lorbedor.imsdk.http.api.GroupNoticeGetInfoApi().setGroupId(groupId).setNoticeId(noticeId)
                        .setUserUid(getConfig().getUserUid()),
                new com.hjq.http.model.ResponseClass<com.lorbedor.imsdk.http.HttpData<com.lorbedor.imsdk.db.greendao.GroupEntity.GroupNoticeDTO>>() {
                }, callback::onSuccess, callback::onFail);
    }

    public void deleteGroupNotice(String groupId, String noticeId, ResultCallback callback) {
        postSdkRequest(new com.lorbedor.imsdk.http.api.GroupNoticeDeleteApi().setGroupId(groupId).setNoticeId(noticeId)
                .setUserUid(getConfig().getUserUid()), callback);
    }

    /**
     * Publishes a new group notice with its translations (JSON, may be empty); pop shows it to the
     * members (sent as isTop), notify tells them (isSendMsg). The callback gets the new notice id.
     */
    public void publishGroupNotice(String groupId, String content, String translateContent, boolean pop, boolean notify,
                             GroupNoticeCreateCallback callback) {
        postSdkRequest(new com.lorbedor.imsdk.http.api.GroupNoticeCreateApi().setGroupId(groupId).setNoticeContent(content)
                        .setTranslateContent(translateContent).setIsTop(pop ? 1 : 0).setIsSendMsg(notify ? 1 : 0)
                        .setUserUid(getConfig().getUserUid()),
                new com.hjq.http.model.ResponseClass<com.lorbedor.imsdk.http.HttpData<com.lorbedor.imsdk.http.api.GroupNoticeCreateApi.Response>>() {
                }, data -> callback.onSuccess(data == null ? null : data.getNoticeId()), callback::onFail);
    }

    public void updateGroupAvatar(String groupId, String avatarUrl, ResultCallback callback) {
        postSdkRequest(new com.lorbedor.imsdk.http.api.GroupAvatarModifyApi().setGroupId(groupId).setGroupAvatar(avatarUrl)
                .setUserUid(getConfig().getUserUid()), callback);
    }

    public void updateGroupName(String groupId, String name, ResultCallback callback) {
        postSdkRequest(new com.lorbedor.imsdk.http.api.GroupNameModifyApi().setGroupId(groupId).setGroupName(name)
                .setUserUid(getConfig().getUserUid()), callback);
    }

    /** The signed-in user's nickname in the group. */
    public void updateGroupNick(String groupId, String nickname, ResultCallback callback) {
        postSdkRequest(new com.lorbedor.imsdk.http.api.GroupNickNameModifyApi().setGroupId(groupId).setGroupNickName(nickname)
                .setUserUid(getConfig().getUserUid()), callback);
    }

    /** The group's owner and administrators. */
    public void getGroupAdmins(String groupId, GroupMembersCallback callback) {
        postSdkRequest(new com.lorbedor.imsdk.http.api.GroupGetManagerListApi().setGroupId(groupId).setUserUid(getConfig().getUserUid()),
                new com.hjq.http.model.ResponseClass<com.lorbedor.imsdk.http.HttpData<List<com.lorbedor.imsdk.http.api.GroupGetManagerListApi.Response>>>() {
                }, data -> {
                    List<GroupMember> members = new ArrayList<>();
                    if (data != null) {
                        for (com.lorbedor.imsdk.http.api.GroupGetManagerListApi.Response r : data) {
                            GroupMember m = new GroupMember();
                            m.setUserUid(r.getUserUid());
                            m.setUserNickname(r.getUserNickname());
                            m.setNicknameInGroup(r.getNicknameInGroup());
                            m.setUserAvatar(r.getUserAvatar());
                            m.setRole(r.getRole());
                            members.add(m);
                        }
                    }
                    callback.onSuccess(members);
                }, callback::onFail);
    }

    /** Makes the members administrators (set) or takes the role away (operationType 1 and 2). */
    public void setGroupAdmins(String groupId, ArrayList<String> memberUids, boolean set, ResultCallback callback) {
        postSdkRequest(new com.lorbedor.imsdk.http.api.GroupSetOrRemoveManagerApi().setGroupId(groupId)
                .setGroupMemberUidList(memberUids).setOperationType(set ? 1 : 2)
                .setUserUid(getConfig().getUserUid()), callback);
    }

    /** Pins or unpins a one-to-one chat on the server, then locally. */
    public void setConversationPinned(String friendUid, boolean pinned, ConversationCallback callback) {
        postSdkRequest(new com.lorbedor.imsdk.http.api.ConversationTopSingleApi().setFriendUserUid(friendUid)
                        .setStatus(pinned ? 1 : 0).setUserUid(getConfig().getUserUid()),
                new com.hjq.http.model.ResponseClass<com.lorbedor.imsdk.http.HttpData<Object>>() {
                }, data -> {
                    callback.onSuccess(ConversationManager.getInstance().setPinnedTime(friendUid,
                            pinned ? System.currentTimeMillis() : 0L));
                }, callback::onFail);
    }

    /** Turns do-not-disturb on or off for a one-to-one chat on the server, then locally. */
    public void setConversationDnd(String friendUid, boolean dnd, ConversationCallback callback) {
        postSdkRequest(new com.lorbedor.imsdk.http.api.ConversationDndSingleApi().setFriendUserUid(friendUid)
                        .setStatus(dnd ? 1 : 0).setUserUid(getConfig().getUserUid()),
                new com.hjq.http.model.ResponseClass<com.lorbedor.imsdk.http.HttpData<Object>>() {
                }, data -> {
                    callback.onSuccess(ConversationManager.getInstance().setDnd(friendUid, dnd));
                }, callback::onFail);
    }

    /**
     * Clears the chat's history on the server and then the stored messages; the callback hears
     * whether it worked.
     */
    public void clearMessages(String chatId, int chatType, MessageCleaner.Callback callback) {
        postSdkRequest(new com.lorbedor.imsdk.http.api.ClearMessageApi().setReceiveId(chatId).setChatType(chatType)
                        .setUserUid(getConfig().getUserUid()),
                new com.hjq.http.model.ResponseClass<com.lorbedor.imsdk.http.HttpData<Object>>() {
                }, data -> {
                    ChatMessageManager.getInstance().clearMessages(chatId);
                    callback.onSucceed(true);
                }, (code, msg) -> callback.onSucceed(false));
    }

    /** Marks a conversation read on the server; the result is not reported. */
    public void markConversationRead(String peerUid) {
        ConversationEntity conversation = ConversationManager.getInstance().getConversation(peerUid);
        postSdkRequest(new com.lorbedor.imsdk.http.api.ConversationReadApi().setPeerUid(peerUid)
                        .setDialogType(conversation == null ? 0 : conversation.getDialogType())
                        .setUserUid(getConfig().getUserUid()),
                new com.hjq.http.model.ResponseClass<com.lorbedor.imsdk.http.HttpData<Object>>() {
                }, data -> {
                }, (code, msg) -> {
                });
    }

    /** Tells the sender of message smsgId (in the chat with peerUid) that it has been read. */
    public void sendReadReceipt(String smsgId, String peerUid, ResultCallback callback) {
        postSdkRequest(new com.lorbedor.imsdk.http.api.MessageReadApi().setSmsgId(smsgId).setSendMsgUserUid(peerUid)
                .setChatType("0").setUserUid(getConfig().getUserUid()), callback);
    }

    /**
     * Changes an existing group notice (text and translations); pop and notify as for
     * publishGroupNotice.
     */
    public void modifyGroupNotice(String groupId, String noticeId, String content, String translateContent,
                                  boolean pop, boolean notify, ResultCallback callback) {
        postSdkRequest(new com.lorbedor.imsdk.http.api.GroupNoticeModifyApi().setGroupId(groupId).setNoticeId(noticeId)
                .setNoticeContent(content).setTranslateContent(translateContent)
                .setIsTop(pop ? 1 : 0).setIsSendMsg(notify ? 1 : 0)
                .setUserUid(getConfig().getUserUid()), callback);
    }
    /**
     * The signed-in user as the SDK knows it: the same config as getConfig() (user id, nickname,
     * avatar, token).
     */
    public RaceConfig getCurrentUser() {
        return getConfig();
    }

    /**
     * Members of a group whose remark, group nickname or nickname contains the keyword, read from
     * the local member table off the main thread; the listener gets them on the main thread.
     */
    public void searchGroupMembers(String groupId, String keyword, boolean filterMyself, boolean filterGroupOwner,
                                   boolean filterDoctor, GroupMembersListener listener) {
        TaskDispatcher.getInstance().execute(() -> {
            List<GroupMember> found = new GroupMemberDao().searchMembers(groupId, keyword, filterMyself, filterGroupOwner, filterDoctor);
            getMainHandler().post(() -> {
                if (listener != null) {
                    listener.onResult(found);
                }
            });
        });
    }
    /** The link's settings (certificate check and the like), the same object as getConfig. */
    public RaceConfig getTcpConfig() {
        return sdkConfig;
    }

    /**
     * Stores the TCP addresses the start resolved, without connecting: the link connects to them
     * once a user is signed in.
     */
    public void setTcpAddress(String tag, List<String> addresses) {
        if (TextUtils.isEmpty(tag)) {
            ImLogger.error("TCP服务器地址为空，无法保存");
            return;
        }
        List<String> list = (addresses == null || addresses.isEmpty()) ? Collections.singletonList(tag) : addresses;
        List<NodeInfo> nodeInfoList = new ArrayList<>();
        for (String address : list) {
            nodeInfoList.add(new NodeInfo(address, 0));
        }
        sdkConfig.setNodes(nodeInfoList);
        sdkConfig.setServerTag(tag);
    }

    /** The token of the signed-in user, for the link and the SDK's requests. */
    public void setToken(String token) {
        setLoginToken(token);
    }

    /** What a boot error report adds about the link: the server tag and nodes in use. */
    public String getReportExtra() {
        return "serverTag=" + sdkConfig.getServerTag() + ", nodes=" + sdkConfig.getNodes()
                + ", tcpConnected=" + tcpConnected;
    }

    /**
     * The signed-in user as the SDK holds it (uid, token, nickname, avatar, role): the SDK
     * config, which login fills in and token refreshes update.
     */
    public RaceConfig getLoginUser() {
        return sdkConfig;
    }

    /** The same signed-in user, under the name the token refresh and the security screens use. */
    public RaceConfig getUserInfo() {
        return sdkConfig;
    }

    /**
     * The group's profile from the server (getGroupInfo), read into a GroupEntity; the callback's
     * onResult gets it with code 0, or null and the server's code.
     */
    public void getGroupInfo(String groupId, GroupEntityCallback callback) {
        postSdkRequest(new com.lorbedor.imsdk.http.api.GroupGetInfoApi().setGroupId(groupId).setUserUid(getConfig().getUserUid()),
                new com.hjq.http.model.ResponseClass<com.lorbedor.imsdk.http.HttpData<com.lorbedor.imsdk.db.greendao.GroupEntity>>() {
                }, data -> callback.onResult(data, 0), (code, msg) -> {
                    if (code == -1) {
                        callback.onFail(code, msg);
                    } else {
                        callback.onResult(null, code);
                    }
                });
    }

    /**
     * Deletes the messages on the server one by one (deleteBoth: for both sides); once every
     * answer is in, the callback gets the fps that were deleted.
     */
    public void removeMessages(List<MsgBean> messages, boolean deleteBoth, MessagesRemoveCallback callback) {
        List<MsgBean> targets = messages == null ? new ArrayList<>() : new ArrayList<>(messages);
        if (targets.isEmpty()) {
            callback.onResult(new ArrayList<>(), false);
            return;
        }
        List<String> deleted = new ArrayList<>();
        int[] pending = {targets.size()};
        for (MsgBean message : targets) {
            submitMessageAction(message, deleteBoth, (fp, success) -> {
                if (success && fp != null) {
                    deleted.add(fp);
                }
                pending[0]--;
                if (pending[0] == 0) {
                    callback.onResult(deleted, !deleted.isEmpty());
                }
            });
        }
    }

    // ---- The chat screen's entry points (ChatActivity), joined to the send, load and task paths above ----

    /**
     * Loads a page of the chat: tells the screen's load listener that loading starts, then runs the
     * load thread (local page first, then the server history). messageCount and minPages size the
     * first server page (see MessageSendThread).
     */
    public void loadMsgs(String chatId, boolean loadLatest, boolean isGroup, MsgBean anchorMsg, int messageCount, int minPages) {
        ChatMessageLoadListener listener = getChatMessageLoadListener(chatId);
        if (listener != null) {
            listener.onLoading();
        }
        submitMessageThread(chatId, loadLatest, isGroup, anchorMsg, messageCount, minPages);
    }

    public void addMsgLoadListener(String chatId, ChatMessageLoadListener listener) {
        addChatMessageLoadListener(chatId, listener);
    }

    public void addMsgReceiver(String chatId, ChatMessageReceiver receiver) {
        addChatMessageReceiver(chatId, receiver);
    }

    /** The chat is on screen: messages arriving for it count as seen. */
    public void onChatEnter(String chatId) {
        setCurrentChatId(chatId);
    }

    /** The chat screen closed: its listeners go, so a running history load stops paging. */
    public void onChatExit(String chatId) {
        if (TextUtils.equals(getCurrentChatId(), chatId)) {
            setCurrentChatId(null);
        }
        removeChat(chatId);
    }

    /** A new message: saved, shown through the chat's send callback and sent over the IM link. */
    public void sendMsg(MsgBean msgBean) {
        sendMessage(msgBean);
    }

    /** Sends a failed message again, keeping its time and fp. */
    public void resendMsg(MsgBean msgBean) {
        sendOrResend(msgBean, false);
    }

    /**
     * Saves the message and shows it through the chat's send callback. A text waiting for its
     * outgoing translation (translate status 1) is sent once translated (markSendSuccess); any
     * other message goes the dispatch path, which sends it at once or when its upload is done.
     */
    public void attachAndSend(MsgBean msgBean) {
        boolean isText = msgBean.getMessageType() == 0 || msgBean.getMessageType() == 10;
        if (isText && msgBean.getTranslateStatus() == 1) {
            ChatMessageManager.getInstance().saveMessage(msgBean, msgBean.getTargetId());
            CallbackUtils.attachCallback(msgBean, true);
        } else {
            dispatchMessage(msgBean, true, null);
        }
    }

    /** Withdraws (recalls) a sent message; the callback gets its fp and the outcome. */
    public void withdrawMsg(MsgBean msgBean, MessageCallback callback) {
        submitMessageWithdrawTask(msgBean, callback);
    }

    /** Deletes a message on the server (for both sides when deleteBoth), then from the store. */
    public void deleteMsg(MsgBean msgBean, boolean deleteBoth, MessageCallback callback) {
        submitMessageAction(msgBean, deleteBoth, (fp, success) -> {
            if (success && fp != null) {
                ChatMessageManager.getInstance().deleteMessage(msgBean.getTargetId(), fp);
            }
            callback.onResult(fp, success);
        });
    }

    /** deleteMsg for several messages; the callback gets the fps that were deleted. */
    public void deleteMsgs(List<MsgBean> msgBeans, boolean deleteBoth, MessagesRemoveCallback callback) {
        removeMessages(msgBeans, deleteBoth, (fps, success) -> {
            for (MsgBean msgBean : msgBeans) {
                if (fps.contains(msgBean.getFp())) {
                    ChatMessageManager.getInstance().deleteMessage(msgBean.getTargetId(), msgBean.getFp());
                }
            }
            callback.onResult(fps, success);
        });
    }

    /** Removes the stored messages of the given senders in the chat (members removed with their history). */
    public void deleteUsersMsgs(String chatId, String[] senderUids) {
        ChatMessageManager.getInstance().deleteMessagesFrom(chatId, java.util.Arrays.asList(senderUids));
    }

    /** Schedule delete: removes the chat's stored messages sent at or before time. */
    public boolean deleteMsgsBefore(String chatId, long time) {
        return ChatMessageManager.getInstance().deleteMessagesBefore(chatId, time);
    }

    public MsgBean getMsgBySMsgId(String chatId, String sMsgId) {
        return getMessageById(chatId, sMsgId);
    }

    /** The chat's messages from the one with msgFp, which was stored at msgTime, up to now. */
    public List<MsgBean> getMsgsSince(String chatId, String msgFp, long msgTime) {
        return getMessagesSince(chatId, null, msgTime);
    }

    /** The chat's images and videos, oldest first; senders (empty: all) filters by sender uid. */
    public void getMediaMsgs(String chatId, int pageSize, Set<String> senders, MessageQueryListener listener) {
        queryMessagesPage(chatId, 0, pageSize, senders, listener);
    }

    /**
     * Sets the chat's schedule-delete period in days (0 turns it off); on success the callback
     * gets the time and the period now in force.
     */
    public void setScheduleDelete(String chatId, int days, boolean isGroup, OperationCallback callback) {
        submitScheduleSetInfoTask(chatId, days, isGroup, new ConferenceCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(System.currentTimeMillis(), days);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    /**
     * The chat's schedule-delete state: the cut-off time (messages sent before it are due) and the
     * period in milliseconds, both -1 when none is set.
     */
    public void getScheduleDelete(String chatId, boolean isGroup, ScheduleDeleteCallback callback) {
        submitScheduleGetInfoTask(chatId, isGroup, new ScheduleInfoCallback() {
            @Override
            public void onSuccess(int freq) {
                if (freq > 0) {
                    long duration = freq * 24L * 60L * 60L * 1000L;
                    callback.onResult(System.currentTimeMillis() - duration, duration);
                } else {
                    callback.onResult(-1L, -1L);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public void getChatLinks(String chatId, boolean isGroup, ChatLinkListCallback callback) {
        submitChatLinkListTask(chatId, isGroup, callback);
    }

    public void deleteChatLink(String chatId, String tagId, boolean isGroup, ChatLinkDeleteCallback callback) {
        submitChatLinkDelete(chatId, tagId, isGroup, callback);
    }

    public void updateConversation(ConversationEntity entity, int updateType, boolean increment, ConversationCallback callback) {
        submitConversationChange(entity, updateType, increment, callback);
    }

    /** Leaves a group chat's conversation: its messages, caches and the conversation go. */
    public void deleteGroupConversation(String groupId) {
        deleteConversation(groupId);
    }

    public void deletePrivateConversation(String peerUid) {
        deleteConversation(peerUid);
    }

    // ---- The group chat screen's entry points (GroupChatActivity) ----

    /** The chat's stored history from oldestTime on (0: the newest page). */
    public void loadLocalMessages(String chatId, boolean isGroup, long oldestTime, MessageListCallback callback) {
        submitMessageListTask(chatId, isGroup, oldestTime, callback);
    }

    /** Mutes (operationType 1) or unmutes group members; expireTime -1 mutes until lifted. */
    public void forbidMembers(String groupId, int operationType, int expireTime, ArrayList<String> memberUids, ResultCallback callback) {
        submitMemberForbidTask(groupId, operationType, expireTime, memberUids, new MemberForbidCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /** Deletes the members' messages from the group history on the server, then from the store. */
    public void clearMembersMessages(String groupId, ArrayList<String> memberUids, ResultCallback callback) {
        submitMemberHistoryDeleteTask(groupId, memberUids, new ResultCallback() {
            @Override
            public void onSuccess() {
                ChatMessageManager.getInstance().deleteMessagesFrom(groupId, memberUids);
                callback.onSuccess();
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /** Whether the current user may speak in the group: group-wide mute, own mute and its period. */
    public void getEstoppelStatus(String groupId, EstoppelCallback callback) {
        submitMemberForbidStatusTask(groupId, new MemberForbidStatusCallback() {
            @Override
            public void onSuccess(boolean groupForbidden, boolean memberForbidden, long startTime, long endTime) {
                callback.onEstoppelResult(groupForbidden, memberForbidden, startTime, endTime);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * The call going on in the group: the business call (BizCallEvent) when isBizCall, else the
     * group call (GroupCallNotifyEvent); the event is null when there is none.
     */
    public void getGroupCallInfo(String groupId, boolean isBizCall, CallInfoCallback callback) {
        if (isBizCall) {
            postSdkRequest(new com.lorbedor.imsdk.http.api.GroupGetChatBizCallApi().setGroupId(groupId),
                    new com.hjq.http.model.ResponseClass<com.lorbedor.imsdk.http.HttpData<com.lorbedor.imsdk.http.api.GroupGetChatBizCallApi.Response>>() {
                    }, data -> {
                        com.lorbedor.imsdk.netty.model.call.BizCallEvent event = null;
                        if (data != null && !TextUtils.isEmpty(data.getCallId())) {
                            event = new com.lorbedor.imsdk.netty.model.call.BizCallEvent();
                            event.setChatId(groupId);
                            event.setCallId(data.getCallId());
                            event.setCallType(data.getCallType());
                            List<com.lorbedor.imsdk.netty.model.call.CallMemberDTO> users = new ArrayList<>();
                            if (data.getReceiveUserInfo() != null) {
                                for (com.lorbedor.imsdk.http.api.GroupGetChatBizCallApi.Response.ReceiveUserDTO user : data.getReceiveUserInfo()) {
                                    com.lorbedor.imsdk.netty.model.call.CallMemberDTO member = new com.lorbedor.imsdk.netty.model.call.CallMemberDTO();
                                    member.setId(user.getUserUid());
                                    member.setName(user.getNickname());
                                    member.setAvatar(user.getAvatar());
                                    users.add(member);
                                }
                            }
                            event.setRoomUsers(users);
                        }
                        callback.onCallResult(true, event);
                    }, callback::onFail);
        } else {
            postSdkRequest(new com.lorbedor.imsdk.http.api.GroupGetChatCallApi().setChatId(groupId),
                    new com.hjq.http.model.ResponseClass<com.lorbedor.imsdk.http.HttpData<com.lorbedor.imsdk.http.api.GroupGetChatCallApi.Response>>() {
                    }, data -> {
                        com.lorbedor.imsdk.netty.model.call.GroupCallNotifyEvent event = null;
                        if (data != null && data.getParticipants() != null && !data.getParticipants().isEmpty()) {
                            event = new com.lorbedor.imsdk.netty.model.call.GroupCallNotifyEvent();
                            event.setChat_id(groupId);
                            event.setHash(data.getHash());
                            event.setMode(data.getMode());
                            List<com.lorbedor.imsdk.netty.model.call.CallMemberDTO> members = new ArrayList<>();
                            for (String uid : data.getParticipants()) {
                                com.lorbedor.imsdk.netty.model.call.CallMemberDTO member = new com.lorbedor.imsdk.netty.model.call.CallMemberDTO();
                                member.setId(uid);
                                members.add(member);
                            }
                            event.setParticipantDTOs(members);
                        }
                        callback.onCallResult(false, event);
                    }, callback::onFail);
        }
    }

    // ---- H-mine: listeners the main screen sets (friend applies/deletes, online status, trim
    // words, roles, translate configs, unread total) ----

    public FriendApplyListener friendApplyListener;
    public FriendDeleteListener friendDeleteListener;
    public TrimWordsUpdateListener trimWordsUpdateListener;
    public RoleChangeListener roleChangeListener;
    public TranslateConfigUploadListener translateConfigUploadListener;
    public UnreadCountListener unreadCountListener;
    /** Recounts the unread total whenever a conversation changes or goes (set with the unread listener). */
    public ConversationChangeListener unreadCountWatcher;
    /** Counts one at a time: a count read before a change can't reach the listener after a later one. */
    public final ExecutorService unreadCounter = Executors.newSingleThreadExecutor();

    public void setFriendApplyListener(FriendApplyListener listener) {
        this.friendApplyListener = listener;
    }

    public FriendApplyListener getFriendApplyListener() {
        return friendApplyListener;
    }

    /** Online/offline notices of friends (dispatched by CallbackUtils.updateOnlineStatus). */
    public void addOnlineStatusListener(OnlineStatusListener listener) {
        ImClientManager.getInstance().onlineStatusListeners.addIfAbsent(listener);
    }

    public void setTrimWordsUpdateListener(TrimWordsUpdateListener listener) {
        this.trimWordsUpdateListener = listener;
    }

    public TrimWordsUpdateListener getTrimWordsUpdateListener() {
        return trimWordsUpdateListener;
    }

    /**
     * Fetches the sensitive words changed after the newest one stored for the current server,
     * stores them and tells the listener.
     */
    public void updateTrimWords() {
        String server = AppConfig.getInstance().getEnterpriseId();
        String since = "";
        for (SensitiveWordEntity word : SensitiveWordManager.getInstance().getSensitiveWord(server)) {
            if (word.getUpdateTime() != null && word.getUpdateTime().compareTo(since) > 0) {
                since = word.getUpdateTime();
            }
        }
        HttpRequestHelper.postAsync(new SensitiveWordApi().setUpdateTime(since),
                new HttpCallback<HttpData<List<SensitiveWordEntity>>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<List<SensitiveWordEntity>> data) {
                        if (data != null && data.getData() != null) {
                            SensitiveWordManager.getInstance().insertOrReplace(server, data.getData());
                            if (trimWordsUpdateListener != null) {
                                trimWordsUpdateListener.onUpdate();
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ImLogger.error("sensitive words not updated: " + e);
                    }
                });
    }

    public void setFriendDeleteListener(FriendDeleteListener listener) {
        this.friendDeleteListener = listener;
    }

    public FriendDeleteListener getFriendDeleteListener() {
        return friendDeleteListener;
    }

    public void setRoleChangeListener(RoleChangeListener listener) {
        this.roleChangeListener = listener;
    }

    public RoleChangeListener getRoleChangeListener() {
        return roleChangeListener;
    }

    public void setTranslateConfigUploadListener(TranslateConfigUploadListener listener) {
        this.translateConfigUploadListener = listener;
    }

    public TranslateConfigUploadListener getTranslateConfigUploadListener() {
        return translateConfigUploadListener;
    }

    /** A friend is gone: the single chat with them goes with its messages and files. */
    public void deleteFriend(String friendUid) {
        if (!TextUtils.isEmpty(friendUid)) {
            deleteConversation(friendUid);
        }
    }

    /**
     * The listener hears the signed-in user's unread total (muted chats left out) now and after
     * every conversation change; a new listener replaces the previous one.
     */
    public void setUnreadCountListener(UnreadCountListener listener) {
        this.unreadCountListener = listener;
        if (unreadCountWatcher == null) {
            unreadCountWatcher = new ConversationChangeListener() {
                @Override
                public void onConversationChanged(boolean created, boolean userSwitched, boolean unreadChanged, ConversationEntity conversation) {
                    reportUnreadCount();
                }

                @Override
                public void onConversationRemoved(ConversationEntity conversation) {
                    reportUnreadCount();
                }
            };
        }
        // A logout's ImClientManager.clear() drops it, so it is added again (once) on each call.
        ImClientManager.getInstance().addConnectionListener(unreadCountWatcher);
        reportUnreadCount();
    }

    /** Counts on its own thread and tells the unread listener on the main thread. */
    public void reportUnreadCount() {
        if (unreadCountListener == null) {
            return;
        }
        String myId = getConfig().getUserUid();
        unreadCounter.execute(() -> {
            int total;
            try {
                total = ConversationManager.getInstance().getTotalUnreadCount(myId);
            } catch (RuntimeException e) {
                // The user's database is not open (yet): nothing to count.
                return;
            }
            mainHandler.post(() -> {
                UnreadCountListener current = unreadCountListener;
                if (current != null) {
                    current.onUnreadCountChanged(total);
                }
            });
        });
    }

    // ---- H-mine: the call layer the main screen hands over (null when the screen goes) ----

    /** The app's call layer, which screens outside it ask to start, join or end calls. */
    public CallAbilityHandler callAbilityHandler;

    public void setCallAbilityHandler(CallAbilityHandler handler) {
        this.callAbilityHandler = handler;
    }
}
