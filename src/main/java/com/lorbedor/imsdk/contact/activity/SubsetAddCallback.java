/*
 * Handles the add-subset response for SubsetManagerActivity. When a subset comes back, it is
 * stored locally under the activity's userUid, the list is fetched again from the server and the
 * header is restyled. A reply with no subset is sent to onFail with the generic failure message.
 */
package com.lorbedor.imsdk.contact.activity;

import com.lorbedor.base.http.HttpData;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.model.SubsetEntity;

import unnamed.ApiCallback;
import unnamed.GenericTypeHolder;

public class SubsetAddCallback extends ApiCallback<HttpData<SubsetEntity>> {
	private final SubsetManagerActivity act;

	public SubsetAddCallback(SubsetManagerActivity act, GenericTypeHolder<HttpData<SubsetEntity>> lr) {
		super(lr);
		this.act = act;
	}

	@Override
	public void onSucceed(HttpData<SubsetEntity> result) {
		if (result.getData() != null) {
			ContactDaoManager.getInstance().insertOrReplace(act.userUid, result.getData());
			act.fetchSubsets();
			act.applyHeaderStyle();
		} else {
			onFail(new IllegalStateException(act.getString(R.string.common_operate_fail)));
		}
	}
}
