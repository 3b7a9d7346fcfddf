/*
 * Static helpers that shrink bitmaps into size-bounded byte arrays, decode and crop bitmaps, draw
 * QR codes into bitmaps with ZXing, and render Views into bitmaps. The compression loop exists
 * twice: compressToBytes returns the bytes directly, while compressToSubscriber hands them to an
 * RxJava Observer, which compressToObservable wraps in a lazily created Observable. The view
 * capture methods follow the same pattern: captureViewObservable and
 * captureViewUnspecifiedObservable defer to captureView and captureViewUnspecified until
 * subscription. No state is kept between calls; each method works only on its arguments.
 */
package com.selvivan.framework.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import rx.Observer;
import rx.Observable;

public final class QrBitmapUtils {

    /**
     * 压缩图片
     * @param minSize 压缩到多少k 单位(字节)
     * @param isRecycle 是否回收
     */
    public static byte[] compressToBytes(Bitmap bitmap, int minSize, boolean isRecycle) {
        // Starts lossless as PNG; the loop below switches to JPEG and lowers quality by 10 per
        // pass until the output is under minSize. The first JPEG pass uses quality 100, and the
        // loop stops once quality reaches 10, so the lowest quality tried is 20; if even that is
        // too large, the quality-20 bytes are returned. Output already under minSize on the PNG
        // pass stays PNG.
        int quality = 100;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);

        while (baos.toByteArray().length >= minSize && quality!=10) {
            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }

        byte[] compressBytes = baos.toByteArray();
        LogUtils.log("=======大小========="+compressBytes.length);
        try {
            baos.close();
            // Recycling happens only after the bytes are copied out, so when isRecycle is true the
            // caller must not draw or reuse bitmap afterwards.
            if (isRecycle){
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return compressBytes;
    }

    /**
     * 字节流转图片
     * @param buffer 字节流
     * @return 图片
     */
    public static Bitmap decodeBitmap(byte[] buffer){
        if(buffer== null || buffer.length == 0){
            return null;
        }
        // BitmapFactory returns null when the bytes are not a decodable image, so callers get null
        // for both empty and undecodable input.
        return BitmapFactory.decodeByteArray(buffer, 0,buffer.length);
    }

    public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int width, int height) {
        // Keeps the source bitmap alive; the region must lie inside it or createBitmap throws
        // IllegalArgumentException.
        return cropBitmapAndRecycle(bitmap, x, y, width, height, false);
    }

