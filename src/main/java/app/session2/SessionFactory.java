/*
 * Returns SdkClient.getInstance(context) as the Session, so callers depend only on the interface.
 */
package app.session2;

import android.content.Context;

import app.client.SdkClient;
import com.telmerex.mobile.sdk.runtime.exception.ClientException;

public class SessionFactory {

    public static Session create(Context context) throws ClientException {
        return SdkClient.getInstance(context);
    }
}
