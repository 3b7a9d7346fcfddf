package link;

import android.net.Uri;

/** What a tap on a link in spanned HTML text does: open a link, call a number, or copy text. */
public interface LinkActionListener {

    void onLinkClick(Uri url);

    void onPhoneClick(String number);

    void onCopyClick(String content);
}
