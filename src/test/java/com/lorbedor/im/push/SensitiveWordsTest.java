package com.lorbedor.im.push;

import static com.lorbedor.im.AppStart.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.lorbedor.im.AppStart;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.activity.SingleChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandIn;
import unnamed.TextTrimUtil;

/**
 * Sensitive words: the main screen fetches the server's list at the start, and a text sent in a
 * chat goes with each listed word masked; a text with none goes as typed.
 */
@RunWith(RobolectricTestRunner.class)
public class SensitiveWordsTest {

    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = AppStart.backend();
    }

    @After
    public void tearDown() {
        AppStart.stop(standIn);
    }

    @Test
    public void aListedWordIsMaskedAndACleanTextGoesAsTyped() throws Exception {
        String[] alice = standIn.accounts.addSignedInAccount("alice", "secret1");
        String[] bob = standIn.accounts.addSignedInAccount("bob", "secret2");
        // The word is stored as Casino, the check below uses casino and the message uses CASINO,
        // so matching must ignore case.
        standIn.push.addSensitiveWord("Casino");
        AppStart.switchTo(standIn, alice);
        // Six asterisks replace the six letters of casino; the wait ends once the fetched list is
        // in use.
        await("the words fetched", () -> "******".equals(TextTrimUtil.trim("casino")));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChatActivity.class)
                .putExtra("chatId", bob[0]).putExtra("chatName", "Bob").putExtra("chatAvatar", "");
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, intent).setup().get();
        // The masked word keeps its length and position, and the words around it are left as
        // typed.
        assertEquals("come to the ****** now", send(chat, bob[0], "come to the CASINO now"));
        assertEquals("see you at noon", send(chat, bob[0], "see you at noon"));
    }

    /** Sends text from the chat; the text the server relayed to the peer. */
    private String send(SingleChatActivity chat, String peer, String text) throws InterruptedException {
        // The pending count before sending is used as the new message's index in relayedMessages,
        // so the two must grow in step.
        int before = standIn.im.pendingFor(peer);
        ((EditText) chat.findViewById(R.id.chat_bar_input_et)).setText(text);
        chat.findViewById(R.id.chat_bar_send_tv).performClick();
        // The wait ends when exactly one more message is pending for the peer, that is, once this
        // send has been relayed.
        await("relayed", () -> standIn.im.pendingFor(peer) == before + 1);
        return standIn.im.relayedMessages().get(before).getTextMessage().getContent();
    }
}