    public static Bitmap cropBitmapAndRecycle(Bitmap bitmap, int x, int y, int width, int height, boolean isRecycle) {
        Bitmap result = null;
        // Null or zero-sized sources give null without reaching createBitmap.
        if (isEmptyBitmap(bitmap)) {
            return result;
        }
        result = Bitmap.createBitmap(bitmap, x, y, width, height);
        // createBitmap may hand back the source itself when the region covers the whole bitmap, so
        // the identity check keeps the returned bitmap from being recycled.
        if (isRecycle && !bitmap.isRecycled() && result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * 压缩图片为byte[]
     */
    public static Observable<byte[]> compressToObservable(Bitmap bitmap, int size){
        // Nothing is compressed until subscription; each subscriber triggers its own compression
        // and receives one byte array then completion, or onError.
        return Observable.create(subscriber -> QrBitmapUtils.compressToSubscriber(bitmap, size, subscriber));
    }

    /**
     * 制作二维码 按默认参数创建
     * @return 位图
     */
    @Nullable
    public static Bitmap createQrCode(String content, int width, int height){
        // Defaults are UTF-8 content, the highest error correction level H, a one-module quiet
        // zone, and black on white.
        return createQrCodeWithOptions(content, width, height, "UTF-8", "H", "1", Color.BLACK, Color.WHITE);
    }

    /**
     * @param content 二维码内容
     * @param width 二维码宽度
     * @param height 二维码高度
     * @param characterSet 设置二维码内容字符集
     * @param errorCorrectionLevel 设置二维码纠错等式
     * @param margin 设置外边框 白边
     * @param color 二维码图片颜色 默认黑色
     * @param bgColor 二维码图片背景色
     * @return Bitmap 位图
     */
    @Nullable
    public static Bitmap createQrCodeWithOptions(String content, int width, int height
            , @Nullable String characterSet, @Nullable String errorCorrectionLevel, @Nullable String margin, @ColorInt int color, @ColorInt int bgColor){
        // Empty content and negative sizes give null instead of reaching the encoder.
        if(TextUtils.isEmpty(content)){
            return null;
        }
        if(width < 0 || height < 0){
            return null;
        }
        try {
            /* 设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            // Hints are added only when given, so null or empty strings leave ZXing's own default
            // for that setting.
            if(!TextUtils.isEmpty(characterSet)){
                /* 字符转码格式 */
                hst.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            if(!TextUtils.isEmpty(errorCorrectionLevel)){
                /* 容错级别 */
                hst.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
            }
            if(!TextUtils.isEmpty(margin)){
                /* 空白边距 */
                hst.put(EncodeHintType.MARGIN, margin);
            }

            /* 生成二维码 */
            BitMatrix encode = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hst);

            /* 二维码转为一维矩阵并设置颜色 */
            int[] iPixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are row-major: with width 200, module (3, 2) lands at index 2*200+3 =
                    // 403, the layout setPixels expects with stride width.
                    if (encode.get(x, y)) {
                        iPixels[y * width + x] = color;
                    } else {
                        iPixels[y * width + x] = bgColor;
                    }
                }
            }

            /* 通过像素数组生成bitmap */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            /* 像素填充 */
            bitmap.setPixels(iPixels, 0, width, 0, 0, width, height);

            return bitmap;
        } catch (WriterException e) {
            // Encoding failures are logged and turned into a null return.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 制作二维码
     * @param contents 二维码字符串
     * @param desiredWidth 指定的宽
     * @param desiredHeight 指定的高
     * @return 二维码位图
     * @throws WriterException
     */
    public static Bitmap createQrCodeDefault(String contents, int desiredWidth, int desiredHeight) throws WriterException {
        // A null color means black modules on white.
        return createQrCodeWithColor(contents, desiredWidth, desiredHeight, null);
    }

    /**
     * 制作二维码
     * @param contents 二维码字符串
     * @param desiredWidth 指定的宽
     * @param desiredHeight 指定的高
     * @param codeColor 指定的二维码图片颜色,为null时，使用黑色
     * @return 二维码位图
     * @throws WriterException
     */
    public static Bitmap createQrCodeWithColor(String contents, int desiredWidth, int desiredHeight, @Nullable Integer codeColor) throws WriterException {
        BitMatrix result;
        try {
            // No hints are passed, so ZXing's defaults for character set, error correction and
            // margin apply. An IllegalArgumentException gives null, while WriterException
            // propagates to the caller.
            result = new MultiFormatWriter().encode(contents, BarcodeFormat.QR_CODE, desiredWidth, desiredHeight, null);
        } catch (IllegalArgumentException e) {
            // Unsupported format
            return null;
        }

        // The bitmap is sized from the encoded matrix rather than from the requested size, so it
        // covers the whole matrix.
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        //若传入的二维码颜色为null,则采用默认的黑色
        int color = codeColor == null ? Color.BLACK : codeColor;

        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // The background is always white here; only the module color can be chosen.
                pixels[offset + x] = result.get(x, y) ? color:Color.WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static Bitmap decodeResource(Resources resources, int id) {
        if (resources == null) {
            return null;
        }
        return BitmapFactory.decodeResource(resources, id);
    }

    public static boolean isEmptyBitmap(Bitmap bitmap){
        boolean result = false;
        if(bitmap == null){
            result = true;
        }else if(bitmap.getWidth() == 0
                || bitmap.getHeight() == 0){
            result =  true;
        }
        return result;
    }

    public static void compressToSubscriber(Bitmap bitmap, int maxSize, Observer subscriber){
        // Same PNG-then-JPEG loop as compressToBytes, with lowest JPEG quality 20, but results and
        // failures go to the observer and the bitmap is never recycled.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        int quality = 100;

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            bitmap.compress(format, quality, os);
            while (os.toByteArray().length >= maxSize && quality!=10) {
                os.reset();// 重置baos即清空baos
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
                quality -= 10;
            }

            // onNext followed by onCompleted is the single-item sequence compressToObservable
            // relies on; any exception during compression goes to onError instead.
            subscriber.onNext(os.toByteArray());
            subscriber.onCompleted();
        }catch (Exception e){
            subscriber.onError(e);
            e.printStackTrace();
        }finally {
            try {
                // Closed in finally so the stream is released whether compression succeeded or
                // failed.
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void captureView(View view, Observer subscriber){
        try {
            // Width is forced to the view's current width while height is left unspecified, so the
            // view is measured at its full content height. The view must already have a nonzero
            // width; a zero size makes createBitmap throw, which ends in onError.
            int w = View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY);
            int h = View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.UNSPECIFIED);
            view.measure(w,h);
            // Laying out at the measured size makes getWidth and getHeight return the new
            // measurements, which size the bitmap below.
            view.layout(0,0,view.getMeasuredWidth(),view.getMeasuredHeight());
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Filled white first so transparent areas of the view come out white instead of
            // transparent.
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);

            subscriber.onNext(bitmap);
            subscriber.onCompleted();
        }catch (Exception e){
            subscriber.onError(e);
            e.printStackTrace();
        }
    }

    public static void captureViewUnspecified(View view, Observer subscriber){
        try {
            // Both dimensions are unspecified, so the view is captured at its natural content size
            // regardless of its current bounds.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthMeasureSpec, heightMeasureSpec);
            view.layout(0,0,view.getMeasuredWidth(),view.getMeasuredHeight());
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);

            subscriber.onNext(bitmap);
            subscriber.onCompleted();
        }catch (Exception e){
            subscriber.onError(e);
            e.printStackTrace();
        }
    }

    public static Bitmap captureViewSized(View view, int width, int height){
        // Both dimensions are forced, so the bitmap is exactly width by height pixels; unlike the
        // Observer variants, failures propagate as exceptions.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        view.measure(widthSpec,heightSpec);
        view.layout(0,0,view.getMeasuredWidth(),view.getMeasuredHeight());
        // RGB_565 has no alpha channel and uses half the memory of ARGB_8888, so the white fill
        // decides what shows behind the view.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    public static Observable<Bitmap> captureViewObservable(final View view){
        // Deferred: the view is measured and drawn only when subscribed, on the subscribing
        // thread, and again for each subscriber.
        return Observable.create(subscriber -> QrBitmapUtils.captureView(view,subscriber));
    }

    public static Observable<Bitmap> captureViewUnspecifiedObservable(final View view){
        return Observable.create(subscriber -> QrBitmapUtils.captureViewUnspecified(view,subscriber));
    }
}
