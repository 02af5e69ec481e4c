/*
 * Checks which long-press actions MessageMenuBuilder offers, by chaining every add step on the
 * shared builder and reading back the action codes of the menu that build() leaves. reset starts
 * each chain, so no test sees the previous test's menu. Only the message type and the canOperate
 * and canWithdraw flags change between tests; the expected lists are the action codes in menu
 * order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The long-press menu of a chat message offers only what applies to the message: a failed or
 * sending message can only be copied, deleted or selected; a voice message offers the earpiece.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageMenuBuilderTest {

    /**
     * Reads the menu from the singleton, so it reflects only the most recent build() call.
     */
    private static List<Integer> actions() {
        List<Integer> actions = new ArrayList<>();
        for (MessageMenuBuilder.MenuItem item : MessageMenuBuilder.getInstance().getMenus()) {
            actions.add(item.action);
        }
        return actions;
    }

    /**
     * The URL, translate and sticker options are always passed false, so their items do not appear
     * in any expected list.
     */
    private static void buildAll(int msgType, boolean canOperate, boolean canWithdraw) {
        MessageMenuBuilder.getInstance().reset(msgType, canOperate)
                .addCopy()
                .addForward()
                .addDelete()
                .addWithdraw(canWithdraw)
                .addQuote()
                .addCollect()
                .addMultiSelect()
                .addUrl(false)
                .addEar()
                .addResetTranslate(false)
                .addTranslate(false, false)
                .addStickersCollect()
                .addStickersSimilar(false)
                .build();
    }

    @Test
    public void sentTextOffersTheFullTextMenu() {
        buildAll(0, true, true);
        assertEquals(Arrays.asList(289, 290, 291, 292, 293, 294, 295, 297), actions());
    }

    @Test
    public void failedTextOffersOnlyCopyDeleteAndSelect() {
        // With canOperate false, the eight actions of a sent text shrink to three.
        buildAll(0, false, true);
        assertEquals(Arrays.asList(289, 291, 295), actions());
    }

    @Test
    public void voiceOffersEarpieceButNoCopy() {
        // Type 4 with canWithdraw false, unlike text, gains 308 and loses 289, 292, 294 and 297;
        // both arguments change here, so the test does not separate their effects.
        buildAll(4, true, false);
        List<Integer> actions = actions();
        assertEquals(Arrays.asList(290, 291, 293, 295, 308), actions);
        assertFalse(actions.contains(289));
    }
}
