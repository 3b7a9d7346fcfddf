/*
 * Shows a bottom sheet of share targets built from one ShareInfo and carries out the one the user
 * taps. A tap stores the channel on the ShareInfo and checks that the needed app is installed.
 * Except for the poster item, it then posts a share-link request, and the reply writes the
 * redirect URL and parameter into that same ShareInfo before the per-channel branch runs. Image
 * shares run through Glide targets and RxJava chains that capture, compress or save views, with
 * one loading dialog shown and hidden around them. Outcomes go to an optional status listener, and
 * release() drops the presenter, loading dialog and context.
 */
package com.selvivan.framework.share;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.widget.LoadingDialogHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selvivan.R;
import com.selvivan.framework.dsbridge.ContactHelper;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.mvp.BasePresenter;
import com.selvivan.framework.share.poster.PosterShareActivity;
import com.selvivan.framework.share.yearly.YearlyPosterAdapter;
import com.selvivan.framework.util.AppInstallUtils;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.FileIOUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.LogUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.QrBitmapUtils;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.util.ToastUtils;
import com.selvivan.framework.util.WindowUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import facebookshare.FacebookHelper;

import rx.Observable;
import rx.Subscriber;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

import app.analytics.ShareTracking;

import app.config.AppConfig;
import app.core2.AppHelper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import pub.devrel.easypermissions.AfterPermissionGranted;
import com.bumptech.glide.request.transition.Transition;
import sharestatus.ShareStatusListener;
import wechat.WeChatPayHelper;
import uicommon.UiDimens;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareBottomDialog extends BottomSheetDialog implements DialogInterface.OnCancelListener, EasyPermissions.PermissionCallbacks {
    /**
     * Optional; every result report in this class checks it for null first, and
     * clearStatusListener sets it back to null.
     */
    private ShareStatusListener statusListener;
    private ShareInfo shareInfo;
    /**
     * Set to null by release(); the share paths use it without null checks, so none of them may
     * run after that.
     */
    private Context context;
    /**
     * Inflated lazily by bindPriceViews on the WeChat friend path; if it is still null when a
     * poster image arrives, shareWithImageDownload falls back to a plain scaled thumbnail.
     */
    private View posterView;
    private LoadingDialogHelper loadingDialog;
    private BasePresenter<ShareBottomDialog> presenter;
    /**
     * Reset to true before each image download; the failure callback clears it so that the
     * fallback share without the picture happens at most once per download.
     */
    private boolean retryOnError = true;

    public ShareBottomDialog(@NonNull Context context, ShareInfo shareInfo) {
        super(context);
        this.context = context;
        this.shareInfo = shareInfo;
        // The status bar is made transparent only when AppConfig.debugMode is set.
        if (AppConfig.debugMode) {
            WindowUtils.setTransparentStatusBar(getWindow());
        }
        // The layout has to be set before setupViews, which looks up the list and cancel views
        // inside it.
        setContentView(R.layout.share_dialog_layout);
        setupViews();

    }


    private void setupViews() {
        // Each dialog gets its own presenter, which owns the network and image subscriptions until
        // release().
        presenter = new BasePresenter<>();
        loadingDialog = new LoadingDialogHelper(context);
        RecyclerView recyclerview = findViewById(R.id.rv_share);
        TextView tvCancel = findViewById(R.id.tv_share_cancel);
        tvCancel.setOnClickListener(this::dismissOnClick);
        // The order of this list is the order of the horizontal row; the friend item starts at
        // index 0 and only the Facebook item can be placed in front of it.
        List<ShareTypeModel> list = new LinkedList<>();
        list.add(0, new ShareTypeModel(R.string.share_wxsession, R.drawable.myshare_ic_wxhy, "wxsession"));
        // Set for the two DLP poster types and for Coupon Detail; for these the "more" item is
        // left out further down.
        boolean isDlpActivity = false;
        if ("WebsiteDLP".equals(shareInfo.getPosterType()) || "VoucherDLP".equals(shareInfo.getPosterType())) {
            if (shareInfo.getShowPosterShare() == 1) {
                list.add(new ShareTypeModel(R.string.poster_now, R.drawable.myshare_ic_share_link, "poster"));//分享海报
            }
            isDlpActivity = true;
        } else if ("Meeting Detail".equals(shareInfo.getPosterType())) {
            if (shareInfo.getShowPosterShare() == 1) {
                list.add(new ShareTypeModel(R.string.poster_now, R.drawable.myshare_ic_share_link, "poster"));//分享海报
            }
        } else if ("Coupon Detail".equals(shareInfo.getPosterType())) {
            // A coupon poster needs an image URL, a selling price and a title; if any of them is
            // blank, the poster item is not offered even when poster sharing is switched on.
            boolean canShow = (!StringFormatUtils.isBlank(shareInfo.getImgUrl())
                    && !StringFormatUtils.isBlank(shareInfo.getSellingPrice())
                    && !StringFormatUtils.isBlank(shareInfo.getTitle()));
            if (shareInfo.getShowPosterShare() == 1 && canShow) {
                list.add(new ShareTypeModel(R.string.poster_now, R.drawable.myshare_ic_share_link, "poster"));//分享海报
            }
            isDlpActivity = true;
        }
        // The moments item appears when either friends flag is on; which of the two is set decides
        // how requestShareLink carries out the share.
        if (shareInfo.getShareToFriends() || shareInfo.getShareToFriendsByImage()) {
            list.add(new ShareTypeModel(R.string.share_moment, R.drawable.myshare_ic_pyq, "wxtimeline"));
        }
        // This item leads to the storage-permission and save path once its share link has been
        // fetched.
        if (shareInfo.getShowEndYearSummaryPoster()) {
            list.add(new ShareTypeModel(R.string.save_poster, R.drawable.myshare_ic_share_link, "poster_save_now"));
        }

        if (shareInfo.isShareCopyLink()) {
            list.add(new ShareTypeModel(R.string.copy_link, R.drawable.myshare_ic_share_copy_link, "copyLink"));
        }
        // getShowMore alone is not enough; DLP and coupon types never get the system "more" item.
        if (shareInfo.getShowMore() && !isDlpActivity) {
            list.add(new ShareTypeModel(R.string.other_share, R.drawable.myshare_ic_share_more, "more"));
        }
        if (shareInfo.getShareToFacebook()) {
            ShareTypeModel facebookItem = new ShareTypeModel(R.string.share_to_facebook, R.drawable.share_ic_facebook, "facebook");
            // With a Chinese locale Facebook goes third, or to the end if fewer than two items
            // come before it; for example, with only the friend item the size is 1, so it is
            // appended at index 1. In other locales it leads the row.
            if (LocaleUtils.isChinese()) {
                list.add(Math.min(2, list.size()), facebookItem);
            } else {
                list.add(0, facebookItem);
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        ShareListAdapter adapter = new ShareListAdapter(list);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
        // Every tap on an item goes to onShareItemClick with the adapter position.
        adapter.setOnItemClickListener(this::onShareItemClick);
    }

    public void clearStatusListener() {
        this.statusListener = null;
    }

    private void dismissOnClick(View v) {
        dismiss();
    }

    /**
     * 获取分享链接
     */
    public void requestShareLink(String channel) {
        // A blank channel returns before any request is made or any loading indicator is shown.
        if (StringFormatUtils.isBlank(channel)) return;
        Map<String, Object> query = new HashMap<>();
        query.put("linkType", shareInfo.getLinkType());
        query.put("linkMetadata", shareInfo.getLinkMetadata());
        query.put("channel", channel);
        Map<String, Object> params = new HashMap<>();
        params.put("query", query);
        params.put("service", "shareService.generateShareLink(shareInfoQuery)");
        ApiService apiService = RetrofitFactory.getRetrofit("json").create(ApiService.class);
        // The call is registered on the presenter, so it takes part in the presenter's lifecycle,
        // which release() detaches.
        presenter.addSubscription(apiService.postObservable(params), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                ShareBottomDialog.this.showLoading();
            }

            @Override
            public void showError(String code) {
                ShareBottomDialog.this.hideLoading();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String response) {
                //解析数据
                ShareBottomDialog.this.hideLoading();
                // An empty reply ends quietly, with no share and no listener call.
                if (StringFormatUtils.isBlank(response)) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt yields 0 when status is missing, so an absent status is treated the
                    // same as a zero one.
                    int status = jsonObject.optInt("status");
                    JSONObject dataObj = jsonObject.optJSONObject("data");
                    if (status != 0 || dataObj == null || shareInfo == null)
                        return;
                    JSONObject shareInfoObj = dataObj.optJSONObject("shareInfo");
                    if (shareInfoObj == null) {
                        return;
                    }
                    // A non-blank errorMessage from the server is shown in a prompt dialog in
                    // place of sharing.
                    String errorMessage = shareInfoObj.optString("errorMessage");
                    if (!StringFormatUtils.isBlank(errorMessage)) {
                        new MessageDialog(context, null, context.getString(R.string.prompt), null, errorMessage).show();
                        return;
                    }
                    String redirectUrl = shareInfoObj.optString("redirectUrl");
                    // redirectParam becomes an empty string when the key is absent;
                    // shareWithImageDownload reads a blank value as "no poster" and takes the
                    // small-thumbnail path.
                    String redirectParam = shareInfoObj.has("redirectParam") ? shareInfoObj.optString("redirectParam") : "";
                    shareInfo.setRedirectUrl(redirectUrl);
                    shareInfo.setRedirectParam(redirectParam);
                    //分享
                    switch (channel) {
                        case "wxsession":
                            //朋友
                            bindPriceViews(context);
                            shareWithImageDownload(shareInfo, WeChatPayHelper.ShareScene.Friend);
                            break;
                        case "wxtimeline":
                            //朋友圈
                            if (shareInfo.getShareToFriendsByImage()) {
                                saveViewAsImage(1);
                            }
                            // With the big-image flag, the friend big image is downloaded and sent
                            // as raw bytes with scene 1; without it, the moments image URL drives
                            // the link share.
                            if (shareInfo.getShareToFriendsBigImage()) {
                                shareBigImage(shareInfo.getFriendBigImage(), 1);
                            } else {
                                shareWithImageDownload(shareInfo, WeChatPayHelper.ShareScene.Zone);
                            }
                            break;
                        case "more":
                            //更多
                            shareMore(shareInfo);
                            break;
                        case "facebook":
                            //facebook
                            shareToFacebook(shareInfo);
                            break;
                        case "copyLink":
                            //copy
                            copyToClipboard(shareInfo.getCopyContent());
                            break;
                        // No item in setupViews creates this channel, but the branch opens the
                        // copy content through ContactHelper.
                        case "sms":
                            //SMS
                            ContactHelper.openLink(context, shareInfo.getCopyContent());
                            break;
                        // Saving the yearly poster first goes through the storage permission
                        // check.
                        case "poster_save_now":
                            requestStoragePermission();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * 绑定价格视图
     */
    private void bindPriceViews(Context context) {
        if (shareInfo == null) {
            return;
        }
        if (posterView == null) {
            // Inflated once and reused by later calls, which only update the price texts; nothing
            // here ever hides a view again.
            posterView = LayoutInflater.from(context).inflate(R.layout.poster_share_coupon_layout, null);
        }
        // Meeting posters never show the selling price, whatever its value, and the comparison
        // ignores case.
        if (!"Meeting Detail".equalsIgnoreCase(shareInfo.getPosterType()) && !StringFormatUtils.isBlank(shareInfo.getSellingPrice())) {
            TextView sellingPrice = posterView.findViewById(R.id.poster_share_coupon_selling_price_tv);
            sellingPrice.setText(shareInfo.getSellingPrice());
            sellingPrice.setVisibility(View.VISIBLE);
        }
        String virtualPrice = shareInfo.getVirtualPrice();
        if (!StringFormatUtils.isBlank(virtualPrice)) {
            TextView tvVirtualPrice = posterView.findViewById(R.id.poster_share_virtual_price_tv);
            // Paint.setFlags replaces the paint's whole flag set with the strike-through flag,
            // rather than adding it to the flags already set.
            tvVirtualPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvVirtualPrice.setText(virtualPrice);
            tvVirtualPrice.setVisibility(View.VISIBLE);
        }
    }

    private void onShareItemClick(BaseQuickAdapter adapter, View view, int position) {
        ShareTypeModel data = (ShareTypeModel) adapter.getItem(position);
        // Taps on an item with no type do nothing, not even tracking.
        if (data == null || StringFormatUtils.isBlank(data.getType())) return;
        String channel = data.getType();
        // The channel is stored on the shared ShareInfo first, so the poster activity extra and
        // the tracking call both see it.
        shareInfo.setChannel(channel);
        // The poster item skips the link request and the app checks; the activity is started
        // before the sheet is dismissed.
        if ("poster".equals(channel)) {
            openPosterActivity();
            dismiss();
        } else {
            // Both WeChat channels are checked here, and the share helpers check again; a missing
            // app shows a toast, closes the sheet and returns before tracking.
            if ("wxsession".equals(channel) || "wxtimeline".equals(channel)) {
                if (!WeChatPayHelper.isWeChatInstalled()) {
                    ToastUtils.showShortRes(R.string.uninstall_wechat);
                    dismiss();
                    return;
                }
            } else if ("facebook".equals(channel)) {
                // The Facebook channel checks for the app with this package name and shows the
                // same toast resource when it is missing.
                if (!AppInstallUtils.isAppInstalled("com.facebook.katana")) {
                    ToastUtils.showShortRes(R.string.uninstall_wechat);
                    dismiss();
                    return;
                }
            }
            // Sharing goes on asynchronously once the link reply arrives, so the tracking call
            // below runs before the share itself.
            requestShareLink(channel);
        }
        ShareTracking.trackShare(channel, shareInfo);
    }

    private void openPosterActivity() {
        if (context != null && shareInfo != null) {
            // Without an image URL only a failure toast appears; the caller dismisses the sheet
            // either way.
            if (StringFormatUtils.isBlank(shareInfo.getImgUrl())) {
                ToastUtils.showShort(context.getString(R.string.share_failed));
                return;
            }
            // Only these three poster types start the activity, and the whole ShareInfo travels as
            // the SHARE_INFO extra.
            if ("Coupon Detail".equals(shareInfo.getPosterType()) || "VoucherDLP".equals(shareInfo.getPosterType()) || "Meeting Detail".equals(shareInfo.getPosterType())) {
                Intent intent = new Intent(context, PosterShareActivity.class);
                intent.putExtra("SHARE_INFO", shareInfo);
                context.startActivity(intent);
            }

        }
    }

    /**
     * Created on the first Facebook share and kept, so that handleActivityResult can forward
     * activity results to the same instance.
     */
    private FacebookHelper facebookHelper;

    private void shareToFacebook(ShareInfo shareInfo) {

        if (AppInstallUtils.isAppInstalled("com.facebook.katana")) {
            if (shareInfo != null) {
                if (facebookHelper == null)
                    facebookHelper = new FacebookHelper(context);
                // Success is reported to the listener right after share() returns, not from any
                // later Facebook result.
                facebookHelper.share(shareInfo);
                dismiss();
                if (statusListener != null) {
                    statusListener.onResult(true);
                }
            }
        } else {
            ToastUtils.showShortRes(R.string.uninstall_wechat);
            dismiss();
        }
    }

    private void copyToClipboard(String content) {
        // Blank content only shows a failure toast, with no listener call; on success the sheet
        // also stays open, unlike the other channels.
        if (!StringFormatUtils.isBlank(content)) {
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", content);
            cmb.setPrimaryClip(clip);
            ToastUtils.showShortRes(R.string.share_link_has_copyed);
            if (statusListener != null) {
                statusListener.onResult(true);
            }
        } else {
            ToastUtils.showShortRes(R.string.share_link_copy_failed);
        }
    }

    private void shareMore(ShareInfo shareInfo) {
        if (shareInfo != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String title = StringFormatUtils.emptyIfBlank(shareInfo.getTitle());
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            StringBuilder sb = new StringBuilder();
            // The text is the title, a newline, the copy content or else the description, another
            // newline, then the redirect URL; for example, title "A" with a blank copy content and
            // description "B" gives "A\nB\n" followed by the URL.
            sb.append(title).append("\n");
            String copyContent = shareInfo.getCopyContent();
            if (!StringFormatUtils.isBlank(copyContent)) {
                sb.append(copyContent);
            } else {
                sb.append(StringFormatUtils.emptyIfBlank(shareInfo.getDesc()));
            }
            sb.append("\n");
            // Meeting Detail shares leave the redirect URL out of the text.
            if (!"Meeting Detail".equals(shareInfo.getPosterType())) {
                sb.append(shareInfo.getRedirectUrl());
            }
            intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
            // FLAG_ACTIVITY_NEW_TASK is set on the inner send intent, while the chooser wrapping
            // it is started from context as it is.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent choose = Intent.createChooser(intent, ""); // 标题
            context.startActivity(choose);
            AppHelper.getInstance().trackEvent(context, "Other_share");
            dismiss();
            if (statusListener != null) {
                statusListener.onResult(true);
            }
        }
    }

    private void shareWithImageDownload(ShareInfo shareInfo, WeChatPayHelper.ShareScene shareScene) {
        // A non-blank redirectParam from the link reply selects the poster path: a larger download
        // and a captured poster thumbnail.
        boolean isNeedPoster = !StringFormatUtils.isBlank(shareInfo.getRedirectParam());
        if (!WeChatPayHelper.isWeChatInstalled()) {
            ToastUtils.showShortRes(R.string.uninstall_wechat);
            dismiss();
            return;
        }
        // Moments shares use their own image URL, and friend shares use the main image URL.
        String imgUrl = shareScene == WeChatPayHelper.ShareScene.Zone ? shareInfo.getWechatZoneImgUrl() : shareInfo.getImgUrl();
        // With no image to fetch, the share is made at once with a fallback thumbnail or a webpage
        // or mini-program card, and no loading indicator is shown.
        if (StringFormatUtils.isBlank(imgUrl)) {
            shareToWeChat(shareInfo, shareScene, isNeedPoster);
            return;
        }
        retryOnError = true;
        showLoading();
        // Glide is asked for 800 by 640 for posters and 150 by 150 otherwise, and posterView is
        // captured at that same size.
        int width = isNeedPoster ? 800 : 150;
        int height = isNeedPoster ? 640 : 150;
        SimpleTarget simpleTarget = new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                hideLoading();
                // Only the first failure triggers the fallback share; the listener is told false
                // even when that fallback share went out.
                if (retryOnError) {
                    retryOnError = false;
                    shareToWeChat(shareInfo, shareScene, isNeedPoster);
                    LogUtils.logError("======失败");
                }
                if (statusListener != null) {
                    statusListener.onResult(false);
                }
            }

            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                hideLoading();
                if (isNeedPoster) {
                    // posterView is non-null only if bindPriceViews ran earlier, which in this
                    // class happens on the friend channel.
                    if (posterView != null) {
                        ImageView ivPoster = posterView.findViewById(R.id.iv_image);
                        ivPoster.setImageBitmap(bitmap);
                        // The downloaded image goes into the poster's image view, the whole poster
                        // is captured at the target size, and the compressed capture becomes the
                        // thumbnail.
                        Bitmap shot = QrBitmapUtils.captureViewSized(posterView, width, height);
                        byte[] thumbData = QrBitmapUtils.compressToBytes(shot, 128000, true);
                        shareInfo.setThumbData(thumbData);
                    } else {
                        // Without a poster view, the bitmap itself is scaled to 150 by 150 and
                        // compressed with the smaller limit used on the link path.
                        byte[] thumbData = QrBitmapUtils.compressToBytes(Bitmap.createScaledBitmap(bitmap, 150, 150, true), 32000, true);
                        shareInfo.setThumbData(thumbData);
                    }
                    // The poster path shares through shareWeChatImage, which is not given
                    // shareScene, while the link path below passes the scene through.
                    boolean isSuccess = WeChatPayHelper.shareWeChatImage(context, shareInfo);
                    if (statusListener != null) {
                        statusListener.onResult(isSuccess);
                    }
                } else {
                    byte[] thumbData = QrBitmapUtils.compressToBytes(Bitmap.createScaledBitmap(bitmap, 150, 150, true), 32000, true);
                    shareInfo.setThumbData(thumbData);
                    boolean isSuccess = WeChatPayHelper.shareToScene(context, shareInfo, shareScene);
                    if (statusListener != null) {
                        statusListener.onResult(isSuccess);
                    }
                }
                // The sheet closes after both the poster and the link outcome, once the listener
                // has been told.
                dismiss();
            }
        };
        // centerCrop fills the requested width and height before onResourceReady receives the
        // bitmap.
        Glide.with(this.context).asBitmap().load(imgUrl).centerCrop().into(simpleTarget);


    }


    private void shareToWeChat(ShareInfo shareInfo, WeChatPayHelper.ShareScene shareScene, boolean isNeedPoster) {

        if (isNeedPoster) {
            // The two year-end report link types share as a mini program with the bundled mini
            // icon; other poster links share as a webpage.
            if (isYearEndReport(shareInfo.getLinkType())) {
                //小程序-分享
                WeChatPayHelper.shareWeChatMiniProgram(context, shareInfo, R.drawable.mini_icon);
            } else {
                //普通-分享
                WeChatPayHelper.shareWeChatWebpage(context, shareInfo);
            }
        } else {
            // Without a poster, the bundled logo scaled to 150 by 150 becomes the thumbnail; the
            // decoded bitmap is recycled only after the share call.
            Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.my_share_logo_icon);
            byte[] bytes = QrBitmapUtils.compressToBytes(Bitmap.createScaledBitmap(b, 150, 150, true), 32000, true);
            shareInfo.setThumbData(bytes);
            WeChatPayHelper.shareToScene(context, shareInfo, shareScene);
            b.recycle();
        }
        // Every path through this method closes the sheet; no listener result is reported here.
        dismiss();
    }

    private void shareBigImage(@Nullable String imgUrl, final int scene) {
        if (!WeChatPayHelper.isWeChatInstalled()) {
            ToastUtils.showShortRes(R.string.uninstall_wechat);
            dismiss();
            return;
        }
        showLoading();
        // The image is cached on disk as source data and kept out of the memory cache; a failure
        // only hides loading, with no listener call.
        Glide.with(context).asBitmap().load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        hideLoading();
                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                        // Loading stays visible here and is hidden by shareBitmap's subscriber
                        // once compression ends.
                        shareBitmap(bitmap, scene);
                    }
                });

    }

    private void shareBitmap(Bitmap bitmap, final int scene) {
        // Compression runs on the io scheduler, and the result is shared on the main thread, where
        // the dialog and its views can be touched.
        QrBitmapUtils.compressToObservable(bitmap, 500 * 1024)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<byte[]>() {
                    @Override
                    public void onStart() {
                        // showLoading is a no-op when the dialog from shareBigImage is still up,
                        // so the indicator is not stacked.
                        showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }

                    @Override
                    public void onNext(byte[] bytesToShare) {
                        // The listener gets the share helper's return value, and the sheet closes
                        // whether it succeeded or not.
                        boolean isSuccess = WeChatPayHelper.shareImageBytes(bytesToShare, scene);
                        if (statusListener != null) {
                            statusListener.onResult(isSuccess);
                        }
                        dismiss();
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomSheetBehavior<FrameLayout> behavior = getBehavior();
        // Opening straight into the expanded state shows the whole share row instead of the
        // sheet's peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void setOnShareStatusListener(ShareStatusListener listener) {
        this.statusListener = listener;
    }

    /**
     * After this, presenter and context are null and the share paths call them without checks, so
     * call it only when the dialog will no longer be used.
     */
    public void release() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        // Dropping posterView makes the next bindPriceViews inflate a fresh layout.
        posterView = null;
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
            loadingDialog.release();
            loadingDialog = null;
        }
        context = null;
    }


    private void shareViewAsImage(View captureView, final int shareScene) {
        // The capture stays on the main thread; compressBitmapObservable then moves compression to
        // io and brings the bytes back to the main thread for the share.
        presenter.addSubscription(QrBitmapUtils.captureViewObservable(captureView)
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(bitmap -> compressBitmapObservable(bitmap))
                .subscribe(new Subscriber<byte[]>() {

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }

                    @Override
                    public void onNext(byte[] bytesToShare) {
                        // Each emitted byte array is shared with the given scene and reported to
                        // the listener before the sheet closes.
                        boolean isSuccess = WeChatPayHelper.shareImageBytes(bytesToShare, shareScene);
                        if (statusListener != null) {
                            statusListener.onResult(isSuccess);
                        }
                        hideLoading();
                        dismiss();
                    }
                }));
    }

    private static Observable<byte[]> compressBitmapObservable(Bitmap originalBitmap) {
        // Static so it holds no reference to the dialog; it is only used by shareViewAsImage.
        return QrBitmapUtils.compressToObservable(originalBitmap, 500 * 1024)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void saveViewAsImage(final int shareScene) {
        // WeChat is checked before any poster is built, so a missing app never starts the layout
        // inflation or the image load.
        if (!WeChatPayHelper.isWeChatInstalled()) {
            ToastUtils.showShortRes(R.string.uninstall_wechat);
            dismiss();
            return;
        }
        showLoading();
        presenter.addSubscription(createPosterObservable()
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<View>() {
                    @Override
                    public void onError(Throwable throwable) {
                        hideLoading();
                    }

                    @Override
                    public void onCompleted() {
                        // BitmapImageTarget calls onNext and then onCompleted, so loading is
                        // hidden right after the view has been handed to shareViewAsImage.
                        hideLoading();
                    }

                    @Override
                    public void onNext(View view) {
                        shareViewAsImage(view, shareScene);
                    }
                }));
    }

    /**
     * 保存海报图片
     */
    private void savePosterImage(View view) {
        // Each save gets a fresh file name built from the current time in milliseconds, so saves
        // made at least a millisecond apart do not share a name.
        String name = "poster_" + System.currentTimeMillis() + ".jpeg";
        presenter.addSubscription(QrBitmapUtils.captureViewObservable(view)
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(bitmap -> saveBitmapToFile(name, bitmap))
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        hideLoading();
                        ToastUtils.showShortRes(R.string.save_album_failed);
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onNext(Boolean isSuccess) {
                        ToastUtils.showShortRes(R.string.poster_has_saved_album);
                        hideLoading();
                        // The success toast, the dismissal and a true result to the listener
                        // follow the first emitted value.
                        dismiss();
                        if (statusListener != null) {
                            statusListener.onResult(true);
                        }
                    }
                }));

    }

    private Observable<Boolean> saveBitmapToFile(String name, Bitmap bitmap) {
        // Writing the file runs on the io scheduler, and the Boolean comes back on the main thread
        // for the toast.
        return FileIOUtils.saveBitmapObservable(context, bitmap, name)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    private void showLoading() {
        // The check keeps a second loading dialog from stacking on one already showing, and after
        // release() the null guard makes this a no-op.
        if (loadingDialog != null && !loadingDialog.isLoadingShowing()) {
            loadingDialog.showLoadingDialog();
        }
    }

    /**
     * Package-private so that BitmapImageTarget can hide loading when a poster image fails to
     * load.
     */
    void hideLoading() {
        if (loadingDialog != null && loadingDialog.isLoadingShowing()) {
            loadingDialog.dismissLoading();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The hosting screen must forward its activity results here for the Facebook share to get
        // its result; before any Facebook share nothing happens.
        if (facebookHelper != null) {
            facebookHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @AfterPermissionGranted(6666)
    public void requestStoragePermission() {
        // From Android 13 (TIRAMISU) onward the poster is saved without asking for
        // WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            saveCurrentPoster();
            return;
        }
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // context is cast to Activity here, so this path needs a dialog created with an Activity
        // context.
        boolean has = EasyPermissions.hasPermissions((Activity) context, permissions);
        if (has) {
            saveCurrentPoster();
        } else {
            // The request code 6666 matches the @AfterPermissionGranted value above.
            ActivityCompat.requestPermissions((Activity) context, permissions, 6666);
        }
    }

    private void saveCurrentPoster() {
        // Loading stays shown after the poster stream completes, because onCompleted below is
        // empty; savePosterImage's callbacks hide it later.
        showLoading();
        presenter.addSubscription(createPosterObservable()
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<View>() {
                    @Override
                    public void onError(Throwable throwable) {
                        hideLoading();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(View view) {
                        savePosterImage(view);
                    }
                }));

    }

    private Observable<View> createPosterObservable() {
        // Observable.create waits until subscription to run renderPosterView, and each
        // subscription inflates a fresh poster layout.
        return Observable.<View>create(this::renderPosterView);
    }

    private void renderPosterView(Subscriber<? super View> subscriber) {
        // Without yearly metadata the stream ends at once with onError and no throwable, so
        // subscribers hide loading and nothing is shared.
        if (shareInfo == null || shareInfo.getShareWithImageMetadata() == null) {
            subscriber.onError(null);
            return;
        }
        // Inflated without a parent, so the view is built off screen and later captured rather
        // than displayed.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_share_yearly_poster, null);
        ImageView ivHotelImage = rootView.findViewById(R.id.iv_hotel_image);
        TextView tvTitle = rootView.findViewById(R.id.tv_merry_christmas);
        TextView tvThanks = rootView.findViewById(R.id.tv_thanks_stay);
        TextView tvRichText = rootView.findViewById(R.id.tv_rich_text);
        RecyclerView rvHotelList = rootView.findViewById(R.id.rv_hotel_list);
        // The hotel list lays its items out in rows starting from the left edge.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rvHotelList.setLayoutManager(flexboxLayoutManager);
        YearlyPosterAdapter hotelAdapter = new YearlyPosterAdapter();
        rvHotelList.setAdapter(hotelAdapter);
        ShareInfo.YearlyImageMetadata yearlyImageMetadata = shareInfo.getShareWithImageMetadata();
        tvTitle.setText(yearlyImageMetadata.getTitle());
        tvThanks.setText(yearlyImageMetadata.getDesc());
        ShareInfo.RichData richData = yearlyImageMetadata.getRichData();
        if (richData != null) {
            String desc = richData.getDesc();
            List<Integer> marks = richData.getMark();
            if (!StringFormatUtils.isBlank(desc)) {
                // With no marks the description is shown as it is, with any placeholders left
                // unchanged.
                if (CollectionUtils.isEmpty(marks)) {
                    tvRichText.setText(desc);
                } else {
                    // Example: "You stayed {0} nights in {1} cities" with marks [12, 5] gives
                    // begin 11 and replacement " 12 " (length 4), so the first span is 11 to 15;
                    // after that replacement "{1}" sits at 26, and " 5 " spans 26 to 29. A missing
                    // "{0}" clamps begin to 0.
                    int begin = Math.max(desc.indexOf("{0}"), 0);
                    // A null first mark is written as 0.
                    int value0 = (marks.get(0) != null ? marks.get(0) : 0);
                    String replacement1 = String.format(" %s ", value0);
                    desc = desc.replace("{0}", replacement1);
                    int begin2 = desc.indexOf("{1}");
                    String str = null;
                    if (begin2 >= 0) {
                        // A second mark that is missing or null is written as 0.
                        int value = (marks.size() >= 2 && marks.get(1) != null ? marks.get(1).intValue() : 0);
                        str = String.format(" %s ", value);
                        desc = desc.replace("{1}", str);
                    }
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(desc);
                    int end = begin + replacement1.length();
                    // Both numbers get the same three spans: bold, a size of UiDimens.twentySixDp
                    // and the red_black colour.
                    builder.setSpan(new StyleSpan(Typeface.BOLD), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new AbsoluteSizeSpan(UiDimens.twentySixDp), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red_black)), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The second set of spans is applied only when "{1}" was found and replaced.
                    if (begin2 >= 0 && !StringFormatUtils.isBlank(str)) {
                        //二次设置样式
                        int end2 = begin2 + str.length();
                        builder.setSpan(new StyleSpan(Typeface.BOLD), begin2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new AbsoluteSizeSpan(UiDimens.twentySixDp), begin2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red_black)), begin2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tvRichText.setText(builder);
                }
            }
        }
        // The hotel list is filled before the image load, so the emitted view already carries its
        // list data.
        hotelAdapter.setNewData(yearlyImageMetadata.getHotelList());
        // The QR code URL is loaded into ivHotelImage, and BitmapImageTarget then emits rootView
        // and completes, or errors and hides loading.
        Glide.with(context).asBitmap().load(shareInfo.getWechatQRCode()).into(new BitmapImageTarget(this, ivHotelImage, subscriber, rootView));
    }

    private boolean isYearEndReport(String linkType) {
        // Both year-end link types are matched without regard to case; any other value, null
        // included, gives false.
        return "ACTIVITY_END_YEAR_REPORT".equalsIgnoreCase(linkType) || "ACTIVITY_END_YEAR_LAST_REPORT".equalsIgnoreCase(linkType);
    }

    /**
     * Left empty: a granted storage permission re-enters requestStoragePermission through its
     * annotation, and a denial does nothing.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }
}
