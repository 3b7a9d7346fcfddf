/*
 * Serializable value holder for one network entry: a long time, a float timeCons, and host,
 * service, content and resp strings, each with a plain getter and setter.
 */
package com.selvivan.framework.dev.network;

import java.io.Serializable;

public class NetWorkInfo implements Serializable {

    private static final long serialVersionUID = 7299196192586370292L;
    /**
     * The strings start as "" and time as 0, so an entry that no setter has touched yields empty
     * values rather than null. The setters still accept null.
     */
    private long time = 0;
    private float timeCons;
    private String content = "";
    private String host = "";
    private String resp = "";
    private String service = "";

    public String getContent() {
        return content;
    }

    public String getHost() {
        return host;
    }

    public String getResp() {
        return resp;
    }

    public String getService() {
        return service;
    }

    public long getTime() {
        return time;
    }

    public float getTimeCons() {
        return timeCons;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimeCons(float timeCons) {
        this.timeCons = timeCons;
    }

}
