/*
 * Loads one message's details for MsgDetailActivity and writes them into the activity's views.
 * Each intent, the first or a later one, goes through parseIntent, which picks the message id and
 * a page source label. requestMessageDetail then posts a query to the API store and, on a good
 * response, fills the subject, time, text and action button. The same response sets jumpPageUrl,
 * which openJumpPage opens on a button click, so a click before any response has set it does
 * nothing.
 */
package com.selvivan.business.message.msgdetail;

import android.content.Intent;

import app.route2.RouteNavigator;
import app.tracking.AnalyticsState;
import app.tracking.AnalyticsTracker;

import com.selvivan.business.message.MessageItem;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class MsgDetailPresenter extends BasePresenter<MsgDetailActivity> {
    /**
     * Link for the action button, taken from the last good response and extended with source and
     * type query parts; null until then.
     */
    public String jumpPageUrl;
    /**
     * Label for how the screen was reached; set by parseIntent before each request and added to
     * the link and the analytics data.
     */
    public String pageSource = "";

    public MsgDetailPresenter(MsgDetailActivity activity) {
        super(activity);
    }

    public void releaseResources() {
    }

    /**
     * Reads the activity's launch intent; a null intent means no request is made.
     */
    public void loadIntentData() {
        Intent intent = ((MsgDetailActivity) this.mView).getIntent();
        if (intent != null) {
            parseIntent(intent);
        }
    }

    public void initData() {
    }

    public void processNewIntent(Intent intent) {
        if (intent != null) {
            parseIntent(intent);
        }
    }

    /**
     * The source label follows from which extra is present, and the request is sent with whatever
     * id results, null included.
     */
    public final void parseIntent(Intent intent) {
        String msgId;
        // A message item is passed from the message list; otherwise only the id arrives from a push
        MessageItem messageItem = (MessageItem) intent.getSerializableExtra("key_message_detail");
        if (messageItem == null) {
            msgId = intent.getStringExtra("msgId");
            this.pageSource = "App:Push Notification";
        } else {
            msgId = messageItem.getMsgId();
            this.pageSource = "App:Message Detail Page";
        }
        requestMessageDetail(msgId);
    }

    /**
     * Builds params from a "query" map holding the id and time zone plus a "service" name, then
     * sends them through mApiStores.request; addSubscription attaches the callback, whose loading
     * hooks show and hide the activity's dialog.
     */
    public void requestMessageDetail(String msgId) {
        Map<String, Object> query = new HashMap<>();
        query.put("msgId", msgId);
        // Only the offset part is sent: if the helper returned "GMT+08:00", timeZone would be
        // "+08:00".
        query.put("timeZone", DateUtils.getTimeZoneGmtOffset().replace("GMT", ""));
        HashMap<String, Object> params = new HashMap<>();
        params.put("query", query);
        params.put("service", "appPushMessageOpenService.pullMessage(appPushMessageQuery)");
        addSubscription(this.mApiStores.request(params), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                ((MsgDetailActivity) MsgDetailPresenter.this.mView).showLoadingDialog();
            }

            @Override
            public void showError(String error) {
                ((MsgDetailActivity) MsgDetailPresenter.this.mView).dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                ((MsgDetailActivity) MsgDetailPresenter.this.mView).dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String model) {
                MsgDetailBean.Data mData;
                MsgDetailBean msgDetailBean = JsonUtils.fromJson(model, MsgDetailBean.class);
                // Any status other than 0, or missing data, leaves every view untouched; otherwise
                // the scroll view and its layout are made visible (0 is VISIBLE).
                if (msgDetailBean.getStatus() == 0 && (mData = msgDetailBean.getData()) != null) {
                    ((MsgDetailActivity) MsgDetailPresenter.this.mView).mSvMsgDetail.setVisibility(0);
                    ((MsgDetailActivity) MsgDetailPresenter.this.mView).mLlMsgDetail.setVisibility(0);
                    String time = mData.getCreateDate();
                    String content = mData.getContent();
                    MsgDetailPresenter.this.jumpPageUrl = mData.getJumpPageUrl();
                    String pageName = mData.getJumpPageName();
                    // A blank page name keeps the button's existing text.
                    if (!StringUtils.isBlank(pageName)) {
                        ((MsgDetailActivity) MsgDetailPresenter.this.mView).mBtnGoNew.setText(pageName);
                    }
                    if (!StringUtils.isBlank(MsgDetailPresenter.this.jumpPageUrl)) {
                        MsgDetailPresenter.this.jumpPageUrl = MsgDetailPresenter.this.jumpPageUrl + "&pageEntryType=" + MsgDetailPresenter.this.pageSource;
                        AnalyticsState.getInstance().handleDeepLink(MsgDetailPresenter.this.jumpPageUrl);
                        Map<String, Object> messageMap = AnalyticsState.getInstance().getParams();
                        // When parameters exist, the entry type is stored in them and their push
                        // notification type is added as "&type="; a missing key becomes the text
                        // "null" through String.valueOf.
                        if (messageMap != null) {
                            messageMap.put("e.app.pageentrytype", MsgDetailPresenter.this.pageSource);
                            MsgDetailPresenter.this.jumpPageUrl = MsgDetailPresenter.this.jumpPageUrl + "&type=" + String.valueOf(messageMap.get("e.app.pushnotificationtype"));
                        }
                        AnalyticsTracker.trackMessageDetail(MsgDetailPresenter.this.jumpPageUrl, MsgDetailPresenter.this.pageSource);
                        ((MsgDetailActivity) MsgDetailPresenter.this.mView).mBtnGoNew.setVisibility(MsgDetailPresenter.this.jumpPageUrl.startsWith("slscheme://app/MessageDetail?") ? 8 : 0);
                    } else {
                        ((MsgDetailActivity) MsgDetailPresenter.this.mView).mBtnGoNew.setVisibility(8);
                    }
                    // The raw creation date is formatted for display before both text views are
                    // filled; the subject is set last from the same data.
                    MsgDetailPresenter.this.setTimeAndText(DateUtils.formatDateTimeDisplay(time), content);
                    ((MsgDetailActivity) MsgDetailPresenter.this.mView).mTvMsgdetailSubject.setText(mData.getSubject());
                }
            }
        });
    }

    /**
     * Only a null link is skipped; the link is opened through the scheme router and then recorded
     * as a booking event.
     */
    public void openJumpPage() {
        if (this.jumpPageUrl != null) {
            RouteNavigator.openScheme(this.jumpPageUrl);
            AnalyticsTracker.trackBooking(this.jumpPageUrl);
        }
    }

    /**
     * Writes the time and text into their two views; the success callback uses it for both values
     * at once.
     */
    public final void setTimeAndText(String time, String text) {
        ((MsgDetailActivity) this.mView).mTvMsgdetailTime.setText(time);
        ((MsgDetailActivity) this.mView).mTvMsgdetailText.setText(text);
    }
}
