/*
 * Carries one transaction history entry as plain strings: base, bonus and total points, qualifying
 * nights and stays, a date, a type, a description and a JSON string, plus a list of tips. Every
 * field starts null and is filled only through the setters. Nothing here parses or checks the
 * values, so callers must handle nulls and non-numeric text themselves.
 */
package com.selvivan.business.reward.entrance.transaction.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Kept during code shrinking so its fields and accessors are not removed or renamed, which matters
 * if the entry is filled by reflection.
 */
@Keep
public class TransactionHistoryItem {
    private String basePoints;
    private String bonusPoints;
    private String description;
    private String qualifyingNights;
    private String qualifyingStays;
    private List<String> tips;
    private String totalPoints;
    private String transactionDate;
    private String transactionItemJson;
    private String type;

    public String getBasePoints() {
        return basePoints;
    }

    public String getBonusPoints() {
        return bonusPoints;
    }

    public String getDescription() {
        return description;
    }

    public String getQualifyingNights() {
        return qualifyingNights;
    }

    public String getQualifyingStays() {
        return qualifyingStays;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it are seen by this item too.
     */
    public List<String> getTips() {
        return tips;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionItemJson() {
        return transactionItemJson;
    }

    public String getType() {
        return type;
    }

    public void setBasePoints(String basePoints) {
        this.basePoints = basePoints;
    }

    public void setBonusPoints(String bonusPoints) {
        this.bonusPoints = bonusPoints;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setQualifyingNights(String qualifyingNights) {
        this.qualifyingNights = qualifyingNights;
    }

    public void setQualifyingStays(String qualifyingStays) {
        this.qualifyingStays = qualifyingStays;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTransactionItemJson(String transactionItemJson) {
        this.transactionItemJson = transactionItemJson;
    }

    public void setType(String type) {
        this.type = type;
    }
}
