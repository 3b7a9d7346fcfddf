package app.session2;

import android.content.Context;

import app.client.SdkClient;
import error.SessionException;

public class SessionFactory {

    public static Session create(Context context) throws SessionException {
        return SdkClient.getInstance(context);
    }
}
