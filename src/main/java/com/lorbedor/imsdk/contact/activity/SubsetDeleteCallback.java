/*
 * Handles the delete-subset response for SubsetManagerActivity, keeping the deleted entity so its
 * uuid is at hand when the reply arrives. Only a data value of exactly true counts as success.
 * Then the local subset is deleted, updateAfterDeleteSubset runs for the same uuid, and the list
 * is fetched again. A null or false value goes to onFail.
 */
package com.lorbedor.imsdk.contact.activity;

import com.lorbedor.base.http.HttpData;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.model.SubsetEntity;

import unnamed.ApiCallback;
import unnamed.GenericTypeHolder;

public class SubsetDeleteCallback extends ApiCallback<HttpData<Boolean>> {
	private final SubsetManagerActivity act;
	private final SubsetEntity item;

	public SubsetDeleteCallback(SubsetManagerActivity act, GenericTypeHolder<HttpData<Boolean>> lr,
			SubsetEntity item) {
		super(lr);
		this.act = act;
		this.item = item;
	}

	@Override
	public void onSucceed(HttpData<Boolean> result) {
		if (result.getData() != null && result.getData()) {
			ContactDaoManager.getInstance().deleteSubset(act.userUid, item.getUgUuid());
			ContactDaoManager.getInstance().updateAfterDeleteSubset(act.userUid, item.getUgUuid());
			act.fetchSubsets();
			act.applyHeaderStyle();
		} else {
			onFail(new IllegalStateException(act.getString(R.string.common_operate_fail)));
		}
	}
}
