package com.selvivan.business.specialcode;

/**
 * Special code bll.
 */
public interface SpecialCodeModel {
   /**
    * Load special codes.
    */
   void loadSpecialCodes();
}
