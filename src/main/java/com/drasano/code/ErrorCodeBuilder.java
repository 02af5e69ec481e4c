/*
 * Collects three code parts from any thread and assembles them on build; each setter takes the
 * object's lock and stores null as empty. buildInfo pairs the assembled code with the raw,
 * unpadded error type, and both are read under the same lock so they always match.
 */
package com.drasano.code;

/**
 * Builds the error code shown to the user when starting up against a server fails. The full code
 * is the module (two digits), the sub-module (the racing step that decided the result, two digits)
 * and the error type (two digits: 0x server list, 1x config, 2x IM connect), e.g. "010021".
 * Parts not set yet read as "00" in the code; the error type reads as "" while none is set.
 */
public class ErrorCodeBuilder {

    private String module = "";
    private String subModuleCode = "";
    private String errorTypeCode = "";

    public static ErrorCodeBuilder create() {
        return new ErrorCodeBuilder();
    }

    public synchronized ErrorCodeBuilder withModule(String module) {
        this.module = module == null ? "" : module;
        return this;
    }

    public synchronized ErrorCodeBuilder withInitializationSubModule(String subModule) {
        this.subModuleCode = subModule == null ? "" : subModule;
        return this;
    }

    public synchronized ErrorCodeBuilder withInitializationErrorType(String errorType) {
        this.errorTypeCode = errorType == null ? "" : errorType;
        return this;
    }

    /**
     * Leaves the module and sub-module as they are.
     */
    public synchronized ErrorCodeBuilder clearInitializationErrorType() {
        this.errorTypeCode = "";
        return this;
    }

    public synchronized String getSubModuleCode() {
        return subModuleCode;
    }

    public synchronized String getErrorTypeCode() {
        return errorTypeCode;
    }

    public synchronized String build() {
        // With module "1", no sub-module and error type "21", this gives "01" + "00" + "21" =
        // "010021".
        return pad(module) + pad(subModuleCode) + pad(errorTypeCode);
    }

    public synchronized ErrorCodeInfo buildInfo() {
        // errorTypeCode is passed unpadded, so a single-digit type such as "1" appears as "1" here
        // but as "01" in the full code.
        return new ErrorCodeInfo(build(), errorTypeCode);
    }

    /**
     * Only lengths 0 and 1 are changed; a part of three or more characters is kept whole, making
     * the code longer than six digits.
     */
    private static String pad(String part) {
        if (part == null || part.isEmpty()) {
            return "00";
        }
        return part.length() == 1 ? "0" + part : part;
    }

    /**
     * The code of one failure, as reported and as shown.
     */
    public static class ErrorCodeInfo {
        private final String fullCode;
        private final String errorTypeCode;

        public ErrorCodeInfo(String fullCode, String errorTypeCode) {
            this.fullCode = fullCode;
            this.errorTypeCode = errorTypeCode;
        }

        public String getFullCode() {
            return fullCode;
        }

        public String getErrorTypeCode() {
            return errorTypeCode;
        }

        /**
         * The message for the user followed by the code, e.g. "Could not reach the server (010000)";
         * an empty message gives the code alone.
         */
        public String getSimpleDescription(String message) {
            // A message of only spaces also counts as empty; the message itself is used untrimmed.
            if (message == null || message.trim().isEmpty()) {
                return "(" + fullCode + ")";
            }
            return message + " (" + fullCode + ")";
        }

        @Override
        public String toString() {
            return fullCode;
        }
    }
}
