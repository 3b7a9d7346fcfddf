/*
 * Holds the splash-video configuration that SplashVideoCache.handleUpdate parses from JSON. It has
 * two default video URLs, one for each resolution, plus an optional list of time-limited activity
 * videos. SplashVideoCache.cacheVideos reads only the URLs and each activity's end date, and it
 * parses the date strings with DateUtils.dateFormat.
 */
package com.selvivan.business.main.splash;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Kept from code shrinking so the JSON parser can still find these fields and accessors by name.
 */
@Keep
public class SplashVideoBean {
    //默认视频
    private String defaultVideo;
    //默认视频720P
    private String defaultVideo720p;

    /**
     * May be absent or empty in the JSON; cacheVideos then stops after handling the two default
     * videos.
     */
    private List<ActivityVideo> activityVideo;

    /**
     * 获取默认视频
     */
    public String getDefaultVideo() {
        return defaultVideo;
    }

    public void setDefaultVideo(String defaultVideo) {
        this.defaultVideo = defaultVideo;
    }

    public void setDefaultVideo720p(String defaultVideo720p) {
        this.defaultVideo720p = defaultVideo720p;
    }

    public String getDefaultVideo720p() {
        return defaultVideo720p;
    }

    public List<ActivityVideo> getActivityVideo() {
        return activityVideo;
    }

    public void setActivityVideo(List<ActivityVideo> activityVideo) {
        this.activityVideo = activityVideo;
    }

    @Keep
    public class ActivityVideo {
        /**
         * SplashVideoCache reads neither startDate nor videoImage; only endDate decides whether an
         * activity's videos are downloaded or deleted.
         */
        private String startDate;// 开始时间
        private String endDate;// 结束时间
        private String videoImage;
        private String videoUrl;
        private String videoUrl720p;

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getVideoImage() {
            return videoImage;
        }

        public void setVideoImage(String videoImage) {
            this.videoImage = videoImage;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setVideoUrl720p(String videoUrl720p) {
            this.videoUrl720p = videoUrl720p;
        }

        public String getVideoUrl720p() {
            return videoUrl720p;
        }
    }
}
