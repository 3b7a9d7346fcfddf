package com.selvivan.framework.permission;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;

/**
 * Dialog fragment showing a permission rationale; it reports to the parent fragment's
 * or the host context's {@link EasyPermissions.PermissionCallbacks}.
 */
public class RationaleDialogFragmentCompat extends AppCompatDialogFragment {
    private EasyPermissions.PermissionCallbacks callbacks;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment that implements the callbacks takes precedence over the host context.
        // If neither implements them, callbacks stays null.
        if (getParentFragment() != null && getParentFragment() instanceof EasyPermissions.PermissionCallbacks) {
            callbacks = (EasyPermissions.PermissionCallbacks) getParentFragment();
        } else if (context instanceof EasyPermissions.PermissionCallbacks) {
            callbacks = (EasyPermissions.PermissionCallbacks) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference keeps the detached parent or context from being held.
        callbacks = null;
    }

    /**
     * Builds the non-cancelable rationale dialog from the fragment arguments.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside touches cannot dismiss the dialog, so the user has to pick a
        // button.
        setCancelable(false);
        final RationaleArguments arguments = new RationaleArguments(getArguments());
        // callbacks may be null here when neither the parent fragment nor the context implements
        // them.
        final RationaleDialogBuilder client = new RationaleDialogBuilder(this, arguments, callbacks);
        return arguments.createDialog(getContext(), client);
    }
}
