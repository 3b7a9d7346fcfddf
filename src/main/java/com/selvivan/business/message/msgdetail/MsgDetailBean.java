package com.selvivan.business.message.msgdetail;

import androidx.annotation.Keep;
import com.selvivan.framework.mvp.BaseModel;

@Keep
public class MsgDetailBean extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        private String subject;
        private String content;
        private String createDate;
        private String jumpPageUrl;
        private String jumpPageName;

        public String getSubject() {
            return subject;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getJumpPageUrl() {
            return jumpPageUrl;
        }

        public String getJumpPageName() {
            return jumpPageName;
        }
    }
}
