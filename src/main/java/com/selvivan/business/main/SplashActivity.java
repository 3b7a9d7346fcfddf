/*
 * Runs the launch screen: it plays a splash video, then decides where the app goes next. onCreate
 * either starts the flow at once for a link intent or picks a cached campaign video, a cached
 * default video or a bundled resource. Video completion, a final playback error and a 4-second
 * timer all lead to startAppFlow. startAppFlow shows the consent dialog until it has been accepted
 * once, then continueLaunch. continueLaunch runs the channel and device checks in navigateToNext,
 * opens the next screen and hands OpenInstall data to handleDeepLink. The isLawAccepted and
 * usingFallbackVideo flags are shared by the lifecycle and the player callbacks.
 */
package com.selvivan.business.main;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import app.ui.widget.PolicyAgreementDialog;

import app.config.AppInitializer;
import app.core.AccountManager;
import app.core.RequestLogUploader;
import app.core.ThreadPoolManager;
import app.core2.AppHelper;
import app.analytics.ShortcutTracking;
import app.callback.BaseResultCallback;
import app.callback.NonEmptyResultCallback;
import app.route.RouteTables;
import app.bluetooth.register.SilentRegisterPresenter;

import com.fm.openinstall.OpenInstall;
import com.selvivan.MyApplication;
import com.selvivan.R;
import com.selvivan.business.account.AccountBean;
import com.selvivan.business.guide.VideoGuideActivity;
import com.selvivan.business.main.splash.SplashVideoBean;
import com.selvivan.business.main.splash.SplashVideoCache;
import com.selvivan.framework.base.BaseActivity;
import com.selvivan.framework.util.AppUtils;
import com.selvivan.framework.util.FileIOUtils;
import com.selvivan.framework.util.FileUtils;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.NotificationUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.AppReadyUtils;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.ScreenUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.view.FullScreenVideoView;

