package unnamed;

/**
 * Configuration of the log uploader: where collected logs are sent. The navigation answer can
 * name an upload URL, which replaces the one in use.
 */
public final class LoganConfigurator {

    private static volatile String uploadUrl;

    private LoganConfigurator() {}

    public static void setUploadUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            throw new IllegalArgumentException("empty upload url");
        }
        uploadUrl = url.trim();
    }

    public static String getUploadUrl() {
        return uploadUrl;
    }
}
