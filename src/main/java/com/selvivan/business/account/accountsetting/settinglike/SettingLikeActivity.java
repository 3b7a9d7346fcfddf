/*
 * Runs a preferences screen. It loads settings through the presenter, shows one switch row per
 * preference and a horizontal list of three languages, and sends both back on save. Switch changes
 * land in the beans held by the preference adapter, and language picks land in basicInfo; the
 * title bar's save button and the save dialog both submit these two. Leaving asks to save when the
 * language differs from the server's or any switch differs from its first option's default.
 * showData relies on initView having created the language list and both adapters.
 */
package com.selvivan.business.account.accountsetting.settinglike;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivan.R;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.view.BGATitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/business/SettingLike")
public class SettingLikeActivity extends BaseMvpActivity implements SettingLikeView {
    public SettingLikePresenter settingLikePresenter;
    public LanguageLikeAdapter languageAdapter;
    /**
     * Created empty in initLanguageList and shared with languageAdapter; showData fills it and
     * selection flips the flags on its beans in place.
     */
    public List<LikeLanguageBean> languages;
    /**
     * The server preferences as last loaded; entry i matches entry i of the preference adapter's
     * data, which onBackPressed relies on when comparing.
     */
    public List<SettingLikeBean.Preferences> preferences;
    public LikeAdapter preferenceAdapter;
    /**
     * The language the server reported, blank when it reported none; it decides whether a later
     * pick counts as a change.
     */
    public String originalLanguage;
    /**
     * Starts true, so leaving before any pick raises no prompt because of language.
     */
    public boolean languageUnchanged = true;

