/*
 * A vertical list of consent rows with an optional select-all checkbox as header. The constructors
 * that take attributes read the spacing and header settings, build the LawAdapter, then attach the
 * click listeners. setNewData parses each LawBean's JSON law text into a spannable with clickable
 * links and decides whether the header is shown. Row taps and header taps keep the items' checked
 * flags and the header state in sync, and getData returns the live items with those flags.
 */
package com.selvivan.business.account.login.law;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.H5UrlManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivan.R;
import com.selvivan.framework.dsbridge.JavascriptLauncher;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.LogUtils;
import com.selvivan.framework.util.StringUtils;
import uicommon.UiDimens;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LawRecyclerView extends RecyclerView {

    /**
     * Created only in init; the context-only constructor does not call init, so with it this stays
     * null.
     */
    public LawAdapter adapter;

    /**
     * Non-null only when the show-header attribute is true.
     */
    public CheckBox headerCheckBox;


    public LawRecyclerView(@NonNull Context context) {
        super(context);
    }

    public LawRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        bindListeners();
    }

      /**
     * 1、在LawRecyclerView初始化的时候，将上下间隔、是否showHeader、headerTitle注入其中
     * 2、初始化RecyclerView
     */
    public final void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LawRecyclerView);
        // Styleable index 1 is the top offset, 0 the bottom, 2 the header flag and 3 the header
        // text; each offset defaults to UiDimens.tenDp.
        final float topOffset = array.getDimension(1, UiDimens.tenDp);
        final float bottomOffset = array.getDimension(0, UiDimens.tenDp);
        final boolean visible = array.getBoolean(2, false);
        final String headerText = array.getString(3);
        // TypedArray must be recycled once its values are read.
        array.recycle();

        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row, header included, gets both offsets, so two adjacent rows are
                // separated by top plus bottom: 20dp with the defaults.
                outRect.top = (int) topOffset;
                outRect.bottom = (int) bottomOffset;
            }
        });
        //设置列表纵向显示
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        setLayoutManager(manager);

        //创建适配器对象
        adapter = new LawAdapter();

        if (visible) {
            // Inflated with no parent, so the header view is not yet attached anywhere.
            headerCheckBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.load_head_check_all, null);
            if (!StringUtils.isBlank(headerText)) {
                headerCheckBox.setText(headerText);
            }
            adapter.addHeaderView(headerCheckBox);
        }

        //适配器关联recyclerView
        adapter.bindToRecyclerView(this);
    }

    /**
     * 绑定点击事件
     */
    private void bindListeners() {
        // Must run after init, since it needs the adapter and the optional header.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        if (headerCheckBox != null) {
            headerCheckBox.setOnClickListener((v) -> onHeaderCheckClick(v));
        }
    }

    /**
     * 列表item点击
     */
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position here is a data index; the header row is added back when notifying. Tapping a
        // row flips its checked flag. The header ends up checked only if every item is checked:
        // with three items, two checked, tapping the third checks the header. An empty list leaves
        // it checked.
        List<LawBean> list = this.adapter.getData();
        //判断header对应checkBox，根据所有item的check状态进行更新
        boolean isAllSelected = true;

        for (int i = 0; i < list.size(); i++) {

            LawBean model = list.get(i);
            if (position == i) {//如果当前项被点击
                //将当前项取反
                model.setChecked(!model.getChecked());

                //勾选状态下不显示必填提示
                if (model.getChecked()) {
                    // This branch runs only when checked, so it always clears invalid; unchecking
                    // leaves invalid as it was.
                    model.setInvalid(!model.getChecked());
                }
            }

            if (!model.getChecked()) {
                isAllSelected = false;
            }

        }
        if (headerCheckBox != null) {
            headerCheckBox.setChecked(isAllSelected);
        }

        //为适配器更新position对应的item
        this.adapter.notifyItemChanged(position + this.adapter.getHeaderLayoutCount());
    }

    /**
     * 全选CheckBox 点击
     */
    public final void onHeaderCheckClick(View view) {
        // A CheckBox toggles itself before its click listener runs, so this is already the new
        // state.
        boolean check = headerCheckBox.isChecked();
        LogUtils.debug("-----------~~~~~  is = " + check);

        for (LawBean item : adapter.getData()) {
            item.setChecked(check);
            // Unchecking all leaves the invalid flags unchanged.
            if (check) {
                item.setInvalid(false);
            }
        }

        // The range starts after the header and covers every data row.
        adapter.notifyItemRangeChanged(adapter.getHeaderLayoutCount(), adapter.getData().size());
    }

    /**
     * 1、将每条法规的JSON内容解析为文字和链接
     * 2、拼接解析后的数据，并根据条数决定是否显示头部
     */
    public void setNewData(List<LawBean> list) {

        // A null or empty list skips parsing but still reaches the header and adapter updates
        // below.
        if (!CollectionUtils.isEmpty(list)) {
            for (LawBean item : list) {
                List<LawBean.Item> links = LawItemParser.parseLawItems(item.getLaw());

                if (CollectionUtils.isEmpty(links)) {
                    item.setLawProductSsb(null);
                } else {
                    SpannableStringBuilder spannable = new SpannableStringBuilder();

                    List<String> values = new ArrayList<>();
                    for (LawBean.Item linkItem : links) {
                         final String text = linkItem.getText();
                        final Map<String, String> link = linkItem.getLink();

                        // Text takes precedence; a piece with non-blank text is never treated as a
                        // link.
                        if (!StringUtils.isBlank(text)) {//文字
                            spannable.append(text);
                        } else if (link != null) {

                            // The start offset is taken before appending, so the span covers
                            // exactly the link's name.
                            int length = spannable.length();

                            //获取可以点击的url文字
                            String name = link.get(LawBean.KEY_LINK_NAME);
                            //获取可以点击的url的key
                             String href = link.get(LawBean.KEY_LINK_HREF);

                            // Added before the URL lookup, so values lists every link key even
                            // when no URL is found.
                            values.add(href);

                            spannable.append(name);


                            //根据链接的key获取对应的url
                            String url = H5UrlManager.getInstance().getUrlByKey(href);

                            // With no URL for the key, the name stays as plain, non-clickable
                            // text.
                            if (!StringUtils.isBlank(url)) {
                                spannable.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View v) {
                                        JavascriptLauncher.openJavascriptCallPage(getContext(), url);
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        ds.setUnderlineText(true);
                                        // Fill plus a 0.7px stroke draws the link text slightly
                                        // bolder than the surrounding text.
                                        ds.setStyle(Paint.Style.FILL_AND_STROKE);
                                        ds.setStrokeWidth(0.7f);
                                    }
                                }, length, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                    item.setLawProductSsb(spannable);
                    item.setValues(values);
                }
            }
        }

        //少于2条就不显示全选
        if (list == null || list.size() < 2)
            adapter.removeHeaderView(headerCheckBox);
        else if (headerCheckBox != null && headerCheckBox.getParent() == null)
            adapter.addHeaderView(headerCheckBox);


        //适配器关联列表数据
        adapter.setNewData(list);
    }

    /**
     * Returns the adapter's own list, so the checked flags read here reflect the user's taps.
     */
    public List<LawBean> getData() {
        return adapter.getData();
    }

    /**
     * Same setup as the two-argument constructor, with a default style attribute passed through.
     */
    public LawRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
        bindListeners();

    }

    /**
     * The return type is narrowed to LawAdapter so callers need no cast.
     */
    @NonNull
    @Override
    public LawAdapter getAdapter() {
        return adapter;
    }
}
