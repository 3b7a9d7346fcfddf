package com.selvivan.framework.mvp;

import androidx.annotation.Keep;

/**
 * Base of the gateway's answers, {"status": 0, "data": {...}}: status 0 means success. Subclasses
 * add their data.
 */
@Keep
public class BaseModel {
    private int status;

    public int getStatus() {
        return status;
    }
}
