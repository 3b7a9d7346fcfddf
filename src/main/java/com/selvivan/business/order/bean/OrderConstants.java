/*
 * Refund state strings for the order module, kept as plain constants with no behaviour.
 */
package com.selvivan.business.order.bean;

import androidx.annotation.Keep;

/**
 * order模块常量
 */
@Keep
public class OrderConstants {
    public static final String TYPE_REFUND_PROCESSED = "processed";
    public static final String TYPE_REFUND_PROCESSING = "processing";
    public static final String TYPE_REFUND_FAILURE = "processFailure";
}
