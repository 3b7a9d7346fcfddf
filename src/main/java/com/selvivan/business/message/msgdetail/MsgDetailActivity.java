/*
 * Screen that shows one message's subject, time and text, reached through the route
 * "/business/MessageDetail". All loading goes to MsgDetailPresenter, which is stored in
 * createPresenter so the lifecycle hooks and the button click reach the same instance. initData
 * makes the presenter read the launching intent, and onNewIntent sends a later intent through the
 * same parsing. The presenter then writes results straight into the bound views.
 */
package com.selvivan.business.message.msgdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.core2.AppHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvivan.R;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.view.BGATitleBar;

@Route(path = "/business/MessageDetail")
public class MsgDetailActivity extends BaseMvpActivity {
    @BindView(R.id.btn_go_new)
    Button mBtnGoNew;
    @BindView(R.id.ll_msg_detail)
    LinearLayout mLlMsgDetail;
    @BindView(R.id.sv_msg_detail)
    ScrollView mSvMsgDetail;
    @BindView(R.id.titlebar)
    BGATitleBar mTitlebar;
    @BindView(R.id.tv_msgdetail_subject)
    TextView mTvMsgdetailSubject;
    @BindView(R.id.tv_msgdetail_text)
    TextView mTvMsgdetailText;
    @BindView(R.id.tv_msgdetail_time)
    TextView mTvMsgdetailTime;
    /**
     * Filled by the generated injector from the "msgId" extra; stays "" when the intent carries no
     * extras.
     */
    @Autowired
    public String msgId = "";
    public MsgDetailPresenter presenter = null;

    /**
     * Keeps the new presenter in the presenter field as well as returning it; the other methods
     * here dereference that field, so they rely on this running first.
     */
    @Override
    public MsgDetailPresenter createPresenter() {
        MsgDetailPresenter mvpPresenter = new MsgDetailPresenter(this);
        this.presenter = mvpPresenter;
        return mvpPresenter;
    }

    /**
     * Only the btn_go_new button is wired here; it opens the link the presenter saved from the
     * last loaded message.
     */
    @OnClick({R.id.btn_go_new})
    public void changeTab(View view) {
        if (view.getId() == R.id.btn_go_new) {
            this.presenter.openJumpPage();
        }
    }

    @Override
    public void initData() {
        super.initData();
        this.presenter.loadIntentData();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        this.presenter.releaseResources();
    }

    @Override
    public void initToolbar() {
        // Sets the act_msg_detail layout that holds every view bound in the fields above.
        setContentView(R.layout.act_msg_detail);
    }

    @Override
    public void initView() {
        super.initView();
        // The title bar's left control behaves like the system back press.
        this.mTitlebar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                MsgDetailActivity.this.onBackPressed();
            }
        });
        this.presenter.initData();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Records an analytics event named "Account_Detail" each time the activity is created,
        // after the base class has run.
        AppHelper.getInstance().trackEvent(this, "Account_Detail");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent for an already open screen is parsed again, so the page loads the message
        // that intent names.
        this.presenter.processNewIntent(intent);
    }
}
