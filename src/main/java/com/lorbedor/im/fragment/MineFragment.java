/*
 * Runs the profile and settings screen. initData wires each row to a handler that opens a screen,
 * and several handlers do nothing while loginModel or userInfo is null. initView, which onResume
 * runs again, reloads login and user data, writes the current language label, sets the update
 * badge, team row and wallet/translate rows, and subscribes to four LiveDataBus events. Those
 * events re-run parts of that refresh: team visibility, menu visibility or user info.
 */
package com.lorbedor.im.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.lorbedor.im.databinding.FragmentMeBinding;

import com.blankj.utilcode.util.ResourceUtils;
import com.lorbedor.base.activity.InviteActivity;
import com.lorbedor.base.activity.NetCheckActivity;
import com.lorbedor.base.activity.QrCodeActivity;
import com.lorbedor.base.activity.complain.ComplainActivity;
import com.lorbedor.base.fragment.BaseFragment;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.base.racing.models.BootInfo;
import com.lorbedor.im.mine.activity.AboutUsActivity;
import com.lorbedor.im.mine.activity.BlackListActivity;
import com.lorbedor.im.mine.activity.CollectListActivity;
import com.lorbedor.im.mine.activity.LanguageSelectActivity;
import com.lorbedor.im.mine.activity.ModifyPersonalInfoActivity;
import com.lorbedor.im.mine.activity.PrivacySettingActivity;
import com.lorbedor.im.mine.activity.SecurityActivity;
import com.lorbedor.im.mine.activity.SignInActivity;
import com.lorbedor.im.mine.activity.SystemSettingActivity;
import com.lorbedor.im.mine.activity.TranslateDefaultSettingActivity;
import com.lorbedor.im.mine.api.HasPayPasswordApi;
import com.lorbedor.im.team.TeamHomeActivity;

import java.util.Locale;

import unnamed.PayConfig;
import unnamed.ListScrollManager;
import unnamed.SdkManager;
import unnamed.AppFeatureFlags;
import unnamed.HttpRequestHelper;
import unnamed.PayManager;
import unnamed.ConfigManager;
import unnamed.GenericTypeHolder;
import unnamed.AppConfig;
import unnamed.HttpCallback;
import unnamed.ClipboardHelper;
import unnamed.LiveDataBus;
import unnamed.ToastHelper;
import unnamed.WalletNavigator;

import ystx.pauqfbnyn.pqzvfdfoxt.R;

public class MineFragment extends BaseFragment<FragmentMeBinding> {
    /**
     * Read from AppConfig in initView; several click handlers return early while it is null.
     */
    public LoginModel loginModel;
    /**
     * Set by refreshUserInfo; the modify-info and copy-account handlers need it.
     */
    public UserInfoApi.UserInfo userInfo;

    private void onSecurityClick(View v) {
        if (loginModel == null) {
            return;
        }
        SecurityActivity.start(getActivity(), loginModel.getUserUID());
    }

    //网络诊断
    private void onNetCheckClick(View v) {
        // Requires login even though the intent carries no extras.
        if (loginModel == null) {
            return;
        }

        Intent intent = new Intent(requireContext(), NetCheckActivity.class);
        startActivity(intent);
    }

    //投诉建议
    private void onComplainClick(View v) {
        ComplainActivity.start(getActivity(), "", "3");
    }

    //二维码
    private void onQrCodeClick(View v) {
        if (loginModel == null) {
            return;
        }
        String userUid = loginModel.getUserUID();
        String nickname = loginModel.getNickname();
        String account = loginModel.getUserName();
        String avatar = loginModel.getAvatar();
        // Fields are read as uid, nickname, account, avatar, but passed with avatar before
        // account.
        QrCodeActivity.startAccountQrCode(getActivity(), userUid, nickname, avatar, account);
    }

    //关于我们
    private void onAboutLayoutClick(View v) {
        AboutUsActivity.start(getActivity());
    }

    //系统设置
    private void onSystemSettingClick(View v) {
        if (loginModel == null) {
            return;
        }
        SystemSettingActivity.start(getActivity(), loginModel.getToken(), loginModel.getUserUID());
    }

    //修改个人信息
    private void onModifyInfoClick(View v) {
        // Both objects are needed: the screen takes the profile plus the UID.
        if (userInfo == null || loginModel == null) {
            return;
        }
        ModifyPersonalInfoActivity.start(getActivity(), userInfo, loginModel.getUserUID());
    }

