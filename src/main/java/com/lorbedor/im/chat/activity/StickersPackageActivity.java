/*
 * Shows one sticker package's details and lets the user add it to their own collection. A static
 * launcher stores the open mode and ids in the intent, and initView reads them back. initView then
 * builds the grid adapter before loadDetail sends one of two detail requests. Both request
 * callbacks store the response in packageBean and call bindViews, which also runs on failure so
 * the views get blank fallbacks. A successful add sets packageAdded, which finish turns into an OK
 * result for the caller.
 */
package com.lorbedor.im.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;

import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.base.view.custom.xdivider.builder.XGridBuilder;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.adapter.FrgStickersMallFeaturedRvAdapter;
import com.lorbedor.im.chat.api.StickersPackageDetailApi;
import com.lorbedor.im.chat.api.StickersPackageDetailByStickersIdApi;
import com.lorbedor.im.chat.api.StickersPackageUsedAddApi;
import com.lorbedor.im.chat.bean.BigEmojiPackage;
import com.lorbedor.im.chat.bean.StickersPackageBean;
import com.lorbedor.im.chat.databinding.ActivityStickersPackageBinding;

import unnamed.HttpRequestHelper;
import unnamed.GenericTypeHolder;
import unnamed.ListScrollManager;
import unnamed.AppConfig;
import unnamed.HttpCallback;
import unnamed.CollectManager;

/**
 * Sticker package detail page. Supports openType=0 (via packageId) and openType=1 (via stickersId).
 * The add button adds the package and returns its id to the previous page.
 */
public class StickersPackageActivity extends BaseActivity<ActivityStickersPackageBinding> {

