/*
 * Shows a rating panel that can be hosted in React Native: setData or bind supplies request
 * params, and render fills a one-row score grid, a wrapping tag list and a comment box from the
 * data, showing the panel only when titles, scores and tags are all present. Tapping a score
 * selects it and sets its matching description. The first tap also reveals the reason group and
 * emits an event with no type, and tapping a tag toggles it. Submit or close hides the panel and
 * any configured ancestors, sends a "hidden" event and posts a request through the presenter.
 * params must be set before either button is clicked, and data before submit.
 */
package com.selvivan.framework.view.score;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.selvivan.R;
import com.selvivan.framework.util.KeyboardUtils;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.view.score.adapter.ScoreNumberAdapter;
import com.selvivan.framework.view.score.adapter.ScoreReasonAdapter;
import com.selvivan.framework.view.score.bean.PromoterScoreBean;
import com.selvivan.framework.view.score.bean.ScoreNumberBean;
import com.selvivan.framework.view.score.bean.ScoreReasonBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import th.ScorePresenter;
import th.ScoreView;

/**
 * Description: Promoter Score Customer's Rating
 */
public class PromoterScoreView extends ConstraintLayout implements View.OnClickListener, ScoreView {
    /**
     * Built at field initialization with this view passed in as its ScoreView.
     */
    private final ScorePresenter presenter = new ScorePresenter(this);
    /**
     * Read from XML attributes before initViews, which uses it for the close icon; it stays false
     * for the one-argument and React constructors, which skip readAttributes.
     */
    private boolean showCloseButton;//是否显示关闭按钮
    /**
     * A single Runnable instance, so every requestLayout posts the same object.
     */
    private final Runnable layoutRunnable = this::remeasureAndLayout;
    //需要隐藏或展示的父容器的层级
    private int parentDepth;
    /**
     * Set only by the React constructor; being non-null enables event sending and the posted extra
     * layout pass.
     */
    private ThemedReactContext reactContext;
    private PromoterScoreBean.Data data;
    private Map<String, Object> params;
    private TextView mainTitleView, lowIntentView, highIntentView, descriptionView, wordCountView;
    private EditText commentEditText;
    private Group reasonGroup;

    /**
     * Kept so render can reset the span count to the number of scores.
     */
    private GridLayoutManager gridLayoutManager;
    private ScoreNumberAdapter numberAdapter;
    private ScoreReasonAdapter reasonAdapter;
    /**
     * Description entries, each with the scores it applies to; searched on every score tap.
     */
    private List<PromoterScoreBean.Titles> titles;


    public PromoterScoreView(@NonNull Context context) {
        super(context);
        initViews(context);
        setListeners();
    }

