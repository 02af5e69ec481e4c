/*
 * Requests the chat link list for a dialog and defines the shapes the reply parses into. The
 * request posts dialog, tagType and userUid as JSON to ApiPath.getChatLinkList. The reply is a
 * Response holding ChatLinkDTO entries and a groupNotice flag. ChatLinkDTO defines equality by
 * tagId alone, so lists and hash sets of links treat entries with the same tagId as one item.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;
import java.util.Objects;

public class ChatLinkGetListApi implements IRequestApi, IRequestType {

    public  ChatLinkGetListApi(){

    }
    private String dialog;

    private  int tagType;

    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.getChatLinkList;
    }

    public ChatLinkGetListApi setDialog(String dialog) {
        this.dialog = dialog;
        return this;
    }

    public ChatLinkGetListApi setTagType(int tagType) {
        this.tagType = tagType;
        return this;
    }

    public ChatLinkGetListApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public static class ChatLinkDTO {
        private String tagId;
        private String tagName;
        private String tagUrl;
        private String tagIcon;
        private String ownerUId;
        /**
         * Kept as long, so values beyond the int range parse without overflow.
         */
        private long index;

        public String getTagId() {
            return tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTagUrl() {
            return tagUrl;
        }

        public void setTagUrl(String tagUrl) {
            this.tagUrl = tagUrl;
        }

        public String getTagIcon() {
            return tagIcon;
        }

        public void setTagIcon(String tagIcon) {
            this.tagIcon = tagIcon;
        }

        public String getOwnerUId() {
            return ownerUId;
        }

        public void setOwnerUId(String ownerUId) {
            this.ownerUId = ownerUId;
        }

        public long getIndex() {
            return index;
        }

        public void setIndex(long index) {
            this.index = index;
        }

        @Override
        public String toString() {
            return "ChatLinkDTO{" +
                    "tagId='" + tagId + '\'' +
                    ", tagName='" + tagName + '\'' +
                    ", tagUrl='" + tagUrl + '\'' +
                    ", tagIcon='" + tagIcon + '\'' +
                    ", ownerUId='" + ownerUId + '\'' +
                    ", index=" + index +
                    '}';
        }

        /**
         * Equality ignores every field but tagId: two entries with tagId "7" but different names
         * or URLs are equal, so List.contains, remove and indexOf match them by id.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Comparing getClass() rather than using instanceof means a subclass instance is never
            // equal to a plain ChatLinkDTO.
            if (o == null || getClass() != o.getClass()) return false;
            ChatLinkDTO that = (ChatLinkDTO) o;
            // Objects.equals treats two null tagIds as equal, so entries parsed without an id all
            // compare equal to one another.
            return Objects.equals(tagId, that.tagId);
        }

        @Override
        public int hashCode() {
            // Hashes only tagId to stay consistent with equals; a HashSet of entries keeps one per
            // tagId, including a single one for null.
            return Objects.hash(tagId);
        }
    }


    public  static class Response{
        private List<ChatLinkDTO> conversationTagVos;
        private boolean groupNotice;

        public List<ChatLinkDTO> getConversationTagVos() {
            return conversationTagVos;
        }

        /**
         * The parameter name differs, but the stored field and JSON key are conversationTagVos;
         * the getter returns null if that key was absent.
         */
        public void setConversationTagVos(List<ChatLinkDTO> conversationTags) {
            this.conversationTagVos = conversationTags;
        }

        public boolean isGroupNotice() {
            return groupNotice;
        }

        public void setGroupNotice(boolean groupNotice) {
            this.groupNotice = groupNotice;
        }

        @Override
        public String toString() {
            return "Response{" +
                    "conversationTagVos=" + conversationTagVos +
                    ", groupNotice=" + groupNotice +
                    '}';
        }
    }


}
