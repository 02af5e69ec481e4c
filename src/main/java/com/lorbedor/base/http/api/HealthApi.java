package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import unnamed.RequestApi;

/**
 * Has no getBodyType, so the body type is whatever the framework uses when none is given.
 */
public class HealthApi implements RequestApi {

    @NonNull
    @Override
    public String getApi() {
        return Api.health;
    }

    /**
     * Field names with underscores are serialized as they stand, so renaming them changes the
     * request keys.
     */
    private String client_version;
    /**
     * A long, so it can hold a millisecond timestamp.
     */
    private long _t;

    public HealthApi setClient_version(String client_version) {
        this.client_version = client_version;
        return this;
    }

    public HealthApi set_t(long _t) {
        this._t = _t;
        return this;
    }

    /**
     * The type Bean.
     */
    public static final class Bean {

        /**
         * tcpPort : 28966
         * webSocketPort : 28968
         */

        private String tcpPort;
        private String cm;
        private String webSocketPort;

        /**
         * Gets cm.
         *
         * @return the cm
         */
        public String getCm() {
            return cm;
        }

        /**
         * Gets tcp port.
         *
         * @return the tcp port
         */
        public String getTcpPort() {
            return tcpPort;
        }

        /**
         * Gets web socket port.
         *
         * @return the web socket port
         */
        public String getWebSocketPort() {
            return webSocketPort;
        }

        /**
         * Sets cm.
         *
         * @param cm the cm
         */
        public void setCm(String cm) {
            this.cm = cm;
        }

        /**
         * Sets tcp port.
         *
         * @param tcpPort the tcp port
         */
        public void setTcpPort(String tcpPort) {
            this.tcpPort = tcpPort;
        }

        /**
         * Sets web socket port.
         *
         * @param webSocketPort the web socket port
         */
        public void setWebSocketPort(String webSocketPort) {
            this.webSocketPort = webSocketPort;
        }

        @Override
        public String toString() {
            // Prints every field, nulls included, for logging.
            return "Bean{" + "tcpPort='" + tcpPort + '\'' + ", cm='" + cm + '\'' + ", webSocketPort='" + webSocketPort + '\'' + '}';
        }
    }
}
