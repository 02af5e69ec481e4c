/*
 * Handles a pick from the channel picker. It stores the channel id and name on the activity, then
 * clears the language label and the stored language selection. Finally it either retargets an
 * existing language picker or reloads default languages for the new channel.
 */
package com.lorbedor.im.chat.activity;

import com.lorbedor.im.chat.adapter.TranslateModifyRvNoticeAdapter;
import com.lorbedor.im.chat.pop.NoticeTranslatePopup;

import java.util.List;

class ChannelSelectListener implements NoticeTranslatePopup.SelectListener {
    private final GroupNoticeActivity activity;

    ChannelSelectListener(GroupNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(TranslateModifyRvNoticeAdapter.Item listBean) {
        activity.channelId = listBean.getId();
        activity.mBinding.tvChannel.setText(listBean.getName() + "");
        activity.mBinding.tvLanguage.setText("");
        activity.selectedLanguages.clear();
        if (activity.languagePopup != null) {
            activity.languagePopup.setChannelId(activity.channelId);
        } else {
            // With no language picker built yet, loadLanguages(false) preselects only the English
            // entry of the new channel and refreshes the label.
            activity.loadLanguages(false);
        }
    }

    @Override
    public void onListSelected(List<TranslateModifyRvNoticeAdapter.Item> languages) {
    }
}
