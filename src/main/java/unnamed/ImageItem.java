/*
 * Plain holder pairing a host name with an IP address and an enabled flag, read through simple
 * getters.
 */
package unnamed;

public class ImageItem {

    public String host;

    public String ip;

    public boolean enabled;

    public String getIp() {
        return ip;
    }

    public String getHost() {
        return host;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ImageItem(String host, String ip, boolean enabled) {
        this.host = host;
        this.ip = ip;
        this.enabled = enabled;
    }

    /**
     * Leaves enabled at its default false, so items built this way report disabled.
     */
    public ImageItem(String host, String ip) {
        this.host = host;
        this.ip = ip;
    }

    public ImageItem() {

    }
}
