/*
 * Data holder with five string fields, each with a getter and setter, all starting as null. @Keep
 * stops code shrinking from removing or renaming the class and its members, so their names stay as
 * written for any lookup by name.
 */
package com.selvivan.framework.dsbridge;

import androidx.annotation.Keep;

@Keep
public class WebGoBackBean {
    private String modalContent;
    private String confirmText;
    private String cancelText;
    private String confirmPage;
    private String cancelPage;

    /**
     * The public no-argument constructor lets callers create an empty instance and fill it through
     * the setters.
     */
    public WebGoBackBean(){}


    public String getModalContent() {
        return modalContent;
    }

    public void setModalContent(String modalContent) {
        this.modalContent = modalContent;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public String getConfirmPage() {
        return confirmPage;
    }

    public void setConfirmPage(String confirmPage) {
        this.confirmPage = confirmPage;
    }

    public String getCancelPage() {
        return cancelPage;
    }

    public void setCancelPage(String cancelPage) {
        this.cancelPage = cancelPage;
    }
}
