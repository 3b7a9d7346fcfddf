// Stand-in for the Geetest captcha SDK (com.geetest.sdk.GT3Listener): the callbacks of a captcha flow.
package com.geetest.sdk;

public abstract class GT3Listener {
    public abstract void onReceiveCaptchaCode(int status);

    public abstract void onDialogResult(String result);

    public void onDialogReady(String duration) {
    }

    public abstract void onStatistics(String result);

    public abstract void onClosed(int num);

    public abstract void onSuccess(String result);

    public abstract void onFailed(GT3ErrorBean errorBean);

    public abstract void onButtonClick();
}
