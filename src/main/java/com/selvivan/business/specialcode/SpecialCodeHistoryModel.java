package com.selvivan.business.specialcode;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One special code the user entered before (its type, the code and the type's title), kept in the
 * "specialCodeHistory.txt" object file.
 */
@Keep
public class SpecialCodeHistoryModel implements Serializable {

    private String type;
    private String code;
    private String title;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
