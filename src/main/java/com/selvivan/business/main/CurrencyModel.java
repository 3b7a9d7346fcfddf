/*
 * Holds four lists of currency entries, one per app language, and picks the one that matches the
 * language reported by LocaleUtils. Each entry carries four strings: country, country code, name
 * and value. Callers wanting the list for the current display language go through
 * getCurrencyLanguageList rather than the per-language getters.
 */
package com.selvivan.business.main;

import androidx.annotation.Keep;

import com.selvivan.framework.util.LocaleUtils;

import java.util.List;

@Keep
public class CurrencyModel {

    private List<CurrencyLanguage> TC;
    private List<CurrencyLanguage> CN;
    private List<CurrencyLanguage> EN;
    private List<CurrencyLanguage> JA;

    public List<CurrencyLanguage> getTC() {
        return TC;
    }

    public void setTC(List<CurrencyLanguage> TC) {
        this.TC = TC;
    }

    public List<CurrencyLanguage> getCN() {
        return CN;
    }

    public void setCN(List<CurrencyLanguage> CN) {
        this.CN = CN;
    }

    public List<CurrencyLanguage> getEN() {
        return EN;
    }

    public void setEN(List<CurrencyLanguage> EN) {
        this.EN = EN;
    }

    public List<CurrencyLanguage> getJA() {
        return JA;
    }

    public void setJA(List<CurrencyLanguage> JA) {
        this.JA = JA;
    }

    @Keep
    public class CurrencyLanguage {

        private String country;
        private String countryCode;
        private String name;
        private String value;

        public String getCountry() {
            return this.country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCountryCode() {
            return this.countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return this.value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Maps the language code to a list: "zh-tw" returns TC while "zh" returns CN, and any unlisted
     * code such as "fr" falls back to EN. The chosen list is returned as stored, so it is null if
     * that language was never set.
     */
    public List<CurrencyLanguage> getCurrencyLanguageList() {
        switch (LocaleUtils.getCurrentLanguage()) {
            case "zh":
                return getCN();
            case "zh-tw":
                return getTC();
            case "en":
                return getEN();
            case "ja":
                return getJA();
        }
        return getEN();
    }

}
