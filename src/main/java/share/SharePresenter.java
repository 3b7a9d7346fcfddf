package share;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selvivan.R;
import com.selvivan.framework.mvp.BasePresenter;
import com.selvivan.framework.share.ShareInfo;
import com.selvivan.framework.share.poster.PosterShareActivity;
import com.selvivan.framework.util.FileIOUtils;
import com.selvivan.framework.util.QrBitmapUtils;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import app.analytics.ShareTracker;
import wechat.WeChatPayHelper;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Poster screen logic: loads the poster image and the QR code, renders the poster into one bitmap,
 * and saves or shares that bitmap. Saving and sharing do nothing until the poster is rendered.
 */
public class SharePresenter extends BasePresenter<PosterShareActivity> {

    /** WeChat refuses image data much larger than this. */
    private static final int MAX_SHARE_IMAGE_BYTES = 512 * 1024;

    private Bitmap posterBitmap;

    public SharePresenter(PosterShareActivity view) {
        super(view);
    }

    /** Shows the poster image (nothing when it fails to load), then has the screen make its QR code. */
    public void loadPosterImage(String url) {
        loadBitmap(url, bitmap -> {
            if (bitmap != null) {
                mView.setPosterBitmap(bitmap);
            }
            mView.generateQrCode();
        });
    }

    /** The WeChat code is an image address; a failed load hands null to the screen. */
    public void encodeWechatQrCode(String code) {
        loadBitmap(code, bitmap -> mView.setQrCodeBitmap(bitmap));
    }

    /** A blank link, or a width of 0, gives no QR bitmap. */
    public void encodeQrCode(String link, int width) {
        Bitmap bitmap = null;
        if (!StringFormatUtils.isBlank(link) && width > 0) {
            bitmap = QrBitmapUtils.createQrCode(link, width, width);
        }
        mView.setQrCodeBitmap(bitmap);
    }

    /** Renders the laid-out poster view into the bitmap that is shown, saved and shared. */
    public void bindPosterView(final View posterView) {
        posterView.post(() -> QrBitmapUtils.captureView(posterView, new Observer<Bitmap>() {
            @Override
            public void onNext(Bitmap bitmap) {
                posterBitmap = bitmap;
                if (mView != null) {
                    mView.showPosterBitmap(bitmap);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                posterBitmap = null;
            }
        }));
    }

    public void savePoster(ShareInfo shareInfo) {
        ShareTracker.trackPosterShareClick("poster", shareInfo);
        onPosterLongPress();
    }

    /** Saving needs the storage permission first; the screen asks for it and calls back. */
    public void onPosterLongPress() {
        if (posterBitmap == null || mView == null) {
            return;
        }
        mView.requestStoragePermission();
    }

    public void onStoragePermissionGranted() {
        if (posterBitmap == null || mView == null) {
            return;
        }
        String name = "poster_" + System.currentTimeMillis();
        FileIOUtils.saveBitmapObservable(mView.getApplicationContext(), posterBitmap, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> ToastUtils.show(saved ? R.string.poster_has_saved_album : R.string.save_album_failed),
                        error -> ToastUtils.show(R.string.save_album_failed));
    }

    public void shareWechat(String posterType, ShareInfo shareInfo) {
        ShareTracker.trackPosterShareClick("wxsession", shareInfo);
        shareImage(SendMessageToWX.Req.WXSceneSession);
    }

    public void shareMoments(ShareInfo shareInfo) {
        ShareTracker.trackPosterShareClick("wxtimeline", shareInfo);
        shareImage(SendMessageToWX.Req.WXSceneTimeline);
    }

    private void shareImage(int scene) {
        if (posterBitmap == null) {
            return;
        }
        if (!WeChatPayHelper.isWeChatInstalled()) {
            ToastUtils.show(R.string.wechat_not_installed);
            return;
        }
        WeChatPayHelper.shareImageBytes(QrBitmapUtils.compressToBytes(posterBitmap, MAX_SHARE_IMAGE_BYTES, false), scene);
    }

    private interface BitmapCallback {
        void onBitmap(@Nullable Bitmap bitmap);
    }

    /** Delivers the loaded bitmap, or null when loading fails; nothing once the screen is gone. */
    private void loadBitmap(String url, final BitmapCallback callback) {
        if (mView == null) {
            return;
        }
        Glide.with(mView).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (mView != null) {
                    callback.onBitmap(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (mView != null) {
                    callback.onBitmap(null);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
