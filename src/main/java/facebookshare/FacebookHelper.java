package facebookshare;

import android.content.Context;
import android.content.Intent;

import com.selvivan.framework.share.ShareInfo;
import com.selvivan.framework.util.StringFormatUtils;

/**
 * Shares a link to the installed Facebook app through a plain send intent.
 */
public class FacebookHelper {

    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    private final Context context;

    public FacebookHelper(Context context) {
        this.context = context;
    }

    /** The link is the redirect url; the title, when present, goes in as the subject. */
    public void share(ShareInfo shareInfo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(FACEBOOK_PACKAGE);
        intent.putExtra(Intent.EXTRA_SUBJECT, StringFormatUtils.emptyIfBlank(shareInfo.getTitle()));
        intent.putExtra(Intent.EXTRA_TEXT, StringFormatUtils.emptyIfBlank(shareInfo.getRedirectUrl()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The send intent returns no result, so there is nothing to handle. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
