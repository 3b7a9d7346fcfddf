/*
 * Keeps local copies of splash videos in the app's private "splash_video" directory, naming each
 * file after the last path segment of its URL. handleUpdate is the entry point: for an "UPDATE"
 * payload it records the version, writes the JSON on a background pool, parses it and hands the
 * result to cacheVideos. cacheVideos fetches both default videos and, for each activity, downloads
 * or deletes its two videos depending on the end date. Downloads skip files that are already
 * present and save on the io scheduler.
 */
package com.selvivan.business.main.splash;

import android.content.Context;
import android.text.TextUtils;

import com.selvivan.MyApplication;
import com.selvivan.framework.util.FileUtils;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.LogUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.StringUtils;

import app.core.ThreadPoolManager;

import java.io.File;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;


import app.network2.FileService;
import app.network2.RetrofitProvider;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class SplashVideoCache {

    /**
     * Created on the first download from that first URL and reused for every later download.
     */
    public static FileService api;

    /**
     * 刪除视频
     */
    public static void deleteVideo(String url) {

        if (StringUtils.isEmpty(url)) {
            return;
        }
        // Example: "a/b/clip.mp4" gives "clip.mp4"; a URL with no '/' is used whole, and one
        // ending in '/' gives an empty name and stops here.
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        if (StringUtils.isEmpty(fileName)) {
            return;
        }
        File videoFile = getVideoFile(fileName);
        if (videoFile == null || !videoFile.exists()) {
            return;
        }
        // The delete() call sits inside the log message, so the file is removed whenever this line
        // runs; taking out the log line would also drop the deletion.
        LogUtils.debug("--------~~~~~~~--------文件是否删除成功 " + videoFile.delete() + " url = " + url);
    }

    public static void downloadVideo(final String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        if (StringUtils.isEmpty(fileName)) {
            return;
        }
        File videoFile = getVideoFile(fileName);
        // An existing file with the same name counts as cached, so a URL whose content changed but
        // whose name did not is never fetched again.
        if (videoFile != null && videoFile.exists()) {
            return;
        }
        if (api == null) {
            api = RetrofitProvider.createRetrofit(url).create(FileService.class);
        }
        // The request and the file write both run on the io scheduler; the Boolean from
        // saveVideoResponse and any error are only logged, with no retry.
        api.downloadFile(url).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(response ->
                saveVideoResponse(fileName, response)
        ).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                LogUtils.debug("--------~~~~~~~--------" + "文件下载失败" + "  url = " + url + "  error = " + e.toString());
            }

            @Override
            public void onNext(Boolean aBoolean) {
                LogUtils.debug("--------~~~~~~~--------" + "文件下载是否成功 " + aBoolean + " url = " + url);
            }
        });
    }

    public static void cacheVideos(SplashVideoBean bean) {
        if (bean == null) {
            return;
        }
        //下载默认视频
        downloadVideo(bean.getDefaultVideo());
        downloadVideo(bean.getDefaultVideo720p());
        List<SplashVideoBean.ActivityVideo> activityVideoList = bean.getActivityVideo();
        if (CollectionUtils.isEmpty(activityVideoList)) {
            return;
        }
        // 设置时区
        Date nowDate = DateUtils.toTimeZone(DateUtils.getDateAfterDays(0), "+8:00");
        //更新活动视频
        for (SplashVideoBean.ActivityVideo video : activityVideoList) {
            // endDays <= 0 is treated as still running and downloads both resolutions; a positive
            // value is treated as ended and removes them.
            long endDays = DateUtils.getDaysBetween(DateUtils.parseDate(video.getEndDate(), DateUtils.dateFormat), nowDate);
            //在有效期内
            if (endDays <= 0) {
                //下载活动视频(包含720)
                downloadVideo(video.getVideoUrl());
                downloadVideo(video.getVideoUrl720p());
            } else {
                //删除活动视频
                deleteVideo(video.getVideoUrl());
                deleteVideo(video.getVideoUrl720p());
            }
        }

    }

    /**
     * 获取已缓存的视频文件,不存在时返回 null
     */
    public static File getVideoFile(String url) {
        Context context = MyApplication.getAppContext();
        // Resolves to a path under the app's private files directory; the name must match the
        // directory saveVideoResponse writes into.
        File parentDir = context.getFileStreamPath("splash_video");
        if (parentDir == null) {
            return null;
        } else {
            File file = new File(parentDir + File.separator + url);
            // Returns null for a missing file, so callers treat null as not cached.
            return file.exists() ? file : null;
        }
    }

    public static Boolean saveVideoResponse(String fileName, Response<ResponseBody> responseBodyResponse) {
        // A non-2xx response yields false and writes nothing.
        if (!responseBodyResponse.isSuccessful()) {
            return false;
        }
        return FileUtils.saveDownloadFile(responseBodyResponse.body(), "splash_video", fileName);
    }


    public static void saveData(String jsonStr, String localFileName) {
        FileUtils.writeData(MyApplication.getAppContext(), jsonStr, localFileName);
    }

    //配置更新时记录版本、保存数据并缓存视频
    public static void handleUpdate(String pgType, String jsonStr, int currVersion, String local) {

        if (StringUtils.isEmpty(pgType) || !("UPDATE".equals(pgType)) || TextUtils.isEmpty(jsonStr)) {
            return;
        }

        // The same string serves as the config key for the version and as the file name for the
        // saved JSON.
        ConfigManager.getInstance().putInt(local, currVersion);

        // Only the write runs on the pool; parsing and cacheVideos continue on the caller's
        // thread, and the downloads they start are themselves asynchronous.
        ThreadPoolManager.getSecondaryPool().execute(() -> saveData(jsonStr, local));

        SplashVideoBean bean = JsonUtils.fromJson(jsonStr, SplashVideoBean.class);
        cacheVideos(bean);
    }

}