    @BindView(R.id.title_bar)
    BGATitleBar mTitlebar;
    @BindView(R.id.tv_perference_messages_upper)
    TextView mTvperferenceMessagesUpper;
    @BindView(R.id.tv_perference_messages_middle)
    TextView mTvperferenceMessagesMiddle;
    @BindView(R.id.tv_perference_messages_lower)
    TextView mTvperferenceMessagesLower;
    @BindView(R.id.rv_like)
    RecyclerView mRvLike;
    @BindView(R.id.rv_language)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_like_communcation)
    LinearLayout mLlLikeCommuncation;
    @BindView(R.id.ll_like_area)
    LinearLayout mLlLikeArea;

    public final List<LikeCommitBean> commitBeans = new ArrayList<>();
    /**
     * The request's basicInfo map; once data is shown it holds a "language" entry, which each pick
     * overwrites.
     */
    public HashMap<String, Object> basicInfo;

    @Override
    public IPresenter createPresenter() {
        settingLikePresenter = new SettingLikePresenter(this);
        return settingLikePresenter;
    }

    @Override
    public void initToolbar() {
        setContentView(R.layout.activity_setting_like);
    }

    @Override
    public void initData() {
        super.initData();
        settingLikePresenter.fetchPreferences();
        basicInfo = new HashMap<>();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mTitlebar.setTitleBarListener(new BGATitleBar.TitleBarListener2() {

            @Override
            public void onSaveClick() {
                // Submits the adapter's beans, with each switch state already written in, together
                // with the chosen language.
                settingLikePresenter.submitPreferences(preferenceAdapter.getData(), basicInfo);
            }

            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        initLanguageList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvLike.setLayoutManager(layoutManager);
        preferenceAdapter = new LikeAdapter();
        mRvLike.setAdapter(preferenceAdapter);
    }

    @Override
    public void showData(SettingLikeBean.Data data) {
        mLlLikeArea.setVisibility(View.VISIBLE);
        preferences = data.getPreferences();
        // With no preferences the switch section is hidden, but the language list below is still
        // filled.
        if (!CollectionUtils.isEmpty(preferences)) {
            mLlLikeCommuncation.setVisibility(View.VISIBLE);
            commitBeans.clear();
            for (int i = 0; i < preferences.size(); i++) {
                SettingLikeBean.Preferences preferences = this.preferences.get(i);
                List<SettingLikeBean.HtmlOptionList> htmlOptionList = preferences.getHtmlOptionList();
                // Only the first option of each preference is read: its defaults flag seeds the
                // switch and its code becomes the value sent, so each preference needs at least
                // one option.
                SettingLikeBean.HtmlOptionList firstOption = htmlOptionList.get(0);
                LikeCommitBean likeCommitBean = new LikeCommitBean();
                likeCommitBean.setDefaults(firstOption.getDefaults());
                likeCommitBean.setValue(firstOption.getCode());
                likeCommitBean.setType(preferences.getKey());
                likeCommitBean.setContent(firstOption.getContent());
                commitBeans.add(likeCommitBean);
            }
            preferenceAdapter.setNewData(commitBeans);
            SettingLikeBean.PreferenceMessagesBean preferenceMessagesBean = data.getPreferenceMessages();
            // Each message line replaces the layout text only when the server sent non-blank text
            // for it.
            if (preferenceMessagesBean != null) {
                String upper = preferenceMessagesBean.getUPPER();
                if (!StringUtils.isBlank(upper)) {
                    mTvperferenceMessagesUpper.setText(upper);
                }
                String lower = preferenceMessagesBean.getLOWER();
                if (!StringUtils.isBlank(lower)) {
                    mTvperferenceMessagesLower.setText(lower);
                }
                String middle = preferenceMessagesBean.getMIDDLE();
                if (!StringUtils.isBlank(middle)) {
                    mTvperferenceMessagesMiddle.setText(middle);
                }
            }
        } else {
            mLlLikeCommuncation.setVisibility(View.GONE);
        }
        originalLanguage = data.getBasicInfo().getLanguage();
        // Example: a server language of "Japanese" marks only the third entry and stores
        // "Japanese"; a value matching none of the three marks no entry but is still stored; a
        // blank one preselects English and stores "English", while originalLanguage stays blank.
        if (!StringUtils.isBlank(originalLanguage)) {
            languages.add(new LikeLanguageBean(getString(R.string.language_chinese), "Chinese", originalLanguage.equals("Chinese")));
            languages.add(new LikeLanguageBean(getString(R.string.perference_language_en), "English", originalLanguage.equals("English")));
            languages.add(new LikeLanguageBean(getString(R.string.language_jp), "Japanese", originalLanguage.equals("Japanese")));
            basicInfo.put("language", originalLanguage);
        }
        else {
            languages.add(new LikeLanguageBean(getString(R.string.language_chinese), "Chinese", false));
            languages.add(new LikeLanguageBean(getString(R.string.perference_language_en), "English", true));
            languages.add(new LikeLanguageBean(getString(R.string.language_jp), "Japanese", false));
            basicInfo.put("language", "English");
        }
        languageAdapter.setNewData(languages);
    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
    }

    @Override
    public void prepareRequest(boolean showDialog) {
        showLoadingDialog();
    }

    /**
     * Must run before showData, which appends to languages and refreshes languageAdapter; taps are
     * routed to onLanguageSelected.
     */
    public final void initLanguageList() {
        languages = new ArrayList<>();
        languageAdapter = new LanguageLikeAdapter(languages);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setAdapter(languageAdapter);
        mRecyclerView.setLayoutManager(manager);
        languageAdapter.setOnItemClickListener(this::onLanguageSelected);
    }

    /**
     * Makes the tapped entry the single choice, records its type in basicInfo and recomputes
     * languageUnchanged. Example: with originalLanguage "Chinese", picking English sets it false
     * and picking Chinese again sets it true; with a blank originalLanguage any pick leaves it
     * true.
     */
    public final void onLanguageSelected(BaseQuickAdapter adapter, View view, int position) {
        for (int i = 0; i < languages.size(); i++) {
            languages.get(i).setChoice(false);
        }
        LikeLanguageBean likeLanguageBean = languages.get(position);
        likeLanguageBean.setChoice(true);
        // Handing the list back redraws the rows so the old highlight clears.
        languageAdapter.setNewData(languages);
        basicInfo.put("language", likeLanguageBean.getLanguageType());
        languageUnchanged = StringUtils.isBlank(originalLanguage) || originalLanguage.equals(likeLanguageBean.getLanguageType());
    }

    @Override
    public void onBackPressed() {
        // Ask to save when the language or any preference switch was changed
        if (!languageUnchanged) {
            showSaveDialog();
            return;
        }
        // Compares each switch with its preference's first-option default, pairing them by index;
        // the first mismatch prompts and ends the check.
        if (!CollectionUtils.isEmpty(preferences)) {
            List<LikeCommitBean> data = preferenceAdapter.getData();
            for (int i = 0; i < preferences.size(); i++) {
                SettingLikeBean.Preferences preference = preferences.get(i);
                List<SettingLikeBean.HtmlOptionList> htmlOptionList = preference.getHtmlOptionList();
                SettingLikeBean.HtmlOptionList firstOption = htmlOptionList.get(0);
                boolean serverDefault = firstOption.getDefaults();
                LikeCommitBean likeCommitBean = data.get(i);
                boolean current = likeCommitBean.getDefaults();
                if (current != serverDefault) {
                    showSaveDialog();
                    return;
                }
            }
        }
        // Reached only when neither the language nor any switch differs.
        super.onBackPressed();
    }

    /**
     * Offers to save or quit: quitting finishes the screen without saving, and saving submits the
     * same data as the title bar button, leaving the closing to the model's success handler.
     */
    public void showSaveDialog() {
        MessageDialog messageDialog = new MessageDialog(this, "",
                getText(R.string.save).toString(), getString(R.string.quit),
                getText(R.string.dialog_save_tips).toString());
        messageDialog.show();
        messageDialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
                settingLikePresenter.submitPreferences(preferenceAdapter.getData(), basicInfo);
            }
        });
    }
}
