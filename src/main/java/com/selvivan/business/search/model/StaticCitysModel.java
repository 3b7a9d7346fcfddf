/*
 * Holds four independent lists of StaticLanguageModel groups, one each under the keys CN, EN, JA
 * and TC, each with its own getter and setter. Nothing is initialised, so each list is null until
 * its setter runs. @Keep keeps the member names intact through code shrinking.
 */
package com.selvivan.business.search.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class StaticCitysModel {
    private List<StaticLanguageModel> CN;
    private List<StaticLanguageModel> EN;
    private List<StaticLanguageModel> JA;
    private List<StaticLanguageModel> TC;

    public List<StaticLanguageModel> getCN() {
        return CN;
    }

    public List<StaticLanguageModel> getEN() {
        return EN;
    }

    public List<StaticLanguageModel> getJA() {
        return JA;
    }

    public List<StaticLanguageModel> getTC() {
        return TC;
    }

    public void setCN(List<StaticLanguageModel> CN) {
        this.CN = CN;
    }

    public void setEN(List<StaticLanguageModel> EN) {
        this.EN = EN;
    }

    public void setJA(List<StaticLanguageModel> JA) {
        this.JA = JA;
    }

    public void setTC(List<StaticLanguageModel> TC) {
        this.TC = TC;
    }
}
