/*
 * Bottom sheet that lists mention candidates with a live name filter. It keeps every candidate in
 * allMembers and shows a filtered copy through MemberAdapter. Two constructors fill it: private
 * chats give plain AtMember entries and a pick listener, while groups give AtMemberItem entries
 * and a select listener. onPick routes a tapped entry to the matching listener. Every edit to the
 * search box reruns applyFilter, and updateList swaps the candidates and clears the search. The
 * shown name and role label come from each entry; an AtMemberItem chooses among group nickname,
 * sending name and account nickname.
 */
package com.lorbedor.im.chat.pop;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.lorbedor.im.chat.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ListScrollManager;

/**
 * Bottom sheet for choosing whom to @ in a chat: a search box over the chat's members. Picking a
 * member closes the sheet and hands the member to the listener. In a group the first entry, with
 * uid "-1", stands for all members.
 */
public class MessageAtPickerPopup extends BottomPopupView {

    public final String chatId;
    /**
     * Holds the full candidate list in the caller's order; the adapter only ever gets filtered
     * copies.
     */
    public final List<AtMember> allMembers = new ArrayList<>();
    public OnAtMemberPickListener pickListener;
    public AtSelectListener selectListener;
    /**
     * Null until onCreate; applyFilter does nothing before then.
     */
    public MemberAdapter adapter;
    public EditText searchEdit;

    /**
     * For a private chat: the two people of the chat.
     */
    public MessageAtPickerPopup(@NonNull Context context, List<AtMember> members, String chatId,
                                OnAtMemberPickListener listener) {
        super(context);
        this.chatId = chatId;
        // Only pickListener is set here, so selectListener stays null for a private chat.
        this.pickListener = listener;
        if (members != null) {
            allMembers.addAll(members);
        }
    }

