package com.selvivan.business.hotel.marketing.bean;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

import java.util.List;

/**
 * Answer of contentService.getDetail: one video or text note (moment) with its author, counts,
 * tags and the products it links to.
 */
@Keep
public class VideoNoteDetailBean extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        private Detail detail;
        private boolean liked;

        public Detail getDetail() {
            return detail;
        }

        /**
         * Whether the member has liked this note.
         */
        public boolean getLiked() {
            return liked;
        }
    }

    @Keep
    public static class Detail {
        private String title;
        private String descDetail;
        private String publishTime;
        private int likeCount;
        private int shareCount;
        private Author author;
        private List<Tag> tagList;
        private List<Cta> ctaList;

        public String getTitle() {
            return title;
        }

        public String getDescDetail() {
            return descDetail;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getShareCount() {
            return shareCount;
        }

        public Author getAuthor() {
            return author;
        }

        public List<Tag> getTagList() {
            return tagList;
        }

        public List<Cta> getCtaList() {
            return ctaList;
        }
    }

    @Keep
    public static class Author {
        private String name;
        private String avatar;
        private String tag;

        public String getName() {
            return name;
        }

        /** Image URL of the author's avatar. */
        public String getAvatar() {
            return avatar;
        }

        /** The author's label (for instance the hotel the author writes for). */
        public String getTag() {
            return tag;
        }
    }

    @Keep
    public static class Tag {
        private String name;
        private String ctaLink;

        public String getName() {
            return name;
        }

        public String getCtaLink() {
            return ctaLink;
        }
    }

    /**
     * A product the note links to; itemType tells which kind.
     */
    @Keep
    public static class Cta {
        private int itemType;
        private String title;
        private String ctaLink;

        public String getTitle() {
            return title;
        }

        public int getItemType() {
            return itemType;
        }

        public String getCtaLink() {
            return ctaLink;
        }
    }
}
