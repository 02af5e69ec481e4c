/*
 * Fills the four string arguments of CustomRightBluePopup from resources, with an empty string in
 * the third place. The caller supplies the confirm behaviour.
 */
package com.lorbedor.im.mine.pop;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lorbedor.base.view.custom.CustomRightBluePopup;
import com.lorbedor.im.mine.R;

/**
 * Asks before a favourite is deleted; the confirm listener does the deleting.
 */
public class CollectDeleteConfirmPopup extends CustomRightBluePopup {

    public CollectDeleteConfirmPopup(@NonNull Context context) {
        super(context, context.getString(R.string.cancel), context.getString(R.string.mine_delete),
                "", context.getString(R.string.mine_collect_delete_tip));
    }
}
