package com.selvivan.business.specialcode;

/**
 * Special code view.
 */
public interface SpecialCodeView {
  /**
   * CorporateBean data.
   *
   * @param data CorporateBean自定义bean
   */
  void showCorporateData(CorporateBean.Data data);

  /**
   * Finished request.
   */
  void finishedRequest();

  /**
   * Prepare request with optional dialog.
   *
   * @param isDialogEnable the boolean
   */
  void prepareRequest(boolean isDialogEnable);

}
