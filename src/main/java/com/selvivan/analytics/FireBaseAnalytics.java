/*
 * Accepts an event tag and bundle and discards both without acting.
 */
package com.selvivan.analytics;

import android.os.Bundle;

import androidx.annotation.Keep;

@Keep
public class FireBaseAnalytics {

    public static void logEvents(String tag, Bundle bundle) {
    }
}
