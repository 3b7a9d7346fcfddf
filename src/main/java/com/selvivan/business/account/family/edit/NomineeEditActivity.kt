/*
 * Edits one adult or child nominee whose JSON arrives in a sticky NomineeEditEvent and is parsed
 * lazily into nomineeData. Because parsing reads the stored event, handleEvent has to run before
 * nomineeData is first read. initView fills the form from that data. Relation and birthday are
 * chosen in lazily built bottom sheets that write back into this activity's views and
 * birthdayCode. The IDD code comes from a search screen opened with request code 1009. Saving
 * validates the fields, builds a request map and passes it to NomineePresenter, and
 * onNomineeStatus then closes the screen or shows an error dialog.
 */
package com.selvivan.business.account.family.edit

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.FamilyMembershipTracking
import app.nominee.NomineePresenter
import app.nominee.NomineeView
import app.relation.RelationTypes
import butterknife.BindView
import butterknife.OnClick
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvivan.R
import com.selvivan.business.account.family.bean.NomineeStatusData
import com.selvivan.business.account.family.list.FamilyData
import com.selvivan.business.country.CommonSearchEvent
import com.selvivan.business.country.CommonalitySearchListInfo
import com.selvivan.business.country.CommonalitySearchListUI
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.EventBusUtils
import com.selvivan.framework.util.JsonUtils
import com.selvivan.framework.util.KeyboardUtils
import com.selvivan.framework.util.MessageDialog
import com.selvivan.framework.util.RegexUtils
import com.selvivan.framework.util.StaticDataManager
import com.selvivan.framework.view.BGATitleBar
import com.selvivan.framework.view.wheelpickerview.BirthdayWheelPicker
import com.selvivan.framework.view.wheelpickerview.WheelPicker
import com.selvivan.framework.widget.LineEditText
import com.selvivan.framework.widget.LineTextView
import family.FamilyNotifyEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Serves as the NomineeView for a presenter that is created eagerly with this activity and
 * returned from createPresenter.
 */
class NomineeEditActivity : BaseMvpActivity(), NomineeView {

    @BindView(R.id.tv_ne_relation) lateinit var mTvNeRelation: LineTextView
    @BindView(R.id.et_ne_first_name) lateinit var mEtNeFirstName: LineTextView
    @BindView(R.id.tv_ne_child_birth) lateinit var mTvNeChildBirth: LineTextView
    @BindView(R.id.et_ne_family_name) lateinit var mEtNeFamilyName: LineTextView

    @BindView(R.id.tv_error_relation) lateinit var mTvErrorRelation: TextView
    @BindView(R.id.tv_error_firstName) lateinit var mTvErrorFirstName: TextView
    @BindView(R.id.tv_error_birth) lateinit var mTvErrorBirth: TextView
    @BindView(R.id.tv_error_familyName) lateinit var mTvErrorFamilyName: TextView

    @BindView(R.id.et_ne_gc) lateinit var mEtNeGc: LineEditText
    @BindView(R.id.tv_ne_idd) lateinit var mTvNeIdd: TextView
    @BindView(R.id.et_ne_phone) lateinit var mEtNePhone: EditText
    @BindView(R.id.et_ne_email) lateinit var mEtNeEmail: LineEditText
    @BindView(R.id.title_bar) lateinit var mTitleBar: BGATitleBar
    @BindView(R.id.tv_error_gc) lateinit var mTvErrorGc: TextView
    @BindView(R.id.v_line_phone) lateinit var mVLinePhone: View
    @BindView(R.id.tv_error_phone) lateinit var mTvErrorPhone: TextView
    @BindView(R.id.tv_error_email) lateinit var mTvErrorEmail: TextView
    @BindView(R.id.tv_ne_explain) lateinit var mTvNeExplain: TextView
    /**
     * Built on first tap, after which the same dialog instance is reused, so its wheel's start
     * position is set from nomineeData.relationship just once.
     */
    private val relationDialog: BottomSheetDialog by lazy(LazyThreadSafetyMode.NONE) {
        createRelationDialog(this)
    }

