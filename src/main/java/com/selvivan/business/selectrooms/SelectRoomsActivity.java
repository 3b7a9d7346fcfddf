/*
 * Lets the user pick counts of rooms, adults and children. The screen comes from the
 * activity_selectrooms layout, and SelectRoomsActivity_ViewBinding fills its view fields. Each
 * click on the confirm button or on one of the six plus/minus icons goes through changeTab to the
 * matching SelectRoomsPresenter method, which holds the counting logic. createPresenter stores the
 * presenter in a field that changeTab and initView read, so it must run before either is used.
 * initView asks the presenter to read the intent data and then to set up the room views.
 */
package com.selvivan.business.selectrooms;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvivan.R;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.view.BGATitleBar;

import app.core.business.selectrooms.SelectRoomsPresenter;

public class SelectRoomsActivity extends BaseMvpActivity {

    /**
     * Null until createPresenter runs; changeTab and initView dereference it without a check.
     */
    public SelectRoomsPresenter presenter = null;

    /**
     * SelectRoomsActivity_ViewBinding assigns these fields in its constructor and resets them to
     * null in unbind.
     */
    @BindView(R.id.titlebar)
    public BGATitleBar mTitlebar;
    @BindView(R.id.btn_rooms_sure)
    public Button mBtnRoomsSure;
    @BindView(R.id.ll_rooms_explain)
    public LinearLayout mLlRoomsExplain;
    @BindView(R.id.iv_rooms_add)
    public ImageView mIvRoomsAdd;
    @BindView(R.id.tv_room_number)
    public TextView mTvRoomNumber;
    @BindView(R.id.iv_rooms_minus)
    public ImageView mIvRoomsMinus;
    @BindView(R.id.iv_adults_add)
    public ImageView mIvAdultsAdd;
    @BindView(R.id.tv_adults_number)
    public TextView mTvAdultsNumber;
    @BindView(R.id.iv_adults_minus)
    public ImageView mIvAdultsMinus;
    @BindView(R.id.iv_children_add)
    public ImageView mIvChildrenAdd;
    @BindView(R.id.tv_children_number)
    public TextView mTvChildrenNumber;
    @BindView(R.id.iv_children_minus)
    public ImageView mIvChildrenMinus;
    @BindView(R.id.tv_roomselect_warn)
    public TextView mTvRoomselectWarn;
    @BindView(R.id.ll_rooms_area)
    public LinearLayout mLlRoomsArea;

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Makes the title bar's back arrow act like the system back button. initView registers an
        // identical listener, so the behaviour is the same whichever call runs last.
        mTitlebar.setOnBackClickListener(new BGATitleBar.OnBackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_selectrooms);
    }

    @Override
    public SelectRoomsPresenter createPresenter() {
        // The presenter is kept with its concrete type so changeTab and initView can call its room
        // methods without a cast.
        presenter = new SelectRoomsPresenter(this);
        return presenter;
    }

    @OnClick({R.id.btn_rooms_sure, R.id.iv_rooms_add, R.id.iv_rooms_minus,
            R.id.iv_adults_add, R.id.iv_adults_minus, R.id.iv_children_add,
            R.id.iv_children_minus})
    public void changeTab(View view) {
        // Only the seven ids in the @OnClick list are wired to this method. Any other id matches
        // no case and does nothing.
        switch (view.getId()) {
            case R.id.btn_rooms_sure:
                presenter.confirmRooms();
                break;
            case R.id.iv_rooms_add:
                presenter.increaseRooms();
                break;
            case R.id.iv_rooms_minus:
                presenter.decreaseRooms();
                break;
            case R.id.iv_adults_add:
                presenter.increaseAdults();
                break;
            case R.id.iv_adults_minus:
                presenter.decreaseAdults();
                break;
            case R.id.iv_children_add:
                presenter.increaseChildren();
                break;
            case R.id.iv_children_minus:
                presenter.decreaseChildren();
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        mTitlebar.setOnBackClickListener(new BGATitleBar.OnBackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        // Intent data is read before initRoomsView runs. A null presenter here throws a
        // NullPointerException.
        presenter.initIntentData();
        presenter.initRoomsView();
    }
}
