/*
 * Shows and edits the settings of a one-to-one chat: pin, do-not-disturb, history, clearing
 * messages, inviting into a group and filing a complaint. initView reads the launch extras and
 * fills the header, then calls loadFriendDetail. That method fetches the friend detail from the
 * server, stores it, and copies its pin and do-not-disturb flags onto the local conversation
 * before bindContact shows them. Each switch toggle sends an SDK request. If the request fails,
 * the switch is reverted while its listener is detached, so the revert does not send a second
 * request. A successful history clear sets resultChanged, which makes finish() return RESULT_OK to
 * the caller.
 */
package com.lorbedor.im.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.activity.complain.ComplainActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.view.custom.CustomPopup;
import com.lorbedor.base.view.custom.button.SwitchButton;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.databinding.ActivitySingleChatManageBinding;
import com.lorbedor.imsdk.contact.activity.ContactDetailActivity;
import com.lorbedor.imsdk.contact.api.FriendDetailApi;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.model.ContactEntity;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.ActivityRouter;
import unnamed.ConfigManager;
import unnamed.ConversationCallback;
import unnamed.ConversationDao;
import unnamed.ConversationManager;
import unnamed.ErrorCodeMapper;
import unnamed.GenericTypeHolder;
import unnamed.GsonUtils2;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.LiveDataBus;
import unnamed.ListScrollManager;
import unnamed.SdkManager;
import unnamed.TimeUtil;
import unnamed.ToastHelper;
import unnamed.XPopupBuilder;
import unnamed.AppConfig;
import unnamed.ContactSyncManager;

public class SingleChatManageActivity extends BaseActivity<ActivitySingleChatManageBinding> {
    public String chatId;
    public String nickName;
    public String avatar;
    /**
     * When true, the avatar shows a fixed disabled icon and the create-group entry is hidden.
     */
    public boolean isDisabled;
    /**
     * Marks the chat as the file helper. It hides the info and do-not-disturb rows and sets the
     * fetched contact's user type to 1.
     */
    public boolean isFileHelper;
    /**
     * The logged-in user's id. It is the owner key for every contact store read and write on this
     * screen.
     */
    public String userUid;
    /**
     * Set only by ClearHistoryCallback, and read in finish().
     */
    public boolean resultChanged = false;

