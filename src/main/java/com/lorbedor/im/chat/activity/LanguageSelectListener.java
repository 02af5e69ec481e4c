/*
 * Receives the language picker's result list and passes it to buildLanguageNames, which stores it
 * as the activity's selection and shows the joined names. Single item picks are ignored.
 */
package com.lorbedor.im.chat.activity;

import com.lorbedor.im.chat.adapter.TranslateModifyRvNoticeAdapter;
import com.lorbedor.im.chat.pop.NoticeTranslatePopup;

import java.util.List;

class LanguageSelectListener implements NoticeTranslatePopup.SelectListener {
    private final GroupNoticeActivity activity;

    LanguageSelectListener(GroupNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(TranslateModifyRvNoticeAdapter.Item listBean) {
    }

    @Override
    public void onListSelected(List<TranslateModifyRvNoticeAdapter.Item> languages) {
        activity.buildLanguageNames(languages);
    }
}
