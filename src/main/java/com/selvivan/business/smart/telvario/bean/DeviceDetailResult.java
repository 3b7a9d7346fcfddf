package com.selvivan.business.smart.telvario.bean;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of appIhpService.fetchDeviceDetail: the devices of one type in the room, grouped by area. Each device's
 * attributes come as a JSON array text in details ([{"index": "1002", "value": "1", ...}]). The data travels to
 * the detail screens as an intent extra, so it is Serializable.
 */
@Keep
public class DeviceDetailResult extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Keep
    public static class DataBean implements Serializable {
        private String resultStatus;
        private String resultMessage;
        private String deviceType;
        private List<AreaDeviceDetailsBean> areaDeviceDetails;

        public String getResultStatus() {
            return resultStatus;
        }

        public String getResultMessage() {
            return resultMessage;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public List<AreaDeviceDetailsBean> getAreaDeviceDetails() {
            return areaDeviceDetails;
        }

        @Keep
        public static class AreaDeviceDetailsBean implements Serializable {
            private String deviceAreaName;
            private List<DeviceDetailsBean> deviceDetails;

            public String getDeviceAreaName() {
                return deviceAreaName;
            }

            public List<DeviceDetailsBean> getDeviceDetails() {
                return deviceDetails;
            }

            @Keep
            public static class DeviceDetailsBean implements Serializable {
                private String deviceId;
                private String deviceName;
                private String aliasId;
                private String details;

                public String getDeviceId() {
                    return deviceId;
                }

                public String getDeviceName() {
                    return deviceName;
                }

                public String getAliasId() {
                    return aliasId;
                }

                public String getDetails() {
                    return details;
                }
            }
        }
    }
}
