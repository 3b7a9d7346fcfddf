package com.selvivan.business.peripherymap;

import androidx.annotation.Keep;
import com.selvivan.framework.mvp.BaseModel;
import java.io.Serializable;
import java.util.List;

@Keep
public class PeripheryMapModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        private String hotelAddress;
        private List<PoiInfos> poiInfos;

        public String getHotelAddress() {
            return hotelAddress;
        }

        public List<PoiInfos> getPoiInfos() {
            return poiInfos;
        }
    }

    @Keep
    public static class PoiInfos {
        private String poiType;
        private List<PoiDetailList> poiDetailList;

        public String getPoiType() {
            return poiType;
        }

        public List<PoiDetailList> getPoiDetailList() {
            return poiDetailList;
        }
    }

    @Keep
    public static class PoiDetailList implements Serializable {
        private String name;
        private int orderNum;
        private String distance;
        private String latitude;
        private String longitude;
        private String type;
        private boolean background;

        public String getName() {
            return name;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public String getDistance() {
            return distance;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean getBackground() {
            return background;
        }

        public void setBackground(boolean background) {
            this.background = background;
        }
    }
}
