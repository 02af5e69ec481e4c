/*
 * Holds a DNS response made of a status code, the questions asked and the answer records received,
 * with both record classes Serializable so the whole object can be serialized. getEQTypeData keeps
 * only the answers whose numeric record type equals the type of some question and returns their
 * data strings. Answers of other types, as in a response whose chain holds several record types,
 * are dropped.
 */
package com.dradario.network.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CfDNSEntity implements Serializable {
    private int Status;
    private List<CfDNSAnswer> Answer;
    private List<CfDNSQuestion> Question;

    public List<CfDNSAnswer> getAnswer() {
        return Answer;
    }

    /**
     * Returns null, not an empty array, when either list is null or empty or when nothing matches.
     * Example: one question of type 1 and answers of types 5 and 1 give an array holding only the
     * type-1 answer's data. If two questions share a type, each matching answer is added twice.
     */
    public String[] getEQTypeData() {
        if (this.Question == null || this.Question.isEmpty() || this.Answer == null || this.Answer.isEmpty()) return null;
        List<String> dataList = new ArrayList<>();
        // Questions form the outer loop and answers the inner one, so results are ordered by
        // question first, then by answer position.
        this.Question.forEach(question -> this.Answer.forEach(answer -> {
            if (question.getType() == answer.getType()) dataList.add(answer.getData());
        }));
        if (dataList.isEmpty()) return null;
        return dataList.toArray(new String[0]);
    }

    public List<CfDNSQuestion> getQuestion() {
        return Question;
    }

    public int getStatus() {
        return Status;
    }

    public void setAnswer(List<CfDNSAnswer> answer) {
        Answer = answer;
    }

    public void setQuestion(List<CfDNSQuestion> question) {
        Question = question;
    }

    public void setStatus(int status) {
        Status = status;
    }

    @Override
    public String toString() {
        return "CfDNSEntity{" +
                "Status=" + Status +
                ", Answer=" + Answer +
                ", Question=" + Question +
                '}';
    }

    /**
     * One answer record; type is compared with the question type, and TTL is kept as a long.
     */
    public static class CfDNSAnswer implements Serializable {
        private String name;
        private int type;
        private long TTL;
        private String data;

        public CfDNSAnswer(String name, int type, long TTL, String data) {
            this.name = name;
            this.type = type;
            this.TTL = TTL;
            this.data = data;
        }

        public String getData() {
            return data;
        }

        public String getName() {
            return name;
        }

        public long getTTL() {
            return TTL;
        }

        public int getType() {
            return type;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTTL(long TTL) {
            this.TTL = TTL;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "{" +
                    "name='" + name + '\'' +
                    ", type=" + type +
                    ", TTL=" + TTL +
                    ", data='" + data + '\'' +
                    '}';
        }
    }

    /**
     * One question record; only its type takes part in getEQTypeData.
     */
    public static class CfDNSQuestion implements Serializable {
        private String name;
        private int type;

        public CfDNSQuestion(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "{" +
                    "name='" + name + '\'' +
                    ", type=" + type +
                    '}';
        }
    }
}
