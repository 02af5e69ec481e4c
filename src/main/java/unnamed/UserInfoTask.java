/*
 * run works on whatever thread executes it. It reads the group's cached members from
 * ChatMessageManager, and when that cache is empty and cacheOnly is false it syncs once through
 * GroupMemberSyncTask. It then filters the members with matches and posts the list to SdkManager's
 * main handler. Any exception is logged and the members found so far are still delivered. The
 * listener therefore gets exactly one call per run, even on failure or an empty groupId.
 */
package unnamed;

import android.text.TextUtils;

import com.lorbedor.imsdk.netty.model.GroupMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds the members of a group whose shown name, nickname, group nickname or remark holds keyword,
 * or whose uid is one of keyword's comma-separated entries (SdkManager.fetchUserInfo passes a uid
 * list), all members for an empty keyword, and hands them to the listener on the main thread.
 * ignoreCase matches regardless of letter case; excludeSelf leaves the current user out; without
 * cacheOnly an empty member cache is filled by a member sync first.
 */
public class UserInfoTask implements Runnable {
    public String groupId;
    public String keyword;
    public boolean ignoreCase;
    public boolean excludeSelf;
    public boolean cacheOnly;
    public GroupMembersListener listener;

    public UserInfoTask(String groupId, String keyword, boolean ignoreCase, boolean excludeSelf, boolean cacheOnly,
                        GroupMembersListener listener) {
        this.groupId = groupId;
        this.keyword = keyword;
        this.ignoreCase = ignoreCase;
        this.excludeSelf = excludeSelf;
        this.cacheOnly = cacheOnly;
        this.listener = listener;
    }

    @Override
    public void run() {
        List<GroupMember> found = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(groupId)) {
                List<GroupMember> members = ChatMessageManager.getInstance().getCachedMembers(groupId);
                if (members.isEmpty() && !cacheOnly) {
                    // The sync runs on the calling thread and the cache is read again afterwards;
                    // a group that is still empty gives an empty result.
                    new GroupMemberSyncTask(groupId, false, null).syncMembers();
                    members = ChatMessageManager.getInstance().getCachedMembers(groupId);
                }
                String self = SdkManager.getInstance().getConfig().getUserUid();
                for (GroupMember member : members) {
                    // TextUtils.equals treats two nulls as equal, so a member without a uid is
                    // also left out when the current uid is null.
                    if (excludeSelf && TextUtils.equals(self, member.getUserUid())) {
                        continue;
                    }
                    if (matches(member)) {
                        found.add(member);
                    }
                }
            }
        } catch (Exception e) {
            ImLogger.error("member search in " + groupId + " failed: " + e);
        }
        SdkManager.getInstance().getMainHandler().post(() -> {
            if (listener != null) {
                listener.onResult(found);
            }
        });
    }

    private boolean matches(GroupMember member) {
        if (TextUtils.isEmpty(keyword)) {
            return true;
        }
        // The keyword is always tried as a uid list first: "u1, u2" matches members u1 and u2
        // after trimming, and a keyword without commas is compared to the uid whole.
        for (String uid : keyword.split(",")) {
            if (TextUtils.equals(uid.trim(), member.getUserUid())) {
                return true;
            }
        }
        String[] names = {member.getRealShowName(), member.getUserNickname(), member.getNicknameInGroup(),
                member.getRemarks()};
        // ignoreCase applies only to names; the uid comparison above is always exact.
        String wanted = ignoreCase ? keyword.toLowerCase(Locale.ROOT) : keyword;
        for (String name : names) {
            if (name == null) {
                continue;
            }
            String value = ignoreCase ? name.toLowerCase(Locale.ROOT) : name;
            // This is a substring match, so keyword "an" finds "Panda" in every case but "ANT"
            // only with ignoreCase.
            if (value.contains(wanted)) {
                return true;
            }
        }
        return false;
    }
}
