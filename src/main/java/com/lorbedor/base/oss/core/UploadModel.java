/*
 * Carries everything one upload needs: credentials and token, bucket, endpoint, region, local and
 * remote paths, a tag and a type code. A Builder fills it and the constructor copies its fields
 * once; after that, chained setters can still change any field but the map. The tag is the cache
 * key in newUploader, the worker thread's name and the first argument to onFail, and the type code
 * picks the uploader subclass.
 */
package com.lorbedor.base.oss.core;

import com.lorbedor.base.oss.core.internal.OssType;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 模型
 */
public class UploadModel {
    private String accessKeyId;
    private String accessKeySecret;
    private String endPoint;
    private String expiration;
    private String securityToken;
    private boolean cname;
    private String bucket;
    private String filePath;
    private String ossPath;
    private String region;
    private String tag;
    /**
     * Kept apart from endPoint: getEndPoint() and Builder.getEndpoint read and write this field,
     * not endPoint.
     */
    private String getEndPoint;
    private String ossType;
    /**
     * Extra values stored under string keys, filled through Builder.addPenetrateParams.
     */
    private Map<String, Object> penetrateParams;

    public UploadModel(Builder builder) {
        this.ossType = builder.ossType;
        this.filePath = builder.filePath;
        this.ossPath = builder.ossPath;
        this.tag = builder.tag;

        this.accessKeyId = builder.accessKeyId;
        this.accessKeySecret = builder.accessKeySecret;
        this.securityToken = builder.securityToken;
        this.endPoint = builder.endPoint;
        this.bucket = builder.bucket;
        this.region = builder.region;
        this.expiration = builder.expiration;
        this.cname = builder.cname;

        this.getEndPoint = builder.getEndPoint;
        // The map is not copied: the model holds the builder's own map. A builder reused for
        // several models shares one map among them, and entries added to it later show up in
        // models already built.
        this.penetrateParams = builder.penetrateParams;
    }

    public String accessKeyId() {
        return accessKeyId;
    }

    public String accessKeySecret() {
        return accessKeySecret;
    }

    public String bucket() {
        return bucket;
    }

    public boolean cname() {
        return cname;
    }

    public String endPoint() {
        return endPoint;
    }

    public String expiration() {
        return expiration;
    }

    public String filePath() {
        return filePath;
    }

    /**
     * Returns the getEndPoint field; paramMissing checks endPoint(), not this value.
     */
    public String getEndPoint() {
        return getEndPoint;
    }

    public String ossPath() {
        return ossPath;
    }

    public String ossType() {
        return ossType;
    }

    public Map<String, Object> penetrateParams() {
        return penetrateParams;
    }

    public String region() {
        return region;
    }

    public String securityToken() {
        return securityToken;
    }

    public UploadModel setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
        return this;
    }

    public UploadModel setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
        return this;
    }

    public UploadModel setBucket(String bucket) {
        this.bucket = bucket;
        return this;
    }

    public UploadModel setCname(boolean cname) {
        this.cname = cname;
        return this;
    }

    public UploadModel setEndPoint(String endPoint) {
        this.endPoint = endPoint;
        return this;
    }

    public UploadModel setExpiration(String expiration) {
        this.expiration = expiration;
        return this;
    }

    public UploadModel setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }


    public UploadModel setGetEndPoint(String getEndPoint) {
        this.getEndPoint = getEndPoint;
        return this;
    }

    public UploadModel setOssPath(String ossPath) {
        this.ossPath = ossPath;
        return this;
    }

    /**
     * Unlike Builder.ossType, this setter stores the value without a null or empty check, and a
     * null code later makes newUploader's switch throw NullPointerException.
     */
    public UploadModel setOssType(String ossType) {
        this.ossType = ossType;
        return this;
    }


    public UploadModel setRegion(String region) {
        this.region = region;
        return this;
    }

    public UploadModel setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

    /**
     * The tag is read when the AsyncCall is built to name its thread, so changing it after enqueue
     * does not rename that thread.
     */
    public UploadModel setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * 上传模型
     */
    public static class Builder {
        @OssType
        private String ossType;
        private String filePath;
        private String ossPath;
        private String tag;

        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String endPoint;
        private String bucket;
        private String region;
        private String expiration;
        private String getEndPoint;
        private boolean cname;

        /**
         * Each builder starts with its own empty HashMap, and a repeated key replaces the earlier
         * value.
         */
        private Map<String, Object> penetrateParams = new HashMap<>();


        public Builder addPenetrateParams(String key, Object object) {
            this.penetrateParams.put(key, object);
            return this;
        }

        public Builder accessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
            return this;
        }

        public Builder accessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
            return this;
        }

        /**
         * 阿里云
         */
        public Builder aliOss() {
            // Type code "1". The other shortcuts set "2" for minioS3, "3" for qCloud and "4" for
            // huawei, matching the cases in RealBaseUploader.newUploader.
            return type("1");
        }


        public Builder bucket(String bucket) {
            this.bucket = bucket;
            return this;
        }

        public UploadModel build() {
            return new UploadModel(this);
        }

        public Builder cname(boolean cname) {
            this.cname = cname;
            return this;
        }

        public Builder endPoint(String endPoint) {
            this.endPoint = endPoint;
            return this;
        }

        public Builder expiration(String expiration) {
            this.expiration = expiration;
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder getEndpoint(String getEndPoint) {
            this.getEndPoint = getEndPoint;
            return this;
        }

        /**
         * 华为
         */
        public Builder huawei() {
            return type("4");
        }

        /**
         * 版本S3
         */
        public Builder minioS3() {
            return type("2");
        }

        public Builder(UploadModel model) {

        }

        public Builder() {
            // The default "0" matches no case in RealBaseUploader.newUploader, so a model built
            // without choosing a type goes to MinioUploader.
            this.ossType = "0";
        }

        public Builder ossPath(String ossPath) {
            this.ossPath = ossPath;
            return this;
        }

        /**
         * Goes through type, so null or empty codes are rejected here, before any uploader is
         * created.
         */
        public Builder ossType(@OssType String ossType) {
            type(ossType);
            return this;
        }

        /**
         * 腾讯云
         */
        public Builder qCloud() {
            return type("3");
        }

        public Builder region(String region) {
            this.region = region;
            return this;
        }

        public Builder securityToken(String securityToken) {
            this.securityToken = securityToken;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        private Builder type(@OssType String type) {
            // Throws NullPointerException for null and IllegalArgumentException for an empty
            // string. Any other non-empty code is stored as is, and codes outside "1" to "4" end
            // up with MinioUploader.
            if (type == null) throw new NullPointerException("type == null");
            if (type.length() == 0)
                throw new IllegalArgumentException("type.length() == 0");
            this.ossType = type;
            return this;
        }
    }

    public String tag() {
        return tag;
    }
}
