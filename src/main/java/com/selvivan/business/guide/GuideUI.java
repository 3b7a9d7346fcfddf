/*
 * A four-page intro pager. `initView` inflates the pages, gives them to a pager adapter, registers
 * this activity as the page-change listener and builds four indicator dots. A cursor image slides
 * over the dots: its left margin is set to `cursorStep` times the current scroll position.
 * `cursorStep` is measured once, after the first layout pass, from the spacing between the first
 * two dots. On the last page the "go" button replaces the "skip" link. Either one stores false
 * under "guide_ui", starts `MainActivity` with this intent's data, and finishes.
 */
package com.selvivan.business.guide;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.selvivan.R;
import com.selvivan.business.main.MainActivity;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;

import com.selvivan.framework.base.pageradapter.BasePagerAdapter;
import com.selvivan.framework.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideUI extends BaseMvpActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * The four inflated pages, in display order. Their indexes 0–3 are the ones the dot click
     * handlers jump to.
     */
    public List<View> pages;
    public ViewPager viewPager;
    public Button iv_go;
    public LinearLayout indicatiorLayout;
    /**
     * The pixel distance between neighbouring dots. It stays 0 until the global layout listener
     * runs, so the cursor keeps a left margin of 0 until then.
     */
    public int cursorStep;
    public ImageView cursorView;
    public ImageView dot1, dot2, dot3, dot4;
    public TextView tv_skip;

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    public void initView() {
        pages = new ArrayList<View>();
        getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(this);
        View page1 = inflater.inflate(R.layout.more_tab_viewpager_first, null);
        View page2 = inflater.inflate(R.layout.more_tab_viewpager_second, null);
        View page3 = inflater.inflate(R.layout.more_tab_viewpager_thirdly, null);
        View page4 = inflater.inflate(R.layout.more_tab_viewpager_fourth, null);
        pages.add(page1);
        pages.add(page2);
        pages.add(page3);
        pages.add(page4);

        viewPager = findViewById(R.id.id_viewpager);
        indicatiorLayout = findViewById(R.id.id_linearlayout_indicator);
        cursorView = findViewById(R.id.id_imageview_cursor);
        iv_go = findViewById(R.id.iv_go);
        iv_go.setOnClickListener(this);

        tv_skip = findViewById(R.id.tv_skip);
        tv_skip.setOnClickListener(this);
        tv_skip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线

        // The adapter gets the same list that `onPageScrolled` and `onPageSelected` use to find
        // the last page index.
        viewPager.setAdapter(new BasePagerAdapter<>(pages));
        viewPager.addOnPageChangeListener(this);

        initIndicators();//开始时小圆点位置的设置
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe, `position` is the page on the left and `positionOffset` is the fraction
        // scrolled past it. For example, with a step of 70 px, position 1 and offset 0.5, the
        // margin is 105. The `int` cast truncates any fraction.
        float tagerX = cursorStep * (position + positionOffset);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cursorView.getLayoutParams();
        params.leftMargin = (int) tagerX;
        cursorView.setLayoutParams(params);
        // Since `position` is the left-hand page, "go" appears only once the last page is itself
        // the left-hand page. Any earlier position shows "skip" instead.
        if (position == pages.size() - 1) {
            iv_go.setVisibility(View.VISIBLE);
            tv_skip.setVisibility(View.GONE);

        } else {
            iv_go.setVisibility(View.GONE);
            tv_skip.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onPageSelected(int position) {
        // Selection snaps the cursor to a whole page, with no fractional offset.
        float tagerX = cursorStep * position;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cursorView.getLayoutParams();
        params.leftMargin = (int) tagerX;
        cursorView.setLayoutParams(params);
        if (position == pages.size() - 1) {
            iv_go.setVisibility(View.VISIBLE);
            tv_skip.setVisibility(View.GONE);

        } else {
            iv_go.setVisibility(View.GONE);
            tv_skip.setVisibility(View.VISIBLE);

        }
    }

    public final void initIndicators() {
        dot1 = new ImageView(this);
        dot1.setImageResource(R.drawable.common_shape_blue);
        // One `LayoutParams` object is shared by all four dots, so each gets the same 50 px right
        // margin.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);//定义margin等
        mParams.setMargins(0, 0, 50, 0);
        indicatiorLayout.addView(dot1, mParams);

        dot2 = new ImageView(this);
        dot2.setImageResource(R.drawable.common_shape_blue);
        indicatiorLayout.addView(dot2, mParams);

        dot3 = new ImageView(this);
        dot3.setImageResource(R.drawable.common_shape_blue);
        indicatiorLayout.addView(dot3, mParams);

        dot4 = new ImageView(this);
        dot4.setImageResource(R.drawable.common_shape_blue);
        indicatiorLayout.addView(dot4, mParams);

        dot1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });

        dot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

        dot3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
            }
        });

        dot4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(3);
            }
        });

        //计算相邻小圆点的间距
        ViewTreeObserver vto = cursorView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The left edge of dot 1 minus that of dot 0 is one dot width plus the 50 px
                // margin. For example, a 20 px dot gives a step of 70. Removing the listener
                // afterwards keeps this measurement to the first layout pass.
                cursorStep = indicatiorLayout.getChildAt(1).getLeft() - indicatiorLayout.getChildAt(0).getLeft();
                cursorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_go || id == R.id.tv_skip) {
            // Both the last-page button and the skip link take this path.
            PreferenceUtils.getInstance().putBoolean("guide_ui", false);
            Intent intent = new Intent(GuideUI.this, MainActivity.class);
            // `setData` forwards whatever data URI started the guide to `MainActivity`.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(getIntent().getData());
            startActivity(intent);
            GuideUI.this.finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `afterCreate` runs only once `super.onCreate` has finished.
        afterCreate();
    }
}
