/*
 * Integer codes for the three states of a location attempt.
 */
package com.selvivan.business.search.model;

import androidx.annotation.Keep;

@Keep
public class LocateState {
    public static final int LOCATING = 111;
    public static final int SUCCESS = 888;
    public static final int FAILED = 666;
}