    private val birthdayDialog: BottomSheetDialog by lazy(LazyThreadSafetyMode.NONE) {
        createBirthdayDialog(this)
    }
    /**
     * Parsed once from the event's response data; later reads return the same object, so edits in
     * the form never write back into it and submit methods still read the original names and IDs
     * from it.
     */
    val nomineeData: FamilyData by lazy(LazyThreadSafetyMode.NONE) {
        parseFamilyData(this)
    }
    /**
     * Holds the wrapped country list JSON after the first IDD tap, so later taps skip rebuilding
     * it.
     */
    private var countryAreaJson: String? = null
    /**
     * Set by the birthday dialog from the picker's "birthdayCode" entry; while it is null,
     * submitChildNominee sends nomineeData.dateOfBirth instead.
     */
    private var birthdayCode: String? = null
    private val nomineePresenter =
        NomineePresenter(this)

    override fun isEventBusEnabled() = true



    override fun createPresenter(): IPresenter<*> {
        return nomineePresenter
    }

    /**
     * A null status becomes "", so it falls into the else branch. SUCCESS and FAILURE both post
     * the refresh event and finish; any other code keeps the screen open and shows
     * data.errorMessage.
     */
    override fun onNomineeStatus(data: NomineeStatusData) {
        val code=data.statusCode?:""
        if (code.equals("SUCCESS") || code.equals("FAILURE")){
            notifyResultAndFinish()
        }else{
            val dialog = MessageDialog(this, null, getString(R.string.nominees_system_error), null, data.errorMessage)
            dialog.show()
        }
    }

    // 更新GC输入框的验证状态（成功或失败），用于表单验证时的错误提示
    fun updateGcValidity(etNeGc: LineEditText, tvErrorGc: TextView, isValid: Boolean): Boolean {
        // Also reused for the email field. It returns its input so a caller can validate and bail
        // out in one if.
        if (isValid) {
            etNeGc.setLineColor(R.color.line_color)
            tvErrorGc.visibility = View.GONE
        } else {
            etNeGc.setLineColor(R.color.red_line)
            tvErrorGc.visibility = View.VISIBLE
        }
        return isValid
    }


    companion object {
        // 创建并配置关系选择弹窗，包含滚轮选择器和按钮
        fun createRelationDialog(activity: NomineeEditActivity): BottomSheetDialog {
            val dialog = BottomSheetDialog(activity)
            dialog.setContentView(R.layout.dialog_nominee_relationship)
            dialog.setCanceledOnTouchOutside(false)
            // The wheel's start index comes from one code list (relationTypes for adults,
            // closeRelationTypes otherwise), while its labels come from the matching string array,
            // so each code list and its label array must share order and length. An unknown
            // relationship gives indexOf -1.
            val relationList:List<String> = if ("adult" == activity.nomineeData.nomineeType) {
                val relationPicker = dialog.findViewById<WheelPicker>(R.id.wp_relation)
                relationPicker?.setStartItemPosition(
                    RelationTypes.relationTypes
                        .indexOf(activity.nomineeData.relationship))
                activity.resources.getStringArray(R.array.nominee_relation_tip_contents).asList()

            } else {
                val relationPicker = dialog.findViewById<WheelPicker>(R.id.wp_relation)
                relationPicker?.setStartItemPosition(
                    RelationTypes.closeRelationTypes
                        .indexOf(activity.nomineeData.relationship))
                activity.resources.getStringArray(R.array.nominee_child_type_contents).asList()

            }

            dialog.findViewById<WheelPicker>(R.id.wp_relation)?.setData(relationList)
            dialog.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
                dialog.dismiss()
            }
            dialog.findViewById<TextView>(R.id.tv_complete)?.setOnClickListener {
                val wheelPicker = dialog.findViewById<WheelPicker>(R.id.wp_relation) ?: return@setOnClickListener
                // Complete does nothing while the wheel is still scrolling, so the dialog stays
                // open until it has settled.
                if (wheelPicker.isIdle()) {
                    dialog.dismiss()
                    val relationIndex = wheelPicker.getCurrentItemPosition()
                    // A negative position dismisses the dialog but leaves the relation field as it
                    // was.
                    if (relationIndex < 0) {
                        return@setOnClickListener
                    }
                    // The field holds the label, not the code; the submit methods turn it back
                    // into a code by looking up its position in the same label array.
                    activity.mTvNeRelation.setText(relationList[relationIndex])
                    activity.updateFieldValidity(activity.mTvNeRelation, activity.mTvErrorRelation)
                }
            }
            return dialog
        }

