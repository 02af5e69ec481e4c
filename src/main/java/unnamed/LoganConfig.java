/*
 * A mutable holder of the log settings: a fixed context, the app id from the package name, and
 * defaults for the org code, file name and key. It also holds the user fields that sign-in
 * changes. Those fields are volatile, so a value set on one thread is seen by the threads that
 * log. getPublishUrl falls back to the uploader's static URL.
 */
package unnamed;

import android.content.Context;

/**
 * The shared settings of the local log: the app context, who is signed in, where logs are
 * uploaded and the extra info stamped on every record. LoganHelper holds the one in use.
 */
public class LoganConfig {

    private final Context context;
    /**
     * Defaults used until setOrgCode is called; orgName has no setter, so it stays empty.
     */
    private String orgCode = "default";
    private String orgName = "";
    private String appId;
    private String publishUrl;
    private String fileName = "logan";
    // AES-128 needs 16 bytes; used as key and iv when a zipped, encrypted upload is asked for.
    private String encryptKey = "lgs5RfYlaGawUsw3";
    /**
     * volatile fields: written at sign-in and read by whichever thread builds a record.
     */
    private volatile String userId = "";
    private volatile String userName = "";
    private volatile String netIp;
    private volatile Object extInfo;

    public LoganConfig(Context context) {
        // Holding the application context keeps this long-lived config from keeping an Activity
        // alive; a context that returns no application context is kept as given.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Taken once from the context's package name; there is no setter.
        this.appId = this.context.getPackageName();
    }

    public Context getContext() {
        return context;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * The URL set here wins; until one is set, the one the navigation config gave
     * LoganConfigurator.
     */
    public String getPublishUrl() {
        // Example: with nothing set here and a URL given to LoganConfigurator, that URL is used;
        // with neither, null.
        return publishUrl != null ? publishUrl : LoganConfigurator.getUploadUrl();
    }

    public void setPublishUrl(String publishUrl) {
        this.publishUrl = publishUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        // Unlike updateUserId, a null id is stored as null.
        this.userId = userId;
    }

    /**
     * Same as setUserId; a null id is kept as empty so records never carry "null".
     */
    public void updateUserId(String userId) {
        this.userId = userId == null ? "" : userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNetIp() {
        return netIp;
    }

    public void setNetIp(String netIp) {
        this.netIp = netIp;
    }

    public Object getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(Object extInfo) {
        this.extInfo = extInfo;
    }
}
