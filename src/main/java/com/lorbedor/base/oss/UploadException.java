/*
 * Unchecked exception carrying a media error type string beside its message, which UploadManager
 * attaches to upload failures.
 */
package com.lorbedor.base.oss;

public class UploadException extends IllegalStateException {
    private final String mediaErrorType;

    public UploadException(String s, String mediaErrorType) {
        super(s);
        this.mediaErrorType = mediaErrorType;
    }

    public String getMediaErrorType() {
        return mediaErrorType;
    }
}
