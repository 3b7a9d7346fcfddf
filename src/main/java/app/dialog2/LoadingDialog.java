/*
 * Non-cancelable loading dialog that pairs a frame animation with a marquee of rotating hint text.
 * Construction inflates the layout, seeds two default hints and takes the animation drawable. show
 * starts the animation and marquee before displaying the dialog, and dismiss stops both before
 * closing it.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import app.config.AppConfig;

import com.selvivan.R;
import com.selvivan.framework.util.WindowUtils;
import com.selvivan.framework.view.marquee.MarqueeView;

import java.util.ArrayList;
import java.util.List;

public class LoadingDialog extends Dialog {

    public AnimationDrawable loadingAnimation;
    public MarqueeView marqueeView;

    public List<String> messages = new ArrayList<>();

    public LoadingDialog(Context context) {
        super(context, R.style.AppModelDialog);

        setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside touch can close this dialog, so the owner must call
        // dismiss.
        setCancelable(false);

        initViews();
    }

    public final void initViews() {
        if(AppConfig.isLoaded) {
            WindowUtils.setupWindow(getWindow());
        }

        setContentView(R.layout.dialog_loading);

        ImageView animationView = findViewById(R.id.loading_anim);
        marqueeView = findViewById(R.id.marqueeView);

        messages.add(getContext().getString(R.string.loading_hint_1));
        messages.add(getContext().getString(R.string.loading_hint_2));

        animationView.setImageResource(R.drawable.loading_anim);
        // The cast depends on the loading_anim resource being a frame animation; any other
        // drawable type would fail here.
        loadingAnimation = (AnimationDrawable) animationView.getDrawable();
    }

    /**
     * Replaces the list's contents instead of keeping the caller's list. The marquee reads the
     * list only in show, so a change made while the dialog is showing takes effect at the next
     * show.
     */
    public void setMessages(List<String> messages) {
        if(this.messages != null) {
            this.messages.clear();
            this.messages.addAll(messages);
        }
    }

    @Override
    public void dismiss() {
        if(loadingAnimation != null) {
            // Stopping the animation and the marquee before closing keeps them from running while
            // the dialog is hidden.
            loadingAnimation.stop();
        }
        if(marqueeView != null) {
            marqueeView.stopFlipping();
        }
        super.dismiss();
    }

    @Override
    public void show() {
        if(loadingAnimation != null) {
            loadingAnimation.start();
        }
        if(marqueeView != null) {
            marqueeView.startWithList(messages);
        }
        super.show();
    }
}
