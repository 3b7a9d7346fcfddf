package com.selvivan.business.account.home;

import androidx.annotation.Keep;
import com.selvivan.framework.mvp.BaseModel;

@Keep
public class SurveyBean extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Keep
    public static class DataBean {
        private String questionnaireUrl;

        public String getQuestionnaireUrl() {
            return questionnaireUrl;
        }
    }
}
