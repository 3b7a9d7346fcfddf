/*
 * Static helpers that turn a phone number, an email address or a link into a user action. Dialing
 * goes through a confirmation dialog before the dialer opens. An email address is copied to the
 * clipboard and shown in a dialog. A mailto address opens a mail app and falls back to that dialog
 * if starting the app throws. Links open through IntentUtils. Each helper does nothing when the
 * context is null or the input is blank.
 */
package com.selvivan.framework.dsbridge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selvivan.R;
import com.selvivan.framework.util.ClipboardUtils;
import com.selvivan.framework.util.IntentUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.StringUtils;

import app.core2.AppHelper;

public class ContactHelper {

    /**
     * 弹出拨打电话确认框
     */
    public static void dialPhone(final Context context, final String phone) {
        // Uses the number itself as the dialog text.
        showDialDialog(context, phone, phone);
    }

    /**
     * 弹出拨打电话确认框
     */
    public static void showDialDialog(final Context context, final String phone, String show) {
        // show is only the displayed text and the dialed number is always phone, so the two can
        // differ.
        if (!StringUtils.isBlank(phone) && context != null) {
            final MessageDialog dialog = new MessageDialog(context, context.getText(R.string.text_dial).toString(), context.getText(R.string.text_phone).toString(), context.getText(R.string.cancel).toString(), show);
            dialog.show();
            dialog.setListener(new MessageDialog.ButtonListener() {
                @Override
                public void onConfirm() {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call. NEW_TASK is needed because context may not be an Activity.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The event is tracked only when the user confirms.
                    AppHelper.getInstance().trackEvent(context, "Detail_Tel");
                    context.startActivity(intent);
                }
            });
        }
    }


    /**
     * 弹出发送邮箱
     */
    public static void sendEmail(final Context context, final String email) {
        if (!StringUtils.isBlank(email) && context != null) {
            // Copied before the dialog is shown, so the address is on the clipboard even if the
            // dialog is dismissed.
            ClipboardUtils.copyText(email);
            Dialog dialog = new MessageDialog(context, context.getText(R.string.text_email_title).toString(), context.getText(R.string.text_email).toString(),
                    "", email + "\n" + context.getText(R.string.text_email_tips));
            // Tracked each time the dialog is shown, not on any button press.
            AppHelper.getInstance().trackEvent(context, "Detail_Email");
            dialog.show();
        }
    }

    /**
     * 发送邮件
     */
    public static void openMailto(final Context context, final String email) {
        if (!StringUtils.isBlank(email) && context!=null) {
            try{
                String contentUrl = email;
                if(!contentUrl.startsWith("mailto:")){
                    contentUrl = "mailto:"+email;
                }
                // 包含有邮箱，打开邮件发送app
                Uri uri = Uri.parse(contentUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }catch(Exception e) {
                e.printStackTrace();
                // The fallback receives the original value, without any prefix added above.
                ContactHelper.sendEmail(context, email);
            }
        }
    }

    /**
     * 打开网页
     */
    public static void openLink(final Context context, final String link) {
        if (context!=null && !StringUtils.isBlank(link)) {
            try{
                // If starting the intent fails, for example when no app handles the link, the
                // error is only logged.
                context.startActivity(IntentUtils.createIntent("", link));
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
