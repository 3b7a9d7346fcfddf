/*
 * Media3 PlayerView subclass that builds its own looping ExoPlayer while it is constructed and
 * ties playback, back presses and screen orientation to the hosting BaseActivity. The constructor
 * first finds the child views and creates the player, then registers the view as a lifecycle
 * observer, adds a back-press callback and starts a sensor orientation listener. Callers then load
 * media with setVideoUrl and attach a MyPlayerListener. That listener is the only code that sets
 * wideVideo, so sensor rotation stays inactive until one is attached. animateShow and animateHide
 * resize the view and shift the container's bottom margin, and they share the hiding flag with the
 * orientation listener.
 */
package com.selvivan.framework.view.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.PlayerView;

import app.core.VideoCacheManager;

import com.selvivan.R;
import com.selvivan.framework.base.BaseActivity;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.LogUtils;

import java.lang.ref.WeakReference;

public class MyExoPlayerView extends PlayerView implements DefaultLifecycleObserver {
    /**
     * Computed once when the class loads, from 33 dp converted to pixels.
     */
    public final static int BOTTOM_MARGIN = DensityUtils.dpToPx(33.0F);
    /**
     * Held weakly; each use reads it again, and the config change and sensor paths return early
     * when it is cleared.
     */
    public final WeakReference<BaseActivity> activityRef;
    public boolean autoChangeOrientation = true;
    public FrameLayout container, overlayLayout;
    public Player player;
    public MyPlayerListener playerListener;

    public View pauseCover;
    /**
     * True only when the video's width divided by its height is above 1. A 1920x1080 video gives
     * 1.78 and counts as wide, while 1080x1080 gives exactly 1.0 and does not.
     */
    public boolean wideVideo;

    /**
     * Set at the start of animateHide and cleared only when a show height animation ends without
     * being cancelled. While it is set, sensor rotation is ignored.
     */
    public boolean hiding;

    public ValueAnimator showHeightAnimator, showMarginAnimator;

    public ValueAnimator hideHeightAnimator, hideMarginAnimator;

    public AnimatorSet showAnimatorSet, hideAnimatorSet;

    public GestureDetector gestureDetector;

    private OrientationEventListener orientationEventListener;


    public MyExoPlayerView(Context context) {
        this(context, null);
    }

