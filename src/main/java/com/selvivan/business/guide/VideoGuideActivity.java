/*
 * Runs a swipeable intro in which each page plays a locale-specific video over a static cover
 * image, with a title image, dot indicators and a skip link that leads to MainActivity. initView
 * loads parallel arrays of video URIs, cover drawables and title drawables, builds one page per
 * entry into lists indexed by pager position, then draws the dots. A page change pauses the
 * previous video, restarts the selected one from the start and refreshes the title and dots.
 * Lifecycle callbacks pause, restart and release whichever video currentPosition points at. A
 * cover hides once its video starts rendering, and neighbouring covers reappear when a swipe
 * begins.
 */
package com.selvivan.business.guide;

import android.content.Intent;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RawRes;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.selvivan.R;
import com.selvivan.business.main.MainActivity;
import com.selvivan.framework.base.BaseActivity;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.widget.TextureVideoView;

import java.util.ArrayList;
import java.util.List;

import com.selvivan.framework.base.pageradapter.BasePagerAdapter;

public class VideoGuideActivity extends BaseActivity {

    @BindView(R.id.vgvp_guide_video)
    ViewPager mViewPager;
    @BindView(R.id.fl_guide_title)
    FrameLayout mFlGuideTitle;
    @BindView(R.id.iv_guide_title)
    ImageView mIvGuideTitle;
    @BindView(R.id.ll_guide_indicator)
    LinearLayout mLlIndicator;
    @BindView(R.id.tv_guide_skip)
    TextView mTvSkip;

