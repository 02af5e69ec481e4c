/*
 * Layered default methods let the SDK call one entry point while each caller hooks in at whatever
 * level it needs.
 */
package unnamed;

import com.lorbedor.imsdk.db.greendao.GroupEntity;

/**
 * Result of loading one group's info. The SDK reports through onResult (code 0 is success); the
 * defaults route it on to onSuccess / onEntityLoaded, or to onEntityFailed and onFail, so a caller
 * overrides only the methods it needs.
 */
public interface GroupEntityCallback {

    /**
     * For example, onResult(g, 0) runs onSuccess and then onEntityLoaded, while onResult(g, 5)
     * runs onEntityFailed and then onFail(5, null).
     */
    default void onResult(GroupEntity data, int code) {
        if (code == 0) {
            onSuccess(data);
        } else {
            onEntityFailed(data, code);
        }
    }

    default void onSuccess(GroupEntity data) {
        onEntityLoaded(data);
    }

    default void onEntityLoaded(GroupEntity data) {
    }

    default void onEntityFailed(GroupEntity data, int code) {
        // The message is always null on this path, and the entity is not passed on.
        onFail(code, null);
    }

    void onFail(int code, String msg);
}
