package com.selvivan.framework.view.vouchercenterfloatingview;

import androidx.annotation.Keep;

import com.selvivan.framework.mvp.BaseModel;

/**
 * Answer of couponService.queryVoucherCenterFloat: whether the voucher-centre icon floats on the
 * page asked about.
 */
@Keep
public class VoucherCenterFloatingBean extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        private boolean whetherFloating;

        public boolean isWhetherFloating() {
            return whetherFloating;
        }
    }
}
