package deleteaccount;

import com.selvivan.business.account.delete.DeleteGcData;

/**
 * The page where the member gives the reasons for deleting the account.
 */
public interface DeleteAccountView {

    void prepareRequest(boolean showLoading);

    void finishedRequest();

    void onSubmitMessage(String message, DeleteGcData data);

    void onSubmitResult(DeleteGcData data);
}
