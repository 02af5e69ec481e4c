/*
 * Describes a request for translation channels with their language tables, and gives the shape of
 * each channel in the response. The request carries the user uid from a chained setter plus the
 * app language, which is read from ConfigManager when the object is made. Each Response is one
 * channel with an id, a name, a qps number and a list of LangTableDTO entries. Two Responses count
 * as equal when their ids match.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.util.List;
import java.util.Objects;

import unnamed.ConfigManager;
import unnamed.IApi;
import unnamed.IBodyType;

public class TranslateGetChannelAndLanguageListApi implements IBodyType, IApi {

    /**
     * Read once from the ConfigManager singleton when the object is built. This class has no
     * setter for it, so a later language change does not reach an object that already exists.
     */
    private String currentLang = ConfigManager.getInstance().getLanguage();

    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return Api.translateGetChannelAndLanguageList;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public TranslateGetChannelAndLanguageListApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }


    public static class Response {

        private String id;
        private String name;
        private int qps;
        private List<LangTableDTO> lang_table;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getQps() {
            return qps;
        }

        public void setQps(int qps) {
            this.qps = qps;
        }

        public List<LangTableDTO> getLang_table() {
            return lang_table;
        }

        public void setLang_table(List<LangTableDTO> lang_table) {
            this.lang_table = lang_table;
        }

        public static class LangTableDTO {

            private String inner;
            private String name;
            private boolean popular;
            private String slug;
            private boolean target;

            public String getInner() {
                return inner;
            }

            public void setInner(String inner) {
                this.inner = inner;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isPopular() {
                return popular;
            }

            public void setPopular(boolean popular) {
                this.popular = popular;
            }

            public String getSlug() {
                return slug;
            }

            public void setSlug(String slug) {
                this.slug = slug;
            }

            public boolean isTarget() {
                return target;
            }

            public void setTarget(boolean target) {
                this.target = target;
            }
        }


        /**
         * Equality uses only id, so two channels with the same id but different names or tables
         * are equal, and a HashSet keeps just one of them. Two null ids also count as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Response response = (Response) o;
            return Objects.equals(id, response.id);
        }

        @Override
        public int hashCode() {
            // Hashes only id, to agree with equals. A null id gives 0.
            return id != null ? id.hashCode() : 0;
        }
    }

}
