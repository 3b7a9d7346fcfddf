/*
 * Implemented by a view so that BasePresenter.getContext can return its Context instead of null.
 */
package com.selvivan.framework.mvp;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