    //复制账号
    private void onCopyAccountClick(View v) {
        if (userInfo == null) return;
        // The success toast follows the copy call with no check of its outcome.
        ClipboardHelper.copy(getActivity(), userInfo.getUserName());
        ToastHelper.show(R.string.copy_success);
    }

    //多语言
    private void onLanguageClick(View v) {
        LanguageSelectActivity.start(getActivity());
    }

    //关于我们
    private void onAboutTextClick(View v) {
        AboutUsActivity.start(getActivity());
    }

    //签到
    private void onSignInClick(View v) {
        SignInActivity.start(getActivity());
    }

    //隐私设置
    private void onPrivacyClick(View v) {
        PrivacySettingActivity.start(getActivity());
    }

    /**
     * 黑名单
     *
     * @param v
     */
    private void onBlacklistClick(View v) {
        // Returns silently when not logged in.
        if (loginModel == null) return;
        BlackListActivity.launch(getActivity(), loginModel.getUserUID());
    }

    /**
     * 团队管理
     *
     * @param v
     */
    private void onTeamManageClick(View v) {
        TeamHomeActivity.start(getActivity());
    }

    /**
     * 邀请
     *
     * @param v
     */
    private void onInviteClick(View v) {
        InviteActivity.start(getActivity(), "");
    }

    /**
     * 收藏
     *
     * @param v
     */
    private void onCollectClick(View v) {
        CollectListActivity.launch(getActivity());
    }

    /**
     * 翻译管理
     *
     * @param v
     */
    private void onTranslateManageClick(View v) {
        TranslateDefaultSettingActivity.start(getActivity());
    }

    /**
     * 钱包
     *
     * @param v
     */
    private void onWalletClick(View v) {
        // openWallet is called right after the request is issued, not from its callback.
        checkPayPassword();
        WalletNavigator.getInstance().getRouter().openWallet(true);
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }


    /**
     * Triggered by the "updateChatUpFile" event and ignores its argument; only the exact string
     * "true" shows the team row, while null or any other value hides it.
     */
    private void updateTeamVisibility(Object args) {
        if ("true".equals(AppConfig.getInstance().getShowTeam())) {
            binding.fragmentMeTeamLl.setVisibility(View.VISIBLE);
        } else {
            binding.fragmentMeTeamLl.setVisibility(View.GONE);
        }
    }

    /**
     * Argument ignored; the whole wallet/translate block is recomputed.
     */
    private void onTranslateSwitchChanged(Object args) {
        updateMenuVisibility();
    }

    private void onRedPackChanged(Object args) {
        updateMenuVisibility();
    }

    private void onUserInfoUpdated(Object args) {
        refreshUserInfo();
    }

    /**
     * Wallet shows only when PayConfig.enabled and walletEnable are both true; the container hides
     * only when both rows hide. Example: wallet shown and translate off keeps the container, hides
     * translate, and gives wallet full round corners.
     */
    public final void updateMenuVisibility() {
        boolean isShowRedPack = PayConfig.enabled && AppFeatureFlags.walletEnable;
        binding.fragmentMeWalletTv.setVisibility(isShowRedPack ? View.VISIBLE : View.GONE);
        binding.fragmentMeTranslateManagerTv.setVisibility(AppFeatureFlags.translateEnabled ? View.VISIBLE : View.GONE);
        binding.fragmentMeWalletTranslateLl.setVisibility(isShowRedPack || AppFeatureFlags.translateEnabled ? View.VISIBLE : View.GONE);
        //updateTop Item、Bottom Item
        if (isShowRedPack && AppFeatureFlags.translateEnabled) {
            // With both rows shown they form one rounded card: top corners on wallet, bottom
            // corners on translate.
            binding.fragmentMeWalletTv.setBackground(ResourceUtils.getDrawable(R.drawable.selector_top_round_corner_12_white));
            binding.fragmentMeTranslateManagerTv.setBackground(ResourceUtils.getDrawable(R.drawable.selector_bottom_round_corner_12_white));
        } else if (!isShowRedPack) {
            // Also taken when both rows are hidden, which is harmless since the container is gone.
            binding.fragmentMeTranslateManagerTv.setBackground(ResourceUtils.getDrawable(R.drawable.selector_round_corner_12_white));
        } else if (!AppFeatureFlags.translateEnabled) {
            binding.fragmentMeWalletTv.setBackground(ResourceUtils.getDrawable(R.drawable.selector_round_corner_12_white));
        }
    }

