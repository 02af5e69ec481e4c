/*
 * Lets the signed-in user look up other users by user name, see whether each match is already a
 * friend, open a match's details or send a friend request. initView sets up the result list, the
 * text watcher and the keyboard search action, and onEvent wires the search, clear, copy and
 * QR-code buttons. The keyboard search key and the search button both lead into searchFriend,
 * which either stops at a match with the user's own id or name, or asks the server and refills the
 * shared searchResults list that the adapter shows. loginModel is read once in initView and reused
 * by the click handlers.
 */
package com.lorbedor.imsdk.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.activity.QrCodeActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.SendApplyApi;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.adapter.SearchFriendAdapter;
import com.lorbedor.imsdk.contact.api.SearchFriendApi;
import com.lorbedor.imsdk.contact.databinding.ActivityContactSearchFriendBinding;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.ClipboardHelper;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import unnamed.SdkManager;
import unnamed.ToastHelper;

public class SearchFriendActivity extends BaseActivity<ActivityContactSearchFriendBinding> {

    /**
     * Opens the screen from any Context and passes no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchFriendActivity.class);
        context.startActivity(intent);
    }

    /**
     * Backing list handed to the adapter; search and clear paths edit it in place and then call
     * notifyDataSetChanged, so the reference the adapter holds stays the one being changed.
     */
    public List<SearchFriendApi.SearchResult> searchResults = new ArrayList<>();

    public SearchFriendAdapter adapter;

    /**
     * Login info read once in initView; it may be null, in which case the user-id label is empty
     * and the copy and QR handlers return early.
     */
    public LoginModel loginModel;

