/*
 * Screen listing the login user's contact subsets in one of two modes, chosen by an intent extra.
 * In modify mode, subsets can be renamed inline, reordered by drag, deleted and added. In move
 * mode, tapping a subset reassigns one contact to it and goes back. Each successful server change
 * is written to the local database, and the adapter's list is replaced only in refreshSubsetList,
 * which reads from that database. The busy flag, drag mode and focused name field are state shared
 * between the adapter callbacks, touch dispatch and the request callbacks.
 */
package com.lorbedor.imsdk.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.view.custom.xdivider.builder.XLinearBuilder;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.adapter.SubsetManagerAdapter;
import com.lorbedor.imsdk.contact.api.SubsetAddApi;
import com.lorbedor.imsdk.contact.api.SubsetDeleteApi;
import com.lorbedor.imsdk.contact.api.SubsetListApi;
import com.lorbedor.imsdk.contact.api.SubsetModifyApi;
import com.lorbedor.imsdk.contact.api.SubsetUpdateContactApi;
import com.lorbedor.imsdk.contact.databinding.ActivitySubsetManageBinding;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.model.SubsetEntity;
import com.lorbedor.imsdk.contact.pop.SubsetAddPopup;
import com.lorbedor.imsdk.contact.pop.SubsetDeleteTipsPopup;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.AppConfig;
import unnamed.GenericTypeHolder;
import unnamed.HttpRequestHelper;
import unnamed.LiveDataBus;
import unnamed.SmartDialog;
import unnamed.ToastHelper;

public class SubsetManagerActivity extends BaseActivity<ActivitySubsetManageBinding> {
    /**
     * Created in initAdapter, and must exist before refreshSubsetList, setDragMode or any request
     * callback touches it.
     */
    public SubsetManagerAdapter adapter;
    /**
     * Read from the intent in initView. True enables drag reordering and the right header action;
     * false enables item clicks that reassign contactId.
     */
    public boolean isModify;
    /**
     * True only while refreshSubsetList runs; renameSubset and moveSubset return early while it is
     * set, so callbacks arriving during a rebuild send no request.
     */
    public boolean busy;
    /**
     * Not put in the intent in modify mode, so it is null there; only the move-mode click path
     * reads it.
     */
    public String contactId;
    public String selectedSubsetId;
    /**
     * Last name field reported by the adapter's onFocus. Once set it is never reset to null, so
     * dispatchTouchEvent keeps checking presses after the first focus.
     */
    public EditText focusedEditText;
    /**
     * Login user's UID, sent with every request and used as the key for the locally stored
     * subsets.
     */
    public String userUid;

    /**
     * Opens modify mode without contact or selected-subset extras.
     */
    public static void launchForModify(Context ctx) {
        Intent intent = new Intent(ctx, SubsetManagerActivity.class);
        intent.putExtra("isModify", true);
        ctx.startActivity(intent);
    }

    /**
     * Opens move mode; contactId is the contact to reassign and selectedSubsetId is handed to the
     * adapter.
     */
    public static void launchForMove(Context ctx, String contactId,
                                     String selectedSubsetId) {
        Intent intent = new Intent(ctx, SubsetManagerActivity.class);
        intent.putExtra("isModify", false);
        intent.putExtra("contactId", contactId);
        intent.putExtra("selectedSubsetId", selectedSubsetId);
        ctx.startActivity(intent);
    }

    /**
     * Called by the add popup's listener with the entered name.
     */
    private void addSubset(String name) {
        HttpRequestHelper.request(new SubsetAddApi().setUserUid(userUid).setUgName(name),
                new SubsetAddCallback(this, new GenericTypeHolder<>()));
    }

    /**
     * Reached only after the delete confirmation popup fires; the callback keeps the entity so it
     * knows which uuid to remove locally.
     */
    private void deleteSubset(SubsetEntity entity) {
        HttpRequestHelper.request(new SubsetDeleteApi().setUserUid(userUid).setUgUuid(entity.getUgUuid()),
                new SubsetDeleteCallback(this, new GenericTypeHolder<>(), entity));
    }

    /**
     * Wired only in move mode; the row is looked up in this.adapter by position, and a null item
     * is ignored.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SubsetEntity entity = this.adapter.getItem(position);
        if (entity != null) {
            assignContactToSubset(entity);
        }
    }

    public final void showAddPopup() {
        new SmartDialog.Builder(this).dismissOnTouchOutside(false)
                .asCustom(new SubsetAddPopup(this).setListener(this::addSubset)).show();
    }

    /**
     * True turns swipe off and drag on; false only turns drag off and leaves swipe as it was.
     */
    public final void setDragMode(boolean moving) {
        if (moving) {
            adapter.setSwipeEnabled(false);
            adapter.getDraggableModule().setDragEnabled(true);
        } else {
            adapter.getDraggableModule().setDragEnabled(false);
        }
    }

