package app.widget.text.span.listener;

import android.net.Uri;

/** Receives taps on a ClickUrlSpan: "phone:" and "email:" links pass their "content" value, others the whole URI. */
public interface UrlClickListener {

    void onPhone(String phone);

    void onEmail(String email);

    void onOther(Uri uri);
}
