/*
 * Models the server response behind the Bluetooth key screen. The outer bean extends BaseModel and
 * wraps one Data, which carries fields such as phone, token and result type plus a list of Orders.
 * TelmerexBluetoothActivity receives a Data, reads only the first Orders entry for its lock type
 * and key status, and compares that status with the KEY_STATUS constants declared here. The
 * activity puts Data into fragment Bundles with putSerializable, so the outer bean, Data and
 * Orders all implement Serializable. The result-type, lock-type and step constants are plain
 * string values with no logic attached in this file.
 */
package com.selvivan.business.smart.bluetooth.bean;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;
import com.selvivan.framework.util.StringUtils;

import java.io.Serializable;
import java.util.List;

@Keep
public class TelmerexBluetoothBean extends BaseModel implements Serializable {

    // 云端制卡状态
    public static final String KEY_STATUS_NOT_ISSUED = "NOT_ISSUED"; // 未制卡
    public static final String KEY_STATUS_ISSUING = "ISSUING";       // 制卡中
    /**
     * TelmerexBluetoothActivity.handleKeyStatus compares an order's status with ISSUED and ISSUING
     * using equalsIgnoreCase, so "issued" counts as well. For example, "ISSUING" with a ready card
     * and an unchanged device state opens the activate page. NOT_ISSUED and ISSUE_FAILED always
     * lead to the register page.
     */
    public static final String KEY_STATUS_ISSUED = "ISSUED";         // 已制卡
    public static final String KEY_STATUS_ISSUED_FAILED = "ISSUE_FAILED";   // 制卡失败

    // 返回类型
    public static final String TYPE_SUCCESS = "SUCCESS";
    public static final String TYPE_GUEST_POSITION_ERROR = "GUEST_POSITION_ERROR";
    public static final String TYPE_ORDERS_NOAVAIL = "NO_AVAIL_ORDERS";
    public static final String TYPE_ORDER_CHECKEDOUT = "ORDER_CHECKED_OUT";
    public static final String TYPE_SERVER_INVOKE_ERROR = "SERVER_INVOKE_ERROR";   // 服务调用出错
    public static final String TYPE_CHECK_FAILED = "CHECK_FAILED";
    public static final String TYPE_PSB_FAILED = "PSB_FAILED";
    public static final String TYPE_ALREADY_ISSUED_LOCK = "ALREADY_ISSUED_LOCK";
    public static final String TYPE_UUID_NOT_SAME = "UUID_NOT_SAME";

    // 电子钥匙类型
    public static final String BLUETOOTH_VIN_CARD = "VIN_CARD";
    public static final String BLUETOOTH_SAF_LOCK = "SAF_LOK";

    public static final String STEP_REQUEST_CODE = "step_request_code";          // 请求验证码
    public static final String STEP_REGISTER_DEVICE = "step_register_device";    // 注册设备
    public static final String STEP_REGISTER_TOKEN = "step_register_token";      // 回注Token
    public static final String STEP_ISSUED_CARD = "step_issued_card";
    public static final String STEP_SYNC_CARD = "step_sync_card";                // 同步
    public static final String STEP_LOOPING_CARD = "step_looping_card";          // 同步中..

    /**
     * Stays null until setData runs. The activity works with the Data object itself through its
     * showData callback, not with this wrapper.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Payload of the response. The activity keeps the last one and hands it to both fragments
     * under the Bundle key bundle_data_orders, so every field type here has to stay Serializable.
     * The List field is only serializable if the list object assigned to it is.
     */
    @Keep
    public static class Data implements Serializable {
        private String credentialId;
        private boolean hasLock;
        private String resultType;
        private String keyDeviceId;
        private String keyStatus; // 云端制卡状态
        private boolean onlineCheckIn;
        /**
         * The activity reads only orders.get(0). A null or empty list, or a null first element,
         * makes bindData return right after storing this Data, and the page stays as it was.
         */
        private List<Orders> orders;
        private String phone;
        private String smartLockType; // 电子钥匙类型
        private String text;
        private String token;

        public String getCredentialId() {
            return credentialId;
        }

        public boolean getHasLock() {
            return hasLock;
        }

        public String getKeyDeviceId() {
            return keyDeviceId;
        }

        public String getKeyStatus() {
            return keyStatus;
        }