    /**
     * For a group: "all members" followed by the members who can be mentioned.
     */
    public MessageAtPickerPopup(@NonNull Context context, List<AtMemberItem> items, String chatId,
                                AtSelectListener listener) {
        super(context);
        this.chatId = chatId;
        this.selectListener = listener;
        if (items != null) {
            allMembers.addAll(items);
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_message_at_picker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.pop_at_picker_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MemberAdapter();
        recyclerView.setAdapter(adapter);
        // A tap goes to onPick with the entry at that position in the filtered list, not in
        // allMembers.
        adapter.setOnItemClickListener((a, view, position) -> onPick(adapter.getItem(position)));
        searchEdit = findViewById(R.id.pop_at_picker_search_edt);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every edit, with no delay.
                applyFilter();
            }
        });
        findViewById(R.id.pop_at_picker_close_iv).setOnClickListener(v -> dismiss());
        // First fill; with an empty search every candidate shows.
        applyFilter();
    }

    /**
     * Replaces the members of a picker that is reused for the same group.
     */
    public void updateList(List<AtMemberItem> items) {
        // Works before and after onCreate. Before it, the new list is only stored and onCreate
        // shows it. After it, the search is cleared so the whole new list shows.
        allMembers.clear();
        if (items != null) {
            allMembers.addAll(items);
        }
        if (searchEdit != null) {
            searchEdit.setText("");
        }
        applyFilter();
    }

    private void applyFilter() {
        if (adapter == null) {
            return;
        }
        // The keyword and the names are lowercased with Locale.ROOT, so matching does not depend
        // on the device language. Example: typing " An " matches any nickname containing "an" in
        // any case.
        String keyword = searchEdit == null ? "" : searchEdit.getText().toString().trim().toLowerCase(Locale.ROOT);
        List<AtMember> shown = new ArrayList<>();
        for (AtMember member : allMembers) {
            // getNickname never returns null, so no check is needed here. For group entries this
            // tests the displayed name, not the account nickname.
            if (keyword.isEmpty() || member.getNickname().toLowerCase(Locale.ROOT).contains(keyword)) {
                shown.add(member);
            }
        }
        adapter.setList(shown);
    }

    /**
     * The sheet closes first. A group entry goes to selectListener when one is set. Everything
     * else, including a group entry with no select listener, goes to pickListener. With neither
     * listener set, the pick only closes the sheet.
     */
    private void onPick(AtMember member) {
        dismiss();
        if (member instanceof AtMemberItem && selectListener != null) {
            selectListener.onSelect((AtMemberItem) member);
        } else if (pickListener != null) {
            pickListener.onPick(member);
        }
    }

    /**
     * A person who can be mentioned.
     */
    public static class AtMember {
        private final String userUid;
        private final String avatar;
        private final String nickname;
        private final String roleName;
        private final String roleNameEn;
        private final String headWearUrl;

        public AtMember(String userUid, String avatar, String nickname, String roleName, String roleNameEn,
                        String headWearUrl) {
            this.userUid = userUid;
            this.avatar = avatar;
            this.nickname = nickname;
            this.roleName = roleName;
            this.roleNameEn = roleNameEn;
            this.headWearUrl = headWearUrl;
        }

        public String getUserUid() {
            return userUid;
        }

        public String getAvatar() {
            return avatar;
        }

        /**
         * The name inserted after "@" and shown in the list; never null.
         */
        public String getNickname() {
            // Null becomes empty, so filtering and display need no checks.
            return nickname == null ? "" : nickname;
        }

        /**
         * Role label for the current language: roleName for Chinese, roleNameEn otherwise, each
         * falling back to the other.
         */
        public String getRoleLabel() {
            // Only the language code is compared, so any Chinese variant picks roleName. Example:
            // in English with roleNameEn empty and roleName set, roleName is shown. With both
            // empty the result is empty and the list hides the role label.
            boolean chinese = "zh".equals(Locale.getDefault().getLanguage());
            String first = chinese ? roleName : roleNameEn;
            String second = chinese ? roleNameEn : roleName;
            return !TextUtils.isEmpty(first) ? first : (second == null ? "" : second);
        }

        public String getHeadWearUrl() {
            return headWearUrl;
        }
    }

    /**
     * A group member who can be mentioned. The name shown is the member's nickname in the group,
     * else the name they send under, else their account nickname.
     */
    public static class AtMemberItem extends AtMember {
        private final String realSendName;
        private final String nicknameInGroup;

        /**
         * For entries that are not a single member, such as "all members" (uid "-1").
         */
        public AtMemberItem(String userUid, String avatar, String nickname) {
            // The role fields, sending name and group nickname stay null, so the shown name is the
            // nickname given here.
            this(userUid, avatar, nickname, null, null, null, null, null);
        }

        public AtMemberItem(String userUid, String avatar, String nickname, String realSendName,
                            String nicknameInGroup, String roleName, String roleNameEn, String headWearUrl) {
            super(userUid, avatar, nickname, roleName, roleNameEn, headWearUrl);
            this.realSendName = realSendName;
            this.nicknameInGroup = nicknameInGroup;
        }

        @Override
        public String getNickname() {
            // An empty string counts as missing, so the next source is tried.
            if (!TextUtils.isEmpty(nicknameInGroup)) {
                return nicknameInGroup;
            }
            if (!TextUtils.isEmpty(realSendName)) {
                return realSendName;
            }
            return super.getNickname();
        }
    }

    public interface OnAtMemberPickListener {
        void onPick(AtMember member);
    }

    public interface AtSelectListener {
        void onSelect(AtMemberItem item);
    }

    public static class MemberAdapter extends BaseQuickAdapter<AtMember, BaseViewHolder> {

        public MemberAdapter() {
            super(R.layout.item_message_at_member);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, AtMember item) {
            helper.setText(R.id.tv_name, item.getNickname());
            String role = item.getRoleLabel();
            // Hidden when the label is empty, which happens when both role names are empty or
            // null.
            helper.setGone(R.id.tv_role_name, TextUtils.isEmpty(role));
            helper.setText(R.id.tv_role_name, role);
            // The avatar is drawn as a circle, with the error icon used both while loading and on
            // failure.
            ListScrollManager.getInstance().load(item.getAvatar())
                    .placeholder(R.drawable.error_image_icon)
                    .error(R.drawable.error_image_icon)
                    .circle(true)
                    .into(helper.getView(R.id.iv_avatar));
        }
    }
}