    /**
     * Number of guide pages, copied from videoUris.length. It stays 0 until loadGuideResources
     * runs, and the page, dot and indicator loops all use it as their bound.
     */
    public int pageCount = 0;
    /**
     * Indexes videoViews, imageViews and titleResIds together. lastPosition keeps the previous
     * selection so its video can be paused.
     */
    public int currentPosition = 0;
    public int lastPosition = 0;
    /**
     * True once a page has been selected or the activity has started, and cleared by the first
     * scroll callback. It gates showAdjacentImages so that neighbouring covers are re-shown once
     * per swipe.
     */
    public boolean pageSettled;
    /**
     * setupPages fills these three lists in the same loop, so index i in each one refers to the
     * same page.
     */
    public List<ViewGroup> pageContainers = new ArrayList<>();
    public List<TextureVideoView> videoViews = new ArrayList<>();
    public List<View> imageViews = new ArrayList<>();
    public Uri[] videoUris;
    public int[] imageResIds;
    public int[] titleResIds;
    public ImageView[] indicatorViews;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getCurrentVideoView() != null) {
            getCurrentVideoView().stopPlayback();
            getCurrentVideoView().releasePlayer();
        }
        clearState();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getCurrentVideoView() != null && getCurrentVideoView().isPlaying()) {
            getCurrentVideoView().pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts rather than resumes: the current video is prepared again, sought to 0 and
        // started, so returning to the screen replays the page from the beginning.
        if (getCurrentVideoView() != null) {
            getCurrentVideoView().prepareVideo();
            getCurrentVideoView().seekTo(0);
            getCurrentVideoView().start();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks the page settled so that showAdjacentImages makes the covers on either side
        // visible before any swipe begins.
        if (getCurrentVideoView() != null) {
            getCurrentVideoView().setVisibility(View.VISIBLE);
            pageSettled = true;
            showAdjacentImages(currentPosition);
        }
    }

    /**
     * 清除状态
     */
    public final void clearState() {
        pageContainers.clear();
        videoViews.clear();
        imageViews.clear();
        indicatorViews = null;
        videoUris = null;
        imageResIds = null;
        titleResIds = null;
    }

    public final TextureVideoView getCurrentVideoView() {
        // Relies on setupPages having added a video view for every position from 0 to pageCount -
        // 1.
        return videoViews.get(currentPosition);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        this.setLightStatusBar();
        this.setContentView(R.layout.home_activity_video_guide);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mTvSkip.setOnClickListener(view -> onSkipClicked(view));
    }

    @Override
    public void initView() {
        super.initView();
        // Order matters here. loadGuideResources sets pageCount and the arrays that setupPages and
        // createIndicators read; with pageCount still 0, no pages or dots would be built.
        loadGuideResources();
        setupPages();
        createIndicators();
        // setFlags replaces every existing paint flag with only the underline flag, so
        // antialiasing has to be switched back on afterwards.
        mTvSkip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvSkip.getPaint().setAntiAlias(true);
    }

    public final Uri getGuideVideoUri(@RawRes int rawVideo) {
        return Uri.parse("android.resource://" + getPackageName() + "/" + rawVideo);
    }

    public final void onSkipClicked(View view) {
        navigateToMain();
    }


    public final void navigateToMain() {
        // Stores false under the "guide_gc2" key before leaving.
        PreferenceUtils.getInstance().putBooleanAsync("guide_gc2", false);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Forwards the data URI this activity was started with to MainActivity. finish() then
        // takes the guide off the back stack.
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
    }

    public final void createIndicators() {
        indicatorViews = new ImageView[pageCount];
        // Each dot is 7dp square and gets a 7dp left margin, so the gaps between dots equal the
        // dot size.
        int dot = DensityUtils.dpToPx(7f);
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(dot, dot);
        params.setMargins(dot, 0, 0, 0);
        for (int i = 0; i < pageCount; i++) {
            ImageView guideIndicator = new ImageView(this);
            guideIndicator.setLayoutParams(new ViewGroup.LayoutParams(dot, dot));
            indicatorViews[i] = guideIndicator;
            mLlIndicator.addView(guideIndicator, params);
            // updateIndicators returns at the first slot not yet filled, so each pass colours only
            // the dots created so far. After the last pass, dot 0 is blue and the rest are gray.
            updateIndicators(0);
        }
    }

    public final void loadGuideResources() {
        // The Chinese locale gets five pages, while Japanese and every other locale get four. In
        // each branch the three arrays are indexed together by page and pageCount comes from
        // videoUris alone, so all three must have the same length.
        if (LocaleUtils.isChinese()) {
            videoUris = new Uri[]{
                    getGuideVideoUri(R.raw.home_video_guide_cn_0),
                    getGuideVideoUri(R.raw.home_video_guide_cn_1),
                    getGuideVideoUri(R.raw.home_video_guide_cn_2),
                    getGuideVideoUri(R.raw.home_video_guide_cn_3),
                    getGuideVideoUri(R.raw.home_video_guide_cn_4),
            };
            imageResIds = new int[]{
                    R.drawable.home_guide_page_cn_0,
                    R.drawable.home_guide_page_cn_1,
                    R.drawable.home_guide_page_cn_2,
                    R.drawable.home_guide_page_cn_3,
                    R.drawable.home_guide_page_cn_4,
            };
            titleResIds = new int[]{
                    R.drawable.home_guide_title_cn_0,
                    R.drawable.home_guide_title_cn_1,
                    R.drawable.home_guide_title_cn_2,
                    R.drawable.home_guide_title_cn_3,
                    R.drawable.home_guide_title_cn_4,
            };
        } else if (LocaleUtils.isJapanese()) {
            videoUris = new Uri[]{
                    getGuideVideoUri(R.raw.home_video_guide_jp_0),
                    getGuideVideoUri(R.raw.home_video_guide_jp_1),
                    getGuideVideoUri(R.raw.home_video_guide_jp_2),
                    getGuideVideoUri(R.raw.home_video_guide_jp_3),
            };
            imageResIds = new int[]{
                    R.drawable.home_guide_page_jp_0,
                    R.drawable.home_guide_page_jp_1,
                    R.drawable.home_guide_page_jp_2,
                    R.drawable.home_guide_page_jp_3,
            };
            titleResIds = new int[]{
                    R.drawable.home_guide_title_jp_0,
                    R.drawable.home_guide_title_jp_1,
                    R.drawable.home_guide_title_jp_2,
                    R.drawable.home_guide_title_jp_3,
            };
        } else {
            videoUris = new Uri[]{
                    getGuideVideoUri(R.raw.home_video_guide_en_0),
                    getGuideVideoUri(R.raw.home_video_guide_en_1),
                    getGuideVideoUri(R.raw.home_video_guide_en_2),
                    getGuideVideoUri(R.raw.home_video_guide_en_3),
            };
            imageResIds = new int[]{
                    R.drawable.home_guide_page_en_0,
                    R.drawable.home_guide_page_en_1,
                    R.drawable.home_guide_page_en_2,
                    R.drawable.home_guide_page_en_3,
            };
            titleResIds = new int[]{
                    R.drawable.home_guide_title_en_0,
                    R.drawable.home_guide_title_en_1,
                    R.drawable.home_guide_title_en_2,
                    R.drawable.home_guide_title_en_3,
            };
        }
        pageCount = videoUris.length;
    }

    public final void setupPages() {
        // Runs before the pages are built, and changes only the title frame, only for non-Chinese
        // locales.
        adjustTitleLayout();
        for (int i = 0; i < pageCount; i++) {
            // Each page is inflated from the same layout, which holds a video view and a cover
            // image in a FrameLayout. Both are stored in page order, so pager position i maps to
            // list index i.
            FrameLayout pageFl = (FrameLayout) View.inflate(this, R.layout.home_item_video_view, null);
            TextureVideoView textVw = pageFl.findViewById(R.id.tvw_guide_video);
            ImageView isvImage = pageFl.findViewById(R.id.iv_guide_video);
            textVw.setVideoURI(videoUris[i]);
            isvImage.setImageResource(imageResIds[i]);
            videoViews.add(textVw);
            imageViews.add(isvImage);
            pageContainers.add(pageFl);
            setVideoListeners(textVw);
        }
        BasePagerAdapter<ViewGroup> pageAdapter = new BasePagerAdapter<>(pageContainers);
        mViewPager.setAdapter(pageAdapter);
        mViewPager.setCurrentItem(0);
        // The listener is added only after setCurrentItem(0), so page 0 never passes through
        // onPageSelected. Its title is therefore set directly here, and its dot is set in
        // createIndicators.
        registerPageListener();
        updateTitleImage(0);
        postAdjustVideoHeight();
    }

    public final void setVideoListeners(TextureVideoView view) {
        // Only the info listener does any work. The prepared and completion handlers are empty,
        // and the error handler returns true.
        view.setOnPreparedListener(mp -> onVideoPrepared(mp));
        view.setOnInfoListener((mp, what, extra) -> onVideoInfo(mp, what, extra));
        view.setOnCompletionListener(mp -> onVideoCompleted(mp));
        view.setOnErrorListener((mp, what, extra) -> onVideoError(mp, what, extra));
    }

    public static void onVideoPrepared(MediaPlayer mp) {

    }

    public static void onVideoCompleted(MediaPlayer mp) {

    }

    public static boolean onVideoError(MediaPlayer mp, int what, int extra) {
        return true;
    }

    public final boolean onVideoInfo(MediaPlayer mp, int what, int extra) {
        // When a video draws its first frame, the cover at currentPosition is hidden so the video
        // shows through. The page is chosen by currentPosition, not by which player raised the
        // event.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            View layerView = imageViews.get(currentPosition);
            if (layerView != null) {
                layerView.setVisibility(View.GONE);
            }
        }
        return true;
    }

    public final void postAdjustVideoHeight() {
        // Posted through the skip view so that it runs after the pending layout pass, when the
        // pager's height is known.
        mTvSkip.post(() -> adjustVideoHeight());
    }

    public final void adjustVideoHeight() {
        if (mViewPager == null) {
            return;
        }
        int height = mViewPager.getHeight();
        ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
        params.height = height;
        // Keeps a 608:1080 width-to-height ratio against the laid-out height. For example, a
        // height of 1920px gives 1920 / 1080 * 608 = 1080.88, truncated to a width of 1080px.
        params.width = (int) (height / 1080f * 608f);
        mViewPager.setLayoutParams(params);
    }

    public final void adjustTitleLayout() {
        // Chinese keeps the title frame size from the layout. Other locales force it to 162dp high
        // and full width.
        if (!LocaleUtils.isChinese()) {
            ViewGroup.LayoutParams params = mFlGuideTitle.getLayoutParams();
            params.height = DensityUtils.dpToPx(162f);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mFlGuideTitle.setLayoutParams(params);
        }
    }

    public final void showAdjacentImages(int anchor) {
        // Only positions inside 0..pageCount-1 are touched. With 4 pages and anchor 3, next is 4
        // and is skipped, so only page 2's cover is shown; with anchor 0, only page 1's cover is
        // shown.
        int next = anchor + 1;
        if (next <= pageCount - 1) {
            View view = imageViews.get(next);
            if (pageSettled && view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
        int previous = anchor - 1;
        if (previous >= 0) {
            View view = imageViews.get(previous);
            if (pageSettled && view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void registerPageListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs before pageSettled is cleared, so only the first scroll callback after a
                // settle re-shows the neighbouring covers. Later callbacks in the same swipe find
                // pageSettled false and do nothing.
                showAdjacentImages(position);
                pageSettled = false;
            }

            @Override
            public void onPageSelected(int position) {
                pageSettled = true;
                // The outgoing position must be saved before currentPosition is overwritten,
                // because getCurrentVideoView reads currentPosition.
                lastPosition = currentPosition;
                currentPosition = position;

                TextureVideoView lastVideoView = videoViews.get(lastPosition);
                if (lastVideoView != null && lastVideoView.isPlaying()) {
                    lastVideoView.pause();
                }

                if (getCurrentVideoView() != null) {
                    // Same restart sequence as onResume (prepare, seek to 0, start), so a
                    // revisited page plays from its beginning.
                    getCurrentVideoView().prepareVideo();
                    getCurrentVideoView().seekTo(0);
                    getCurrentVideoView().start();
                }

                updateTitleImage(position);
                updateIndicators(position);
                // On the last page the skip label changes to the "next" string. The click handler
                // stays the same and still opens MainActivity.
                if (position == pageCount - 1) {
                    mTvSkip.setText(getString(R.string.home_guide_next));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public final void updateTitleImage(int anchor) {
        // Indexes titleResIds directly, so anchor must be below the array's length.
        mIvGuideTitle.setImageResource(titleResIds[anchor]);
    }

    public final void updateIndicators(int anchor) {
        // Paints the selected dot blue and all others gray, and returns at the first null slot.
        for (int i = 0; i < pageCount; i++) {
            ImageView view = indicatorViews[i];
            if (view == null) return;
            if (anchor == i) {
                view.setBackgroundResource(R.drawable.indicator_blue_circle);
            } else {
                view.setBackgroundResource(R.drawable.indicator_gray_circle);
            }
        }
    }
}