        public boolean getOnlineCheckIn() {
            return onlineCheckIn;
        }

        public List<Orders> getOrders() {
            return orders;
        }

        public String getPhone() {
            return phone;
        }

        public String getResultType() {
            return resultType;
        }

        /**
         * Unlike every other getter in this file, this one passes the field through
         * StringUtils.emptyIfBlank instead of returning it as stored. Orders.getSmartLockType
         * returns its own field raw.
         */
        public String getSmartLockType() {
            return StringUtils.emptyIfBlank(smartLockType);
        }

        public String getText() {
            return text;
        }

        public String getToken() {
            return token;
        }

        public void setCredentialId(String credentialId) {
            this.credentialId = credentialId;
        }

        public void setHasLock(boolean hasLock) {
            this.hasLock = hasLock;
        }

        public void setKeyDeviceId(String keyDeviceId) {
            this.keyDeviceId = keyDeviceId;
        }

        public void setKeyStatus(String keyStatus) {
            this.keyStatus = keyStatus;
        }

        public void setOnlineCheckIn(boolean onlineCheckIn) {
            this.onlineCheckIn = onlineCheckIn;
        }

        public void setOrders(List<Orders> orders) {
            this.orders = orders;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setResultType(String resultType) {
            this.resultType = resultType;
        }

        public void setSmartLockType(String smartLockType) {
            this.smartLockType = smartLockType;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * One reservation inside Data.orders. credentialId, keyStatus and smartLockType exist both
     * here and on Data as separate fields, and the activity reads the copies on the first Orders
     * entry.
     */
    @Keep
    public static class Orders  implements Serializable {
        private String bluetoothReservationId;
        private String checkOutDate;
        private boolean clickable;
        private String lockButtonTips;
        private String confirmNo;
        private String credentialId;
        private String hotelCode;
        private String hotelName;
        private String hotelPhone;
        /**
         * bindData hands this per-order status, not Data.keyStatus, to handleKeyStatus.
         */
        private String keyStatus;
        private String orderId;
        private String roomNo;
        /**
         * Returned raw, so it may be null. The activity passes the first order's value to
         * bluetoothPresenter.setCardType.
         */
        private String smartLockType;
        private boolean supportEid; // 是否支持E-id

        public String getBluetoothReservationId() {
            return bluetoothReservationId;
        }

        public String getCheckOutDate() {
            return checkOutDate;
        }

        public boolean getClickable() {
            return clickable;
        }

        public String getConfirmNo() {
            return confirmNo;
        }

        public String getCredentialId() {
            return credentialId;
        }

        public String getHotelCode() {
            return hotelCode;
        }

        public String getHotelName() {
            return hotelName;
        }

        public String getHotelPhone() {
            return hotelPhone;
        }

        public String getKeyStatus() {
            return keyStatus;
        }

        public String getLockButtonTips() {
            return lockButtonTips;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getRoomNo() {
            return roomNo;
        }

        public String getSmartLockType() {
            return smartLockType;
        }

        public boolean getSupportEid() {
            return supportEid;
        }

        public void setBluetoothReservationId(String bluetoothReservationId) {
            this.bluetoothReservationId = bluetoothReservationId;
        }

        public void setCheckOutDate(String checkOutDate) {
            this.checkOutDate = checkOutDate;
        }

        public void setClickable(boolean clickable) {
            this.clickable = clickable;
        }

        public void setConfirmNo(String confirmNo) {
            this.confirmNo = confirmNo;
        }

        public void setCredentialId(String credentialId) {
            this.credentialId = credentialId;
        }

        public void setHotelCode(String hotelCode) {
            this.hotelCode = hotelCode;
        }

        public void setHotelName(String hotelName) {
            this.hotelName = hotelName;
        }

        public void setHotelPhone(String hotelPhone) {
            this.hotelPhone = hotelPhone;
        }

        public void setKeyStatus(String keyStatus) {
            this.keyStatus = keyStatus;
        }

        public void setLockButtonTips(String lockButtonTips) {
            this.lockButtonTips = lockButtonTips;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setRoomNo(String roomNo) {
            this.roomNo = roomNo;
        }

        public void setSmartLockType(String smartLockType) {
            this.smartLockType = smartLockType;
        }

        public void setSupportEid(boolean supportEid) {
            this.supportEid = supportEid;
        }
    }
}
