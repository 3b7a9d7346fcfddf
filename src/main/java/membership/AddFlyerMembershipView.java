package membership;

import com.selvivan.framework.mvp.ContextProvider;

/**
 * The add / edit frequent-flyer membership screen as its presenter sees it.
 */
public interface AddFlyerMembershipView extends ContextProvider {
    void prepareRequest(boolean isShowLoading);

    void finishedRequest();

    /** The operation's result code (OP_FFP_SUCCESS, OP_FFP_DUPLICATE, OP_FFP_FAILED, CHECK_FFP_ERROR) and message. */
    void showFlyerResult(String code, String msg);
}
