/*
 * Builds paged message-list and message-operation requests, posting each as a map of the form
 * {query, service}. It returns each request to the callback for subscription instead of
 * subscribing itself. A paging cursor and the last shown date header live in instance fields and
 * persist between calls. Calling pullMessageList(true) resets both. A successful, non-empty reply
 * advances the page. Each reply flattens date groups into a list of MessageItems and sends it to
 * the callback, flagged as a reset when it answers page 0.
 */
package app.message;

import com.selvivan.business.message.MessageItem;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import rx.Observable;


public class MessageModelImpl implements MessageModel {

    /**
     * Index of the next page to request; it advances only after a non-empty page is parsed.
     */
    public int pageIndex = 0;
    public MessageModelCallback callback = null;
    public MessageApi api = null;
    /**
     * Date of the last header given to an item, kept across pages. If page 0 ends in group X and
     * page 1 starts with group X, page 1's first item gets no header. It is reset to "" on
     * refresh.
     */
    public String lastDate = "";

    public MessageModelImpl() {
        api = RetrofitFactory.getRetrofit("json").create(MessageApi.class);
    }

    @Override
    public void pullMessageList(final boolean refresh) {
        // Resetting before the request is built makes a refresh always ask for index 0 and lets
        // the first group of the reply get a header again.
        if (refresh) {
            pageIndex = 0;
            lastDate = "";
        }
        Map params = new HashMap<String, Object>();
        params.put("index", pageIndex);
        // The requested index is captured here because onSuccess increments pageIndex before it
        // calls showMessages. With a refresh, index 0 is sent, success moves pageIndex to 1, and
        // the reply is still reported with reset true.
        final int requestIndex = pageIndex;
        // The "GMT" prefix is stripped, so an offset such as GMT+08:00 is sent as +08:00.
        params.put("timeZone", DateUtils.getTimeZoneGmtOffset().replace("GMT", ""));
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("query", params);
        request.put("service", "appPushMessageOpenService.pullMessageList(appPushMessageListQuery)");
        // With no callback set, nothing is sent, though a refresh has still reset the paging state
        // above.
        if (null != callback) {
            Observable requestObservable = api.queryMessages(request);
            ApiCallback<String> apiCallback = new ApiCallback<String>() {

                @Override
                public void showLoading() {
                    callback.prepareRequest(refresh);
                }

                @Override
                public void showError(String errMsg) {
                    callback.finishedRequest();
                }

                @Override
                public void onFinished() {
                    callback.finishedRequest();
                }

                @Override
                public void onSuccess(String response) {
                    List<MessageItem> msgList = new ArrayList<>();
                    try {
                        JSONObject json = new JSONObject(response);
                        // The -1 default makes a reply with no status field take the failure path,
                        // like any non-zero status.
                        int status = json.optInt("status", -1);
                        if (0 == status) {
                            JSONObject data = json.optJSONObject("data");
                            if (null != data) {
                                JSONArray messages = data.optJSONArray("messages");
                                if (null != messages && messages.length() > 0) {
                                    int length = messages.length();
                                    // A page with no messages leaves pageIndex unchanged, so the
                                    // next pull asks for the same index again.
                                    ++pageIndex;
                                    for (int i = 0; i < length; i++) {
                                        JSONObject item = messages.getJSONObject(i);
                                        // Each element of messages is one date group whose list
                                        // array holds the records of that date.
                                        parseMessages(msgList, item, i, length);
                                    }
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Also reached on a parse error or a non-zero status, and then delivers an
                    // empty list. A reply to the request for index 0 resets the list; later
                    // pages are added to it.
                    callback.showMessages(msgList, 0 == requestIndex);
                }
            };
            // The presenter owns the subscription; the model only supplies the observable and how
            // to react to it.
            callback.addSubscriptionWrapper(requestObservable, apiCallback);
        }
    }

    @Override
    public void operateMessages(String operation, List<String> msgIds) {
        Map params = new HashMap<String, Object>();
        params.put("operation", operation);
        params.put("msgIds", msgIds);
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("query", params);
        request.put("service", "appPushMessageOpenService.operateMessage(appPushMessageOperation)");
        if (null != callback) {
            Observable requestObservable = api.queryMessages(request);
            ApiCallback<String> apiCallback = new ApiCallback<String>() {

                @Override
                public void showLoading() {
                }

                @Override
                public void showError(String errMsg) {
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onSuccess(String response) {

                }
            };
            callback.addSubscriptionWrapper(requestObservable, apiCallback);
        }
    }

    @Override
    public void setCallback(MessageModelCallback callback) {
        this.callback = callback;
    }

    /**
     * Appends one MessageItem per record in the group's list array. The position and length
     * arguments are not read. A record that is not a JSON object is logged and skipped, and the
     * rest of the group still parses.
     */
    public final void parseMessages(List<MessageItem> msgList, JSONObject group, int position, int length) {
        if (null != msgList && null != group) {
            String date = group.optString("date");
            JSONArray records = group.optJSONArray("list");
            if (null != records) {
                int size = records.length();
                for (int i = 0; i < size; i++) {
                    MessageItem item = new MessageItem();
                    // Only the first item of a new date group carries the date header
                    if (i == 0 && !lastDate.equals(date)) {
                        lastDate = date;
                        item.setDate(date);
                    }
                    try {
                        parseMessage(item, records.getJSONObject(i));
                        msgList.add(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Missing string keys come back as "" from optString. A missing hasRead reads as false, so
     * such a message is shown as unread.
     */
    public final void parseMessage(MessageItem item, JSONObject json) {
        if (null != item && null != json) {
            item.setMsgId(json.optString("msgId"));
            item.setTitle(json.optString("subject"));
            item.setContent(json.optString("content"));
            item.setJumpPageUrl(json.optString("jumpPageUrl"));
            item.setRead(json.optBoolean("hasRead"));
            item.setCreateDate(json.optString("createDate"));
        }
    }

}
