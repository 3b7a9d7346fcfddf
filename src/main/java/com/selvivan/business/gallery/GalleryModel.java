package com.selvivan.business.gallery;

import androidx.annotation.Keep;
import com.selvivan.framework.mvp.BaseModel;
import java.io.Serializable;
import java.util.List;

@Keep
public class GalleryModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        private List<GalleryList> galleryList;

        public List<GalleryList> getGalleryList() {
            return galleryList;
        }
    }

    @Keep
    public static class GalleryList {
        private String category;
        private List<Images> images;

        public String getCategory() {
            return category;
        }

        public List<Images> getImages() {
            return images;
        }
    }

    @Keep
    public static class Images implements Serializable {
        private String urlSmall;
        private String urlBig;
        private String desc;

        public String getUrlSmall() {
            return urlSmall;
        }

        public String getUrlBig() {
            return urlBig;
        }

        public String getDesc() {
            return desc;
        }
    }
}
