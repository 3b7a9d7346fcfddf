/*
 * Shows a list of past transactions, with a dropdown filter menu that chooses the range to load.
 * onCreate requests the first filter's range. A filter tap selects the item, closes the menu and
 * requests that item's range. The presenter reports back through prepareRequest, showTransactions
 * and finishedRequest. Opening or closing the menu runs fade, list and arrow-rotation animations,
 * and canAnimate blocks a new toggle until an animation with the shared listener ends. Tapping a
 * transaction posts its JSON as a sticky RNTransformerEvent and opens RNTransformer, which reads
 * it.
 */
package com.selvivan.business.reward.entrance.transaction;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvivan.R;
import com.selvivan.business.reward.entrance.transaction.bean.TransactionHistoryFilterItem;
import com.selvivan.business.reward.entrance.transaction.bean.TransactionHistoryItem;
import com.selvivan.business.reward.entrance.widget.TranslucentFilterView;
import com.selvivan.framework.dsbridge.H5UrlManager;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.EventBusUtils;

import app.transaction.TransactionAdapter;
import app.transaction.TransactionFilterAdapter;
import app.transaction.TransactionHistoryPresenter;
import app.transaction.TransactionHistoryView;

import java.util.ArrayList;
import java.util.List;

import app.route2.RouteNavigator;

