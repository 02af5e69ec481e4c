/*
 * Same shape as GroupNoticeCallback; GroupNoticeFetchTask reports its result through it.
 */
package unnamed;

import com.lorbedor.imsdk.db.greendao.GroupEntity;

/** One group notice loaded from the server. */
public interface GroupNoticeInfoCallback {

    void onSuccess(GroupEntity.GroupNoticeDTO notice);

    void onFail(int code, String msg);
}
