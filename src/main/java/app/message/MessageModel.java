/*
 * Contract between the message model and its presenter. The model builds paged-list and operation
 * requests and passes them back through the callback, which subscribes to them, shows loading
 * state and receives parsed messages.
 */
package app.message;

import com.selvivan.business.message.MessageItem;
import com.selvivan.framework.http.ApiCallback;

import java.util.List;
import rx.Observable;


public interface MessageModel {

    void pullMessageList(boolean refresh);

    void operateMessages(String operation, List<String> msgIds);

    void setCallback(MessageModelCallback callback);

    interface MessageModelCallback {
        void showMessages(List<MessageItem> msgList, boolean reset);
        void addSubscriptionWrapper(Observable requestObservable, ApiCallback apiCallback);
        void finishedRequest();
        void prepareRequest(boolean refresh);
    }


}
