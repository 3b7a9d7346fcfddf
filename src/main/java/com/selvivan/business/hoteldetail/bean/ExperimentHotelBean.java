package com.selvivan.business.hoteldetail.bean;

import androidx.annotation.Keep;
import com.selvivan.framework.mvp.BaseModel;
import java.util.List;

@Keep
public class ExperimentHotelBean extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        private List<String> hotelCodes;

        public List<String> getHotelCodes() {
            return hotelCodes;
        }
    }
}
