package com.selvivan.business.smart.telvario.bean;

import androidx.annotation.Keep;

import java.util.List;

/** A hotel's entry in the air-conditioner config: the mode (index 1005) and fan speed (1006) values it offers. */
@Keep
public class ConditionerConfigItem {
    private List<String> model;
    private List<String> speed;

    public List<String> getModel() {
        return model;
    }

    public List<String> getSpeed() {
        return speed;
    }
}
