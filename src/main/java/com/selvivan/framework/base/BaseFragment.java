package com.selvivan.framework.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.widget.LoadingDialogHelper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selvivan.framework.util.EventBusUtils;

/**
 * 本类意义在于统一处理所有的UI
 */
public class BaseFragment extends Fragment implements DialogInterface.OnCancelListener {

    /**
     * 获取当前宿主的Activity，不用每次都getActivity引用
     */
    public BaseActivity activity;

    /**
     * The host context, set on attach (any host, unlike activity).
     */
    public Context mContext;


    /**
     * Unbinder用于解绑ButterKnife
     */
    public Unbinder unbinder;
    public LoadingDialogHelper loadingDialog;


    public void startPage(Class<?> targetClass) {
        // This relies on the activity field, which is set only when the host is a BaseActivity.
        // startPageForResult uses getContext instead.
        Intent intent = new Intent(activity, targetClass);
        startActivity(intent);
    }

    /**
     * 跳转到某页面并设置请求标识
     *
     * @param targetClass 跳转目的地
     * @param requestCode 请求值，返回时使用
     */
    /**
     * startPage under the name some screens call it by.
     */
    public void openPage(Class<?> targetClass) {
        startPage(targetClass);
    }

    public void startPageForResult(Class<?> targetClass, int requestCode) {
        Intent intent = new Intent(getContext(), targetClass);
        // Calling startActivityForResult on the fragment routes the result back to this fragment's
        // onActivityResult.
        startActivityForResult(intent, requestCode);
    }


    /**
     * 视图绑定后、initView之后调用
     */
    public void initData() {
    }


    /**
     * 视图绑定后、initData之前调用
     */
    public void initView() {
    }

    /**
     * 在initData之后调用
     */
    public void initViewsAfter() {
    }

    public void initListener() {
    }

    /**
     * Called right after initView (some screens override this name).
     */
    public void initViews() {
    }

    /**
     * Called right after initListener (some screens override this name).
     */
    public void initListeners() {
    }

    /**
     * Called last, once views, data and listeners are set up.
     */
    public void loadData() {
    }

    public boolean isEventBusEnabled() {
        return false;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        // Any other host leaves activity null. startPage and the loading dialog depend on it.
        if (activity instanceof BaseActivity) {
            this.activity = (BaseActivity) activity;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding and EventBus registration happen each time a view is created. onDestroyView
        // undoes both, so a recreated view registers again only after the old view was released.
        unbinder = ButterKnife.bind(this, view);
        if (isEventBusEnabled()) {
            EventBusUtils.register(this);
        }
        // Hook order: initView (and initViews), then initData, then initViewsAfter, then initListener
        // (and initListeners), then loadData.
        initView();
        initViews();
        initData();
        initViewsAfter();
        initListener();
        initListeners();
        loadData();
    }

    public void showLoadingDialog() {
        // The loading helper is created lazily on first show. It is released and nulled in
        // onDestroyView, so a show after the view is recreated builds a fresh one.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogHelper(activity);
            loadingDialog.setOnCancelListener(this);
        }
        if (!loadingDialog.isLoadingShowing()) {
            loadingDialog.showLoadingDialog();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    /**
     * The loading dialog under the names some screens call it by.
     */
    public void showLoading() {
        showLoadingDialog();
    }

    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }


    @Override
    public void onDestroyView() {
        // The subscriber is unregistered when the view is destroyed, not the fragment, to match
        // registration in onViewCreated.
        if (isEventBusEnabled()) {
            EventBusUtils.cancelEvent(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        dismissLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.release();
            loadingDialog = null;
        }
        super.onDestroyView();
    }
}
