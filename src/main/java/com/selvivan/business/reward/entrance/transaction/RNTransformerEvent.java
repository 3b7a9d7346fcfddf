/*
 * Carries a string payload that RNTransformer puts into its React launch bundle.
 */
package com.selvivan.business.reward.entrance.transaction;

import com.selvivan.framework.mvp.BaseEvent;

/**
 * Description: RN跳转
 *
 */

public class RNTransformerEvent extends BaseEvent {
  public RNTransformerEvent(String obj) {
    super(obj);
  }
}
