/*
 * Activity that lists two fixed room-award entries and opens the redeem chart screen when the
 * chart label is tapped. initView relies on the @BindView fields already holding the views from
 * activity_room_awards. Taps on the label reach changeTab, which forwards them to openRedeemChart.
 */
package com.selvivan.business.reward;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvivan.R;
import com.selvivan.business.reward.redeemchart.RnRedeemChartActivity;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.view.BGATitleBar;

import app.tracking.AnalyticsTracker;
import com.selvivan.framework.util.JsonUtils;
import common.support.feature.reward.list.adapter.RoomAwardsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 酒店积分奖励的奖励列表的页面
 */
@Route(path = "/business/RoomAwards")
public class RoomAwardsList extends BaseMvpActivity {


  @BindView(R.id.listView)
  public ListView listView;

  /**
   * Created in initView; it is null before that runs.
   */
  public RoomAwardsAdapter adapter = null;
  @BindView(R.id.titlebar)
  public BGATitleBar mTitlebar;
  @BindView(R.id.award_chart)
  public TextView mAwardChart;

  /**
   * This screen uses no presenter.
   */
  @Override
  public IPresenter createPresenter() {
    return null;
  }

  @Override
  public void initLayout() {
    setContentView(R.layout.activity_room_awards);
  }

  @Override
  public void initView() {
    mTitlebar.setDelegate(new BGATitleBar.Delegate() {
      @Override
      public void onClickLeftCtv() {
        onBackPressed();
      }
    });
    // Both entries come from string resources as title and content pairs, so the list always has
    // exactly two rows.
    List<RoomAwardsItem> items = new ArrayList<>();
    items.add(new RoomAwardsItem(getString(R.string.reward_room_points_title), getString(R.string.reward_room_points_content)));
    items.add(new RoomAwardsItem(getString(R.string.reward_marriott_points_title), getString(R.string.reward_marriott_points_content)));
    adapter = new RoomAwardsAdapter(this);
    adapter.setData(items);
    listView.setAdapter(adapter);
    // Records one page-view event each time initView runs.
    AnalyticsTracker.trackEvent("GC:Room Awards Page",null,this);
  }

  @OnClick(R.id.award_chart)
  public void changeTab(View v) {
    // The id check stops any other view routed here from opening the chart.
    if (v.getId() == R.id.award_chart) {
        openRedeemChart();
    }
  }

  public final void openRedeemChart() {
    Intent intent = new Intent();
    intent.setClass(this, RnRedeemChartActivity.class);
    // Parameters travel as a single JSON string extra named param, here
    // {"redeemType":"RedeemPoints"}.
    Map<String, Object> map = new HashMap<>();
    map.put("redeemType", "RedeemPoints");

    intent.putExtra("param", JsonUtils.toJson(map));
    startActivity(intent);
  }
}
