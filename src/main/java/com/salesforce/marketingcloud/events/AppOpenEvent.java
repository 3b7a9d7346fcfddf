/*
 * Describes an app-open event named "$appOpen" that carries no attributes and returns Kotlin's
 * empty map for them.
 */
package com.salesforce.marketingcloud.events;

import androidx.annotation.NonNull;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class AppOpenEvent implements Event {
  @NonNull
  @Override
  public String name() {
    return "$appOpen";
  }

  @NonNull
  @Override
  public Map<String, Object> attributes() {
    return MapsKt.emptyMap();
  }

}
