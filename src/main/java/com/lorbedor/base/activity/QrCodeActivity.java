/*
 * Shows a QR code for either a group (type 1) or the user's account (type 2), requested from the
 * server through CreateQrCodeApi. initView reads the intent extras, sets the titles, name and
 * avatar, then calls requestQrCode. requestQrCode shows a loading dialog and, on success, encodes
 * the returned content into a bitmap on a background task before setting it on the UI thread. The
 * download and share buttons request permissions through listener objects that capture the
 * rendered code area, and the bitmap is recycled in onDestroy.
 */
package com.lorbedor.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.lorbedor.base.R;
import com.lorbedor.base.databinding.ActivityQrCodeBinding;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.CreateQrCodeApi;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.DateUtils2;
import unnamed.DpUtil;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.ListScrollManager;
import unnamed.PermissionUtils;
import unnamed.QrCodeEncoder;
import unnamed.TaskDispatcher;
import unnamed.ToastHelper;

public class QrCodeActivity extends BaseActivity<ActivityQrCodeBinding> {
    public String chatId;
    public String name;
    public String avatar;
    public String account;
    public int type;
    /**
     * Encoded QR image: written by the background task, shown on the UI thread, and recycled and
     * cleared in onDestroy.
     */
    public Bitmap qrBitmap;

    /**
     * @param chatId 群组id
     * @param name   群组名称
     * @param avatar 群组头像
     */
    public static void startGroupQrCode(Context context, String chatId, String name, String avatar) {
        // Type 1 marks a group code; requestQrCode puts chatId into the request content as
        // groupId.
        Intent intent = new Intent(context, QrCodeActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("name", name);
        intent.putExtra("avatar", avatar);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    public static void startAccountQrCode(Context context, String chatId, String name, String avatar, String account) {
        // Type 2 marks an account code, the same type initView uses when the extra is missing;
        // account fills the account line under the code.
        Intent intent = new Intent(context, QrCodeActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("name", name);
        intent.putExtra("avatar", avatar);
        intent.putExtra("account", account);
        intent.putExtra("type", 2);
        context.startActivity(intent);
    }

    public final void updateExpireTip(long expireTimeStamp) {

        // Only group codes show an expiry tip, built from the hour and day values DateUtils2
        // derives from the expire timestamp.
        if (type == 1) {
            int h = DateUtils2.getHours(expireTimeStamp);
            int day = DateUtils2.getDays(expireTimeStamp);
            ((ActivityQrCodeBinding)mBinding).qrScanTipTv.setText(getString(R.string.qr_timeout_tips, h, day));
        }
    }

    @Override
    public void initView() {

        // The default of 2 treats a launch without the extra as an account code.
        type = getIntent().getIntExtra("type", 2);

        chatId = getIntent().getStringExtra("chatId");
        name = getIntent().getStringExtra("name");
        avatar = getIntent().getStringExtra("avatar");
        account = getIntent().getStringExtra("account");

        // Account-code wording is the default; the account line is filled even for groups and then
        // hidden below.
        String title = getString(R.string.mine_qr_code_title);
        String tips = getString(R.string.scan_my_qr_code_tip);

        ((ActivityQrCodeBinding)mBinding).qrTips.setText(getString(R.string.account_template, account));

        if (type == 1) {
            title = getString(R.string.group_info_qr_code);
            tips = getString(R.string.scan_group_qr_code_tip);
            ((ActivityQrCodeBinding)mBinding).qrTips.setVisibility(View.GONE);
        }

        setTitle(title);
        ((ActivityQrCodeBinding)mBinding).qrScanTipTv.setText(tips);

        // An empty name or avatar leaves the layout's defaults in place.
        if (!TextUtils.isEmpty(name)) {
            ((ActivityQrCodeBinding)mBinding).qrGroupName.setText(name);
        }
        if (!TextUtils.isEmpty(avatar)) {
            ListScrollManager.getInstance()
                    .loadUrl(avatar)
                    .placeholder(R.mipmap.default_avatar)
                    .circleCrop(true)
                    .into(((ActivityQrCodeBinding)mBinding).groupAvatar);
        }
        requestQrCode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the bitmap is set only after a successful request and encoding.
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }

    }

    @Override
    public void onEvent() {
        click(mIvLeftBack, this::onBackClick);
        click(((ActivityQrCodeBinding)mBinding).qrDownload, this::onDownloadClick);
        click(((ActivityQrCodeBinding)mBinding).qrShare, this::onShareClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onDownloadClick(View v) {
        PermissionUtils.request(new SaveQrPermissionListener(this));
    }

    private void onShareClick(View v) {
        PermissionUtils.request(new ShareQrPermissionListener(this));
    }

    public final void requestQrCode() {
        CreateQrCodeApi api = new CreateQrCodeApi();
        // The server type is the reverse of the activity type: a group (1) is sent as 2 and an
        // account (2) as 1.
        api.setUserUid(AppConfig.getInstance().getUserInfo().getUserUID()).setType(type == 1 ? 2 : 1);

        if (type == 1) {
            // Group requests carry content such as {"groupId": chatId}; account requests send no
            // content.
            JSONObject object = new JSONObject();
            try {
                //群qr
                object.put("groupId", chatId);
                api.setContent(object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        showLoadingDialog("");
        HttpRequestHelper.request(this, api, new HttpCallback<HttpData<CreateQrCodeApi.Result>>(new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception e) {
                hideDialog();
                ToastHelper.show(R.string.create_qr_code_error);
            }

            @Override
            public void onSucceed(HttpData<CreateQrCodeApi.Result> result) {
                hideDialog();
                // Missing data or empty content counts as a failure and shows the same toast as a
                // request error.
                if (result.getData() == null || TextUtils.isEmpty(result.getData().getContent())) {
                    ToastHelper.show(R.string.create_qr_code_error);
                    return;
                }
                // 230dp converted to pixels, passed to the encoder as the image size.
                int size = DpUtil.dp2px(230.0F);
                updateExpireTip(result.getData().getExpireTime());
                // Encoding runs off the main thread, and only the view update is posted back with
                // runOnUiThread.
                TaskDispatcher.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        qrBitmap = QrCodeEncoder.createQrCode(result.getData().getContent(), size);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((ActivityQrCodeBinding)mBinding).qrCode.setImageBitmap(qrBitmap);
                            }
                        });
                    }
                });
            }
        });


    }
}
