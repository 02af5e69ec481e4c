/*
 * Shows a centred form for one chat link's name and address, prefilled from the link being edited,
 * from an address passed in, or both. With no link it sends a create request; otherwise it sends
 * an update request carrying that link's tag id. The request runs through HttpRequestHelper, tied
 * to the hosting activity's lifecycle, and its callback builds the link to report, closes the
 * popup and calls the listener. A code 41008 failure closes the popup and calls onNoPermission
 * instead; any other failure goes to HttpExceptionHandler and leaves the form open for another
 * try. saveListener is read only when the answer arrives, so it may be set any time before that.
 */
package com.lorbedor.im.chat.pop;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.config.IRequestApi;
import com.lxj.xpopup.core.CenterPopupView;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.base.http.exception.ResultException;
import com.lorbedor.im.chat.R;
import com.lorbedor.imsdk.http.api.ChatLinkCreateApi;
import com.lorbedor.imsdk.http.api.ChatLinkGetListApi;
import com.lorbedor.imsdk.http.api.ChatLinkUpdateApi;

import unnamed.CurrentUser;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.ToastHelper;

/**
 * Adds a link to a chat's link bar, or edits one (name and address). A link given without a
 * scheme gets "https://". On success the saved link goes to the listener; when the server says
 * the user may no longer manage links (code 41008) the listener is told instead.
 */
public class ChatLinkModifyPopup extends CenterPopupView {

    /** Server code for "not allowed to manage this chat's links". */
    public static final int CODE_NO_PERMISSION = 41008;

    /**
     * Sent as the request's dialog for both create and update.
     */
    public final String chatId;
    /**
     * Chooses the tagType sent in save: 1 for a group, 0 for a single chat.
     */
    public final boolean isGroup;
    /** The link being edited, or null to add one. */
    public final ChatLinkGetListApi.ChatLinkDTO link;
    /** Address to prefill, for example one picked from a message; may be null. */
    public final String deliveredUrl;
    public OnSaveListener saveListener;
    /**
     * Both fields are found in onCreate. save runs only from the confirm button wired there, so
     * they are set whenever it reads them.
     */
    private EditText nameEdit;
    private EditText urlEdit;

    public ChatLinkModifyPopup(@NonNull Context context, String chatId, boolean isGroup,
                               ChatLinkGetListApi.ChatLinkDTO link, String deliveredUrl) {
        super(context);
        this.chatId = chatId;
        this.isGroup = isGroup;
        this.link = link;
        this.deliveredUrl = deliveredUrl;
    }

    public void setOnSaveListener(OnSaveListener listener) {
        this.saveListener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_chat_link_modify;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView title = findViewById(R.id.pop_chat_link_title_tv);
        // The title follows the mode: add when link is null, edit otherwise.
        title.setText(link == null ? R.string.chat_link_add_title : R.string.chat_link_edit_title);
        nameEdit = findViewById(R.id.pop_chat_link_name_et);
        urlEdit = findViewById(R.id.pop_chat_link_url_et);
        if (link != null) {
            nameEdit.setText(link.getTagName());
            urlEdit.setText(link.getTagUrl());
        }
        // This runs after the link's own values, so a delivered address replaces the stored one
        // while the stored name stays in the form.
        if (!TextUtils.isEmpty(deliveredUrl)) {
            urlEdit.setText(deliveredUrl);
        }
        findViewById(R.id.pop_confirm_cancel_tv).setOnClickListener(v -> dismiss());
        findViewById(R.id.pop_confirm_sure_tv).setOnClickListener(v -> save());
    }

    /**
     * The address as sent: trimmed, with "https://" added when it has no scheme.
     */
    public static String normalizeUrl(String url) {
        String value = url == null ? "" : url.trim();
        if (value.isEmpty() || value.contains("://")) {
            return value;
        }
        return "https://" + value;
    }

    private void save() {
        // Both checks use the values that would be sent: the trimmed name and the normalised
        // address, which stays empty when blank.
        String name = nameEdit.getText().toString().trim();
        String url = normalizeUrl(urlEdit.getText().toString());
        if (name.isEmpty() || url.isEmpty()) {
            ToastHelper.showRes(R.string.chat_link_toast_empty);
            return;
        }
        // tagType tells the server which kind of dialog the link belongs to.
        int tagType = isGroup ? 1 : 0;
        // Update differs from create only by carrying the edited link's tag id; both carry the
        // current user's uid.
        IRequestApi api;
        if (link == null) {
            api = new ChatLinkCreateApi().setDialog(chatId).setTagName(name).setTagUrl(url)
                    .setTagType(tagType).setUserUid(CurrentUser.getUid());
        } else {
            api = new ChatLinkUpdateApi().setTagId(link.getTagId()).setDialog(chatId).setTagName(name)
                    .setTagUrl(url).setTagType(tagType).setUserUid(CurrentUser.getUid());
        }
        // Requests are tied to the hosting screen, so they stop when it goes away.
        if (!(getActivity() instanceof LifecycleOwner)) {
            return;
        }
        HttpRequestHelper.request((LifecycleOwner) getActivity(), api,
                new HttpCallback<HttpData<ChatLinkGetListApi.ChatLinkDTO>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<ChatLinkGetListApi.ChatLinkDTO> result) {
                        // A null result and a result with null data both lead to the fallback
                        // below.
                        ChatLinkGetListApi.ChatLinkDTO saved = result == null ? null : result.getData();
                        if (saved == null) {
                            // The server answered without the link: the edited values are used.
                            saved = new ChatLinkGetListApi.ChatLinkDTO();
                            // When adding there was no link to copy from, so the fallback has no
                            // tag id or icon.
                            saved.setTagId(link == null ? null : link.getTagId());
                            saved.setTagIcon(link == null ? null : link.getTagIcon());
                        }
                        // Empty fields in the server's answer are filled from the form. name and
                        // url here are the trimmed and normalised values captured in save.
                        if (TextUtils.isEmpty(saved.getTagName())) {
                            saved.setTagName(name);
                        }
                        if (TextUtils.isEmpty(saved.getTagUrl())) {
                            saved.setTagUrl(url);
                        }
                        // The popup is closed before the listener is told, both here and on the
                        // permission failure.
                        dismiss();
                        if (saveListener != null) {
                            saveListener.onSave(saved);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Only a ResultException that carries server data with code 41008 counts
                        // as a permission loss. Any other failure, including other server codes,
                        // is handled generally and the popup stays open.
                        if (e instanceof ResultException && ((ResultException) e).getHttpData() != null
                                && ((ResultException) e).getHttpData().getCode() == CODE_NO_PERMISSION) {
                            dismiss();
                            if (saveListener != null) {
                                saveListener.onNoPermission();
                            }
                            return;
                        }
                        HttpExceptionHandler.resolveException(e, true);
                    }
                });
    }

    /**
     * onSave always gets a non-null link built in onSucceed. onNoPermission follows a 41008
     * answer, after the popup has closed.
     */
    public interface OnSaveListener {
        void onSave(ChatLinkGetListApi.ChatLinkDTO newLink);

        void onNoPermission();
    }
}
