/*
 * Shows a group's activity level and the rules for earning activity points. start passes the score
 * as the long extra "activityScore", and initView reads it back with a default of 0. initView
 * takes the configuration from the AppConfig singleton and uses findLevelIndex to pick the level
 * that matches the score. It fills tips from the configured actions and the daily limit, then
 * lists every level in a RecyclerView with dividers.
 */
package com.lorbedor.im.chat.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.api.GroupActiveConfigurationApi;
import com.lorbedor.base.view.custom.xdivider.builder.XLinearBuilder;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.adapter.GroupActiveConfigAdapter;
import com.lorbedor.im.chat.databinding.ActivityGroupActiveConfigBinding;

import java.util.List;

import unnamed.AppConfig;

public class GroupActiveConfigActivity extends BaseActivity<ActivityGroupActiveConfigBinding> {
    @Override
    public void onEvent() {
    }

    public static void start(Context context, long activityScore) {
        Intent intent = new Intent(context, GroupActiveConfigActivity.class);
        intent.putExtra("activityScore", activityScore);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        long activityScore = getIntent().getLongExtra("activityScore", 0L);
        GroupActiveConfigurationApi.Result groupActiveConfig = AppConfig.getInstance().getGroupActiveConfig();
        setTitle(getString(R.string.chat_my_group_active_level));
        // With no configuration, only the title is set and every other view keeps its layout
        // default.
        if (groupActiveConfig == null) {
            return;
        }
        List<GroupActiveConfigurationApi.Result.LevelsDTO> levels = groupActiveConfig.getLevels();
        int levelIndex = findLevelIndex(levels, activityScore);
        // A result of -1, meaning no level's minimum was reached or there are no levels, leaves
        // the level name and score views untouched.
        if (levelIndex >= 0) {
            String alias = levels.get(levelIndex).getAlias();
            mBinding.tvLevelName.setText(alias);
            mBinding.tvLevelNumber.setText(StringUtils.getString(R.string.chat_my_group_active_level_score, Long.valueOf(activityScore)));
        }
        // Only the action types "sendMessage" and "firstReadMessageOfDay" change the UI, and any
        // other type is skipped. If the same type appears twice, the later entry overwrites the
        // earlier text.
        for (GroupActiveConfigurationApi.Result.ActionsDTO actionsDTO : groupActiveConfig.getActions()) {
            String actionType = actionsDTO.getActionType();
            switch (actionType) {
                case "sendMessage":
                    // The score is joined with "" so that it reaches the format string as a
                    // String.
                    mBinding.tvGroupSpeakTips.setText(StringUtils.getString(R.string.chat_group_speak_remarks, actionsDTO.getScore() + ""));
                    break;
                case "firstReadMessageOfDay":
                    mBinding.tvGroupOnlineTips.setText(StringUtils.getString(R.string.chat_group_online_remarks, actionsDTO.getScore() + ""));
                    break;
            }
        }
        mBinding.tvUpperLimit.setText(StringUtils.getString(R.string.chat_daily_limit_score, groupActiveConfig.getDailyLimit() + ""));
        mBinding.rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shows the full levels list, not just the matched level.
        GroupActiveConfigAdapter groupActiveConfigAdapter = new GroupActiveConfigAdapter(levels);
        mBinding.rv.setAdapter(groupActiveConfigAdapter);
        mBinding.rv.addItemDecoration(new XLinearBuilder(this).setDrawable(ResourceUtils.getDrawable(R.drawable.shape_in_group_activie_line)).setLeftPadding(16.0f).setRightPadding(16.0f).build());
    }

    // Index of the first level whose minimum score the given score reaches, or -1.
    public int findLevelIndex(List<GroupActiveConfigurationApi.Result.LevelsDTO> levels, long score) {
        if (levels == null) {
            return -1;
        }
        // Returns the first match in list order, so the order of the list decides the answer. With
        // minimums [500, 100, 0] and a score of 250, index 0 fails (500 > 250) and index 1 passes,
        // giving 1. With [0, 100, 500] and the same score, index 0 already passes, giving 0.
        for (int i = 0; i < levels.size(); i++) {
            GroupActiveConfigurationApi.Result.LevelsDTO levelsDTO = levels.get(i);
            if (levelsDTO.getMinScore() <= score) {
                return i;
            }
        }
        return -1;
    }
}
