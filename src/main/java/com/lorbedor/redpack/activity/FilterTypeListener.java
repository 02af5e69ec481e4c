/*
 * Turns a choice in the record-type popup into a filter on the owning PayRecordActivity: index 0
 * clears filterType, 1 sets "1" and 2 sets "2", and each updates the type label. Every index, even
 * an unknown one that changes nothing, then resets to page 1 and reloads.
 */
package com.lorbedor.redpack.activity;

import com.lorbedor.im.readpack.R;

import unnamed.RecordTypePopup;

public class FilterTypeListener implements RecordTypePopup.OnTypeSelectListener {
  private final PayRecordActivity owner;

  public FilterTypeListener(PayRecordActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onTypeSelected(int index) {
    switch (index) {
      case 0:
        owner.mBinding.tvType.setText(owner.getString(R.string.mine_wallet_record_all));
        owner.filterType = "";
        break;
      case 1:
        owner.mBinding.tvType.setText(owner.getString(R.string.mine_wallet_record_income));
        owner.filterType = "1";
        break;
      case 2:
        owner.mBinding.tvType.setText(owner.getString(R.string.mine_wallet_record_pay));
        owner.filterType = "2";
        break;
      default:
        break;
    }
    owner.pageNumber = 1;
    owner.loadRecords();
  }
}
