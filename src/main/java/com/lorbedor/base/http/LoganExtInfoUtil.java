/*
 * Attaches extra information to the Logan logger so that its log entries carry a license id and a
 * direct-connect flag. bindLoganExtInfo reads both values from AppConfig, while reSetLoganExInfo
 * takes them from the caller. Each call builds a new LoganExtInfo and replaces the logger's
 * previous one.
 */
package com.lorbedor.base.http;

import android.text.TextUtils;

import unnamed.LoganConfigurator;
import unnamed.AppConfig;

public class LoganExtInfoUtil {

    private static final String TAG = "『IM-OSS』";

    private LoganExtInfoUtil() {
    }


    public static void bindLoganExtInfo() {
        // The whole binding is wrapped so that any exception, such as the config or logger not
        // being ready, is swallowed and never reaches the caller.
        try {
            LoganExtInfoUtil.LoganExtInfo extInfo = new LoganExtInfoUtil.LoganExtInfo();
            extInfo.setLicenseId(AppConfig.getInstance().getEnterpriseId());
            // Without an enterprise id, a placeholder label is stored and the direct-connect flag
            // keeps its default of false; the flag is read from AppConfig only when an id exists.
            if (TextUtils.isEmpty(extInfo.getLicenseId())) {
                extInfo.setLicenseId("未知企业号/IP/域名");
            } else {
                extInfo.setDirectConnect(AppConfig.getInstance().isDirectConnect());
            }
            LoganConfigurator.getInstance().getLogger().setExtInfo(extInfo);
        } catch (Exception e) {
        }
    }

    public static void reSetLoganExInfo(String licenseId, boolean isDirectConnect) {
        LoganExtInfo extInfo = new LoganExtInfo();
        extInfo.setLicenseId(licenseId);
        extInfo.setDirectConnect(isDirectConnect);
        // Unlike bindLoganExtInfo, nothing here catches exceptions, so a failure propagates to the
        // caller.
        LoganConfigurator.getInstance().getLogger().setExtInfo(extInfo);
    }

    public static class LoganExtInfo {
        private String licenseId;
        private boolean isDirectConnect;

        public LoganExtInfo() {
        }

        public String getLicenseId() {
            return licenseId;
        }

        public boolean isDirectConnect() {
            return isDirectConnect;
        }

        public void setDirectConnect(boolean directConnect) {
            isDirectConnect = directConnect;
        }

        public void setLicenseId(String licenseId) {
            this.licenseId = licenseId;
        }

        @Override
        public String toString() {
            return "LoganExtInfo{" +
                    "licenseId='" + licenseId + '\'' +
                    ", isDirectConnect=" + isDirectConnect +
                    '}';
        }
    }
}