        // 创建并配置生日选择弹窗，包含滚轮选择器和按钮
        fun createBirthdayDialog(activity: NomineeEditActivity): BottomSheetDialog {
            val dialog = BottomSheetDialog(activity)
            dialog.setContentView(R.layout.dialog_nominee_birthday)
            dialog.setCanceledOnTouchOutside(false)
            // 生日日期选择器
            val wvDateWheelPicker = dialog.findViewById<BirthdayWheelPicker>(R.id.wv_date_picker)

            dialog.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
                dialog.dismiss()
            }
            // 完成按钮
            dialog.findViewById<TextView>(R.id.tv_complete)?.setOnClickListener {
                // If the picker is missing or still moving, the tap is ignored.
                if (wvDateWheelPicker?.isIdle() == true) {
                    dialog.dismiss()
                    // The picker returns a map: "birthdayShow" is the text shown in the field and
                    // "birthdayCode" is the value sent on save.
                    val wheelSelectDate = wvDateWheelPicker.getSelectDate()
                    activity.mTvNeChildBirth.setText(wheelSelectDate["birthdayShow"])
                    activity.birthdayCode = wheelSelectDate["birthdayCode"]
                    activity.updateFieldValidity(activity.mTvNeChildBirth, activity.mTvErrorBirth)
                }
            }
            return dialog
        }

        // 将事件中的JSON数据解析为FamilyData
        @JvmStatic
        fun parseFamilyData(activity: NomineeEditActivity): FamilyData {
            // event is assigned by handleEvent; if it hasn't been delivered yet, jsonData is null.
            val jsonData = activity.event?.getResponseData()
            return JsonUtils.fromJson(jsonData, FamilyData::class.java)

        }
    }

    override fun prepareRequest(showLoadingDialog: Boolean) {
        // The showLoadingDialog flag is ignored, so every request shows the loading dialog.
        showLoadingDialog()
    }

    override fun finishedRequest() {
        dismissLoadingDialog()
    }

    /**
     * Sticky delivery hands over the event that was posted before this activity subscribed, which
     * is how the nominee JSON reaches the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun handleEvent(event: NomineeEditEvent) {
        this.event = event
    }

    override fun initToolbar() {
        setContentView(R.layout.activity_nominee_edit)
    }

    // 初始化UI，填充赋值
    override fun initView() {
        // 通用数据赋值
        mEtNeFirstName.setText(nomineeData.firstName ?: "")
        mEtNeFamilyName.setText(nomineeData.lastName ?: "")
        // For either nominee type, the code is looked up in relationTypes and the label taken from
        // the adult label array. An unknown code (-1) leaves the field blank.
        if (nomineeData.relationship !=null && nomineeData.relationship!!.isNotEmpty()){
            val relationIndex = RelationTypes.relationTypes.indexOf(nomineeData.relationship)
            if (relationIndex >= 0 && relationIndex < RelationTypes.relationTypes.size) {
                mTvNeRelation.setText(resources.getStringArray(R.array.nominee_relation_tip_contents)[relationIndex])
            }

        }

        if ("adult" == nomineeData.nomineeType) {
            // 成人特有数据赋值
            mEtNeGc.setText(nomineeData.nomineeMemberNo ?: "")
            nomineeData.phone?.let { phone ->
                phone.areaCode?.let { areaCode ->
                    mTvNeIdd.text = if (areaCode.startsWith("+")) areaCode else "+$areaCode"
                }
                mEtNePhone.setText(phone.number)
            }
            mEtNeEmail.setText(nomineeData.email ?: "")

            // A non-empty member number locks the contact details: GC, phone and email become
            // read-only, IDD is not clickable and its arrow is hidden. In that case
            // submitAdultNominee also skips contact validation.
            if (nomineeData.nomineeMemberNo!=null&& nomineeData.nomineeMemberNo!!.isNotEmpty()){
                disableEditing(mEtNeGc)
                mTvNeIdd.isClickable = false
                disableEditing(mEtNePhone)
                disableEditing(mEtNeEmail)
                findViewById<View>(R.id.iv_ne_arrow)!!.visibility = View.GONE
            }else{
                // Without a member number the contact fields stay editable and are drawn in black.
                val blackColor = ContextCompat.getColor(this, R.color.black)
                mEtNeGc.setTextColor(blackColor)
                mTvNeIdd.setTextColor(blackColor)
                mEtNePhone.setTextColor(blackColor)
                mEtNeEmail.setTextColor(blackColor)
                findViewById<View>(R.id.iv_ne_arrow)!!.visibility = View.VISIBLE

            }



        } else {

            // An existing birth date is shown and its field made non-clickable, so taps no longer
            // open the birthday dialog. With no date the field stays empty and clickable.
            if (nomineeData.dateOfBirth!=null && nomineeData.dateOfBirth!!.isNotEmpty()){

                // 子女特有数据赋值
                mTvNeChildBirth.setText(nomineeData.dateOfBirth)
                mTvNeChildBirth.isClickable = false
            }

            mTvNeRelation.setLineMargin(0)

            // Child nominees carry no contact data, so the GC, IDD, phone and email views and the
            // phone underline are hidden and the birth date field is shown.
            mEtNeGc.visibility = View.GONE
            mTvNeIdd.visibility = View.GONE
            mEtNePhone.visibility = View.GONE
            mEtNeEmail.visibility = View.GONE
            mTvNeChildBirth.visibility = View.VISIBLE
            findViewById<View>(R.id.v_line_phone)!!.visibility = View.GONE

        }
    }

    /**
     * Turning off focus in both modes keeps the keyboard from opening, so the text stays visible
     * but can't be edited.
     */
    fun disableEditing(editText: EditText) {
        editText.isFocusable = false
        editText.isFocusableInTouchMode = false
        editText.isLongClickable = false
        editText.setOnClickListener(null)
    }

    // 初始化事件监听，处理点击响应
    override fun initEvent() {
        mTitleBar.setListener(object  : BGATitleBar.TitleBarListener2() {
            override fun onBackClick() {
                onBackPressed()
            }
        })
        // GC输入框焦点变化监听，验证输入合法性
        if (intent.getBooleanExtra("from_select",false)){
            mEtNeGc.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    updateGcValidity(
                        mEtNeGc,
                        mTvErrorGc,
                        mEtNeGc.text.toString().trim().isNotEmpty()
                    )
                }
            }
        }


    }

    // 点击事件处理，响应按钮和选择器的点击操作
    @OnClick(R.id.tv_ne_relation, R.id.btn_ne_save, R.id.tv_ne_idd, R.id.tv_ne_child_birth)
    fun clickView(view: View) {
        when (view.id) {
            R.id.tv_ne_relation -> {
                // 显示关系选择弹窗

                if (!relationDialog.isShowing) {
                    relationDialog.show()
                }
            }

            R.id.btn_ne_save -> {
                // 保存按钮点击，根据提名人类型提交数据
                if ("adult" == nomineeData.nomineeType) {
                    submitAdultNominee()
                } else {
                    submitChildNominee()
                }
                // Tracking fires on every save tap, including taps where validation stops the
                // submit.
                FamilyMembershipTracking.trackSaveNomineeClick()
            }

            R.id.tv_ne_idd -> {
                // 打开IDD选择界面
                searchCountryArea()
            }

            R.id.tv_ne_child_birth -> {
                // 显示生日选择弹窗
                if (!birthdayDialog.isShowing){
                    birthdayDialog.show()
                }

            }
        }
    }

    // 通知数据更新结果并结束Activity
    fun notifyResultAndFinish() {
        // FamilyNotifyEvent(true) is posted before finish so other subscribers can react to the
        // change.
        dismissLoadingDialog()
        EventBusUtils.post(FamilyNotifyEvent(true))
        finish()
    }

    // 提交成人提名人数据，进行表单验证后调用API
    fun submitAdultNominee() {
        val nomineeGcPlusVal = mEtNeGc.text.toString().trim()
        if (intent.getBooleanExtra("from_select",false)){
            if (!updateGcValidity(mEtNeGc, mTvErrorGc, nomineeGcPlusVal.isNotEmpty())) {
                return
            }
        }
        // The relation is required for both nominee types and is checked before any contact field.
        if (!updateFieldValidity(mTvNeRelation, mTvErrorRelation)) {
            return
        }

        // Maps the shown label back to a code by position, e.g. the label at index 2 of
        // nominee_relation_tip_contents sends relationTypes[2]. The field must therefore hold
        // exactly one of that array's labels.
        val selectedRelationIndex =
            RelationTypes.relationTypes[resources.getStringArray(R.array.nominee_relation_tip_contents)
                .indexOf(mTvNeRelation.text.toString().trim())]
        val phoneCodeVal = mTvNeIdd.text.toString().trim()
        val phoneNumberVal = mEtNePhone.text.toString().trim()
        val emailVal = mEtNeEmail.text.toString().trim()


        // Contact checks run only when there is no member number. IDD and phone are validated
        // together once either is filled, email format is checked when email is filled, and at
        // least one of phone or email is required.
        if (nomineeData.nomineeMemberNo==null || nomineeData.nomineeMemberNo!!.isEmpty()){
            if (phoneCodeVal.isNotEmpty() || phoneNumberVal.isNotEmpty()) {
                if (!validateAreaCode(phoneCodeVal) || !validatePhoneNumber(
                        phoneNumberVal
                    )
                ) {
                    return
                }
            }
            if (emailVal.isNotEmpty()) {
                // The error text is reset each time because the same view also shows the all-empty
                // message below.
                mTvErrorEmail.setText(R.string.nominees_email_error)
                if (!updateGcValidity(mEtNeEmail, mTvErrorEmail, RegexUtils.isEmail(emailVal))) {
                    return
                }
            }

            // E.g. IDD, phone and email all blank shows the all-empty message under the email
            // field and stops the submit.
            if (phoneCodeVal.isEmpty() && phoneNumberVal.isEmpty() && emailVal.isEmpty()) {
                mEtNeEmail.setLineColor(R.color.red_line)
                mTvErrorEmail.visibility = View.VISIBLE
                mTvErrorEmail.setText(R.string.nominees_email_all_empty_error)
                return
            }
        }


        // 构建提交数据
        val requestData = mutableMapOf<String, Any?>(
            "nomineeType" to "adult",
            "nomineesId" to nomineeData.nomineesId,
            "firstName" to nomineeData.firstName,
            "lastName" to nomineeData.lastName,
            "relationship" to selectedRelationIndex,
            "status" to "UPDATE"
        )
        // Optional keys are added only when non-empty. Phone is added only when both the code
        // (kept with its "+", e.g. "+86") and the number are present.
        if (nomineeGcPlusVal.isNotEmpty()) requestData["nomineeMemberNo"] = nomineeGcPlusVal
        if (phoneCodeVal.isNotEmpty() && phoneNumberVal.isNotEmpty()) requestData["phone"] = mapOf(
            "areaCode" to phoneCodeVal,
            "number" to phoneNumberVal
        )
        if (emailVal.isNotEmpty()) requestData["email"] = emailVal

        // 调用API更新数据并处理响应
        nomineePresenter.queryNominees(requestData )
    }


    // 提交子女提名人数据，进行表单验证后调用API
     fun submitChildNominee() {
        if (!updateFieldValidity(mTvNeRelation, mTvErrorRelation)) {
            return
        }

        // Same label-to-code mapping as for adults, but against the child label array and
        // closeRelationTypes.
        val selectedRelationIndex =
            RelationTypes.closeRelationTypes[resources.getStringArray(R.array.nominee_child_type_contents)
                .indexOf(mTvNeRelation.text.toString().trim())]
        // 构建提交数据
        val requestData = mapOf(
            "nomineeType" to "child",
            "nomineesId" to nomineeData.nomineesId,
            "firstName" to nomineeData.firstName,
            "lastName" to nomineeData.lastName,
            "dateOfBirth" to (birthdayCode ?: nomineeData.dateOfBirth),
            "relationship" to selectedRelationIndex,
            "status" to "UPDATE"
        )
        // 调用API更新数据并处理响应
        nomineePresenter.queryNominees( requestData)
    }

    // 验证字段是否为空并更新UI显示
    private fun updateFieldValidity(
        lineTextView: LineTextView,
        errorTextView: TextView
    ): Boolean {
        // Whitespace-only text counts as empty, e.g. "  " turns the line red and shows the error.
        val isValid = lineTextView.text.toString().trim().isNotEmpty()
        if (isValid) {
            lineTextView.setLineColor(R.color.line_color)
            errorTextView.visibility = View.GONE
        } else {
            lineTextView.setLineColor(R.color.red_line)
            errorTextView.visibility = View.VISIBLE
        }
        return isValid
    }

    // 验证IDD区号是否为空
    private fun validateAreaCode(areaCode: String): Boolean {
        // IDD and phone share one error view and one underline. A failing area code short-circuits
        // the phone check; if the area code passes, the phone check decides the final state.
        mTvErrorPhone.setText(R.string.error_phone_name_tip)
        return updatePhoneValidity(mTvErrorPhone, mVLinePhone, areaCode.isNotEmpty())
    }

    // 验证电话号码是否符合格式
    private fun validatePhoneNumber(phoneNumber: String): Boolean {
        mTvErrorPhone.setText(R.string.error_phone_name_tip)
        return updatePhoneValidity(
            mTvErrorPhone,
            mVLinePhone,
            RegexUtils.isPhoneNumber(phoneNumber)
        )
    }

    // 更新电话相关输入框的验证状态（成功或失败），用于表单验证时的错误提示
    private fun updatePhoneValidity(
        errorTextView: TextView,
        viewLine: View,
        isValid: Boolean
    ): Boolean {
        // This one colours a plain underline View through its background, unlike the setLineColor
        // used for the line widgets.
        if (isValid) {
            errorTextView.visibility = View.GONE
            viewLine.setBackgroundResource(R.color.line_color)
        } else {
            errorTextView.visibility = View.VISIBLE
            viewLine.setBackgroundResource(R.color.red_line)
        }
        return isValid
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 点击事件中，如果是DOWN触点，进行键盘隐藏，就是在点击非EditText区域时，隐藏键盘
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (KeyboardUtils.isShouldHideInput(this, ev)) {
                KeyboardUtils.hideSoftInput(this)
                currentFocus?.clearFocus()

            }
        }
        return super.dispatchTouchEvent(ev)
    }

    // 首次使用时在后台构建国家/地区列表JSON并缓存，然后打开搜索页面
    private fun searchCountryArea() {
        // The first call builds the JSON on the io scheduler. Later calls emit the cached string,
        // subscribed and observed on the main thread.
        Single.fromEmitter<String> { e ->
            if (countryAreaJson == null) {
                var countryAreaJsonTemp =
                    StaticDataManager.getCountryListByLocale()
                var iddArry  = JSONArray(countryAreaJsonTemp)

                // Wraps the country array as {"list": [...], "showName": "countryAndArea"} for the
                // search screen.
                val jsonCountryAreaJson = JSONObject().apply {
                    put("list", iddArry)
                    put("showName", "countryAndArea")
                }
                countryAreaJson=jsonCountryAreaJson.toString()
            }
            e.onSuccess(countryAreaJson)
        }.subscribeOn(if (countryAreaJson == null) Schedulers.io() else AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onCountrySearchResult(it)
            }
    }


    private fun onCountrySearchResult(ret: String?) {
        val event = CommonSearchEvent(ret)
        // The event is posted sticky so the search screen still receives it after it starts. Its
        // result comes back under 1009 in onActivityResult.
        EventBusUtils.postSticky(event)
        startPageForResult(CommonalitySearchListUI::class.java, 1009)
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on an OK result with data for request 1009 whose "info" extra is a
        // CommonalitySearchListInfo. Its phoneArea gets a "+" prefix, e.g. "86" becomes "+86".
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 1009) {
            val info = data.getSerializableExtra("info")
            if (info is CommonalitySearchListInfo) {
                mTvNeIdd.text = String.format("+%s", info.phoneArea)
            }
        }
    }


}