    /**
     * isFileHelper is not put here, so initView reads it as false.
     */
    public static Intent createIntent(Context context, String chatId, String nickName, String avatar, boolean isDisabled) {
        Intent intent = new Intent(context, SingleChatManageActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("nickName", nickName);
        intent.putExtra("avatar", avatar);
        intent.putExtra("isDisabled", isDisabled);
        return intent;
    }

    public static Intent createIntentWithFileHelper(Context context, String chatId, String nickName, String avatar, boolean isDisabled, boolean isFileHelper) {
        Intent intent = new Intent(context, SingleChatManageActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("nickName", nickName);
        intent.putExtra("avatar", avatar);
        intent.putExtra("isDisabled", isDisabled);
        intent.putExtra("isFileHelper", isFileHelper);
        return intent;
    }

    /**
     * Shows the pin and do-not-disturb state, where 1 means on. A null contact shows both switches
     * off, then attaches the listeners and closes the loading dialog without the delayed step.
     */
    public final void bindContact(ContactEntity contactEntity) {
        if (contactEntity == null) {
            mBinding.singleTopSwitch.setChecked(false);
            mBinding.singleNoPromt.setChecked(false);
            attachNoPromtListener();
            attachTopSwitchListener();
            hideDialog();
            return;
        }

        mBinding.singleTopSwitch.setChecked(contactEntity.getMsgTop() == 1);
        mBinding.singleNoPromt.setChecked(contactEntity.getMsgNoPromt() == 1);

        // Picks the role name by language type. Types 1 and 2 use getRoleName, and any other
        // non-zero type uses getRoleNameEn. Type 0 follows the device locale: on a device whose
        // language is "en", it yields getRoleNameEn.
        String roleName;
        int languageType = ConfigManager.getInstance().getLanguageType();
        if (languageType == 1 || languageType == 2) {
            roleName = contactEntity.getRoleName();
        } else if (languageType == 0) {
            if ("zh".equals(Locale.getDefault().getLanguage())) {
                roleName = contactEntity.getRoleName();
            } else {
                roleName = contactEntity.getRoleNameEn();
            }
        } else {
            roleName = contactEntity.getRoleNameEn();
        }

        // A null or empty role name hides the role row entirely instead of showing a blank label.
        if (!TextUtils.isEmpty(roleName)) {
            mBinding.tvRoleName.setVisibility(View.VISIBLE);
            mBinding.tvRoleName.setText(roleName);
        } else {
            mBinding.tvRoleName.setVisibility(View.GONE);
        }

        // Listeners are attached only after the switches show the loaded state, so that state is not sent back
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                attachNoPromtListener();
                attachTopSwitchListener();
                hideDialog();
            }
        }, 500);
    }

    /**
     * Fetches the friend detail for chatId as seen by userUid. Both the success and failure paths
     * end in bindContact, which closes the loading dialog opened here.
     */
    public final void loadFriendDetail() {
        showLoadingDialog("");

        HttpRequestHelper.request(this, new FriendDetailApi().setFriendUserUid(chatId).setUserUid(userUid),
                new HttpCallback<HttpData<ContactEntity>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<ContactEntity> httpData) {
                        // A response without data skips all store and conversation updates. The
                        // screen then binds whatever contact is already stored.
                        if (httpData.getData() != null) {
                            ContactEntity contactEntity = httpData.getData();

                            // The file-helper type comes from the launch extra, not the server.
                            // For the file helper, the nickname is replaced with the localized
                            // label before storing.
                            contactEntity.setUserType(isFileHelper ? 1 : 0);
                            if (contactEntity.isUserFileHelper()) {
                                contactEntity.setNickname(StringUtils.getString(R.string.contact_file_helper));
                            }
                            contactEntity.generatePy();
                            ContactDaoManager.getInstance().insertOrReplace(userUid, contactEntity);

                            // For non-system contacts, if the store has no subset for the
                            // contact's ugUuid under the logged-in user, all contacts for that
                            // user are reset and synced again.
                            if (!contactEntity.isUserTypeSystem()) {
                                if (!ContactDaoManager.getInstance().hasSubset(AppConfig.getInstance().getLoginInfo().getUserUID(), contactEntity.getUgUuid())) {
                                    ContactSyncManager.resetAndSyncAll(AppConfig.getInstance().getLoginInfo().getUserUID());
                                }
                            }

                            // The server's flag overrides the local conversation's do-not-disturb
                            // state.
                            ConversationManager.getInstance().setDnd(chatId, contactEntity.getMsgNoPromt() == 1);

                            ConversationEntity conversationEntity = ConversationManager.getInstance().getConversation(chatId);
                            if (conversationEntity != null) {
                                // Derives the pin time. With msgTop 1 and no earlier pin, the time
                                // becomes now. With msgTop 1 and an earlier pin, the old time is
                                // kept, so the order among pinned chats stays. Otherwise it
                                // becomes 0: a conversation pinned at time T is unpinned when the
                                // server sends msgTop 0.
                                long pinnedTime = 0L;
                                if (contactEntity.getMsgTop() == 1 && conversationEntity.getPinnedTime() <= 0L) {
                                    pinnedTime = TimeUtil.now();
                                } else if (contactEntity.getMsgTop() == 1) {
                                    pinnedTime = conversationEntity.getPinnedTime();
                                }
                                ConversationManager.getInstance().setPinnedTime(chatId, pinnedTime);
                            }
                        }

                        // The screen binds the stored contact rather than the response object, so
                        // it shows what was just written.
                        ContactEntity storedContact = ContactDaoManager.getInstance().getFriend(userUid, chatId);
                        bindContact(storedContact);
                    }

                    @Override
                    public void onFail(Exception exception) {
                        super.onFail(exception);

                        // Fall back to the stored contact and the local conversation state
                        ContactEntity contactEntity = ContactDaoManager.getInstance().getFriend(userUid, chatId);
                        // With no stored contact, bindContact(null) shows both switches off.
                        if (contactEntity != null) {
                            ConversationEntity conversationEntity = ConversationManager.getInstance().getConversation(chatId);
                            if (conversationEntity != null) {
                                // When a local conversation exists, its state wins over the stored
                                // flags. Any pin time above 0 counts as pinned.
                                contactEntity.setMsgTop(conversationEntity.getPinnedTime() > 0L ? 1 : 0);
                                contactEntity.setMsgNoPromt(conversationEntity.isDnd() ? 1 : 0);
                            }
                        }

                        bindContact(contactEntity);
                    }
                });
    }

    /**
     * Detaches the listener so a programmatic setChecked does not send a request.
     */
    public final void clearNoPromtListener() {
        mBinding.singleNoPromt.setOnCheckedChangeListener(null);
    }

    public final void clearTopSwitchListener() {
        mBinding.singleTopSwitch.setOnCheckedChangeListener(null);
    }

    /**
     * Every later toggle of this switch sends a do-not-disturb request for chatId.
     */
    public final void attachNoPromtListener() {
        mBinding.singleNoPromt.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean noPrompt) {
                updateNoPromt(noPrompt);
            }
        });
    }

    public final void attachTopSwitchListener() {
        mBinding.singleTopSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean pinned) {
                updateTop(pinned);
            }
        });
    }

    /**
     * Sends the pin change to the SDK and hides the loading dialog on either outcome. On success,
     * the pin flag is saved as 1 or 0 in the contact store and the returned conversation is
     * written. On failure, the error is shown and the switch is reverted.
     */
    public final void updateTop(boolean pinned) {
        showLoadingDialog("");

        SdkManager.getInstance().setConversationPinned(chatId, pinned, new ConversationCallback() {
            @Override
            public void onSuccess(ConversationEntity conversationEntity) {
                ContactDaoManager.getInstance().updateMsgTop(userUid, chatId, pinned ? 1 : 0);
                hideDialog();
                ConversationDao.updateConversation(conversationEntity);
            }

            @Override
            public void onFail(int code, String msg) {
                hideDialog();

                String errorMsg = ErrorCodeMapper.getInstance().getMessage(code, msg);
                ToastHelper.show(errorMsg);

                // Revert the switch without triggering another request
                clearTopSwitchListener();
                // !pinned is the state the switch had before the user toggled it.
                mBinding.singleTopSwitch.setChecked(!pinned);
                attachTopSwitchListener();
            }
        });
    }

    /**
     * Works like updateTop for do-not-disturb. On success it only updates the contact store; it
     * does not write the conversation.
     */
    public final void updateNoPromt(boolean noPrompt) {
        showLoadingDialog("");

        SdkManager.getInstance().setConversationDnd(chatId, noPrompt, new ConversationCallback() {
            @Override
            public void onSuccess(ConversationEntity conversationEntity) {
                ContactDaoManager.getInstance().updateMsgNoPromt(userUid, chatId, noPrompt ? 1 : 0);
                hideDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                hideDialog();

                String errorMsg = ErrorCodeMapper.getInstance().getMessage(code, msg);
                ToastHelper.show(errorMsg);

                // Revert the switch without triggering another request
                clearNoPromtListener();
                mBinding.singleNoPromt.setChecked(!noPrompt);
                attachNoPromtListener();
            }
        });
    }

    @Override
    public void finish() {
        // resultChanged is true only after the latest history clear succeeded. Otherwise no result
        // is set here.
        if (resultChanged) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    /**
     * The extras and userUid must be read before loadFriendDetail runs, because the request and
     * the contact store both use chatId and userUid.
     */
    @Override
    public void initView() {
        setTitle(getString(R.string.chat_manage_setting_title));

        chatId = getIntent().getStringExtra("chatId");
        nickName = getIntent().getStringExtra("nickName");
        avatar = getIntent().getStringExtra("avatar");
        isDisabled = getIntent().getBooleanExtra("isDisabled", false);
        isFileHelper = getIntent().getBooleanExtra("isFileHelper", false);
        userUid = AppConfig.getInstance().getLoginInfo().getUserUID();

        mBinding.chatManageNameTv.setText(nickName);

        // A disabled contact never loads its avatar URL. Other contacts load it as a circle, with
        // a placeholder while it loads.
        if (isDisabled) {
            mBinding.singleManageAvatar.setImageResource(R.drawable.ic_contact_disabled);
        } else {
            ListScrollManager.getInstance().load(avatar)
                    .placeholder(R.mipmap.default_avatar)
                    .circle(true)
                    .into(mBinding.singleManageAvatar);
        }

        mBinding.chatManagerCreateGroupIv.setVisibility(isDisabled ? View.GONE : View.VISIBLE);

        // The file helper keeps only the pin row from this block. That row takes the bottom-item
        // background because the rows below it are hidden.
        if (isFileHelper) {
            mBinding.singleManageInfoLayout.setVisibility(View.GONE);
            mBinding.singleChatManagerNoPromtLayout.setVisibility(View.GONE);
            mBinding.divider.setVisibility(View.GONE);
            mBinding.singleChatManagerUpTop.setBackgroundResource(R.drawable.bg_item_bottom);
        }

        // The delete entry is hidden only when the config value is exactly "false"; null or any
        // other value shows it. The observer re-applies the same rule each time an
        // "updateChatUpFile" event is delivered while this activity is active.
        mBinding.chatDeleteHistoryTv.setVisibility("false".equals(AppConfig.getInstance().getDeleteMessage()) ? View.GONE : View.VISIBLE);
        LiveDataBus.get().with("updateChatUpFile").observe(this, value -> {
            mBinding.chatDeleteHistoryTv
                    .setVisibility("false".equals(AppConfig.getInstance().getDeleteMessage()) ? View.GONE : View.VISIBLE);
        });

        loadFriendDetail();
    }

    @Override
    public void onEvent() {
        click(mIvLeftBack, view -> finish());

        click(mBinding.singleManageAvatar,
                view -> ContactDetailActivity.start(SingleChatManageActivity.this, chatId));

        // The invite screen is opened by class name. It gets this contact pre-selected as a JSON
        // array of ids: a chatId of "u1" is sent as ["u1"].
        click(mBinding.chatManagerCreateGroupIv, view -> {
            Intent intent = ActivityRouter.buildIntent("com.lorbedor.imsdk.contact.activity.ContactInviteNewActivity");
            ArrayList<String> list = new ArrayList<>();
            list.add(chatId);
            intent.putExtra("invitedContactIds", GsonUtils2.getGson().toJson(list));
            startActivity(intent);
        });

        click(mBinding.chatHistoryTv, view -> {
            // The file helper and normal chats open different history entry points on the same
            // history activity.
            if (isFileHelper) {
                ChatHistoryActivity.startFileHelperHistory(SingleChatManageActivity.this, chatId, avatar, true);
            } else {
                ChatHistoryActivity.startGroupHistory(SingleChatManageActivity.this, chatId, avatar, false, isDisabled, true);
            }
        });

        // The confirm popup cannot be dismissed by tapping outside it. Messages are cleared only
        // when the user confirms.
        click(mBinding.chatDeleteHistoryTv, view -> {
            CustomPopup customPopup = new CustomPopup(SingleChatManageActivity.this, "", getResources().getString(R.string.chat_manage_delete_history));
            new XPopupBuilder.Builder(SingleChatManageActivity.this)
                    .cancelOnTouchOutside(false).setContent(customPopup).show();

            customPopup.setOnConfirmClickListener(() -> clearHistory());
        });

        click(mBinding.chatComplaintTv,
                view -> ComplainActivity.start(SingleChatManageActivity.this, chatId, "0"));
    }

    /**
     * The outcome goes to ClearHistoryCallback, which shows the toast and sets resultChanged for
     * finish().
     */
    private void clearHistory() {
        SdkManager.getInstance().clearMessages(chatId, 0, new ClearHistoryCallback(this));
    }

}
