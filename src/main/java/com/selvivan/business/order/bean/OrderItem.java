/*
 * Holds one order as a flat bean, with fields for hotel, voucher and deal data that are filled
 * through setters and read through getters. Most members only store values. getGuaranteePolicy can
 * change state: it appends the same-day cancellation text once, when the hotel's local date equals
 * the start date. getTimeZone builds the zone ID that this check uses, and the getStageIs
 * predicates turn the integer checkBtnStage into button states. Equality and hashing rest on
 * orderNo, and nested inner types carry prices, points, buttons and service entrances.
 */
package com.selvivan.business.order.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selvivan.framework.util.DateUtils;

import java.io.Serializable;
import java.util.List;
import java.util.TimeZone;

@Keep
public class OrderItem implements Serializable, MultiItemEntity {
    public static final String ORDER_TYPE_ALL = "all";
    public static final String ORDER_TYPE_COMPLETE = "complete";
    public static final String ORDER_TYPE_COUPON = "coupon";
    public static final String ORDER_TYPE_HOTEL = "hotel";
    public static final String ORDER_TYPE_PAYMENT = "payment";
    public static final String ORDER_TYPE_UPCOMING = "upcoming";
    public static final String ORDER_TYPE_VOUCHER = "voucher";
    /**
     * A fixed serialVersionUID lets items serialized earlier still be read back after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = -7185907621768325223L;
    private String brand;
    private String name = null;
    private String hotelCode = null;
    private String orderType = null;
    private boolean suppress;
    private String orderId;
    /**
     * Three price holders exist: orderPrice (OrderPrice), price (Price) and originPrice
     * (OriginPrice, a Price subtype). Each stores amount and currency as strings, so numeric use
     * needs parsing first.
     */
    private OrderPrice orderPrice;
    private String hotelImage = null;
    /**
     * startDate defaults to "" rather than null, so getGuaranteePolicy can split it even when no
     * date was set. An empty value splits to a single "" token, which never equals a non-empty
     * local date.
     */
    private String startDate = "";
    private String endDate = null;
    private int lateNumber = 0;
    private String adultNum = null;
    private String childNum = null;
    private String roomNum = null;
    private Price price = null;
    private OriginPrice originPrice = null;
    private String orderNo = null;
    private String confirmationNumber = null;
    private String cancellationNumber = null;
    private String orderStatus = null;
    private String orderStatusCode = null;
    private String waitConfirmToEmail = null;
    private String roomStatus = null;
    private String reservationRoomNumber = null;
    private String guaranteePolicy = null;
    private boolean cancel = false;
    private boolean invoice = false;
    private boolean remove = false;
    private boolean bookAgain = false;
    private boolean fastCheckIn = false;
    private boolean fastCheckOut = false;
    private boolean cancelPayment = false;
    private boolean immediatePayment = false;
    private String bookingId = null;
    private String payType = null;
    private String payTransactionId = null;
    private Points points = null;
    private int fastCheckStatus = -1;
    /**
     * Holds the text that follows "GMT" in the zone ID built by getTimeZone. For example, "+08:00"
     * becomes "GMT+08:00".
     */
    private String timeZone = null;//对应跟酒店所在的时区
    private String dirtyIssue = null;
    private String cancelTitle = null;
    /**
     * TextUtils.isEmpty treats this "" default as empty, so getGuaranteePolicy appends nothing
     * until a non-empty notice is set.
     */
    private String sameDayCancelText = "";
    private String[] pointsRedeemCancelPolicy= null;
    //避免取消政策中多次拼接当日取消提示
    private boolean policyModified = false;

    public ActivityButton getActivityButton() {
        return activityButton;
    }

    public void setActivityButton(ActivityButton activityButton) {
        this.activityButton = activityButton;
    }

    private ActivityButton activityButton;

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    private String detailUrl;

    private String city;
    private String dealImage;
    private String dealName;

    /**
     * These string fields start as "" so their getters return an empty string rather than null
     * until set.
     */
    private String voucherName="";
    private String priceText;
    private String priceTitle= "";
    private String type= "";
    private String validEndDate;
    private String statusCode="";

    private String refundStatusText;

    private String paymentRemainingText;

    private int paymentRemainingSeconds;

    /**
     * The qualified name OrderItem.ServiceEntrance is the same inner class as the unqualified
     * ServiceEntrance used for parkingEntrance and serviceEntrance.
     */
    private OrderItem.ServiceEntrance irdEntrance;
    private String orderStatusText;
    private String refundStatus;

    private String greetingText;
    private boolean refundShow;
    private String voucherCode = "";

