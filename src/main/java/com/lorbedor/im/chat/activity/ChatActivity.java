/*
 * Runs the chat screen for one conversation, holding the shown messages in msgList and keeping
 * that list in step with the SDK, the socket and the user's actions. initView reads the
 * conversation from the intent, builds the adapter and list, restores a saved draft and the last
 * message, and starts the first load. onEvent then registers the send, media, read-status and
 * receive callbacks, the bottom-bar and menu handlers and the event-bus observers, and it reads
 * chatId, chatAdapter and the header views that initView sets, so it must run after initView.
 * Incoming and outgoing messages are deduplicated by fp through loadedFps, and status callbacks
 * find their row by fp from the newest end and redraw only that row. Read receipts are batched in
 * pendingReadFps and flushed every two seconds by a main-thread handler that reschedules itself.
 * Subclasses supply the chat-type parts through the abstract methods and the empty hook methods.
 */
package com.lorbedor.im.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.UiModeUtil;
import com.lxj.xpopup.core.BasePopupView;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.activity.NetCheckActivity;
import com.lorbedor.base.audio.VoicePlayer;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.base.http.api.CollectAddApi;
import com.lorbedor.base.http.api.GetUserAuthorityApi;
import com.lorbedor.base.http.api.UploadTranslateConfigApi;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.base.racing.models.BootInfo;
import com.lorbedor.base.translate.TranslateEntity;
import com.lorbedor.base.translate.TranslateManager;
import com.lorbedor.base.view.TipsPopup;
import com.lorbedor.base.view.custom.CustomRightBluePopup;
import com.lorbedor.base.view.custom.RecycleViewDivider;
import com.lorbedor.base.view.custom.xdivider.builder.XLinearBuilder;
import com.lorbedor.base.view.web.ChatLinkActivity;
import com.lorbedor.im.chat.ContactsSelectActivity;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.adapter.ChatLinkRvAdapter;
import com.lorbedor.im.chat.adapter.ChatListAdapter;
import com.lorbedor.im.chat.adapter.TranslateModifyRvAdapter;
import com.lorbedor.im.mine.api.HasPayPasswordApi;
import com.lorbedor.im.chat.api.RedPacketStatusApi;
import com.lorbedor.im.chat.api.StickersCollectAddApi;
import com.lorbedor.im.chat.bean.DefaultTranslateConfigBean;
import com.lorbedor.im.chat.bean.GroupRemoveUserBean;
import com.lorbedor.im.chat.bean.StickersBean;
import com.lorbedor.im.chat.databinding.ActivityChatBinding;
import com.lorbedor.im.chat.pop.ChatLinkModifyPopup;
import com.lorbedor.im.chat.pop.ChatLinksSettingPopup;
import com.lorbedor.im.chat.pop.FileReUploadPop;
import com.lorbedor.im.chat.pop.ForwardHasNotSupportTipsPopup;
import com.lorbedor.im.chat.pop.MessageAtPickerPopup;
import com.lorbedor.im.chat.pop.MessageDeleteConfirmPopup;
import com.lorbedor.im.chat.pop.MessageMenuPopUp;
import com.lorbedor.im.chat.pop.MessageResendConfirmPopup;
import com.lorbedor.im.chat.pop.MessageStickersSearchPopup;
import com.lorbedor.im.chat.pop.MessageWithdrawConfirmPopup;
import com.lorbedor.im.chat.pop.QuitTipsPopup;
import com.lorbedor.im.chat.utils.ChatListDiffCallBack;
import com.lorbedor.im.chat.view.ChatBottomBar;
import com.lorbedor.im.chat.view.CustomLinearLayoutManager;
import com.lorbedor.im.chat.viewholder.BaseMessageHolder;
import com.lorbedor.imsdk.cache.file.FileUtil;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.model.ContactEntity;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.lorbedor.imsdk.db.greendao.ConversationLastMsgEntity;
import com.lorbedor.imsdk.http.api.ChatLinkGetListApi;
import com.lorbedor.imsdk.netty.exception.TimeErrorException;
import com.lorbedor.imsdk.netty.im.ImClientBootstrap;
import com.lorbedor.imsdk.netty.im.callback.ImClientConnectStatusCallback;
import com.lorbedor.imsdk.netty.im.callback.SendMediaMessageCallback;
import com.lorbedor.imsdk.netty.im.callback.SendMessageCallback;
import com.lorbedor.imsdk.netty.model.FileMsgContent;
import com.lorbedor.imsdk.netty.model.GameStickersMsgContent;
import com.lorbedor.imsdk.netty.model.GroupMember;
import com.lorbedor.imsdk.netty.model.ImageMsgContent;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.RedPackMsgContent;
import com.lorbedor.imsdk.netty.model.StickersMsgContent;
import com.lorbedor.imsdk.netty.model.SystemMsgContent;
import com.lorbedor.imsdk.netty.model.TextMsgContent;
import com.lorbedor.imsdk.netty.model.VideoMsgContent;
import com.lorbedor.imsdk.netty.model.VoiceMsgContent;
import com.lorbedor.imsdk.proto.message.GameStickersMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ActivityRouter;
import unnamed.AppConfig;
import unnamed.AppFeatureFlags;
import unnamed.BasePopupListener;
import unnamed.ScheduleDeleteCallback;
import unnamed.ChatLinkDeleteCallback;
import unnamed.ChatLinkListCallback;
import unnamed.ChatMessageLoadListener;
import unnamed.ChatMessageManager;
import unnamed.ChatMessageReceiver;
import unnamed.ChatRecordManager;
import unnamed.CollectManager;
import unnamed.ConversationCallback;
import unnamed.ConversationLastMsgDao;
import unnamed.ConversationManager;
import unnamed.DarkModeChecker;
import unnamed.DensityUtil;
import unnamed.DpUtil;
import unnamed.DraftManager;
import unnamed.ErrorCodeMapper;
import unnamed.FileSizeChecker;
import unnamed.GameRandomUtil;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.ImClientManager;
import unnamed.ImageItem;
import unnamed.ImagePreviewLauncher;
import unnamed.JsonUtil;
import unnamed.ListPopupCallback;
import unnamed.LiveEventBus;
import unnamed.LogHelper;
import unnamed.MediaFileUtil;
import unnamed.MessageEventBus;
import unnamed.MessageMenuBuilder;
import unnamed.MessageNotifier;
import unnamed.MsgStatusListener;
import unnamed.MsgTextUtils;
import unnamed.MsgTypeChecker;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.SdkManager;
import unnamed.SharedPrefsManager;
import unnamed.TextTrimUtil;
import unnamed.TimeUtil;
import unnamed.ToastHelper;
import unnamed.TranslateCallback;
import unnamed.TranslateController;
import unnamed.TranslateMessageManager;
import unnamed.VoicePlayCallback;
import unnamed.XPopupBuilder;

public abstract class ChatActivity<T extends ViewBinding> extends BaseActivity<ActivityChatBinding> {

    private static final String TAG = "ChatActivity";

