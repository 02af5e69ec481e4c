/*
 * Fetches the character account tied to a userUid and defines Response, the shape the reply is
 * read into. The request sends only userUid as JSON to the characterAccountGetInfo path. Response
 * keeps every field as a String, including grade and both term values, so callers parse any
 * numbers themselves.
 */
package com.lorbedor.im.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestApi;
import unnamed.RequestBodyType;

public class CharacterAccountGetInfoApi implements RequestApi, RequestBodyType {


    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.characterAccountGetInfo;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


    public CharacterAccountGetInfoApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public static class Response {

        private String grade;
        private String id;
        private String term;
        /**
         * Response fields are matched to reply keys by name, so renaming term_used or dropping its
         * underscore would leave it unfilled.
         */
        private String term_used;
        private String username;


        public String getGrade() {
            return grade;
        }

        public String getId() {
            return id;
        }

        public String getTerm() {
            return term;
        }

        public String getTerm_used() {
            return term_used;
        }

        public String getUsername() {
            return username;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTerm(String term) {
            this.term = term;
        }

        public void setTerm_used(String term_used) {
            this.term_used = term_used;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Prints all five fields for logs; a field that is missing from the reply prints as null.
         */
        @Override
        public String toString() {
            return "Response{" +
                    "id='" + id + '\'' +
                    ", username='" + username + '\'' +
                    ", grade='" + grade + '\'' +
                    ", term_used='" + term_used + '\'' +
                    ", term='" + term + '\'' +
                    '}';
        }
    }
}
