/*
 * Describes the request for the latest app version. The caller sets version, language is read from
 * ConfigManager settings when the object is built, and platform is fixed at 1. The request goes as
 * JSON to Api.update. UpdateResult holds the reply, and its getStoreUrl turns a relative store
 * link into an absolute one.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.io.Serializable;

import unnamed.AppConfig;
import unnamed.ConfigManager;
import com.hjq.http.config.IRequestApi;
import unnamed.IRequestBodyType;

public class AppUpdateApi implements IRequestApi, IRequestBodyType{

    public AppUpdateApi setVersion(String version) {
        this.version = version;
        return this;
    }

    private String version;
    /**
     * Read once at construction, so a language change made after this object is built is not
     * reflected in the request.
     */
    private String language = ConfigManager.getSettings().getLanguage();
    /**
     * No setter exists, so every instance sends 1.
     */
    private int platform = 1;
    @NonNull
    @Override
    public String getApi() {
        return Api.update;
    }
    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


    public static class UpdateResult implements Serializable {

        private int reminderType;
        private boolean forceUpdate;
        private String storeUrl;
        private String updateDescription;
        private String versionNumber;

        public int getReminderType() {
            return reminderType;
        }

        public String getStoreUrl() {
            if (storeUrl != null && !storeUrl.startsWith("http")) {
                storeUrl = AppConfig.getInstance().getBaseUrl() + storeUrl;
            }
            return storeUrl;
        }

        public String getUpdateDescription() {
            return updateDescription;
        }

        public String getVersionNumber() {
            return versionNumber;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public void setReminderType(int reminderType) {
            this.reminderType = reminderType;
        }

        public void setStoreUrl(String storeUrl) {
            this.storeUrl = storeUrl;
        }

        public void setUpdateDescription(String updateDescription) {
            this.updateDescription = updateDescription;
        }

        public void setVersionNumber(String versionNumber) {
            this.versionNumber = versionNumber;
        }
    }
}
