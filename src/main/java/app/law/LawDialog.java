/*
 * Shows a list of law entries in a dialog that touch and back cannot dismiss, and confirms through
 * its commit button. submit blocks while any required entry is unchecked, marking the first such
 * entry invalid and refreshing its row. Otherwise it gathers the values of every entry, checked or
 * not, and passes them to the callback.
 */
package app.law;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.config.AppConfig;

import com.selvivan.R;

import com.selvivan.business.account.login.law.LawBean;
import com.selvivan.business.account.login.law.LawRecyclerView;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.WindowUtils;

import java.util.ArrayList;
import java.util.List;

public class LawDialog extends Dialog implements View.OnClickListener {
    
    public LawRecyclerView lawList;
    public ConfirmCallback callback;
    
    public LawDialog(@NonNull Context context) {
        super(context, R.style.styleLoading);
        setCanceledOnTouchOutside(false); // 点击屏幕其他地方不取消显示
        setCancelable(false);
        // initViews must run first, because findViewById in bindActions finds the button only
        // after setContentView.
        initViews(context);
        bindActions(context);
    }
    
    public final void bindActions(Context context) {
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }
    
    public final void initViews(Context context) {
        // The transparent status bar is applied only once the app configuration has loaded.
        if (AppConfig.loaded) {
            WindowUtils.setStatusBarTransparent(getWindow());
        }
        setContentView(R.layout.dialog_layout_private);
        lawList = findViewById(R.id.recyclerView);
    }
    
    public void setLaws(List<LawBean> list) {
        if (null != lawList) {
            lawList.setNewData(list);
        }
    }
    
    public LawDialog setCallback(ConfirmCallback confirmCallback) {
        this.callback = confirmCallback;
        return this;
    }
    
    public final void submit() {
        List<LawBean> list = lawList.getData();
        for (int i = 0; i < list.size(); i++) {
            LawBean bean = list.get(i);
            if (bean.getRequired() && !bean.getChecked()) {
                bean.setInvalid(true);
                // Adapter positions include header rows, so entry i sits at header count plus i;
                // with one header, entry 2 refreshes position 3.
                lawList.getAdapter().notifyItemChanged(lawList.getAdapter().getHeaderLayoutCount() + i);
                // Stops at the first unchecked required entry: later ones are not marked and the
                // callback is not called.
                return;
            }
        }
        List<String> agreed = new ArrayList<>();
        for (LawBean bean : list) {
            if (!CollectionUtils.isEmpty(bean.getValues())) {
                agreed.addAll(bean.getValues());
            }
        }
        // Without a callback, the collected values are dropped.
        if (callback != null) {
            callback.onConfirm(agreed);
        }
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_commit) {
            submit();
        }
    }
    
    public interface ConfirmCallback {
        public void onConfirm(List<String> agreed);
    }
}
