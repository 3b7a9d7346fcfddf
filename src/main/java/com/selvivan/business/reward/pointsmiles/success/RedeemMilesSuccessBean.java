/*
 * Holds the result of a points-to-miles redemption. The top object wraps a Data, which carries the
 * result status and tips, any login error, any points-rise notice, and the AirMilesDetail. The
 * success screen shows that detail, and the e-mail request copies fields from it. Data and its
 * nested types are Serializable because the Data travels to RedeemMilesSuccessActivity as an
 * Intent extra.
 */
package com.selvivan.business.reward.pointsmiles.success;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

import java.io.Serializable;

/**
 * Description : Redeem miles result
 */
public class RedeemMilesSuccessBean extends BaseModel {
    /**
     * Status strings for a redemption result; comparing them with Data.resultStatus needs equals,
     * not ==, since both are Strings.
     */
    public static final String STATUS_PWD_ERROR="PWD_ERROR";//error password
    public static final String STATUS_REDEEM_SUCCESS="REDEEM_SUCCESS";//success
    public static final String STATUS_REDEEM_FAILED="REDEEM_FAILED";
    public static final String STATUS_PWD_POINTS_NOT_ENOUGH="POINTS_NOT_ENOUGH";//not enough
    public static final String STATUS_FFP_NUMBER_INVALID="FFP_NUMBER_INVALID";// invalid
    public static final String STATUS_GC_FFP_INACTIVE="GC_FFP_INACTIVE";
    public static final String STATUS_RATIO_RISE="RATIO_RISE";
    public static final String STATUS_START_POINTS_RISE="START_POINTS_RISE";


    /**
     * Null until it is set; getData returns it as stored, so callers must check for null, as
     * bindData does.
     */
    private Data data;


// Getter Methods

    public Data getData() {
        return data;
    }

// Setter Methods

    public void setData(Data data) {
        this.data = data;
    }


    @Keep
    public class Data implements Serializable{
        /**
         * Any field may be null; bindData checks airMilesDetail and blank resultTips, and the
         * model reads resultTips from the raw JSON under data.
         */
        private String resultTips;
        private AirMilesDetail airMilesDetail;
        /**
         * Free-form status text; the STATUS_ constants list the values defined in this class.
         */
        private String resultStatus;
        private LoginError loginError;
        private RedeemMilesPointsRise redeemMilesPointsRise;

// Getter Methods

        public String getResultTips() {
            return resultTips;
        }

        public AirMilesDetail getAirMilesDetail() {
            return airMilesDetail;
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public LoginError getLoginError() {
            return loginError;
        }

        public RedeemMilesPointsRise getRedeemMilesPointsRise() {
            return redeemMilesPointsRise;
        }

// Setter Methods

        public void setResultTips( String resultTips ) {
            this.resultTips = resultTips;
        }

        public void setAirMilesDetail( AirMilesDetail airMilesDetail ) {
            this.airMilesDetail = airMilesDetail;
        }

        public void setResultStatus( String resultStatus ) {
            this.resultStatus = resultStatus;
        }

        public void setLoginError( LoginError loginError ) {
            this.loginError = loginError;
        }

        public void setRedeemMilesPointsRise( RedeemMilesPointsRise redeemMilesPointsRise ) {
            this.redeemMilesPointsRise = redeemMilesPointsRise;
        }
    }

    /**
     * Holds a rise notice: a distance stored as an int, unlike the String amounts in
     * AirMilesDetail, plus a description.
     */
    @Keep
    public class RedeemMilesPointsRise implements Serializable{
        /**
         * Defaults to 0 when unset, which cannot be told apart from a real zero.
         */
        private int conversionDistance;
        private String riseDesc;

        public int getConversionDistance() {
            return conversionDistance;
        }

        public void setConversionDistance( int conversionDistance) {
            this.conversionDistance = conversionDistance;
        }

        public String getRiseDesc() {
            return riseDesc;
        }

        public void setRiseDesc( String riseDesc) {
            this.riseDesc = riseDesc;
        }
    }
    /**
     * Login error details: a count, a message and a status string; the count defaults to 0 when
     * unset.
     */
    @Keep
    public class LoginError implements Serializable{
        private int loginCount;
        private String msg;
        private String status;

