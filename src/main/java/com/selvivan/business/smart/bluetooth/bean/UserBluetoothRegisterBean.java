package com.selvivan.business.smart.bluetooth.bean;

import androidx.annotation.Keep;
import com.selvivan.framework.mvp.BaseModel;

@Keep
public class UserBluetoothRegisterBean extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        private boolean canRegister;
        private String smartLockType;

        public boolean getCanRegister() {
            return canRegister;
        }

        public String getSmartLockType() {
            return smartLockType;
        }
    }
}
