/*
 * Returns null for every context, so no advertising identifier is produced.
 */
package com.selvivan.identifier;

import android.content.Context;

import androidx.annotation.Keep;

@Keep
public class AdvertisingIdUtils {

  public static String getAdvertisingIdInfo(Context mContext) {
    return null;
  }

}
