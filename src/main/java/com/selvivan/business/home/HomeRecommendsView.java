/*
 * Shows one home-page recommend as a background picture with a title, arrow and description, and
 * routes taps on the title, arrow or description to its scheme. showRecommends and
 * showRecommendsFallback build a picture request with buildGlideRequest, then choose a
 * placeholder: a locally saved picture decoded at screen size plus that recommend's texts, or,
 * through loadPlaceholder, a bundled picture and default texts for an index. When the requested
 * bitmap is ready, the request's listener swaps in the requested recommend's texts. cacheImage
 * saves downloads locally for later calls, and each setHomeRecommendsData call with a non-null
 * recommend also replaces the scheme that onClick reads.
 */
package com.selvivan.business.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvivan.MyApplication;
import com.selvivan.R;
import com.selvivan.business.home.HomeBannerBean.Language;
import com.selvivan.framework.util.FileUtils;

import g.h.a.a_2;
import g.h.a.g_2;
import g.h.a.q.c_2;
import g.h.a.q.f.e_2;
import g.h.a.q.g.j_2;
import lib.shared.business.event.EventLogger;
import lib.shared.business.home.DefaultRecommends;
import lib.shared.framework.route.scheme.SchemeRouter;
import lib.shared.framework.tracking.EventTracker;
import lib.shared.framework.tracking.PageTrackParams;
import lib.shared.framework.util.BitmapUtil;
import lib.shared.framework.util.ScreenUtil;
import lib.shared.framework.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : 首页推荐view，用于展示首页推荐信息
 * </pre>
 */
public class HomeRecommendsView extends FrameLayout implements View.OnClickListener {

    /**
     * Bound once by initViews from the inflated layout; title, arrow and description get this view
     * as click listener, while the background gets none.
     */
    public ImageView ivBackground;
    public TextView tvTitle;
    public ImageView ivTitleArrow;
    public TextView tvDesc;
    /**
     * Route opened by onClick; each non-null recommend given to setHomeRecommendsData replaces it,
     * so it follows the texts on screen, and a null or empty value makes taps do nothing.
     */
    public String scheme;
    /**
     * Stored before any early return, even when null; getLanguageData is its only reader here.
     */
    public Language languageData;

    public HomeRecommendsView(@NonNull Context context) {
        this(context, null);
    }

