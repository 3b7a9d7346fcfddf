/*
 * Base fragment that pairs its view with a presenter and keeps the app language applied.
 * onCreateView creates the presenter, calls LocaleUtils.initLanguage and builds the view through
 * createView; onDestroyView detaches and clears the presenter. The language is set again in
 * onResume and when the fragment is shown after being hidden. A dialog cancel cancels the
 * presenter's events and goes on to the child fragments.
 */
package com.selvivan.framework.mvp;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selvivan.framework.base.BaseFragment;
import com.selvivan.framework.util.LocaleUtils;

import java.util.List;

public abstract class BaseMvpFragment extends BaseFragment {
    public IPresenter presenter;
    public abstract View createView(LayoutInflater inflater);

    public abstract IPresenter createPresenter();

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if (presenter != null) {
            // cancel request
            presenter.cancelEvents();
        }
        // Reaches only this fragment's child fragments. Any of them under a com.selvivan package
        // must extend BaseFragment, or the cast throws.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        // A null list counts as zero fragments, so the loop is skipped.
        int m = fragmentList == null ? 0 : fragmentList.size();
        for (int i = 0; i < m; i++) {
            Fragment fragment = fragmentList.get(i);
            if (null == fragment) {
                continue;
            }
            // Skip fragments outside the app's own packages
            Class<? extends Fragment> classes = fragment.getClass();
            if (!classes.getPackage().getName().startsWith("com.selvivan")) {
                continue;
            }
            ((BaseFragment) fragment).onCancel(dialog);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter = createPresenter();
        LocaleUtils.initLanguage(getContext());
        // super.onCreateView is not called, so the view comes only from createView, which can
        // already use the presenter created above.
        return createView(inflater);
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The reset is skipped while the fragment has no context, and hiding never triggers it.
        if (getContext()!=null) {
            if (!hidden) {
                LocaleUtils.initLanguage(getContext());
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        LocaleUtils.initLanguage(getContext());
        super.onResume();
    }
}
