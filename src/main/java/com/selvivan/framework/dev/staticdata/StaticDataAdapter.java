/*
 * Adapter for the static data list that fills each row's text view from one VersionInfo.
 */
package com.selvivan.framework.dev.staticdata;

import androidx.annotation.Nullable;

import com.selvivan.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.framework.dev.VersionInfo;

import java.util.List;
import java.util.Locale;

public class StaticDataAdapter extends BaseQuickAdapter<VersionInfo, BaseViewHolder> {

    public StaticDataAdapter(int layoutResId, @Nullable List<VersionInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, VersionInfo item) {
        // Formats with the default locale: for key "city" and version 12 the row reads "city: 12",
        // with the number written in the locale's digits.
        helper.setText(R.id.text,
                String.format(Locale.getDefault(), "%s: %d", item.getKey(), item.getVersion()));
    }
}
