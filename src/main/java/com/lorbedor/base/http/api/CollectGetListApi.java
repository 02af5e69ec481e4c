/*
 * Requests a page of saved items from Api.collectList and defines the paged Response with its
 * ItemsDTO rows. Paging is given by pageNumber, pageSize and pageStart, all ints that default to 0
 * when unset. How the server combines them is not decided here. Each ItemsDTO is identified by
 * collectId alone, so rows with equal ids compare equal and hash alike, which lets sets and list
 * lookups match the same item across pages. getNickNameOrRemark chooses the name to show.
 */
package com.lorbedor.base.http.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.util.List;
import java.util.Objects;

import com.hjq.http.config.IRequestApi;
import unnamed.IRequestBodyType;

/**
 * 获取收藏列表
 */
public class CollectGetListApi implements IRequestApi, IRequestBodyType {

    public CollectGetListApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    /**
     * All three paging values are sent as set; none is checked against the others, so a caller can
     * send pageNumber 2 with pageStart 0 and the server decides which one counts.
     */
    private int pageNumber;

    public CollectGetListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    private int pageSize;

    public CollectGetListApi setPageStart(int pageStart) {
        this.pageStart = pageStart;
        return this;
    }

    /**
     * Left at 0 if setPageStart is not called, and 0 is then sent like any other value.
     */
    private int pageStart;

    public CollectGetListApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * Null until setUserUid is called.
     */
    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return Api.collectList;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


    public static class Response {

        /**
         * Paging values copied from the reply; for example 45 items at pageSize 20 would be
         * reported as pages 3, but this class only stores the numbers and computes nothing.
         */
        private int currentPage;
        /**
         * Whatever the reply held; nothing here replaces a null list with an empty one, so callers
         * must handle null.
         */
        private List<ItemsDTO> items;
        private int pageSize;
        private int pages;
        private int totalCount;

        public int getCurrentPage() {
            return currentPage;
        }

        public List<ItemsDTO> getItems() {
            return items;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPages() {
            return pages;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setItems(List<ItemsDTO> items) {
            this.items = items;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * One saved item in a page. Only collectId takes part in equals and hashCode; nick, body
         * and the other fields are ignored.
         */
        public static class ItemsDTO {

            private String collectId;
            private String fromUid;
            private String nick;
            private String friendRemark;
            private String icon;
            private String createTime;
            private String body;
            private int ctype;
            private int mtype;

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                // getClass is compared rather than instanceof, so a subclass instance never equals
                // an ItemsDTO.
                if (o == null || getClass() != o.getClass()) return false;
                ItemsDTO itemsDTO = (ItemsDTO) o;
                // Objects.equals treats two null collectIds as equal, so two rows that both lack
                // an id count as duplicates.
                return Objects.equals(collectId, itemsDTO.collectId);
            }

            public void setBody(String body) {
                this.body = body;
            }

            public void setCollectId(String collectId) {
                this.collectId = collectId;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCtype(int ctype) {
                this.ctype = ctype;
            }

            public void setFriendRemark(String friendRemark) {
                this.friendRemark = friendRemark;
            }

            public void setFromUid(String fromUid) {
                this.fromUid = fromUid;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setMtype(int mtype) {
                this.mtype = mtype;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            /**
             * Lays out a structured item with ext, name, path, size and type, while the enclosing
             * row keeps body as a plain String.
             */
            public static class Body {
                /**
                 * ext : 0
                 * name : 文字
                 * path : 文字
                 * size : 0
                 * type : 文字
                 */

                private String ext;
                private String name;
                private String path;
                /**
                 * An int, so a size above Integer.MAX_VALUE cannot be held.
                 */
                private int size;
                private String type;

                public String getExt() {
                    return ext;
                }

                public String getName() {
                    return name;
                }

                public String getPath() {
                    return path;
                }

                public int getSize() {
                    return size;
                }

                public String getType() {
                    return type;
                }

                public void setExt(String ext) {
                    this.ext = ext;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPath(String path) {
                    this.path = path;
                }

                public void setSize(int size) {
                    this.size = size;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }



            public String getBody() {
                return body;
            }

            public String getCollectId() {
                return collectId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getCtype() {
                return ctype;
            }

            public String getFriendRemark() {
                return friendRemark;
            }

            public String getFromUid() {
                return fromUid;
            }

            public String getIcon() {
                return icon;
            }

            public int getMtype() {
                return mtype;
            }

            public String getNick() {
                return nick;
            }

            /**
             * Uses friendRemark unless it is null or empty: a remark of "Boss" returns "Boss",
             * while "" or null falls back to nick, which may itself be null.
             */
            public String getNickNameOrRemark() {
                return TextUtils.isEmpty(friendRemark) ? nick : friendRemark;
            }

            @Override
            public int hashCode() {
                // Hashes only collectId to stay consistent with equals; Objects.hash accepts a
                // null id, so a row without an id still hashes without error.
                return Objects.hash(collectId);
            }

            @Override
            public String toString() {
                // collectId is printed without quotes even though it is a String, unlike nick and
                // the other text fields.
                return "ItemsDTO{" +
                        "collectId=" + collectId +
                        ", fromUid=" + fromUid +
                        ", nick='" + nick + '\'' +
                        ", friendRemark='" + friendRemark + '\'' +
                        ", icon='" + icon + '\'' +
                        ", createTime='" + createTime + '\'' +
                        ", body='" + body + '\'' +
                        ", ctype=" + ctype +
                        ", mtype=" + mtype +
                        '}';
            }
        }

        @Override
        public String toString() {
            // Calls items' toString, which prints every ItemsDTO through its own toString, so a
            // large page produces a long string.
            return "Response{" +
                    "items=" + items +
                    ", totalCount=" + totalCount +
                    ", currentPage=" + currentPage +
                    ", pageSize=" + pageSize +
                    ", pages=" + pages +
                    '}';
        }
    }
}
