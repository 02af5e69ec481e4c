/*
 * Plain holder of one value; QCloudUploader fills url with the same address it sent the PUT to.
 */
package com.lorbedor.base.oss.core;

/**
 * What a finished upload reports to its callback: the address the stored object is reached at.
 */
public class UploadResult {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