import com.fm.openinstall.model.AppData;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import law.AppLawManager;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class SplashActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    public FullScreenVideoView videoView;
    public ImageView coverImage;
    /**
     * Saved by onPause and restored by onResume, but only while isLawAccepted is still false.
     */
    public int playbackPosition = 0;

    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Today's date converted to the "+8:00" zone; it is the reference day for the campaign-video
     * date windows.
     */
    public Date serverBaseDate = DateUtils.toTimeZone(DateUtils.getDateAfterDays(0), "+8:00");
    public PolicyAgreementDialog lawDialog;
    /**
     * Set by startAppFlow. Once true, onPause stops saving the video position and onResume shows
     * the cover image instead of resuming playback.
     */
    public boolean isLawAccepted;
    public SplashVideoBean splashConfig;
    /**
     * Becomes true once playFallbackVideo has run. After that playSplashVideo skips campaign
     * videos, and onVideoError no longer switches sources on error code 1.
     */
    public boolean usingFallbackVideo;

    /**
     * A single instance, so that showLawDialog and onDestroy can cancel the same callback the
     * delayed post in onCreate used.
     */
    public final Runnable jumpToMainRunnable = this::startAppFlow;

    public NonEmptyResultCallback openInstallCallback = new NonEmptyResultCallback() {
        @Override
        public void handleResult(AppData data) {
            data.getChannel();
            // Only the custom data is routed, and it is routed for wake-up results from
            // navigateToNext and onNewIntent.
            String installData = data.getData();
            SplashActivity.dispatchInstallData(SplashActivity.this, installData);
        }
    };

    public static void dispatchInstallData(SplashActivity activity, String installData) {
        activity.handleDeepLink(installData);
    }

    public final void checkVerifyStatusAsync() {
        // Runs on a worker thread because checkAccountVerification reads a stored object from
        // file.
        ThreadPoolManager.getSecondaryPool().execute(this::checkAccountVerification);
    }

    /**
     * 播放启屏视频
     *
     * @return true 代表播放成功
     */
    public final boolean playSplashVideo(boolean is720p) {
        // Returning false makes playVideo fall back to the bundled resource. With no parsed
        // config, hasNoVideo supplies that false.
        SplashVideoBean splConfig = splashConfig;
        if (splConfig == null) {
            return hasNoVideo();
        }
        String videoFileName = null;

        List<SplashVideoBean.ActivityVideo> activityVideo = splConfig.getActivityVideo();
        boolean empty = CollectionUtils.isEmpty(activityVideo);
        // Cached whenever the list is non-empty, even when no item is chosen below, so later
        // launches can find the files.
        if (!empty) {
            SplashVideoCache.cacheVideos(splashConfig);
        }

        if (!usingFallbackVideo && !empty) {
            // The first in-window item with a usable URL wins. The file name is the text after the
            // last '/', so "a/b/intro.mp4" gives "intro.mp4". A URL ending in '/' gives a blank
            // name, and the loop moves on to the next item.
            for (SplashVideoBean.ActivityVideo item : activityVideo) {
                Date startAt = DateUtils.parseDate(item.getStartDate(), DateUtils.dateFormat);
                Date endAt = DateUtils.parseDate(item.getEndDate(), DateUtils.dateFormat);
                long startDays = DateUtils.getDaysBetween(startAt, serverBaseDate);
                long endDays = DateUtils.getDaysBetween(endAt, serverBaseDate);
                // An item is accepted when getDaysBetween from its start date to the base date is
                // zero or more, and from its end date to the base date is zero or less.
                if (startDays >= 0 && endDays <= 0) {
                    String activityVideoUrl = is720p ? item.getVideoUrl720p() : item.getVideoUrl();
                    if (!StringUtils.isBlank(activityVideoUrl)) {
                        videoFileName = activityVideoUrl.substring(activityVideoUrl.lastIndexOf('/') + 1);
                        if (!StringUtils.isBlank(videoFileName)) {
                            RequestLogUploader.getInstance().addLog("videoPlayFailed");
                            RequestLogUploader.getInstance().addLog(JsonUtils.toJsonWithNulls(item));
                            break;
                        }
                    }
                }
            }
        }

        // Fails when no item was chosen or its file is not in the cache. The config's default
        // video is then tried the same way.
        if (playFileVideo(is720p, videoFileName)) {
            return true;
        }

        // 播放本地视频
        String defaultVideoUrl = is720p ? splConfig.getDefaultVideo720p() : splConfig.getDefaultVideo();
        if (!StringUtils.isBlank(defaultVideoUrl)) {
            String defaultVideoFileName = defaultVideoUrl.substring(defaultVideoUrl.lastIndexOf('/') + 1);
            RequestLogUploader.getInstance().addLog("videoPlayFailed");
            RequestLogUploader.getInstance().addLog(JsonUtils.toJsonWithNulls(defaultVideoUrl));
            return playFileVideo(is720p, defaultVideoFileName);
        }
        return false;
    }

    /**
     * 获取OpenInstall渠道值与数据
     */
    public final void fetchOpenInstallData() {
        // Called only on the first launch, as recorded by the "openInstallFirstInstall" flag in
        // navigateToNext. A non-blank channel is stored for later use, and the custom data goes to
        // handleDeepLink either way.
        OpenInstall.getInstall(new BaseResultCallback() {
            @Override
            public void handleResult(@NonNull AppData data) {
                String channel = data.getChannel();
                // 获取自定义数据
                String installData = data.getData();
                if (!StringUtils.isBlank(channel)) {
                    ConfigManager.getInstance().putStringAsync("key_openinstall_channel", channel);
                }

                SplashActivity.dispatchInstallData(SplashActivity.this, installData);
            }
        }, 7);
    }

    public final void navigateToNext() {
        Intent intent;
        // The flag defaults to true, so a fresh install opens VideoGuideActivity until some other
        // code stores false.
        if (ConfigManager.getInstance().getBoolean("guide_gc2", true)) {
            intent = new Intent(this, VideoGuideActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ShortcutTracking.trackShortcutLaunch(getIntent().getData());
        intent.setData(getIntent().getData());

        String channelName = AppUtils.getChannelName();
        String targetName = getString(R.string.gc_channel_name);
        // Passes only when the app's channel name exactly equals the gc_channel_name string
        // resource. A blank channel never passes.
        boolean shouldPass = !StringUtils.isBlank(channelName) && channelName.equals(targetName);

        // In either blocking case the activity stays open with the error dialog, and nothing is
        // started. If both conditions hold, both events are tracked and both dialogs are requested
        // in turn.
        if (AppReadyUtils.ready || !shouldPass) {
            if (AppReadyUtils.ready) {
                AppHelper.getInstance().trackEvent(this, "Popup_JailbrokenOrRoot_1");
                showProgressDialog(getString(R.string.error_rooted));
            }

            if (!shouldPass) {
                AppHelper.getInstance().trackEvent(this, "Popup_SignatureInvalid_1");
                showProgressDialog(getString(R.string.error_sigInvalid));
            }

        } else {
            startActivity(intent);
            finish();
            // The first successful navigation asks OpenInstall for install data. Every later one
            // only checks the launch intent for wake-up data.
            boolean openInstallFirstInstall = ConfigManager.getInstance().getBoolean("openInstallFirstInstall", true);
            if (openInstallFirstInstall) {
                ConfigManager.getInstance().putBooleanAsync("openInstallFirstInstall", false);
                fetchOpenInstallData();
            } else {
                OpenInstall.getWakeUp(getIntent(), openInstallCallback);
            }
        }
    }

    public final void startAppFlow() {
        // Can run more than once, from the timer, video completion, errors or a link intent.
        // Consent is stored as "app_law" once it has been given.
        RequestLogUploader.getInstance().clearLogs();

        isLawAccepted = true;
        if (!ConfigManager.getInstance().getBoolean("app_law", false)) {
            showLawDialog();
        } else {
            continueLaunch();
        }
    }

    /**
     * 处理启动时Intent中的自定义数据
     *
     * @param installData json字符串
     */
    public final void handleDeepLink(String installData) {
        if (StringUtils.isBlank(installData)) {
            return;
        }
        //用自定义参数installData进行页面跳转等处理。
        String pageName = null;
        try {
            // A missing "pageName" gives an empty string, while malformed JSON leaves pageName
            // null. Either value goes to RouteTables, and nothing opens when it returns a blank
            // URL.
            JSONObject obj = new JSONObject(installData);
            pageName = obj.optString("pageName");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String schemeUrl = RouteTables.toSchemeUrl(pageName);
        if (!StringUtils.isBlank(schemeUrl)) {
            // The application context is used, so FLAG_ACTIVITY_NEW_TASK is needed to start an
            // activity from outside an activity context.
            Intent intent = new Intent(MyApplication.getAppContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(schemeUrl));
            startActivity(intent);
        }
    }

    public final void continueLaunch() {
        if (!NotificationUtils.isNotificationEnabled(this)) {
            // Only writes false. An enabled notification setting leaves any stored value as it is.
            ConfigManager.getInstance().putBooleanAsync("allow", false);
        }
        SilentRegisterPresenter.getInstance().startSilentRegister();

        navigateToNext();
    }

    public final void checkAccountVerification() {
        // Returns quietly when nothing is stored under "account_info".
        AccountBean.GcInfo gcInfo = (AccountBean.GcInfo) FileIOUtils.getObject(SplashActivity.this, "account_info");
        if (gcInfo == null) {
            return;
        }

        String phoneVerifyStatus = gcInfo.getPhoneVerifyStatus();
        String emailVerifyStatus = gcInfo.getEmailVerifyStatus();
        boolean phoneUnVerify = !"VERIFIED".equals(phoneVerifyStatus);
        boolean emailUnVerify = !"VERIFIED".equals(emailVerifyStatus);

        boolean verifyNotify = false;
        // Both phone and email must be unverified. For example, phone "VERIFIED" with email null
        // gives phoneUnVerify false, so neither rule below can log the user out.
        if (gcInfo.isShowNotVerifyMessage() && gcInfo.getVerifySkipRemainder() < 1 && (phoneUnVerify && emailUnVerify)) {
            verifyNotify = true;
        }

        boolean mfaStatus = false;
        if (gcInfo.isMfaStrongCheck() && (phoneUnVerify && emailUnVerify)) {
            mfaStatus = true;
        }
        if (verifyNotify || mfaStatus) {
            AccountManager.getInstance().logout();
        }
    }

    public final boolean onVideoInfo(boolean is720p, MediaPlayer mp, int what, int arg) {

        // Only listeners installed with is720p true restart on this info code.
        if (is720p && what == 10951) {

            restartVideo();
            return true;
        }

        // Hides the static cover once the first video frame is drawn, so the cover stays until
        // real frames replace it.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            coverImage.setVisibility(View.GONE);

        }

        return true;
    }

    public final void onVideoCompletion(MediaPlayer mp) {
        startAppFlow();
    }

    public final boolean onVideoError(boolean is720p, MediaPlayer mp, int what, int arg) {

        // Error code 1 escalates in steps. The first switches to the fallback video through
        // playVideo(true). Its listeners carry is720p true, so the next code 1 goes to
        // restartVideo. restartVideo's listeners carry false, so a third code 1 falls through to
        // logging and the app flow.
        if (!usingFallbackVideo && what == 1) {
            playFallbackVideo();
            return true;
        } else if (is720p && what == 1) {
            restartVideo();
            return true;
        }

        RequestLogUploader.getInstance().addLog("errorCode = " + what);
        RequestLogUploader.getInstance().uploadLogs();

        showCoverImage();
        startAppFlow();
        return true;
    }

    public final void restartVideo() {
        // Listeners are cleared before suspend so that events from the old source do not reach
        // handlers for the new one.
        videoView.setOnInfoListener(null);
        videoView.setOnCompletionListener(null);
        videoView.setOnErrorListener(null);
        videoView.suspend();

        // Passing false makes playVideo always choose the 720p sources, whatever the screen width.
        playVideo(false);
        videoView.seekTo(0);
        videoView.start();
    }

    public final void playFallbackVideo() {
        videoView.setOnInfoListener(null);
        videoView.setOnCompletionListener(null);
        videoView.setOnErrorListener(null);
        videoView.suspend();

        // Must be set before playVideo so that playSplashVideo skips campaign videos on this
        // attempt.
        usingFallbackVideo = true;
        playVideo(true);
        videoView.seekTo(0);
        videoView.start();
    }

    /**
     * 没有视频
     */
    public final boolean hasNoVideo() {
        return false;
    }

    public final void playVideo(boolean is720p) {
        try {
            int screenWidth = ScreenUtils.getScreenWidth();
            boolean use720p;
            // A true argument on a screen wider than 720 px selects the 1080p sources. Everything
            // else selects 720p: width 1080 with true gives 1080p, and width 720 gives 720p.
            if (screenWidth > 720 && is720p) {
                use720p = false;
            } else {
                use720p = true;
            }

            if (!playSplashVideo(use720p)) {
                playResourceVideo(use720p, use720p ? R.raw.splash_16_9_720p : R.raw.splash_16_9_1080p);
            }
            videoView.setAudioFocusRequest(0);
            // Each listener captures the caller's argument, not use720p; onVideoInfo and
            // onVideoError branch on that value.
            videoView.setOnInfoListener((mp, what, arg) -> SplashActivity.this.onVideoInfo(is720p, mp, what, arg));
            videoView.setOnCompletionListener(SplashActivity.this::onVideoCompletion);
            videoView.setOnErrorListener((mp, what, arg) -> SplashActivity.this.onVideoError(is720p, mp, what, arg));
        } catch (Exception e) {
            showCoverImage();
            startAppFlow();
        }
    }

    public final void playResourceVideo(boolean is720p, int resourceId) {
        videoView.setPlay720p(is720p);
        // Builds an android.resource URI from the package name and the numeric resource id.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + resourceId);
        videoView.setVideoURI(uri);
    }

    public final boolean playFileVideo(boolean is720p, String videoFileName) {
        if (StringUtils.isBlank(videoFileName)) {
            return false;
        }

        // A blank name or a file missing from the cache returns false, so the caller can try its
        // next source.
        File videoFile = SplashVideoCache.getVideoFile(videoFileName);
        if (videoFile == null || StringUtils.isBlank(videoFile.getPath())) {
            return false;
        }

        videoView.setPlay720p(is720p);
        videoView.setVideoPath(videoFile.getPath());
        return true;
    }

    public final void showCoverImage() {
        // Guards calls that come before the layout views are bound or after they are gone.
        if (coverImage == null) {
            return;
        }
        coverImage.setVisibility(View.VISIBLE);
        coverImage.setImageResource(R.drawable.splash_bg);
    }

    public final void showLawDialog() {
        // A dialog cannot be shown on a finishing or destroyed activity.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (lawDialog == null) {
            lawDialog = new PolicyAgreementDialog(this, "", getText(R.string.protocol_hint_message).toString(),
                    getString(R.string.privacy_policy),
                    getString(R.string.user_agreement));
        }
        if (lawDialog.isShowing()) {
            return;
        }

        // Cancels the 4-second timer so that it cannot run startAppFlow again while consent is
        // still pending.
        handler.removeCallbacks(jumpToMainRunnable);
        lawDialog.getWindow().setType(4);
        lawDialog.setCanceledOnTouchOutside(false);
        // Not cancelable, so only the two buttons close the dialog. Declining finishes the
        // activity without storing consent.
        lawDialog.setCancelable(false);
        lawDialog.setListener(new PolicyAgreementDialog.PolicyAgreementListener() {
            @Override
            public void onConfirm() {
                ConfigManager.getInstance().putBooleanAsync("app_law", true);
                AppInitializer.initialize();
                AppLawManager.init(MyApplication.getAppContext());
                enquireNotificationPermission();
            }

            @Override
            public void onDecline() {
                finish();
            }
        });
        lawDialog.show();
    }

    /**
     * EasyPermissions calls this method again once request code 150 is granted. The second call
     * finds the permission held and continues the launch.
     */
    @AfterPermissionGranted(value = 150)
    public void enquireNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String[] perm = {"android.permission.POST_NOTIFICATIONS"};
            // Below API 33 there is no runtime notification permission, so the launch continues at
            // once.
            if (!EasyPermissions.hasPermissions(this, perm)) {
                ActivityCompat.requestPermissions(this, perm, 150);
            } else {
                continueLaunch();
            }

        } else {
            continueLaunch();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightStatusBar();
        // When the activity is not the task root and was started as a plain launcher MAIN intent,
        // it finishes without a layout and leaves the existing task in front.
        if (!isTaskRoot() && getIntent() != null) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_splash);
        videoView = findViewById(R.id.video_view);
        coverImage = findViewById(R.id.cover_image);

        checkVerifyStatusAsync();

        // This fallback timer starts the flow after 4 s even if the video has not completed. It is
        // posted before the flow can start, so the consent dialog's cancel reaches it.
        handler.postDelayed(jumpToMainRunnable, 4000L);

        // 处理深链接
        if (getIntent().getData() != null) {
            // An intent carrying data skips the video entirely, and the intent's data is passed on
            // to the next screen.
            startAppFlow();

        } else {
            String jsonFileName = "appPreopeningVideo.json";
            // The parsed config drives playSplashVideo. With no file or blank JSON, splashConfig
            // stays null and the bundled video plays.
            String json = FileUtils.readData(this, jsonFileName);
            if (!StringUtils.isBlank(json)) {
                splashConfig = JsonUtils.fromJson(json, SplashVideoBean.class);
            }
            playVideo(true);
        }
    }

    @Override
    public void onDestroy() {
        // Callbacks and the handler are cleared so that a late OpenInstall result or a pending
        // timer cannot act on a destroyed activity.
        openInstallCallback = null;
        if (videoView != null) {
            videoView.suspend();
            videoView.setOnInfoListener(null);
            videoView.setOnCompletionListener(null);
            videoView.setOnErrorListener(null);
            videoView = null;
        }
        if (handler != null) {
            handler.removeCallbacks(jumpToMainRunnable);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Routes wake-up data that arrives in a later intent through the same callback.
        OpenInstall.getWakeUp(intent, openInstallCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isLawAccepted) {
            return;
        }
        if (videoView != null) {
            videoView.pause();
            // The position is read after pausing so that onResume can seek back to where playback
            // stopped.
            playbackPosition = videoView.getCurrentPosition();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A denied notification permission does not block the launch.
        continueLaunch();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results so that EasyPermissions can call either onPermissionsDenied or the
        // annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLawAccepted) {
            showCoverImage();
            return;
        }
        if (videoView != null) {
            // Playback is started first and then seeks to the saved position.
            videoView.start();
            videoView.seekTo(playbackPosition);
        }
    }

}
