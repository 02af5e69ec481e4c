/*
 * Single-method callback that hands over a list of strings with a split flag.
 */
package unnamed;

import java.util.List;

// 合并转发回调
public interface MergeForwardCallback {

    void onMessageList(List<String> mergeForwardMsgMap, boolean split);

}
