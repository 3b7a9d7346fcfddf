package com.selvivan.business.smart.telvario.bean;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

import java.util.List;

/**
 * Answer of appIhpService.fetchDevices for the order's room: its base info, the room modes, the
 * do-not-disturb / make-up-room controls and the room's devices. A switchValue of "1" means on or chosen.
 */
@Keep
public class SmartDevicesHomeBean extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        private String resultStatus;
        private String resultMessage;
        private BaseInfo baseInfo;
        private RoomPolicyInfo roomPolicyInfo;
        private DisturbControlInfo disturbControlInfo;
        private RoomDeviceInfo roomDeviceInfo;

        public String getResultStatus() {
            return resultStatus;
        }

        public String getResultMessage() {
            return resultMessage;
        }

        public BaseInfo getBaseInfo() {
            return baseInfo;
        }

        public RoomPolicyInfo getRoomPolicyInfo() {
            return roomPolicyInfo;
        }

        public DisturbControlInfo getDisturbControlInfo() {
            return disturbControlInfo;
        }

        public RoomDeviceInfo getRoomDeviceInfo() {
            return roomDeviceInfo;
        }
    }

    @Keep
    public static class BaseInfo {
        private String hotelCode;
        private String orderNo;
        private String branchId;
        private String roomId;
        private String roomNo;

        public String getHotelCode() {
            return hotelCode;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getBranchId() {
            return branchId;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getRoomNo() {
            return roomNo;
        }
    }

    @Keep
    public static class RoomPolicyInfo {
        private String title;
        private List<Policies> policies;

        public String getTitle() {
            return title;
        }

        public List<Policies> getPolicies() {
            return policies;
        }
    }

    @Keep
    public static class Policies {
        private String policyId;
        private String policyType;
        private String policyName;
        private String switchValue;

        public String getPolicyId() {
            return policyId;
        }

        public String getPolicyType() {
            return policyType;
        }

        public String getPolicyName() {
            return policyName;
        }

        public String getSwitchValue() {
            return switchValue;
        }
    }

    @Keep
    public static class DisturbControlInfo {
        private String title;
        private List<ControlInfo> controlInfos;

        public String getTitle() {
            return title;
        }

        public List<ControlInfo> getControlInfos() {
            return controlInfos;
        }
    }

    @Keep
    public static class ControlInfo {
        private String deviceId;
        private String deviceType;
        private String name;
        private String switchValue;
        private String trackingName;

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getName() {
            return name;
        }

        public String getSwitchValue() {
            return switchValue;
        }

        public void setSwitchValue(String switchValue) {
            this.switchValue = switchValue;
        }

        public String getTrackingName() {
            return trackingName;
        }
    }

    @Keep
    public static class RoomDeviceInfo {
        private String title;
        private List<Devices> devices;

        public String getTitle() {
            return title;
        }

        public List<Devices> getDevices() {
            return devices;
        }
    }

    @Keep
    public static class Devices {
        private String deviceId;
        private String deviceType;
        private String deviceName;
        private String switchValue;

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getSwitchValue() {
            return switchValue;
        }

        public void setSwitchValue(String switchValue) {
            this.switchValue = switchValue;
        }
    }
}
