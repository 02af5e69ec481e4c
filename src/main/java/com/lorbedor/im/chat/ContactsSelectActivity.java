/*
 * initView reads the action and the source chat from the intent, builds two adapters over the
 * items and searchItems lists, and fills items once. Each edit of the search box rebuilds
 * searchItems from items and swaps which list is visible. A tap in either list hands that row to
 * sendTo, which performs the action's send through SdkManager and reports through onSent; onSent
 * is the only place the screen closes after a send. Both adapters hold the very lists this class
 * fills, so those lists are changed in place and the adapters notified rather than replaced.
 */
package com.lorbedor.im.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.im.chat.bean.ContactSelectVO;
import com.lorbedor.im.chat.databinding.ActivityContactSelectBinding;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.model.ContactEntity;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.lorbedor.imsdk.http.api.RecommendFriendApi;
import com.lorbedor.imsdk.netty.model.ImageMsgContent;
import com.lorbedor.imsdk.netty.model.MsgBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.ChatMessageManager;
import unnamed.ConversationManager;
import unnamed.CurrentUser;
import unnamed.GroupMessageForwarder;
import unnamed.RecommendCallback;
import unnamed.SdkManager;
import unnamed.ToastHelper;

/**
 * Picks the chat a message, a friend card or a picture goes to: recent conversations first, then
 * friends, with a search over both. The intent's "action" says what is sent to the picked chat:
 * 274 one message of chatId (msgFp), 275 several (msgFpList; isMergeMsg: as one merged record),
 * 276 a recommendation of the friend recommendId, 277 the picture at qrPath.
 */
public class ContactsSelectActivity extends BaseActivity<ActivityContactSelectBinding> {

    /**
     * Values of the "action" extra. A missing extra means ACTION_FORWARD, and any value other than
     * RECOMMEND or SHARE_IMAGE falls into sendTo's forwarding branch.
     */
    public static final int ACTION_FORWARD = 274;
    public static final int ACTION_FORWARD_MULTI = 275;
    public static final int ACTION_RECOMMEND = 276;
    public static final int ACTION_SHARE_IMAGE = 277;

    public int action;
    /**
     * The chat that forwarded messages are read from; their fps are looked up within this chat.
     */
    public String chatId;
    /**
     * Every pickable chat in display order. searchItems only ever holds entries taken from this
     * list.
     */
    public final List<ContactSelectVO> items = new ArrayList<>();
    public final List<ContactSelectVO> searchItems = new ArrayList<>();
    public TargetAdapter adapter;
    public TargetAdapter searchAdapter;

    @Override
    public void initView() {
        action = getIntent().getIntExtra("action", ACTION_FORWARD);
        chatId = getIntent().getStringExtra("chatId");
        mBinding.areaActionBar.headerTitleTv.setText(R.string.hchat_select_chat_title);
        mBinding.areaActionBar.headerRightTv.setVisibility(View.GONE);
        mBinding.areaSelectRv.setVisibility(View.GONE);
        mBinding.contactSearchEdt.setHint(R.string.hchat_select_search_hint);
        adapter = new TargetAdapter(items);
        searchAdapter = new TargetAdapter(searchItems);
        mBinding.recList.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recList.setAdapter(adapter);
        mBinding.recListSearch.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recListSearch.setAdapter(searchAdapter);
        mBinding.recListSearch.setVisibility(View.GONE);
        // Runs after both adapters exist, because loadTargets notifies adapter.
        loadTargets();
    }

