/*
 * Wraps a selected group, contact or conversation in one type-tagged item, and converts lists of
 * such items to and from SimpleSelectedVO. SimpleSelectedVO holds only a type and an id, and it
 * can be written to a Parcel. The full list is first reduced to those pairs or to separate contact
 * and group id lists. Later the pairs are turned back into full items by looking each id up
 * through ContactDaoManager for a given myId. Conversation items are never reduced, so they are
 * lost on that round trip.
 */
package com.lorbedor.im.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.model.ContactEntity;
import com.lorbedor.imsdk.contact.model.GroupEntity;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.JsonUtil;

public class ContactSelectVO {

    /**
     * The type tag decides which of the three entity fields is set. Each constructor sets exactly
     * one entity and its matching tag, and leaves the other two null.
     */
    public static final int TYPE_GROUP = 305;
    public static final int TYPE_CONTACT = 306;
    public static final int TYPE_CONVERSATION = 307;

    public ContactEntity contact;
    public GroupEntity group;
    public ConversationEntity conversation;

    public int type;
    /**
     * Nothing in this class sets or reads it; it starts false.
     */
    public boolean isDisabled;

    public ContactSelectVO(GroupEntity group) {
        this.group = group;
        this.type = TYPE_GROUP;
    }

    public ContactSelectVO(ContactEntity contact) {
        this.contact = contact;
        this.type = TYPE_CONTACT;
    }

    public ContactSelectVO(ConversationEntity conversation) {
        this.conversation = conversation;
        this.type = TYPE_CONVERSATION;
    }

