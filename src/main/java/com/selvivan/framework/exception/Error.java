package com.selvivan.framework.exception;

import androidx.annotation.Keep;

@Keep

public class Error {

    public String reason = null;

    private Error() {
    }

    public String getReason() {
        return reason;
    }

    public Error(String reason) {
        this.reason = reason;
    }
}
