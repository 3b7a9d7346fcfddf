/*
 * Reacts to the outcome of a JPush alias request. For a fixed set of error codes it submits the
 * alias again. Every other callback only defers to the base receiver.
 */
package com.selvivan.business.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import app.core.AppInfoProvider;

public class JPushMessageAliasReceiver extends JPushMessageReceiver {
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        int code = jPushMessage.getErrorCode();
        // Retry setting the alias for these error codes
        switch (code) {
            // Only these codes lead to a retry; any other code falls through to default and
            // nothing is sent.
            case -997:
            case -996:
            case -994:
            case 6002:
            case 6009:
            case 6014:
            case 6022:
            case 6019:
            case 6020: {
                int sequence = jPushMessage.getSequence();
                // A zero sequence is replaced by the absolute value of System.nanoTime cut to an
                // int, giving the retry its own request number.
                if (sequence == 0) {
                    Long time = Long.valueOf(System.nanoTime());
                    sequence = Math.abs(time.intValue());
                }
                String alias = jPushMessage.getAlias();
                // When the failed request carried no alias, the app's UUID from AppInfoProvider is
                // used instead.
                if (!isValidAlias(alias)) {
                    alias = AppInfoProvider.getInstance().getAppUuid();
                }
                // Resubmits using the same context with the chosen sequence and alias.
                JPushInterface.setAlias(context, sequence, alias);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    /**
     * Null and empty strings count as invalid; an alias of only spaces passes.
     */
    public final boolean isValidAlias(String alias) {
        return !TextUtils.isEmpty(alias);
    }
}
