/*
 * Builds the check sent to the forward precheck path: a list of Body entries, one per dialog, plus
 * a forward count and a userUid, all sent as a JSON body. The reply maps into Response, which
 * pairs a DialogInfoDTO with an ExceptionInfoDTO. DialogInfoDTO has the same four fields as Body,
 * and ExceptionInfoDTO holds a numeric code and two texts. Body setters return this so an entry
 * can be built in one expression, while the reply types use void setters filled by
 * deserialization.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

public class MessageForwardPreCheckApi implements IRequestApi, IRequestType {

    /**
     * Kept by reference exactly as passed to setDialogs; a list left unset stays null.
     */
    private List<Body> dialogs;
    /**
     * Primitive, so it is 0 if setForwardCount is never called.
     */
    private int forwardCount;
    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/message/messageForwardPrecheck";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public MessageForwardPreCheckApi setDialogs(List<Body> dialogs) {
        this.dialogs = dialogs;
        return this;
    }

    public MessageForwardPreCheckApi setForwardCount(int forwardCount) {
        this.forwardCount = forwardCount;
        return this;
    }

    public MessageForwardPreCheckApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * Describes one dialog. dialogType is an int that defaults to 0, so an entry whose
     * setDialogType was never called looks the same as one set to type 0.
     */
    public static final class Body {

        /**
         * 头像
         */
        private String avatar;

        /**
         * 对话id
         */
        private String dialogId;

        /**
         * 对话类型
         */
        private int dialogType;

        /**
         * 昵称
         */
        private String nickname;

        public String getAvatar() {
            return avatar;
        }

        public String getDialogId() {
            return dialogId;
        }

        public int getDialogType() {
            return dialogType;
        }

        public String getNickname() {
            return nickname;
        }

        public Body setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public Body setDialogId(String dialogId) {
            this.dialogId = dialogId;
            return this;
        }

        public Body setDialogType(int dialogType) {
            this.dialogType = dialogType;
            return this;
        }

        public Body setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }
    }

    /**
     * Either member is null when the reply omits it, since nothing here creates defaults.
     */
    public static final class Response {

        /**
         * 对话的相关信息
         */
        private DialogInfoDTO dialogInfo;

        /**
         * 异常信息
         */
        private ExceptionInfoDTO exceptionInfo;

        public DialogInfoDTO getDialogInfo() {
            return dialogInfo;
        }

        public ExceptionInfoDTO getExceptionInfo() {
            return exceptionInfo;
        }

        public void setDialogInfo(DialogInfoDTO dialogInfo) {
            this.dialogInfo = dialogInfo;
        }

        public void setExceptionInfo(ExceptionInfoDTO exceptionInfo) {
            this.exceptionInfo = exceptionInfo;
        }

        /**
         * Matches Body field for field but has void setters and is a separate type, so a Body
         * object cannot be passed where a DialogInfoDTO is expected.
         */
        public static class DialogInfoDTO {

            /**
             * 头像
             */
            private String avatar;

            /**
             * 对话id
             */
            private String dialogId;

            /**
             * 对话类型
             */
            private int dialogType;

            /**
             * 昵称
             */
            private String nickname;

            public String getAvatar() {
                return avatar;
            }

            public String getDialogId() {
                return dialogId;
            }

            public int getDialogType() {
                return dialogType;
            }

            public String getNickname() {
                return nickname;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setDialogId(String dialogId) {
                this.dialogId = dialogId;
            }

            public void setDialogType(int dialogType) {
                this.dialogType = dialogType;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }

        /**
         * code is a primitive int, so a reply without it reads as 0, while codeMsg and message
         * read as null.
         */
        public static class ExceptionInfoDTO {

            /**
             * 异常编码
             */
            private int code;

            /**
             * 异常码信息
             */
            private String codeMsg;

            /**
             * 异常信息
             */
            private String message;

            public int getCode() {
                return code;
            }

            public String getCodeMsg() {
                return codeMsg;
            }

            public String getMessage() {
                return message;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public void setCodeMsg(String codeMsg) {
                this.codeMsg = codeMsg;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }
    }
}