    public MyExoPlayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyExoPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast throws when the view is inflated with a context that is not a BaseActivity.
        activityRef = new WeakReference<>((BaseActivity) context);
        init();
        // Runs after init so that the player and the child views exist before any lifecycle or
        // configuration callback can reach them.
        setupBackPress();
    }

    private void setupBackPress() {
        BaseActivity activity = activityRef.get();

        // This registration is what delivers the onStart, onResume, onPause and onDestroy
        // callbacks further down.
        activity.getLifecycle().addObserver(this);
        // Created enabled. In landscape a back press only rotates to portrait and keeps the
        // callback active. In portrait the callback disables itself and finishes the activity.
        activity.getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                BaseActivity activity = activityRef.get();
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setEnabled(true);
                    // 横屏时竖向
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setEnabled(false);
                    activity.finish();
                }
            }
        });

        setupOrientationListener();
    }

    private void init() {
        initPlayerViews();
    }


    /**
     * Builds the show animator set once and reuses it on later calls. For example,
     * animateShow(300, 600, 1200) moves the height from 600 to 1200 px and the container margin
     * from 0 to BOTTOM_MARGIN over 300 ms. The height then snaps to MATCH_PARENT when the
     * animation ends.
     */
    public void animateShow(long duration, int... heightValues) {
        setControllerAutoShow(true);
        if (showAnimatorSet == null) {
            showAnimatorSet = new AnimatorSet();

            showHeightAnimator = new ValueAnimator();
            showHeightAnimator.addListener(new AnimatorListenerAdapter() {
                // Android calls onAnimationEnd after onAnimationCancel, so this flag keeps a show
                // cut short by animateHide from forcing full height and showing the overlay.
                private boolean canceled;

                @Override
                public void onAnimationStart(Animator animation) {
                    canceled = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    canceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (canceled) return;
                    ViewGroup.LayoutParams lp = getLayoutParams();
                    // The final height is always MATCH_PARENT, whatever the last value passed in
                    // heightValues.
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    setLayoutParams(lp);
                    hiding = false;

                    overlayLayout.setVisibility(View.VISIBLE);
                }
            });
            showHeightAnimator.addUpdateListener(this::onShowHeightUpdate);

            showMarginAnimator = new ValueAnimator();
            showMarginAnimator.addUpdateListener(this::onShowMarginUpdate);

            showAnimatorSet.playTogether(showHeightAnimator, showMarginAnimator);
        }

        showHeightAnimator.setIntValues(heightValues);
        showMarginAnimator.setIntValues(0, BOTTOM_MARGIN);

        // Cancels a running hide first, so the two sets never write height and margin at the same
        // time.
        if (hideAnimatorSet != null) hideAnimatorSet.cancel();
        showAnimatorSet.setDuration(duration);
        showAnimatorSet.start();
    }

    /**
     * Unlike animateShow, this adds no end listener, so the view keeps the last value of
     * heightValues as its height.
     */
    public void animateHide(long duration, int... heightValues) {
        hiding = true;
        setControllerAutoShow(false);
        // The overlay is hidden at once rather than at the end, and it only comes back when a show
        // animation finishes.
        overlayLayout.setVisibility(View.GONE);

        if (hideAnimatorSet == null) {
            hideAnimatorSet = new AnimatorSet();
            hideHeightAnimator = new ValueAnimator();
            hideHeightAnimator.addUpdateListener(this::onHideHeightUpdate);

            hideMarginAnimator = new ValueAnimator();
            hideMarginAnimator.addUpdateListener(this::onHideMarginUpdate);

            hideAnimatorSet.playTogether(hideHeightAnimator, hideMarginAnimator);
        }

        hideHeightAnimator.setIntValues(heightValues);
        hideMarginAnimator.setIntValues(BOTTOM_MARGIN, 0);

        if (showAnimatorSet != null) showAnimatorSet.cancel();
        hideAnimatorSet.setDuration(duration);
        hideAnimatorSet.start();
    }


    /**
     * A null view is ignored. The cast requires the view's parent to be a FrameLayout. The params
     * are set back so the new margin triggers a layout pass.
     */
    public final void setBottomMargin(View v, int margin) {
        if (v == null) return;

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
        lp.bottomMargin = margin;
        v.setLayoutParams(lp);
    }


    /**
     * Android calls this only when the activity handles the configuration change itself instead of
     * being recreated. Landscape removes the container margin and always shows the pause cover,
     * while portrait restores the margin and shows the cover only when playback has stopped.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        BaseActivity activity = activityRef.get();
        if (activity == null) return;

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setTransparentStatusBar();

            setControllerHideOnTouch(true);
            setBottomMargin(container, 0);


            pauseCover.setVisibility(View.VISIBLE);
        } else {
            activity.setDarkStatusBar();

            setControllerHideOnTouch(false);
            setBottomMargin(container, BOTTOM_MARGIN);
            // player is non-null here because initPlayerViews creates it in the constructor.
            pauseCover.setVisibility(player.isPlaying() ? View.GONE : View.VISIBLE);
        }

        // Shown in both branches because the controller never times out, so it stays visible after
        // each rotation.
        showController();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        // Clearing the detector stops onTouchEvent from passing taps on as play/pause actions.
        gestureDetector = null;

        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }

        if (player != null) {
            if (playerListener != null) {
                // The listener is removed before stop, so the state change caused by stopping is
                // not delivered to it.
                player.removeListener(playerListener);
            }
            player.stop();
            player.release();
        }

        if (showAnimatorSet != null) {
            showAnimatorSet.cancel();
            // The sets are nulled, so a later animateShow or animateHide would build new ones.
            showAnimatorSet = null;
        }

        if (hideAnimatorSet != null) {
            hideAnimatorSet.cancel();
            hideAnimatorSet = null;
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
        // Pauses playback, then forwards to PlayerView's own pause hook for its video surface.
        if (player != null) player.pause();
        onPause();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        onResume();
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        // Both onStart and onResume only resume PlayerView's surface hook and do not restart
        // playback themselves.
        onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Configuration config = getResources().getConfiguration();
        // Single-tap play/pause is handled only outside landscape. super still receives every
        // event, so the controller's own touch handling keeps working.
        if (gestureDetector != null && config.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            gestureDetector.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }


    public final void setupOrientationListener() {
        // last handled device rotation in degrees
        final int[] oldOrientation = {0};
        // The captured array is the mutable state shared across sensor callbacks. Because it
        // starts at 0, a first reading in the portrait band does nothing.
        orientationEventListener = new OrientationEventListener(activityRef.get()) {
            @Override
            public void onOrientationChanged(int orientation) {
                BaseActivity activity = activityRef.get();
                if (activity == null) return;

                // The sensor is ignored during a hide, for non-wide videos, when auto-rotation has
                // been switched off here, or when the system auto-rotate setting is off.
                if (hiding || !wideVideo || !autoChangeOrientation || !isAutoRotateEnabled(activity)) {
                    return;
                }


                // A reading of -1 is OrientationEventListener.ORIENTATION_UNKNOWN, for example
                // when the device lies flat, and it is skipped.
                if (orientation != -1) {
                    // Readings of 20 or less and 350 or more count as upright and go to the
                    // portrait branch.
                    if ((orientation < 350) && (orientation > 20)) {
                        // Inside 20 to 350, only three 41-degree bands act; readings in between,
                        // such as 40 or 140, change nothing. For example, 95 requests reverse
                        // landscape and records 90, and a following 100 then returns early.
                        if ((orientation >= 70) && (orientation <= 110)) {

                            if (oldOrientation[0] == 90)
                                return;
                            oldOrientation[0] = 90;
                            LogUtils.log("=========90==============" + orientation);
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);

                        } else if ((orientation >= 160) && (orientation <= 200)) {
                            if (oldOrientation[0] == 180)
                                return;
                            oldOrientation[0] = 180;
                            LogUtils.log("=========180==============" + orientation);
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                        } else if ((orientation >= 250) && (orientation <= 290)) {
                            if (oldOrientation[0] == 270)
                                return;
                            oldOrientation[0] = 270;
                            LogUtils.log("=========270==============" + orientation);
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    } else {
                        // Each branch requests an orientation only when the band changes, so a
                        // stream of nearby readings issues a single request.
                        if (oldOrientation[0] == 0) return;
                        oldOrientation[0] = 0;
                        LogUtils.log("=========0==============" + orientation);
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }


            }
        };
        // On devices without a usable sensor the listener is never enabled, so rotation follows
        // only back presses and toggleOrientation.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        }
    }

    /**
     * 初始化
     */
    public final void initPlayerViews() {
        setKeepScreenOn(true);

        // These ids are looked up inside the view's own inflated layout. setBottomMargin ignores a
        // container that is missing.
        container = findViewById(R.id.player_container);
        setBottomMargin(container, BOTTOM_MARGIN);

        overlayLayout = findViewById(R.id.player_overlay);

        pauseCover = findViewById(R.id.pause_cover);

        // 取消隐藏控件的计时
        setControllerShowTimeoutMs(0);
        setControllerAnimationEnabled(false);

        // When the controller hides in landscape, the transparent status bar is applied again.
        setControllerVisibilityListener(new ControllerVisibilityListener() {
            @Override
            public void onVisibilityChanged(int visibility) {
                if (visibility == GONE) {
                    Configuration config = getResources().getConfiguration();
                    if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (activityRef.get() != null) {
                            activityRef.get().setTransparentStatusBar();
                        }
                    }

                }
            }
        });

        ExoPlayer.Builder builder = new ExoPlayer.Builder(getContext());
        // The cache-backed data source is used only on API 28 and above; older devices use the
        // builder's default media source.
        if (Build.VERSION.SDK_INT >= 28) {
            builder.setMediaSourceFactory(new DefaultMediaSourceFactory(getContext())
                    .setDataSourceFactory(VideoCacheManager.getInstance().getCacheDataSourceFactory()));
        }
        player = builder.build();

        // REPEAT_MODE_ONE loops the current item endlessly.
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        player.setVolume(1.0F);
        // Called before any media is set, so playWhenReady is already true and playback starts as
        // soon as setVideoUrl prepares an item.
        player.play();


        setPlayer(player);
        // 显示播放控件
        showController();
    }

    public void setAutoChangeOrientationEnable(boolean enable) {
        this.autoChangeOrientation = enable;
    }

    /**
     * 设置视频要播放的 url
     *
     * @param videoUrl 视频的 url
     */
    public void setVideoUrl(String videoUrl) {
        // Replaces any current item and prepares it, and playback then starts because play was
        // already requested in initPlayerViews.
        player.setMediaItem(MediaItem.fromUri(videoUrl));
        player.prepare();

        if (gestureDetector == null) {
            // Created only on the first call, so taps do nothing before a URL is set, and a
            // detector given through setGestureDetector is not replaced.
            gestureDetector = new GestureDetector(getContext(), new TapPlayPauseListener());
        }
    }

    public boolean isAutoRotateEnabled(Context context) {
        try {
            int accelerometerRotation = Settings.System.getInt(
                    context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
            return accelerometerRotation == 1; // 1 表示自动旋转开启，0 表示自动旋转关闭
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false; // 默认为自动旋转关闭
    }

    public void setPlayerListener(MyPlayerListener playerListener) {
        this.playerListener = playerListener;
        // A null argument falls back to the default MyPlayerListener, so playback events still
        // update the pause cover and wideVideo.
        if (playerListener == null) this.playerListener = new MyPlayerListener();

        player.addListener(this.playerListener);
    }

    public final void onShowHeightUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // The value is an Integer because the animators are filled through setIntValues.
        lp.height = (Integer) animation.getAnimatedValue();
        setLayoutParams(lp);
    }

    public final void onShowMarginUpdate(ValueAnimator animation) {
        setBottomMargin(container, (Integer) animation.getAnimatedValue());
    }

    public final void onHideHeightUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = (Integer) animation.getAnimatedValue();
        setLayoutParams(lp);
    }

    public final void onHideMarginUpdate(ValueAnimator animation) {
        setBottomMargin(container, (Integer) animation.getAnimatedValue());
    }


    /**
     * Requests a fixed orientation, so the activity no longer follows the sensor until the sensor
     * listener issues a new request.
     */
    public void toggleOrientation() {
        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }


    /**
     * Returns this so the call can be chained. A detector set here is kept by setVideoUrl, but
     * onDestroy clears it.
     */
    public MyExoPlayerView setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
        return this;
    }


    public class MyPlayerListener implements Player.Listener {

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            Player.Listener.super.onIsPlayingChanged(isPlaying);
            if (pauseCover == null || overlayLayout == null) return;

            Configuration config = getResources().getConfiguration();

            // Landscape is skipped because onConfigurationChanged keeps the cover visible in that
            // orientation.
            if (config.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                if (isPlaying) {
                    pauseCover.setVisibility(GONE);
                } else {
                    pauseCover.setVisibility(VISIBLE);
                    // -1 is MATCH_PARENT, so the overlay is hidden only when the view has been
                    // shrunk from full height.
                    if (getLayoutParams().height != -1) {
                        overlayLayout.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onPlayerError(@NonNull PlaybackException error) {
            Player.Listener.super.onPlayerError(error);
            LogUtils.log("---------- error1 = " + error);
        }

        @Override
        public void onPlayerErrorChanged(@Nullable PlaybackException error) {
            Player.Listener.super.onPlayerErrorChanged(error);
        }

        @Override
        public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
            Player.Listener.super.onVideoSizeChanged(videoSize);

            // A 0x0 size gives 0/0, which is NaN, so the video counts as not wide. A zero height
            // with a positive width gives infinity, so it counts as wide.
            wideVideo = (videoSize.width * 1.0f / videoSize.height) > 1.0f;
            onVideoPlaying(wideVideo);
        }

        /**
         * Empty hook, called on every size change with the newly computed wide flag.
         */
        public void onVideoPlaying(boolean wide) {

        }
    }

    public class TapPlayPauseListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
            // onSingleTapConfirmed fires only once a double tap is ruled out, and the Media3
            // helper then plays or pauses according to the player's current state.
            Util.handlePlayPauseButtonAction(MyExoPlayerView.this.player);
            return true;
        }
    }

}
