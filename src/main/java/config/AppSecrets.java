/*
 * Exposes an app id and a technical user name and password, each read once from NDKUtils when the
 * class initializes.
 */
package config;

import com.selvivan.framework.util.NDKUtils;

public class AppSecrets {
    public static final long appId = NDKUtils.releaseMobileAppIdFromJNI();
    public static final String techUser = NDKUtils.releaseMobileAppTechUserFromJNI();
    public static final String techPassword = NDKUtils.releaseMobileAppTechPasswordFromJNI();

}
