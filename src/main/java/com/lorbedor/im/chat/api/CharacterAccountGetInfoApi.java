/*
 * Builds the request for account information about one user, sent as JSON to the
 * characterAccountGetInfo path, and defines Response, a plain holder for the fields that come
 * back.
 */
package com.lorbedor.im.chat.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.hu1;
import unnamed.st1;

public class CharacterAccountGetInfoApi implements st1, hu1{
    private String userUid;

    @Override
    public @NonNull BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Stores the user whose account is queried and returns this, so the setter can be chained
     * straight into the request call.
     */
    public CharacterAccountGetInfoApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override public @NonNull String getApi() {
        return ApiPath.characterAccountGetInfo;
    }

    public static class Response{
        private String id;
        private String username;
        private String grade;
        private String term_used;
        private String term;

        /**
         * Lists all five fields in declaration order inside single quotes, so an unset field
         * prints as 'null', e.g. Response{id='null', username='a', ...}.
         */
        @Override public String toString() {
            return "Response{" +
                    "id='" + id + '\'' +
                    ", username='" + username + '\'' +
                    ", grade='" + grade + '\'' +
                    ", term_used='" + term_used + '\'' +
                    ", term='" + term + '\'' +
                    '}';
        }

        public String getGrade() { return grade; }

        public String getId() { return id; }

        public String getTerm() { return term; }

        public String getTerm_used() { return term_used; }

        public String getUsername() { return username; }

        public void setGrade(String grade) { this.grade = grade; }

        public void setId(String id) { this.id = id; }

        public void setTerm(String term) { this.term = term; }

        public void setTerm_used(String term_used) { this.term_used = term_used; }

        public void setUsername(String username) { this.username = username; }
    }

}
