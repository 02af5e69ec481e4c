/*
 * Reads the uid of the user held by AppConfig and returns an empty string rather than null when
 * there is no user or no uid, so callers can compare or concatenate without a null check.
 */
package unnamed;

import com.lorbedor.base.http.api.UserInfoApi;

/**
 * The logged-in user as stored by AppConfig.
 */
public final class CurrentUser {

    private CurrentUser() {
    }

    /**
     * The logged-in user's uid, or "" when nobody is logged in.
     */
    public static String getUid() {
        UserInfoApi.UserInfo userInfo = AppConfig.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getUserUid() == null) {
            return "";
        }
        return userInfo.getUserUid();
    }
}
