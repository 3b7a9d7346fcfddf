/*
 * Ties a typed presenter to a dialog fragment's view. onCreateView creates the presenter through
 * createPresenter before the superclass builds the view, and onDestroyView detaches and clears it
 * before the superclass tears the view down, so each created view gets its own presenter.
 */
package com.selvivan.framework.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvivan.framework.base.BaseDialogFragment;

public abstract class BaseMvpDialogFragment<T extends IPresenter> extends BaseDialogFragment {

    public T presenter;


    public abstract T createPresenter();

    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter = createPresenter();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        super.onDestroyView();
    }


}
