/*
 * Lets the user pick one member of a group chat and hands it back to the caller as the "result"
 * extra with RESULT_OK. initView reads chatId, creates the adapter and loads the members through
 * SdkManager, leaving out the logged-in user. The full list is kept in members. Typing in the
 * search box swaps in SDK search results, and clearing the box restores the kept list. onEvent
 * registers listeners on the adapter that initView creates, so initView has to run first.
 */
package com.lorbedor.redpack.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.im.readpack.R;
import com.lorbedor.im.readpack.databinding.ActivityMemberSingleSelectBinding;
import com.lorbedor.imsdk.contact.adapter.GroupContactAdapter;
import com.lorbedor.imsdk.netty.model.GroupMember;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import unnamed.SdkManager;
import unnamed.GroupMembersCallback;
import unnamed.AppConfig;
import unnamed.ErrorCodeMapper;
import unnamed.GroupMembersListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import unnamed.ToastHelper;

public class MemberSingleSelectActivity extends BaseActivity<ActivityMemberSingleSelectBinding> {

    /**
     * Group id from the "chatId" extra; while it is empty, loadMembers sends no request and the
     * list stays empty.
     */
    public String chatId;

    /**
     * Only builds the intent and does not start it; the caller launches it and reads the picked
     * member from the activity result.
     */
    public static Intent start(Context context, String chatId) {
        Intent intent = new Intent(context, MemberSingleSelectActivity.class);
        intent.putExtra("chatId", chatId);
        return intent;
    }

    public GroupContactAdapter adapter;
    /**
     * Full member list without the current user, refilled by loadMembers and shown again whenever
     * the search box is emptied.
     */
    public List<GroupMember> members = new CopyOnWriteArrayList<>();

    @Override
    public void onEvent() {

        mBinding.memberSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the clear icon's space, so the layout does not
                // shift while typing.
                mBinding.clearIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                // An empty box shows the kept list again without a new request; any other text
                // starts a search.
                if (s.length() == 0) {
                    adapter.setList(members);
                } else {
                    searchMembers(s.toString());
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Uses the outer adapter field because the parameter is a wildcard type. The
                // position indexes whatever list is shown at that moment, which may be search
                // results.
                GroupMember item = MemberSingleSelectActivity.this.adapter.getData().get(position);
                if (item != null) {
                    Intent data = new Intent();
                    data.putExtra("result", item);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    public final void initAdapter() {
        adapter = new GroupContactAdapter(R.layout.item_group_contact, false);
        adapter.setSelectMode(0);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.contact_group_title));
        chatId = getIntent().getStringExtra("chatId");
        initAdapter();
        refreshMembers();
    }

    public List<GroupMember> searchResults = new CopyOnWriteArrayList<>();


    public final void refreshMembers() {
        // The loading dialog appears only when nothing is cached yet, so later refreshes do not
        // flash it.
        if (members.size() == 0) {
            showLoadingDialog("");
        }
        loadMembers();
        hideDialog();
    }

    public final void loadMembers() {
        // The UID is read once before the request, and the callback compares each member against
        // this value.
        String userUid = AppConfig.getInstance().getLoginUser().getUserUID();
        if (!TextUtils.isEmpty(chatId)) {
            SdkManager.getInstance().submitLoadTask(chatId, new GroupMembersCallback() {

                @Override
                public void onSuccess(List<GroupMember> list) {
                    if (list != null) {
                        // Drops the logged-in user. For example, 5 members that include the
                        // current user give 4 rows.
                        List<GroupMember> noCurrentUserMembers = list.stream().filter(
                                        s -> !userUid.equals(s.getUserUid()))
                                .collect(Collectors.toList());
                        // Clears and then refills the same list instance rather than swapping it,
                        // so references to members stay valid.
                        members.clear();
                        members.addAll(noCurrentUserMembers);
                        adapter.setList(members);
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    // The code and message are mapped to user-facing text before the toast is
                    // shown.
                    ToastHelper.show(ErrorCodeMapper.getInstance().getErrorMessage(code, msg));
                }
            });
        }
    }

    public final void searchMembers(String keyword) {
        String userUid = AppConfig.getInstance().getLoginUser().getUserUID();
        searchResults.clear();
        SdkManager.getInstance().searchGroupMembers(chatId,  keyword, false, true, true, new GroupMembersListener() {
            @Override
            public void onResult(List<GroupMember> list) {
                // Results for a keyword that no longer matches the search box are ignored. Search
                // results replace the shown list, filtered by the current user's UID.
                if (!keyword.equals(String.valueOf(mBinding.memberSearchEdt.getText()))) {
                    return;
                }
                // A null reply is passed on as null; otherwise the current user is filtered out,
                // as in loadMembers.
                adapter.setList(list == null ? null : list.stream().filter(
                                s -> !userUid.equals(s.getUserUid()))
                        .collect(Collectors.toList()));
            }
        });
    }

    /** The intent that opens the picker for the given group; same as start. */
    public static Intent newIntent(Context context, String chatId) {
        return start(context, chatId);
    }
}
