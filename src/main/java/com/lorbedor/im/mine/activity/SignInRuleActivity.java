/*
 * Shows the sign-in rules fetched from the server for the current user. initView reads the mode
 * passed by the caller, prepares a list with top and bottom divider lines, and calls loadConfig.
 * The response's mode then replaces the passed one. Mode 1 hides the list and shows a text built
 * from the minimum and maximum values; any other mode shows a per-day text and a list made of a
 * header row followed by the rows from parseRules. parseRules turns a JSON map of reward entries
 * into rows sorted by numeric key.
 */
package com.lorbedor.im.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.view.custom.xdivider.builder.XLinearBuilder;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.adapter.SignInRuleAdapter;
import com.lorbedor.im.mine.api.SignInConfigApi;
import com.lorbedor.im.mine.bean.SignInRuleBean;
import com.lorbedor.im.mine.databinding.ActivitySignInRuleBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.GenericTypeHolder;
import unnamed.GsonUtils2;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;

/**
 * @description  签到规则
 */
public class SignInRuleActivity extends BaseActivity<ActivitySignInRuleBinding> {

    public SignInRuleAdapter ruleAdapter;
    /**
     * Starts from the "type" extra, defaulting to 2 when it is absent, and is replaced by the
     * server value on success.
     */
    public int signMode;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, SignInRuleActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.mine_ac_sign_in_bt_rule));
        signMode = getIntent().getIntExtra("type", 2);

        ruleAdapter = new SignInRuleAdapter();
        mBinding.rvData.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvData.setAdapter(ruleAdapter);
        mBinding.rvData.addItemDecoration(new XLinearBuilder(this)
                .setShowLastLine(true)
                .setShowFirstTopLine(true)
                .setDrawable(ResourceUtils.getDrawable(R.drawable.sign_in_rule_line))
                .build());

        loadConfig();
    }

    @Override
    public void onEvent() {

    }

    public final void loadConfig() {
        HttpRequestHelper.request(this,
                new SignInConfigApi()
                        .setUserUid(AppConfig.getInstance().getUserInfo().getUserUID()),
                new HttpCallback<HttpData<SignInConfigApi.Response>>(new GenericTypeHolder<>()) {
                    // On failure the list stays empty and the text is not set.
                    @Override
                    public void onFail(Exception e) {
                    }

                    @Override
                    public void onSucceed(HttpData<SignInConfigApi.Response> data) {
                        SignInConfigApi.Response config = data.getData();
                        if (config != null) {
                            signMode = config.getSignMode();
                            if (signMode == 1) {
                                mBinding.rvData.setVisibility(View.GONE);
                                // The format string receives the minimum and maximum values in
                                // that order.
                                mBinding.tv.setText(String.format(StringUtils.getString(R.string.mine_ac_sign_in_rule_tv_random), config.getSignMinMoney(), config.getSignMaxMoney()));
                            } else {
                                mBinding.tv.setText(String.format(StringUtils.getString(R.string.mine_ac_sign_in_rule_tv_fixed), config.getSignDayMoney()));
                                mBinding.rvData.setVisibility(View.VISIBLE);
                                List<SignInRuleBean> list = new ArrayList<>();
                                // The fixed header row always comes first, ahead of the sorted
                                // reward rows.
                                list.add(new SignInRuleBean(StringUtils.getString(R.string.mine_sign_in_rule_tip_key), StringUtils.getString(R.string.mine_sign_in_rule_tip_value)));
                                list.addAll(parseRules(config.getSignContinueReward()));
                                ruleAdapter.setList(list);
                            }
                        }
                    }
                });
    }

    /**
     * Parses a JSON object of string keys to whole-number values into key/value rows. Gson yields
     * null for null or empty input, which returns an empty list.
     */
    public static List<SignInRuleBean> parseRules(String json) {
        Map<String, Long> map = GsonUtils2.getGson().fromJson(json, new TypeToken<Map<String, Long>>() {
        }.getType());
        List<SignInRuleBean> results = new ArrayList<>();
        if (map == null) {
            return results;
        }
        for (Map.Entry<String, Long> item : map.entrySet()) {
            SignInRuleBean bean = new SignInRuleBean();
            bean.setKey(item.getKey());
            // The value is stored as a decimal string, so 20 becomes "20".
            bean.setValue(item.getValue() + "");
            results.add(bean);
        }
        // Sorts by the key parsed as a long, so "10" comes after "3", where string order would put
        // it first. A key that is not a whole number makes parseLong throw NumberFormatException.
        Collections.sort(results, (o1, o2) -> Long.parseLong(o1.getKey()) < Long.parseLong(o2.getKey()) ? -1 : 1);
        return results;
    }
}
