/*
 * A panel offering login and registration. It inflates its layout, picks a logo image by app
 * language, and sends taps on its three clickable parts to one click handler. Login and register
 * each start their own activity, and the dismiss area hides the panel.
 */
package com.selvivan.framework.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selvivan.R;
import com.selvivan.business.account.login.LoginActivity;
import com.selvivan.business.account.nativeregister.enrolment.RegisterGCActivity;

import com.selvivan.framework.util.LanguageUtil;

public class LoginAndrRegistView extends LinearLayout
    implements View.OnClickListener {

    private Button loginButton;
    private TextView registerView;
    private LinearLayout dismissLayout;
    private ImageView logoView;


    public LoginAndrRegistView(Context paramContext) {
        this(paramContext, null);
    }

    public LoginAndrRegistView(Context paramContext,

                               @Nullable AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public LoginAndrRegistView(Context paramContext,
                               @Nullable AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);

        LinearLayout.inflate(paramContext, R.layout.view_login_and_regist, this);

        initViews();

        setListeners();
    }

    private void setListeners() {
        loginButton.setOnClickListener(this);
        registerView.setOnClickListener(this);
        dismissLayout.setOnClickListener(this);
    }

    private void initViews() {
        logoView = findViewById(R.id.logo_iamge);
        loginButton = findViewById(R.id.login);
        registerView = findViewById(R.id.register);
        dismissLayout = findViewById(R.id.dismiss_layout);
        if (LanguageUtil.isEnglish()) {
            logoView.setImageResource(R.drawable.guide_icon_1);

        } else {
            logoView.setImageResource(R.drawable.guide_icon_2);
        }
    }


    public void onClick(View paramView) {
        // One Intent is built up front, and only the login and register branches give it a target
        // class.
        Intent intent = new Intent();
        switch (paramView.getId()) {
            case R.id.login: {
                intent.setClass(getContext(), LoginActivity.class);
                // Only the login route adds the loginAndRegist extra; the register intent carries
                // no extras.
                intent.putExtra("loginAndRegist", true);
                getContext().startActivity(intent);
                break;
            }
            case R.id.register:
                intent.setClass(getContext(), RegisterGCActivity.class);
                getContext().startActivity(intent);
                break;

            case R.id.dismiss_layout:
                // Disabling the dismiss area first makes it ignore further taps while the panel
                // goes away.
                if (this.dismissLayout != null) {
                    this.dismissLayout.setEnabled(false);
                }
                setVisibility(View.GONE);
                // All four values use type 1, relative to this view's own size. x stays at 0 and y
                // goes from 0 to 1.0, which is one full view height downward, over 500 ms.
                TranslateAnimation localTranslateAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1,
                    1.0F);
                localTranslateAnimation.setDuration(500L);
                this.setAnimation(localTranslateAnimation);
                break;
        }
    }

    /**
     * Consumes every touch that reaches the panel itself, so nothing beneath it gets those events;
     * the child views still receive touches before this method does.
     */
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        return true;
    }
}