    public HomeRecommendsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecommendsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating must come before initViews, whose findViewById calls search these children.
        FrameLayout.inflate(context, R.layout.layout_homepage_recommends, this);
        initViews();
    }


    /**
     * 设置Homepage的背景图片
     */
    private void setHomePageBg(byte[] bytes) {
        // 按屏幕尺寸解码图片
        Bitmap smallBmp = BitmapUtil.decodeSampledBitmap(bytes, 0, ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
        ivBackground.setImageBitmap(smallBmp);
    }


    /**
     * 展示描述
     */
    private void setHomePageDesc(String txt) {
        // Null or empty becomes an empty string, so an earlier description is cleared rather than
        // kept.
        tvDesc.setText(StringUtil.isEmpty(txt) ? "" : txt);
    }

    /**
     * 路由跳转
     */
    private void setHomePageScheme(String scheme) {
        this.scheme = scheme;
    }

    /**
     * 设置主标题、箭头
     */
    private void setHomePageTitle(String title) {
        // An empty or null title hides both title and arrow as INVISIBLE, which keeps the space
        // they take, unlike GONE.
        if (!StringUtil.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            ivTitleArrow.setVisibility(View.VISIBLE);
        } else {
            // 隐藏Title和箭头
            tvTitle.setVisibility(INVISIBLE);
            ivTitleArrow.setVisibility(INVISIBLE);
        }
    }

    /**
     * A null recommend returns at once, leaving the earlier scheme, title and description in
     * place.
     */
    private void setHomeRecommendsData(Language l) {
        if (l == null) {
            return;
        }
        final String title = l.getImageCaption();
        final String desp = l.getDesc();
        final String scheme = l.getImageCaptionUrl();

        setHomePageScheme(scheme);
        setHomePageTitle(title);
        setHomePageDesc(desp);
    }

    /**
     * Downloads the image and saves it to local storage.
     *
     * @param url the image url
     */
    public final void cacheImage(final String url) {
        // From API 26 (O) up the format is PREFER_ARGB_8888, below it PREFER_RGB_565, which uses
        // two bytes per pixel instead of four.
        boolean enableHardwareBitmap = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        g_2.u(MyApplication.getAppContext())
                .r(url)
                .N()
                .T()
                .J(enableHardwareBitmap ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565)
                .P(true)
                .F(DiskCacheStrategy.RESULT)
                .n(new g.h.a.q.g.g_2<byte[]>(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight()) {
                    // Failure is ignored and nothing is written, so no local file appears for this
                    // url.
                    @Override
                    public void f(Exception e, Drawable errorDrawable) {
                    }

                    @Override
                    public void a(byte[] bytes, e_2<? super byte[]> animation) {
                        // The url is passed along with the bytes; the same url is later given to
                        // isImageFileExists and readPictureFromLocal.
                        FileUtils.writePictureToLocal(bytes, url);
                    }
                });
    }

    /**
     * Builds a request for url in this view's context whose listener is bound to language; callers
     * then set a placeholder and hand it a target. Both listener methods return false.
     */
    public final a_2<String, Bitmap> buildGlideRequest(final Language language, final String url) {
        boolean enableHardwareBitmap = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        return g_2.u(getContext())
                .r(url)
                .N()
                .J(enableHardwareBitmap ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565)
                .P(true)
                .F(DiskCacheStrategy.RESULT)
                .K(new c_2<String, Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, j_2<Bitmap> target, boolean isFirstResource, boolean isFromMemoryCache) {
                        // Texts switch to the requested recommend only here, so the placeholder's
                        // texts show first; e.g. current A with cached next B shows B's picture
                        // and texts, then A's texts once A's bitmap is ready.
                        updateRecommendsData(HomeRecommendsView.this, language);
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, j_2<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                });
    }

    /**
     * show recommends
     *
     * @param currRecommend the recommends that is showing
     * @param nextRecommend the next recommends that will be showing
     */
    public void showRecommends(@Nullable Language currRecommend, @Nullable Language nextRecommend, int deftIdx) {
        this.languageData = currRecommend;
        final String currImageUrl = (currRecommend == null) ? null : currRecommend.getImageUrl();
        final String nextImageUrl = (nextRecommend == null) ? null : nextRecommend.getImageUrl();

        // Needs an Activity context; a destroyed or finishing Activity ends the call before any
        // request or text change.
        Activity runningActivity = (Activity) getContext();
        // 当前Activity不存在，直接返回。
        if (runningActivity == null) {
            return;
        }
        // Activity被销毁，直接返回。
        if (runningActivity.isDestroyed() || runningActivity.isFinishing()) {
            return;
        }

        a_2<String, Bitmap> backgroundRequestBuilder = buildGlideRequest(currRecommend, currImageUrl);
        // check the next image exists in local cache
        if (FileUtils.isImageFileExists(nextImageUrl)) {
            // 从本地读取图片, 按屏幕尺寸解码
            Bitmap smallBmp = BitmapUtil.decodeSampledBitmap(FileUtils.readPictureFromLocal(nextImageUrl), 0, ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
            // 以本地图片作为占位图
            backgroundRequestBuilder.N(new BitmapDrawable(getResources(), smallBmp));

            // The next recommend's texts match the placeholder picture until the listener replaces
            // them.
            setHomeRecommendsData(nextRecommend);


            // 配置动画风格，并显示
            // 当前图片与本地图片不同时才使用过渡动画
            if (!StringUtil.isEmpty(currImageUrl) && !currImageUrl.equals(nextImageUrl)) {
                backgroundRequestBuilder.C(R.anim.shao_fade_in, 2000);
            }


            backgroundRequestBuilder.n(new g.h.a.q.g.e_2<Bitmap>(ivBackground) {
                @Override
                public void j(Bitmap resource) {

                }
            });

            // 将当前的recommend图片也保存到本地
            if (!StringUtil.isEmpty(currImageUrl) && !currImageUrl.equals(nextImageUrl)) {
                // Saved only when the current url differs from the next, e.g. current A and next B
                // saves A; when both are A, A is already local.
                cacheImage(currImageUrl);
            }

        } else {  // no local image, load with a default placeholder
            loadPlaceholder(backgroundRequestBuilder, currImageUrl, deftIdx);
        }
    }

    /**
     * 展示兜底策略内容
     */
    public void showRecommendsFallback(@Nullable Language fristDee, int deftIdx) {
        // Same flow as showRecommends with one recommend, whose own local picture serves as both
        // placeholder and requested image.
        this.languageData = fristDee;
        final String imageUrl = (fristDee == null) ? null : fristDee.getImageUrl();

        Activity runningActivity = (Activity) getContext();
        // 当前Activity不存在，直接返回。
        if (runningActivity == null) {
            return;
        }
        // Activity被销毁，直接返回。
        if (runningActivity.isDestroyed() || runningActivity.isFinishing()) {
            return;
        }
        a_2<String, Bitmap> backgroundRequestBuilder = buildGlideRequest(fristDee, imageUrl);
        // check the image exists in local cache
        if (FileUtils.isImageFileExists(imageUrl)) {
            // 从本地读取图片, 按屏幕尺寸解码
            Bitmap smallBmp = BitmapUtil.decodeSampledBitmap(FileUtils.readPictureFromLocal(imageUrl), 0, ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
            // 以本地图片作为占位图
            backgroundRequestBuilder.N(new BitmapDrawable(getResources(), smallBmp));

            setHomeRecommendsData(fristDee);
            // 加载到背景图
            backgroundRequestBuilder.m(ivBackground);
        } else {  // no local image, load with a default placeholder
            loadPlaceholder(backgroundRequestBuilder, imageUrl, deftIdx);
        }

    }

    /**
     * create default background when the related picture hasn't been downloaded
     */
    public final void loadPlaceholder(a_2<String, Bitmap> backgroundRequestBuilder, String imageUrl, int index) {
        int resourceId;
        // Index 0, 1 and 2 pick defaults 1 to 3; any other value, negative or larger, picks
        // default 4, e.g. deftIdx 7 gives homepage_default_4.
        switch (index) {
            case 0:
                resourceId = R.mipmap.homepage_default_1;
                break;
            case 1:
                resourceId = R.mipmap.homepage_default_2;
                break;
            case 2:
                resourceId = R.mipmap.homepage_default_3;
                break;
            default:
                resourceId = R.mipmap.homepage_default_4;
        }

        // set different default drawable.
        backgroundRequestBuilder
                .M(resourceId);

        // Default texts use the same index, so picture and texts agree until the listener shows
        // the requested recommend's texts.
        setHomeRecommendsData(DefaultRecommends.getInstance().getLanguage(index));

        backgroundRequestBuilder.C(R.anim.shao_fade_in, 2000);
        backgroundRequestBuilder.n(new g.h.a.q.g.e_2<Bitmap>(ivBackground) {
            @Override
            public void j(Bitmap resource) {
            }
        });

        // The requested picture is also saved locally, so a later call can find it.
        cacheImage(imageUrl);
    }


    /**
     * Applies the texts of the given recommend to the view.
     *
     * @param currRecommend the recommend to show
     */
    public static void updateRecommendsData(HomeRecommendsView hpRecommendView, Language currRecommend) {
        hpRecommendView.setHomeRecommendsData(currRecommend);
    }


    public final void initViews() {
        ivBackground = findViewById(R.id.iv_homepage_bg);
        tvTitle = findViewById(R.id.tv_title);
        ivTitleArrow = findViewById(R.id.iv_title_arrow);
        tvDesc = findViewById(R.id.tv_desc);

        tvTitle.setOnClickListener(this);
        ivTitleArrow.setOnClickListener(this);
        tvDesc.setOnClickListener(this);
    }

    public Language getLanguageData() {
        return languageData;
    }

    @Override
    public void onClick(View v) {
        // Without a scheme neither tracking nor routing runs.
        if (StringUtil.isEmpty(scheme)) {
            return;
        }

        PageTrackParams.getInstance().setPageUrl(scheme);
        Map<String, Object> map = PageTrackParams.getInstance().getParams();
        // A null params map skips all tracking and logging, yet the route below still opens.
        if (map != null) {
            map.put("e.app.pageentrytype", "Home:Launch Page 2");
            Map<String, Object> maps = new HashMap<>();
            Uri uri = Uri.parse(scheme);
            if (uri != null) {
                // E.g. a scheme with query hotelCode=H1 logs Homepage_intro_H1 and sends
                // a.hotel.hotelcode=H1; without it the click event goes out with an empty map.
                String hotelCode = uri.getQueryParameter("hotelCode");
                if (!StringUtil.isEmpty(hotelCode)) {
                    EventLogger.getInstance().logEvent(getContext(), "Homepage_intro_" + hotelCode);
                    maps.put("a.hotel.hotelcode", hotelCode);
                }
            }
            EventTracker.trackEvent("event.app.pagebuttonclick", maps);
        }

        SchemeRouter.route(scheme);
    }
}
