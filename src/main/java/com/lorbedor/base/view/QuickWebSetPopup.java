/*
 * Form popup for creating a quick web entry when constructed with a null entity, or editing the
 * given one. validateAndSave checks the name, URL and password and stores them in fields. It then
 * either uploads a newly picked avatar through the shared UploadManager or submits at once. On
 * upload success, uploadListener submits with the uploaded URL. submitEntity calls the create or
 * update API, passes the returned entry to OnSaveListener and dismisses. The upload listener is
 * registered in onCreate and removed in onDismiss.
 */
package com.lorbedor.base.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.http.exception.ServerException;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.core.CenterPopupView;
import com.lorbedor.base.R;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.base.http.api.QuickWebCreateApi;
import com.lorbedor.base.http.api.QuickWebUpdateApi;
import com.lorbedor.base.oss.SimpleUploadListener;
import com.lorbedor.base.oss.UploadListener;
import com.lorbedor.base.oss.UploadManager;
import com.lorbedor.base.oss.core.UploadResult;
import com.lorbedor.base.quickweb.QuickWebEntity;
import com.lorbedor.base.view.custom.button.SwitchButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.EditTextWatcher;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.ListScrollManager;
import unnamed.LoganConfigurator;
import unnamed.MediaFileUtil;
import unnamed.NoSpecialCharFilter;
import unnamed.PinyinUtils;
import unnamed.ToastHelper;
import unnamed.UrlUtils;

public class QuickWebSetPopup extends CenterPopupView {

    public interface OnSaveListener {
        void onSave(QuickWebEntity entity);
    }


    private TextView titleView;
    private EditText nameEdit, urlEdit, pswEdit;
    private SwitchButton pswSwitch;
    private CircleImageView avatarView;
    private View cancelButton, saveButton;

    /**
     * Null means create mode; it selects the title, the initial password visibility, whether
     * fields are prefilled and which API submitEntity calls.
     */
    private QuickWebEntity entity;

    private OnSaveListener onSaveListener;
    /**
     * Set only when the user picks an image; when non-null, saving uploads it first instead of
     * reusing the entry's existing picture.
     */
    private File avatarFile;


    /**
     * Values captured by validateAndSave so the upload callback can later submit the same form
     * data once the upload finishes.
     */
    private String name, url, psw;
    private boolean pswOpen;


    @Override
    public int getImplLayoutId() {
        return R.layout.pop_quick_web_set;
    }

    public QuickWebSetPopup(@NonNull Context context, QuickWebEntity entity) {
        super(context);
        this.entity = entity;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        titleView = findViewById(R.id.tv_title);
        nameEdit = findViewById(R.id.et_name);
        urlEdit = findViewById(R.id.et_url);
        pswEdit = findViewById(R.id.et_psw);
        pswSwitch = findViewById(R.id.sb_psw);
        avatarView = findViewById(R.id.iv_avatar);
        cancelButton = findViewById(R.id.bt_cancel);
        saveButton = findViewById(R.id.bt_save);

        titleView.setText(entity == null ? R.string.pop_quick_web_manager_set_title_add : R.string.pop_quick_web_manager_set_title_modify);
        // In edit mode the password box shows only if the entry already has a password on; in
        // create mode it stays hidden until the switch is turned on.
        pswEdit.setVisibility(entity == null ? GONE : (entity.isQaPwdOpen() ? VISIBLE : GONE));

        // The filter and watcher act on the password box only; the name and URL boxes get neither.
        pswEdit.setFilters(new InputFilter[]{new NoSpecialCharFilter()});
        pswEdit.addTextChangedListener(new EditTextWatcher(pswEdit));

        if (entity != null) {
            // The placeholder and the error image are both ic_pop_quick, so a null or unloadable
            // address shows the default icon.
            ListScrollManager.getInstance().load(resolveUrl(entity.getQaAppPic()))
                    .placeholder(R.drawable.ic_pop_quick)
                    .error(R.drawable.ic_pop_quick)
                    .skipMemoryCache(true)
                    .into(avatarView);
            nameEdit.setText(entity.getQaName());
            // Puts the cursor after the prefilled name.
            nameEdit.setSelection(nameEdit.getText().toString().length());
            urlEdit.setText(entity.getQaAppUrl());
            pswSwitch.setChecked(entity.isQaPwdOpen());
            pswEdit.setText(entity.getQaPwd());
        }

        pswSwitch.setOnCheckedChangeListener(this::onPswSwitchChanged);
        ClickUtils.applySingleDebouncing(avatarView, this::onAvatarClick);
        ClickUtils.applySingleDebouncing(cancelButton, this::onCancelClick);
        ClickUtils.applySingleDebouncing(saveButton, this::onSaveClick);

        // Registered here and removed in onDismiss, so uploads that finish after the popup closes
        // are no longer handled by it.
        UploadManager.getInstance().registerListener(uploadListener);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        UploadManager.getInstance().unregisterListener(uploadListener);
    }


