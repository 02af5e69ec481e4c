/*
 * Searches the signed-in user's local friends, groups and chat messages for a keyword and shows
 * the hits as a sectioned list. A debounced tap on the search icon calls search, which runs on a
 * ThreadUtils single-thread executor and spreads three queries over a three-thread pool. Those
 * queries write the contactList, groupList and messageList fields, and then the task posts the
 * keyword to the handler. On the main thread, displayResults builds title, entry and "more" rows
 * from at most three hits per section. Tapping an entry opens a chat or detail screen through an
 * intent, and tapping "more" expands that section in place from the stored full list.
 */
package com.lorbedor.imsdk.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.adapter.SearchDataAdapter;
import com.lorbedor.imsdk.contact.bean.SearchDataBean;
import com.lorbedor.imsdk.contact.databinding.ActivitySearchBinding;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.model.ContactEntity;
import com.lorbedor.imsdk.contact.model.GroupEntity;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.SearchMsgModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import unnamed.ActivityRouter;
import unnamed.AppConfig;
import unnamed.LogHelper;
import unnamed.SdkManager;

public class SearchActivity extends BaseActivity<ActivitySearchBinding> {
    /**
     * Given to the adapter in initView only; displayResults hands adapter.setList a separate local
     * list instead of filling this one.
     */
    public List<SearchDataBean> dataList = new ArrayList<>();
    public SearchDataAdapter adapter;

    /**
     * Latest keyword passed to search; the task posts this field as read at send time, not its own
     * captured argument.
     */
    public String keyword;

    /**
     * Full result lists, each assigned whole by a pool thread during search and read on the main
     * thread by displayResults and the "more" rows; they stay null until the first non-empty
     * search finishes.
     */
    public List<ContactEntity> contactList;
    public List<GroupEntity> groupList;
    public List<SearchMsgModel> messageList;

    /**
     * Pending search; cancelled before each new search and in onDestroy.
     */
    public ThreadUtils.SimpleTask<Object> searchTask;

    /**
     * Owner id for every local query; set in initView only when login info exists.
     */
    public String userUid;

    /**
     * 主线程执行
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // obj is the keyword string posted by the search task; an empty keyword makes
            // displayResults clear the list.
            String keyword = msg.obj.toString();
            displayResults(keyword);
        }
    };

    public static void start(Context context) {
        Intent starter = new Intent(context, SearchActivity.class);
        context.startActivity(starter);
    }

    /**
     * Row types follow displayResults: titles 0-2, entries 3-5 and "more" rows 6-8, so titles fall
     * through with no action. A "more" row is replaced by rows for the full list from index 3 on,
     * inserted at its position. Example: with five contacts the rows are title 0, contacts 1-3 and
     * "more" 4; tapping 4 removes it and inserts contacts 3 and 4 at positions 4 and 5.
     */
    private void onResultItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        SearchDataBean bean = adapter.getData().get(position);

