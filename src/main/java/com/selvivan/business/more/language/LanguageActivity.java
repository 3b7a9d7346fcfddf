/*
 * Shows a language picker with four fixed choices and applies the one the user taps. initData
 * builds the list and marks the current language, and LanguageAdapter draws a checkmark and bold
 * title for the marked row. A tap in initEvent moves the mark, stores the code under
 * "current_language" and rewraps the application context with LocaleUtils. It then updates app
 * info, the H5 URL manager and user preferences. Last, it restarts MainActivity, either directly
 * or from the confirm button of a notice dialog when HomeNotice supplies one.
 */
package com.selvivan.business.more.language;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivan.MyApplication;
import com.selvivan.R;
import com.selvivan.business.home.HomeNotice;
import com.selvivan.business.main.MainActivity;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.AppActivityManager;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.view.BGATitleBar;

import app.core.AppInfoProvider;
import app.core.H5UrlManager;

import preference.UserPreferenceService;

import java.util.ArrayList;
import java.util.List;

public class LanguageActivity extends BaseMvpActivity {

    @BindView(R.id.titlebar)
    BGATitleBar mTitlebar;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    public LanguageAdapter adapter;
    /**
     * Holds zh, zh-tw, en and ja in that order, so a row position from the click listener indexes
     * straight into it.
     */
    public List<LanguageBean> languageList;

    /**
     * Built on the first tap that finds a notice and reused after that, so it keeps the button
     * text and message of that first notice.
     */
    public MessageDialog noticeDialog;

    /**
     * No presenter is created for this screen.
     */
    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initToolbar() {
        setContentView(R.layout.activity_language);
    }

    @Override
    public void initView() {
        super.initView();
        mTitlebar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                LanguageActivity.this.onBackPressed();
            }
        });
        // The adapter is created here, before initData fills it and initEvent attaches the click
        // listener.
        adapter = new LanguageAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void initData() {
        super.initData();
        mTitlebar.setTitleText(this.getString(R.string.home_language));

        languageList = new ArrayList<>();
        LanguageBean zh = new LanguageBean();
        zh.setLanguageName(this.getString(R.string.language_zh));
        zh.setLanguageCode("zh");
        LanguageBean zhTw = new LanguageBean();
        zhTw.setLanguageName(this.getString(R.string.language_t_zh));
        zhTw.setLanguageCode("zh-tw");
        LanguageBean en = new LanguageBean();
        en.setLanguageName(this.getString(R.string.language_en));
        en.setLanguageCode("en");
        LanguageBean ja = new LanguageBean();
        ja.setLanguageName(this.getString(R.string.language_ja));
        ja.setLanguageCode("ja");

        // Any code other than "zh", "zh-tw" or "ja" falls to the default branch and marks English,
        // so exactly one of the four rows starts selected.
        String currentLanguage = LocaleUtils.getCurrentLanguage();

        switch (currentLanguage) {
            case "zh":
                zh.setSelected(true);
                zhTw.setSelected(false);
                en.setSelected(false);
                ja.setSelected(false);
                break;
            case "zh-tw":
                zh.setSelected(false);
                zhTw.setSelected(true);
                en.setSelected(false);
                ja.setSelected(false);
                break;
            case "ja":
                zh.setSelected(false);
                zhTw.setSelected(false);
                en.setSelected(false);
                ja.setSelected(true);
                break;
            default:
                zh.setSelected(false);
                zhTw.setSelected(false);
                en.setSelected(true);
                ja.setSelected(false);
                break;
        }

        languageList.add(zh);
        languageList.add(zhTw);
        languageList.add(en);
        languageList.add(ja);
        // Hands the list to the adapter, which renders one row per entry in the same order.
        adapter.setNewData(languageList);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks only the tapped row, so the selection stays single. Tapping zh-tw
                // (position 1) leaves only zhTw selected.
                for(int i=0;i<languageList.size();i++) {
                    languageList.get(i).setSelected(position == i);
                }
                // Rebinds all rows so convert redraws every checkmark and typeface, not just the
                // tapped row.
                LanguageActivity.this.adapter.notifyItemRangeChanged(0, languageList.size());

                String newLanguage = languageList.get(position).getLanguageCode();
                // A blank code falls back to "en".
                if (StringFormatUtils.isBlank(newLanguage)) {
                    newLanguage = "en";
                }

                // The code is saved before the application context is rewrapped and installed as
                // the app context.
                PreferenceUtils.getInstance().putStringAsync("current_language", newLanguage);
                Context newContext = LocaleUtils.wrapContextWithLanguage(MyApplication.getApplicationInstance());
                MyApplication.setAppContext(newContext);

                // App info stores the display name of the new code, not the code itself.
                String languageName = LocaleUtils.getLanguageDisplayName(newLanguage);
                AppInfoProvider.getInstance().getAppInfo().setLanguage(languageName);

                // These steps run before any restart: the H5 URL manager's HTML bean is set to
                // null and default user preferences are committed.
                H5UrlManager.getInstance().setHtmlBean(null);

                new UserPreferenceService().commitDefaultPreferences();

                // With a notice, the restart waits for its confirm button. The dialog can't be
                // cancelled by back or by an outside touch, so confirming is the only way forward.
                // Without a notice, the restart happens at once.
                HomeNotice.SpecialNotice specialNotice = HomeNotice.getShowTraditionWarn();
                if (specialNotice != null) {
                    if(noticeDialog == null) {
                        noticeDialog = new MessageDialog(LanguageActivity.this,null,specialNotice.getButtonText(),null,specialNotice.getAlertMessage());
                        noticeDialog.setCanceledOnTouchOutside(false);
                        noticeDialog.setCancelable(false);
                        noticeDialog.setListener(new MessageDialog.ButtonListener() {
                            @Override
                            public void onConfirm() {
                                restartMainActivity();
                            }
                        });
                    }

                    if(!noticeDialog.isShowing()) {
                        noticeDialog.show();
                    }

                } else {
                    restartMainActivity();
                }
            }
        });
    }

    /**
     * Finishes the activities tracked by AppActivityManager, then opens MainActivity with
     * "changeLanguage" set to true.
     */
    public final void restartMainActivity() {
        AppActivityManager.getInstance().finishAllActivities();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("changeLanguage", true);
        startActivity(intent);
    }
}
