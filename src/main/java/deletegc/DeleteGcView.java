package deletegc;

import com.selvivan.business.account.delete.DeleteGcData;

/**
 * The account-deletion status page.
 */
public interface DeleteGcView {

    void prepareRequest(boolean showLoading);

    void finishedRequest();

    /**
     * @param response the whole answer as received, handed on to the reason page
     */
    void onDeleteGcLoaded(String response, DeleteGcData data);

    void onDeleteGcSubmitted(DeleteGcData data);
}
