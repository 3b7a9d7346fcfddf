/*
 * Confirm handler for the reset dialog. It sets the chosen entry's version to 0 in memory and in
 * ConfigManager under the entry's key, then redraws only that row. Cancel does nothing.
 */
package com.selvivan.framework.dev.staticdata;

import com.selvivan.framework.dev.VersionInfo;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.MessageDialog;

public class ResetVersionCallback extends MessageDialog.ButtonListener {
    public final DevStaticVersionFragment fragment;
    public final int position;

    public ResetVersionCallback(DevStaticVersionFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        // The position was captured when the dialog opened, so the list must be unchanged by the
        // time the user confirms.
        VersionInfo versionInfo = (VersionInfo) DevStaticVersionFragment.getVersionList(fragment).get(position);
        versionInfo.setVersion(0);
        ConfigManager.getInstance().putInt(versionInfo.getKey(), 0);
        DevStaticVersionFragment.getAdapter(fragment).notifyItemChanged(position);
    }
}
