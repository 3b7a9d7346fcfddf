/*
 * Serializable description of one server environment: a display name and key, API and web page
 * base URLs, and a payment server and key, with plain getters and setters.
 */
package app.server;

import java.io.Serializable;

public class ServerConfig implements Serializable {

    /**
     * A fixed serialVersionUID lets saved instances still deserialize after recompiling, as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = -6443011202392829478L;

    /**
     * Java serialization matches fields by these capitalized names, so renaming them stops earlier
     * serialized instances from restoring those values.
     */
    private String ServerKey;

    private String PayKey;

    private String ServerName;

    private String ServerUrl;

    private String PayServer;

    private String H5ServerUrl;

    private String H5OfficeUrl;

    public String getH5OfficeUrl() {
        return H5OfficeUrl;
    }

    public String getH5ServerUrl() {
        return H5ServerUrl;
    }

    public String getPayKey() {
        return PayKey;
    }

    public String getPayServer() {
        return PayServer;
    }

    public String getServerKey() {
        return ServerKey;
    }

    public String getServerName() {
        return ServerName;
    }

    public String getServerUrl() {
        return ServerUrl;
    }

    public void setH5OfficeUrl(String h5OfficeUrl) {
        this.H5OfficeUrl = h5OfficeUrl;
    }

    public void setH5ServerUrl(String h5ServerUrl) {
        this.H5ServerUrl = h5ServerUrl;
    }

    public void setPayKey(String payKey) {
        this.PayKey = payKey;
    }

    public void setPayServer(String payServer) {
        this.PayServer = payServer;
    }

    public void setServerKey(String serverKey) {
        this.ServerKey = serverKey;
    }

    public void setServerName(String serverName) {
        this.ServerName = serverName;
    }

    public void setServerUrl(String serverUrl) {
        this.ServerUrl = serverUrl;
    }
}
