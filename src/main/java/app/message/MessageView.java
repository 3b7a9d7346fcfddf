package app.message;

import com.selvivan.business.message.MessageItem;
import com.selvivan.framework.mvp.ContextProvider;

import java.util.List;

public interface MessageView extends ContextProvider {

    /**
     * reset is true for the reply to the first page (index 0), whose items replace the list, and
     * false for later pages, whose items are added.
     */
    void showMessages(List<MessageItem> msgList, boolean reset);

    void finishedRequest();

    void prepareRequest(boolean refresh);

}
