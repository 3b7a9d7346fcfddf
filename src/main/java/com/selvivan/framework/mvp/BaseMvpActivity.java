package com.selvivan.framework.mvp;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selvivan.framework.base.BaseActivity;
import com.selvivan.framework.base.BaseFragment;

import java.util.List;

public abstract class BaseMvpActivity extends BaseActivity {
    public IPresenter presenter;
    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog stops this presenter's requests, then passes the cancel on to the
        // fragments.
        super.onCancel(dialog);

        if (presenter != null) {
            // cancel request
            presenter.cancelEvents();
        }
        // Every fragment under a com.selvivan package must extend BaseFragment, or the cast
        // below throws ClassCastException.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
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

    public abstract IPresenter createPresenter();

    /**
     * Hook a subclass calls once its onCreate has finished; nothing to do here.
     */
    public void afterCreate() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is created before super.onCreate, so it is already non-null while
        // base-class setup runs.
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onDestroy() {
        // Clearing the field after detaching makes onCancel skip the presenter once the activity
        // is destroyed.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        super.onDestroy();
    }
}