        public int getLoginCount() {
            return loginCount;
        }

        public void setLoginCount(int loginCount) {
            this.loginCount = loginCount;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
    /**
     * Display and request fields for one redemption. Amounts such as gcAwardPoints and
     * convertibilityDistance are Strings; the activity formats them for display, and the e-mail
     * request sends them unformatted.
     */
    @Keep
    public class AirMilesDetail implements Serializable{
        private String conversionLabel;
        /**
         * ffpCode, ffpGcId and ffpName all go into the e-mail query, but only the id and the name
         * are displayed.
         */
        private String ffpCode;
        private String ffpGcId;
        private String cancelPolicy;
        /**
         * Sent as consumePoints in the e-mail query and shown after formatDecimal.
         */
        private String gcAwardPoints;
        private String gcAwardPointsText;
        /**
         * Sent as convertibilityDistance and shown after formatDecimal, next to conversionLabel.
         */
        private String convertibilityDistance;
        private String ffpName;
        private String guestInfoTitle;
        private String guestName;
        /**
         * Passed back unchanged as emailId in the e-mail request.
         */
        private String emailId;
        private String cancelPolicyTitle;
        private String emailText;
        /**
         * Shown as the explanation title; redeemExtMsg below it gets the hanging indent.
         */
        private String redeemResMsg;
        private String redeemExtMsg;
// Getter Methods

        public String getConversionLabel() {
            return conversionLabel;
        }

        public String getFfpCode() {
            return ffpCode;
        }

        public String getFfpGcId() {
            return ffpGcId;
        }

        public String getCancelPolicy() {
            return cancelPolicy;
        }

        public String getGcAwardPoints() {
            return gcAwardPoints;
        }

        public String getConvertibilityDistance() {
            return convertibilityDistance;
        }

        public String getFfpName() {
            return ffpName;
        }

        public String getGuestInfoTitle() {
            return guestInfoTitle;
        }

        public String getGuestName() {
            return guestName;
        }

        public String getEmailId() {
            return emailId;
        }

        public String getCancelPolicyTitle() {
            return cancelPolicyTitle;
        }

        public String getGcAwardPointsText() {
            return gcAwardPointsText;
        }

        public String getEmailText() {
            return emailText;
        }

// Setter Methods

        public void setConversionLabel( String conversionLabel ) {
            this.conversionLabel = conversionLabel;
        }

        public void setFfpCode( String ffpCode ) {
            this.ffpCode = ffpCode;
        }

        public void setFfpGcId( String ffpGcId ) {
            this.ffpGcId = ffpGcId;
        }

        public void setCancelPolicy( String cancelPolicy ) {
            this.cancelPolicy = cancelPolicy;
        }

        public void setGcAwardPoints( String gcAwardPoints ) {
            this.gcAwardPoints = gcAwardPoints;
        }

        public void setConvertibilityDistance( String convertibilityDistance ) {
            this.convertibilityDistance = convertibilityDistance;
        }

        public void setFfpName( String ffpName ) {
            this.ffpName = ffpName;
        }

        public void setGuestInfoTitle( String guestInfoTitle ) {
            this.guestInfoTitle = guestInfoTitle;
        }

        public void setGuestName( String guestName ) {
            this.guestName = guestName;
        }

        public void setEmailId( String emailId ) {
            this.emailId = emailId;
        }

        public void setCancelPolicyTitle( String cancelPolicyTitle ) {
            this.cancelPolicyTitle = cancelPolicyTitle;
        }

        public void setGcAwardPointsText( String gcAwardPointsText ) {
            this.gcAwardPointsText = gcAwardPointsText;
        }

        public void setEmailText( String emailText ) {
            this.emailText = emailText;
        }

        /**
         * The getters and setters for the two message fields sit apart from the others but behave
         * the same way, returning and storing values as given.
         */
        public String getRedeemResMsg() {
            return redeemResMsg;
        }

        public void setRedeemResMsg(String redeemResMsg) {
            this.redeemResMsg = redeemResMsg;
        }

        public String getRedeemExtMsg() {
            return redeemExtMsg;
        }

        public void setRedeemExtMsg(String redeemExtMsg) {
            this.redeemExtMsg = redeemExtMsg;
        }
    }
}