    private UploadListener uploadListener = new SimpleUploadListener() {

        @Override
        public void onFail(String filePath, Exception e) {
            // The manager reports other uploads too, so events for any file other than avatarFile
            // are ignored; the match is by exact path string.
            if (avatarFile == null || !avatarFile.getPath().equals(filePath)) {
                return;
            }
            hideLoading();
            ToastHelper.show(R.string.common_operate_fail);
        }

        @Override
        public void onSuccess(String filePath, UploadResult uploadResult) {
            if (avatarFile == null || !avatarFile.getPath().equals(filePath)) {
                return;
            }
            // Submits the fields stored by validateAndSave with the uploaded address; the loading
            // dialog shown before the upload stays up until submitEntity finishes.
            submitEntity(name, url, psw, pswOpen, uploadResult.getUrl());
        }
    };

    private void onPswSwitchChanged(SwitchButton button, boolean checked) {
        if (checked) {
            pswEdit.setVisibility(VISIBLE);
        } else {
            pswEdit.setVisibility(GONE);
        }
    }

    private void onAvatarClick(View v) {
        pickAvatar();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onSaveClick(View v) {
        validateAndSave();
    }

    private void showLoading() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog("");
        }
    }

    private void hideLoading() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideDialog();
        }
    }

    public void setOnSaveListener(OnSaveListener onSaveListener) {
        this.onSaveListener = onSaveListener;
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty name, empty URL,
     * invalid URL, then a blank password while the switch is on. StringUtils.isSpace treats
     * whitespace-only text as blank, so "   " is rejected.
     */
    private void validateAndSave() {
        KeyboardUtils.hideSoftInput(this);

        name = nameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastHelper.show(R.string.pop_quick_web_manager_set_toast_name_empty);
            return;
        }

        url = urlEdit.getText().toString();
        if (TextUtils.isEmpty(url)) {
            ToastHelper.show(R.string.pop_quick_web_manager_set_toast_url_empty);
            return;
        }
        if (!PinyinUtils.isValidUrl(url)) {
            ToastHelper.show(R.string.pop_quick_web_manager_set_toast_url_invalid);
            return;
        }
        // The normalized URL is what gets submitted, not the typed text.
        url = UrlUtils.normalize(url);

        pswOpen = pswSwitch.isChecked();
        psw = pswEdit.getText().toString();
        if (pswOpen && StringUtils.isSpace(psw)) {
            ToastHelper.show(R.string.pop_quick_web_manager_set_toast_psw_empty);
            return;
        }

        showLoading();
        // With a picked file, the submit waits for uploadListener; otherwise it reuses the entry's
        // current picture, or null when creating.
        if (avatarFile != null) {
            uploadAvatar(avatarFile.getPath());
        } else {
            submitEntity(name, url, psw, pswOpen, entity != null ? entity.getQaAppPic() : null);
        }
    }

    /**
     * Takes only the first picked item and needs a MIME type containing "image" and a non-empty
     * compressed path. Each failure toasts, logs and leaves any earlier avatarFile unchanged.
     * Cancelling does nothing.
     */
    private void pickAvatar() {
        MediaFileUtil.pickImage(getActivity(), new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                if (result == null || result.isEmpty()) {
                    ToastHelper.show(StringUtils.getString(R.string.common_data_update_fail));
                    LoganConfigurator.getInstance().log("UploadQuickWebAvatar", "更新头像失败，onResult方法中返回的result为空。。。");
                    return;
                }
                LocalMedia media = result.get(0);
                if (media == null || !media.getMimeType().contains("image")) {
                    ToastHelper.show(StringUtils.getString(R.string.common_data_update_fail));
                    if (media == null) {
                        LoganConfigurator.getInstance().log("UploadQuickWebAvatar", "更新头像失败，选择的数据为空。。。");
                    } else {
                        LoganConfigurator.getInstance().log("UploadQuickWebAvatar", "更新头像失败，选择的数据不是图片，mimeType=" + media.getMimeType());
                    }
                    return;
                }

                String filePath = media.getCompressPath();
                if (TextUtils.isEmpty(filePath)) {
                    ToastHelper.show(StringUtils.getString(R.string.common_data_update_fail));
                    LoganConfigurator.getInstance().log("UploadQuickWebAvatar", "更新头像失败，获取到的压缩后的图片路径为：" + filePath);
                    return;
                }
                avatarFile = new File(media.getCompressPath());
                ListScrollManager.loadFile(avatarFile)
                        .skipMemoryCache(true)
                        .into(avatarView);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Addresses not starting with "http" (a check that "https" also passes) are treated as
     * relative and prefixed with the configured base URL, e.g. "pic/a.png" becomes base URL +
     * "pic/a.png"; null stays null.
     */
    private String resolveUrl(String qaAppPic) {
        if (qaAppPic == null) {
            return null;
        }

        if (!qaAppPic.startsWith("http")) {
            return AppConfig.getInstance().getBaseUrl() + qaAppPic;
        }
        return qaAppPic;
    }

    private void uploadAvatar(String avatarFilePath) {
        // The result is delivered to uploadListener, which matches it against avatarFile by file
        // path.
        UploadManager.getInstance().upload(avatarFilePath, 11, avatarFilePath);
    }

    /**
     * A null entity picks QuickWebCreateApi; otherwise QuickWebUpdateApi is keyed by the entry's
     * qaUuid. The password flag is sent as 1 or 0, and the password itself only when the flag is
     * on, else null.
     */
    private void submitEntity(String name, String url, String psw, boolean pswOpen, String qaAppPic) {
        HttpRequestHelper.request(QuickWebSetPopup.this,
                entity == null ? new QuickWebCreateApi()
                        .setQaName(name)
                        .setQaAppUrl(url)
                        .setQaAppPic(qaAppPic)
                        .setQaPwdOpen(pswOpen ? 1 : 0)
                        .setQaPwd(pswOpen ? psw : null) :
                        new QuickWebUpdateApi()
                                .setQaUuid(entity.getQaUuid())
                                .setQaName(name)
                                .setQaAppUrl(url)
                                .setQaAppPic(qaAppPic)
                                .setQaPwdOpen(pswOpen ? 1 : 0)
                                .setQaPwd(pswOpen ? psw : null),
                new HttpCallback<HttpData<QuickWebEntity>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception e) {
                        hideLoading();
                        HttpExceptionHandler.resolveException(e);
                    }

                    @Override
                    public void onSucceed(HttpData<QuickWebEntity> result) {
                        if (result.getData() != null) {
                            // A newly created entry gets appType 1 and allowUserDelete 1, so the
                            // manager opens it in the editor when tapped in delete mode. Edits
                            // instead keep the row's existing values through the manager's merge.
                            if (entity == null) {
                                result.getData().setAppType(1);
                                result.getData().setAllowUserDelete(1);
                            }

                            hideLoading();
                            ToastHelper.show(R.string.business_code_10000);
                            if (onSaveListener != null) {
                                onSaveListener.onSave(result.getData());
                            }
                            dismiss();
                        } else {
                            // A reply without data is routed to onFail, which hides loading and
                            // reports the failure while the popup stays open for another try.
                            onFail(new ServerException(StringUtils.getString(R.string.common_operate_fail)));
                        }
                    }
                });
    }
}