public class TransactionHistory extends BaseMvpActivity implements AdapterView.OnItemClickListener
    , TransactionHistoryView {
    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.mFilterLayout)
    TranslucentFilterView mFilterLayout;

    @BindView(R.id.mFilterList)
    ListView mFilterList;

    @BindView(R.id.ivFilterArrow)
    ImageView ivFilterArrow;

    @BindView(R.id.mCurrentFilter)
    TextView mCurrentFilter;

    @BindView(R.id.mCurrentFilterLayout)
    RelativeLayout mCurrentFilterLayout;

    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    @BindView(R.id.mHistoryList)
    ListView mHistoryList;

    /**
     * filterShowAnim and filterHideAnim run on mFilterList and share filterAnimationListener,
     * whose onAnimationEnd re-enables toggling.
     */
    public Animation filterShowAnim = null;
    public Animation filterHideAnim = null;
    // 动画标志
    public boolean canAnimate = true;
    public TransactionFilterAdapter filterAdapter = null;
    /**
     * Positions match the rows of mFilterList, so onItemClick and selectFilter use a row position
     * directly as an index here; filled in initView.
     */
    public List<TransactionHistoryFilterItem> filterItems;
    // 切换箭头指向的动画
    public RotateAnimation arrowHideRotate = null;
    public RotateAnimation arrowShowRotate = null;
    // mFilterLayout显示或消失的动画
    public AlphaAnimation filterFadeOut = null;
    public AlphaAnimation filterFadeIn = null;

    /**
     * Set by createPresenter; onCreate and onItemClick call it directly.
     */
    public TransactionHistoryPresenter historyPresenter = null;
    public TransactionAdapter historyAdapter = null;

    @Override
    public IPresenter createPresenter() {
        // Keeps a typed reference so the activity can call fetchTransactions without casting the
        // IPresenter it returns.
        historyPresenter = new TransactionHistoryPresenter(this);
        return historyPresenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The fetch after this call reads historyPresenter and filterItems.get(0), so both must be
        // set by the time super.onCreate returns. It requests the first entry's range, the entry
        // initView marks as selected.
        super.onCreate(savedInstanceState);
        // 获取所有订单
        historyPresenter.fetchTransactions(filterItems.get(0).getRange());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // selectFilter updates the label and the selection flags. toggleFilter closes the open
        // menu unless an animation is still running. The fetch then asks for the tapped item's
        // range, so a tap during an animation still reloads the list but leaves the menu as it is.
        selectFilter(position);
        toggleFilter();
        historyPresenter.fetchTransactions(filterItems.get(position).getRange());
    }

    @Override
    public void initToolbar() {
        // Sets the layout whose views the @BindView fields refer to.
        setContentView(R.layout.activity_transaction_history);
    }


    @Override
    public void initView() {
        // Both animation resources are loaded once and reused on every toggle; each reports to
        // filterAnimationListener, so the toggle lock lifts when either finishes.
        filterShowAnim = AnimationUtils.loadAnimation(this, R.anim.activity_open_enter);
        filterShowAnim.setAnimationListener(filterAnimationListener);

        filterHideAnim = AnimationUtils.loadAnimation(this, R.anim.activity_open_exit_reverse);
        filterHideAnim.setAnimationListener(filterAnimationListener);

        // 配置列表点击监听器
        mFilterList.setOnItemClickListener(this);
        filterAdapter = new TransactionFilterAdapter(this);

        filterItems = new ArrayList<>();
        // The third argument is the range later passed to fetchTransactions, 3 here and 24 for the
        // next entry. Only this first entry starts selected, matching the label set below.
        TransactionHistoryFilterItem item = new TransactionHistoryFilterItem(getString(R.string.select_all_folios), true, 3);
        filterItems.add(item);

        item = new TransactionHistoryFilterItem(getString(R.string.select_current_month), false, 24);
        filterItems.add(item);

        filterAdapter.setData(filterItems);
        mFilterList.setAdapter(filterAdapter);

        // The label starts on the first entry, the same one onCreate loads.
        mCurrentFilter.setText(filterItems.get(0).getFilterCondition());

        // transaction history
        historyAdapter = new TransactionAdapter(this);
        mHistoryList.setAdapter(historyAdapter);
        mHistoryList.setOnItemClickListener(historyItemClickListener);


        // 扩大筛选的箭头点击范围
        Rect arrowRect = new Rect();
        // getHitRect gives the arrow's current bounds in its parent's coordinates, and the edges
        // are then shifted: a hit rect of (0, 0, 48, 48) becomes (100, 0, 348, 348). The rect is
        // taken once here, so later layout changes do not move the delegated area.
        ivFilterArrow.getHitRect(arrowRect);
        arrowRect.left += 100;
        arrowRect.right += 300;
        arrowRect.bottom += 300;
        // Touches inside that rect on mCurrentFilterLayout are forwarded to ivFilterArrow and so
        // reach its click handler.
        mCurrentFilterLayout.setTouchDelegate(new TouchDelegate(arrowRect, ivFilterArrow));

    }

    public final AdapterView.OnItemClickListener historyItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // With no rows loaded there is nothing to open, so the tap is ignored.
            if (CollectionUtils.isEmpty(historyAdapter.getData())) {
                return;
            }
            TransactionHistoryItem item = historyAdapter.getData().get(position);
            if (item != null) {
                String json = item.getTransactionItemJson();
                //发送event事件通知RN
                RNTransformerEvent event = new RNTransformerEvent(json);
                // The sticky post comes before startActivity, so RNTransformer's sticky subscriber
                // still receives the JSON when it registers later.
                EventBusUtils.postSticky(event);
                //页面跳转
                Intent intent = new Intent(TransactionHistory.this, RNTransformer.class);
                startActivity(intent);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // When the launching intent names a next page, back opens the URL registered under that
        // name instead of leaving; that branch neither calls super nor finishes the activity.
        String nextPage = getIntent().getStringExtra("nextPageName");
        if (TextUtils.isEmpty(nextPage)) {
            super.onBackPressed();
        } else {
            String url = H5UrlManager.getInstance().getUrlDict().get(nextPage);
            RouteNavigator.openScheme(url);
        }
    }

    public Animation.AnimationListener filterAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Any animation carrying this listener unlocks toggleFilter when it ends; filterFadeIn
            // has no listener, so its end does not.
            canAnimate = true;
            // 消失动画结束后，隐藏mFilterLayout
            if (animation == filterFadeOut) {
                // The layout stays visible while it fades and is hidden only afterwards;
                // toggleFilter reads this visibility to decide between opening and closing next
                // time.
                mFilterLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };


    @OnClick({R.id.ivFilterArrow, R.id.ivBack})
    public void onClick(View view) {
        // ivBack goes through onBackPressed, so the nextPageName redirect also applies to this
        // button.
        switch (view.getId()) {
            case R.id.ivFilterArrow:
                toggleFilter();
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    /**
     * 显示或隐藏筛选菜单
     */
    public final void toggleFilter() {
        // 此标志位防止动画没有执行完毕时，再次点击
        if (!canAnimate) {
            return;
        }
        Animation anim = null;
        // VISIBLE means the menu is open, so this branch closes it. onAnimationEnd sets GONE when
        // filterFadeOut finishes.
        if (mFilterLayout.getVisibility() == View.VISIBLE) {
            anim = filterHideAnim;
            // The pivot is the arrow's centre, measured when the rotation is first created; the
            // object is then reused, so later size changes keep the old pivot. Turning from 180 to
            // 360 brings the arrow back from where arrowShowRotate leaves it.
            if (arrowHideRotate == null) {
                arrowHideRotate = new RotateAnimation(180, 360,
                        ivFilterArrow.getWidth() / 2, ivFilterArrow.getHeight() / 2);
                arrowHideRotate.setDuration(300);
                //使图片停留在动画结束时的位置
                arrowHideRotate.setFillEnabled(true);
                arrowHideRotate.setFillAfter(true);
            }
            if (filterFadeOut == null) {
                filterFadeOut = new AlphaAnimation(1f, 0f);
                filterFadeOut.setAnimationListener(filterAnimationListener);
                filterFadeOut.setDuration(300);
            }
            // The fade-out carries the listener that hides the layout; the arrow and list
            // animations run at the same time.
            mFilterLayout.startAnimation(filterFadeOut);
            ivFilterArrow.startAnimation(arrowHideRotate);
        } else {
            // filterFadeIn is created without a listener, so on the open path the list animation
            // is what unlocks canAnimate.
            if (filterFadeIn == null) {
                filterFadeIn = new AlphaAnimation(0f, 1f);
                filterFadeIn.setDuration(300);
            }
            anim = filterShowAnim;
            // The duration is set on every open and overrides the value from the resource;
            // filterHideAnim keeps its resource duration.
            anim.setDuration(300);
            if (arrowShowRotate == null) {
                arrowShowRotate = new RotateAnimation(0, 180,
                        ivFilterArrow.getWidth() / 2, ivFilterArrow.getHeight() / 2);
                arrowShowRotate.setDuration(300);
                //使图片停留在动画结束时的位置
                arrowShowRotate.setFillEnabled(true);
                arrowShowRotate.setFillAfter(true);
            }
            ivFilterArrow.startAnimation(arrowShowRotate);
            // The layout is made visible before the fade-in starts, since an animation on a GONE
            // view is not drawn.
            mFilterLayout.setVisibility(View.VISIBLE);
            mFilterLayout.startAnimation(filterFadeIn);
        }
        // Locked just before the list animation starts; onAnimationEnd unlocks it.
        canAnimate = false;
        mFilterList.startAnimation(anim);
    }

    /**
     * 选中filter,改变filter文字，且更新列表
     */
    public final void selectFilter(int position) {
        // 改变筛选文字
        mCurrentFilter.setText(filterItems.get(position).getFilterCondition());
        // 重置所有选中状态
        for (int i = 0; i < filterItems.size(); i++) {
            // Only the entry at position ends up selected; the adapter reads these flags when
            // refreshed below.
            boolean selected = position == i;
            filterItems.get(i).setSelected(selected);
        }
        // 更新筛选
        filterAdapter.notifyDataSetChanged();

    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
    }

    @Override
    public void showTransactions(List<TransactionHistoryItem> items, int timeRange) {
        // A null or empty result clears the rows from the previous filter and shows the empty
        // message, so stale data is not left on screen.
        if (items == null || items.isEmpty()) {
            historyAdapter.clear();
            tvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        tvEmpty.setVisibility(View.GONE);
        historyAdapter.setData(items);
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        // The presenter decides whether to show the dialog; finishedRequest dismisses it either
        // way.
        if (showLoading) {
            showLoadingDialog();
        }
    }

}
