// Stand-in for the casting SDK's manager (not in the tree): the display language and the corp's cast scheme,
// which picks the casting screens' UI style (scheme 2: style 2, else style 1).
package com.tencent.wecast;

import java.util.Locale;

public class CastManager {
    private static final CastManager INSTANCE = new CastManager();
    private int language = 0;
    private int castScheme = 1;

    public static CastManager getInstance() {
        return INSTANCE;
    }

    /** 0 simplified Chinese, 1 traditional Chinese, 2 English. */
    public void setLanguageType(int languageType) {
        language = languageType;
    }

    public int getLanguage() {
        return language;
    }

    public Locale getLocale() {
        return language == 2 ? Locale.ENGLISH : language == 1 ? Locale.TRADITIONAL_CHINESE : Locale.SIMPLIFIED_CHINESE;
    }

    public boolean isUiStyle1() {
        return castScheme != 2;
    }

    /** Takes the corp's cast scheme for the sender (not a receiver) of the cloud service. */
    public void startCast(int castScheme, boolean receiver, boolean cloud) {
        this.castScheme = castScheme;
    }
}