    @Override
    public void initView() {
        setTitle(getString(R.string.contact_search_add_friend));

        loginModel = AppConfig.getInstance().getLoginInfo();

        mBinding.tvUserId.setText(loginModel != null ? loginModel.getUserName() : "");

        adapter = new SearchFriendAdapter(R.layout.item_contact_friend_search, searchResults);
        mBinding.contactSearchFriendRv.setAdapter(adapter);

        // Makes the soft keyboard show a search key, whose action reaches the editor-action
        // listener set below.
        mBinding.contactSearchFriendEdt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mBinding.contactSearchFriendEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text hides the QR-code block and shows the clear icon; an emptied field
                // brings the block back and wipes the shown results, so old matches never stay
                // under an empty box.
                if (s.toString().length() > 0) {
                    mBinding.llCode.setVisibility(View.GONE);
                    mBinding.contactSearchFriendDeleteIv.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space in the layout.
                    mBinding.contactSearchFriendDeleteIv.setVisibility(View.INVISIBLE);
                    mBinding.llCode.setVisibility(View.VISIBLE);
                    searchResults.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        mBinding.contactSearchFriendEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // actionId 0 is EditorInfo.IME_NULL, as sent for a hardware Enter key; true is
                // returned only when a search actually ran, so blank input or other actions fall
                // through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == 0) {
                    String content = mBinding.contactSearchFriendEdt.getText().toString().trim();
                    if (!StringUtils.isEmpty(content)) {
                        searchFriend(content);
                        return true;
                    }
                }
                return false;
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The callback's adapter parameter shadows the field, so the outer adapter is
                // named explicitly to read the tapped item.
                SearchFriendApi.SearchResult result = SearchFriendActivity.this.adapter.getItem(position);
                // The add button sends the request at once; tapping the row root opens that user's
                // details by UID.
                if (view.getId() == R.id.item_contact_friend_search_add_tv) {
                    sendFriendApply(result);
                } else if (view.getId() == R.id.contact_root) {
                    ContactDetailActivity.start(SearchFriendActivity.this, result.getUserUID());
                }
            }
        });
    }

    @Override
    public void onEvent() {
        click(mBinding.searchIv, this::onSearchClick);
        click(mBinding.contactSearchFriendDeleteIv, this::onDeleteClick);
        click(mBinding.tvUserId,this::onCopyUserIdClick);
        click(mBinding.imgCode,this::onQrCodeClick);
    }

    /**
     * Passes UID, nickname, avatar and user name of the signed-in user to the account QR-code
     * screen.
     */
    private void onQrCodeClick(View v){
        if (loginModel == null) {
            return;
        }
        String userUid = loginModel.getUserUID();
        String nickName = loginModel.getNickname();
        String userName = loginModel.getUserName();
        QrCodeActivity.startAccountQrCode(this, userUid, nickName, loginModel.getAvatar(), userName);
    }

    private void onCopyUserIdClick(View v){
        if (loginModel == null) {
            return;
        }
        // Copies the user name, the same value shown in tvUserId, not the UID.
        ClipboardHelper.copyText(this, loginModel.getUserName());
        ToastHelper.show(R.string.copy_success);
    }

    /**
     * Blank or whitespace-only input does nothing, because trim leaves an empty string that
     * StringUtils.isEmpty rejects.
     */
    private void onSearchClick(View view) {
        KeyboardUtils.hideSoftInput(this);
        String content = mBinding.contactSearchFriendEdt.getText().toString().trim();
        if (!StringUtils.isEmpty(content)) {
            searchFriend(content);
        }
    }

    private void onDeleteClick(View view) {
        // Emptying the text also fires afterTextChanged, which clears the list as well; the
        // clearing here also hides both status hints, which the watcher leaves alone, then reopens
        // the keyboard for a new query.
        mBinding.contactSearchFriendEdt.setText("");
        mBinding.contactSearchFriendUserNotExistTv.setVisibility(View.GONE);
        mBinding.contactSearchFriendUserIsMeTv.setVisibility(View.GONE);
        searchResults.clear();
        adapter.notifyDataSetChanged();
        KeyboardUtils.showSoftInput();
    }

    public final void searchFriend(String content) {
        KeyboardUtils.hideSoftInput(mBinding.contactSearchFriendEdt);
        // The query is compared case-insensitively with the signed-in user's own id from the SDK
        // config and with their user name. A match shows the "this is you" hint and sends no
        // request, so a user can never reach the add-friend button for themselves.
        if (content.equalsIgnoreCase(SdkManager.getInstance().getConfig().getUserUid())
                || (loginModel != null && content.equalsIgnoreCase(loginModel.getUserName()))) {
            // Earlier results are removed so only the "this is you" hint is visible.
            searchResults.clear();
            adapter.notifyDataSetChanged();
            mBinding.contactSearchFriendUserNotExistTv.setVisibility(View.GONE);
            mBinding.contactSearchFriendUserIsMeTv.setVisibility(View.VISIBLE);
        } else {
            // Sends the query as the user name; the callbacks below decide which hint shows.
            HttpRequestHelper.request(SearchFriendActivity.this,
                    new SearchFriendApi().setUserName(content),
                    new HttpCallback<HttpData<List<SearchFriendApi.SearchResult>>>(new GenericTypeHolder<>()) {

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // Failure keeps whatever results were already listed; the not-found
                            // hint appears only when the list is empty, for example when the very
                            // first search fails.
                            mBinding.contactSearchFriendUserIsMeTv.setVisibility(View.GONE);
                            if (searchResults.isEmpty()) {
                                mBinding.contactSearchFriendUserNotExistTv.setVisibility(View.VISIBLE);
                            } else {
                                mBinding.contactSearchFriendUserNotExistTv.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onSucceed(HttpData<List<SearchFriendApi.SearchResult>> application) {
                            // Each success replaces the list entirely rather than appending to it.
                            searchResults.clear();
                            mBinding.contactSearchFriendUserIsMeTv.setVisibility(View.GONE);
                            if (application.getData() != null) {
                                for (SearchFriendApi.SearchResult searchResult : application.getData()) {
                                    // Flags each result as added by checking the local contact
                                    // store for a friendship between the current login UID and the
                                    // result's UID, so the row can show its friend state; login
                                    // info is read fresh here rather than from loginModel.
                                    searchResult.setAdded(ContactDaoManager.getInstance().hasFriend(AppConfig.getInstance().getLoginInfo().getUserUID(),
                                            searchResult.getUserUID()));
                                    searchResults.add(searchResult);
                                }
                                // A null data field and an empty list both end in the not-found
                                // hint.
                                if (!searchResults.isEmpty()) {
                                    mBinding.contactSearchFriendUserNotExistTv.setVisibility(View.GONE);
                                } else {
                                    mBinding.contactSearchFriendUserNotExistTv.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mBinding.contactSearchFriendUserNotExistTv.setVisibility(View.VISIBLE);
                            }
                            // Runs after both branches so the list redraws even when data was null
                            // and the list was just cleared.
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    public final void sendFriendApply(SearchFriendApi.SearchResult searchResult) {

        // Sends the current user's UID and the target's UID; there is no onFail override, so
        // network errors go to HttpCallback's own handling, and the list rows are not refreshed
        // after a request is sent.
        HttpRequestHelper.post(SearchFriendActivity.this,
                new SendApplyApi().setUserUid(AppConfig.getInstance().getLoginInfo().getUserUID())
                        .setFriendUserUid(searchResult.getUserUID()),
                new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {

                    @Override
                    public void onSucceed(HttpData<Boolean> application) {
                        // Only an explicit true counts as sent; null or false data shows the
                        // failure toast.
                        if (application.getData() != null && application.getData()) {
                            ToastHelper.show(R.string.contact_apply_sent);
                        } else {
                            ToastHelper.show(R.string.contact_send_add_friend_apply_fail);
                        }
                    }
                });
    }
}
