/*
 * Holds two mutable public static strings, an app id and app key.
 */
package com.selvivan.business.account.login.bean;

public class ApiConstants {
    public static String APP_ID = "YOUR_APP_ID";
    public static String APP_KEY = "YOUR_APP_KEY";
}
