package com.selvivan.business.smart.telvario.bean;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

/**
 * Answer of appIhpService.changeRoomPolicy: resultStatus "SUCCESS" when the room took the new mode,
 * otherwise a status such as "NO_ACCESS" with the message to show.
 */
@Keep
public class ChangePolicyResult extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Keep
    public static class DataBean {
        private String resultStatus;
        private String resultMessage;

        public String getResultStatus() {
            return resultStatus;
        }

        public String getResultMessage() {
            return resultMessage;
        }
    }
}
