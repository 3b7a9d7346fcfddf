package com.selvivan.business.search.model;

import androidx.annotation.Keep;
import com.selvivan.framework.mvp.BaseModel;
import java.util.List;

@Keep
public class SearchResultModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        private List<ResultListModel> resultList;

        public List<ResultListModel> getResultList() {
            return resultList;
        }
    }
}
