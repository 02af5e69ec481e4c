/*
 * Checks the friends-list order. The contact helper builds each ContactEntity and calls
 * generatePy, which fills the index letter, full pinyin and initials that the assertions read, and
 * ContactNameComparator then sorts a scrambled list. When a remark is set it decides the letter,
 * as the nickname Zed filed under A shows.
 */
package com.lorbedor.imsdk.contact;

import static org.junit.Assert.assertEquals;

import com.lorbedor.imsdk.contact.model.ContactEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ContactNameComparator;

/**
 * The friends list order: index letter from the pinyin of the shown name (remark first), A to Z,
 * names without a letter under "#" at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSortTest {

    private static ContactEntity contact(String uid, String nickname, String remark) {
        ContactEntity entity = new ContactEntity();
        entity.setFriendUserUID(uid);
        entity.setNickname(nickname);
        entity.setRemarks(remark);
        // Called last, after nickname and remark are set, because the sort fields are read back
        // right after it.
        entity.generatePy();
        return entity;
    }

    @Test
    public void sortsByPinyinOfShownNameWithHashLast() {
        ContactEntity zhang = contact("1", "张三", null);
        ContactEntity li = contact("2", "李四", null);
        ContactEntity bob = contact("3", "bob", null);
        ContactEntity digits = contact("4", "123", null);
        ContactEntity remarked = contact("5", "Zed", "阿明");

        assertEquals("Z", zhang.getWord());
        assertEquals("zhangsan", zhang.getPinyin());
        assertEquals("zs", zhang.getJianpin());
        assertEquals("A", remarked.getWord());
        assertEquals("#", digits.getWord());

        // The input order is scrambled on purpose. The expected order is the remark under A, then
        // bob under B, 李四 under L, 张三 under Z, and the digits-only name under "#" at the end.
        List<ContactEntity> list = new ArrayList<>(Arrays.asList(digits, zhang, li, bob, remarked));
        list.sort(new ContactNameComparator());
        assertEquals(Arrays.asList(remarked, bob, li, zhang, digits), list);
    }
}
