/*
 * Fetches non-room awards from the API and flattens them into header and award rows for
 * NonroomAdapter. On a row tap it opens the voucher screen with that award's details. initView
 * creates the adapter and items list that the request callback and click listener use, so it must
 * run before initData and initEvent. The guide dialog is built lazily from the steps the request
 * returns, and it is cached until dismissed.
 */
package com.selvivan.business.reward.entrance.nonroom.award;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.widget.StepImageDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivan.business.reward.entrance.nonroom.award.adapter.NonroomAdapter;
import com.selvivan.business.reward.entrance.nonroom.award.bean.NonRoomBean;
import com.selvivan.business.reward.entrance.nonroom.award.bean.NonroomRvBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringUtils;
import app.core2.AppHelper;
import app.tracking.AnalyticsTracker;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NonRoomPresenter extends BasePresenter<NonRoomActivity> {
    public NonroomAdapter adapter;
    public NonRoomBean.Data data;
    public List<NonRoomBean.StepImageText> steps;
    public List<NonroomRvBean> items;
    /**
     * Holds the title of the last header added. It starts empty, so the first award gets a header
     * unless its own title is empty, and it is not reset between loads.
     */
    public String currentVoucherTitle = "";
    /**
     * Null until first shown and again after dismissGuideDialog.
     */
    public StepImageDialog stepImageDialog;

    public NonRoomPresenter(NonRoomActivity view) {
        super(view);
    }

    public void initData() {
        // The request names a remote service method and sends an empty query object, and the whole
        // map goes to mApiStores.request.
        Map<String, Object> map = new HashMap<>();
        map.put("query", new HashMap<>());
        map.put("service", "redeemPointsService.getNonRoomRewards()");
        addSubscription(mApiStores.request(map), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                mView.showLoadingDialog();
            }

            @Override
            public void showError(String message) {
                mView.dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                mView.dismissLoadingDialog();
                // The intent-requested guide is shown only after loading finishes, once steps may
                // have been filled.
                mView.showGuideIfNeeded();
            }

            @Override
            public void onSuccess(String response) {
                // Cleared before parsing so each load rebuilds the rows from scratch. The early
                // returns below skip setNewData, so the adapter keeps whatever it showed before.
                items.clear();
                NonRoomBean bean = JsonUtils.fromJson(response, NonRoomBean.class);
                // Any status other than 0 counts as failure.
                if (bean == null || bean.getStatus() != 0) {
                    return;
                }
                data = bean.getData();
                if (data == null) {
                    return;
                }
                // steps is stored for the guide dialog, which reads it when first built.
                steps = data.getStepImageText();

                List<NonRoomBean.NonRoomAwards> awards = data.getNonRoomAwards();
                if (!CollectionUtils.isEmpty(awards)) {
                    // Adjacent awards with the same title share one header. Titles A, A, B give
                    // rows [header A, A1, A2, header B, B1], while A, B, A gives a second header
                    // A.
                    for (int i = 0; i < awards.size(); i++) {
                        NonRoomBean.NonRoomAwards nonRoomAwards = awards.get(i);
                        String voucherTitle = nonRoomAwards.getVoucherTitle();
                        // 相同头和相同内容
                        if (currentVoucherTitle.equals(voucherTitle)) {
                            items.add(new NonroomRvBean(nonRoomAwards));
                        } else {
                            items.add(new NonroomRvBean(true, voucherTitle));
                            items.add(new NonroomRvBean(nonRoomAwards));
                            currentVoucherTitle = voucherTitle;
                        }
                    }
                }
                // The adapter receives the presenter's own list, so later clears affect the same
                // list object.
                adapter.setNewData(items);
            }
        });
    }

    public void initEvent() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String nonRoomBtnId;
                // The tracking id depends only on the position. Positions 2 and 4 get their own
                // ids, and every other position, header rows included, falls through to the Food50
                // id.
                switch (position){
                    default:
                    case 0:
                        nonRoomBtnId = "Redeem_Voucher_Food50";
                        break;
                    case 2:
                        nonRoomBtnId = "Redeem_Voucher_Food100";
                        break;
                    case 4:
                        nonRoomBtnId = "Redeem_Voucher_SPA100";
                        break;
                }
                AppHelper.getInstance().trackEvent(mView.getApplicationContext(), nonRoomBtnId);
                // Positions index items, which matches the adapter only because setNewData was
                // given this same list.
                NonroomRvBean bean = items.get(position);
                // Header rows carry no award, so a header tap stops here after being tracked.
                if (bean.isHeader) {
                    return;
                }
                NonRoomBean.NonRoomAwards awards = bean.t;
                // The voucher name joins price title and voucher name with a space. Points fall
                // back to "0" through StringUtils.getOrDefault, and a non-numeric string makes
                // Integer.valueOf throw. Tips and cancellation policy become "" when data is null.
                ARouter.getInstance().build("/business/Voucher")
                        .withString("key_voucher_Name", awards.getPriceTitle() + " " + awards.getVoucherName())
                        .withString("key_voucher_type", awards.getVoucherType())
                        .withString("voucherCode", awards.getVoucherCode())
                        .withInt("key_points", Integer.valueOf(StringUtils.getOrDefault(awards.getPoints(), "0")))
                        .withString("key_tips", data != null ? data.getTips() : "")
                        .withString("key_cancellation_Policy", data != null ? data.getCancellationPolicy() : "")
                        .withString("key_title", awards.getVoucherTitle())
                        .withString("key_tag", awards.getTag())
                        .withBoolean("key_has_extras", true)
                        .navigation();
            }
        });
    }

    public void initView() {
        // Builds a vertical list and creates the adapter and the empty items list that the other
        // methods rely on.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mView);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mView.mRecyclerView.setLayoutManager(layoutManager);
        adapter = new NonroomAdapter();
        mView.mRecyclerView.setAdapter(adapter);
        items = new ArrayList<>();
    }

    public void dismissGuideDialog() {
        if (stepImageDialog != null) {
            stepImageDialog.dismiss();
            stepImageDialog = null;
        }
    }

    public void showGuideDialog() {
        if (stepImageDialog == null) {
            // Steps are captured when the dialog is first built. A dialog built before the request
            // fills steps keeps that earlier value until dismissGuideDialog clears it.
            stepImageDialog = new StepImageDialog(mView, steps);
        }
        stepImageDialog.show();
        // The instructions screen is tracked on every show, not only on the first build.
        AnalyticsTracker.trackScreenEvent("GC:Non Room Awards Redemption Instructions Page",null);
    }
}