        switch (bean.getItemType()) {
            case 3: // contact
                openContact(bean.getContactEntity());
                break;
            case 4: // group
                openGroup(bean.getGroupListEntity());
                break;
            case 5: // message
                openMessage(bean.getSearchMessageBean());
                break;
            case 6: // more contacts
                List<SearchDataBean> contactDataList = new ArrayList<>();
                // Starts at 3 because limitPreview already showed indices 0-2.
                for (int i = 3;i < contactList.size();i ++) {
                    ContactEntity entity = contactList.get(i);
                    SearchDataBean dataBean = new SearchDataBean(3);
                    dataBean.setContactEntity(entity);
                    contactDataList.add(dataBean);
                }
                adapter.remove(bean);
                adapter.addData(position, contactDataList);
                break;
            case 7: // more groups
                List<SearchDataBean> groupDataList = new ArrayList<>();
                for (int i = 3;i < groupList.size();i ++) {
                    GroupEntity groupEntity = groupList.get(i);
                    SearchDataBean dataBean = new SearchDataBean(4);
                    dataBean.setGroupListEntity(groupEntity);
                    groupDataList.add(dataBean);
                }
                adapter.remove(bean);
                adapter.addData(position, groupDataList);
                break;
            case 8: // more messages
                List<SearchDataBean> messageDataList = new ArrayList<>();
                for (int i = 3;i < messageList.size();i ++) {
                    SearchMsgModel searchMsgModel = messageList.get(i);
                    SearchDataBean dataBean = new SearchDataBean(5);
                    dataBean.setSearchMessageBean(searchMsgModel);
                    messageDataList.add(dataBean);
                }
                adapter.remove(bean);
                adapter.addData(position, messageDataList);
                break;
        }
    }

    private void onSearchClick(View v) {
        KeyboardUtils.hideSoftInput(SearchActivity.this);
        // An empty string still goes to search; the task then skips the queries and posts "",
        // which resets the view.
        String text = mBinding.search.getText().toString().trim();
        search(text);
    }

    private void onClearClick(View v) {
        // Setting "" also fires afterTextChanged, which resets the view as well; the explicit
        // reset keeps the clear button working without the watcher.
        mBinding.search.setText("");
        resetResultsView();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Adds nothing for an empty preview; otherwise it adds a title row, one row per entity (stored
     * by its runtime type), and a "more" row only when the full list, not the preview, has more
     * than three items. Example: a preview of 3 from a totalList of 5 gives five rows; a preview
     * of 2 from a list of 2 gives three.
     */
    public final <T> void appendSection(List<SearchDataBean> dataList, List<T> entityList, int titleType, int contentType,
                                 int moreType, List<T> totalList) {
        if (!entityList.isEmpty()) {
            dataList.add(new SearchDataBean(titleType));
            for (T entity : entityList) {
                SearchDataBean bean = new SearchDataBean(contentType);
                if (entity instanceof ContactEntity) {
                    bean.setContactEntity((ContactEntity) entity);
                } else if (entity instanceof GroupEntity) {
                    bean.setGroupListEntity((GroupEntity) entity);
                } else if (entity instanceof SearchMsgModel) {
                    bean.setSearchMessageBean((SearchMsgModel) entity);
                }
                dataList.add(bean);
            }
            if (totalList.size() > 3) {
                dataList.add(new SearchDataBean(moreType));
            }
        }
    }

    /**
     * For more than three items this returns a subList view of indices 0-2 backed by the original
     * list; otherwise it returns the same list.
     */
    public final <T> List<T> limitPreview(List<T> entityList) {
        return entityList.size() > 3
                ? entityList.subList(0, 3)
                : entityList;
    }

    /**
     * For group hits, the chat target and display fields come from the model as filled by
     * searchMessages. For single chats, the friend record found by target id picks the file-helper
     * screen for system users and supplies name and avatar, falling back to "" when absent. The fp
     * and local send time extras let the chat screen open at the matched message.
     */
    public final void openMessage(SearchMsgModel searchMsgModel) {
        if (searchMsgModel == null) {
            return;
        }

        MsgBean msgBean = searchMsgModel.getMsgBean();
        final String chatId;
        final String chatName;
        final String chatAvatar;
        Intent intent;

        if (searchMsgModel.isGroup()) {
            chatId = searchMsgModel.getGroupId();
            chatName = searchMsgModel.getGroupName();
            chatAvatar = searchMsgModel.getGroupAvatar();
            intent = ActivityRouter.createIntent("com.lorbedor.im.chat.GroupChatActivity");
        } else {
            // Looks the friend up under the current login's UID rather than the userUid field.
            ContactEntity contactEntity = ContactDaoManager.getInstance().getFriend(
                    AppConfig.getInstance().getLoginInfo().getUserUID(), msgBean.getTargetId());

            boolean isFileHelper = contactEntity != null && contactEntity.isUserTypeSystem();
            if (isFileHelper) {
                intent = ActivityRouter.createIntent("com.lorbedor.im.chat.FileHelperChatActivity");
            } else {
                intent = ActivityRouter.createIntent("com.lorbedor.im.chat.SingleChatActivity");
            }

            chatId = msgBean.getTargetId();
            chatName = contactEntity == null ? "" : contactEntity.getNickNameOrRemark();
            chatAvatar = contactEntity == null ? "" : contactEntity.getAvatar();
        }

        intent.putExtra("chatId", chatId);
        intent.putExtra("chatName", chatName);
        intent.putExtra("chatAvatar", chatAvatar);
        intent.putExtra("isComeInWithPosition", true);
        intent.putExtra("positionMsgFp", msgBean.getFp());
        intent.putExtra("positionMsgTime", msgBean.getLocalSendTime());
        startActivity(intent);
    }

    public final void openContact(ContactEntity contactEntity) {
        if (contactEntity == null) {
            return;
        }

        // System-type contacts open the file-helper chat directly; any other contact opens the
        // detail screen instead.
        if (contactEntity.isUserTypeSystem()) {
            Intent intent = ActivityRouter.createIntent("com.lorbedor.im.chat.FileHelperChatActivity");
            intent.putExtra("chatId", contactEntity.getFriendUserUID());
            intent.putExtra("chatName", contactEntity.getNickNameOrRemark());
            intent.putExtra("chatAvatar", contactEntity.getAvatar());
            startActivity(intent);
        } else {
            ContactDetailActivity.start(SearchActivity.this, contactEntity.getFriendUserUID());
        }
    }

    public final void openGroup(GroupEntity groupEntity) {
        if (groupEntity == null) {
            return;
        }

        Intent intent = ActivityRouter.createIntent("com.lorbedor.im.chat.GroupChatActivity");
        intent.putExtra("chatId", groupEntity.getGroupId());
        intent.putExtra("chatName", groupEntity.getGroupName());
        intent.putExtra("chatAvatar", groupEntity.getGroupAvatar());
        startActivity(intent);
    }

    public final void resetResultsView() {
        // Clears the adapter's own data in place and refreshes, leaving the list visible but empty
        // with the empty-state text hidden.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        mBinding.emptyTv.setVisibility(View.GONE);
        mBinding.rvData.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on a pool thread. For each hit it fills the group name and avatar fields used for
     * display. Group messages get the group's values, and one-to-one messages get the sender's:
     * the login's nickname and avatar when the sender is the user, otherwise the friend's name,
     * avatar and disabled status. A missing record leaves "" and not disabled.
     */
    public final List<SearchMsgModel> searchMessages(String keyword) {
        List<SearchMsgModel> messageList = SdkManager.getInstance().searchMessageModels(keyword);
        // An empty result is returned as-is without any lookups.
        if (messageList.isEmpty()) {
            return messageList;
        }

        for (SearchMsgModel model : messageList) {
            String groupId = model.getGroupId();

            if (!TextUtils.isEmpty(groupId)) {
                GroupEntity groupEntity = ContactDaoManager.getInstance().getGroup(userUid, groupId);
                model.setGroupName(groupEntity == null ? "" : groupEntity.getGroupName());
                model.setGroupAvatar(groupEntity == null ? "" : groupEntity.getGroupAvatar());
            } else {
                MsgBean msgBean = model.getMsgBean();
                // Needs userUid non-null, that is, initView must have found login info.
                boolean self = userUid.equals(msgBean.getFromRealUid());
                if (self) {
                    model.setGroupName(AppConfig.getInstance().getLoginInfo().getNickname());
                    model.setGroupAvatar(AppConfig.getInstance().getLoginInfo().getAvatar());
                    model.setContactDisabled(false);
                } else {
                    ContactEntity contactEntity = ContactDaoManager.getInstance().getFriend(userUid, msgBean.getFromRealUid());
                    model.setGroupName(contactEntity == null ? "" : contactEntity.getNickNameOrRemark());
                    model.setGroupAvatar(contactEntity == null ? "" : contactEntity.getAvatar());
                    model.setContactDisabled(contactEntity != null && contactEntity.isStatusDisabled());
                }
            }
        }

        return messageList;
    }

    public final void search(String keyword) {
        // Cancels any previous run so only the newest keyword's task reaches the post step.
        ThreadUtils.cancel(searchTask);
        this.keyword = keyword;
        searchTask = new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() {
                long before = System.currentTimeMillis();
                if (!TextUtils.isEmpty(keyword)) {
                    // A task cancelled before starting skips creating the pool.
                    if (isCanceled()) {
                        return null;
                    }

                    // The three queries run in parallel, each assigning only its own result field,
                    // and the loop below blocks until all are done.
                    ExecutorService executorService = Executors.newFixedThreadPool(3);
                    List<Future> futureList = new ArrayList<>();
                    try {
                        futureList.add(executorService.submit(() -> {
                            searchFriends(keyword);
                        }));
                        futureList.add(executorService.submit(() -> {
                            searchGroups(keyword);
                        }));
                        futureList.add(executorService.submit(() -> {
                            searchMessagesByKey(keyword);
                        }));

                        for (Future future : futureList) {
                            try {
                                // Waits for all three queries before posting. If any of them
                                // fails, every future is cancelled and nothing is posted.
                                future.get();
                            } catch (Exception e) {
                                // 获取的时候如果出意外，全部都不要了
                                for (Future f : futureList) {
                                    f.cancel(true);
                                }
                                return null;
                            }
                        }
                    } finally {
                        // Runs after the early return too, so the pool threads are released
                        // whatever the outcome.
                        executorService.shutdown();
                    }
                }

                // A search cancelled while its queries ran posts nothing, so stale lists are never
                // displayed for it.
                if (isCanceled()) {
                    return null;
                }

                long after = System.currentTimeMillis();
                LogHelper.log("searchActivity search total, during= " + (after - before));
                Message message = new Message();
                message.obj = SearchActivity.this.keyword;
                // handler is null after onDestroy, so a task still running then posts nothing.
                if (handler != null) {
                    handler.sendMessage(message);
                }

                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }

            private void searchFriends(String keyword) {
                long before = System.currentTimeMillis();
                contactList = ContactDaoManager.getInstance().searchFriendByKey(userUid, keyword);
                long after = System.currentTimeMillis();
                LogHelper.log("searchActivity search friend, during= " + (after - before) + ", size= " + contactList.size());
            }

            private void searchGroups(String keyword) {
                long before = System.currentTimeMillis();
                groupList = ContactDaoManager.getInstance().searchGroupByKey(userUid, keyword);
                long after = System.currentTimeMillis();
                LogHelper.log("searchActivity search group, during= " + (after - before) + ", size= " + groupList.size());
            }

            private void searchMessagesByKey(String keyword) {
                long before = System.currentTimeMillis();
                messageList = searchMessages(keyword);
                long after = System.currentTimeMillis();
                LogHelper.log("searchActivity search message, during= " + (after - before) + ", size= " + messageList.size());
            }
        };
        // thread priority
        ThreadUtils.executeBySingle(searchTask, 6);
    }

    public final void displayResults(String keyword) {
        // An empty keyword clears the list without reading the result fields.
        if (TextUtils.isEmpty(keyword)) {
            resetResultsView();
            return;
        }

        long before = System.currentTimeMillis();
        List<ContactEntity> previewContactList = limitPreview(contactList);
        List<GroupEntity> previewGroupList = limitPreview(groupList);
        List<SearchMsgModel> previewMessageList = limitPreview(messageList);

        adapter.getData().clear();
        // A preview is empty only when its full list is empty, so this means no hits at all.
        boolean resultEmpty = previewContactList.isEmpty() && previewGroupList.isEmpty() && previewMessageList.isEmpty();
        if (resultEmpty) {
            mBinding.emptyTv.setVisibility(View.VISIBLE);
            mBinding.rvData.setVisibility(View.GONE);
        } else {
            // item types: titles 0-2, entries 3-5, "more" 6-8 (contact, group, message)
            List<SearchDataBean> dataList = new ArrayList<>();
            // Section order fixes row order: contacts, then groups, then messages, each with its
            // title, entry and "more" types.
            appendSection(dataList, previewContactList, 0, 3,
                    6, contactList);
            appendSection(dataList, previewGroupList, 1, 4,
                    7, groupList);
            appendSection(dataList, previewMessageList, 2, 5,
                    8, messageList);

            adapter.setKeyword(keyword);
            adapter.setList(dataList);
            mBinding.emptyTv.setVisibility(View.GONE);
            mBinding.rvData.setVisibility(View.VISIBLE);
        }

        long after = System.currentTimeMillis();
        LogHelper.log("searchActivity show result, during= " + (after - before) + ", size= " + adapter.getData().size());
    }

    @Override
    public void initView() {
        // The status-bar height sizes the vStatus spacer below.
        int statusBarHeight = getStatusBarHeight();

        mBinding.tvTitle.setText(getString(R.string.search));

        KeyboardUtils.showSoftInput(mBinding.search);
        LoginModel model = AppConfig.getInstance().getLoginInfo();
        if (model != null) {
            userUid = model.getUserUID();
        }

        mBinding.vStatus.getLayoutParams().height = statusBarHeight;

        KeyboardUtils.hideSoftInput(this);
        mBinding.search.requestFocus();

        // rv
        adapter = new SearchDataAdapter(dataList);
        mBinding.rvData.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvData.setAdapter(adapter);

        // Positions come from the adapter's current data, which the "more" rows change by
        // inserting and removing rows.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            onResultItemClick(baseQuickAdapter, view, position);
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling the task and removing queued messages stops a finishing search from posting
        // to a finished screen.
        super.onDestroy();
        ThreadUtils.cancel(searchTask);
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onEvent() {
        // Debounced so repeated taps don't start overlapping searches; typing alone never starts a
        // search.
        ClickUtils.applySingleDebouncing(mBinding.searchIv, v -> {
            onSearchClick(v);
        });

        mBinding.search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only toggles the clear icon and resets the list when the field becomes empty;
                // other edits leave the last results shown.
                String keyword = s.toString();
                mBinding.clearIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                if (TextUtils.isEmpty(keyword)) {
                    resetResultsView();
                }
            }
        });

        click(mBinding.clearIv, v -> {
            onClearClick(v);
        });

        click(mBinding.ivLeftBack, v -> {
            onBackClick(v);
        });
    }
}
