/*
 * Binds each activity level of a group's configuration to a row that shows the level name and the
 * minimum score for that level.
 */
package com.lorbedor.im.chat.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.base.http.api.GroupActiveConfigurationApi;
import com.lorbedor.im.chat.R;

import java.util.List;

public class GroupActiveConfigAdapter extends BaseQuickAdapter<GroupActiveConfigurationApi.Result.LevelsDTO, BaseViewHolder> {

    public GroupActiveConfigAdapter(@Nullable List<GroupActiveConfigurationApi.Result.LevelsDTO> data) {
        super(R.layout.item_group_active_config, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GroupActiveConfigurationApi.Result.LevelsDTO item) {
        helper.setText(R.id.tv_level_name, item.getLevel());
        // Appending an empty string turns the score into text, so a numeric score is not taken as
        // a string resource id by setText's int overload.
        helper.setText(R.id.tv_level_integral, item.getMinScore() + "");
    }
}
