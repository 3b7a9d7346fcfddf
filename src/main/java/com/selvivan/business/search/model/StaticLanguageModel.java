/*
 * One titled group of city strings: citytitle labels the group and citydata lists its entries.
 * Both stay null until their setters run.
 */
package com.selvivan.business.search.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class StaticLanguageModel {
    private List<String> citydata;
    private String citytitle;

    public List<String> getCitydata() {
        return citydata;
    }

    public String getCitytitle() {
        return citytitle;
    }

    public void setCitydata(List<String> citydata) {
        this.citydata = citydata;
    }

    public void setCitytitle(String citytitle) {
        this.citytitle = citytitle;
    }
}
