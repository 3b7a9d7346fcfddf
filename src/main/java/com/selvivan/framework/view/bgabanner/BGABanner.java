package com.selvivan.framework.view.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: pages through a list of item views, one per model, and can move on by itself every few
 * seconds (wrapping from the last page to the first). The adapter fills each item view.
 */
public class BGABanner extends RelativeLayout {
    private static final long AUTO_PLAY_INTERVAL = 3000;

    /** Fills an item view from its model. */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    private final ViewPager viewPager;
    private final List<View> views = new ArrayList<>();
    private final List<Object> models = new ArrayList<>();
    private Adapter adapter;
    private boolean autoPlayAble = true;
    private boolean autoPlaying;
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (views.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size(), true);
            }
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BGABanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGABanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = views.get(position);
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // An item without its own click listener passes taps on as clicks on the banner.
                if (!view.hasOnClickListeners()) {
                    view.setOnClickListener(v -> BGABanner.this.performClick());
                }
                if (adapter != null && position < models.size()) {
                    adapter.fillBannerItem(BGABanner.this, view, models.get(position), position);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    /** One item view per model; tips (captions) are not shown by this banner. */
    public void setData(List<? extends View> views, List<?> models, List<String> tips) {
        this.views.clear();
        if (views != null) {
            this.views.addAll(views);
        }
        this.models.clear();
        if (models != null) {
            this.models.addAll(models);
        }
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
    }

    public List<?> getData() {
        return models;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.clearOnPageChangeListeners();
        if (listener != null) {
            viewPager.addOnPageChangeListener(listener);
        }
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        if (!autoPlayAble) {
            stopAutoPlay();
        }
    }

    public boolean isAutoPlaying() {
        return autoPlaying;
    }

    public void startAutoPlay() {
        stopAutoPlay();
        if (autoPlayAble) {
            autoPlaying = true;
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        autoPlaying = false;
        removeCallbacks(autoPlayTask);
    }

    /** A finger on the banner holds the auto play until it lifts. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoPlaying) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                removeCallbacks(autoPlayTask);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(autoPlayTask);
                postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Auto play pauses while the banner is not shown, and goes on when it is shown again. */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && autoPlaying) {
            startAutoPlay();
        } else if (visibility != VISIBLE) {
            removeCallbacks(autoPlayTask);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(autoPlayTask);
    }
}
