/*
 * Shows one team's profile. initView reads the team ID from the launching intent, and loadTeamInfo
 * fetches the team's invite statistics, name and invite code. createQrCodeAsync then builds a
 * registration link on a background task and renders it as a QR code on the UI thread. Button
 * handlers copy the code or link, rename the team, make it the default through TeamUpdateApi, or
 * open the member list. A successful rename or default change sets the updated flag, which makes
 * finish return RESULT_OK with "updateInfo" so the caller can refresh; the member screen's result
 * can in turn trigger a reload here.
 */
package com.lorbedor.im.team;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import cn.lorbedor.im.databinding.ActivityTeamDetailBinding;

import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.TeamInfoApi;
import com.lorbedor.base.http.api.TeamUpdateApi;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.base.http.model.TeamInfoModel;
import com.lorbedor.im.pop.ChangeTeamNamePopup;

import java.util.List;

import unnamed.AppConfig;
import unnamed.ClipboardUtil;
import unnamed.DensityUtil;
import unnamed.DpUtil;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.ImageUtil;
import unnamed.ListPopupCallback;
import unnamed.PermissionHelper;
import unnamed.QrCodeEncoder;
import unnamed.TaskDispatcher;
import unnamed.ToastHelper;
import unnamed.XPopupBuilder;

import ystx.pauqfbnyn.pqzvfdfoxt.R;

/**
 * @description: 群资料及二维码
 */
public class TeamDetailActivity extends BaseActivity<ActivityTeamDetailBinding> {

    /**
     * Set to true after a successful rename or default-team change and read by finish to decide
     * whether a result is returned; nothing sets it back to false.
     */
    public boolean updated = false;
    /**
     * Filled from the server by loadTeamInfo and null until then, so copyInviteCode does nothing
     * before the first successful load.
     */
    public String inviteCode;
    /**
     * Registration link built by createQrCodeAsync on a background task, then shown and copied
     * from the UI thread; it is empty when the server gave no base URL.
     */
    public String downloadUrl;
    public String teamId; // 传入
    /**
     * Cached so the rename dialog can start from the current name, and replaced locally after a
     * successful rename without reloading.
     */
    public String teamName;

    /**
     * Set by setupViews from the layout direction; it chooses the mirrored background for the
     * set-top button.
     */
    public boolean rtl;

    @Override
    public void initView() {
        // Views are set up first; the team ID must then be read before loadTeamInfo because the
        // request is built from it.
        setupViews();

        teamId = getIntent().getStringExtra("teamId");

        loadTeamInfo();
    }

