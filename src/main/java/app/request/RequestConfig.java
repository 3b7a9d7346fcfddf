/*
 * Lazily created singleton that holds settings for the next request: a business path, an endpoint
 * and one reusable parameter map. Its setters return this so they can be chained. save forwards
 * the page entry type and cid to AnalyticsState instead of storing them here.
 */
package app.request;

import androidx.annotation.Nullable;

import app.tracking.AnalyticsState;

import java.util.HashMap;
import java.util.Map;

public class RequestConfig {
    public static volatile RequestConfig instance = null;
    public String businessPath;
    public Map<String, String> params;
    public String endpoint;

    public static RequestConfig getInstance() {
        if (instance == null) {
            synchronized (RequestConfig.class) {
                if (instance == null) {
                    instance = new RequestConfig();
                }
            }
        }
        return instance;
    }

    /**
     * businessPath is left unchanged.
     */
    public void reset() {
        if (params != null) {
            params.clear();
        }
        endpoint = null;
    }

    /**
     * Each call empties and returns the same shared map, so anything put into it after an earlier
     * call is lost.
     */
    public Map<String, String> getParams(){
        if (params == null){
            params = new HashMap<>();
        }
        params.clear();
        return params;
    }

    @Nullable
    public String getBusinessPath(){
        return businessPath;
    }

    @Nullable
    public String getEndpoint(){
        return endpoint;
    }

    public void save(String entryType, String cid){
        AnalyticsState.getInstance().withPageEntryType(entryType).withCid(cid);
    }

    public RequestConfig setBusinessPath(String path){
        // The prefix is joined without adding a slash, so "/hotel" becomes "/business/hotel" and
        // "hotel" becomes "/businesshotel".
        this.businessPath = "/business" + path;
        return this;
    }

    public RequestConfig setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

}
