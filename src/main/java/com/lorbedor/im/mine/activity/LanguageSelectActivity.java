/*
 * Lists the app's languages as a single-choice list in which a row's position is the language type
 * ConfigManager stores, and checks the current type. Picking another type stores it, applies it to
 * the application context and restarts in a fresh task, on the main screen or, when "isLogin" is
 * false, on the server URL setting screen.
 */
package com.lorbedor.im.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;

import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.databinding.ActivityLanguageSelectBinding;

import unnamed.ActivityRouter;
import unnamed.ConfigManager;

/**
 * Chooses the app's language (ConfigManager's language types: 0 follows the system, then
 * simplified Chinese, traditional Chinese, English ... Swedish). A new choice is stored and put
 * into effect, and the app starts over on its main screen, or, when opened from the server
 * setting before login ("isLogin" false), on that screen.
 */
public class LanguageSelectActivity extends BaseActivity<ActivityLanguageSelectBinding> {

    /**
     * A position in this array is the language type, so the order must match ConfigManager's
     * numbering; a new language needs its name at its type's index.
     */
    private static final int[] LANGUAGE_NAMES = {
            R.string.mine_language_follow_system, R.string.mine_language_simplified_chinese,
            R.string.mine_language_traditional_chinese, R.string.mine_language_english,
            R.string.mine_language_russian, R.string.mine_language_arabia, R.string.mine_language_french,
            R.string.mine_language_gilgis, R.string.mine_language_uzbek, R.string.mine_language_persian,
            R.string.mine_language_hindi, R.string.mine_language_spanish, R.string.mine_language_turkish,
            R.string.mine_language_bengali, R.string.mine_language_indonesia, R.string.mine_language_portuguese,
            R.string.mine_language_vietnam, R.string.mine_language_korea, R.string.mine_language_czech,
            R.string.mine_language_german, R.string.mine_language_croatian, R.string.mine_language_swedish};

    private boolean isLogin;

    /**
     * start always passes isLogin true; a caller before login has to build its own intent with
     * false.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LanguageSelectActivity.class);
        intent.putExtra("isLogin", true);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle(R.string.mine_language_title);
        // Defaults to true, so only an explicit false leads to the URL setting screen.
        isLogin = getIntent().getBooleanExtra("isLogin", true);
        String[] names = new String[LANGUAGE_NAMES.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = getString(LANGUAGE_NAMES[i]);
        }
        mBinding.lvLanguage.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // The stored type is used directly as the row to check, relying on the same
        // position-to-type match.
        mBinding.lvLanguage.setItemChecked(ConfigManager.getInstance().getLanguageType(), true);
    }

    @Override
    public void onEvent() {
        mBinding.lvLanguage.setOnItemClickListener((parent, view, position, id) -> choose(position));
    }

    private void choose(int languageType) {
        // Picking the language already in use only closes the screen, without a restart.
        if (languageType == ConfigManager.getInstance().getLanguageType()) {
            finish();
            return;
        }
        ConfigManager.getInstance().setLanguageType(languageType);
        ConfigManager.getInstance().applyLanguage(getApplicationContext());
        Intent next = ActivityRouter.createIntent(isLogin ? "com.lorbedor.im.activity.MainActivity"
                : "com.lorbedor.login.activity.UrlSettingActivity");
        // NEW_TASK together with CLEAR_TASK drops every open screen, so each one is created again
        // under the new language.
        next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(next);
        finish();
    }
}
