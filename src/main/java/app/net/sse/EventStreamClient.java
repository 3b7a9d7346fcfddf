package app.net.sse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * This class simply helps to asynchronously perform a POST request
 * to a given url with a JSON body and parse the response as an event-stream.
 *
 * The response's content-type must be of type event-stream which is "text/event-stream".
 * After a {@link EventStreamCallback#onEvent(Call, String) successful event} you get the raw content
 * (of type String). The content is not parsed here.
 */
public class EventStreamClient {
    /**
     * Built once per instance. Calls from a different instance are not reached by this client's
     * cancelAll.
     */
    public final OkHttpClient httpClient;
    public final MediaType jsonMediaType;

    /**
     * Used to check response object does have the event stream content type or not
     *
     * @param mediaType Media type of the response
     */
    public static boolean isEventStream(@Nullable MediaType mediaType) {
        // Only type and subtype are compared, so parameters are ignored. For example,
        // "text/event-stream; charset=utf-8" passes, while a null type (no Content-Type) fails.
        return mediaType != null &&
                mediaType.type().equals("text") &&
                mediaType.subtype().equals("event-stream");
    }

    // singleton things
    public EventStreamClient() {
        // Every body sent by postJson carries this Content-Type, including the charset parameter.
        jsonMediaType = MediaType.parse("application/json; charset=UTF-8");
        // make a client without a read timeout
        httpClient = new OkHttpClient.Builder()
                .readTimeout(0L, TimeUnit.SECONDS)
                .build();
    }

    /**
     * volatile is needed for the double-checked locking below, so that other threads never see a
     * partly built instance. The constructor stays public, so separate clients can still exist.
     */
    public static volatile EventStreamClient instance;

    public static EventStreamClient getInstance() {
        if (instance == null) {
            synchronized (EventStreamClient.class) {
                if (instance == null) {
                    instance = new EventStreamClient();
                }
            }
        }
        return instance;
    }


    /**
     * Cancels all the requests performed via calling
     * {@link EventStreamClient#postJson(String, String, Callback)}.
     */
    public void cancelAll() {
        // Cancels both queued and running calls on this client, including ones not made by
        // postJson. Each cancelled call ends in onFailure, which becomes onError.
        httpClient.dispatcher().cancelAll();
    }

    /**
     * Posts the JSON body to the url and enqueues the call with the given callback
     */
    public void postJson(String url, String json, Callback callback) {
        RequestBody body = RequestBody.create(jsonMediaType, json);
        Request request = new Request.Builder()
                .post(body)
                .url(url)
                .build();
        // The callback runs on an OkHttp worker thread, not the main thread. That includes every
        // onEvent, since the whole stream is read inside onResponse.
        httpClient.newCall(request).enqueue(callback);
    }

    /**
     * This callback helps us handle the {@link okhttp3.Call} concept for the event-stream type of server
     * responses.
     */
    public static abstract class EventStreamCallback implements Callback {
        /**
         * Called when an event is received.
         *
         * @param call     Call object itself
         * @param eventStr The raw text of the event
         */
        public abstract void onEvent(@NonNull Call call, @NonNull String eventStr);

        /**
         * Called when a non-successful response or one without the event-stream content type
         * is delivered, or when the call fails.
         *
         * @param call         Call object itself
         * @param errorMessage The reason for failure
         */
        public abstract void onError(@NonNull Call call, @NonNull String errorMessage);

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            onError(call, e.toString());
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            ResponseBody responseBody = response.body();
            // For a non-2xx status or a missing body, errorMessage is only the status code as
            // text, for example "404".
            if (!response.isSuccessful() || responseBody == null) {
                response.close();
                onError(call, String.valueOf(response.code()));
                return;
            }

            MediaType contentType = responseBody.contentType();

            if (!isEventStream(contentType)) {
                // For example: "Invalid content-type: application/json", or "Invalid content-type:
                // null" when the header is absent.
                response.close();
                onError(call, "Invalid content-type: " + contentType);
                return;
            }

            BufferedSource source = responseBody.source();

            // collects the lines of the current event
            StringBuilder eventBuilder = new StringBuilder();

            // read until the source is exhausted
            while (!source.exhausted()) {
                String line = source.readUtf8Line();
                if (line == null) {
                    break;
                }

                // a blank line ends the current event
                if (line.trim().isEmpty()) {
                    eventBuilder.append("\r\n");

                    // we finished reading the event data, deliver it.
                    onEvent(call, eventBuilder.toString());

                    // reuse the builder for the next event
                    eventBuilder.setLength(0);

                    continue;
                }

                // lets continue reading the data. Perhaps this section is still not complete
                eventBuilder.append(line);
                eventBuilder.append("\n");
            }

            // deliver the data that was not followed by a blank line
            if (eventBuilder.length() > 0) {
                // A trailing event with no blank line after it is trimmed, so unlike the others it
                // carries no "\n" or "\r\n" at the end.
                onEvent(call, eventBuilder.toString().trim());
            }
            response.close();
        }
    }
}
