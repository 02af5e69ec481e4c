/*
 * Callable meant to be run by an executor or called directly; call makes one blocking post of
 * GroupGetMemberInfoApi.
 */
package unnamed;

import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.SDKHttpEngine;
import com.lorbedor.imsdk.http.api.GroupGetMemberInfoApi;
import com.lorbedor.imsdk.netty.model.GroupMember;

import java.util.concurrent.Callable;

/**
 * Fetches one member of a group from the server on the calling thread. Answers null when the
 * server has no such member or the request fails with a result code.
 */
public class GroupMemberFetchTask implements Callable<GroupMember> {

    public final String groupId;
    public final String userUid;

    public GroupMemberFetchTask(String groupId, String userUid) {
        this.groupId = groupId;
        this.userUid = userUid;
    }

    @Override
    public GroupMember call() throws Exception {
        // Only the group id and the member's uid are sent.
        GroupGetMemberInfoApi api = new GroupGetMemberInfoApi()
                .setGroupId(groupId)
                .setUserUid(userUid);
        // Exceptions from the post are not caught here; they leave call and reach whoever runs it.
        HttpData<GroupMember> response = SDKHttpEngine.post(api, new ResponseClass<HttpData<GroupMember>>() {
        });
        // A null reply or one that did not succeed gives null, and a succeeded reply without data
        // gives null as well.
        if (response != null && response.isSucceed()) {
            return response.getData();
        }
        return null;
    }
}
