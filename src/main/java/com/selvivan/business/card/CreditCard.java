package com.selvivan.business.card;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A saved payment card as the card list answer gives it (payCardService.userCardList) and as the add and
 * detail screens send it back (payCardService.saveWithGc). The token names a saved card; a new card has none.
 */
public class CreditCard implements Serializable {
    private String token;
    private String cardNum;
    private String user;
    private String type;
    private String typeName;
    private String expMonth;
    private String expYear;
    private boolean defaultCard;
    private boolean lastDefault;
    private boolean showDate;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getExpMonth() {
        return expMonth;
    }

    public void setExpMonth(String expMonth) {
        this.expMonth = expMonth;
    }

    public String getExpYear() {
        return expYear;
    }

    public void setExpYear(String expYear) {
        this.expYear = expYear;
    }

    public boolean isDefaultCard() {
        return defaultCard;
    }

    public void setDefaultCard(boolean defaultCard) {
        this.defaultCard = defaultCard;
    }

    public boolean isLastDefault() {
        return lastDefault;
    }

    public void setLastDefault(boolean lastDefault) {
        this.lastDefault = lastDefault;
    }

    public boolean getShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    /** Past its expiry month ("08" / "27" or "2027"); a card without an expiry date never expires. */
    public boolean isExpired() {
        try {
            int month = Integer.parseInt(expMonth);
            int year = Integer.parseInt(expYear);
            year = year < 100 ? 2000 + year : year;
            Calendar now = Calendar.getInstance();
            return year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }
}
