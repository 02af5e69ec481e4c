/*
 * Wraps one selectable row of the contact list, which is either a group, a contact or a
 * conversation, and converts lists of these rows to and from compact forms.
 * fullListConvert2SimpleList reduces rows to parcelable type-and-id pairs, and
 * fullListCovert2SplitList splits them into contact ids and group ids. simpleListConvert2FullList
 * rebuilds rows from pairs by looking up each id through ContactDaoManager for a given user. Only
 * contact and group rows survive these conversions. Equality is by resolved id, so rows that wrap
 * different entity objects with the same id match.
 */
package com.lorbedor.imsdk.contact.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.model.ContactEntity;
import com.lorbedor.imsdk.contact.model.GroupEntity;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 通讯录列表的可选项
 *
 */
public class ContactSelectVO {
    /**
     * Tag values for type. Each constructor sets exactly one entity field and the matching tag,
     * and leaves the other two entity fields null.
     */
    public static final int TYPE_GROUP = 305;
    public static final int TYPE_CONTACT = 306;
    public static final int TYPE_CONVERSATION = 307;


    public GroupEntity group;
    public ContactEntity contact;
    public ConversationEntity conversation;
    public int type;
    public boolean isDisabled;// 是否被禁用

    public ContactSelectVO(GroupEntity group) {
        this.group = group;
        type = TYPE_GROUP;
    }
    public ContactSelectVO(ContactEntity contact) {
        this.contact = contact;
        type = TYPE_CONTACT;
    }
    public ContactSelectVO(ConversationEntity conversation) {
        this.conversation = conversation;
        type = TYPE_CONVERSATION;
    }

    /**
     * Keeps list order and returns an empty list for null input. Example: [contact A, group G,
     * conversation C] becomes [(306, A's friend uid), (305, G's group id)], because conversation
     * rows match neither branch.
     */
    public static ArrayList<? extends Parcelable> fullListConvert2SimpleList(List<ContactSelectVO> list) {
        ArrayList<SimpleSelectedVO> result = new ArrayList<>();
        if (list == null) return result;
        for (ContactSelectVO vo : list) {
            try {
                if (vo.type == TYPE_CONTACT)
                    result.add(new SimpleSelectedVO(vo.type, vo.contact.getFriendUserUID()));
                else if (vo.type == TYPE_GROUP)
                    result.add(new SimpleSelectedVO(vo.type, vo.group.getGroupId()));
            } catch (Exception e) {
                // A row whose entity throws, such as a null contact under TYPE_CONTACT, is logged
                // and skipped instead of ending the whole conversion.
                e.printStackTrace();
            }
        }
        return result;
    }
    /**
     * Returns contact friend uids as first and group ids as second, each in list order.
     * Conversation rows are left out, and null input gives two empty lists.
     */
    public static Pair<ArrayList<String>, ArrayList<String>>
    fullListCovert2SplitList(List<ContactSelectVO> list) {
        ArrayList<String> contactList = new ArrayList<>();
        ArrayList<String> groupList = new ArrayList<>();
        if (list == null) return new Pair<>(contactList, groupList);
        for (ContactSelectVO vo : list) {
            try {
                if (vo.type == TYPE_CONTACT)
                    contactList.add(vo.contact.getFriendUserUID());
                else if (vo.type == TYPE_GROUP)
                    groupList.add(vo.group.getGroupId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new Pair<>(contactList, groupList);
    }
    public static List<ContactSelectVO> simpleListConvert2FullList(String userUid, List<SimpleSelectedVO> list) {
        List<ContactSelectVO> result = new ArrayList<>();
        // An empty user uid or a null list returns an empty result before any database lookup.
        if (TextUtils.isEmpty(userUid) || list == null) return result;
        for (SimpleSelectedVO vo : list) {
            try {
                if (vo.type == TYPE_CONTACT) {
                    // An id with no stored row for this user comes back null and is dropped, so
                    // the result can be shorter than the input.
                    ContactEntity contact = ContactDaoManager.getInstance().getFriend(userUid, vo.id);
                    if (contact != null) result.add(new ContactSelectVO(contact));
                } else if (vo.type == TYPE_GROUP) {
                    GroupEntity group = ContactDaoManager.getInstance().getGroup(userUid, vo.id);
                    if (group != null) result.add(new ContactSelectVO(group));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Type-and-id pair that can travel in a Parcel. Equality and hash use both type and id, so a
     * group and a contact with the same id stay distinct.
     */
    public static class SimpleSelectedVO implements Parcelable {
        public int type;
        public String id;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public SimpleSelectedVO(int type, String id) {
            this.type = type;
            this.id = id;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            SimpleSelectedVO that = (SimpleSelectedVO) o;
            return type == that.type && Objects.equals(id, that.id);
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, id);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes type, then id. The Parcel constructor and readFromParcel read in this same
            // order, and changing one without the others would mix up the values.
            dest.writeInt(this.type);
            dest.writeString(this.id);
        }

        public void readFromParcel(Parcel source) {
            this.type = source.readInt();
            this.id = source.readString();
        }

        /**
         * Required by Parcelable to rebuild instances and arrays; it delegates to the Parcel
         * constructor.
         */
        public final static Creator<SimpleSelectedVO> CREATOR = new Creator<SimpleSelectedVO>() {
            @Override
            public SimpleSelectedVO createFromParcel(Parcel source) {
                return new SimpleSelectedVO(source);
            }

            @Override
            public SimpleSelectedVO[] newArray(int size) {
                return new SimpleSelectedVO[size];
            }
        };

        public SimpleSelectedVO() {
        }

        public SimpleSelectedVO(Parcel in) {
            this.type = in.readInt();
            this.id = in.readString();
        }
    }

    /**
     * Compares only the ids, not the types, so a group and a contact that share an id string are
     * equal. Any type other than group or contact is read as a conversation, and the entity for
     * each side's type must be non-null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ContactSelectVO that = (ContactSelectVO) o;
        String thisId = null;
        String thatId = null;
        if (this.type == TYPE_GROUP) thisId = this.group.getGroupId();
        else if (this.type == TYPE_CONTACT) thisId = this.contact.getFriendUserUID();
        else thisId = this.conversation.getPeerUid();

        if (that.type == TYPE_GROUP) thatId = that.group.getGroupId();
        else if (that.type == TYPE_CONTACT) thatId = that.contact.getFriendUserUID();
        else thatId = that.conversation.getPeerUid();
        return Objects.equals(thisId, thatId);
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares.
        String id;
        if (type == TYPE_GROUP) id = group == null ? null : group.getGroupId();
        else if (type == TYPE_CONTACT) id = contact == null ? null : contact.getFriendUserUID();
        else id = conversation == null ? null : conversation.getPeerUid();
        return Objects.hashCode(id);
    }
}
