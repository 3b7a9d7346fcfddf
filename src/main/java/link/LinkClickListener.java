package link;

import com.selvivan.framework.htmlspanner.callback.HtmlSpannerCallback;

/** Phone and email link taps for HtmlSpanParser; the same two callbacks as HtmlSpannerCallback. */
public interface LinkClickListener extends HtmlSpannerCallback {
}