    /**
     * Opens in the by-sticker mode (type 1) with context.startActivity, so no result reaches the
     * caller even when a package gets added.
     */
    public static void startByStickersId(Context context, String chatId, String stickersId) {
        Intent intent = new Intent(context, StickersPackageActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("chatId", chatId);
        intent.putExtra("mStickersId", stickersId);
        context.startActivity(intent);
    }

    /**
     * Opens in the by-package mode (type 0) through the given launcher. This is the only entry
     * point here whose caller can receive the addedPackageId result set in finish.
     */
    public static void startForResult(Context context, String chatId, String stickersPackageId,
                                      ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(context, StickersPackageActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("chatId", chatId);
        intent.putExtra("stickersPackageId", stickersPackageId);
        launcher.launch(intent);
    }

    public FrgStickersMallFeaturedRvAdapter adapter;
    public String stickersPackageId;
    public String chatId;
    public String stickersId;
    /**
     * Defaults to 0 when the intent has no "type" extra.
     */
    public int openType;
    public String userUid;
    /**
     * Set only by a detail response with non-null data and null until then. While it is null,
     * addPackage sends an empty set id.
     */
    public StickersPackageBean packageBean;

    /**
     * Set only after the add request succeeds. finish reads it to decide whether to attach a
     * result.
     */
    public boolean packageAdded;

    /**
     * The result is attached here rather than at add time, so it is set however the page finishes
     * after a successful add. With no add, no result is set and the launcher gets the default
     * canceled result.
     */
    @Override
    public void finish() {
        if (packageAdded) {
            Intent intent = new Intent();
            intent.putExtra("addedPackageId", stickersPackageId);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * The extras and userUid must be read before loadDetail, because the requests use them. The
     * adapter must exist before any response arrives, because bindViews writes into it.
     */
    @Override
    public void initView() {
        setTitle(getString(R.string.chat_stickers_package_detail));

        openType = getIntent().getIntExtra("type", 0);
        chatId = getIntent().getStringExtra("chatId");
        stickersPackageId = getIntent().getStringExtra("stickersPackageId");
        stickersId = getIntent().getStringExtra("mStickersId");

        UserInfoApi.UserInfo userInfo = AppConfig.getInstance().getUserInfo();
        // With no stored user info the requests go out with an empty user uid instead of stopping
        // here.
        userUid = userInfo == null ? "" : userInfo.getUserUid();

        initAdapter();

        loadDetail();
    }

    @Override
    public void onEvent() {
        click(mBinding.btAdd, v -> addPackage());
    }

    /**
     * Posts the user uid and the package id. On success it locks the button in the added state and
     * registers a BigEmojiPackage built from packageBean with CollectManager. onFail is not
     * overridden here, so a failed add leaves packageAdded and the button unchanged.
     */
    public final void addPackage() {
        StickersPackageUsedAddApi adaptApi = new StickersPackageUsedAddApi()
                .setUserUid(userUid)
                .setStickersSetId(packageBean == null ? "" : packageBean.getId());

        HttpRequestHelper.post(this, adaptApi, new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<String> result) {
                packageAdded = true;
                mBinding.btAdd.setText(R.string.chat_emoji_added);
                mBinding.btAdd.setEnabled(false);
                CollectManager.getInstance().addEmojiPackage(new BigEmojiPackage(packageBean));
            }
        });
    }

    /**
     * openType 1 looks the package up by a sticker id. Any other value uses the package id.
     */
    public final void loadDetail() {
        if (openType == 1) {
            loadDetailByStickersId();
        } else {
            loadDetailByPackageId();
        }
    }

    /**
     * A response with null data is routed into onFail, so success and both failure paths all end
     * in bindViews. On failure packageBean keeps its previous value, which on first load is null.
     */
    public final void loadDetailByPackageId() {
        HttpRequestHelper.get(this, new StickersPackageDetailApi().setUserUid(userUid).setStickersSetId(stickersPackageId),
                new HttpCallback<HttpData<StickersPackageBean>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);

                        bindViews();
                    }

                    @Override
                    public void onSucceed(HttpData<StickersPackageBean> result) {
                        if (result.getData() != null) {
                            packageBean = result.getData();
                            bindViews();
                        } else {
                            onFail(new IllegalArgumentException("result.getData() == null"));
                        }
                    }
                });
    }

    /**
     * Same flow as loadDetailByPackageId, but keyed by the sticker id.
     */
    public final void loadDetailByStickersId() {
        HttpRequestHelper.get(this, new StickersPackageDetailByStickersIdApi().setUserUid(userUid).setStickersId(stickersId),
                new HttpCallback<HttpData<StickersPackageBean>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);

                        bindViews();
                    }

                    @Override
                    public void onSucceed(HttpData<StickersPackageBean> result) {
                        if (result.getData() != null) {
                            packageBean = result.getData();
                            bindViews();
                        } else {
                            onFail(new IllegalArgumentException("result.getData() == null"));
                        }
                    }
                });
    }

    /**
     * A null packageBean is shown as an empty package: the image request gets an empty url, the
     * texts are blank and the add button is disabled. For a loaded package, getDownLoad true shows
     * the button as added and disabled, and false offers the add action.
     */
    public final void bindViews() {
        StickersPackageBean bean = packageBean;
        ListScrollManager.getInstance()
                .load(bean == null ? "" : bean.getThumbUrl())
                .placeholder(R.drawable.error_image_icon_no_corner)
                .error(R.drawable.error_image_icon_no_corner)
                .into(mBinding.ivPackage);

        mBinding.tvPackageName.setText(bean == null ? "" : bean.getName());
        mBinding.tvPackageDesc.setText(bean == null ? "" : bean.getDescription());
        mBinding.btAdd.setText(bean != null && bean.getDownLoad() ? R.string.chat_emoji_added : R.string.chat_emoji_add_to);
        mBinding.btAdd.setEnabled(bean != null && !bean.getDownLoad());


        // The list is replaced only for a loaded package. Otherwise the adapter keeps its current
        // items, so after a failed first load the empty view stays.
        if (bean != null) {
            adapter.setList(bean.getStickersList());
        }
    }
    /**
     * Sets up a four-column grid whose empty view shows until a loaded package supplies stickers.
     */
    public final void initAdapter() {
        adapter = new FrgStickersMallFeaturedRvAdapter();
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_chat_list_no_data, null));
        mBinding.rv.setLayoutManager(new GridLayoutManager(getApplicationContext(),4));
        mBinding.rv.addItemDecoration(
                new XGridBuilder(this).setHLineSpacing(20).setHLineSpacing(16).build()
        );

        mBinding.rv.setAdapter(adapter);
    }

    /** Opens the package of a sticker seen in a chat (by the sticker's id). */
    public static void start(Context context, String chatId, String stickersId) {
        startByStickersId(context, chatId, stickersId);
    }
}
