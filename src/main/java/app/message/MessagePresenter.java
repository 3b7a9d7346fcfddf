/*
 * Connects MessageView to MessageModelImpl. The presenter forwards pull and operation requests to
 * the model, and it implements the model's callback. Requests come back to it for subscription
 * through BasePresenter.addSubscription. Results and loading signals go on to the view only while
 * the view reference is non-null.
 */
package app.message;

import com.selvivan.business.message.MessageItem;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import java.util.List;
import rx.Observable;


public class MessagePresenter extends BasePresenter<MessageView> implements MessageModel.MessageModelCallback {

    public MessageModel model = null;

    public MessagePresenter(MessageView view) {
        super(view);
        // The model is created per presenter, so its paging state lives as long as this presenter.
        model = new MessageModelImpl();
        // Registering the callback must come before any pull; otherwise the model sends nothing.
        model.setCallback(this);
    }

    @Override
    public void showMessages(List<MessageItem> msgList, boolean reset) {
        // The null check drops results that arrive after the view reference is gone.
        if (null != mView) {
            mView.showMessages(msgList, reset);
        }
    }

    public void pullMessageList(final boolean refresh) {
        if (null != model) {
            model.pullMessageList(refresh);
        }
    }

    public void operateMessages(String operation, List<String> msgIds) {
        if (null != model) {
            model.operateMessages(operation, msgIds);
        }
    }

    @Override
    public void addSubscriptionWrapper(Observable requestObservable, ApiCallback apiCallback) {
        super.addSubscription(requestObservable, apiCallback);
    }

    @Override
    public void finishedRequest() {
        if (null != mView) {
            mView.finishedRequest();
        }
    }

    @Override
    public void prepareRequest(final boolean refresh) {
        if (null != mView) {
            mView.prepareRequest(refresh);
        }
    }

}
