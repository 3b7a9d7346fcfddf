/*
 * Lets the user choose a special-code type on a wheel and type or pick a code, then returns type,
 * shown code and code value to the caller through setResult. initData loads the type definitions
 * from a cached specialCode.json, reads the incoming extras, builds the wheel, loads past entries
 * on a background pool and asks the presenter for corporate codes. When corporate codes arrive,
 * the Corporate type switches from the EditText to a dialog whose pick is shown in a TextView. The
 * shared fields selectedType, showCode, specialCodeValue and corporateCodes decide the button
 * state, the dialog and the result. Confirmed typed codes go into a short history list that is
 * saved to a file.
 */
package com.selvivan.business.specialcode;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.selvivan.MyApplication;
import com.selvivan.R;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.FileIOUtils;
import com.selvivan.framework.util.FileUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.wheelpickerview.WheelPicker;
import com.selvivan.framework.widget.CorporateEmailDialog;

import app.core.AccountManager;
import app.core.ThreadPoolManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SpecialCodeActivity extends BaseMvpActivity implements SpecialCodeView, TextWatcher
{

    /**
     * The three extra keys are read from the starting intent in initData and written again to the
     * result intent in confirmSelection.
     */
    public static final String EXTRA_SPECIAL_CODE = "code";
    public static final String EXTRA_SHOW_CODE = "showCode";
    public static final String EXTRA_SPECIAL_TYPE = "type";
    private static final String SPECIAL_CODE_HISTORY_FILE_NAME = "specialCodeHistory.txt";

    /**
     * Index 0 is a placeholder that matches wheel position 0, and indexes 1 and 5 are compared
     * against selectedType. The list is also the type source when no JSON items loaded, so its
     * order must match the fallback wheel entries in setupWheelData.
     */
    public final String[] codeTypes = {"Select Code Type", "Corporate", "Group", "Promotion", "TravelAgency", "BTP"};
    public final InputFilter[] emptyFilters = new InputFilter[]{};
    /**
     * Holds a single slot that applyItemPosition overwrites with a new LengthFilter on each
     * selection.
     */
    public final InputFilter[] lengthFilters = new InputFilter[1];

    @BindView(R.id.titleBar)
    BGATitleBar mTitleBar;
    @BindView(R.id.wpSpecialWheel)
    WheelPicker mWpSpecialWheel;
    @BindView(R.id.etSpecialInput)
    EditText mEtSpecialInput;
    @BindView(R.id.tvSpecialInput)
    TextView mTvSpecialInput;
    @BindView(R.id.btnRoomsSure)
    Button mBtnRoomsSure;
    @BindView(R.id.tvInputHistoryTitle)
    TextView mTvInputHistoryTitle;
    @BindView(R.id.ivInputHistoryDelete)
    ImageView mIvInputHistoryDelete;
    @BindView(R.id.rcvSpecialCodeHistory)
    RecyclerView mRcvSpecialCodeHistory;

    public String specialCodeValue;
    public String showCode;

    public String selectedType;
    public List<SpecialCodeBean.SpecialCodeItemBean> specialCodeItems;

    public SpecialCodePresenter presenter;

    public LinkedList<SpecialCodeHistoryModel> history;

    public List<CorporateBean.CorporateSpecialCode> corporateCodes;

    public final SpecialCodeHistoryAdapter historyAdapter = new SpecialCodeHistoryAdapter();

    /**
     * Lets prefillInput use the incoming show code only on its first call; later calls overwrite
     * the field.
     */
    public boolean firstLoad = true;
    public CorporateEmailDialog corporateEmailDialog = null;

    @Override
    public SpecialCodePresenter createPresenter()
    {
        presenter = new SpecialCodePresenter(this);
        return presenter;
    }

    @Override
    public void initToolbar()
    {
        setContentView(R.layout.activity_special_code);
    }

    @Override
    public void initView()
    {
        super.initView();
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        // 设置横向排列
        manager.setFlexDirection(FlexDirection.ROW);
        // 设置左对齐
        manager.setJustifyContent(JustifyContent.FLEX_START);
        mRcvSpecialCodeHistory.setLayoutManager(manager);
        mRcvSpecialCodeHistory.setAdapter(historyAdapter);

        corporateEmailDialog = new CorporateEmailDialog(this);
    }

    @Override
    public void initData()
    {
        String jsonData = FileUtils.readData(MyApplication.getAppContext(), "specialCode.json");
        // A blank cache is seeded by copying the asset named specialCode into specialCode.json and
        // then reading that file again.
        if (StringUtils.isBlank(jsonData))
        {
            FileUtils.write(this, FileUtils.getAssetsData(MyApplication.getAppContext(), "specialCode"), "specialCode.json");
            jsonData = FileUtils.readData(MyApplication.getAppContext(), "specialCode.json");
        }
        SpecialCodeBean specialCodeBean = JsonUtils.fromJson(jsonData, SpecialCodeBean.class);
        specialCodeItems = specialCodeBean.getLanguageSpecialCodeItem();

        Intent intent = getIntent();
        String code = intent.getStringExtra(EXTRA_SPECIAL_CODE);
        if (code != null)
        {
            specialCodeValue = code;
        }

        String showCode = intent.getStringExtra(EXTRA_SHOW_CODE);
        if (showCode != null)
        {
            this.showCode = showCode;
        }

        String type = intent.getStringExtra(EXTRA_SPECIAL_TYPE);
        if (type != null)
        {
            selectedType = type;
        }

        // setupWheelData needs specialCodeItems and selectedType, so it must come after the JSON
        // and the extras are read.
        setupWheelData();
        // History loads in parallel with the presenter request; applyLoadedHistory later brings
        // the result back on the UI thread.
        loadHistoryAsync();
        presenter.loadSpecialCodes();
    }

    @Override
    public void initEvent()
    {
        mTitleBar.getLeftCtv().setOnClickListener(this::onBackClicked);
        mEtSpecialInput.addTextChangedListener(this);
        mTvSpecialInput.addTextChangedListener(this);
        mWpSpecialWheel.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position)
            {
                // Skips selections that arrive while the views are not bound.
                if (mBtnRoomsSure == null)
                {
                    return;
                }
                // Position 0 is the placeholder, so the type is cleared, the length limit is
                // removed and the dialog is hidden.
                if (position < 1)
                {
                    selectedType = "";
                    mEtSpecialInput.setFilters(emptyFilters);
                    mEtSpecialInput.setEnabled(true);
                    clearInput();
                    setCorporateDialogVisible(false);
                    updateSureButton();
                    return;
                }
                applyItemPosition(position);

                // Compares against the type that applyItemPosition has just set, so that call has
                // to run first.
                boolean btpType = codeTypes[5].equalsIgnoreCase(selectedType);
                prefillInput(btpType);

                // Corporate uses the dialog only once corporateCodes is non-empty; until then it
                // behaves like a free-text type.
                boolean isCorporate = codeTypes[1].equalsIgnoreCase(selectedType) && !CollectionUtils.isEmpty(corporateCodes);

                setCorporateDialogVisible(isCorporate);
                setInputVisible(!isCorporate);
                updateSureButton();
            }
        });
        historyAdapter.setOnItemClickListener(this::onHistoryItemClick);
        corporateEmailDialog.setOnWheelPositionListener(position ->
            {
                onCorporateCodeSelected(position);
            }
        );
    }

    /**
     * Position indexes corporateCodes directly. The picked code is shown in the TextView, and its
     * value is kept for confirmSelection.
     */
    public final void onCorporateCodeSelected(int position)
    {
        if (CollectionUtils.isEmpty(corporateCodes))
        {
            return;
        }
        CorporateBean.CorporateSpecialCode corporateSpecialCode = corporateCodes.get(position);
        if (corporateSpecialCode == null)
        {
            return;
        }
        specialCodeValue = corporateSpecialCode.getSpecialCodeValue();
        showCode = corporateSpecialCode.getSpecialCode();
        setInputVisible(false);
        mTvSpecialInput.setText(showCode);
        setCorporateDialogVisible(false);
    }

    public final void prefillInput(boolean btpType)
    {
        if (mEtSpecialInput == null)
        {
            return;
        }
        // Uses the account's BTP code as the prefill, or the fixed prefix when the account has
        // none.
        String code = AccountManager.getInstance().getUserEnv().getBtpCode();
        if (StringUtils.isBlank(code))
        {
            code = "CP_BTP_";
        }
        // On the first call a non-blank incoming show code wins, and BTP prefills only when there
        // is none. On every later call the field is set to the BTP prefix or emptied.
        if (firstLoad)
        {
            if (!StringUtils.isBlank(showCode))
            {
                mEtSpecialInput.setText(showCode);
            }
            else if (btpType)
            {
                setInputText(code);
            }
        }
        else
        {
            setInputText(btpType ? code : "");

        }
        firstLoad = false;
    }

    public final void setInputText(@NonNull String str)
    {
        if (mEtSpecialInput == null)
        {
            return;
        }
        mEtSpecialInput.setText(str);
        // Moves the cursor to the length of the trimmed text; for example, "CP_BTP_" gives
        // selection 7.
        String realStr = mEtSpecialInput.getText().toString().trim();
        if (!StringUtils.isBlank(realStr))
        {
            mEtSpecialInput.setSelection(realStr.length());
        }
    }

    public final void setCorporateDialogVisible(boolean visible)
    {
        showCorporateDialog(visible, true);
    }

    /**
     * clearInput is false only when the code TextView is tapped, so reopening the dialog keeps the
     * code already shown.
     */
    public final void showCorporateDialog(boolean visible, boolean clearInput)
    {
        if (corporateEmailDialog == null)
        {
            return;
        }
        if (visible)
        {
            if (mTvSpecialInput != null && clearInput)
            {
                mTvSpecialInput.setText("");
            }
            corporateEmailDialog.show();
        }
        else
        {
            corporateEmailDialog.dismiss();
        }
    }

    public final void setHistoryVisible(boolean visible)
    {
        if (mTvInputHistoryTitle == null || mIvInputHistoryDelete == null)
        {
            return;
        }
        mTvInputHistoryTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        mIvInputHistoryDelete.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setInputVisible(boolean visible)
    {
        if (mEtSpecialInput == null || mTvSpecialInput == null)
        {
            return;
        }
        mEtSpecialInput.setVisibility(visible ? View.VISIBLE : View.GONE);
        mTvSpecialInput.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public final void applyItemPosition(int position)
    {
        if (position < 1)
        {
            return;
        }
        if (!CollectionUtils.isEmpty(specialCodeItems))
        {
            // Wheel positions are offset by one because of the placeholder; for example, position
            // 2 reads specialCodeItems[1].
            SpecialCodeBean.SpecialCodeItemBean item = specialCodeItems.get(position - 1);
            int max = item.getLimitedMax();
            // A positive limit caps the input length, and zero or a negative value removes any
            // cap.
            if (max > 0)
            {
                lengthFilters[0] = new InputFilter.LengthFilter(max);
                mEtSpecialInput.setFilters(lengthFilters);
            }
            else
            {
                mEtSpecialInput.setFilters(emptyFilters);
            }
            selectedType = item.getType();
        }
        else
        {
            mEtSpecialInput.setFilters(emptyFilters);
            // Fallback without JSON items: the wheel position indexes codeTypes directly, with no
            // length limit.
            selectedType = codeTypes[position];
        }
    }

    public final void clearInput()
    {
        if (mEtSpecialInput == null || mTvSpecialInput == null)
        {
            return;
        }
        mEtSpecialInput.setText("");
        mEtSpecialInput.setSelection(0);
        mTvSpecialInput.setVisibility(View.GONE);
        mEtSpecialInput.setVisibility(View.VISIBLE);
    }

    /**
     * Enables the button when the type and the text are both blank or both non-blank. For example,
     * type "Group" with empty text disables it. For Corporate with loaded codes, the text is taken
     * from the TextView.
     */
    public final void updateSureButton()
    {
        if (mBtnRoomsSure == null || mTvSpecialInput == null)
        {
            return;
        }
        String text = mEtSpecialInput.getText().toString().trim();
        if (codeTypes[1].equalsIgnoreCase(selectedType) && !CollectionUtils.isEmpty(corporateCodes))
        {
            text = mTvSpecialInput.getText().toString().trim();
        }
        if (StringUtils.isBlank(selectedType) && StringUtils.isBlank(text))
        {
            mBtnRoomsSure.setEnabled(true);
        }
        else
            mBtnRoomsSure.setEnabled(!StringUtils.isBlank(selectedType) && !StringUtils.isBlank(text));
    }

    public void loadHistoryAsync()
    {
        Runnable action = this::loadHistoryFromFile;
        ThreadPoolManager.getSecondaryPool().execute(action);
    }

    public final void loadHistoryFromFile()
    {
        // Runs on the secondary pool, and the stored object is read back as the LinkedList that
        // saveHistory writes.
        final LinkedList<SpecialCodeHistoryModel> loaded = (LinkedList<SpecialCodeHistoryModel>) FileIOUtils.getObject(this, SPECIAL_CODE_HISTORY_FILE_NAME);

        // With no history or no items, the list stays loaded but the views are not refreshed.
        if (CollectionUtils.isEmpty(loaded) || CollectionUtils.isEmpty(specialCodeItems))
        {
            runOnUiThread(() -> applyLoadedHistory(loaded, false));
            return;
        }

        // Removes each entry whose type matches no current item's type, and gives each kept entry
        // the matching item's current title.
        for (Iterator<SpecialCodeHistoryModel> iterator = loaded.iterator(); iterator.hasNext(); )
        {
            boolean keep = false;

            SpecialCodeHistoryModel historyModel = iterator.next();
            for (SpecialCodeBean.SpecialCodeItemBean itemBean : specialCodeItems)
            {
                if (itemBean != null && historyModel != null)
                {
                    if (itemBean.getType() == null)
                    {
                        continue;
                    }
                    if (itemBean.getType().equals(historyModel.getType()))
                    {
                        keep = true;
                        historyModel.setTitle(itemBean.getTitle());
                    }
                }
            }
            if (!keep)
            {
                iterator.remove();
            }
        }

        runOnUiThread(() -> applyLoadedHistory(loaded, true));
    }

    private void applyLoadedHistory(LinkedList<SpecialCodeHistoryModel> loaded, boolean refresh)
    {
        // If history already exists, for example because addHistory created it before loading
        // finished, the loaded list is dropped so entries made in this session are kept.
        if (history != null)
        {
            return;
        }
        history = loaded;
        if (refresh)
        {
            refreshHistory();
        }
    }

    public final void refreshHistory()
    {
        // The history title and delete icon show only when there is at least one entry.
        setHistoryVisible(!CollectionUtils.isEmpty(history));
        historyAdapter.setNewData(history);
    }

    public void setupWheelData()
    {
        // Entry 0 is the default title, and the entries after it are item titles in list order.
        List<String> data = new ArrayList<>();
        data.add(getString(R.string.title_default_code));
        int defaultIndex = 0;
        if (!CollectionUtils.isEmpty(specialCodeItems))
        {
            int codeSize = specialCodeItems.size();
            for (int i = 0; i < codeSize; i++)
            {
                SpecialCodeBean.SpecialCodeItemBean item = specialCodeItems.get(i);
                data.add(item.getTitle());
                if (selectedType == null)
                {
                    continue;
                }
                // The start index is 1 plus the index of the last item whose type matches,
                // ignoring case, and it stays 0 when none matches.
                if (selectedType.equalsIgnoreCase(item.getType()))
                {
                    defaultIndex = 1 + i;
                }
            }
        }
        else
        {
            data.add(getString(R.string.corporate_corporate));
            data.add(getString(R.string.corporate_group));
            data.add(getString(R.string.corporate_promotion));
            data.add(getString(R.string.corporate_travelagency));
            data.add(getString(R.string.corporate_btp));
            // Case-sensitive lookup: "Group" gives 2, and a null or unknown type gives -1.
            defaultIndex = Arrays.asList(codeTypes).indexOf(selectedType);
        }

        // The start position is set before the data so the wheel opens on the incoming type.
        mWpSpecialWheel.setStartItemPosition(defaultIndex);
        mWpSpecialWheel.setData(data);
    }

    @Override
    public void prepareRequest(boolean clear)
    {
        showLoadingDialog();
    }

    @Override
    public void finishedRequest()
    {
        dismissLoadingDialog();
    }

    @Override
    public void showCorporateData(CorporateBean.Data data)
    {
        // Stores the codes and gives them to the dialog before checking for emptiness, so an empty
        // result also reaches the dialog.
        corporateCodes = data.getCorporateSpecialCodeList();
        // 设置数据
        if (corporateEmailDialog != null)
        {
            corporateEmailDialog.setSpecialCodes(corporateCodes);
        }
        if (!CollectionUtils.isEmpty(corporateCodes))
        {
            // 如果数据不为空,则更新滚动框数据源
            if (corporateEmailDialog != null)
            {
                corporateEmailDialog.refreshWheelData();
            }
            // 刷新当前是不是选择了公司 code
            boolean corporation = codeTypes[1].equalsIgnoreCase(selectedType);
            // 如果是显示,否则不显示
            setCorporateDialogVisible(corporation);
            // 如果是公司类型的code,就在这里显示出来
            if (corporation)
            {
                Intent intent = getIntent();
                String showCode = intent.getStringExtra(EXTRA_SHOW_CODE);
                mEtSpecialInput.setText("");
                mEtSpecialInput.setVisibility(View.GONE);
                mTvSpecialInput.setText(StringUtils.emptyIfBlank(showCode));
                mTvSpecialInput.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            // With no corporate codes, Corporate falls back to typing in the EditText.
            mEtSpecialInput.setVisibility(View.VISIBLE);
            mTvSpecialInput.setVisibility(View.GONE);
        }
    }

    private void onBackClicked(View view)
    {
        onBackPressed();
    }

    @OnClick({R.id.btnRoomsSure, R.id.tvSpecialInput, R.id.ivInputHistoryDelete})
    public void changeTab(View v)
    {
        // Dispatches clicks from the three views bound in SpecialCodeActivity_ViewBinding.
        switch (v.getId())
        {
            case R.id.ivInputHistoryDelete:
                clearHistory();
                break;
            case R.id.btnRoomsSure:
                confirmSelection();
                break;
            case R.id.tvSpecialInput:
                // Reopens the dialog without clearing the code already shown.
                showCorporateDialog(true, false);
            default:
                break;
        }
    }

    public final void clearHistory()
    {
        // In-memory history and views are reset only when the file delete reports success.
        boolean success = FileIOUtils.deleteObject(this, SPECIAL_CODE_HISTORY_FILE_NAME);
        if (success)
        {
            history = null;
            historyAdapter.setNewData(null);
            setHistoryVisible(false);
        }
    }

    /**
     * Restores the clicked entry's type and code and sets firstLoad to false so the incoming show
     * code is not applied again. Entries whose type is not on the wheel (position 0) do nothing.
     */
    private void onHistoryItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        SpecialCodeHistoryModel data = (SpecialCodeHistoryModel) adapter.getItem(position);
        if (data == null)
        {
            return;
        }
        this.showCode = data.getCode();
        this.selectedType = data.getType();
        firstLoad = false;
        if (StringUtils.isBlank(selectedType) || StringUtils.isBlank(showCode))
        {
            return;
        }
        int itemPosition = findSelectedItemPosition();
        if (itemPosition == 0)
        {
            return;
        }
        // For Corporate with loaded codes only the wheel moves and the dialog opens, so the code
        // has to be picked again.
        if (isCorporateSelected())
        {
            mWpSpecialWheel.setSelectedItemPosition(itemPosition);
            setInputVisible(false);
            setCorporateDialogVisible(true);
            return;
        }
        // Applies the length filter before writing the code, so the restored text is subject to
        // the type's limit.
        applyItemPosition(itemPosition);
        setInputVisible(true);
        setInputText(showCode);
        mWpSpecialWheel.setSelectedItemPosition(itemPosition);
    }

    public final boolean isCorporateSelected()
    {
        return codeTypes[1].equalsIgnoreCase(selectedType) && !CollectionUtils.isEmpty(corporateCodes);
    }

    /**
     * Returns the 1-based wheel position of the item whose type equals selectedType exactly, or 0
     * when none matches or no items loaded.
     */
    public final int findSelectedItemPosition()
    {
        if (CollectionUtils.isEmpty(specialCodeItems))
        {
            return 0;
        }
        int size = specialCodeItems.size();
        for (int i = 0; i < size; i++)
        {
            SpecialCodeBean.SpecialCodeItemBean item = specialCodeItems.get(i);
            if (item != null)
            {
                if (selectedType.equals(item.getType()))
                {
                    return 1 + i;
                }
            }
        }
        return 0;
    }

    /**
     * Ignores a blank code or type, and removes any earlier entry with the same code and type.
     */
    public void addHistory(String code)
    {
        if (StringUtils.isBlank(code) || StringUtils.isBlank(selectedType))
        {
            return;
        }
        if (history == null)
        {
            history = new LinkedList<>();
        }
        if (!CollectionUtils.isEmpty(history))
        {
            for (Iterator<SpecialCodeHistoryModel> iterator = history.iterator(); iterator.hasNext(); )
            {
                SpecialCodeHistoryModel data = iterator.next();
                if (data != null)
                {
                    boolean codeEquals = code.equals(data.getCode());
                    boolean typeEquals = selectedType.equals(data.getType());
                    if (codeEquals && typeEquals)
                    {
                        iterator.remove();
                    }
                }
            }
        }
        // 超过两条时先移除最旧的一条
        if (history.size() > 2)
        {
            history.removeLast();
        }
        SpecialCodeHistoryModel model = new SpecialCodeHistoryModel();
        model.setType(selectedType);
        model.setCode(code);
        history.addFirst(model);
        // 使用线程保存
        Runnable action = this::saveHistory;
        // Writes the whole list on the secondary pool.
        ThreadPoolManager.getSecondaryPool().execute(action);
    }

    public final void saveHistory()
    {
        // Saves the list that history refers to when this runs on the pool thread.
        FileIOUtils.saveObject(this, SPECIAL_CODE_HISTORY_FILE_NAME, history);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Dismisses the dialog and drops the reference when the activity is destroyed.
        if (corporateEmailDialog != null)
        {
            corporateEmailDialog.dismiss();
            corporateEmailDialog = null;
        }
    }

    public void confirmSelection()
    {

        Intent intent = new Intent();
        // True when Corporate is selected and codes are loaded; then the dialog's code and value
        // are returned and no history is added.
        boolean btpType = codeTypes[1].equalsIgnoreCase(selectedType) && !CollectionUtils.isEmpty(corporateCodes);
        if (btpType)
        {
            intent.putExtra(EXTRA_SHOW_CODE, showCode);
            intent.putExtra(EXTRA_SPECIAL_CODE, specialCodeValue);
        }
        else
        {
            // In every other case, the trimmed typed text is returned as both the shown code and
            // the code, and is recorded in history.
            String code = mEtSpecialInput.getText().toString().trim();
            intent.putExtra(EXTRA_SHOW_CODE, code);
            intent.putExtra(EXTRA_SPECIAL_CODE, code);
            addHistory(code);
        }
        // The type is always returned, and is an empty string when the placeholder was chosen.
        intent.putExtra(EXTRA_SPECIAL_TYPE, selectedType);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Registered on both the EditText and the TextView, so any change to either one re-checks
        // the button.
        updateSureButton();
    }
}