    @Override
    public void onEvent() {
        click(mBinding.areaActionBar.headerLeftBackIv, v -> finish());
        click(mBinding.clearIv, v -> mBinding.contactSearchEdt.setText(""));
        // Positions index the list behind each adapter, so each listener reads its own list.
        adapter.setOnItemClickListener((a, v, position) -> sendTo(items.get(position)));
        searchAdapter.setOnItemClickListener((a, v, position) -> sendTo(searchItems.get(position)));
        mBinding.contactSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the clear button's setText(""), which therefore
                // brings back the full list.
                search(s.toString().trim());
            }
        });
    }

    /** Recent conversations, then the friends that have none. */
    public void loadTargets() {
        String uid = CurrentUser.getUid();
        // Holds uids already added, so a friend who also has a conversation is listed once, as the
        // conversation. Empty uids are skipped. For example, conversations A and B plus friends B
        // and C give A, B, C.
        Set<String> seen = new HashSet<>();
        for (ConversationEntity conversation : ConversationManager.getInstance().getConversations(uid)) {
            if (!TextUtils.isEmpty(conversation.getPeerUid()) && seen.add(conversation.getPeerUid())) {
                items.add(new ContactSelectVO(conversation));
            }
        }
        for (ContactEntity contact : ContactDaoManager.getInstance().getFriendPages(uid, false)) {
            if (!TextUtils.isEmpty(contact.getFriendUserUID()) && seen.add(contact.getFriendUserUID())) {
                items.add(new ContactSelectVO(contact));
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void search(String key) {
        // Cleared first, so an empty key leaves the search list empty and hidden.
        searchItems.clear();
        boolean searching = !TextUtils.isEmpty(key);
        if (searching) {
            // Both sides are lower-cased with Locale.ROOT, so matching ignores case and the device
            // language; "ann" matches "Anna".
            String lower = key.toLowerCase(Locale.ROOT);
            for (ContactSelectVO item : items) {
                // Matches against the shown name, which is the uid when the name is empty, so a
                // uid can be searched for too.
                if (nameOf(item).toLowerCase(Locale.ROOT).contains(lower)) {
                    searchItems.add(item);
                }
            }
        }
        searchAdapter.notifyDataSetChanged();
        mBinding.recListSearch.setVisibility(searching ? View.VISIBLE : View.GONE);
        mBinding.recList.setVisibility(searching ? View.GONE : View.VISIBLE);
    }

    public static String idOf(ContactSelectVO item) {
        // Conversation rows use the peer uid; friend rows use the friend's uid.
        return item.type == ContactSelectVO.TYPE_CONVERSATION ? item.conversation.getPeerUid() : item.contact.getFriendUserUID();
    }

    public static boolean isGroup(ContactSelectVO item) {
        // Only a conversation with dialog type 1 counts as a group, so a friend row is always a
        // one-to-one chat.
        return item.type == ContactSelectVO.TYPE_CONVERSATION && item.conversation.getDialogType() == 1;
    }

    public static String nameOf(ContactSelectVO item) {
        String name = item.type == ContactSelectVO.TYPE_CONVERSATION ? item.conversation.getUserName()
                : item.contact.getNickNameOrRemark();
        return TextUtils.isEmpty(name) ? idOf(item) : name;
    }

    /** Sends what the action asks for to the picked chat, then closes with RESULT_OK. */
    public void sendTo(ContactSelectVO item) {
        String targetId = idOf(item);
        boolean group = isGroup(item);
        switch (action) {
            case ACTION_RECOMMEND: {
                ArrayList<RecommendFriendApi.Request> receivers = new ArrayList<>();
                // There is a single receiver: the picked chat, flagged as group or person.
                receivers.add(new RecommendFriendApi.Request(targetId, group));
                // The dialog stays up until onSent hides it from the callback.
                showLoadingDialog("");
                SdkManager.getInstance().submitRecommendFriends(getIntent().getStringExtra("recommendId"), receivers,
                        new RecommendCallback() {
                            @Override
                            public void onSuccess(RecommendFriendApi.Response response) {
                                onSent(true);
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                onSent(false);
                            }
                        });
                break;
            }
            case ACTION_SHARE_IMAGE: {
                String path = getIntent().getStringExtra("qrPath");
                // Without a picture path nothing is sent and the screen stays open.
                if (TextUtils.isEmpty(path)) {
                    ToastHelper.showRes(R.string.hchat_select_nothing);
                    return;
                }
                // The dialog type passed is 1 for a group and 0 for a person, matching isGroup.
                MsgBean msgBean = MsgBean.obtainImageMsg(targetId, group ? 1 : 0, ImageMsgContent.obtain(path, null));
                // Gives the new message its own fp before it is handed to the SDK.
                msgBean.setFp(MsgBean.getFpMsgId());
                SdkManager.getInstance().attachAndSend(msgBean);
                // Success is reported as soon as the message is handed to attachAndSend; no
                // callback is awaited here.
                onSent(true);
                break;
            }
            default: {
                ArrayList<MsgBean> messages = new ArrayList<>();
                List<String> fps = new ArrayList<>();
                // ACTION_FORWARD_MULTI reads the fp list. Any other action reads the single msgFp,
                // and a missing extra yields no fps.
                if (action == ACTION_FORWARD_MULTI) {
                    List<String> list = getIntent().getStringArrayListExtra("msgFpList");
                    if (list != null) {
                        fps.addAll(list);
                    }
                } else if (getIntent().getStringExtra("msgFp") != null) {
                    fps.add(getIntent().getStringExtra("msgFp"));
                }
                for (String fp : fps) {
                    // An fp whose message is no longer found in chatId is dropped rather than
                    // failing the whole forward.
                    MsgBean msgBean = ChatMessageManager.getInstance().getMessageByFp(chatId, fp);
                    if (msgBean != null) {
                        messages.add(msgBean);
                    }
                }
                // With nothing to send, a toast is shown and the screen stays open; no loading
                // dialog has been shown yet.
                if (messages.isEmpty()) {
                    ToastHelper.showRes(R.string.hchat_select_nothing);
                    return;
                }
                ArrayList<GroupMessageForwarder.ForwardInfo> targets = new ArrayList<>();
                targets.add(new GroupMessageForwarder.ForwardInfo(targetId, group));
                showLoadingDialog("");
                // isMergeMsg chooses between one merged record and separate messages. The
                // callback's success flag alone decides the outcome.
                SdkManager.getInstance().submitMergeForward(messages, targets,
                        getIntent().getBooleanExtra("isMergeMsg", false), null, (success, data) -> onSent(success));
                break;
            }
        }
    }

    public void onSent(boolean success) {
        // The SDK callbacks may not arrive on the main thread, so the dialog, the toast and
        // finishing are posted to the UI thread.
        runOnUiThread(() -> {
            hideDialog();
            ToastHelper.showRes(success ? R.string.hchat_select_send_done : R.string.hchat_select_send_fail);
            // On failure the screen stays open so another chat can be picked.
            if (success) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /** One row per chat: its name. */
    public static class TargetAdapter extends BaseQuickAdapter<ContactSelectVO, BaseViewHolder> {

        public TargetAdapter(List<ContactSelectVO> data) {
            // Uses the platform's one-line list item, whose text1 view shows the name.
            super(android.R.layout.simple_list_item_1, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, ContactSelectVO item) {
            helper.setText(android.R.id.text1, nameOf(item));
        }
    }
}
