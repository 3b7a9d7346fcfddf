package app.message;

import com.selvivan.business.message.MessageItem;
import com.selvivan.framework.mvp.ContextProvider;

import java.util.List;

public interface MessageView extends ContextProvider {

    /**
     * loadMore is false for the first page of a load sequence and true for later pages.
     */
    void showMessages(List<MessageItem> msgList, boolean loadMore);

    void finishedRequest();

    void prepareRequest(boolean refresh);

}
