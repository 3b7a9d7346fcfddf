/*
 * Shows a floating chat button that can slide mostly off screen and back, and opens a chat screen
 * when it is tapped while fully shown. Two flags drive it: hidden records the resting position,
 * and animating blocks new starts and taps while an animation runs. Both flags change only in the
 * animator listeners. Callers set the destination with setUrlParams or setMapParams before a tap.
 * openChat turns those fields into a URL for one of two activities and then records a tracking
 * event, and cancelAnimations drops both cached animators and the extra map.
 */
package com.selvivan.framework.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.selvivan.R;
import com.selvivan.business.hoteldetail.HotelDetailActivity;
import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.framework.dsbridge.JavascriptCallNativeActivity;
import com.selvivan.framework.dsbridge.chat.ChatWebViewActivity;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.StaticDataManager;

import java.util.Map;

import web.media.ChatUrlBuilder;

import app.analytics.SearchTracker;

public class ChatView extends FrameLayout {
    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;
    public String title;
    public String subject;
    public String baseUrl;
    public MoreHtmlBean htmlBean;
    /**
     * A negative slide distance, reset on every layout. It starts at 0, so a hide started before
     * the first layout does not move the view.
     */
    public float hideOffset = 0.0f;
    public boolean animating;
    public boolean hidden = false;
    public boolean hasParams;
    public boolean useNative;

    public Map<String, Object> extraParams;

    public ChatView(Context context) {
        this(context, null);
    }

    public ChatView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void startHideAnimation() {
        // Hiding starts only from the shown resting state, and a call made while an animation is
        // running is ignored.
        if (animating || hidden) {
            return;
        }
        // The animator is built once and reused, so it keeps the hideOffset read at this moment. A
        // later layout change takes effect only after cancelAnimations clears it.
        if (hideAnimator == null) {
            hideAnimator = new AnimatorSet();
            ObjectAnimator hideObjAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, hideOffset);
            ObjectAnimator hideAlphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.7f);
            hideAnimator.playTogether(hideObjAnimator, hideAlphaAnimator);
            hideAnimator.setDuration(500);
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                    // hidden flips only when the slide ends, and until then the animating flag
                    // makes onIconClick drop taps.
                    hidden = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        hideAnimator.start();
    }

    public void startShowAnimation() {
        if (animating || !hidden) {
            return;
        }
        if (showAnimator == null) {
            showAnimator = new AnimatorSet();
            ObjectAnimator showObjAnimator = ObjectAnimator.ofFloat(this, "translationX", hideOffset, 0);
            ObjectAnimator showAlphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.7f, 1f);
            showAnimator.playTogether(showObjAnimator, showAlphaAnimator);
            showAnimator.setDuration(500);
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                    hidden = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        showAnimator.start();
    }

    public final void initView(Context context) {
        inflate(context, R.layout.view_chat, this);
        ImageView btnChat = findViewById(R.id.iv_chat);
        btnChat.setOnClickListener(this::onIconClick);
    }

    public final void onIconClick(View view) {
        if (animating) {
            return;
        }
        // A tap on the hidden button only brings it back. A further tap after the show finishes
        // opens the chat.
        if (hidden) {
            startShowAnimation();
        } else {
            openChat();
        }
    }

    public void cancelAnimations() {
        if (showAnimator != null) {
            showAnimator.cancel();
            // cancel runs before the listeners are removed, so an animation that is running still
            // reaches its end callback and clears animating. Nulling the animator forces a fresh
            // one, with the current hideOffset, on next use.
            showAnimator.removeAllListeners();
            showAnimator = null;
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator.removeAllListeners();
            hideAnimator = null;
        }
        extraParams = null;
    }

    public void setUrlParams(boolean useNative, String title, String url) {
        // The URL form clears hasParams but leaves subject and extraParams from any earlier
        // setMapParams call in place.
        this.hasParams = false;
        this.useNative = useNative;
        this.title = title;
        this.baseUrl = url;
    }

    public void setMapParams(boolean useNative, String subject, String url, Map<String, Object> extraParams) {
        this.hasParams = true;
        this.useNative = useNative;
        this.subject = subject;
        this.baseUrl = url;
        this.extraParams = extraParams;
    }

    public void openChat() {
        Context context = getContext();
        if (context != null) {
            Intent intent = new Intent();
            // useNative picks the bridge activity, which also needs the dictionary from
            // StaticDataManager.getHtml5UrlDict. That dictionary is loaded once and cached in
            // htmlBean. Otherwise the plain chat web view is used.
            if (useNative) {
                if (htmlBean == null) {
                    htmlBean = StaticDataManager.getHtml5UrlDict();
                }
                intent.setClass(getContext(), JavascriptCallNativeActivity.class);
                String chatUrl = ChatUrlBuilder.buildNiceChatUrl(baseUrl, hasParams, title, subject, htmlBean);
                intent.putExtra("url", chatUrl);
            } else {
                intent.setClass(getContext(), ChatWebViewActivity.class);
                String chatUrl = ChatUrlBuilder.buildChatUrl(baseUrl, hasParams, title, subject);
                intent.putExtra("url", chatUrl);
            }
            context.startActivity(intent);
        }
        // 点击事件埋点
        if (hasParams) {
            // Map-form calls report extraParams, while the URL form reports only when hosted in a
            // HotelDetailActivity. This tracking runs even when the context was null and no
            // activity started.
            SearchTracker.trackChatServiceHotelSearch(extraParams);
        } else if (context instanceof HotelDetailActivity) {
            ((HotelDetailActivity) context).trackHotelView();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Example: if dpToPx(26) returns 78 and the width is 300, hideOffset is -222. Hiding then
        // shifts the view 222 px left and leaves a 78 px strip of it where it started.
        hideOffset = DensityUtils.dpToPx(26.0F) - getWidth();
    }
}
