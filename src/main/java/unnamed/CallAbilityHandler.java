/*
 * Declares the call operations other screens may request. CallAbilityManager.getCallAbilityHandler
 * returns the bound listener only when it implements this interface. Binding such a listener also
 * gives ChatLauncher its startSingleCall.
 */
package unnamed;

import com.lorbedor.imsdk.netty.model.call.CallMemberDTO;

import java.util.ArrayList;

/**
 * What the call layer offers to screens outside it (chat, contacts, group pages): start, join or
 * close a call, and ask whether one is going on. The app hands its call layer to the SDK as this.
 */
public interface CallAbilityHandler {

    boolean isOnCall();

    void startSingleCall(String chatId, String name, String head, boolean isVideo);

    void startGroupCall(String chatId, ArrayList<CallMemberDTO> groupMembers, boolean isVideo);

    void joinGroupCall(boolean isVideo, String chatId, String hash);

    void addGroupCallMembers(String callId, ArrayList<CallMemberDTO> groupMembers);

    void closeCall();

    void restartCallPageToFront();

    void updateAppStatus(boolean isFront);
}
