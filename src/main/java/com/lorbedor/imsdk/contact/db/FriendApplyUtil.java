/*
 * Stores the current user's friend-application records in a greenDAO table reached through
 * ContactDaoManager's per-user session, looked up by a hash key string. The isRead column takes
 * three values in this code: 0 unread, 1 read, and -1, the rows getDeletedFriendApply returns and
 * read() never changes. Writes use insert-or-replace, so saving an entity that already exists
 * updates it. The query and insert helpers catch exceptions and fall back to an empty map, a zero
 * count or no write, while read() lets query failures propagate.
 */
package com.lorbedor.imsdk.contact.db;

import com.lorbedor.imsdk.contact.db.greendao.FriendApplyEntityDao;
import com.lorbedor.imsdk.contact.model.FriendApplyEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.SdkManager;
import unnamed.TimeUtil;

public class FriendApplyUtil {


	private static FriendApplyUtil friendApplyUtil;
	private FriendApplyUtil(){}
	public static FriendApplyUtil getInstance(){
		synchronized (FriendApplyUtil.class){
			if (friendApplyUtil== null){
				friendApplyUtil= new FriendApplyUtil();
			}
			return friendApplyUtil;
		}
	}

	private static String getUserId(){
		return SdkManager.getInstance().getCurrentUser().getUserId();
	}
	/**
	 * 获取用户 FriendApplyEntity 操作类
	 *
	 */
	public static FriendApplyEntityDao getFriendApplyEntityDao() {
		return ContactDaoManager.getInstance().getDaoSession(getUserId()).getFriendApplyEntityDao();
	}

	public Map<String, FriendApplyEntity> getDeletedFriendApply(){
		// Keyed by hash key; if two rows shared a key, the later one in the list replaces the
		// earlier.
		Map<String, FriendApplyEntity> map = new HashMap<>();
		try {
			List<FriendApplyEntity> list = getFriendApplyEntityDao().queryBuilder()
					.where(FriendApplyEntityDao.Properties.IsRead.eq(-1))
					.list();
			if (list!= null && !list.isEmpty()){
				for (FriendApplyEntity entity : list){
					map.put(entity.getHashKey(), entity);
				}
			}
		}catch (Exception e){
			e.getMessage();
		}
		return map;
	}


	public int getUnReadFriendApply() {
		int count = 0;
		try {
			// Both conditions must hold: a row with beStatus 0 and isRead 0 counts, one with
			// beStatus 1 and isRead 0 does not.
			List<FriendApplyEntity> list = getFriendApplyEntityDao().queryBuilder()
					.where(FriendApplyEntityDao.Properties.BeStatus.eq(0), FriendApplyEntityDao.Properties.IsRead.eq(0)).list();
			count = list.size();
		} catch (Exception e) {
			e.getMessage();
		}
		return count;
	}

	public void insert(FriendApplyEntity entity) {
		try {
			getFriendApplyEntityDao().insertOrReplaceInTx(entity);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	public void insertAll(List<FriendApplyEntity> friendApplyList) {
		try {
			// The true flag writes the assigned primary key back onto each entity.
			getFriendApplyEntityDao().insertOrReplaceInTx(friendApplyList, true);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * For an existing row with isRead 0 the value becomes 1 and the row is saved again; a row with
	 * -1 keeps -1 but is still rewritten.
	 */
	public void read(int beStatus, String useUidBefFriend) {
		List<FriendApplyEntity> list = getFriendApplyEntityDao().queryBuilder()
				.where(FriendApplyEntityDao.Properties.HashKey.eq(useUidBefFriend)).list();
		FriendApplyEntity addObj;
		if (list.size() > 0) {
			if (list.get(0).getIsRead() != -1){
				list.get(0).setIsRead(1);
			}
			addObj = list.get(0);
		} else {
			// No row for this key yet, so a new entity is built from the key, beStatus, the
			// current time as a string and the value 1.
			addObj = new FriendApplyEntity(useUidBefFriend, beStatus, TimeUtil.getCurrentTime() + "", 1);
		}
		insert(addObj);
	}
}
