/*
 * Binds team-member records to rows that show the name, the join time and how long ago the member
 * was last online. The remove button is registered as a child-click view, so its taps go to the
 * listener the hosting screen sets.
 */
package com.lorbedor.im.team.adapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.base.http.api.TeamMemberListApi;

import ystx.pauqfbnyn.pqzvfdfoxt.R;

public class AcTeamMemberRvAdapter extends BaseQuickAdapter<TeamMemberListApi.TeamMemberListResult.RecordsBean, BaseViewHolder> {

    public AcTeamMemberRvAdapter() {
        super(R.layout.item_ac_team_member_rv);

        addChildClickViewIds(R.id.bt_remove);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, TeamMemberListApi.TeamMemberListResult.RecordsBean recordsBean) {
        helper.setText(R.id.tv_name, recordsBean.getNickname());
        helper.setText(R.id.tv_join_time, getContext().getString(R.string.team_join_time, recordsBean.getJoinTime()));

        String onlineTimeText = formatOfflineTime(recordsBean.getLatestOfflineTime());
        helper.setText(R.id.tv_online, getContext().getString(R.string.team_online_time, onlineTimeText));
    }

    /**
     * Maps the offline timestamp to a label: null or negative gives "-", 0 means online now, and
     * any other value is measured against the current time. Elapsed time is floored into minutes
     * up to one hour, hours up to one day, and days up to 30 days; anything longer gets the
     * one-month label.
     */
    public final String formatOfflineTime(Long offlineTimeStamp) {
        // 格式化在线时间
        if (offlineTimeStamp == null || offlineTimeStamp < 0L) {
            return "-";
        } else if (offlineTimeStamp == 0L) {
            return StringUtils.getString(R.string.online_time_online);
        } else {
            long diffTime = System.currentTimeMillis() - offlineTimeStamp;

            // Anything under a minute, including a timestamp later than the current time, is shown
            // as 1 minute.
            if (diffTime < 1000L * 60L) {
                return StringUtils.getString(R.string.online_time_minute_ago, "1");
            } else if (diffTime <= 1000L * 60L * 60L) {
                return StringUtils.getString(R.string.online_time_minute_ago, String.valueOf(diffTime / (1000L * 60L)));
            } else if (diffTime <= 1000L * 60L * 60L * 24) {
                // For example, 90 minutes is 5,400,000 ms, which is past the one-hour limit, and
                // integer division by 3,600,000 gives "1" hour.
                return StringUtils.getString(R.string.online_time_hour_ago, String.valueOf(diffTime / (1000L * 60L * 60L)));
            } else if (diffTime <= 1000L * 60L * 60L * 24 * 30L) {
                return StringUtils.getString(R.string.online_time_day_ago, String.valueOf(diffTime / (1000L * 60L * 60L * 24)));
            } else {
                return StringUtils.getString(R.string.online_time_one_month_ago);
            }
        }
    }
}
