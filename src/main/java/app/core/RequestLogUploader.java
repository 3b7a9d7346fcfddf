/*
 * Buffers request log strings in memory and sends them in one POST to the uploadRequestStats
 * service. uploadLogs snapshots the current list and sends it asynchronously, and it removes the
 * sent entries only when the reply is JSON with status 0. On any other reply or a network failure
 * the logs stay for the next upload, and logs added during the call survive because only the
 * snapshot's entries are removed.
 */
package app.core;

import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestLogUploader {

    public static volatile RequestLogUploader instance;

    /**
     * A Vector, so adds from callers and removals in the response callback are each synchronized.
     */
    public List<String> logs = new Vector<>();

    public static RequestLogUploader getInstance() {

        // double-checked locking
        if (instance == null) {
            synchronized (RequestLogUploader.class) {
                if (instance == null) {
                    instance = new RequestLogUploader();
                }
            }
        }

        return instance;
    }

    public void clearLogs() {

        // getLogs and addLog repeat this null guard because logs is a public field that can be set
        // to null.
        if (logs == null) {
            logs = new Vector<>();
        }

        logs.clear();
    }

    public void uploadLogs() {

        if (CollectionUtils.isEmpty(getLogs())) {
            return;
        }

        ApiService apiService = RetrofitFactory
                .getRetrofit("json").create(ApiService.class);

        Map<String, Object> param = new HashMap<>();
        // The copy makes the request body and the later removal refer to the same entries, even if
        // logs are added in the meantime.
        final List<String> sentLogs = new ArrayList<>(getLogs());
        param.put("requestLogs", sentLogs);

        Map<String, Object> request = new HashMap<>();
        request.put("query", param);
        request.put("service", "statsService.uploadRequestStats(query)");
        Call<String> call = apiService.postCall(request);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.isSuccessful()) {

                    String value = response.body();

                    if (!StringUtils.isBlank(value)) {

                        // status 0: uploaded, drop local logs
                        try {

                            JSONObject root = new JSONObject(value);
                            // optInt returns 0 when "status" is missing, so a reply without that
                            // field also counts as success.
                            int status = root.optInt("status");
                            if (status == 0) {
                                for (String sentLog : sentLogs) {
                                    // Each remove drops the first matching string, so duplicates
                                    // go one per sent copy: two identical sent entries remove two
                                    // of three stored ones.
                                    getLogs().remove(sentLog);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    public List<String> getLogs() {
        if (logs == null) {
            logs = new Vector<>();
        }
        return logs;
    }

    public void addLog(String log) {

        if (logs == null) {
            logs = new Vector<>();
        }

        logs.add(log);
    }
}
