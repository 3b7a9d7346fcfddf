/*
 * Serializable holder for one server setup: a key and a name, a service endpoint, a payment
 * endpoint with its key, and an H5 base url. Every field is a plain string with a getter and
 * setter and no checks, so each stays null until it is set.
 */
package com.selvivan.framework.dev.host;

import java.io.Serializable;

public class DevInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -6443011202392829478L;

    private String ServerKey;

    private String ServerName;

    /**
     * 服务接口地址
     */
    private String ServerUrl;

    /**
     * 支付key
     */
    private String PayKey;

    /**
     * 支付接口
     */
    private String PayServer;

    /**
     * h5链接地址
     */
    private String H5ServerUrl;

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

    public void setH5ServerUrl(String h5ServerUrl) {
        H5ServerUrl = h5ServerUrl;
    }

    public void setPayKey(String payKey) {
        PayKey = payKey;
    }

    public void setPayServer(String payServer) {
        PayServer = payServer;
    }

    public void setServerKey(String serverKey) {
        ServerKey = serverKey;
    }

    public void setServerName(String serverName) {
        ServerName = serverName;
    }

    public void setServerUrl(String serverUrl) {
        ServerUrl = serverUrl;
    }

}
