package com.selvivan.business.smart.telvario.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.HashMap;

/**
 * A row of the lights page: an area header (t null) or one light (t) with its attributes by index.
 */
public class LightDetailItem extends SectionEntity<DeviceDetailResult.DataBean.AreaDeviceDetailsBean.DeviceDetailsBean> {
    private HashMap<String, DeviceIndexValue> indexMap = new HashMap<>();

    public LightDetailItem(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public HashMap<String, DeviceIndexValue> getIndexMap() {
        return indexMap;
    }

    public void setIndexMap(HashMap<String, DeviceIndexValue> indexMap) {
        this.indexMap = indexMap;
    }
}
