/*
 * Chooses and stores a default currency code under the default_currency preference.
 * initDefaultCurrency records the history file name, then, only when no default is stored yet,
 * reads that file and passes its text to putDefaultCurrency. That method parses the text as a
 * CurrencyModel and stores the value of the first entry whose country code matches the device's,
 * ignoring case; otherwise it falls back to a code derived from the app language.
 */
package com.selvivan.framework.util;

import android.content.Context;

import androidx.annotation.Keep;

import com.selvivan.business.main.CurrencyModel;

import java.util.List;

@Keep
public class CurrencyUtils {
    private static final String CURRENCY_CNY = "CNY";
    private static final String CURRENCY_USD = "USD";
    private static final String CURRENCY_JPY = "JPY";

    /**
     * 获取当前 App
     * 语言对应的货币
     */
    public static String getAppLanguageCurrency() {
        String currency;
        String language = LocaleUtils.getLanguage();
        // Example: language ja maps to JPY, while en and any unlisted language such as fr map to
        // USD.
        switch (language) {
            case "zh":
                currency = CURRENCY_CNY;
                break;
            case "ja":
                currency = CURRENCY_JPY;
                break;
            case "en":
            default:
                currency = CURRENCY_USD;
                break;
        }
        return currency;
    }

    public static void initDefaultCurrency(Context context, String historyCurrencyFile) {
        // Saved even when the early return below skips reading the file.
        StaticDataManager.saveCurrencyFileName(historyCurrencyFile);
        String defaultCurrency = SharedPrefsManager.getInstance().getString("default_currency");
        if (!StringFormatUtils.isEmpty(defaultCurrency)) {
            return;
        }

        String data = FileUtils.readData(context, historyCurrencyFile);
        putDefaultCurrency(data);
    }


    /**
     * 根据后台返回的币种列表，按当前国家存入默认币种
     */
    private static void putDefaultCurrency(String result) {
        if (!StringFormatUtils.isEmpty(result)) {
            CurrencyModel currencyModel = JsonUtils.fromJson(result, CurrencyModel.class);
            // Unparseable text stores the language currency at once and returns without checking
            // the stored value.
            if (currencyModel == null) {
                SharedPrefsManager.getInstance().putString("default_currency", getAppLanguageCurrency());
                return;
            }
            List<CurrencyModel.CurrencyLanguage> data = currencyModel.getCurrencyLanguageList();
            if (!CollectionUtils.isEmpty(data)) {
                for (int i = 0; i < data.size(); i++) {
                    CurrencyModel.CurrencyLanguage entity = data.get(i);
                    if (entity != null) {
                        String countryId = entity.getCountryCode();
                        if (!StringFormatUtils.isEmpty(countryId)) {
                            // Example: with device country US and entries CN then us, the second
                            // entry matches and its value is stored.
                            if (LocaleUtils.getCountryCode().equalsIgnoreCase(countryId)) {
                                String currency = entity.getValue();
                                SharedPrefsManager.getInstance().putString("default_currency", currency);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached on empty text, an empty list or no matching country; the language fallback is
        // written only if nothing is stored yet.
        if (StringFormatUtils.isEmpty(SharedPrefsManager.getInstance().getString("default_currency")))
            SharedPrefsManager.getInstance().putString("default_currency", getAppLanguageCurrency());

    }
}
