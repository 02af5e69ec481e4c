/*
 * Binds team entries to rows that show the name with its invite count, the invite code and a
 * marker for the default team. The marker's background is picked from the direction flag given at
 * construction.
 */
package com.lorbedor.im.team.adapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.base.http.model.TeamInfoModel;

import ystx.pauqfbnyn.pqzvfdfoxt.R;

public class AcTeamHomeRvAdapter extends BaseQuickAdapter<TeamInfoModel, BaseViewHolder> {

    public boolean rightToLeft;

    public AcTeamHomeRvAdapter(boolean rightToLeft) {
        super(R.layout.item_ac_team_home_rv);
        this.rightToLeft = rightToLeft;
        // Registers the copy button so that its taps reach the adapter's item-child click
        // listener.
        addChildClickViewIds(R.id.bt_copy);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, TeamInfoModel teamInfoModel) {
        // For example, a team "Alpha" with 3 invites shows as "Alpha(3)".
        helper.setText(R.id.tv_name, teamInfoModel.getTeamName() + "(" + teamInfoModel.getTotalInviteNum() + ")");
        // The top marker stays visible only when isDefaultTeam equals 1; any other value hides it.
        helper.setGone(R.id.tv_top, !(teamInfoModel.getIsDefaultTeam() == 1));
        helper.setText(R.id.tv_code, StringUtils.getString(R.string.team_invite_code, teamInfoModel.getInviteCode()));
        if (rightToLeft) {
            helper.setBackgroundResource(R.id.tv_top, R.drawable.bg_item_ac_team_home_rv_top_rtl);
        } else {
            helper.setBackgroundResource(R.id.tv_top, R.drawable.bg_item_ac_team_home_rv_top);
        }
    }
}
