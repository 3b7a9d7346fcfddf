package span;

import com.selvivan.framework.htmlspanner.HtmlTextRenderer;

import link.LinkClickListener;

/** The HtmlTextRenderer under the name and listener setter its hotel-detail caller uses. */
public class HtmlSpanParser extends HtmlTextRenderer {

    public HtmlSpanParser(int textColor, float textSize) {
        super(textColor, textSize);
    }

    public void setLinkClickListener(LinkClickListener listener) {
        setCallback(listener);
    }
}