    @Override
    public void onEvent() {
        click(mBinding.btSetTop, this::onSetTopClick);
        click(mBinding.areaCardTotalPeople, this::onMemberAreaClick);
        click(mBinding.btModifyName, this::onModifyNameClick);
        click(mBinding.btCopyInviteCode, this::onCopyInviteCodeClick);
        click(mBinding.btCopyDownloadUrl, this::onCopyDownloadUrlClick);

        // Long-pressing the QR image opens the save menu; returning false leaves the long press
        // unconsumed.
        mBinding.ivQr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showQrOptions();
                return false;
            }
        });
    }

    private void onSetTopClick(View clickView) {
        setTeamAsDefault();
    }

    private void onMemberAreaClick(View clickView) {
        openTeamMembers();
    }

    private void onModifyNameClick(View clickView) {
        showChangeNameDialog();
    }

    private void onCopyInviteCodeClick(View clickView) {
        copyInviteCode();
    }

    private void onCopyDownloadUrlClick(View clickView) {
        copyDownloadUrl();
    }

    /**
     * Registered as a field initializer so registration happens while the activity is being
     * constructed, before it starts, as the Activity Result API requires. Only a RESULT_OK result
     * carrying "updateInfo" true reloads the team info; any other result leaves the screen
     * unchanged.
     */
    public ActivityResultLauncher memberLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                Intent intent = result.getData();
                if (intent != null) {
                    boolean updateInfo = intent.getBooleanExtra("updateInfo", false);
                    if (updateInfo) {
                        loadTeamInfo();
                    }
                }
            }
        }
    });

    /**
     * @param context  用于启动的上下文
     * @param teamId   群 ID
     * @param launcher 用于接收返回
     * @description: 入口方法之一
     */
    public static void launch(Context context, String teamId, ActivityResultLauncher launcher) {
        // The caller receives this screen's result through launcher, carrying "updateInfo" when
        // finish saw a change.
        Intent intent = new Intent(context, TeamDetailActivity.class);
        intent.putExtra("teamId", teamId);
        launcher.launch(intent);
    }

    /**
     * Shows a loading dialog and posts TeamInfoApi for teamId; both callbacks hide the dialog. On
     * success with data it stores the invite code and name, fills the four counters and starts QR
     * generation. A success with null data only hides the dialog and leaves the previous values on
     * screen.
     */
    public final void loadTeamInfo() {
        showLoadingDialog("");
        HttpRequestHelper.postAsyncWithOwner(this, new TeamInfoApi().setTeamId(teamId), new HttpCallback<HttpData<TeamInfoModel>>(new GenericTypeHolder<>()) {

            @Override
            public void onFail(Exception e) {
                super.onFail(e);

                hideDialog();
            }

            @Override
            public void onSucceed(HttpData<TeamInfoModel> result) {
                hideDialog();
                if (result.getData() != null) {
                    TeamInfoModel info = result.getData();

                    inviteCode = info.getInviteCode();

                    mBinding.tvTotalPeople.setText(String.valueOf(info.getTotalInviteNum()));
                    mBinding.tvToday.setText(String.valueOf(info.getTodayInviteNum()));
                    mBinding.tvYesterday.setText(String.valueOf(info.getYesterdayInviteNum()));
                    mBinding.tvMonth.setText(String.valueOf(info.getMouthInviteCount()));
                    mBinding.tvInviteCode.setText(info.getInviteCode());
                    teamName = info.getTeamName();
                    mBinding.tvName.setText(teamName);

                    // Each successful reload rebuilds the link and QR code as well, including a
                    // reload triggered by the member screen.
                    createQrCodeAsync(info.getRegisterHtml(), info.getInviteCode());
                }
            }
        });
    }

    /**
     * Runs off the UI thread so that building the link and encoding the bitmap do not block the
     * screen. The result is posted back with runOnUiThread because views may only be touched
     * there.
     */
    public final void createQrCodeAsync(String baseUrl, String inviteCode) {
        TaskDispatcher.getInstance().execute(() -> {
            String enterpriseId = AppConfig.getInstance().getEnterpriseId();
            if (!TextUtils.isEmpty(enterpriseId)) {
                // Masks the enterprise ID by replacing its last four characters, for example
                // "AB123456" becomes "AB12****".
                enterpriseId = enterpriseId.substring(0, enterpriseId.length() - 4) + "****";
            }
            LoginModel loginModel = AppConfig.getInstance().getLoginInfo();
            // With base URL B, invite code K9, masked ID S and nickname N, the link is
            // "B?code=K9&server=S&userName=N". A missing ID or missing login info contributes an
            // empty value, and an empty base URL yields an empty link.
            downloadUrl = TextUtils.isEmpty(baseUrl) ? "" :
                String.format("%s?code=%s&server=%s&userName=%s",
                    baseUrl,
                    inviteCode,
                    (enterpriseId == null ? "" : enterpriseId) ,
                    loginModel == null ? "" : loginModel.getNickname());

            // The bitmap size is 200dp converted to pixels, so its pixel size scales with screen
            // density.
            int size = DpUtil.dpToPx(200f);
            Bitmap qrBitmap = QrCodeEncoder.createQrCode(downloadUrl, size);
            runOnUiThread(() -> {
                showQrCode(qrBitmap);
            });
        });
    }

    private void showQrCode(Bitmap bitmap) {
        mBinding.ivQr.setImageBitmap(bitmap);
        // The link text is set together with the image so both show the value from the same task.
        mBinding.tvDownloadUrl.setText(downloadUrl);
    }

    /**
     * A bottom list with a single download entry; position 0 is the only choice and it saves the
     * image.
     */
    public final void showQrOptions() {
        String[] items = {getString(R.string.group_qr_download)};

        new XPopupBuilder.Builder(this)
                .setDarkTheme(true)
                .asBottomList("", items,
                        null, -1, new ListPopupCallback() {
                            @Override
                            public void onSelect(int position, String selItem) {
                                if (position == 0) {
                                    saveQrImage();
                                }
                            }
                        }, R.layout.pop_bottom_list, R.layout.pop_bottom_list_item)
                .show();
    }

    /**
     * Once permission is granted, the QR is taken from the rendered ImageView rather than
     * regenerated, so whatever is on screen is saved as a JPEG at quality 100. The success toast
     * appears only when a path comes back. On denial only the helper's default handling runs.
     */
    public final void saveQrImage() {
        PermissionHelper.request(new PermissionHelper.PermissionCallback() {
            @Override
            public void onDenied(@NonNull List<String> permissions, @NonNull List<String> doNotAskAgainPermissions) {
                super.onDenied(permissions, doNotAskAgainPermissions);

            }

            @Override
            public void onGranted(@NonNull List<String> permissions) {
                super.onGranted(permissions);

                Bitmap bitmap = ImageUtil.getViewBitmap(mBinding.ivQr);
                if (bitmap != null) {
                    String qrPath = ImageUtil.saveBitmap(TeamDetailActivity.this, bitmap, Bitmap.CompressFormat.JPEG, 100, true);
                    if (qrPath != null) {
                        ToastHelper.showToast(R.string.group_qr_save_success);
                    }
                }
            }
        });
    }

    /**
     * Uses memberLauncher so that a change reported by the member screen reloads this one.
     */
    public final void openTeamMembers() {
        TeamMemberActivity.start(this, teamId, memberLauncher);
    }

    /**
     * The popup is given the cached name. The confirm listener is attached after show and passes
     * the entered name to updateTeamName.
     */
    public final void showChangeNameDialog() {
        ChangeTeamNamePopup popup = new ChangeTeamNamePopup(this, teamName);

        new XPopupBuilder.Builder(this)
                .setDismissOnTouchOutside(false)
                .setHasShadowBg(true)
                .asCustom(popup)
                .show();
        popup.setOnConfirmClickListener((newTeamName) -> updateTeamName(newTeamName));
    }

    /**
     * On success it marks the screen as updated and changes the name locally instead of
     * refetching; on failure the old name stays on screen.
     */
    public final void updateTeamName(String newTeamName) {
        showLoadingDialog("");
        HttpRequestHelper.postAsyncWithOwner(this, new TeamUpdateApi().setTeamId(teamId).setTeamName(newTeamName), new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {

            @Override
            public void onFail(Exception e) {
                super.onFail(e);

                hideDialog();
            }

            @Override
            public void onSucceed(HttpData<String> result) {
                hideDialog();

                updated = true;
                teamName = newTeamName;
                mBinding.tvName.setText(teamName);

                ToastHelper.showMessage(R.string.business_code_10000);
            }
        });
    }

    /**
     * Returns silently while no link exists, such as before the QR task finishes or when the
     * server sent no base URL.
     */
    public final void copyDownloadUrl() {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        ClipboardUtil.copyText(this, downloadUrl);
        ToastHelper.showToast(R.string.copy_success);
    }

    /**
     * The same guard applies to the invite code, which is unset until loadTeamInfo succeeds.
     */
    public final void copyInviteCode() {
        if (TextUtils.isEmpty(inviteCode)) {
            return;
        }
        ClipboardUtil.copyText(this, inviteCode);
        ToastHelper.showToast(R.string.copy_success);
    }

    /**
     * Sends only the default flag "1" for this team; success sets updated so the calling list
     * refreshes after finish.
     */
    public final void setTeamAsDefault() {
        showLoadingDialog("");
        HttpRequestHelper.postAsyncWithOwner(this, new TeamUpdateApi().setTeamId(teamId).setIsDefaultTeam("1"), new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {

            @Override
            public void onFail(Exception e) {
                super.onFail(e);

                hideDialog();
            }

            @Override
            public void onSucceed(HttpData<String> result) {
                hideDialog();
                updated = true;
                ToastHelper.showToast(R.string.team_set_top_success);
            }
        });
    }

    /**
     * When nothing changed, no result is set, so the caller gets the default cancelled result and
     * does not refresh.
     */
    @Override
    public void finish() {
        if (updated) {
            Intent intent = new Intent();
            intent.putExtra("updateInfo", updated);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    // region setup views
    public final void setupViews() {
        setTitle(getString(R.string.team_detail));

        mFlRoot.setBackground(null);

        // The assignment inside the condition stores the layout direction in rtl and branches on
        // it in one step.
        if (rtl = DensityUtil.isRtl(this)) {
            mBinding.btSetTop.setBackgroundResource(R.drawable.bg_ac_team_detail_bt_set_top_rtl);
        } else {
            mBinding.btSetTop.setBackgroundResource(R.drawable.bg_ac_team_detail_bt_set_top);
        }
    }
    // endregion
}