    public XPopupBuilder.Builder menuPopupBuilder;
    /**
     * Set by startScheduleDelete and cleared by stopScheduleDelete; the receiver and
     * checkScheduleDeleteState drive it, and showScheduleDeletePopup reads it to decide whether
     * the close option is listed.
     */
    public boolean isScheduleDelete;
    public ChatLinkRvAdapter linkAdapter;
    public TranslateEntity translateSetting;
    /**
     * Mirror of the last value passed to setMultiSelect. The event-bus observers pass it back into
     * setMultiSelect after the bottom bar's menus are rebuilt, so the header and bottom areas
     * match the current mode again.
     */
    public boolean isMultiSelectMode;
    /**
     * The header views below are looked up by id from the binding root in initView and stay null
     * until it has run; setMultiSelect, the connection callback and the click wiring in onEvent
     * use them without null checks.
     */
    public TextView headerNicknameTv;
    public TextView headerRightCancelTv;
    public String ossConfigType; // oss 配置类型
    public TextView connectStatusTv;
    public TextView headerIpTv;
    public ImageView headerBackIv;
    public View headerRightIconIv;
    /**
     * Non-null only while the links settings popup is open: showLinksSettingPopup creates it and
     * the popup's dismiss callback resets it, so the next call builds a fresh one with the current
     * link items.
     */
    public ChatLinksSettingPopup linksSettingPopup;
    public View scheduleDeleteBtn;
    /**
     * Held so showQuitPopup can dismiss an earlier quit popup before showing a new one;
     * dismissQuitTipsPopup closes it and drops the reference.
     */
    public QuitTipsPopup quitTipsPopup;
    public View onlineIv;
    /**
     * At most one tips popup is kept: showTipsPopup only swaps its text when one exists, and
     * dismissTipsPopup closes it and drops the reference so a later call builds a new one.
     */
    public TipsPopup tipsPopup;
    /**
     * 聊天记录的适配器
     */
    public ChatListAdapter chatAdapter;
    public String chatId; // 会话（聊天）对象ID （用户id、群组id）
    public String chatName; // 聊天title（用户昵称、群组名称）
    public String chatAvatar; // 聊天头像
    public UserInfoApi.UserInfo userInfo; // 当前登录用户信息
    public String userUid; // 当前登录用户uid
    /**
     * Taken from the "isComeInWithPosition" extra in initView and onNewIntent. The fp and time
     * below are read from the intent only when this is true, so when it is false they keep
     * whatever values they had before.
     */
    public boolean comeInWithPosition;
    public String positionMsgFp;
    public long positionMsgTime;
    public CustomLinearLayoutManager layoutManager;
    /**
     * 存放聊天记录的列表
     */
    public final List<MsgBean> msgList = new CopyOnWriteArrayList<>();
    /**
     * The message chosen with the quote menu action; a new text copies its server id into QuoteID
     * in sendTextMsgInternal, and the bottom bar's onQuoteCancel clears it.
     */
    public MsgBean quoteMsg = null;
    /**
     * Used as a set of fps already handled, with the value always "1". The receiver skips any
     * message whose fp is present; the add, load and remove paths keep it in step with msgList,
     * and updateMsgList rebuilds it from the refreshed list.
     */
    public Map<String, String> loadedFps = new ConcurrentHashMap<>();
    public boolean isGroup = false; // 是否是群聊
    public boolean linkEnable = true; // 是否开启聊天链接
    /**
     * Written by the scroll listener and the scroll-to-bottom button; addMsgToList follows a new
     * message down to the last row only while this is true.
     */
    public boolean isAtBottom = true;
    /**
     * The last positive unread count reported by onMsgsRefreshed; every later loadMsgs call passes
     * it to the SDK. A report of zero leaves the previous value in place.
     */
    public int firstUnreadCount = 0;
    /**
     * Baseline visible window height, taken on the first layout pass in onKeyboardChanged and not
     * changed after that; the keyboard height is measured against it.
     */
    public int windowVisibleHeight = 0;
    /**
     * Baseline height minus the current visible height whenever the two differ; MessageMenuPopUp
     * receives it when a message is long-pressed.
     */
    public int softKeyboardHeight = 0;
    public int lastVisibleHeight = 0;
    /**
     * Ticked messages keyed by fp, so ticking the same row twice keeps a single entry and
     * unticking removes it.
     */
    public final ArrayMap<String, MsgBean> selectedMsgMap = new ArrayMap<>();
    /**
     * Both launchers are registered in field initializers, which run while the activity is
     * constructed; AndroidX requires registration before the activity reaches the STARTED state.
     */
    public final ActivityResultLauncher<Intent> forwardLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onForwardResult);
    public final ActivityResultLauncher<Intent> fileSelectLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onFilePicked);
    /**
     * Items of the link strip: initLinkList adds defaultLinkItem first, toggleSettingLink inserts
     * settingLinkItem at index 1 when the user may manage links, and server links and newly saved
     * links are appended after them.
     */
    public final List<ChatLinkRvAdapter.LinkItem> linkItems = new CopyOnWriteArrayList<>();
    /**
     * The number passed is the item type that openLinkDetail checks; an item of type 1 is never
     * opened, so a click on this default item does nothing.
     */
    public ChatLinkRvAdapter.LinkItem defaultLinkItem = new ChatLinkRvAdapter.LinkItem(1);
    public ChatLinkRvAdapter.LinkItem settingLinkItem = new ChatLinkRvAdapter.LinkItem(2);
    /**
     * Tracks the socket state from connectStatusCallback and starts true. sendUnreadReceipts keeps
     * pending read keys while it is false, so they are sent again on a later tick.
     */
    public boolean isConnected = true;

    /**
     * Handles every message the SDK pushes to this screen. A message passes only if it belongs to
     * this chat, has an fp and has not been seen; some message and display types are consumed here
     * and never listed, others change state and then still go through the subclass's
     * interceptReceivedMsg and addMsgToList.
     */
    public ChatMessageReceiver chatMessageReceiver = new ChatMessageReceiver() {
        @Override
        public void onMessageReceived(MsgBean msgBean, String to) {
            LogUtils.dTag(TAG, "onChatMessageReceive: ----->" + msgBean.getFp() + ", to: " + to);
            // A message belongs here when either its sender uid or its target equals chatId;
            // anything else is for another conversation.
            if (!msgBean.getFromUid().equals(chatId) && !to.equals(chatId)) {
                // 不是此会话的消息
                return;
            }
            String fp = msgBean.getFp();
            // Without an fp the message can't be deduplicated or found again later, so it is
            // dropped.
            if (TextUtils.isEmpty(fp)) {
                return;
            }
            // An fp already in loadedFps was shown before, so repeated deliveries of the same
            // message stop here.
            if (!TextUtils.isEmpty(loadedFps.get(fp))) {
                return;
            }
            // The fp is marked before any branch runs, so even messages consumed below without
            // being listed are not handled a second time.
            loadedFps.put(fp, "1");
            int messageType = msgBean.getMessageType();
            // Type 8 carries the server id of another message in its back content; that message is
            // removed and the list redrawn, and this message then falls through, so addMsgToList
            // may still list it unless its back content says it is not shown.
            if (messageType == 8) {
                try {
                    removeMsgBySMsgId(msgBean.getBackMsgContent().getsMsgId());
                    chatAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (messageType == 9) {
                // Type 9 removes the listed message that has its own server id and is itself never
                // listed. removeMsgBySMsgId does not notify the adapter, so the full redraw
                // follows here.
                removeMsgBySMsgId(msgBean.getsMsgId());
                chatAdapter.notifyDataSetChanged();
                return;
            }
            // A display type 4 system message reloads the first page through loadMsgs instead of
            // being appended.
            if (msgBean.getMessageType() == 100 && msgBean.getDisplayType() == 4) {
                loadMsgs(true, null);
                return;
            }
            // Display type 2044 removes, from the store and the list, every message of the users
            // named in its content, then continues so the system message itself is still listed.
            if (msgBean.getMessageType() == 100 && msgBean.getDisplayType() == 2044) {
                handleGroupRemoveMsg(msgBean);
                chatAdapter.notifyDataSetChanged();
            }
            // Display type 2321 carries a day count in its extra; "0" does nothing. For "7",
            // duration is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, and messages sent up to that
            // long before this message's local send time are deleted. The message itself is not
            // listed, and a non-numeric extra is caught and ignored.
            if (msgBean.getMessageType() == 100 && msgBean.getDisplayType() == 2321) {
                try {
                    SystemMsgContent msgContent = msgBean.getSystemMsgContent();
                    if (!msgContent.getExtra().equals("0")) {
                        long localSendTime = msgBean.getLocalSendTime();
                        long duration = Long.parseLong(msgContent.getExtra()) * 24L * 60L * 60L * 1000L;
                        doRealScheduleDelete(localSendTime - duration, duration);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // Display type 232 only flips the schedule-delete flag: extra "0" stops it and any
            // other value starts it. Unlike 2321 it does not return, so the message is listed as
            // usual.
            if (msgBean.getMessageType() == 100 && msgBean.getDisplayType() == 232) {
                try {
                    if (msgBean.getSystemMsgContent().getExtra().equals("0")) {
                        stopScheduleDelete();
                    } else {
                        startScheduleDelete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 子类处理特殊消息
            if (interceptReceivedMsg(msgBean, to)) {
                return;
            }
            // addMsgToList records the fp again, appends the row and scrolls only when the user is
            // already at the bottom.
            addMsgToList(msgBean);
            // A received text is translated when the chat's receive translation is on.
            if (!msgBean.isMeSend()) {
                // The two true flags are passed to TranslateMessageManager for received messages
                // only; messages this user sent are never translated on arrival.
                TranslateMessageManager.getInstance().translate(userUid, chatId, msgBean, true, true);
            }
        }
    };

    /**
     * Keeps isConnected and the header status text in step with the socket. Only a true
     * onConnected marks the chat connected and runs onConnectedHook for subclasses; a false one is
     * ignored, and token expiry is not handled here.
     */
    public ImClientConnectStatusCallback connectStatusCallback = new ImClientConnectStatusCallback() {
        @Override
        public void onConnectFailed() {
            isConnected = false;
            connectStatusTv.setText(StringUtils.getString(R.string.connect_error));
        }

        @Override
        public void onConnected(boolean connected) {
            if (connected) {
                isConnected = true;
                connectStatusTv.setText(StringUtils.getString(R.string.chat_encrypted));
                onConnectedHook();
            }
        }

        @Override
        public void onConnecting() {
            isConnected = false;
            connectStatusTv.setText(StringUtils.getString(R.string.connect_connecting));
        }

        @Override
        public void onTokenExpired() {
        }
    };

    /**
     * Receives the SDK's load results for this chat; initView registers it before the first
     * loadMsgs. History pages go to onMsgsLoaded, which prepends them, and refreshed lists go to
     * updateMsgList, which replaces the whole list by diff.
     */
    public ChatMessageLoadListener msgLoadListener = new ChatMessageLoadListener() {
        @Override
        public void onHistoryLoaded(List<MsgBean> msgBeanList, boolean isFirstLoad) {
            mBinding.loadingView.setVisibility(View.GONE);
            mBinding.chatRefresh.setVisibility(View.VISIBLE);
            onMsgsLoaded(msgBeanList, isFirstLoad);
        }

        @Override
        public void onLoading() {
            // The loading view only replaces the list when nothing is shown yet, so paging older
            // history never hides rows already on screen.
            if (chatAdapter.getItemCount() == 0) {
                mBinding.loadingView.setVisibility(View.VISIBLE);
                mBinding.chatRefresh.setVisibility(View.GONE);
            }
        }

        @Override
        public void onMsgsRefreshed(List<MsgBean> msgBeanList, int unreadCount) {
            if (unreadCount > 0) {
                firstUnreadCount = unreadCount;
            }
            mBinding.loadingView.setVisibility(View.GONE);
            mBinding.chatRefresh.setVisibility(View.VISIBLE);
            updateMsgList(msgBeanList);
        }
    };

    /**
     * 待发送已读回执的消息
     */
    public final List<String> pendingReadFps = new ArrayList<>();
    /**
     * Snapshot of pendingReadFps taken under its lock in sendUnreadReceipts; the JSON of this list
     * is what gets sent, so pendingReadFps can keep growing while the batch is serialised.
     */
    public final List<String> sendingReadFps = new ArrayList<>();

    // 每 2 秒发送一次已读回执
    public final Handler readReceiptHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            sendUnreadReceipts();
            // Rescheduling after each batch keeps the two-second loop alive until onDestroy
            // removes all messages; initView starts it, and the immediate send in
            // onHandleOnBackPressed also schedules one more tick.
            ChatActivity.this.readReceiptHandler.sendEmptyMessageDelayed(0, 2000L);
        }
    };

    /**
     * Created on the first game message and shared by the later ones; onDestroy removes its
     * pending callbacks and drops it.
     */
    public Handler gameStickersHandler = null;

    /**
     * The adapter calls this for game stickers. After 3100 ms the message content is rebuilt with
     * the same type and result but ext "1", stored through ChatMessageManager and the row redrawn.
     */
    public final ChatListAdapter.GameStickersListener gameMsgListener = new ChatListAdapter.GameStickersListener() {
        @Override
        public void onGameMsg(String fromId, MsgBean msgBean) {
            if (gameStickersHandler == null) {
                gameStickersHandler = new Handler(Looper.getMainLooper());
            }
            gameStickersHandler.postDelayed(() -> updateGameStickersResult(msgBean), 3100L);
        }

        private void updateGameStickersResult(MsgBean msgBean) {
            // The delayed callback can fire after the screen has closed, so it does nothing once
            // the activity is finishing or destroyed.
            if (!isFinishing() && !isDestroyed()) {
                GameStickersMessage message = GameStickersMessage.newBuilder()
                        .setType(msgBean.getmGameStickersMsgContent().getType())
                        .setResult(msgBean.getmGameStickersMsgContent().getResult())
                        .setExt("1")
                        .build();
                // Both the raw bytes and the parsed content object are replaced so the row and the
                // stored copy read the same ext value.
                msgBean.setContent(message.toByteArray());
                msgBean.setmGameStickersMsgContent(GameStickersMsgContent.from(message.toByteArray()));
                ChatMessageManager.getInstance().updateContent(msgBean.getTargetId(), msgBean.getFp(), msgBean.getContent());
                refreshMsgItem(msgBean);
            }
        }
    };

    /**
     * Created on first use by the earpiece menu action to delay playback by 2000 ms; onDestroy
     * removes its pending callbacks and drops it.
     */
    public Handler earHandler = null;

    /** The read-status listener this screen set; cleared at destroy while it is still the SDK's. */
    public MsgStatusListener msgStatusListener;

    /**
     * 软键盘显示或隐藏监听
     */
    public ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = this::onKeyboardChanged;

    /**
     * Added to MessageEventBus in initView and removed in onDestroy; every send-status change goes
     * to setSendStatus2, which ignores messages of other chats.
     */
    public TranslateController sendStatusListener = new TranslateController() {
        @Override
        public void onSendStatusChanged(MsgBean msgBean, int sendStatus) {
            setSendStatus2(msgBean, sendStatus);
        }
    };

    /**
     * Receives translation results from TranslateMessageManager; it is added in initView and
     * removed in onDestroy. Error code 40056 shows the binding tip, 40422 turns off both
     * translation settings through showTranslateInsufficientTips, and any other code is turned
     * into text by ErrorCodeMapper.
     */
    public TranslateCallback translateCallback = new TranslateCallback() {
        @Override
        public void onTranslateFail(MsgBean msgBean, int code) {
            // Even a failed manual translation copies the message's content, text and translate
            // status onto the listed row, so the row shows whatever state the manager left.
            updateMsgTranslate(msgBean);
            if (code == 40056) {
                ToastHelper.show(getResources().getString(R.string.chat_translate_no_bind_tips));
            } else if (code == 40422) {
                showTranslateInsufficientTips(true);
            } else {
                ToastHelper.show(ErrorCodeMapper.getInstance().getErrorMsg(code));
            }
        }

        @Override
        public void onTranslateSuccess(MsgBean msgBean) {
            updateMsgTranslate(msgBean);
        }

        @Override
        public void onAutoTranslateFail(MsgBean msgBean, int sendStatus, int code) {
            // 自动翻译失败
            setTranslateStatus2(msgBean, sendStatus, 4);
            if (code == 40056) {
                ToastHelper.show(getResources().getString(R.string.chat_translate_no_bind_tips));
            } else if (code == 40422) {
                showTranslateInsufficientTips(false);
            } else {
                ToastHelper.show(ErrorCodeMapper.getInstance().getErrorMsg(code));
            }
        }

        @Override
        public void onTranslateStatusChanged(MsgBean msgBean, int sendStatus, int translateStatus) {
            setTranslateStatus2(msgBean, sendStatus, translateStatus);
        }
    };

    public CustomRightBluePopup customRightBluePopup = null;

    /**
     * Both back and cancel go through the back dispatcher, so onHandleOnBackPressed can leave
     * multi-select instead of closing the screen.
     */
    private void onBackClick(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void onHeaderRightIconClick(View view) {
        onHeaderRightClick();
    }

    private void onScheduleDeleteClick(View view) {
        showScheduleDeletePopup();
    }

    private void onCancelClick(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void onMergeForwardClick(View view) {
        forwardSelectedMsgs(true);
    }

    private void onSingleForwardClick(View view) {
        forwardSelectedMsgs(false);
    }

    /**
     * A multi delete uses the list and ignores msgBean, a single delete the reverse; deleteBoth is
     * the choice made in the confirm popup, passed through unchanged.
     */
    private void onDeleteConfirm(boolean isMulti, List<MsgBean> list, MsgBean msgBean, boolean deleteBoth) {
        if (isMulti) {
            deleteMsgs(list, deleteBoth);
        } else {
            deleteMsg(msgBean, deleteBoth);
        }
    }

    private void onScheduleDeleteSelect(int position, String text) {
        // Maps the list position to days: 0 → 1, 1 → 7, 2 → 30, and any other position, such as
        // the close item at index 3, → 0.
        int days = position != 0 ? position != 1 ? position != 2 ? 0 : 30 : 7 : 1;
        SdkManager.getInstance().setScheduleDelete(chatId, days, isGroup, new ScheduleDeleteResultCallback(this));
    }

    /**
     * The caller opened a loading dialog, so both outcomes close it first; on success only the
     * local row is removed here.
     */
    private void onWithdrawResult(String msgFp, boolean isSuccess) {
        hideDialog();
        if (isSuccess) {
            removeMsgByFp(msgFp);
        } else {
            ToastHelper.showRes(R.string.chat_message_toast_withdraw_fail);
        }
    }

    private void onDeleteResult(String msgFp, boolean isSuccess) {
        hideDialog();
        if (isSuccess) {
            removeMsgByFp(msgFp);
        } else {
            ToastHelper.showRes(R.string.chat_message_toast_delete_fail);
        }
    }

    /**
     * On success each fp is removed one by one, each with a full redraw, and multi-select is left;
     * on failure the selection stays so the user can try again. The dialog is closed in both
     * cases.
     */
    private void onMultiDeleteResult(List<String> msgFps, boolean isSuccess) {
        if (isSuccess) {
            for (String msgFp : msgFps) {
                removeMsgByFp(msgFp);
            }
            exitMultiSelect();
        } else {
            ToastHelper.showRes(R.string.chat_message_toast_delete_fail);
        }
        hideDialog();
    }

    /**
     * One preview item is built per media message from its thumb URL and local path, with type 2
     * marked as video; the preview opens at the clicked message's index in that list.
     */
    private void previewMediaList(MsgBean msgBean, List<MsgBean> list) {
        List<ImageItem> items = new ArrayList<>();
        for (MsgBean msg : list) {
            Pair pair = MsgTextUtils.getLocalPath(msg);
            boolean isVideo = msg.getMessageType() == 2;
            items.add(new ImageItem(MsgTextUtils.getThumbUrl(msg.getThumbPath()), (String) pair.second, isVideo));
        }
        ImagePreviewLauncher.start(this, items, list.indexOf(msgBean) < 0 ? items.size() : list.indexOf(msgBean));
    }

    private void onLinkClick(BaseQuickAdapter adapter, View view, int position) {
        ChatLinkRvAdapter.LinkItem item = linkAdapter.getItemOrNull(position);
        if (item != null) {
            openLinkDetail(position, item);
        }
    }

    /**
     * Runs only after checkAuthorityThen has confirmed the UPFILE authority; the picker's result
     * comes back in onFilePicked through fileSelectLauncher.
     */
    private Object onFileSelectClick(Object unused) {
        Intent intent = new Intent(this, FileSelectorActivity.class);
        intent.putExtra("chatId", chatId);
        fileSelectLauncher.launch(intent);
        return null;
    }

    /**
     * The picker size limit comes from the AppConfig string; a value that does not parse falls
     * back to 200. The picker is opened with a PictureResultCallback bound to this activity.
     */
    private Object onImageVideoSelect(Object unused) {
        String maxSize = AppConfig.getInstance().getMaxMediaSize();
        long maxSizeValue;
        try {
            maxSizeValue = Long.parseLong(maxSize);
        } catch (Exception e) {
            e.printStackTrace();
            maxSizeValue = 200L;
        }
        MediaFileUtil.openMediaPicker(this, maxSizeValue, new PictureResultCallback(this));
        return null;
    }

    /**
     * A successful forward started from multi-select ends the selection; a cancelled one keeps it
     * so the user can pick again.
     */
    private void onForwardResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            exitMultiSelect();
        }
    }

    /**
     * The picker returns paths under "pathList". canSendMsg is checked once for the whole batch,
     * and each path is sent as its own file message.
     */
    private void onFilePicked(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                List<String> pathList = data.getStringArrayListExtra("pathList");
                if (pathList != null) {
                    if (!canSendMsg()) {
                        return;
                    }
                    for (String path : pathList) {
                        FileMsgContent content = FileMsgContent.obtain(FileUtil.toFile(path).getPath());
                        sendMsgToServer(MsgBean.obtainFileMsg(chatId, isGroup ? 1 : 0, content));
                    }
                }
            }
        }
    }

    /**
     * Called on every global layout of the window. Worked example: the first pass stores 2000 as
     * the baseline; a later visible height of 1200 sets softKeyboardHeight to 800. When the height
     * is back at 2000 and larger than on the previous pass, the bottom bar is told the keyboard
     * has closed; storing lastVisibleHeight each pass lets that branch fire once per return.
     */
    private void onKeyboardChanged() {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.height();
        int initialHeight = windowVisibleHeight;
        if (initialHeight == 0) {
            windowVisibleHeight = visibleHeight;
        } else if (initialHeight != visibleHeight) {
            softKeyboardHeight = initialHeight - visibleHeight;
            System.out.println("SoftKeyboard height = " + softKeyboardHeight);
        } else if (visibleHeight > lastVisibleHeight) {
            System.out.println("软键盘消失");
            if (mBinding != null && mBinding.chatBottomBar != null) {
                mBinding.chatBottomBar.onKeyboardHidden();
            }
        }
        lastVisibleHeight = visibleHeight;
    }

    /**
     * Marks the row for highlighting and redraws every row; scrollToPosition runs this after its
     * delay so the target row is laid out by then.
     */
    private void refreshItemDelayed(int position) {
        chatAdapter.setHighlightPosition(position);
        chatAdapter.notifyDataSetChanged();
    }

    private void onDeleteClick(View view) {
        // A multi delete takes the adapter's current selection rather than selectedMsgMap.
        showDeleteConfirm(true, null, chatAdapter.getSelectedMsgs());
    }

    /**
     * Jumps straight to the last row and hides the button at once, without waiting for the scroll
     * listener to notice.
     */
    private void onScrollBottomClick(View view) {
        mBinding.chatRv.scrollToPosition(msgList.size() - 1);
        mBinding.scrollBottomIv.setVisibility(View.GONE);
        isAtBottom = true;
    }

    private void onAddLinkClick(View view) {
        showLinkModifyPopup(null, null);
    }

    private void onNetCheckClick(View view) {
        startActivity(new Intent(this, NetCheckActivity.class));
    }

    private void onLinkSettingClick(View view) {
        showLinksSettingPopup();
    }

    /**
     * Ticks one row near the top of the list. It takes the first visible row that has a checkBox,
     * searching on past rows without one, then compares window positions. If the checkbox top is
     * above the list top, the row is cut off and the next row is toggled instead.
     */
    private void onMultipleClick(View view) {
        // 获取第一个可见项的位置
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
            View firstVisibleItemView = layoutManager.findViewByPosition(firstVisibleItemPosition);
            if (firstVisibleItemView != null) {
                View checkBoxView = firstVisibleItemView.findViewById(R.id.checkBox);
                // 如果找不到 CheckBox，顺延 index 继续寻找附近的可见项
                if (checkBoxView == null) {
                    for (int i = firstVisibleItemPosition + 1; i < chatAdapter.getItemCount(); i++) {
                        View itemView = layoutManager.findViewByPosition(i);
                        if (itemView != null) {
                            checkBoxView = itemView.findViewById(R.id.checkBox);
                            if (checkBoxView != null) {
                                firstVisibleItemPosition = i;
                                break;
                            }
                        }
                    }
                }
                if (checkBoxView != null) {
                    int[] checkBoxLocation = new int[2];
                    checkBoxView.getLocationInWindow(checkBoxLocation);
                    int[] bottomLineLocation = new int[2];
                    mBinding.vLine.getLocationInWindow(bottomLineLocation);
                    int[] recyclerViewLocation = new int[2];
                    mBinding.chatRv.getLocationInWindow(recyclerViewLocation);
                    int checkBoxTop = checkBoxLocation[1];
                    if (checkBoxTop != 0) {
                        int rvTop = recyclerViewLocation[1];
                        if (rvTop != 0) {
                            if (checkBoxTop < rvTop) {
                                // CheckBox 在列表顶部之外，选下一项
                                int nextCheckPos = firstVisibleItemPosition + 1;
                                if (nextCheckPos < chatAdapter.getItemCount()) {
                                    chatAdapter.toggleCheck(nextCheckPos);
                                }
                            } else {
                                // With vLine at y 300 and a 40 px checkbox, a checkbox top of 270
                                // meets 300 - 40 + 2 = 262 ≤ 270 and toggles this row, while a top
                                // of 200 toggles the next row. Zero positions or a zero height
                                // mean the views are not laid out, and nothing is toggled.
                                int height = checkBoxView.getHeight();
                                if (height > 0) {
                                    if (bottomLineLocation[1] - height + 2 <= checkBoxLocation[1]) {
                                        chatAdapter.toggleCheck(firstVisibleItemPosition);
                                    } else {
                                        int nextCheckPos = firstVisibleItemPosition + 1;
                                        if (nextCheckPos < chatAdapter.getItemCount()) {
                                            chatAdapter.toggleCheck(nextCheckPos);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The three event-bus observers rebuild the bottom bar's menus and then apply the current
     * multi-select visibility on top of them.
     */
    private void onUpdateFileObserved(Object o) {
        mBinding.chatBottomBar.refreshMenus();
        setMultiSelect(isMultiSelectMode);
    }

    private void onTranslateSwitchChanged(Object o) {
        mBinding.chatBottomBar.refreshMenus();
        setMultiSelect(isMultiSelectMode);
    }

    private void onRedPackShow(Object o) {
        mBinding.chatBottomBar.refreshMenus();
        setMultiSelect(isMultiSelectMode);
    }

    /**
     * Only an update for this chat reloads the translate setting and the menu icon; an empty id or
     * another chat's id is ignored.
     */
    private void onSendTranslateConfigUpdated(String updatedChatId) {
        if (TextUtils.isEmpty(updatedChatId)) {
            return;
        }
        if (!updatedChatId.equals(chatId)) {
            return;
        }
        refreshTranslateSetting();
    }

    /**
     * Asks the SDK for this chat's stored schedule; -1 in either value means none is set. An error
     * leaves the flag as it was.
     */
    public final void checkScheduleDeleteState() {
        // 检测是否开启了定时删除
        SdkManager.getInstance().getScheduleDelete(chatId, isGroup, new ScheduleDeleteCallback() {
            @Override
            public void onResult(long deleteStartTime, long deleteDuration) {
                if (deleteStartTime != -1L && deleteDuration != -1L) {
                    startScheduleDelete();
                } else {
                    stopScheduleDelete();
                }
            }

            @Override
            public void onError(int resultCode, String resultMsg) {
            }
        });
    }

    /**
     * A chosen sticker is sent through onStickersSent, so canSendMsg still applies; "more" opens
     * the stickers mall and saving goes through collectStickers.
     */
    public final void showStickersSearchPopup() {
        new XPopupBuilder.Builder(this).isRequestFocus(false).autoFocusEditText(false)
                .asCustom(new MessageStickersSearchPopup(this, userUid, chatId, new MessageStickersSearchPopup.StickersSearchCallback() {
                    @Override
                    public void onSelect(StickersBean stickersBean) {
                        if (stickersBean == null) {
                            return;
                        }
                        onStickersSent(stickersBean);
                    }

                    @Override
                    public void onMore() {
                        StickersMallActivity.start(ChatActivity.this, chatId);
                    }

                    @Override
                    public void onSave(StickersBean stickersBean) {
                        collectStickers(stickersBean);
                    }
                })).show();
    }

    /**
     * Prepends a page of older history. A first load that returns nothing clears the list and the
     * seen fps, and ends the pull-to-refresh.
     */
    public void onMsgsLoaded(List<MsgBean> cacheMsgList, boolean isFirstLoad) {
        if (isFirstLoad && cacheMsgList.isEmpty()) {
            loadedFps.clear();
            msgList.clear();
            chatAdapter.notifyDataSetChanged();
            mBinding.chatRefresh.finishRefresh();
            return;
        }
        // Every fp is recorded, and entries already present in msgList are removed from the page
        // before insertion, so a repeated page does not duplicate rows.
        for (Iterator<MsgBean> iterator = cacheMsgList.iterator(); iterator.hasNext(); ) {
            MsgBean msgBean = iterator.next();
            if (!loadedFps.containsKey(msgBean.getFp())) {
                loadedFps.put(msgBean.getFp(), "1");
            }
            if (msgList.contains(msgBean)) {
                iterator.remove();
            }
        }
        msgList.addAll(0, cacheMsgList);
        chatAdapter.notifyItemRangeInserted(0, cacheMsgList.size());
        // 第一次加载屏幕自动拉到最后一项
        if (isFirstLoad) {
            mBinding.chatRv.scrollToPosition(msgList.size() - 1);
        } else {
            // For a later page of 20 rows, positions 0 to 19 were inserted above, and positions
            // from 20 on, 21 items, are redrawn so the rows that were at the top rebind.
            chatAdapter.notifyItemRangeChanged(cacheMsgList.size(), cacheMsgList.size() + 1);
        }
        mBinding.chatRefresh.finishRefresh();
        // checkPositionMsg runs 800 ms later so the subclass can locate a message once the new
        // rows are laid out.
        mBinding.chatRv.postDelayed(() -> checkPositionMsg(isFirstLoad), 800L);
    }

    /**
     * Only text types 0 and 10 show the URL list; the chosen URL opens the link editor prefilled
     * with it, as a new link.
     */
    public final void openUrlsPopup(MsgBean msgBean) {
        if (msgBean.getTextMsgContent().getUrls() == null) {
            return;
        }
        if (msgBean.getMessageType() == 0 || msgBean.getMessageType() == 10) {
            List<String> urls = msgBean.getTextMsgContent().getUrls();
            String[] items = urls.toArray(new String[urls.size()]);
            new XPopupBuilder.Builder(this).moveUpToKeyboard(Boolean.TRUE).asBottomList("", items, null, -1, new ListPopupCallback() {
                @Override
                public void onSelect(int position, String text) {
                    showLinkModifyPopup(null, text);
                }
            }, com.lorbedor.base.R.layout.pop_bottom_list, com.lorbedor.base.R.layout.pop_bottom_list_item).show();
        }
    }

    /**
     * Replaces the whole list with newList by diff, worked out on an IO thread. newList itself is
     * edited: empty text messages are removed from it before it becomes the list.
     */
    public void updateMsgList(List<MsgBean> newList) {
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Pair<Boolean, DiffUtil.DiffResult>>() {
            /** msgList's size at the snapshot; rows past it were added live (addMsgToList) since. */
            private int snapshotSize;

            @Override
            public Pair<Boolean, DiffUtil.DiffResult> doInBackground() {
                // Decided before the swap: the list stays pinned to the bottom if it was empty or
                // its last row was visible.
                boolean scrollToBottom = msgList.isEmpty()
                        || ((LinearLayoutManager) mBinding.chatRv.getLayoutManager()).findLastVisibleItemPosition() == msgList.size() - 1;
                // Rebuilt from newList alone, so fps of rows dropped from it are forgotten and the
                // receiver would accept them again.
                loadedFps.clear();
                // A copy of msgList is the diff's old side, and its size tells onSuccess which
                // rows were appended after the snapshot.
                CopyOnWriteArrayList<MsgBean> oldList = new CopyOnWriteArrayList<>(msgList);
                snapshotSize = oldList.size();
                List<MsgBean> emptyTextMsgs = new ArrayList<>(newList.size());
                for (int i = newList.size() - 1; i >= 0; i--) {
                    if (!loadedFps.containsKey(newList.get(i).getFp())) {
                        loadedFps.put(newList.get(i).getFp(), "1");
                    }
                    // A type 0 row whose JSON content parses to nothing or to empty text is
                    // collected and then left out of the new list.
                    if (newList.get(i).getMessageType() == 0) {
                        MsgBean.TxtContent content = new Gson().fromJson(newList.get(i).getContent(), MsgBean.TxtContent.class);
                        if (content == null || TextUtils.isEmpty(content.getmContent())) {
                            emptyTextMsgs.add(newList.get(i));
                        }
                    }
                }
                // 过滤内容为空的文本消息
                if (emptyTextMsgs.size() > 0) {
                    for (MsgBean msgBean : emptyTextMsgs) {
                        newList.remove(msgBean);
                    }
                }
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ChatListDiffCallBack(oldList, newList), true);
                return new Pair<>(scrollToBottom, result);
            }

            @Override
            public void onSuccess(Pair<Boolean, DiffUtil.DiffResult> pair) {
                // msgList is replaced here on the main thread, just before the diff is dispatched,
                // so the adapter never reads data it has not been told about. Messages added live
                // since the snapshot stay after the refreshed ones; the diff does not cover them,
                // so the list is then redrawn whole.
                List<MsgBean> live = new ArrayList<>(msgList.subList(Math.min(snapshotSize, msgList.size()), msgList.size()));
                // For example, with a snapshot of 10 rows and msgList now at 12, the two newest
                // rows are kept after newList unless newList already contains them, and the whole
                // list is redrawn.
                live.removeAll(newList);
                boolean changedSince = msgList.size() != snapshotSize;
                msgList.clear();
                msgList.addAll(newList);
                msgList.addAll(live);
                if (changedSince) {
                    chatAdapter.notifyDataSetChanged();
                } else {
                    pair.second.dispatchUpdatesTo(chatAdapter);
                }
                if (pair.first && !msgList.isEmpty()) {
                    mBinding.chatRv.scrollToPosition(msgList.size() - 1);
                }
            }
        });
    }

    /**
     * Shows a blocking tips popup whose confirm finishes the screen; back presses and outside
     * touches don't close it. The input and quote are cleared first, and a second call only swaps
     * the text of the popup already shown.
     */
    public void showTipsPopup(String content) {
        mBinding.chatBottomBar.clearInput();
        mBinding.chatBottomBar.hideQuote();
        if (tipsPopup != null) {
            tipsPopup.setContent(content);
            return;
        }
        tipsPopup = new TipsPopup(this, "", content);
        tipsPopup.setOnConfirmClickListener(this::finish);
        new XPopupBuilder.Builder(this)
                .enableDrag(false)
                .dismissOnBackPressed(Boolean.FALSE)
                .dismissOnTouchOutside(Boolean.FALSE)
                .asCustom(tipsPopup)
                .show();
    }

    /**
     * Turns off both the chat (send) and auto (receive) translation settings, each of which also
     * uploads the config, then shows the insufficient-balance tip.
     */
    public void showTranslateInsufficientTips(boolean isAutoTranslate) {
        closeChatTranslate();
        closeAutoTranslate();
        ToastHelper.show(getResources().getString(R.string.chat_translate_insufficient_tips));
    }

    /**
     * Status 0 makes canShowTranslateStatus false for messages this user sent, so the row loses
     * its translate status line after the redraw.
     */
    public void resetTranslate(MsgBean msgBean) {
        msgBean.setTranslateStatus(0);
        refreshMsgItem(msgBean);
    }

    /**
     * If the row already has a translation but no status is shown, status 2 is set and the row
     * redrawn without calling the service. Otherwise a receive setting is needed first: with none
     * stored, the user's saved default config is applied, or the settings screen opens if there is
     * none; a stored setting without a language name also opens the settings screen. Only then is
     * the translation requested.
     */
    public void translateMsg(MsgBean msgBean) {
        if (canShowTranslation(msgBean) && !canShowTranslateStatus(msgBean)) {
            msgBean.setTranslateStatus(2);
        } else {
            TranslateEntity autoTranslateSetting = TranslateManager.getInstance().getAutoTranslateSetting(userUid, chatId);
            if (autoTranslateSetting == null) {
                // The default config is stored per user under "TranslateDefaultConfig_" plus the
                // uid, as JSON readable as DefaultTranslateConfigBean.
                String defaultConfig = SharedPrefsManager.getPrefs().getString("TranslateDefaultConfig_" + userUid, "");
                if (TextUtils.isEmpty(defaultConfig)) {
                    ToastHelper.show(getString(R.string.chat_translate_setting_tips2));
                    TranslateSettingActivity.start(this, chatId);
                    return;
                }
                DefaultTranslateConfigBean configBean = new Gson().fromJson(defaultConfig, DefaultTranslateConfigBean.class);
                TranslateModifyRvAdapter.Item channel = new TranslateModifyRvAdapter.Item();
                channel.setName(configBean.getReceiveChannelName());
                channel.setCode(configBean.getReceiveChannel());
                TranslateModifyRvAdapter.Item language = new TranslateModifyRvAdapter.Item();
                language.setName(configBean.getReceiveTargetLangName());
                language.setCode(configBean.getReceiveTargetLang());
                // The local autoTranslateSetting stays null after this save, so the language-name
                // check below is skipped and the request goes out under the default just saved.
                saveAutoTranslateSetting(channel, language);
            }
            if (autoTranslateSetting != null && TextUtils.isEmpty(autoTranslateSetting.getTranslateLanguageName())) {
                ToastHelper.show(getString(R.string.chat_translate_setting_tips1_1));
                TranslateSettingActivity.start(this, chatId);
                return;
            }
            TranslateMessageManager.getInstance().translate(userUid, chatId, msgBean, false, false);
        }
        refreshMsgItem(msgBean);
    }

    public final void exitMultiSelect() {
        if (chatAdapter.isMultiSelectMode()) {
            chatAdapter.clearMultiSelect();
            setMultiSelect(false);
        }
    }

    /**
     * Send status -1 offers a re-upload popup that retries the message, status 1 does nothing, and
     * any other status opens the file detail screen for this fp.
     */
    public final void onFileMsgClick(MsgBean msgBean) {
        if (msgBean.getSendStatus() == -1) {
            FileReUploadPop pop = new FileReUploadPop(this).setOnReUploadListener(new FileReUploadPop.ReUploadListener() {
                @Override
                public void onReUpload() {
                    retryMsg(msgBean);
                }
            });
            new XPopupBuilder.Builder(this)
                    .isLightStatusBar(!UiModeUtil.isDarkMode(this))
                    .enableDrag(false)
                    .isDarkTheme(UiModeUtil.isDarkMode(this))
                    .asCustom(pop).show();
        } else if (msgBean.getSendStatus() != 1) {
            Intent intent = new Intent(this, FileDetailActivity.class);
            intent.putExtra("chatId", chatId);
            intent.putExtra("msgFp", msgBean.getFp());
            intent.putExtra("isGroup", isGroup);
            startActivity(intent);
        }
    }

    public void dismissQuitTipsPopup() {
        if (quitTipsPopup != null) {
            quitTipsPopup.dismiss();
            quitTipsPopup = null;
        }
    }

    /**
     * Toggles playback: a playing message is stopped; otherwise it plays from its local path and
     * its read key, sMsgId_fromRealUid_fp, is queued once for the next receipt batch.
     */
    public final void playVoice(MsgBean msgBean, boolean showInfo) {
        if (msgBean.isPlay()) {
            VoicePlayer.getInstance().stop();
            msgBean.setPlay(false);
        } else {
            Pair pair = MsgTextUtils.getLocalPath(msgBean);
            msgBean.setPlay(true);
            VoicePlayer.getInstance().play(new VoicePlayCallback() {
                @Override
                public void onComplete(String filePath) {
                    // 播放完成
                    msgBean.setPlay(false);
                    // When a received voice finishes, its send status becomes 4 and is-read 1 and
                    // it is saved, so the change survives a reload; own messages are left as they
                    // are.
                    if (!msgBean.isMeSend()) {
                        msgBean.setSendStatus(4);
                        msgBean.setIsRead(1);
                        ChatMessageManager.getInstance().saveMsg(msgBean, chatId);
                    }
                    refreshMsgItem(msgBean);
                }

                @Override
                public void onStart(String filePath) {
                    msgBean.setProgress(0L);
                    msgBean.setPlay(true);
                    refreshMsgItem(msgBean);
                }

                @Override
                public void onProgress(String filePath, int progress) {
                    msgBean.setProgress(progress);
                    refreshMsgItem(msgBean);
                }
            }, msgBean.getFp(), (String) pair.second, this, showInfo);
            String readKey = msgBean.getsMsgId() + "_" + msgBean.getFromRealUid() + "_" + msgBean.getFp();
            if (!pendingReadFps.contains(readKey)) {
                pendingReadFps.add(readKey);
            }
        }
        LogUtils.dTag(TAG, "更新语音消息状态: ----->" + msgBean);
        refreshMsgItem(msgBean);
    }

    public void dismissTipsPopup() {
        if (tipsPopup != null) {
            tipsPopup.dismiss();
            tipsPopup = null;
        }
    }

    public final void startScheduleDelete() {
        LogUtils.dTag(TAG, "startScheduleDelete");
        isScheduleDelete = true;
    }

    /**
     * Type 500 rows quote another message: the quoted one is looked up by its server id and
     * previewed instead, or nothing happens if it is not stored. A message without a file path is
     * not previewed.
     */
    public final void previewMedia(int msgType, MsgBean msgBean) {
        if (msgType == 500) {
            msgBean = SdkManager.getInstance().getMsgBySMsgId(chatId, msgBean.getQuoteID());
            if (msgBean == null) {
                return;
            }
        }
        if (msgBean.getFilePath() != null) {
            MsgBean target = msgBean;
            // All media messages of the chat are fetched so the preview can page through them,
            // starting at the tapped one.
            SdkManager.getInstance().getMediaMsgs(chatId, 0, new HashSet<>(), list -> previewMediaList(target, list));
        }
    }

    public final void stopScheduleDelete() {
        LogUtils.dTag(TAG, "stopScheduleDelete");
        isScheduleDelete = false;
    }

    /**
     * The strip starts with only the default item; loadChatLinks and toggleSettingLink fill in the
     * rest later.
     */
    public final void initLinkList() {
        linkAdapter = new ChatLinkRvAdapter(linkItems);
        linkAdapter.setOnItemClickListener(this::onLinkClick);
        mBinding.rvLink.setAdapter(linkAdapter);
        mBinding.rvLink.addItemDecoration(new XLinearBuilder(this)
                .setSpacing(10.0F)
                .setShowLastLine(true)
                .setColor(Color.TRANSPARENT)
                .build());
        linkItems.add(defaultLinkItem);
        linkAdapter.notifyDataSetChanged();
    }

    /**
     * With links enabled the placeholder is hidden and the add and settings buttons shown; a
     * subclass that returns false from isLinkEnabled gets the opposite.
     */
    public void updateLinkArea() {
        if (isLinkEnabled()) {
            mBinding.holderLink.setVisibility(View.GONE);
            mBinding.btLinkAdd.setVisibility(View.VISIBLE);
            mBinding.btLinkSetting.setVisibility(View.VISIBLE);
        } else {
            mBinding.holderLink.setVisibility(View.VISIBLE);
            mBinding.btLinkAdd.setVisibility(View.GONE);
            mBinding.btLinkSetting.setVisibility(View.GONE);
        }
    }

    public void insertAtMember(MessageAtPickerPopup.AtMember selectedAtMember) {
        if (selectedAtMember == null) {
            return;
        }
        mBinding.chatBottomBar.insertAtMember(selectedAtMember.getNickname(), selectedAtMember.getUserUid(), false);
    }

    /**
     * Switches every view that differs between normal and multi-select mode, hides the keyboard
     * when entering it, then calls onMultiSelectChanged before onMultiSelectUpdated.
     */
    public final void setMultiSelect(boolean enableMultiSelect) {
        isMultiSelectMode = enableMultiSelect;
        headerRightCancelTv.setVisibility(enableMultiSelect ? View.VISIBLE : View.GONE);
        scheduleDeleteBtn.setVisibility(enableMultiSelect ? View.GONE : View.VISIBLE);
        headerRightIconIv.setVisibility(enableMultiSelect ? View.GONE : View.VISIBLE);
        mBinding.flMultiple.setVisibility(enableMultiSelect ? View.VISIBLE : View.GONE);
        mBinding.chatBottomBar.setmEnableKeyboardChange(!enableMultiSelect);
        mBinding.chatBottomBar.setVisibility(enableMultiSelect ? View.GONE : View.VISIBLE);
        // The delete button shows only if either delete permission in AppConfig is the string
        // "true"; this does not depend on the mode, since the whole bottom row is hidden outside
        // multi-select.
        if (!"true".equals(AppConfig.getInstance().getAllowDeleteMsg()) && !"true".equals(AppConfig.getInstance().getAllowDeleteAllMsg())) {
            mBinding.deleteTv.setVisibility(View.GONE);
        } else {
            mBinding.deleteTv.setVisibility(View.VISIBLE);
        }
        mBinding.bottomMultiLl.setVisibility(enableMultiSelect ? View.VISIBLE : View.GONE);
        if (enableMultiSelect) {
            KeyboardUtils.hideSoftInputByToggle(this);
        }
        onMultiSelectChanged(enableMultiSelect);
        onMultiSelectUpdated();
    }

    public boolean isLinkEnabled() {
        return true;
    }

    /**
     * Both forward buttons are disabled when nothing is selected, and all three labels take the
     * count, so 3 selected fills each template with 3.
     */
    public final void updateMultiSelectButtons(int count, boolean noneSelected) {
        mBinding.mergeForwardTv.setEnabled(!noneSelected);
        mBinding.singleForwardTv.setEnabled(!noneSelected);
        mBinding.mergeForwardTv.setText(StringUtils.getString(R.string.chat_message_multi_operation_merge_forward_template, count));
        mBinding.singleForwardTv.setText(StringUtils.getString(R.string.chat_message_multi_operation_single_forward_template, count));
        mBinding.deleteTv.setText(StringUtils.getString(R.string.chat_message_multi_operation_delete_template, count));
    }

    public final void updateTranslateMenuIcon() {
        if (mBinding != null && mBinding.chatBottomBar != null) {
            mBinding.chatBottomBar.getTranslateMenuWidget()
                    .setImageResource(isTranslateOpen() ? R.drawable.icon_chat_translator_open : R.drawable.icon_chat_translator);
        }
    }

    /**
     * Withdraw is offered only for own messages that can be operated on and are still inside the
     * recall window from AppConfig.
     */
    public boolean canWithdraw(MsgBean msgBean, boolean canOperate) {
        return canOperate && msgBean.isMeSend() && isInRecallTime(msgBean, null);
    }

    public void onMultiSelectUpdated() {
    }

    /**
     * 是否是文本消息
     */
    public boolean isTextMsg(MsgBean msgBean) {
        return msgBean != null && (msgBean.getMessageType() == 0 || 10 == msgBean.getMessageType());
    }

    public void onPayPasswordChecked(boolean hasPayPassword) {
    }

    public void onMultiSelectChanged(boolean isMultiSelectMode) {
    }

    /**
     * @param msgBean 消息
     * @return true表示消息已有翻译内容
     */
    public boolean canShowTranslation(MsgBean msgBean) {
        // Own messages check the translation shown with them, received ones the local translation;
        // both also need a text type and parsed text content.
        if (msgBean.isMeSend()) {
            // 自己发送的消息
            return isTextMsg(msgBean)
                    && msgBean.getTextMsgContent() != null
                    && !TextUtils.isEmpty(msgBean.getTextMsgContent().getRealShowTranslate());
        }
        // 接收的消息
        return isTextMsg(msgBean)
                && msgBean.getTextMsgContent() != null
                && !TextUtils.isEmpty(msgBean.getTextMsgContent().getTranslateLocal());
    }

    /**
     * stopScroll ends any fling first so it does not carry the list past the target; the highlight
     * waits delay ms so the target row exists on screen.
     */
    public final void scrollToPosition(int position, long delay) {
        mBinding.chatRv.stopScroll();
        mBinding.chatRv.scrollToPosition(position);
        mBinding.chatRv.postDelayed(() -> refreshItemDelayed(position), delay);
    }

    /**
     * Finds the row by fp, newest first, and copies the new status, a fresh local send time and
     * any server id onto it. The chat check passes when either id is empty, so messages without a
     * target id are matched by fp alone; runOnUiThread lets callbacks from any thread redraw the
     * row.
     */
    public final void setSendStatus2(MsgBean msgBean, int sendStatus) {
        if (!TextUtils.isEmpty(chatId) && !TextUtils.isEmpty(msgBean.getTargetId()) && !chatId.equals(msgBean.getTargetId())) {
            return;
        }
        for (int i = msgList.size() - 1; i >= 0; i--) {
            if (msgList.get(i).getFp().equals(msgBean.getFp())) {
                msgList.get(i).setSendStatus(sendStatus);
                // The local send time is reset at every status change, and isInRecallTime measures
                // the recall window from it.
                msgList.get(i).setLocalSendTime(TimeUtil.now());
                if (!TextUtils.isEmpty(msgBean.getsMsgId())) {
                    msgList.get(i).setsMsgId(msgBean.getsMsgId());
                }
                LogUtils.dTag(TAG, "更新消息状态: fp=" + msgBean.getFp() + ", status=" + sendStatus + " ----->" + msgList.get(i));
                if (chatAdapter != null) {
                    int position = i;
                    runOnUiThread(() -> chatAdapter.notifyItemChanged(position));
                }
                break;
            }
        }
    }

    /**
     * @param msgBean 消息
     * @return true，需要显示翻译中、翻译成功、翻译失败的状态
     */
    public boolean canShowTranslateStatus(MsgBean msgBean) {
        if (msgBean.isMeSend()) {
            return isTextMsg(msgBean) && msgBean.getTranslateStatus() != 0;
        }
        return isTextMsg(msgBean) && msgBean.getRealShowTranslateStatus() != 0;
    }

    /**
     * The row is found by equality in msgList, and the adapter is notified directly, so this must
     * run on the main thread; callers on other threads use notifyMsgChanged.
     */
    public final void refreshMsgItem(MsgBean msgBean) {
        if (chatAdapter != null) {
            chatAdapter.notifyItemChanged(msgList.indexOf(msgBean));
        }
    }

    /**
     * Same matching as setSendStatus2, but stores the translate status with the send status and
     * leaves the send time alone.
     */
    public final void setTranslateStatus2(MsgBean msgBean, int sendStatus, int translateStatus) {
        if (!TextUtils.isEmpty(chatId) && !TextUtils.isEmpty(msgBean.getTargetId()) && !chatId.equals(msgBean.getTargetId())) {
            return;
        }
        for (int i = msgList.size() - 1; i >= 0; i--) {
            if (msgList.get(i).getFp().equals(msgBean.getFp())) {
                msgList.get(i).setSendStatus(sendStatus);
                msgList.get(i).setTranslateStatus(translateStatus);
                if (!TextUtils.isEmpty(msgBean.getsMsgId())) {
                    msgList.get(i).setsMsgId(msgBean.getsMsgId());
                }
                LogUtils.dTag(TAG, "更新消息状态: fp=" + msgBean.getFp() + ", status=" + sendStatus + ", translateStatus="
                        + translateStatus + " ----->" + msgList.get(i));
                if (chatAdapter != null) {
                    int position = i;
                    runOnUiThread(() -> chatAdapter.notifyItemChanged(position));
                }
                break;
            }
        }
    }

    /**
     * 本地没有消息时，用会话的最后一条消息补一条记录
     */
    public final void restoreLastMsg() {
        // Runs only when the store has no messages for this chat. The conversation's last message
        // entity, if it has a server id, is copied field by field into a MsgBean and saved, so the
        // first load finds at least that row.
        if (!TextUtils.isEmpty(chatId) && !TextUtils.isEmpty(userUid) && !ChatMessageManager.getInstance().hasMsgs(chatId)) {
            ConversationLastMsgEntity entity = ConversationLastMsgDao.getInstance().getLastMsg(userUid, chatId);
            if (entity != null && !TextUtils.isEmpty(entity.getSMsgId())) {
                MsgBean msgBean = new MsgBean(entity.getDisplayType());
                msgBean.setFp(entity.getFp());
                msgBean.setsMsgId(entity.getSMsgId());
                msgBean.setMeSend(entity.getIsMeSend());
                msgBean.setLocalSendTime(entity.getLocalSendTime());
                msgBean.setSendStatus(entity.getSendStatus());
                msgBean.setRoleName(entity.getRoleName());
                msgBean.setRoleNameEn(entity.getRoleNameEn());
                msgBean.setHeadWearUrl(entity.getHeadWearUrl());
                msgBean.setContent(entity.getContent());
                msgBean.setMessageType(entity.getMessageType());
                msgBean.setMessage_mode(entity.getMessage_mode());
                msgBean.setUploadFileStatus(entity.getUploadFileStatus());
                msgBean.setUpload(entity.isUpload());
                msgBean.setFilePath(entity.getFilePath());
                msgBean.setLocalFilePath(entity.getLocalFilePath());
                msgBean.setFileName(entity.getFileName());
                msgBean.setThumbPath(entity.getThumbPath());
                msgBean.setLocalFileThumbPath(entity.getLocalFileThumbPath());
                msgBean.setFileThumbName(entity.getFileThumbName());
                msgBean.setIsRead(entity.getIsRead());
                msgBean.setMsgStatus(entity.getMsgStatus());
                msgBean.setFromNickName(entity.getFromNickName());
                msgBean.setFromDisableStatus(entity.getFromDisableStatus());
                msgBean.setFromRealName(entity.getFromRealName());
                msgBean.setFromAvatar(entity.getFromAvatar());
                msgBean.setFromUid(entity.getFromUid());
                msgBean.setExpireTime(entity.getExpireTime());
                msgBean.setQuoteID(entity.getQuoteID());
                msgBean.setNoticeID(entity.getNoticeID());
                msgBean.setFromRealUid(entity.getFromRealUid());
                msgBean.setSendReadCount(entity.getSendReadCount());
                msgBean.setSendTotalCount(entity.getSendTotalCount());
                msgBean.setTranslateStatus(entity.getTranslateStatus());
                msgBean.setTargetId(chatId);
                ChatMessageManager.getInstance().saveMsg(msgBean, chatId);
                // In group chats the sender is also saved as a group member when not already
                // known, with uid, nickname and avatar taken from the message.
                if (isGroup && !ChatMessageManager.getInstance().hasGroupMember(chatId, msgBean.getFromRealUid())) {
                    GroupMember member = new GroupMember();
                    member.setUserUid(msgBean.getFromRealUid());
                    member.setUserNickname(msgBean.getFromNickName());
                    member.setUserAvatar(msgBean.getFromAvatar());
                    ChatMessageManager.getInstance().saveGroupMember(chatId, member);
                }
            }
        }
    }

    public void openLinkDetail(int position, ChatLinkRvAdapter.LinkItem linkItem) {
        // Type 1 is the default item, which has no link to open.
        if (linkItem.getType() == 1) {
            return;
        }
        ChatLinkActivity.startLink(this, 1, linkItem.getLink().getTagUrl(), linkItem.getLink().getTagName(),
                linkItem.getLink().getTagIcon(), linkItem.getLink().getTagId());
    }

    /**
     * Copies the content, parsed text and translate status from the result onto the listed row
     * with the same fp; other chats are filtered as in setSendStatus2.
     */
    public final void updateMsgTranslate(MsgBean msgBean) {
        if (!TextUtils.isEmpty(chatId) && !TextUtils.isEmpty(msgBean.getTargetId()) && !chatId.equals(msgBean.getTargetId())) {
            return;
        }
        for (int i = msgList.size() - 1; i >= 0; i--) {
            if (msgList.get(i).getFp().equals(msgBean.getFp())) {
                msgList.get(i).setContent(msgBean.getContent());
                msgList.get(i).setTextMsgContent(msgBean.getTextMsgContent());
                msgList.get(i).setTranslateStatus(msgBean.getTranslateStatus());
                if (chatAdapter != null) {
                    int position = i;
                    runOnUiThread(() -> chatAdapter.notifyItemChanged(position));
                }
                break;
            }
        }
    }

    public boolean isTranslateOpen() {
        // Translation counts as open only when the app feature flag is on and this chat's stored
        // setting has its switch on.
        if (AppFeatureFlags.translateEnabled) {
            TranslateEntity entity = translateSetting;
            if (entity != null && entity.isOpenTranslate()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null channel or language is stored as empty strings; after the update
     * TranslateMessageManager is told the setting of this chat changed.
     */
    public final void saveAutoTranslateSetting(TranslateModifyRvAdapter.Item channel, TranslateModifyRvAdapter.Item language) {
        TranslateEntity entity = new TranslateEntity();
        entity.setTranslateChannelCode(channel != null ? channel.getCode() : "");
        entity.setTranslateChannelName(channel != null ? channel.getName() : "");
        entity.setTranslateLanguageCode(language != null ? language.getCode() : "");
        entity.setTranslateLanguageName(language != null ? language.getName() : "");
        TranslateManager.getInstance().updateAutoTranslateSetting(userUid, chatId, entity);
        TranslateMessageManager.getInstance().onSettingChanged(userUid, chatId);
    }

    /**
     * @return 是否显示群活跃度及对应的积分信息
     */
    public Pair<Boolean, Pair<Long, Long>> getGroupScoreInfo() {
        // The default reports no score info, so the send callbacks in onEvent skip the group score
        // fields.
        return new Pair<>(Boolean.FALSE, null);
    }

    public final void refreshTranslateSetting() {
        translateSetting = TranslateManager.getInstance().getChatTranslateSetting(userUid, chatId);
        updateTranslateMenuIcon();
    }

    /**
     * All must hold: links on for this screen and for the subclass, a text type 0 or 10, and a
     * non-empty URL list.
     */
    public final boolean canShowUrlsMenu(MsgBean msgBean) {
        if (msgBean == null) {
            return false;
        }
        if (!linkEnable) {
            return false;
        }
        if (!isLinkEnabled()) {
            return false;
        }
        if (msgBean.getMessageType() != 0 && msgBean.getMessageType() != 10) {
            return false;
        }
        return msgBean.getTextMsgContent().getUrls() != null && !msgBean.getTextMsgContent().getUrls().isEmpty();
    }

    public final void openForwardDetail(MsgBean msgBean) {
        ForwardDetailActivity.start(this, chatId, msgBean.getFp(), isGroup);
    }

    /**
     * Sends both sides of this chat's translation config in one request: the chat setting fills
     * the send fields and the auto setting the receive fields, each switch as 1 or 0, at level 1.
     * The response is not acted on.
     */
    public final void uploadTranslateConfig() {
        TranslateEntity autoTranslateSetting = TranslateManager.getInstance().getAutoTranslateSetting(userUid, chatId);
        TranslateEntity chatTranslateSetting = TranslateManager.getInstance().getChatTranslateSetting(userUid, chatId);
        // A side with no stored setting is sent empty, with its switch off.
        if (autoTranslateSetting == null) {
            autoTranslateSetting = new TranslateEntity();
        }
        if (chatTranslateSetting == null) {
            chatTranslateSetting = new TranslateEntity();
        }
        UploadTranslateConfigApi api = new UploadTranslateConfigApi();
        api.setChannel(chatTranslateSetting.getTranslateChannelCode())
                .setChannelName(chatTranslateSetting.getTranslateChannelName())
                .setId(chatTranslateSetting.getTranslateId())
                .setTargetLangName(chatTranslateSetting.getTranslateLanguageName())
                .setTargetLang(chatTranslateSetting.getTranslateLanguageCode())
                .setTranslateSwitch(chatTranslateSetting.isOpenTranslate() ? 1 : 0)
                .setUserUid(SdkManager.getInstance().getConfig().getUserUid())
                .setReceiveChannel(autoTranslateSetting.getTranslateChannelCode())
                .setReceiveChannelName(autoTranslateSetting.getTranslateChannelName())
                .setReceiveTargetLangName(autoTranslateSetting.getTranslateLanguageName())
                .setReceiveTargetLang(autoTranslateSetting.getTranslateLanguageCode())
                .setReceiveTranslateSwitch(autoTranslateSetting.isOpenTranslate() ? 1 : 0)
                .setLevel(1)
                .setDialogId(chatId);
        HttpRequestHelper.post(this, api, new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception e) {
                new StringBuilder().append("onFail").append(e.getMessage());
            }

            @Override
            public void onSucceed(HttpData<String> result) {
                new StringBuilder().append("result").append(JsonUtil.getGson().toJson(result));
            }
        });
    }

    public void openCollectList() {
        Intent intent = ActivityRouter.buildIntent("com.lorbedor.im.mine.activity.CollectListActivity");
        intent.putExtra("chatId", chatId);
        intent.putExtra("isGroup", isGroup);
        startActivity(intent);
    }

    /**
     * A loading dialog stays up until onWithdrawResult closes it.
     */
    public final void startWithdraw(MsgBean msgBean) {
        showLoadingDialog("");
        SdkManager.getInstance().withdrawMsg(msgBean, this::onWithdrawResult);
    }

    /**
     * Each upload entry point first asks the server for the matching authority and opens the
     * picker only on a true answer.
     */
    public void onUploadFileClick() {
        checkAuthorityThen(this::onFileSelectClick, "UPFILE");
    }

    /**
     * Appends one message and notifies just the new last position. A type 8 whose back content
     * says it is not shown is dropped. While in multi-select, or when the user has scrolled up,
     * the scroll position is kept.
     */
    public final void addMsgToList(MsgBean msgBean) {
        if (msgBean.getMessageType() == 8 && !msgBean.getBackMsgContent().isShow()) {
            return;
        }
        loadedFps.put(msgBean.getFp(), "1");
        msgList.add(msgBean);
        chatAdapter.notifyItemInserted(msgList.size() > 0 ? msgList.size() - 1 : 0);
        if (!chatAdapter.isMultiSelectMode() && isAtBottom && msgList.size() > 0) {
            mBinding.chatRv.scrollToPosition(msgList.size() - 1);
        }
    }

    public void onOtherMenuClick() {
    }

    /**
     * The red packet's status is fetched first; the callback gets the red id, the message and its
     * content to act on the answer.
     */
    public final void onRedPacketClick(MsgBean msgBean) {
        RedPackMsgContent redPackMsgContent = msgBean.getRedPackMsgContent();
        if (redPackMsgContent != null) {
            String redId = redPackMsgContent.getRedId();
            HttpRequestHelper.get(this, new RedPacketStatusApi().setRedPacketId(redId),
                    new RedPacketStatusCallback(this, new GenericTypeHolder<>(), redId, msgBean, redPackMsgContent));
        }
    }

    public final void updateSelectedMsg(MsgBean msgBean, boolean checked) {
        // Ticking a fp adds it once; unticking removes it whether or not it was there.
        if (checked && !selectedMsgMap.containsKey(msgBean.getFp())) {
            selectedMsgMap.put(msgBean.getFp(), msgBean);
        } else if (!checked) {
            selectedMsgMap.remove(msgBean.getFp());
        }
    }

    public void onImageVideoClick() {
        checkAuthorityThen(this::onImageVideoSelect, "UPIMAGEVIDEOFILE");
    }

    /**
     * 定位到指定消息
     *
     * @param msgFp          定位的消息fp
     * @param msgTime        定位的消息时间
     * @param positionMethod 定位方式
     */
    public void locateMsg(String msgFp, long msgTime, int positionMethod) {
        // Method 1 finds the first text row after the given fp that MsgTypeChecker accepts;
        // methods 2 and 3 find the fp itself. If no row is found among those loaded, the messages
        // from the target on are loaded instead. The scan runs while holding the adapter's
        // monitor.
        synchronized (chatAdapter) {
            int index = -1;
            boolean passedTarget = false;
            for (int i = 0; i < msgList.size(); i++) {
                MsgBean msg = msgList.get(i);
                if (positionMethod == 1) {
                    if (passedTarget) {
                        if (msg.getMessageType() == 0 && MsgTypeChecker.isLocateTarget(msg)) {
                            index = i;
                            break;
                        }
                    } else if (msg.getFp().equals(msgFp)) {
                        passedTarget = true;
                    }
                } else if ((positionMethod == 2 || positionMethod == 3) && msg.getFp().equals(msgFp)) {
                    index = i;
                    break;
                }
            }
            if (index != -1 && index < chatAdapter.getItemCount()) {
                if (positionMethod == 2) {
                    // Method 2 also inserts the subclass's tip row just below the found message
                    // before scrolling to it.
                    MsgBean locateTipMsg = createLocateTipMsg();
                    msgList.add(index + 1, locateTipMsg);
                    chatAdapter.notifyDataSetChanged();
                }
                scrollToPosition(index, 500L);
            } else {
                loadMsgsSince(chatId, msgFp, msgTime, positionMethod);
            }
        }
    }

    /**
     * Without manage permission the settings item is removed; with it, it is added once at index
     * 1, just after the default item.
     */
    public void toggleSettingLink(boolean hasManagePermit) {
        if (!hasManagePermit) {
            linkItems.remove(settingLinkItem);
            linkAdapter.notifyDataSetChanged();
            refreshLinksSettingPopup();
        } else if (!linkItems.contains(settingLinkItem)) {
            linkItems.add(1, settingLinkItem);
            linkAdapter.notifyDataSetChanged();
            refreshLinksSettingPopup();
        }
    }

    public final void forwardMsg(MsgBean msgBean) {
        Intent intent = new Intent(this, ContactsSelectActivity.class);
        intent.putExtra("action", 274);
        intent.putExtra("chatId", chatId);
        intent.putExtra("msgFp", msgBean.getFp());
        intent.putExtra("isGroupMsg", isGroup);
        startActivity(intent);
    }

    /**
     * Ten message types can be forwarded: 0, 1, 2, 3, 4, 5, 10, 12, 18 and 21.
     */
    public final boolean isForwardSupportedType(MsgBean msgBean) {
        int messageType = msgBean.getMessageType();
        return messageType == 0 || messageType == 1 || messageType == 2 || messageType == 3 || messageType == 4
                || messageType == 5 || messageType == 10 || messageType == 12 || messageType == 18 || messageType == 21;
    }

    /**
     * Only messages sent successfully (status 2, 3 or 4) and of a supported type are forwarded. If
     * any selected message is left out, a tip popup is shown and forwarding the rest waits for its
     * confirm.
     */
    public final void forwardSelectedMsgs(boolean isMerge) {
        ArrayList<String> msgFps = new ArrayList<>();
        for (MsgBean msgBean : chatAdapter.getSelectedMsgs()) {
            if (isSendSuccess(msgBean) && isForwardSupportedType(msgBean)) {
                msgFps.add(msgBean.getFp());
            }
        }
        if (msgFps.size() != chatAdapter.getSelectedMsgs().size()) {
            // 有不支持转发的消息，提示后再转发
            ForwardHasNotSupportTipsPopup popup = new ForwardHasNotSupportTipsPopup(this);
            new XPopupBuilder.Builder(this).enableDrag(false).asCustom(popup).show();
            popup.setOnConfirmClickListener(() -> startForward(msgFps, isMerge));
            return;
        }
        startForward(msgFps, isMerge);
    }

    public final boolean isSendSuccess(MsgBean msgBean) {
        return msgBean.getSendStatus() == 3 || msgBean.getSendStatus() == 2 || msgBean.getSendStatus() == 4;
    }

    public final void checkUploadStatus(MsgBean msgBean) {
        if (msgBean != null && msgBean.isMeSend()) {
            msgBean.getUploadFileStatus();
        }
    }

    /**
     * Elapsed time is counted from the local send time. Missing config or a limit of 0 disables
     * recall. With a 120,000 ms limit, a message sent 90,000 ms ago can be withdrawn and one sent
     * 150,000 ms ago cannot.
     */
    public boolean isInRecallTime(MsgBean msgBean, BootInfo bootInfo) {
        long elapsed = TimeUtil.now() - msgBean.getLocalSendTime();
        if (bootInfo == null) {
            bootInfo = AppConfig.getInstance().getBootInfo();
        }
        long messageRecallTimeMilli;
        if (bootInfo != null && bootInfo.getConfigInfo() != null) {
            messageRecallTimeMilli = bootInfo.getConfigInfo().getMessageRecallTimeMilli();
        } else {
            messageRecallTimeMilli = 0L;
        }
        if (messageRecallTimeMilli == 0L) {
            return false;
        }
        return elapsed <= messageRecallTimeMilli;
    }

    public final void openStickersPackage(MsgBean msgBean) {
        StickersPackageActivity.start(this, chatId, msgBean.getStickersMsgContent().getId());
    }

    /**
     * 消息重试，根据消息类型进行不同的重发处理
     */
    public final void retryMsg(MsgBean msgBean) {
        // Text types 0 and 10 go back through sendTextMsgInternal as a resend; types 1, 2, 4 and 5
        // through resendFailedMsg, which picks the path by upload status; types 3, 6, 12, 18 and
        // 21 through resendMsgWithUpload. Other types are not retried.
        switch (msgBean.getMessageType()) {
            case 0:
            case 10:
                sendTextMsgInternal(null, null, msgBean, true);
                break;
            case 1:
            case 2:
            case 4:
            case 5:
                resendFailedMsg(msgBean);
                break;
            case 3:
            case 6:
            case 12:
            case 18:
            case 21:
                resendMsgWithUpload(msgBean);
                break;
            default:
                break;
        }
    }

    /**
     * onSuccess is called with null only on a true answer; false or missing data shows the
     * authority failure toast instead.
     */
    public final void checkAuthorityThen(Utils.Func1 onSuccess, String authorityType) {
        GetUserAuthorityApi api = new GetUserAuthorityApi();
        HttpRequestHelper.post(this, api.setUserUid(userInfo == null ? "" : userInfo.getUserUid()).setAuthorityType(authorityType),
                new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<Boolean> result) {
                        if (result.getData() != null && result.getData()) {
                            onSuccess.call(null);
                        } else {
                            ToastHelper.showRes(R.string.get_user_authority_fail);
                        }
                    }
                });
    }

    public void onLinkNotAllowed() {
    }

    public final void handleGroupRemoveMsg(MsgBean msgBean) {
        // The content is JSON readable as GroupRemoveUserBean; the uids of its operated users are
        // handed to removeUsersMsgs, and a missing list does nothing.
        String content = msgBean.getContent();
        Collection<GroupRemoveUserBean.OperatedUsersDTO> operatedUsers =
                JsonUtil.getGson().fromJson(content, GroupRemoveUserBean.class).getOperatedUsers();
        if (operatedUsers == null) {
            return;
        }
        removeUsersMsgs(operatedUsers.stream().map(GroupRemoveUserBean.OperatedUsersDTO::getUid).toArray(String[]::new));
    }

    /**
     * Cancels the SDK's timeout timer for the fp, then removes the newest row with that fp,
     * forgets the fp and redraws. Only the first match from the end is removed.
     */
    public final void removeMsgByFp(String msgFp) {
        if (TextUtils.isEmpty(msgFp)) {
            return;
        }
        if (msgList.isEmpty()) {
            return;
        }
        ImClientBootstrap.getInstance().getImClient().getMsgTimeoutTimerManager().remove(msgFp);
        for (int i = msgList.size() - 1; i >= 0; i--) {
            if (msgList.get(i).getFp().equals(msgFp)) {
                loadedFps.remove(msgList.get(i).getFp());
                msgList.remove(i);
                chatAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Deletes the users' messages from the store first, then every listed row whose real sender
     * uid matches one of them.
     */
    public void removeUsersMsgs(String[] operatedUids) {
        if (operatedUids == null) {
            return;
        }
        SdkManager.getInstance().deleteUsersMsgs(chatId, operatedUids);
        for (String uid : operatedUids) {
            for (int i = msgList.size() - 1; i >= 0; i--) {
                if (msgList.get(i).getFromRealUid().equals(uid)) {
                    loadedFps.remove(msgList.get(i).getFp());
                    msgList.remove(i);
                }
            }
        }
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the newest row with the server id and forgets its fp without notifying the adapter;
     * callers redraw after it.
     */
    public final void removeMsgBySMsgId(String smsgId) {
        if (TextUtils.isEmpty(smsgId)) {
            return;
        }
        if (msgList.isEmpty()) {
            return;
        }
        for (int i = msgList.size() - 1; i >= 0; i--) {
            if (smsgId.equals(msgList.get(i).getsMsgId())) {
                loadedFps.remove(msgList.get(i).getFp());
                msgList.remove(i);
                return;
            }
        }
    }

    @Override
    public void finish() {
        // 保存草稿
        try {
            // Any failure here, such as the binding or bottom bar not being ready, is ignored so
            // super.finish still runs.
            String text = mBinding.chatBottomBar.getInput().getText().toString();
            ArrayList<HashMap<String, Object>> atInfo = mBinding.chatBottomBar.getAtInfo();
            DraftManager.getInstance().saveDraft(chatId, text, atInfo);
        } catch (Exception ignored) {
        }
        super.finish();
    }

    /**
     * The auto (receive) switch is turned off, the manager told, and the config uploaded.
     */
    public void closeAutoTranslate() {
        TranslateManager.getInstance().updateAutoTranslateSetting(userUid, chatId, false);
        TranslateMessageManager.getInstance().onSettingChanged(userUid, chatId);
        uploadTranslateConfig();
    }

    public final void updateConversation(ConversationEntity entity) {
        // The SDK is asked to update the conversation entity; both results are ignored.
        SdkManager.getInstance().updateConversation(entity, 0, true, new ConversationCallback() {
            @Override
            public void onSuccess(ConversationEntity conversationEntity) {
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    public void exitChat() {
        // A chat id of "100002" keeps its conversation. Then every open activity except those
        // whose class is named MainActivity is finished, this screen included.
        if (!"100002".equals(chatId)) {
            if (isGroup) {
                SdkManager.getInstance().deleteGroupConversation(chatId);
            } else {
                SdkManager.getInstance().deletePrivateConversation(chatId);
            }
        }
        for (Activity activity : ActivityUtils.getActivityList()) {
            if (activity.getClass().getSimpleName().equals("MainActivity")) {
                continue;
            }
            activity.finish();
        }
    }

    /**
     * The old row is removed first and the send time and status reset; upload status 1 takes the
     * upload path, any other goes straight to sendMsgToServer.
     */
    public final void resendFailedMsg(MsgBean msgBean) {
        removeMsgByFp(msgBean.getFp());
        msgBean.setLocalSendTime(TimeUtil.now());
        msgBean.setSendStatus(1);
        if (1 == msgBean.getUploadFileStatus()) {
            resendMsgWithUpload(msgBean);
        } else {
            sendMsgToServer(msgBean);
        }
    }

    public final void disableItemAnimator() {
        if (mBinding.chatRv.getItemAnimator() == null) {
            return;
        }
        mBinding.chatRv.setItemAnimator(null);
    }

    public final void resendMsgWithUpload(MsgBean msgBean) {
        removeMsgByFp(msgBean.getFp());
        // For game stickers of type 1 or 2 a fresh result is rolled, with ext "-1", and the row
        // redrawn by fp; other game types keep their content.
        if (21 == msgBean.getMessageType() && msgBean.getmGameStickersMsgContent() != null) {
            // 游戏表情重发时重新生成结果
            try {
                GameStickersMessage message;
                if (1 == msgBean.getmGameStickersMsgContent().getType()) {
                    message = GameStickersMessage.newBuilder().setType(msgBean.getmGameStickersMsgContent().getType())
                            .setResult("" + GameRandomUtil.rollDie()).setExt("-1").build();
                } else if (2 == msgBean.getmGameStickersMsgContent().getType()) {
                    message = GameStickersMessage.newBuilder().setType(msgBean.getmGameStickersMsgContent().getType())
                            .setResult("" + GameRandomUtil.rollSmallDie()).setExt("-1").build();
                } else {
                    message = null;
                }
                if (message != null) {
                    msgBean.setContent(message.toByteArray());
                    msgBean.getmGameStickersMsgContent().setExt(message.getExt());
                    msgBean.getmGameStickersMsgContent().setResult(message.getResult());
                    msgBean.getmGameStickersMsgContent().setGameStickersMessage(message);
                    if (chatAdapter != null) {
                        chatAdapter.refreshByFp(msgBean.getFp());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The server id is cleared and status set to 1 with a new send time before sending through
        // sendMsgDirect.
        msgBean.setsMsgId("");
        msgBean.setSendStatus(1);
        msgBean.setLocalSendTime(TimeUtil.now());
        sendMsgDirect(msgBean);
    }

    @Override
    public void initView() {
        // The chat comes from either the "sessionId", "chatName" and "senderAvatar" extras or the
        // "chatId", "chatName" and "chatAvatar" ones. isGroup must already be set when this runs,
        // since the adapter and restoreLastMsg read it.
        if (getIntent().hasExtra("sessionId")) {
            chatId = getIntent().getExtras().getString("sessionId");
            chatName = getIntent().getExtras().getString("chatName");
            chatAvatar = getIntent().getExtras().getString("senderAvatar");
        } else {
            chatId = getIntent().getStringExtra("chatId");
            chatName = getIntent().getStringExtra("chatName");
            chatAvatar = getIntent().getStringExtra("chatAvatar");
        }
        comeInWithPosition = getIntent().getBooleanExtra("isComeInWithPosition", false);
        if (comeInWithPosition) {
            positionMsgFp = getIntent().getStringExtra("positionMsgFp");
            positionMsgTime = getIntent().getLongExtra("positionMsgTime", 0L);
        }
        userInfo = AppConfig.getInstance().getUserInfo();
        userUid = userInfo == null ? "" : userInfo.getUserUid();
        ossConfigType = AppConfig.getInstance().getBootInfo().getConfigInfo().getOss_config_type();
        ChatRecordManager.getInstance().enterChat(chatId);
        // Runs before the first load so a chat whose store is empty starts with its last message.
        restoreLastMsg();
        mBinding.chatBottomBar.attachRecyclerView(mBinding.chatRv).setContentView(mBinding.rlChatContentListRoot);
        headerBackIv = mBinding.getRoot().findViewById(R.id.header_left_back_iv);
        headerRightIconIv = mBinding.getRoot().findViewById(R.id.header_right_icon_iv);
        scheduleDeleteBtn = mBinding.getRoot().findViewById(R.id.bt_schedule_delete);
        headerNicknameTv = mBinding.getRoot().findViewById(R.id.header_nickname_tv);
        headerIpTv = mBinding.getRoot().findViewById(R.id.header_ip_tv);
        headerRightCancelTv = mBinding.getRoot().findViewById(R.id.header_right_cancel_tv);
        onlineIv = mBinding.getRoot().findViewById(R.id.iv_online);
        connectStatusTv = mBinding.getRoot().findViewById(R.id.textView);
        // msgList is handed to the adapter here, and every later list change in this class is
        // followed by an adapter notify.
        chatAdapter = new ChatListAdapter(msgList, chatId, isGroup, this);
        chatAdapter.setMyAvatar(userInfo == null ? null : userInfo.getAvatar());
        chatAdapter.setMyNickname(userInfo == null ? null : userInfo.getNickname());
        chatAdapter.setChatAvatar(chatAvatar);
        chatAdapter.setChatName(chatName);
        if (!isGroup) {
            ContactEntity friendInfo = ContactDaoManager.getInstance().getFriendInfo(userUid, chatId);
            if (friendInfo != null) {
                chatAdapter.setRoleName(new Pair<>(friendInfo.getRoleName(), friendInfo.getRoleNameEn()));
            }
        }
        layoutManager = new CustomLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.chatRv.setLayoutManager(layoutManager);
        mBinding.chatRv.setAdapter(chatAdapter);
        mBinding.chatRv.addItemDecoration(new RecycleViewDivider(getApplicationContext(), 1, R.drawable.divider_chat, true));
        mBinding.chatRv.setHasFixedSize(true);
        disableItemAnimator();
        // A pool sized per view type is installed after the animator is removed.
        setRecycledPool();
        // The load listener is added ahead of the first loadMsgs call so the first results have
        // somewhere to go.
        SdkManager.getInstance().addMsgLoadListener(chatId, msgLoadListener);
        loadMsgs(true, null);
        menuPopupBuilder = new XPopupBuilder.Builder(this)
                .hasShadowBg(Boolean.FALSE)
                .offsetX(DpUtil.dp2px(20.0F))
                .offsetY(DensityUtil.dp2px(this, 6.0F));
        // The keyboard listener stays on the decor view until onDestroy removes it.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        // 恢复草稿
        String draft = DraftManager.getInstance().getDraft(chatId);
        if (!TextUtils.isEmpty(draft)) {
            TextMsgContent content = TextMsgContent.from(draft);
            mBinding.chatBottomBar.restoreDraft(content.getContent(), content.getAtUsers());
        }
        SdkManager.getInstance().onChatEnter(chatId);
        MessageEventBus.getInstance().addSendStatusListener(sendStatusListener);
        TranslateMessageManager.getInstance().addCallback(translateCallback);
        mBinding.areaLink.setVisibility(linkEnable ? View.VISIBLE : View.GONE);
        if (linkEnable) {
            initLinkList();
            updateLinkArea();
        }
        BootInfo bootInfo = AppConfig.getInstance().getBootInfo();
        // Calls are hidden only when the boot config explicitly sets the flag to a value other
        // than 1; missing config leaves them shown.
        boolean callEnable = bootInfo == null || bootInfo.getConfigInfo() == null
                || bootInfo.getConfigInfo().getEnableAudioAndVideoCalls() == 1;
        mBinding.chatBottomBar.getVideoCallMenuWidget().setVisibility(callEnable ? View.VISIBLE : View.GONE);
        mBinding.chatBottomBar.getVoiceCallMenuWidget().setVisibility(callEnable ? View.VISIBLE : View.GONE);
        translateSetting = TranslateManager.getInstance().getChatTranslateSetting(userUid, chatId);
        // Starts the two-second read-receipt loop.
        readReceiptHandler.sendEmptyMessageDelayed(0, 2000L);
        ConversationEntity entity = ConversationManager.getInstance().getConversation(chatId);
        if (entity != null) {
            updateConversation(entity);
        }
        ImClientManager.getInstance().addConnectStatusCallback(connectStatusCallback);
    }

    public void closeChatTranslate() {
        // The chat (send) switch is turned off, the returned setting kept, and the config
        // uploaded.
        translateSetting = TranslateManager.getInstance().updateChatTranslateSetting(userUid, chatId, false);
        uploadTranslateConfig();
    }

    public void onConnectedHook() {
    }

    /**
     * Collects by server id with "GROUP_CHAT" or "SINGLE_CHAT" as the chat type; a true answer
     * shows success and anything else the failure toast.
     */
    public final void collectMsgAction(MsgBean msgBean) {
        CollectAddApi api = new CollectAddApi();
        HttpRequestHelper.post(this,
                api.setUserUid(userInfo == null ? "" : userInfo.getUserUid()).setSmsgId(msgBean.getsMsgId())
                        .setChatType(isGroup ? "GROUP_CHAT" : "SINGLE_CHAT"),
                new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<Boolean> result) {
                        if (result.getData() != null && result.getData()) {
                            ToastHelper.showRes(R.string.chat_toast_collect_success);
                        } else {
                            ToastHelper.showRes(R.string.common_operate_fail);
                        }
                    }
                });
    }

    /**
     * 获取要定位的那条消息之后的消息
     *
     * @param targetId       会话id
     * @param msgFp          定位的消息fp
     * @param msgTime        定位的消息时间
     * @param positionMethod 定位方式
     */
    public void loadMsgsSince(String targetId, String msgFp, long msgTime, int positionMethod) {
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<MsgBean>>() {
            @Override
            public List<MsgBean> doInBackground() {
                long startTime = System.currentTimeMillis();
                // Method 1 drops the loaded messages before the first one MsgTypeChecker accepts
                // as a text target, so the list starts there; other methods keep everything from
                // the target on.
                if (positionMethod == 1) {
                    List<MsgBean> skippedMsgs = new ArrayList<>();
                    List<MsgBean> list = SdkManager.getInstance().getMsgsSince(targetId, msgFp, msgTime);
                    for (int i = 0; i < list.size(); i++) {
                        MsgBean msgBean = list.get(i);
                        if (msgBean.getMessageType() == 0 && MsgTypeChecker.isLocateTarget(msgBean)) {
                            break;
                        }
                        skippedMsgs.add(msgBean);
                    }
                    list.removeAll(skippedMsgs);
                    return list;
                }
                List<MsgBean> list = SdkManager.getInstance().getMsgsSince(targetId, msgFp, msgTime);
                new StringBuilder()
                        .append("查出某消息到现在消息的数据库读取时间:")
                        .append(System.currentTimeMillis() - startTime);
                return list;
            }

            @Override
            public void onSuccess(List<MsgBean> list) {
                if (positionMethod == 2 && !list.isEmpty()) {
                    MsgBean locateTipMsg = createLocateTipMsg();
                    // Method 2 adds the tip row just below the located message, which heads the
                    // loaded list.
                    list.add(1, locateTipMsg);
                }
                // The result replaces msgList entirely and the view scrolls to row 0, where the
                // located message now sits.
                msgList.clear();
                msgList.addAll(0, list);
                chatAdapter.notifyDataSetChanged();
                scrollToPosition(0, 500L);
            }
        });
    }

    public MsgBean createLocateTipMsg() {
        // The default has no tip row; subclasses that locate with method 2 override this.
        return null;
    }

    /**
     * sendMsgToServer uses attachAndSend while sendMsgDirect uses sendMsg; both first set status 1
     * and give the message an fp if it has none.
     */
    public final void sendMsgToServer(MsgBean msgBean) {
        prepareSendMsg(msgBean);
        SdkManager.getInstance().attachAndSend(msgBean);
    }

    public void deleteMsg(MsgBean msgBean, boolean deleteBoth) {
        // A loading dialog stays up until onDeleteResult closes it.
        showLoadingDialog("");
        checkUploadStatus(msgBean);
        SdkManager.getInstance().deleteMsg(msgBean, deleteBoth, this::onDeleteResult);
    }

    /**
     * 发送图片、视频、文件
     *
     * @param selectList 待发送列表
     */
    public final void sendLocalMedia(ArrayList<LocalMedia> selectList) {
        // Video thumbnails are made on a cached background thread first, only for videos within
        // the size limit. Back on the main thread, images over the limit go as file messages and
        // the rest as images; videos over the limit go as files and the rest as videos with their
        // thumbnail.
        if (!canSendMsg()) {
            return;
        }
        showLoadingDialog("");
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                // 先生成视频缩略图
                for (int i = 0; i < selectList.size(); i++) {
                    LocalMedia media = selectList.get(i);
                    if (media.getMimeType().contains("video")) {
                        File realFile = MediaFileUtil.getRealFile(getApplicationContext(), media);
                        if (realFile != null && !FileSizeChecker.isVideoOverSize(realFile.length())) {
                            File thumbnail = MediaFileUtil.createVideoThumbnail(getApplicationContext(), realFile);
                            if (thumbnail != null) {
                                media.setVideoThumbnailPath(thumbnail.getPath());
                            }
                        }
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                hideDialog();
                for (int i = 0; i < selectList.size(); i++) {
                    LocalMedia media = selectList.get(i);
                    if (media.getMimeType().contains("image")) {
                        File realFile = MediaFileUtil.getRealFile(getApplicationContext(), media);
                        if (realFile == null) {
                            return;
                        }
                        if (FileSizeChecker.isImageOverSize(media, realFile.length())) {
                            FileMsgContent content = FileMsgContent.obtain(realFile.getPath());
                            MsgBean msgBean = MsgBean.obtainFileMsg(chatId, isGroup ? 1 : 0, content);
                            sendMsgToServer(msgBean);
                        } else {
                            ImageMsgContent content = ImageMsgContent.obtain(realFile.getPath(), null);
                            MsgBean msgBean = MsgBean.obtainImageMsg(chatId, isGroup ? 1 : 0, content);
                            sendMsgToServer(msgBean);
                        }
                    } else if (media.getMimeType().contains("video")) {
                        File realFile = MediaFileUtil.getRealFile(getApplicationContext(), media);
                        if (realFile == null) {
                            return;
                        }
                        if (FileSizeChecker.isVideoOverSize(realFile.length())) {
                            FileMsgContent content = FileMsgContent.obtain(realFile.getPath());
                            MsgBean msgBean = MsgBean.obtainFileMsg(chatId, isGroup ? 1 : 0, content);
                            sendMsgToServer(msgBean);
                        } else {
                            String thumbnailPath = media.getVideoThumbnailPath();
                            if (TextUtils.isEmpty(thumbnailPath)) {
                                return;
                            }
                            VideoMsgContent content = VideoMsgContent.obtain(realFile.getPath(), thumbnailPath);
                            MsgBean msgBean = MsgBean.obtainVideoMsg(chatId, isGroup ? 1 : 0, content);
                            sendMsgToServer(msgBean);
                        }
                    }
                }
            }

            @Override
            public void onCancel() {
                hideDialog();
            }

            @Override
            public void onFail(Throwable t) {
                hideDialog();
            }
        });
    }

    public void deleteMsgs(List<MsgBean> list, boolean deleteBoth) {
        // A loading dialog stays up until onMultiDeleteResult closes it.
        showLoadingDialog("");
        for (MsgBean msgBean : list) {
            checkUploadStatus(msgBean);
        }
        SdkManager.getInstance().deleteMsgs(list, deleteBoth, this::onMultiDeleteResult);
    }

    public final void sendMsgDirect(MsgBean msgBean) {
        prepareSendMsg(msgBean);
        SdkManager.getInstance().sendMsg(msgBean);
    }

    /**
     * On success the sticker is also added to the local CollectManager, so it shows in the
     * collection without a reload.
     */
    public final void collectStickers(StickersBean stickersBean) {
        HttpRequestHelper.post(this,
                new StickersCollectAddApi().setUserUid(userUid).setStickersKey(stickersBean.getStickersKey())
                        .setContentUrl(stickersBean.getContentUrl()).setThumbUrl(stickersBean.getThumbUrl())
                        .setWidth(stickersBean.getWidth()).setHeight(stickersBean.getHeight()).setSize(stickersBean.getSize()),
                new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<String> result) {
                        CollectManager.getInstance().addStickers(stickersBean);
                        ToastHelper.showRes(R.string.chat_link_toast_add_success);
                    }
                });
    }

    /**
     * 发送已读回执
     */
    public final void sendUnreadReceipts() {
        // The emptiness test is made outside the lock; copying and clearing happen inside it.
        // While offline the keys stay pending, so the next tick sends them again along with any
        // new ones.
        if (!pendingReadFps.isEmpty()) {
            synchronized (pendingReadFps) {
                sendingReadFps.clear();
                sendingReadFps.addAll(pendingReadFps);
                if (isConnected) {
                    pendingReadFps.clear();
                }
            }
            // In groups the chat id goes with the batch; in private chats an empty id is sent.
            MessageNotifier.getInstance().send(MsgBean.obtainUnReadMessages(isGroup ? chatId : "", isGroup,
                    JsonUtil.getGson().toJson(sendingReadFps)));
        }
    }

    @Override
    public void onDestroy() {
        // The adapter is detached and released and both delayed handlers are cleared first; errors
        // there are ignored so the listeners below are still removed. Pending receipts are flushed
        // once more before the base class is destroyed.
        try {
            mBinding.chatRv.setAdapter(null);
            chatAdapter.release();
            if (gameStickersHandler != null) {
                gameStickersHandler.removeCallbacksAndMessages(null);
                gameStickersHandler = null;
            }
            if (earHandler != null) {
                earHandler.removeCallbacksAndMessages(null);
                earHandler = null;
            }
        } catch (Exception ignored) {
        }
        sendUnreadReceipts();
        super.onDestroy();
        ImClientManager.getInstance().removeConnectStatusCallback(connectStatusCallback);
        if (ImClientManager.getInstance().getMsgStatusListener() == msgStatusListener) {
            ImClientManager.getInstance().setReporter(null);
        }
        VoicePlayer.getInstance().onDestroy();
        SdkManager.getInstance().onChatExit(chatId);
        MessageEventBus.getInstance().removeSendStatusListener(sendStatusListener);
        TranslateMessageManager.getInstance().removeCallback(translateCallback);
        View decorView = getWindow().getDecorView();
        if (decorView != null && decorView.getViewTreeObserver().isAlive()) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        } else {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
        // Stopping the receipt loop last ends the self-rescheduling handler.
        readReceiptHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onEvent() {
        // 注册消息发送回调
        ImClientManager.getInstance().registerSendMessageCallback(chatId, new SendMessageCallback() {
            @Override
            public void onAttached(MsgBean msgBean) {
                LogUtils.dTag(TAG, "onSuccess: 保存成功" + msgBean);
                // Group score info is attached only when the subclass reports it; the default
                // returns false.
                if (getGroupScoreInfo().first) {
                    msgBean.setActivityScore(getGroupScoreInfo().second.first);
                    msgBean.setDailyScore(getGroupScoreInfo().second.second);
                    msgBean.setGroupMemberRole(getGroupMemberRole());
                }
                addMsgToList(msgBean);
                // A text message whose translate status is neither 0 nor 2 is translated after
                // being listed, using the chat's send setting.
                if ((msgBean.getMessageType() == 0 || msgBean.getMessageType() == 10) && msgBean.getTranslateStatus() != 0
                        && msgBean.getTranslateStatus() != 2) {
                    TranslateMessageManager.getInstance().translateSend(userUid, msgBean, translateSetting);
                }
            }

            @Override
            public void onError(MsgBean msgBean, Throwable t) {
                LogUtils.dTag("1111111111111", "1, onError: 发送失败, fp=" + msgBean.getFp());
                LogUtils.dTag(TAG, "onError: 发送失败" + msgBean);
                LogHelper.write("registerSendMessageCallback  onError: 发送失败  " + msgBean);
                setSendStatus2(msgBean, -1);
                if (t instanceof TimeErrorException) {
                    ToastHelper.show(((TimeErrorException) t).getMessage());
                }
            }

            @Override
            public void onSuccess(MsgBean msgBean) {
                LogUtils.dTag("1111111111111", "1, onSuccess: 发送成功, fp=" + msgBean.getFp());
                LogUtils.dTag(TAG, "onSuccess: 发送成功" + msgBean);
                setSendStatus2(msgBean, 2);
            }
        });
        // 注册媒体消息发送回调
        ImClientManager.getInstance().registerSendMediaMessageCallback(chatId, new SendMediaMessageCallback() {
            @Override
            public void onAttached(MsgBean msgBean, boolean isNew) {
                // isNew false means the row is already listed, so only the update event is posted.
                if (isNew) {
                    if (getGroupScoreInfo().first) {
                        msgBean.setActivityScore(getGroupScoreInfo().second.first);
                        msgBean.setDailyScore(getGroupScoreInfo().second.second);
                        msgBean.setGroupMemberRole(getGroupMemberRole());
                    }
                    addMsgToList(msgBean);
                }
                MessageEventBus.getInstance().post(msgBean);
            }

            @Override
            public void onCanceled(MsgBean msgBean) {
                setSendStatus2(msgBean, -1);
            }

            @Override
            public void onError(MsgBean msgBean, Throwable t) {
                LogUtils.dTag(TAG, "onError: 发送失败" + msgBean);
                LogHelper.write("registerSendMediaMessageCallback  onError: 发送失败  " + msgBean);
                setSendStatus2(msgBean, -1);
                if (t instanceof TimeErrorException) {
                    ToastHelper.show(((TimeErrorException) t).getMessage());
                }
            }

            @Override
            public void onProgress(MsgBean msgBean, long total, long current) {
                // For example, 512 of 2048 bytes gives 25.
                msgBean.setProgress((int) ((float) current / total * 100.0F));
                refreshMsgItem(msgBean);
            }

            @Override
            public void onSuccess(MsgBean msgBean) {
                LogUtils.dTag(TAG, "onSuccess: 发送成功" + msgBean);
                setSendStatus2(msgBean, 2);
            }
        });
        // 消息已读状态监听
        SdkManager.getInstance().addMsgStatusListener(msgStatusListener = new MsgStatusListener() {
            @Override
            public void onStatusChanged(String msgFp, String targetUid, int sendStatus, long sendReadCount, long sendTotalCount) {
                if (!TextUtils.isEmpty(chatId) && !TextUtils.isEmpty(targetUid) && !chatId.equals(targetUid)) {
                    return;
                }
                for (int i = msgList.size() - 1; i >= 0; i--) {
                    if (msgList.get(i).getFp().equals(msgFp)) {
                        msgList.get(i).setSendStatus(sendStatus);
                        msgList.get(i).setSendReadCount((int) sendReadCount);
                        msgList.get(i).setSendTotalCount((int) sendTotalCount);
                        LogUtils.dTag(TAG, "更新消息已读状态: ----->" + msgList.get(i));
                        if (chatAdapter != null) {
                            int position = i;
                            runOnUiThread(() -> chatAdapter.notifyItemChanged(position));
                        }
                        break;
                    }
                }
            }
        });
        // 返回点击
        click(headerBackIv, this::onBackClick);
        // 头部右侧点击
        click(headerRightIconIv, this::onHeaderRightIconClick);
        // 定时删除
        click(scheduleDeleteBtn, this::onScheduleDeleteClick);
        // 取消（退出多选）
        click(headerRightCancelTv, this::onCancelClick);
        mBinding.chatBottomBar.addLeftMenuClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mBinding.chatBottomBar.getGeoMenuWidget().setVisibility(View.GONE);
        mBinding.chatBottomBar.setOnChatBottomMenuClickListener(new ChatBottomBar.OnChatBottomMenuClickListener() {
            // Id 1000 opens images and videos, 1001 startMediaCall(true), 1002
            // startMediaCall(false), 1003 file upload, 1004 the collect list, 1007 the
            // pay-password check and 1006 translate settings; any other id goes to
            // onOtherMenuClick.
            @Override
            public void onMenuClick(int id) {
                if (id == 1000) {
                    onImageVideoClick();
                } else if (id == 1001) {
                    startMediaCall(true);
                } else if (id == 1002) {
                    startMediaCall(false);
                } else if (id == 1003) {
                    onUploadFileClick();
                } else if (id == 1004) {
                    openCollectList();
                } else if (id == 1007) {
                    checkPayPassword();
                } else if (id == 1006) {
                    TranslateSettingActivity.start(ChatActivity.this, chatId);
                } else {
                    onOtherMenuClick();
                }
            }
        });
        // 多选模式点击合并转发
        click(mBinding.mergeForwardTv, this::onMergeForwardClick);
        // 多选模式点击逐条转发
        click(mBinding.singleForwardTv, this::onSingleForwardClick);
        // 多选模式点击删除
        click(mBinding.deleteTv, this::onDeleteClick);
        mBinding.chatBottomBar.setChatBottomListener(new ChatBottomBar.ChatBottomListener() {
            @Override
            public void onStickersSend(StickersBean stickersBean) {
                if (stickersBean == null) {
                    return;
                }
                onStickersSent(stickersBean);
            }

            @Override
            public void onQuoteCancel() {
                quoteMsg = null;
            }

            @Override
            public void onVoiceRecorded(String path) {
                if (!canSendMsg()) {
                    return;
                }
                try {
                    File file = new File(path);
                    if (file.exists()) {
                        VoiceMsgContent voiceMsgContent = VoiceMsgContent.obtain(file.getPath());
                        MsgBean msgBean = MsgBean.obtainVoiceMsg(chatId, isGroup ? 1 : 0, voiceMsgContent);
                        sendMsgToServer(msgBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStickersSearch() {
                showStickersSearchPopup();
            }

            @Override
            public void onCallClick() {
                startCall();
            }

            @Override
            public void onTextSend(String content, ArrayList<HashMap<String, Object>> atList) {
                if (TextUtils.isEmpty(content.trim())) {
                    // 当输入文本为空的时候点击发送就提示
                    ToastHelper.showRes(R.string.chat_message_toast_empty);
                    return;
                }
                sendTextMsg(content, atList);
            }
        });
        mBinding.chatBottomBar.setMaxLength(2000);
        // 下拉加载历史消息
        mBinding.chatRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Older pages are requested from the current first row; with nothing listed, a
                // non-first load is asked for without a starting message.
                if (msgList.size() > 0) {
                    loadMsgs(false, msgList.get(0));
                } else {
                    loadMsgs(false, null);
                }
            }
        });
        // 长按消息菜单
        chatAdapter.setOnMsgLongClickListener(new BaseMessageHolder.HolderLongPressListener() {
            @Override
            public void onAvatarLongClick(View avatarView, int position) {
                LogUtils.dTag(TAG, "onAvatarLongClick:-------> " + position);
                MsgBean msgBean = getMsgAt(position);
                if (msgBean != null) {
                    showAvatarMenu(avatarView, msgBean);
                }
            }

            @Override
            public void onMsgLongClick(int itemType, View view, int position, BaseMessageHolder holder) {
                MsgBean msgBean = getMsgAt(position);
                // canOperate is false for failed (-1) and sending (1) messages and decides which
                // menu items can be used.
                boolean canOperate = msgBean != null && msgBean.getSendStatus() != -1 && msgBean.getSendStatus() != 1;
                boolean isDarkMode = DarkModeChecker.isDarkMode(ChatActivity.this);
                boolean isStickersSet = msgBean != null && msgBean.getStickersMsgContent() != null
                        && msgBean.getStickersMsgContent().isStickersSet();
                MessageMenuBuilder.getInstance().reset(itemType, canOperate)
                        .addCopy()
                        .addForward()
                        .addDelete()
                        .addWithdraw(canWithdraw(msgBean, canOperate))
                        .addQuote()
                        .addCollect()
                        .addMultiSelect()
                        .addUrl(canShowUrlsMenu(msgBean))
                        .addEar()
                        .addResetTranslate(canShowTranslateStatus(msgBean))
                        .addTranslate(canShowTranslation(msgBean), canShowTranslateStatus(msgBean))
                        .addStickersCollect()
                        .addStickersSimilar(isStickersSet)
                        .build();
                // The menu builder is shared, so its items reflect the reset just done for this
                // message; with no items nothing is shown.
                if (!MessageMenuBuilder.getInstance().hasMenu()) {
                    return;
                }
                MessageMenuPopUp messageMenuPopUp = new MessageMenuPopUp(ChatActivity.this, itemType, msgBean.isMeSend(),
                        isGroup, getGroupMemberRole(), isDarkMode, softKeyboardHeight, holder);
                messageMenuPopUp
                        .setBubbleBgColor(Color.parseColor("#CC262728"))
                        .setArrowHeight(DensityUtil.dp2px(ChatActivity.this, 9.0F))
                        .setArrowWidth(DensityUtil.dp2px(ChatActivity.this, 18.0F));
                messageMenuPopUp.setOnMenuClickListener(new MessageMenuPopUp.OnMenuClickListener() {
                    @Override
                    public void onMenuClick(BaseMessageHolder menuHolder, int action) {
                        // Action 295 enters multi-select at this position and returns before the
                        // message lookup.
                        if (action == 295) {
                            // 多选
                            chatAdapter.enterMultiSelect(position);
                            KeyboardUtils.hideSoftInputByToggle(ChatActivity.this);
                            setMultiSelect(true);
                            return;
                        }
                        LogUtils.dTag(TAG, "onMenuClick:-------> " + position + "   action:  " + action);
                        MsgBean menuMsg = getMsgAt(position);
                        if (menuMsg == null) {
                            return;
                        }
                        // The other actions: 289 copy text, 290 forward, 291 delete confirm, 292
                        // withdraw confirm, 293 quote, 294 collect, 296 URL list, 297 translate,
                        // 304 reset translate, 305 copy URL, 306 collect sticker, 307 sticker
                        // package, 308 earpiece playback after a 2000 ms tip.
                        switch (action) {
                            case 289:
                                ClipboardUtils.copyText(menuHolder.getCopyText()); // 复制
                                break;
                            case 290:
                                forwardMsg(menuMsg);
                                break;
                            case 291:
                                showDeleteConfirm(false, menuMsg, null);
                                break;
                            case 292: {
                                MessageWithdrawConfirmPopup withdrawConfirmPopup = new MessageWithdrawConfirmPopup(ChatActivity.this);
                                new XPopupBuilder.Builder(ChatActivity.this)
                                        .enableDrag(false)
                                        .asCustom(withdrawConfirmPopup)
                                        .show();
                                withdrawConfirmPopup.setOnConfirmClickListener(new MessageWithdrawConfirmPopup.ConfirmListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        // 撤回
                                        startWithdraw(menuMsg);
                                    }
                                });
                                break;
                            }
                            case 293: {
                                // 引用
                                quoteMsg = menuMsg;
                                String fromNickName;
                                // In groups the quote names the message's sender; in private chats
                                // it is this user's nickname for own messages and the chat name
                                // otherwise.
                                if (isGroup) {
                                    // 如果是群聊，显示发这条消息的人的名字
                                    fromNickName = menuMsg.getFromNickName();
                                } else if (menuMsg.isMeSend()) {
                                    fromNickName = userInfo == null ? "" : userInfo.getNickname();
                                } else {
                                    fromNickName = chatName;
                                }
                                String quoteContent = "";
                                // Each type gets a short quote text; types not listed leave it
                                // empty.
                                switch (quoteMsg.getMessageType()) {
                                    case 0:
                                    case 10:
                                        quoteContent = MsgTextUtils.getTextContent(quoteMsg, true);
                                        break;
                                    case 1:
                                        quoteContent = getString(R.string.chat_quote_content_image);
                                        break;
                                    case 2:
                                        quoteContent = getString(R.string.chat_quote_content_video);
                                        break;
                                    case 3: {
                                        String geoContent = MsgTextUtils.getGeoContent(quoteMsg);
                                        quoteContent = getString(R.string.chat_quote_content_geo) + geoContent;
                                        break;
                                    }
                                    case 4:
                                        quoteContent = getString(R.string.chat_quote_content_voice);
                                        break;
                                    case 5: {
                                        Pair pair = MsgTextUtils.getFileInfo(quoteMsg);
                                        quoteContent = getString(R.string.chat_quote_content_file) + (String) pair.first;
                                        break;
                                    }
                                    case 6: {
                                        Pair pair = MsgTextUtils.getCardInfo(quoteMsg, false);
                                        quoteContent = getString(R.string.chat_quote_content_card) + (String) pair.second;
                                        break;
                                    }
                                    case 12:
                                    case 21:
                                        quoteContent = getString(R.string.chat_quote_content_stickers);
                                        break;
                                    case 18:
                                        quoteContent = getString(R.string.chat_quote_content_forward);
                                        break;
                                    default:
                                        break;
                                }
                                mBinding.chatBottomBar.showQuote(fromNickName, quoteContent);
                                if (mBinding.chatBottomBar.getQuoteContent() != null) {
                                    String finalContent = quoteContent;
                                    // Posted so the quote text is set after the bottom bar has
                                    // shown its quote view.
                                    mBinding.chatBottomBar.getQuoteContent()
                                            .post(() -> MsgTextUtils.setQuoteText(mBinding.chatBottomBar.getQuoteContent(), finalContent, "", 6));
                                }
                                break;
                            }
                            case 294:
                                collectMsgAction(menuMsg);
                                break;
                            case 296:
                                openUrlsPopup(menuMsg);
                                break;
                            case 297:
                                translateMsg(menuMsg);
                                break;
                            case 304:
                                resetTranslate(menuMsg);
                                break;
                            case 305:
                                ClipboardUtils.copyText(menuHolder.getCopyUrl());
                                break;
                            case 306:
                                collectStickersMsg(menuMsg);
                                break;
                            case 307:
                                openStickersPackage(menuMsg);
                                break;
                            case 308: {
                                // 听筒播放
                                ToastHelper.showLong(getString(R.string.chat_message_menu_ear_tips));
                                if (earHandler == null) {
                                    earHandler = new Handler(getMainLooper());
                                }
                                // The delay lets the tip show before playback starts; the callback
                                // does nothing once the screen is closing.
                                earHandler.postDelayed(() -> {
                                    if (!isFinishing() && !isDestroyed()) {
                                        playVoice(menuMsg, false);
                                    }
                                }, 2000L);
                                break;
                            }
                            default:
                                break;
                        }
                    }
                });
                // Touches on the list are blocked while the menu opens and re-enabled 1000 ms
                // later.
                mBinding.chatBottomBar.setmEnabledRecyclerViewTouch(false);
                menuPopupBuilder.atView(view)
                        .isViewMode(true)
                        .isDestroyOnDismiss(true)
                        .asCustom(messageMenuPopUp)
                        .show();
                mBinding.chatBottomBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.chatBottomBar.setmEnabledRecyclerViewTouch(true);
                    }
                }, 1000L);
            }
        });
        // 消息点击
        chatAdapter.setOnMsgClickListener(new BaseMessageHolder.HolderClickListener() {
            @Override
            public void onMsgClick(int position, int msgType, int action, boolean checked, String url) {
                LogUtils.dTag(TAG, "onMsgClick:-------> " + position + "------------------>" + msgType + "------------------>" + action);
                MsgBean msgBean = getMsgAt(position);
                if (msgBean == null) {
                    return;
                }
                // Action 0 opens the content by type, 1 asks to resend, 2 checks the upload, 3
                // ticks, 4 opens the avatar, 5 reads the group role, 6 opens a link, 8 translates
                // or resends, and 9 opens group activity config.
                switch (action) {
                    case 0:
                        // 消息内容点击
                        if (msgType == 1 || msgType == 2 || msgType == 500) {
                            previewMedia(msgType, msgBean);
                        } else if (msgType == 4) {
                            playVoice(msgBean, true);
                        } else if (msgType == 5) {
                            if (msgBean.getFilePath() != null) {
                                onFileMsgClick(msgBean);
                            }
                        } else if (msgType == 6) {
                            if (!chatAdapter.isMultiSelectMode()) {
                                onCardMsgClick(msgBean);
                            }
                        } else if (msgType == 14) {
                            onRedPacketClick(msgBean);
                        } else if (msgType == 16) {
                            onTransferMsgClick(msgBean);
                        } else if (msgType == 18) {
                            openForwardDetail(msgBean);
                        }
                        break;
                    case 1: {
                        // 重发
                        ImClientBootstrap.getInstance().getImClient().getMsgTimeoutTimerManager().remove(msgBean.getFp());
                        MessageResendConfirmPopup resendPopUp = new MessageResendConfirmPopup(ChatActivity.this);
                        new XPopupBuilder.Builder(ChatActivity.this)
                                .enableDrag(false)
                                .asCustom(resendPopUp)
                                .show();
                        resendPopUp.setOnConfirmClickListener(() -> retryMsg(msgBean));
                        break;
                    }
                    case 2:
                        checkUploadStatus(msgBean);
                        break;
                    case 3:
                        updateSelectedMsg(msgBean, checked);
                        break;
                    case 4:
                        onAvatarClick(msgBean);
                        break;
                    case 5:
                        getGroupMemberRole();
                        break;
                    case 6:
                        ChatLinkActivity.startFromMsg(ActivityUtils.getTopActivity(), 1, url, msgBean.getFp());
                        break;
                    case 8:
                        // An own failed message reuses the resend branch by calling back with
                        // action 1.
                        if (msgBean.isMeSend() && msgBean.getSendStatus() == -1) {
                            onMsgClick(position, -1, 1, false, null);
                            break;
                        }
                        translateMsg(msgBean);
                        break;
                    case 9: {
                        Pair<Boolean, Pair<Long, Long>> groupScoreInfo = getGroupScoreInfo();
                        if (groupScoreInfo.first) {
                            GroupActiveConfigActivity.start(ChatActivity.this, groupScoreInfo.second.first);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        chatAdapter.setOnMsgReadListener(new BaseMessageHolder.HolderTagListener() {
            @Override
            public void onMsgRead(String readKey) {
                // A read key is queued once, even if the row binds again.
                if (!pendingReadFps.contains(readKey)) {
                    pendingReadFps.add(readKey);
                }
            }
        });
        // 监听游戏消息
        chatAdapter.setOnGameMsgListener(gameMsgListener);
        mBinding.chatRefresh.setNestedScrollingEnabled(false);
        mBinding.chatRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isAtBottom = mBinding.chatRv.canScrollVertically(1);
                // The bottom state follows whether the last adapter row is visible; the
                // scroll-to-bottom button shows whenever it is not.
                if (layoutManager.findLastVisibleItemPosition() != chatAdapter.getItemCount() - 1) {
                    isAtBottom = false;
                    mBinding.scrollBottomIv.setVisibility(View.VISIBLE);
                } else {
                    isAtBottom = true;
                    mBinding.scrollBottomIv.setVisibility(View.GONE);
                }
            }
        });
        // 滑动到底部
        click(mBinding.scrollBottomIv, this::onScrollBottomClick);
        chatAdapter.setOnMultiSelectCountChangeListener(this::updateMultiSelectButtons);
        // 接收消息
        SdkManager.getInstance().addMsgReceiver(chatId, chatMessageReceiver);
        checkScheduleDeleteState();
        // 聊天链接
        click(mBinding.btLinkAdd, this::onAddLinkClick);
        click(mBinding.btLinkNetCheck, this::onNetCheckClick);
        click(mBinding.btLinkSetting, this::onLinkSettingClick);
        // 多选
        click(mBinding.tvMultiple, this::onMultipleClick);
        if (linkEnable) {
            loadChatLinks();
        }
        // The three channels share one effect; the typed channel carries the chat id whose send
        // config changed.
        LiveEventBus.getInstance().channel("updateChatUpFile").observe(this, this::onUpdateFileObserved);
        LiveEventBus.getInstance().channel("translate_switch").observe(this, this::onTranslateSwitchChanged);
        LiveEventBus.getInstance().channel("showRedPack").observe(this, this::onRedPackShow);
        LiveEventBus.getInstance().typedChannel("updateChatSendTranslateConfig", String.class).observe(this, this::onSendTranslateConfigUpdated);
        // Rows updated elsewhere are redrawn through refreshMsgItem.
        MessageEventBus.getInstance().observeMsgUpdate(chatId, this::refreshMsgItem);
    }

    @Override
    public boolean onHandleOnBackPressed() {
        // In multi-select the first back press only leaves it; otherwise read receipts are flushed
        // at once and false lets the screen close.
        if (chatAdapter != null && chatAdapter.isMultiSelectMode()) {
            // 退出多选
            exitMultiSelect();
            return true;
        }
        readReceiptHandler.sendEmptyMessage(0);
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Re-reads the positioning extras and runs checkPositionMsg as a first load, without
        // reloading the list.
        super.onNewIntent(intent);
        comeInWithPosition = intent.getBooleanExtra("isComeInWithPosition", false);
        if (comeInWithPosition) {
            positionMsgFp = intent.getStringExtra("positionMsgFp");
            positionMsgTime = intent.getLongExtra("positionMsgTime", 0L);
        }
        checkPositionMsg(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused, not stopped, when the screen leaves the foreground.
        if (VoicePlayer.getInstance().isPlaying()) {
            VoicePlayer.getInstance().pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Settings may change on other screens, so they are reloaded on every resume.
        refreshTranslateSetting();
    }

    public final void collectStickersMsg(MsgBean msgBean) {
        // The sticker bean is built from the message's sticker content; a message without one
        // shows the failure toast.
        if (msgBean != null && msgBean.getStickersMsgContent() != null) {
            StickersBean stickersBean = new StickersBean();
            stickersBean.setStickersKey(msgBean.getStickersMsgContent().getId());
            stickersBean.setContentUrl(msgBean.getStickersMsgContent().getImg());
            stickersBean.setThumbUrl(msgBean.getStickersMsgContent().getThumbImg());
            stickersBean.setWidth(msgBean.getStickersMsgContent().getWidth());
            stickersBean.setHeight(msgBean.getStickersMsgContent().getHeight());
            stickersBean.setSize(msgBean.getStickersMsgContent().getSize());
            stickersBean.setIsStickersSet(msgBean.getStickersMsgContent().isStickersSet());
            collectStickers(stickersBean);
            return;
        }
        ToastHelper.showRes(R.string.common_operate_fail);
    }

    public final void onStickersSent(StickersBean stickersBean) {
        if (!canSendMsg()) {
            return;
        }
        MsgBean msgBean;
        // Ids "-10001" and "-10002" build a game stickers message from the bean's type and result,
        // with an empty ext; any other id builds a normal stickers message.
        if (!"-10001".equals(stickersBean.getId()) && !"-10002".equals(stickersBean.getId())) {
            StickersMsgContent content = StickersMsgContent.obtain(stickersBean.getStickersKey(), stickersBean.getFileName(),
                    stickersBean.getThumbUrl(), stickersBean.getContentUrl(), stickersBean.getWidth(), stickersBean.getHeight(),
                    stickersBean.getSize(), stickersBean.isStickersSet());
            msgBean = MsgBean.obtainStickersMessage(chatId, isGroup ? 1 : 0, content);
        } else {
            // 游戏表情
            GameStickersMsgContent content = GameStickersMsgContent.obtain(stickersBean.getType(), stickersBean.getResult(), "");
            msgBean = MsgBean.obtainGameStickersMessage(chatId, isGroup ? 1 : 0, content);
        }
        sendMsgDirect(msgBean);
    }

    public final void deleteLink(ChatLinkRvAdapter.LinkItem linkItem) {
        showLoadingDialog("");
        // Success arrives in onChatLinkLoaded, which removes the item; code 41008 also calls
        // onLinkNotAllowed.
        SdkManager.getInstance().deleteChatLink(chatId, linkItem.getLink().getTagId(), isGroup, new ChatLinkDeleteCallback() {
            @Override
            public void onChatLinkLoaded(ChatLinkGetListApi.ChatLinkDTO dto) {
                hideDialog();
                linkItems.remove(linkItem);
                linkAdapter.notifyDataSetChanged();
                refreshLinksSettingPopup();
                ToastHelper.showRes(R.string.chat_link_toast_delete_success);
            }

            @Override
            public void onFail(int code, String msg) {
                hideDialog();
                ToastHelper.show(ErrorCodeMapper.getInstance().resolveErrorMsg(code, msg));
                if (code == 41008) {
                    onLinkNotAllowed();
                }
            }
        });
    }

    public final void sendTextMsg(String text, ArrayList<HashMap<String, Object>> atList) {
        if (!canSendMsg()) {
            return;
        }
        // The input and quote are cleared right after the send is handed off.
        sendTextMsgInternal(text, atList, null, false);
        mBinding.chatBottomBar.clearInput();
        mBinding.chatBottomBar.hideQuote();
    }

    public void startForward(ArrayList<String> msgFps, boolean isMerge) {
        Intent intent = new Intent(this, ContactsSelectActivity.class);
        intent.putExtra("action", 275);
        intent.putExtra("chatId", chatId);
        intent.putExtra("msgFpList", msgFps);
        intent.putExtra("isGroupMsg", isGroup);
        intent.putExtra("isMergeMsg", isMerge);
        // The launcher's result ends multi-select on success, through onForwardResult.
        forwardLauncher.launch(intent);
    }

    public final void prepareSendMsg(MsgBean msgBean) {
        msgBean.setSendStatus(1);
        if (TextUtils.isEmpty(msgBean.getFp())) {
            msgBean.setFp(MsgBean.getFpMsgId());
        }
    }

    /**
     * Deletes stored messages sent up to deleteStartTime, then drops the matching head of msgList
     * through updateMsgList. The scan assumes ascending send time. For times 10, 20 and 30 with
     * start 25, lastDeleteIndex is 1 and only the row at 30 remains; if the first row is already
     * later, nothing changes, and if all are earlier the list becomes empty.
     */
    public void doRealScheduleDelete(long deleteStartTime, long duration) {
        if (deleteStartTime != -1L && duration != -1L) {
            LogUtils.dTag(TAG, "doRealScheduleDelete, deleteStartTime= " + deleteStartTime);
            LogUtils.dTag(TAG, "doRealScheduleDelete, delete database success= "
                    + SdkManager.getInstance().deleteMsgsBefore(chatId, deleteStartTime));
            int lastDeleteIndex = -1;
            for (int index = 0; index < msgList.size(); index++) {
                if (msgList.get(index).getLocalSendTime() > deleteStartTime) {
                    lastDeleteIndex = index - 1;
                    break;
                }
                lastDeleteIndex = index;
            }
            if (lastDeleteIndex >= 0) {
                List<MsgBean> newList = new CopyOnWriteArrayList<>(msgList.subList(lastDeleteIndex + 1, msgList.size()));
                LogUtils.dTag(TAG, "doRealScheduleDelete, deleteMsgList, newListSize= " + newList.size());
                updateMsgList(newList);
            }
        }
    }

    public final void setRecycledPool() {
        // 按 ViewType 设置缓存池容量
        RecyclerView.RecycledViewPool recycledPool = new RecyclerView.RecycledViewPool();
        recycledPool.setMaxRecycledViews(0, 20);
        recycledPool.setMaxRecycledViews(10, 20);
        recycledPool.setMaxRecycledViews(1, 10);
        recycledPool.setMaxRecycledViews(2, 5);
        recycledPool.setMaxRecycledViews(3, 10);
        recycledPool.setMaxRecycledViews(4, 15);
        recycledPool.setMaxRecycledViews(5, 10);
        recycledPool.setMaxRecycledViews(6, 8);
        recycledPool.setMaxRecycledViews(8, 8);
        recycledPool.setMaxRecycledViews(8, 8);
        recycledPool.setMaxRecycledViews(9, 8);
        recycledPool.setMaxRecycledViews(15, 8);
        recycledPool.setMaxRecycledViews(12, 8);
        recycledPool.setMaxRecycledViews(16, 8);
        recycledPool.setMaxRecycledViews(18, 8);
        recycledPool.setMaxRecycledViews(19, 20);
        recycledPool.setMaxRecycledViews(20, 8);
        recycledPool.setMaxRecycledViews(21, 8);
        recycledPool.setMaxRecycledViews(500, 8);
        mBinding.chatRv.setRecycledViewPool(recycledPool);
    }

    /**
     * @param text          待发送文本
     * @param atList        @列表
     * @param msgBean       重发的消息
     * @param isResend      是否是重发
     */
    public final void sendTextMsgInternal(String text, ArrayList<HashMap<String, Object>> atList, MsgBean msgBean, boolean isResend) {
        // A resend removes the failed row first. If translation is on and the message has not got
        // translate status 2, it goes back through the pending translation path with status 1;
        // otherwise the SDK resends it as it is.
        if (isResend) {
            removeMsgByFp(msgBean.getFp());
            if (isTranslateOpen() && msgBean.getTranslateStatus() != 2) {
                msgBean.setSendStatus(1);
                msgBean.setLocalSendTime(TimeUtil.now());
                msgBean.setTranslateStatus(1);
                TranslateMessageManager.getInstance().putPending(msgBean.getFp(), msgBean);
                SdkManager.getInstance().attachAndSend(msgBean);
            } else {
                SdkManager.getInstance().resendMsg(msgBean);
            }
        } else {
            // 先去掉 @ 的成员名称
            String content = text;
            for (HashMap<String, Object> map : atList) {
                int start = (Integer) map.get("start");
                int end = (Integer) map.get("end");
                try {
                    // replace removes every occurrence of that span's text, and a span out of
                    // range throws and is skipped.
                    content = content.replace(text.substring(start, end), "");
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            String trimmed = TextTrimUtil.trim(content);
            StringBuilder builder = new StringBuilder(trimmed);
            // 再按位置插回成员名称
            for (HashMap<String, Object> map : atList) {
                int start = (Integer) map.get("start");
                String name = (String) map.get("name");
                // Each name is reinserted at its recorded start, clamped to the current length.
                // For example, "@Ann hi" with start 1 and end 4 becomes "@ hi" and then "@Ann hi".
                builder.insert(Math.min(start, builder.length()), name);
            }
            TextMsgContent msgContent = TextMsgContent.obtain(builder.toString(), atList);
            MsgBean textMsg = MsgBean.obtainTextMsg(chatId, isGroup ? 1 : 0, msgContent);
            if (quoteMsg != null) {
                textMsg.setQuoteID(quoteMsg.getsMsgId());
            }
            // With translation on, the message is queued for translation with status 1 and
            // attached; otherwise it is sent at once.
            if (isTranslateOpen()) {
                textMsg.setTranslateStatus(1);
                TranslateMessageManager.getInstance().putPending(textMsg.getFp(), textMsg);
                SdkManager.getInstance().attachAndSend(textMsg);
            } else {
                SdkManager.getInstance().sendMsg(textMsg);
            }
        }
    }

    public void refreshLinksSettingPopup() {
        // Only a popup that is showing is refreshed; a closed one rebuilds from linkItems when
        // next opened.
        BasePopupView popupView = linksSettingPopup;
        if (popupView != null && popupView.isShow()) {
            linksSettingPopup.refresh();
        }
    }

    public final void showDeleteLinkConfirm(ChatLinkRvAdapter.LinkItem linkItem) {
        // Items without a link, such as the default and settings items, can't be deleted.
        if (linkItem.getLink() == null) {
            return;
        }
        CustomRightBluePopup popup = new CustomRightBluePopup(this,
                StringUtils.getString(R.string.chat_message_menu_delete),
                StringUtils.getString(R.string.chat_link_tv_delete),
                StringUtils.getString(R.string.chat_link_tv_delete_tips));
        popup.setOnConfirmClickListener(() -> deleteLink(linkItem));
        new XPopupBuilder.Builder(this).enableDrag(false).isDestroyOnDismiss(true).asCustom(popup).show();
    }

    public final void loadChatLinks() {
        SdkManager.getInstance().getChatLinks(chatId, isGroup, new ChatLinkListCallback() {
            @Override
            public void onSuccess(List<ChatLinkGetListApi.ChatLinkDTO> linkList, boolean hasManagePermit) {
                // Server links are appended after the items already listed, then the settings item
                // is added or removed by permission.
                if (linkList != null) {
                    for (ChatLinkGetListApi.ChatLinkDTO chatLinkDTO : linkList) {
                        linkItems.add(new ChatLinkRvAdapter.LinkItem(chatLinkDTO));
                    }
                    refreshLinksSettingPopup();
                }
                toggleSettingLink(hasManagePermit);
                linkAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * A null linkDTO creates a link and deliveredUrl prefills it; the saved link replaces an equal
     * item or is appended.
     */
    public final void showLinkModifyPopup(ChatLinkGetListApi.ChatLinkDTO linkDTO, String deliveredUrl) {
        ChatLinkModifyPopup popup = new ChatLinkModifyPopup(this, chatId, isGroup, linkDTO, deliveredUrl);
        popup.setOnSaveListener(new ChatLinkModifyPopup.OnSaveListener() {
            @Override
            public void onSave(ChatLinkGetListApi.ChatLinkDTO newLink) {
                if (newLink == null) {
                    return;
                }
                ChatLinkRvAdapter.LinkItem linkItem = new ChatLinkRvAdapter.LinkItem(newLink);
                int index = linkItems.indexOf(linkItem);
                if (index >= 0) {
                    linkItems.set(index, linkItem);
                } else {
                    linkItems.add(linkItem);
                }
                linkAdapter.notifyDataSetChanged();
                refreshLinksSettingPopup();
            }

            @Override
            public void onNoPermission() {
                onLinkNotAllowed();
            }
        });
        new XPopupBuilder.Builder(this)
                .autoOpenSoftInput(Boolean.TRUE)
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(Boolean.FALSE)
                .asCustom(popup)
                .show();
    }

    public final void showLinksSettingPopup() {
        // Only one settings popup is open at a time, anchored to the link area.
        if (linksSettingPopup == null) {
            linksSettingPopup = new ChatLinksSettingPopup(this, linkItems);
            linksSettingPopup.setOnOperateListener(new ChatLinksSettingPopup.OnOperateListener() {
                @Override
                public void onDelete(ChatLinkRvAdapter.LinkItem item) {
                    showDeleteLinkConfirm(item);
                }

                @Override
                public void onModify(ChatLinkRvAdapter.LinkItem item) {
                    showLinkModifyPopup(item.getLink(), null);
                }
            });
            new XPopupBuilder.Builder(this)
                    .enableDrag(false)
                    .hasShadowBg(Boolean.FALSE)
                    .isDestroyOnDismiss(true)
                    .setPopupCallback(new BasePopupListener() {
                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            super.onDismiss(popupView);
                            linksSettingPopup = null;
                        }
                    })
                    .atView(mBinding.areaLink) // 以链接区域为基准
                    .asCustom(linksSettingPopup)
                    .show();
        }
    }

    public final void checkPayPassword() {
        HttpRequestHelper.post(this, new HasPayPasswordApi(SdkManager.getInstance().getConfig().getUserUid()),
                new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception e) {
                        HttpExceptionHandler.resolveException(e, false);
                    }

                    @Override
                    public void onSucceed(HttpData<Boolean> result) {
                        // The answer goes to the onPayPasswordChecked hook; network errors go to
                        // HttpExceptionHandler without a toast flag.
                        if (result != null && result.getData() != null) {
                            onPayPasswordChecked(result.getData());
                        }
                    }
                });
    }

    public void showDeleteConfirm(boolean isMulti, MsgBean msgBean, List<MsgBean> msgBeans) {
        MessageDeleteConfirmPopup popup;
        // A single delete passes canOperate (not failed or sending) and whether the message is own
        // to the popup.
        if (isMulti) {
            popup = new MessageDeleteConfirmPopup(this, true, isGroup, getGroupMemberRole());
        } else {
            popup = new MessageDeleteConfirmPopup(this, msgBean.getSendStatus() != -1 && msgBean.getSendStatus() != 1,
                    msgBean.isMeSend(), isGroup, getGroupMemberRole());
        }
        new XPopupBuilder.Builder(this).enableDrag(false).asCustom(popup).show();
        popup.setOnConfirmClickListener(deleteBoth -> onDeleteConfirm(isMulti, msgBeans, msgBean, deleteBoth));
    }

    public void loadMsgs(boolean isFirstLoad, MsgBean fromMsg) {
        // The current row count and firstUnreadCount go with the request.
        SdkManager.getInstance().loadMsgs(chatId, isFirstLoad, isGroup, fromMsg, msgList.size(), firstUnreadCount);
    }

    public void showQuitPopup(String content, boolean isRemoved) {
        dismissTipsPopup();
        dismissQuitTipsPopup();
        // A removed user leaves the chat at once; otherwise a blocking popup deletes the
        // conversation and finishes on confirm.
        if (isRemoved) {
            exitChat();
            return;
        }
        quitTipsPopup = new QuitTipsPopup(this, content);
        quitTipsPopup.setOnConfirmClickListener(new QuitTipsPopup.QuitTipsConfirmListener() {
            @Override
            public void onConfirmClick() {
                if (isGroup) {
                    SdkManager.getInstance().deleteGroupConversation(chatId);
                } else {
                    SdkManager.getInstance().deletePrivateConversation(chatId);
                }
                finish();
            }
        });
        new XPopupBuilder.Builder(this)
                .enableDrag(false)
                .dismissOnBackPressed(Boolean.FALSE)
                .dismissOnTouchOutside(Boolean.FALSE)
                .asCustom(quitTipsPopup)
                .show();
    }

    public final MsgBean getMsgAt(int position) {
        // Positions outside the list give null.
        if (position < msgList.size() && position >= 0) {
            return msgList.get(position);
        }
        return null;
    }

    public final void showScheduleDeletePopup() {
        String[] items;
        // When a schedule is on, a fourth close item is listed, which onScheduleDeleteSelect maps
        // to 0 days.
        if (isScheduleDelete) {
            items = new String[]{
                    getString(R.string.chat_manage_schedule_delete_day, "1"),
                    getString(R.string.chat_manage_schedule_delete_day, "7"),
                    getString(R.string.chat_manage_schedule_delete_day, "30"),
                    getString(R.string.chat_manage_schedule_delete_close)
            };
        } else {
            items = new String[]{
                    getString(R.string.chat_manage_schedule_delete_day, "1"),
                    getString(R.string.chat_manage_schedule_delete_day, "7"),
                    getString(R.string.chat_manage_schedule_delete_day, "30")
            };
        }
        new XPopupBuilder.Builder(this)
                .isDarkTheme(true)
                .hasShadowBg(Boolean.TRUE)
                .hasStatusBarShadow(Boolean.FALSE)
                .moveUpToKeyboard(Boolean.TRUE)
                .asBottomList("", items, null, -1, this::onScheduleDeleteSelect,
                        R.layout.pop_bottom_list, R.layout.pop_bottom_list_item)
                .show();
    }

    /**
     * 消息加载完成后的处理（如定位消息）
     */
    public abstract void checkPositionMsg(boolean isFirstLoad);

    /**
     * @return 当前是否允许发送消息
     */
    public abstract boolean canSendMsg();

    /**
     * @return true 拦截消息默认处理
     */
    public abstract boolean interceptReceivedMsg(MsgBean msgBean, String to);

    public abstract void onCardMsgClick(MsgBean msgBean);

    public abstract void onTransferMsgClick(MsgBean msgBean);

    public abstract void onAvatarClick(MsgBean msgBean);

    public abstract void showAvatarMenu(View view, MsgBean msgBean);

    public abstract void onHeaderRightClick();

    /**
     * Menu id 1001 passes true and 1002 false.
     */
    public abstract void startMediaCall(boolean isVideo);

    public abstract void startCall();

    /**
     * Passed to the message menu and delete popups, and read by the send callbacks for group score
     * info.
     */
    public abstract int getGroupMemberRole();

    /**
     * Redraws the message's row, on the main thread, after the message was changed elsewhere.
     */
    public static void notifyMsgChanged(ChatActivity<?> activity, MsgBean msgBean) {
        if (activity != null && msgBean != null) {
            activity.runOnUiThread(() -> activity.refreshMsgItem(msgBean));
        }
    }

    /**
     * Sends the photos and videos picked in the gallery.
     */
    public static void onLocalMediaPicked(ChatActivity<?> activity, ArrayList<LocalMedia> result) {
        if (activity != null && result != null && !result.isEmpty()) {
            activity.sendLocalMedia(result);
        }
    }
}
