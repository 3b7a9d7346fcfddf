package law;

import android.content.Context;

import cn.jiguang.api.utils.JCollectionAuth;

import com.baidu.location.LocationClient;
import com.selvivan.MyApplication;

/**
 * Hands the user's consent to the privacy policy ("app_law") to the SDKs that may only collect
 * data after it. Called at start when consent was given earlier, and at once when the user agrees.
 */
public class AppLawManager {

    public static void init() {
        init(MyApplication.getAppContext());
    }

    public static void init(Context context) {
        JCollectionAuth.setAuth(context, true);
        LocationClient.setAgreePrivacy(true);
    }
}