    public boolean getSuppress() {
        return suppress;
    }

    public String getVoucherName() {
        return voucherName;
    }

    public void setVoucherName(String voucherName) {
        this.voucherName = voucherName;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getValidEndDate() {
        return validEndDate;
    }

    public void setValidEndDate(String validEndDate) {
        this.validEndDate = validEndDate;
    }

    public boolean getRefundShow() {
        return refundShow;
    }

    public void setRefundShow(boolean refundShow) {
        this.refundShow = refundShow;
    }

    public OrderItem.ServiceEntrance getIrdEntrance() {
        return irdEntrance;
    }

    public void setIrdEntrance(OrderItem.ServiceEntrance irdEntrance) {
        this.irdEntrance = irdEntrance;
    }

    public String getDealName() {
        return dealName;
    }

    public void setDealName(String dealName) {
        this.dealName = dealName;
    }

    public String getDealImage() {
        return dealImage;
    }

    public void setDealImage(String dealImage) {
        this.dealImage = dealImage;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements show up in this
     * item.
     */
    public String[] getPointsRedeemCancelPolicy() {
        return pointsRedeemCancelPolicy;
    }

    public void setPointsRedeemCancelPolicy(String[] pointsRedeemCancelPolicy) {
        this.pointsRedeemCancelPolicy = pointsRedeemCancelPolicy;
    }

    public String getOrderType() {
            return this.orderType;
        }


            public String getOrderStatusText() {
                return orderStatusText;
            }

            public void setOrderStatusText(String orderStatusText) {
                this.orderStatusText = orderStatusText;
            }

            public String getRefundStatus() {
                return refundStatus;
            }

            public void setRefundStatus(String refundStatus) {
                this.refundStatus = refundStatus;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public String getGreetingText() {
                return greetingText;
            }

            public void setGreetingText(String greetingText) {
                this.greetingText = greetingText;
            }

            public String getPriceText() {
            return priceText;
        }

        public void setPriceText(String priceText) {
            this.priceText = priceText;
        }

        public String getRefundStatusText() {
            return refundStatusText;
        }

        public void setRefundStatusText(String refundStatusText) {
            this.refundStatusText = refundStatusText;
        }

        public String getPaymentRemainingText() {
            return paymentRemainingText;
        }

        public void setPaymentRemainingText(String paymentRemainingText) {
            this.paymentRemainingText = paymentRemainingText;
        }

        public int getPaymentRemainingSeconds() {
            return paymentRemainingSeconds;
        }

        public void setPaymentRemainingSeconds(int paymentRemainingSeconds) {
            this.paymentRemainingSeconds = paymentRemainingSeconds;
        }


    public String getHotelImage() {
        return hotelImage;
    }

    public void setHotelImage(String hotelImage) {
        this.hotelImage = hotelImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHotelCode() {
        return hotelCode;
    }

    public void setHotelCode(String hotelCode) {
        this.hotelCode = hotelCode;
    }

    public String getDirtyIssue() {
        return dirtyIssue;
    }

    public void setDirtyIssue(String dirtyIssue) {
        this.dirtyIssue = dirtyIssue;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getLateNumber() {
        return lateNumber;
    }

    public void setLateNumber(int lateNumber) {
        this.lateNumber = lateNumber;
    }

    public String getAdultNum() {
        return adultNum;
    }

    public void setAdultNum(String adultNum) {
        this.adultNum = adultNum;
    }

    public String getChildNum() {
        return childNum;
    }

    public void setChildNum(String childNum) {
        this.childNum = childNum;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public Price getPrice() {
        return price;
    }

    public void setSuppress(boolean suppress) {
        this.suppress = suppress;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    public OriginPrice getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(OriginPrice originPrice) {
        this.originPrice = originPrice;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public void setConfirmationNumber(String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
    }

    public String getCancellationNumber() {
        return cancellationNumber;
    }

    public void setCancellationNumber(String cancellationNumber) {
        this.cancellationNumber = cancellationNumber;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusCode() {
        return orderStatusCode;
    }

    public void setOrderStatusCode(String orderStatusCode) {
        this.orderStatusCode = orderStatusCode;
    }

    public String getWaitConfirmToEmail() {
        return waitConfirmToEmail;
    }

    public void setWaitConfirmToEmail(String waitConfirmToEmail) {
        this.waitConfirmToEmail = waitConfirmToEmail;
    }

    public String getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(String roomStatus) {
        this.roomStatus = roomStatus;
    }

    public String getReservationRoomNumber() {
        return reservationRoomNumber;
    }

    public void setReservationRoomNumber(String reservationRoomNumber) {
        this.reservationRoomNumber = reservationRoomNumber;
    }

    /**
     * Reading this getter can rewrite guaranteePolicy. The first call that finds a non-empty
     * sameDayCancelText and the hotel's local date equal to the start date appends the notice and
     * sets policyModified. Later calls return the combined text unchanged.
     */
    public String getGuaranteePolicy() {
        if(!TextUtils.isEmpty(getSameDayCancelText())){
            //通过时区算出当地时间
            String localTime= DateUtils.formatInTimeZone(DateUtils.now(), TimeZone.getTimeZone(getTimeZone()));
            // Keeps the first whitespace-separated token of the formatted time. startDate's first
            // token must use the same format as this token, or the equality below never holds.
            String[] times=localTime.split("\\s+");
            String localDate="";
            if(times!=null){
                localDate=times[0];
            }
            //获取到当地时间后与入住时间比较
            String[] dates=getStartDate().split("\\s+");
            if(localDate.equals(dates[0])){//表示入住日是当日
                //拼接当日取消费提示
                if(!policyModified){
                    // With guaranteePolicy "Free cancel" and notice "N", the result is "Free
                    // cancel<br/>N". With guaranteePolicy null, the result is just "N".
                    guaranteePolicy=(guaranteePolicy==null?"":guaranteePolicy+"<br/>")+getSameDayCancelText();
                    policyModified=true;
                }
            }
        }
        return guaranteePolicy;
    }

    public void setGuaranteePolicy(String guaranteePolicy) {
        this.guaranteePolicy = guaranteePolicy;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isInvoice() {
        return invoice;
    }

    public void setInvoice(boolean invoice) {
        this.invoice = invoice;
    }

    public boolean isRemove() {
        return remove;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }

    public boolean isBookAgain() {
        return bookAgain;
    }

    public void setBookAgain(boolean bookAgain) {
        this.bookAgain = bookAgain;
    }

    public boolean isFastCheckIn() {
        return fastCheckIn;
    }

    public void setFastCheckIn(boolean fastCheckIn) {
        this.fastCheckIn = fastCheckIn;
    }

    public boolean isFastCheckOut() {
        return fastCheckOut;
    }

    public void setFastCheckOut(boolean fastCheckOut) {
        this.fastCheckOut = fastCheckOut;
    }

    public boolean isCancelPayment() {
        return cancelPayment;
    }

    public void setCancelPayment(boolean cancelPayment) {
        this.cancelPayment = cancelPayment;
    }

    public boolean isImmediatePayment() {
        return immediatePayment;
    }

    public void setImmediatePayment(boolean immediatePayment) {
        this.immediatePayment = immediatePayment;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTransactionId() {
        return payTransactionId;
    }

    public void setPayTransactionId(String payTransactionId) {
        this.payTransactionId = payTransactionId;
    }

    public Points getPoints() {
        return points;
    }

    public void setPoints(Points points) {
        this.points = points;
    }

    public int getFastCheckStatus() {
        return fastCheckStatus;
    }

    public void setFastCheckStatus(int fastCheckStatus) {
        this.fastCheckStatus = fastCheckStatus;
    }

    /**
     * Prefixes the stored text with "GMT", so "+08:00" yields the custom ID "GMT+08:00" that
     * TimeZone.getTimeZone accepts. With timeZone unset the result is "GMTnull", which
     * TimeZone.getTimeZone does not recognize and therefore resolves to GMT.
     */
    public String getTimeZone() {
        return "GMT"+ this.timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getPriceTitle() {
        return priceTitle;
    }

    public void setPriceTitle(String priceTitle) {
        this.priceTitle = priceTitle;
    }

    public String getCancelTitle() {
        return cancelTitle;
    }

    public void setCancelTitle(String cancelTitle) {
        this.cancelTitle = cancelTitle;
    }

    public String getSameDayCancelText() {
        return sameDayCancelText;
    }

    public void setSameDayCancelText(String sameDayCancelText) {
        this.sameDayCancelText = sameDayCancelText;
    }

    /**
     * Two items are equal when both carry the same orderNo. An item whose orderNo is null equals
     * only itself. If this item has an orderNo and the other has none, orderNo.equals(null) gives
     * false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (orderNo == null) {
            return false;
        }
        if (null == obj) {
            return false;
        }

        if (obj instanceof OrderItem) {
            return orderNo.equals(((OrderItem) obj).getOrderNo());
        }

        return false;
    }

    /**
     * Matches equals: it uses orderNo's hash when present and the identity hash otherwise, so
     * equal items hash alike. Changing orderNo while the item is a key in a HashMap or an element
     * of a HashSet leaves it filed under its old hash.
     */
    @Override
    public int hashCode() {
        if (orderNo == null) {
            return System.identityHashCode(this);
        }
        return orderNo.hashCode();
    }

    /**
     * Required by MultiItemEntity, whose multi-type adapters choose a layout from this value.
     * Every OrderItem reports 1, whatever its orderType.
     */
    @Override
    public int getItemType() {
            return 1;
        }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public OrderPrice getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(OrderPrice orderPrice) {
        this.orderPrice = orderPrice;
    }

    /**
     * This is an inner (non-static) class, so creating an instance needs an enclosing OrderItem,
     * and serializing it also writes that OrderItem. The same holds for every nested type below.
     */
    @Keep
    public class OrderPrice implements Serializable{
        private String amount;
        private String currency;

        public String getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }
    }

    @Keep
    public class Points  implements Serializable{
        private static final long serialVersionUID = -3413798481731609566L;
        /**
         * Points are held as an int, unlike the string amounts in the price types.
         */
        private int  points;
        private String pointsType;

        public int getPoints() {
            return points;
        }

        public String getPointsType() {
            return pointsType;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public void setPointsType(String pointsType) {
            this.pointsType = pointsType;
        }
    }

    @Keep
    public class Price implements Serializable {
        private static final long serialVersionUID = -5828845480605210373L;
        private String amount = null;
        private String currency = null;

        public String getAmount() {
            return amount;
        }

        public String getCurrency() {
            return currency;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }
    }

    /**
     * Adds no fields beyond Price's amount and currency; only the type and the serialVersionUID
     * differ.
     */
    @Keep
    public class OriginPrice extends Price {
        private static final long serialVersionUID = 8363690355072310521L;
    }

    /**
     * Returns the stored list reference, not a copy, so a caller that modifies it changes this
     * item.
     */
    public List<String> getCertCodes() {
        return certCodes;
    }

    public void setCertCodes(List<String> certCodes) {
        this.certCodes = certCodes;
    }

    private List<String> certCodes;
    private boolean deleteShow;
    private boolean issuedSmartLock;
    private String deleteAlertMessage = "";

    public String getDeleteAlertMessage() {
        return deleteAlertMessage;
    }

    public void setDeleteAlertMessage(String deleteAlertMessage) {
        this.deleteAlertMessage = deleteAlertMessage;
    }

    public boolean getIssuedSmartLock() {
        return issuedSmartLock;
    }

    public void setIssuedSmartLock(boolean issuedSmartLock) {
        this.issuedSmartLock = issuedSmartLock;
    }

    public boolean getDeleteShow() {
        return deleteShow;
    }

    public void setDeleteShow(boolean deleteShow) {
        this.deleteShow = deleteShow;
    }

    private String telephone;

    /**
     * Starts at -1, which no getStageIs predicate accepts, so all of them report false until a
     * stage is set. There is no getter; the value is read only through those predicates, and they
     * overlap. For example, 2 passes both the check-in and the checked tests, 5 passes check-out
     * and checked, and 6 passes kiosk and checked.
     */
    private int checkBtnStage = -1;
    private boolean chatBotService;
    private String chatBotServiceUrl;

    public boolean getChatBotService() {
        return chatBotService;
    }

    public void setChatBotService(boolean chatBotService) {
        this.chatBotService = chatBotService;
    }

    public String getChatBotServiceUrl() {
        return chatBotServiceUrl;
    }

    public void setChatBotServiceUrl(String chatBotServiceUrl) {
        this.chatBotServiceUrl = chatBotServiceUrl;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone=telephone;
    }

    public void setCheckBtnStage(int checkBtnStage) {
        this.checkBtnStage = checkBtnStage;
    }

    /**
     * Accepts only 6, which is also one of the values that getStageIsChecked accepts.
     */
    public boolean getStageIsKiosk(){
        return checkBtnStage==6;
    }

    /**
     * Accepts 1 and 2; only 2 also counts as checked.
     */
    public boolean getStageIsCheckIn(){
        return checkBtnStage==1 || checkBtnStage==2;
    }

    /**
     * Accepts 4 and 5; only 5 also counts as checked.
     */
    public boolean getStageIsCheckOut(){
        return checkBtnStage==4 || checkBtnStage==5;
    }

    /**
     * Accepts only 3, a value that no other stage predicate accepts.
     */
    public boolean getStageIsCheckOutTimeNot(){
        return checkBtnStage==3;
    }

    /**
     * Accepts 2, 5 and 6, so a true result always comes together with exactly one of check-in,
     * check-out or kiosk.
     */
    public boolean getStageIsChecked(){
        return checkBtnStage==2 || checkBtnStage==5 || checkBtnStage==6;
    }

    /**
     * Needs both supportKiosk and stage 2. Stage 2 alone already passes getStageIsCheckIn, so this
     * narrows that case to items with supportKiosk set.
     */
    public boolean getStageIsKioskSuccess(){
        return supportKiosk && (checkBtnStage==2);
    }

    /**
     * Does not read checkBtnStage. It is true when a smart lock button object exists and
     * orderStatusCode matches CHECKED_IN ignoring case. A null status code gives false, because
     * equalsIgnoreCase(null) returns false. The button's active flag is not checked.
     */
    public boolean getStageIsBluetooth(){
        return getSmartLockButton() != null && "CHECKED_IN".equalsIgnoreCase(getOrderStatusCode());
    }

    @Keep
    public class ActivityButton implements Serializable {
        private String btnName;

        public String getBtnName() {
            return btnName;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }
    }

    public CheckButton getSmartControlButton() {
        return smartControlButton;
    }

    public void setSmartControlButton(CheckButton smartControlButton) {
        this.smartControlButton = smartControlButton;
    }

    public ServiceEntrance getParkingEntrance() {
        return parkingEntrance;
    }

    public void setParkingEntrance(ServiceEntrance parkingEntrance) {
        this.parkingEntrance = parkingEntrance;
    }

    public ServiceEntrance getServiceEntrance() {
        return serviceEntrance;
    }

    public void setServiceEntrance(ServiceEntrance serviceEntrance) {
        this.serviceEntrance = serviceEntrance;
    }

    public CheckButton getCheckButton() {
        return checkButton;
    }

    public void setCheckButton(CheckButton checkButton) {
        this.checkButton = checkButton;
    }

    private CheckButton checkButton;
    private CheckButton smartControlButton;
    private ServiceEntrance parkingEntrance;
    private ServiceEntrance serviceEntrance;

    /**
     * Serves as the type of both checkButton and smartControlButton. Besides name, scheme and
     * active, it carries the preCheckIn and smartAndCheckoutTogether flags, which SmartLockButton
     * lacks.
     */
    @Keep
    public class CheckButton implements Serializable {
        private boolean active;
        private String name;
        private String scheme;
        private boolean preCheckIn;
        private boolean smartAndCheckoutTogether;

        public boolean getActive() {
            return active;
        }

        public String getName() {
            return name;
        }

        public boolean getPreCheckIn() {
            return preCheckIn;
        }

        public String getScheme() {
            return scheme;
        }

        public boolean getSmartAndCheckoutTogether() {
            return smartAndCheckoutTogether;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPreCheckIn(boolean preCheckIn) {
            this.preCheckIn = preCheckIn;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public void setSmartAndCheckoutTogether(boolean smartAndCheckoutTogether) {
            this.smartAndCheckoutTogether = smartAndCheckoutTogether;
        }
    }

    public SmartLockButton getSmartLockButton() {
        return smartLockButton;
    }

    public void setSmartLockButton(SmartLockButton smartLockButton) {
        this.smartLockButton = smartLockButton;
    }

    private SmartLockButton smartLockButton;

    @Keep
    public class SmartLockButton implements Serializable {
        private boolean active;
        private String name;

        public boolean getActive() {
            return active;
        }

        public String getName() {
            return name;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Shared type of irdEntrance, parkingEntrance and serviceEntrance. Each entrance holds the
     * strings field, bizCode, targetUrl and desc.
     */
    @Keep
    public class ServiceEntrance implements Serializable {
        public final static String FIELD_SERVICE_REQUEST = "SERVICE_REQUEST";

        private String field;
        private String bizCode;
        private String targetUrl;

        private String desc;

        public String getBizCode() {
            return bizCode;
        }

        public String getDesc() {
            return desc;
        }

        public String getField() {
            return field;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setBizCode(String bizCode) {
            this.bizCode = bizCode;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setField(String field) {
            this.field = field;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }
    }

    /**
     * Read by getStageIsKioskSuccess as well as by its own getter. It defaults to false, which
     * keeps that predicate false.
     */
    private boolean supportKiosk;

    public boolean getSupportKiosk()
    {
        return supportKiosk;
    }

    public void setSupportKiosk(boolean supportKiosk)
    {
        this.supportKiosk = supportKiosk;
    }
}
