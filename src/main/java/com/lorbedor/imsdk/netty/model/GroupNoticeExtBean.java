/*
 * Holds a group notice's extension as one raw string in extra, and declares a nested bean for its
 * content and translated content. No code here converts between the two, so callers must parse
 * extra into GroupNoticeExtInnerBean themselves; its fields stay null until set.
 */
package com.lorbedor.imsdk.netty.model;

public class GroupNoticeExtBean {

    /**
     * extra : {"content":"fghhh","translateContent":"eeeererer"}
     */

    String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public static class GroupNoticeExtInnerBean {

        /**
         * content : fghhh
         * translateContent : eeeererer
         */

        private String content;
        private String translateContent;

        public String getContent() {
            return content;
        }

        public String getTranslateContent() {
            return translateContent;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTranslateContent(String translateContent) {
            this.translateContent = translateContent;
        }
    }
}