    /**
     * Keeps only contact and group items, recording each as its type plus the friend uid or the
     * group id. A null list gives an empty list. An item whose lookup throws is logged and
     * skipped, so the rest still convert.
     */
    public static ArrayList<? extends Parcelable> fullListConvert2SimpleList(List<ContactSelectVO> list) {
        ArrayList<SimpleSelectedVO> simpleList = new ArrayList<>();
        if (list == null)
            return simpleList;
        for (ContactSelectVO vo : list) {
            try {
                if (vo.type == ContactSelectVO.TYPE_CONTACT)
                    simpleList.add(new SimpleSelectedVO(vo.type, vo.contact.getFriendUserUID()));
                else if (vo.type == ContactSelectVO.TYPE_GROUP)
                    simpleList.add(new SimpleSelectedVO(vo.type, vo.group.getGroupId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return simpleList;
    }

    /**
     * Splits the selection into two lists. The first element of the Pair holds friend uids of
     * contacts and the second holds group ids. Conversation items go into neither. Order follows
     * the input, and duplicates are kept.
     */
    public static Pair<ArrayList<String>, ArrayList<String>> fullListCovert2SplitList(List<ContactSelectVO> list) {
        ArrayList<String> idList = new ArrayList<>();
        ArrayList<String> groupList = new ArrayList<>();
        if (list == null)
            return new Pair<>(idList, groupList);
        for (ContactSelectVO vo : list) {
            try {
                if (vo.type == ContactSelectVO.TYPE_CONTACT)
                    idList.add(vo.contact.getFriendUserUID());
                else if (vo.type == ContactSelectVO.TYPE_GROUP)
                    groupList.add(vo.group.getGroupId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new Pair<>(idList, groupList);
    }

    /**
     * Rebuilds full items by looking up each id in the local store for myId. A type that is
     * neither contact nor group, an id with no match, or a lookup that throws, drops that entry.
     * The result can therefore be shorter than the input. An empty myId or a null list returns an
     * empty list.
     */
    public static List<ContactSelectVO> simpleListConvert2FullList(String myId, List<SimpleSelectedVO> list) {
        List<ContactSelectVO> fullList = new ArrayList<>();
        if (TextUtils.isEmpty(myId) || list == null)
            return fullList;
        for (SimpleSelectedVO vo : list) {
            try {
                if (vo.type == ContactSelectVO.TYPE_CONTACT) {
                    ContactEntity contact = ContactDaoManager.getInstance().getFriend(myId, vo.id);
                    if (contact != null)
                        fullList.add(new ContactSelectVO(contact));
                } else if (vo.type == ContactSelectVO.TYPE_GROUP) {
                    GroupEntity group = ContactDaoManager.getInstance().getGroup(myId, vo.id);
                    if (group != null)
                        fullList.add(new ContactSelectVO(group));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fullList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ContactSelectVO vo = (ContactSelectVO) o;
        // Compares items by a single key: the group id, the friend uid or the conversation peer
        // uid, chosen by type. The tag itself is not compared, so a group and a contact whose keys
        // are the same string count as equal.
        String key = type == TYPE_GROUP ?
                group.getGroupId() : type == TYPE_CONTACT ?
                contact.getFriendUserUID() : conversation.getPeerUid();
        String otherKey = vo.type == TYPE_GROUP ?
                vo.group.getGroupId() : vo.type == TYPE_CONTACT ?
                vo.contact.getFriendUserUID() : vo.conversation.getPeerUid();
        return Objects.equals(key, otherKey);
    }

    /**
     * The hash is built from the same key used in equals, so equal items get equal hashes in
     * hash-based collections.
     */
    @Override
    public int hashCode() {
        String key = type == TYPE_GROUP ?
                group.getGroupId() : type == TYPE_CONTACT ?
                contact.getFriendUserUID() : conversation.getPeerUid();
        return Objects.hashCode(key);
    }

    /**
     * A type and id pair that can be sent in a Parcel. The parcel holds the int type first and
     * then the id string, and the Parcel constructor, readFromParcel and writeToParcel must all
     * keep that order.
     */
    public static class SimpleSelectedVO implements Parcelable {
        public String id;
        public int type;

        public static final Creator<SimpleSelectedVO> CREATOR = new Creator<SimpleSelectedVO>() {
            @Override
            public SimpleSelectedVO createFromParcel(Parcel in) {
                return new SimpleSelectedVO(in);
            }

            @Override
            public SimpleSelectedVO[] newArray(int size) {
                return new SimpleSelectedVO[size];
            }
        };

        public SimpleSelectedVO(Parcel parcel) {
            type = parcel.readInt();
            id = parcel.readString();
        }

        public SimpleSelectedVO() {
        }

        public SimpleSelectedVO(int type, String id) {
            this.type = type;
            this.id = id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            SimpleSelectedVO vo = (SimpleSelectedVO) o;
            return type == vo.type &&
                    Objects.equals(id, vo.id);
        }

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, id);
        }

        public void readFromParcel(Parcel parcel) {
            type = parcel.readInt();
            id = parcel.readString();
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(type);
            parcel.writeString(id);
        }
    }

    /**
     * Parses a JSON array of InviteChildBean and turns it into pairs. A GROUP child uses its
     * groupId. A NEARLY or SUBSET child uses getPeerUid, tagged contact when dialogType is 0 and
     * group otherwise. Children of any other type, including the default -1, are skipped. If the
     * JSON parses to null, an empty list is returned.
     */
    public static ArrayList<SimpleSelectedVO> fullListConvert2SimpleList(String json) {
        List<ContactInviteBean.InviteChildBean> fullList = JsonUtil.gson().fromJson(json, new TypeToken<List<ContactInviteBean.InviteChildBean>>() {
        }.getType());
        ArrayList<SimpleSelectedVO> simpleList = new ArrayList<>();
        if (fullList == null)
            return simpleList;
        for (ContactInviteBean.InviteChildBean bean : fullList) {
            try {
                if (bean.getType() == ContactInviteBean.INVITE_LIST_GROUP)
                    simpleList.add(new ContactSelectVO.SimpleSelectedVO(ContactSelectVO.TYPE_GROUP, bean.getGroupId()));
                else if (bean.getType() == ContactInviteBean.INVITE_LIST_NEARLY || bean.getType() == ContactInviteBean.INVITE_LIST_SUBSET) {
                    if (bean.getDialogType() == 0)
                        simpleList.add(new ContactSelectVO.SimpleSelectedVO(ContactSelectVO.TYPE_CONTACT, bean.getPeerUid()));
                    else
                        simpleList.add(new ContactSelectVO.SimpleSelectedVO(ContactSelectVO.TYPE_GROUP, bean.getPeerUid()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return simpleList;
    }
}