    /**
     * Stores whether a pay password exists, for the wallet the click opens. A null result or null
     * data leaves the stored value unchanged.
     */
    public final void checkPayPassword() {

        // The UID comes from SdkManager's config, not from loginModel.
        HasPayPasswordApi payPasswordApi = new HasPayPasswordApi(SdkManager.getInstance().getConfig().getUserUid());
        HttpRequestHelper.request(this, payPasswordApi, new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception e) {
                // Errors go to the shared handler and the stored flag stays unchanged.
                HttpExceptionHandler.resolveException(e);
            }

            @Override
            public void onSucceed(HttpData<Boolean> result) {
                if (result == null || result.getData() == null) {
                    return;
                }
                PayManager.getInstance().getPayInfo().setHasPayPassword(result.getData());
            }
        });
    }

    @Override
    public void initData() {
        // Only wires listeners; the About layout and the About text both open AboutUsActivity.
        setClickListener(binding.fragmentMeBlacklistTv, this::onBlacklistClick);
        setClickListener(binding.fragmentMeTeamManageTv, this::onTeamManageClick);
        setClickListener(binding.fragmentMeInviteTv, this::onInviteClick);
        setClickListener(binding.fragmentMeCollectTv, this::onCollectClick);
        setClickListener(binding.fragmentMeTranslateManagerTv, this::onTranslateManageClick);
        setClickListener(binding.fragmentMeWalletTv, this::onWalletClick);
        setClickListener(binding.fragmentMeSecurityTv, this::onSecurityClick);
        setClickListener(binding.fragmentMeNetCheck, this::onNetCheckClick);
        setClickListener(binding.fragmentMeComplainTv, this::onComplainClick);
        setClickListener(binding.fragmentMeQrIv, this::onQrCodeClick);
        setClickListener(binding.fragmentMeAboutLl, this::onAboutLayoutClick);
        setClickListener(binding.fragmentMeSystemTv, this::onSystemSettingClick);
        setClickListener(binding.fragmentMeAvatar, this::onModifyInfoClick);
        setClickListener(binding.fragmentMeCopyIv, this::onCopyAccountClick);
        setClickListener(binding.fragmentMeMultiLl, this::onLanguageClick);
        setClickListener(binding.fragmentMeAboutTv, this::onAboutTextClick);
        setClickListener(binding.fragmentMeBtSignIn, this::onSignInClick);
        setClickListener(binding.fragmentMePrivacyTv, this::onPrivacyClick);
    }

    @Override
    public void initView() {
        // Re-run on every onResume, so login data, labels and visibility reload whenever the
        // screen returns.
        loginModel = AppConfig.getInstance().getLoginInfo();
        refreshUserInfo();

        // Codes 1 to 21 each map to one label; any other value, 0 included, keeps "follow system".
        // Example: 3 gives the English label.
        int langType = ConfigManager.getInstance().getLanguageType();

        String curLanguage = getResString(R.string.mine_language_follow_system);
        if (langType == 1) {
            curLanguage = getResString(R.string.mine_language_simplified_chinese);
        }
        if (langType == 2) {
            curLanguage = getResString(R.string.mine_language_traditional_chinese);
        }
        if (langType == 3) {
            curLanguage = getResString(R.string.mine_language_english);
        }
        if (langType == 4) {
            curLanguage = getResString(R.string.mine_language_russian);
        }
        if (langType == 5) {
            curLanguage = getResString(R.string.mine_language_arabia);
        }
        if (langType == 6) {
            curLanguage = getResString(R.string.mine_language_french);
        }
        if (langType == 7) {
            curLanguage = getResString(R.string.mine_language_gilgis);
        }
        if (langType == 8) {
            curLanguage = getResString(R.string.mine_language_uzbek);
        }
        if (langType == 9) {
            curLanguage = getResString(R.string.mine_language_persian);
        }
        if (langType == 10) {
            curLanguage = getResString(R.string.mine_language_hindi);
        }
        if (langType == 11) {
            curLanguage = getResString(R.string.mine_language_spanish);
        }
        if (langType == 12) {
            curLanguage = getResString(R.string.mine_language_turkish);
        }
        if (langType == 13) {
            curLanguage = getResString(R.string.mine_language_bengali);
        }
        if (langType == 14) {
            curLanguage = getResString(R.string.mine_language_indonesia);
        }
        if (langType == 15) {
            curLanguage = getResString(R.string.mine_language_portuguese);
        }
        if (langType == 16) {
            curLanguage = getResString(R.string.mine_language_vietnam);
        }
        if (langType == 17) {
            curLanguage = getResString(R.string.mine_language_korea);
        }

        if (langType == 18) {
            curLanguage = getResString(R.string.mine_language_czech);
        }
        if (langType == 19) {
            curLanguage = getResString(R.string.mine_language_german);
        }
        if (langType == 20) {
            curLanguage = getResString(R.string.mine_language_croatian);
        }
        if (langType == 21) {
            curLanguage = getResString(R.string.mine_language_swedish);
        }

        binding.fragmentMeCurrentLanTv.setText(curLanguage);

        BootInfo bootConfigInfo = AppConfig.getInstance().getBootInfo();
        // The badge is touched only when boot config asks for version checks; otherwise it keeps
        // its previous visibility.
        if (bootConfigInfo != null && bootConfigInfo.getConfigInfo() != null
                && bootConfigInfo.getConfigInfo().isVerifyAppVersion()) {

            binding.ivHasUpdate.setVisibility(AppConfig.getInstance().isAppCheckUpdateHasNewVersion() ? View.VISIBLE : View.GONE);
        }
        // Same rule as updateTeamVisibility, applied once on load.
        if ("true".equals(AppConfig.getInstance().getShowTeam())) {
            binding.fragmentMeTeamLl.setVisibility(View.VISIBLE);
        } else {
            binding.fragmentMeTeamLl.setVisibility(View.GONE);
        }


        updateMenuVisibility();

        // Observers use the fragment as lifecycle owner; each event key drives one refresh path.
        LiveDataBus.getInstance().with("updateChatUpFile").observe(this, this::updateTeamVisibility);
        LiveDataBus.getInstance().with("translate_switch").observe(this, this::onTranslateSwitchChanged);
        LiveDataBus.getInstance().with("showRedPack").observe(this, this::onRedPackChanged);
        LiveDataBus.getInstance().with("updateUserInfo").observe(this, this::onUserInfoUpdated);

    }

    public final void refreshUserInfo() {
        // A null result skips every update, so the previous avatar and names stay on screen.
        userInfo = AppConfig.getInstance().getUserInfo();
        if (userInfo != null) {
            // The default avatar serves both while loading and on failure.
            ListScrollManager.getInstance().load(userInfo.getAvatar()).placeholder(R.mipmap.default_avatar).error(R.mipmap.default_avatar).into(binding.fragmentMeAvatar);
            binding.fragmentMeNicknameTv.setText(userInfo.getNickname());
            binding.fragmentMeAccountTv.setText(userInfo.getUserName());
            int langType = ConfigManager.getInstance().getLanguageType();
            // Role names are copied from SDK config onto userInfo before one is picked.
            userInfo.setRoleName(SdkManager.getInstance().getConfig().getRoleName());
            userInfo.setRoleNameEn(SdkManager.getInstance().getConfig().getRoleNameEn());
            String roleName = "";
            // Codes 1 and 2 pick the Chinese name; 0 follows the device locale, e.g. language "fr"
            // gives getRoleNameEn; every other code gives English. An empty result hides the
            // label.
            if (langType == 1 || langType == 2) {
                roleName = userInfo.getRoleName();
            } else if (langType == 0) {
                if ("zh".equals(Locale.getDefault().getLanguage())) {
                    roleName = userInfo.getRoleName();
                } else {
                    roleName = userInfo.getRoleNameEn();
                }
            } else {
                roleName = userInfo.getRoleNameEn();
            }
            if (!TextUtils.isEmpty(roleName)) {
                binding.tvRoleName.setVisibility(View.VISIBLE);
                binding.tvRoleName.setText(roleName);
            } else {
                binding.tvRoleName.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // initView is re-run here to reload state; the click listeners from initData are not set
        // again.
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }
}