    /**
     * Move-mode action. It tells the server that contactId now belongs to newSubset; a non-null
     * reply updates the local contact, shows a toast and goes back, while a null reply is sent to
     * onFail.
     */
    public final void assignContactToSubset(SubsetEntity newSubset) {
        HttpRequestHelper.requestWithContext(this,
                new SubsetUpdateContactApi().setUserUid(userUid).setUguUgUuid(newSubset.getUgUuid())
                        .setUguUserUid(contactId), new ApiCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<Boolean> result) {
                        if (result.getData() != null) {
                            ContactDaoManager.getInstance().updateSubsetId(userUid, contactId, newSubset.getUgUuid());
                            ToastHelper.show(R.string.business_code_10000);
                            getOnBackPressedDispatcher().onBackPressed();
                        } else {
                            onFail(new IllegalStateException(getString(R.string.common_operate_fail)));
                        }
                    }
                });
    }

    /**
     * Nothing is sent unless the popup's listener fires.
     */
    public final void showDeleteConfirm(SubsetEntity delete) {
        new SmartDialog.Builder(this).dismissOnTouchOutside(false)
                .asCustom(new SubsetDeleteTipsPopup(this).setListener(() -> deleteSubset(delete))).show();
    }

    public final void fetchSubsets() {
        HttpRequestHelper.request(new SubsetListApi().setUserUid(userUid),
                new ApiCallback<HttpData<List<SubsetEntity>>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<List<SubsetEntity>> result) {
                        // Only a non-empty list replaces the local subsets. For a reply of [A, B],
                        // the stored subsets are cleared and A then B inserted; an empty or null
                        // list leaves the cached ones untouched.
                        if (result.getData() != null && !result.getData().isEmpty()) {
                            ContactDaoManager.getInstance().clearSubsets(userUid);
                            for (SubsetEntity item : result.getData()) {
                                ContactDaoManager.getInstance().insertOrReplace(userUid, item);
                            }
                        }

                        // Runs whether or not the cache changed, so the adapter shows whatever the
                        // local database holds.
                        refreshSubsetList();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // On failure the list is still rebuilt from the local cache, which also
                        // turns drag back on in modify mode.
                        refreshSubsetList();
                    }
                });
    }

    /**
     * Returns false when v is null or not an EditText. Bounds are exclusive: with left 100 and
     * width 200, x of 100 or 300 counts as outside and 150 as inside.
     */
    public final boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(ev.getX() > left) || !(ev.getX() < right) || !(ev.getY() > top) || !(ev.getY() < bottom);
        } else {
            return false;
        }
    }

    public final void refreshSubsetList() {
        busy = true;
        List<SubsetEntity> items = ContactDaoManager.getInstance().getSubsets(userUid);

        adapter.setList(items);
        adapter.notifyDataSetChanged();
        if (isModify) {
            // Drag is turned back on after every rebuild because onMove turns it off before
            // sending a move request.
            setDragMode(true);
        }

        busy = false;
    }

    public final void renameSubset(int position, SubsetEntity entity, EditText nameTv,
                              String str) {
        if (busy) return;

        // Empty input is rejected and the field is restored to the stored name.
        if (TextUtils.isEmpty(str)) {
            ToastHelper.show(R.string.contact_subset_name_empty);
            nameTv.setText(entity.getUgName());
            return;
        }

        // An unnamed default subset is shown with the default label, so leaving that label
        // unchanged is not a rename.
        if (entity.isDefaultSubset() && TextUtils.isEmpty(entity.getUgName()) && str.equals(StringUtils.getString(R.string.contact_subset_default_name))) {
            return;
        }

        if (str.equals(entity.getUgName())) return;
        // Sends the name with a null order, the reverse of moveSubset, which sends an order with a
        // null name.
        HttpRequestHelper.request(new SubsetModifyApi().setUserUid(userUid).setUgUuid(entity.getUgUuid())
                        .setUgOrder(null).setUgName(str),
                new ApiCallback<HttpData<SubsetEntity>>(new GenericTypeHolder<>()) {

                    @Override
                    public void onSucceed(HttpData<SubsetEntity> result) {
                        if (result.getData() != null) {
                            // Stores the typed name rather than the name in the returned entity,
                            // then redraws only this row.
                            ContactDaoManager.getInstance().updateSubsetName(userUid, entity.getUgUuid(), str);
                            adapter.notifyItemChanged(position);
                            applyHeaderStyle();
                        } else {
                            onFail(new IllegalStateException(getString(R.string.common_operate_fail)));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Restores the shown text: the default label for an unnamed default
                        // subset, otherwise the stored name.
                        nameTv.setText(entity.isDefaultSubset() && TextUtils.isEmpty(entity.getUgName()) ? StringUtils.getString(R.string.contact_subset_default_name) : entity.getUgName());
                    }
                });
    }

    public final void moveSubset(int from, SubsetEntity moveItem, int to, SubsetEntity targetItem,
                            boolean front, boolean behind) {
        if (busy) return;
        // Moved to the front gets order 0, moved behind the target gets the order after it
        long order = targetItem.getUgOrder();
        if (front) order = 0L;
        if (behind) order = targetItem.getUgOrder() + 1L;
        HttpRequestHelper.request(new SubsetModifyApi().setUserUid(userUid).setUgUuid(moveItem.getUgUuid())
                        .setUgOrder(order).setUgName(null),
                new ApiCallback<HttpData<SubsetEntity>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<SubsetEntity> result) {
                        if (result.getData() != null) {
                            SubsetEntity revert = result.getData();
                            // The order returned by the server is stored rather than the requested
                            // one; the list is then fetched again and rebuilt, which also restores
                            // drag.
                            ContactDaoManager.getInstance().updateSubsetIndex(userUid, moveItem.getUgUuid(), revert.getUgOrder());
                            fetchSubsets();
                            applyHeaderStyle();
                        } else {
                            onFail(new IllegalStateException(getString(R.string.common_operate_fail)));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Undoes the local drag by putting the item back at index from. For
                        // example, an item dragged from 1 to 3 is removed and reinserted at 1.
                        adapter.getData().remove(moveItem);
                        adapter.getData().add(from, moveItem);
                        adapter.notifyDataSetChanged();
                        setDragMode(true);
                    }
                });
    }

    /**
     * The right header text is visible only in modify mode, so its colour is set only there.
     */
    public final void applyHeaderStyle() {
        if (isModify) {
            mBinding.areaActionBar.headerRightTv.setTextColor(ColorUtils.getColor(R.color.color_4791FF));
        }
    }

    private void onBackClick(View v) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * The right header action closes the screen with finish rather than back dispatch.
     */
    private void onCloseClick(View v) {
        finish();
    }

    private void onAddClick(View v) {
        showAddPopup();
    }

    /**
     * Fired by the updateSubsetList bus event; reloads from the local database without a server
     * request.
     */
    private void onSubsetsUpdated(String uid) {
        refreshSubsetList();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a fresh press, after some name field has reported focus, can dismiss the keyboard.
        if (focusedEditText != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Checks the view that currently holds focus, which may differ from focusedEditText; a
            // focused view that is not an EditText never counts as outside.
            if (isTouchOutsideEditText(v, ev)) {
                focusedEditText.clearFocus();
                KeyboardUtils.hideSoftInputByToggle(this);
                // Consumes the press so no child view gets it; another tap is needed to act on
                // what was touched.
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    public final void initAdapter() {
        // isModify and selectedSubsetId must already be read from the intent, because the adapter
        // takes them when it is built.
        adapter = new SubsetManagerAdapter(this.isModify, selectedSubsetId, new SubsetManagerAdapter.Listener() {
            @Override
            public void onRename(int position, SubsetEntity ver, EditText nameTv, String str) {
                renameSubset(position, ver, nameTv, str);
            }

            @Override
            public void onFocus(int position, SubsetEntity item, EditText nameTv) {
                focusedEditText = nameTv;
            }

            @Override
            public void onMove(int from, SubsetEntity fromItem, int to, SubsetEntity toItem, boolean front, boolean rear) {
                // Drag stays off while the move request is pending; the rebuild after success or
                // the failure path turns it back on.
                setDragMode(false);
                moveSubset(from, fromItem, to, toItem, front, rear);
            }

            @Override
            public void onDelete(int position, SubsetEntity item) {
                showDeleteConfirm(item);
            }
        });

        if (!isModify) {
            // Item clicks reassign the contact, so they are wired only in move mode.
            adapter.setOnItemClickListener(this::onItemClick);
        }
        mBinding.rv.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rv.setAdapter(adapter);
        mBinding.rv.addItemDecoration(new XLinearBuilder(this).setSpacing(1f).setColor(ColorUtils.getColor(R.color.color_f6f6f6_333333)).setLeftPadding(16f).build());
    }

    @Override
    public void initView() {
        setViewHeight(mBinding.areaActionBar.area);
        // Missing extras default to false and null, so a launch without them opens move mode with
        // no contact.
        this.isModify = getIntent().getBooleanExtra("isModify", false);
        this.contactId = getIntent().getStringExtra("contactId");
        this.selectedSubsetId = getIntent().getStringExtra("selectedSubsetId");
        this.userUid = AppConfig.getInstance().getLoginInfo().getUserUID();
        mBinding.areaActionBar.headerTitleTv.setText(isModify ? R.string.contact_subset_manager : R.string.contact_subset_move);
        mBinding.areaActionBar.headerLeftBackIv.setVisibility(isModify ? View.GONE : View.VISIBLE);
        mBinding.areaActionBar.headerRightTv.setVisibility(isModify ? View.VISIBLE : View.GONE);
        // initAdapter must run before refreshSubsetList, which fills the adapter from the local
        // database without waiting for a server fetch.
        initAdapter();
        refreshSubsetList();
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public void onEvent() {
        click(mBinding.areaActionBar.headerLeftBackIv, this::onBackClick);
        click(mBinding.areaActionBar.headerRightTv, this::onCloseClick);
        click(mBinding.btAdd, this::onAddClick);
        // Other screens can post updateSubsetList to make this list reload from the local
        // database.
        LiveDataBus.get().with("updateSubsetList", String.class)
                .observe(this, this::onSubsetsUpdated);
    }
}