    public PromoterScoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Must run before initViews, which reads showCloseButton to show or hide the close icon.
        readAttributes(context, attrs);
        initViews(context);
        setListeners();
    }

    public PromoterScoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initViews(context);
        setListeners();
    }


    public PromoterScoreView(@NonNull ThemedReactContext context) {
        // Uses the current Activity as the view's context when one exists, so that
        // dispatchTouchEvent can hide the keyboard; otherwise falls back to the React context.
        super(context.getCurrentActivity() == null ? context : context.getCurrentActivity());
        this.reactContext = context;
        initViews(context);
        setListeners();
    }

    // ====================== 初始化相关 ===========================

    private void setListeners() {
        // Must run after initViews, because the adapters and the edit text are created there.
        numberAdapter.setOnItemClickListener(this::onNumberItemClick);
        reasonAdapter.setOnItemClickListener(this::onReasonItemClick);
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (wordCountView != null) {
                    // Shows the current length over 300; for example, 12 typed characters give
                    // "12/300".
                    wordCountView.setText(String.format("%s/300", s.length()));
                }
            }
        });
    }

    private void initViews(Context context) {
        inflate(context, R.layout.view_promoter_score, this);
        //主标题
        mainTitleView = findViewById(R.id.main_title);
        //低意向提示
        lowIntentView = findViewById(R.id.low_intent_title);
        //高意向提示
        highIntentView = findViewById(R.id.high_intent_title);
        RecyclerView recyclerView = findViewById(R.id.score_number_list);
        //评分语
        descriptionView = findViewById(R.id.score_description);
        RecyclerView reasonView = findViewById(R.id.score_reason_list);
        commentEditText = findViewById(R.id.comment_edit_text);
        wordCountView = findViewById(R.id.word_count);
        //打分之前 按钮和标签模块为隐藏状态 首次打分后显示
        reasonGroup = findViewById(R.id.reason_group);
        //关闭按钮 设置如果页面不需要关闭 则不显示
        findViewById(R.id.close_icon_view).setVisibility(showCloseButton ? VISIBLE : GONE);
        //关闭按钮
        findViewById(R.id.close_dialog_view).setOnClickListener(this);
        //提交按钮
        findViewById(R.id.commit_score_dialog).setOnClickListener(this);

        // Ten spans is only the starting count; render sets it to the score count so all scores
        // share one row.
        gridLayoutManager = new GridLayoutManager(context, 10);
        recyclerView.setLayoutManager(gridLayoutManager);
        numberAdapter = new ScoreNumberAdapter();
        recyclerView.setAdapter(numberAdapter);

        // Reason tags flow left to right and wrap onto new lines as needed.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        reasonView.setLayoutManager(flexboxLayoutManager);
        reasonAdapter = new ScoreReasonAdapter();
        reasonView.setAdapter(reasonAdapter);
    }

    // ====================== 事件点击回调相关 ===========================

    private void onNumberItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // A single pass clears the previous selection, remembering its index in oldPosition, and
        // selects the tapped item. Tapping the item that is already selected returns early, with
        // no redraw and no event. When nothing was selected before, oldPosition stays 0, so item 0
        // is just refreshed.
        List<ScoreNumberBean> list = numberAdapter.getData();
        int oldPosition = 0;
        for (int i = 0; i < list.size(); i++) {
            ScoreNumberBean item = list.get(i);
            if (i == position && item.getSelected()) {
                return;
            }
            if (item.getSelected()) {
                item.setSelected(false);
                oldPosition = i;
            }
            if (i == position) {
                item.setSelected(true);
                //评分语
                if (!CollectionUtils.isEmpty(titles)) {
                    // Every title whose hit scores contain the tapped number sets the text, so
                    // when several match, the last in list order wins; if none match, the old
                    // description stays.
                    for (PromoterScoreBean.Titles title : titles) {
                        List<Integer> hitScores = title.getHitScores();
                        if (!CollectionUtils.isEmpty(hitScores) && hitScores.contains(item.getNumber())) {
                            descriptionView.setText(title.getContent());
                        }
                    }
                }
            }
        }
        //刷新取消选中和新选中的元素
        numberAdapter.notifyItemChanged(oldPosition);
        numberAdapter.notifyItemChanged(position);
        // The group's visibility serves as the first-score flag; setData and render reset it to
        // GONE, so the event with no type fires once after each reset.
        if (reasonGroup.getVisibility() == GONE) {
            //第一次打分之后 显示按钮和标签模块
            reasonGroup.setVisibility(View.VISIBLE);
            sendEvent(null);
        }
    }


    /**
     * Flips only the tapped tag, so any number of tags can be selected together.
     */
    private void onReasonItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        List<ScoreReasonBean> list = reasonAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            ScoreReasonBean item = list.get(i);
            if (i == position) {
                item.setSelected(!item.getSelected());
                reasonAdapter.notifyItemChanged(position);
                break;
            }
        }
    }


    // ====================== 数据渲染相关 ===========================

    public void bind(Map<String, Object> params, PromoterScoreBean.Data data) {
        // Renders the given data directly; setData instead requests it through the presenter.
        this.params = params;
        render(data);
    }

    public void setData(Map<String, Object> params) {
        this.params = params;
        // Hides the reason group before the request; only countryCode and bizType are passed to
        // the fetch.
        reasonGroup.setVisibility(GONE);
        Map<String, Object> map = new HashMap<>();
        map.put("countryCode", params.get("countryCode"));
        map.put("bizType", params.get("bizType"));
        presenter.fetchScoreInfo(map);
    }

    @Override
    public void render(PromoterScoreBean.Data data) {
        // Does nothing if the views are not bound.
        if (mainTitleView == null) {
            return;
        }
        this.data = data;
        titles = data.getTitles();
        List<Integer> scoreList = data.getScores();
        PromoterScoreBean.QuickSelectTag quickSelectTag = data.getQuickSelectTag();
        // If titles, scores or the tag group are missing or empty, it returns before show(),
        // leaving visibility as it was, although data and titles have already been replaced.
        if (CollectionUtils.isEmpty(titles) || CollectionUtils.isEmpty(scoreList) || quickSelectTag == null) {
            return;
        }
        List<ScoreReasonBean> reasons = quickSelectTag.getItemList();
        if (CollectionUtils.isEmpty(reasons)) {
            return;
        }
        show();
        reasonGroup.setVisibility(GONE);
        commentEditText.setText("");
        mainTitleView.setText(data.getMainTitle());
        // Refills the adapter's own list in place with every score unselected and hands it back
        // through setNewData. For example, scores 0 to 10 give 11 cells and 11 spans.
        List<ScoreNumberBean> scoreBeanList = numberAdapter.getData();
        scoreBeanList.clear();
        for (int i = 0; i < scoreList.size(); i++) {
            Integer integer = scoreList.get(i);
            scoreBeanList.add(new ScoreNumberBean(integer, false));
        }
        lowIntentView.setText(data.getLowIntent());
        highIntentView.setText(data.getHighIntent());
        gridLayoutManager.setSpanCount(scoreBeanList.size());
        numberAdapter.setNewData(scoreBeanList);
        reasonAdapter.setNewData(reasons);
    }


    // ====================== 辅助逻辑相关 ===========================

    //点击空白区域 收起键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on finger-down and only when the context is an Activity: a touch outside the
        // edit text hides the keyboard and clears focus, and the event is always dispatched
        // onward.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (KeyboardUtils.isTouchOutsideEditText(activity, ev)) {
                KeyboardUtils.hideKeyboard(this);
                if (activity.getCurrentFocus() != null) {
                    activity.getCurrentFocus().clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PromoterScoreView);
        // Reads the styleable's first two entries by index: depth (default 0) and the close-button
        // flag (default false).
        parentDepth = typedArray.getInt(0, 0);
        showCloseButton = typedArray.getBoolean(1, false);
        typedArray.recycle();
    }

    private void show() {
        setVisibility(VISIBLE);
        setParentVisibility(VISIBLE);
    }

    private void hide() {
        setVisibility(GONE);
        setParentVisibility(GONE);
    }

    private void setParentVisibility(int visibility) {
        // Sets visibility on each of parentDepth ancestors going up; depth 2, for example, changes
        // the parent and the grandparent. Nothing more is changed once a null parent ends the
        // chain.
        if (parentDepth > 0) {
            View target = this;
            for (int i = 0; i < parentDepth; i++) {
                if (target != null) {
                    target = (ViewGroup) target.getParent();
                }
                if (target != null) {
                    target.setVisibility(visibility);
                }
            }
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Only under React Native, each layout request also posts remeasureAndLayout to run on a
        // later main-thread turn.
        if (reactContext != null) {
            post(layoutRunnable);
        }
    }

    /**
     * 解决父容器尺寸变化 自身尺寸没有处理
     */
    private void remeasureAndLayout() {
        // Measures twice. The first pass uses the current width as exact and the height as
        // unspecified to get the content height; the second pass makes that height exact. It then
        // lays out from the current top, so width 1080 with content 640 tall spans top to top+640.
        final int width = getWidth();
        //高度mode 填UNSPECIFIED
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        measure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = getMeasuredHeight();
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
        measure(widthMeasureSpec, heightMeasureSpec);
        layout(getLeft(), getTop(), getRight(), getTop() + measuredHeight);
    }

    public void unsubscribe() {
        if (presenter != null) {
            presenter.onUnSubscribe();
        }
    }

    // ====================== 事件提交相关 ===========================

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Hides the panel and notifies React before posting the score, so the panel disappears
        // whatever the request does.
        if (id == R.id.commit_score_dialog) {//提交
            hide();
            sendEvent("hidden");
            submitScore();
        } else if (id == R.id.close_dialog_view) {//关闭
            hide();
            closeRemind();
        }
    }

    private void closeRemind() {
        Map<String, Object> map = new HashMap<>();
        // The close-reminder request always asks for 30 days and carries the current page from
        // params.
        map.put("currentPage", params.get("currentPage"));
        map.put("actionType", "CLOSE_NPS_REMIND");
        map.put("closeDays", 30);
        presenter.postCloseRemind(map);
        //通知RN端已隐藏
        sendEvent("hidden");
    }

    //向RN端发送事件 type为空时不传type
    private void sendEvent(String type) {
        if (reactContext != null) {
            WritableMap event = Arguments.createMap();
            // A blank or null type sends an empty map, as the first score tap does; the event
            // targets this view's id.
            if (!StringUtils.isBlank(type)) {
                event.putString("type", type);
            }
            reactContext.getJSModule(RCTEventEmitter.class)
                    .receiveEvent(getId(), "topEventBlock", event);
        }
    }

    private void submitScore() {
        Map<String, Object> map = new HashMap<>();
        Object bizType = params.get("bizType");
        PromoterScoreBean.QuickSelectTag quickSelectTag = data.getQuickSelectTag();
        // bizType from params wins; the tag group's bizType is used only when params has none.
        bizType = bizType == null && quickSelectTag != null ? quickSelectTag.getBizType() : bizType;
        map.put("bizType", bizType);
        map.put("hotelCode", params.get("hotelCode"));
        map.put("orderIdentifier", params.get("orderIdentifier"));
        map.put("currentPage", params.get("currentPage"));
        List<ScoreNumberBean> itemList = numberAdapter.getData();
        // The first selected score becomes userScore; if no score is selected, the key is left
        // out.
        for (ScoreNumberBean item : itemList) {
            if (item.getSelected()) {
                map.put("userScore", item.getNumber());
                break;
            }
        }
        List<ScoreReasonBean> reasonList = reasonAdapter.getData();
        List<String> selectedTags = new ArrayList<>();
        // Collects the keys of selected tags in list order; an empty list is still sent.
        for (ScoreReasonBean item : reasonList) {
            if (item.getSelected()) {
                selectedTags.add(item.getKey());
            }
        }
        map.put("selectedTags", selectedTags);
        // The comment is sent trimmed, so whitespace-only input becomes an empty string.
        map.put("userComment", commentEditText.getText().toString().trim());
        presenter.postScore(map);
    }
}
