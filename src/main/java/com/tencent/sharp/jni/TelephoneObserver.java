/*
 * Forwards phone call state to native code through one shared listener and monitor. An incoming
 * call calls the native onInterruptionBegan at once, and the end of a call calls
 * onInterruptionEnded 2000 ms later. addTelephoneObserver creates the listener and a
 * PhoneStatusMonitor only when they are missing, so a second call keeps the first context.
 * removeTelephoneObserver stops the monitor and clears both, so the next add builds new ones.
 */
package com.tencent.sharp.jni;

import audio.phone.status.monitor.PhoneStatusMonitor;

import android.content.Context;
import android.os.Handler;

public class TelephoneObserver {
    /**
     * 电话监听类
     */
    public static class MyPhoneStatusListener implements PhoneStatusMonitor.PhoneStatusListener {
        private MyPhoneStatusListener() {}

        @Override
        public void onCallStateChanged(boolean callIn) {
            if (callIn) {
                onInterruptionBegan();
            } else {
                // 通话结束后延迟通知中断结束
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onInterruptionEnded();
                    }
                }, 2000);
            }
        }
    }

    private static PhoneStatusMonitor.PhoneStatusListener mPhoneStatusListener = null;
    private static PhoneStatusMonitor mPhoneStatusMonitor = null;

    public static void addTelephoneObserver(Context context) {
        if (mPhoneStatusListener == null) {
            mPhoneStatusListener = new MyPhoneStatusListener();
        }

        if (mPhoneStatusMonitor == null) {
            mPhoneStatusMonitor = new PhoneStatusMonitor(context, mPhoneStatusListener);
        }
    }

    public static void removeTelephoneObserver() {
        if (mPhoneStatusMonitor != null) {
            mPhoneStatusMonitor.stop();
            mPhoneStatusMonitor = null;
        }

        mPhoneStatusListener = null;
    }

    private static native void onInterruptionBegan();
    private static native void onInterruptionEnded();
}
