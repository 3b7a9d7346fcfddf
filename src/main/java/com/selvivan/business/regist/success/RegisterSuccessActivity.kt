/*
 * After registration, this screen lets the user add gender, birthday and country, or skip that
 * step, before continuing to order binding or to login. initData fills in any gender passed in the
 * intent and the member id, and resolves the country name on an IO thread. Picker dialogs and the
 * country search page, which returns under request 1008, write into gender, birthCode and
 * countryCode. Submit sends these fields through FillUserInfoPresenter, and a success or a
 * confirmed failure leads to proceedAfterRegister. That method either asks for bindable orders,
 * whose answer comes back in showBindSearchResult, or goes straight to login. clickedViewId links
 * the click that started the flow to the tracking event sent at its end.
 */
package com.selvivan.business.regist.success

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.analytics.SignInTracking
import app.core.AccountManager
import butterknife.BindView
import butterknife.OnClick
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvivan.R
import com.selvivan.business.country.CommonSearchEvent
import com.selvivan.business.country.CommonalitySearchListInfo
import com.selvivan.business.country.CommonalitySearchListUI
import com.selvivan.business.reservation.bind.list.BindListActivity
import com.selvivan.business.reservation.bind.model.AccountOrder
import com.selvivan.business.reservation.bind.model.BindSearchBean
import com.selvivan.business.reservation.bind.model.BindSearchEvent
import com.selvivan.business.reservation.bind.model.ProfileOrder
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.ClipboardUtils
import com.selvivan.framework.util.EventBusUtils
import com.selvivan.framework.util.JsonUtils
import com.selvivan.framework.util.LocaleUtils
import com.selvivan.framework.util.MessageDialog
import com.selvivan.framework.util.StaticDataManager
import com.selvivan.framework.util.ToastUtils
import com.selvivan.framework.view.wheelpickerview.BirthdayWheelPicker
import com.selvivan.framework.view.wheelpickerview.WheelPicker
import org.json.JSONArray
import org.json.JSONObject
import regist.FillUserInfoPresenter
import regist.FillUserInfoView
import regist.GenderOptions
import rx.Single
import rx.SingleEmitter
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * FillUserInfoView lets the presenter call back into this screen through onUserInfoFilled,
 * showBindSearchResult, prepareRequest and finishedRequest.
 */
class RegisterSuccessActivity : BaseMvpActivity(), FillUserInfoView {
    @BindView(R.id.logo)
    lateinit var mIvSuccessLogo: ImageView

    @BindView(R.id.select_birthday)
    lateinit var mTvBirthdaySelect: TextView

    @BindView(R.id.select_country)
    lateinit var mTvCountrySelect: TextView
    /**
     * Starts from the "country" intent extra in loadCountryList, is replaced by a search result,
     * and is sent as "country".
     */
    var countryCode: String? = null
    /**
     * Set only when the birthday dialog is confirmed, and sent as "birth".
     */
    var birthCode: String? = null
    /**
     * Holds an entry of GenderOptions.genders, not the label shown on screen. It is seeded from
     * the "gender" extra.
     */
    var gender: String? = null

    @BindView(R.id.select_sex)
    lateinit var mTvSexSelect: TextView

    @BindView(R.id.gc_text)
    lateinit var mTvSuccessGc: TextView
    /**
     * Comes from the "fast_type" extra, or "" when that extra is missing. It is passed to every
     * SignInTracking call.
     */
    lateinit var mRegisterType: String
    /**
     * Display text of the list entry whose countryCode matches the intent's country. It stays null
     * when no entry matches.
     */
    var countryName: String? = null
    /**
     * Cache of the JSON sent to the search page. null means it has not been built yet. Once set,
     * loadCountryList returns without doing anything.
     */
    var countryListJson: String? = null
    /**
     * Built on its first show from clickView. The unsynchronized lazy relies on that access
     * happening on the main thread.
     */
    val birthdayDialog: BottomSheetDialog by lazy(LazyThreadSafetyMode.NONE) {
        BottomSheetDialog(this).apply {
            this.setContentView(R.layout.dialog_select_birth)
            this.setCanceledOnTouchOutside(false)
            val findViewById = this.findViewById<BirthdayWheelPicker>(R.id.wv_bottom_birthday)
            val cancelView = this.findViewById<TextView>(R.id.tv_cancel)
            cancelView?.setOnClickListener {
                this.dismiss()
            }
            val confirmView = this.findViewById<TextView>(R.id.tv_confirm)
            confirmView?.setOnClickListener {
                // A confirm tap with no valid selection leaves the dialog open and changes
                // nothing.
                if (findViewById?.isSelectionValid() == true) {
                    this.dismiss()
                    val selectDate = findViewById.selectDate
                    // The picker result map gives display text under "birthdayShow" and the value
                    // sent to the server under "birthdayCode".
                    mTvBirthdaySelect.text = selectDate["birthdayShow"]
                    birthCode = selectDate["birthdayCode"]
                }
            }
        }
    }

    private val sexDialog: BottomSheetDialog by lazy(LazyThreadSafetyMode.NONE) {
        BottomSheetDialog(this).apply {
            this.setContentView(R.layout.dialog_select_sex)
            this.setCanceledOnTouchOutside(false)
            val wheelPicker = this.findViewById<WheelPicker>(R.id.wv_bottom)
            // One wheel position indexes both this label array and GenderOptions.genders, so the
            // two must list genders in the same order.
            val sexList = resources.getStringArray(R.array.sex).asList()
            wheelPicker?.data = sexList
            val cancelView = this.findViewById<TextView>(R.id.tv_cancel)
            cancelView?.setOnClickListener {
                this.dismiss()
            }
            val confirmView = this.findViewById<TextView>(R.id.tv_confirm)
            confirmView?.setOnClickListener {
                // The position is read only once scrolling has stopped, so it is the settled item
                // and not one the wheel is passing over.
                if (wheelPicker?.isScrollIdle() == true) {
                    this.dismiss()
                    val index = wheelPicker.currentItemPosition
                    mTvSexSelect.text = sexList[index]
                    gender = GenderOptions.genders[index]
                }

            }

        }
    }

    /**
     * Shown when filling user info fails. It cannot be cancelled by touch or back, so confirm is
     * the only way out, and confirm continues the same flow that success does.
     */
    val alertDialog: MessageDialog by lazy(LazyThreadSafetyMode.NONE) {
        MessageDialog(this, null, getString(R.string.register_success_alert_message), null, null).apply {
            this.setListener(object : MessageDialog.ButtonListener() {
                override fun onConfirm() {
                    proceedAfterRegister()
                }
            })
            this.setCanceledOnTouchOutside(false)
            this.setCancelable(false)
        }
    }
    /**
     * Created with this screen as its view and also returned from createPresenter, so requests and
     * callbacks share one instance.
     */
    val fillUserInfoPresenter = FillUserInfoPresenter(this)

    // Id of the last clicked view, decides which tracking event is sent
    var clickedViewId: Int = -1
    /**
     * Only the exact string "SUCCESS" proceeds. Any other code, null included, shows the server
     * message. The isShowing check keeps a second failure from showing the dialog again.
     */
    override fun onUserInfoFilled(fillUserinfoData: FillUserinfoData) {
        if (fillUserinfoData.statusCode == "SUCCESS") {
            proceedAfterRegister()
        } else {
            if (!alertDialog.isShowing) {
                alertDialog.setContentText(fillUserinfoData.msg).show()

            }
        }
    }

    override fun createPresenter(): IPresenter<*> = fillUserInfoPresenter

    /**
     * response is parsed as a BindSearchBean body. Only status 0 with data routes to the bind
     * list. Unparsable text, another status or missing data all end at login.
     */
    override fun showBindSearchResult(response: String?) {
        // Dismissed first because every path below navigates away.
        dismissLoadingDialog()
        val bindSearchBean: BindSearchBean? = JsonUtils.fromJson<BindSearchBean>(response, BindSearchBean::class.java)
        if (bindSearchBean != null) {
            // A null status falls through to the login fallback below, the same as a non-zero
            // status.
            bindSearchBean.status?.let {
                if (it == 0 && bindSearchBean.data != null) {

                    val accountOrders: Collection<AccountOrder?>? = bindSearchBean.data?.accountOrders
                    val profileOrders: Collection<ProfileOrder?>? = bindSearchBean.data?.profileOrders

                    // Example: accountOrders empty and profileOrders with one entry goes to the
                    // bind list; both null or empty goes to login. Any account order goes to the
                    // bind list without checking profile orders.
                    if (accountOrders == null || accountOrders.isEmpty()) {
                        if (profileOrders == null || profileOrders.isEmpty()) {
                            navigateToLogin()
                        } else {
                            // The raw response goes sticky before the page starts, and
                            // BindListActivity takes its order data from that event.
                            EventBusUtils.postSticky(BindSearchEvent(response))
                            val intent = Intent(this, BindListActivity::class.java)
                            // The auto_bind and voucher_push flags pass through unchanged, and
                            // go_login is always true from this screen.
                            intent.putExtra("auto_bind", this.intent.getBooleanExtra("auto_bind", false))
                            intent.putExtra("voucher_push", this.intent.getBooleanExtra("voucher_push", false))
                            intent.putExtra("go_login", true)
                            // A confirmation number takes priority. Without one, the type is still
                            // HOTEL_CODE and hotelCode carries whatever the extra holds, possibly
                            // null.
                            if (!TextUtils.isEmpty(this.intent.getStringExtra("confirmationNo"))) {
                                intent.putExtra("type", "CONFIRMATION_NO")
                                intent.putExtra(
                                    "confirmationNo",
                                    this.intent.getStringExtra("confirmationNo")
                                )
                            } else {
                                intent.putExtra("type", "HOTEL_CODE")
                                intent.putExtra("hotelCode", this.intent.getStringExtra("hotelCode"))
                            }
                            startActivity(intent)
                        }
                    } else {
                        // Same hand-off as the profile-order branch: the sticky raw response
                        // first, then the same extras.
                        EventBusUtils.postSticky(BindSearchEvent(response))
                        val intent = Intent(this, BindListActivity::class.java)
                        intent.putExtra("auto_bind", this.intent.getBooleanExtra("auto_bind", false))
                        intent.putExtra("voucher_push", this.intent.getBooleanExtra("voucher_push", false))
                        intent.putExtra("go_login", true)
                        if (!TextUtils.isEmpty(this.intent.getStringExtra("confirmationNo"))) {
                            intent.putExtra("type", "CONFIRMATION_NO")
                            intent.putExtra(
                                "confirmationNo",
                                this.intent.getStringExtra("confirmationNo")
                            )
                        } else {
                            intent.putExtra("type", "HOTEL_CODE")
                            intent.putExtra("hotelCode", this.intent.getStringExtra("hotelCode"))
                        }
                        startActivity(intent)
                    }
                    // Returning here skips the login fallback, which only a failed parse, a null
                    // or non-zero status, or null data reaches.
                    return
                }
            }
        }
        navigateToLogin()
    }

    /**
     * Passes the voucher_push flag through to the login route. This activity is not finished here.
     */
    fun navigateToLogin() {
        ARouter.getInstance().build("/business/login").withBoolean(
            "voucher_push",
            intent.getBooleanExtra("voucher_push", false)
        ).navigation()
    }

    /**
     * Runs on an IO thread when called from initData, and also from requestCountrySearch when the
     * cache is still empty. Example: with extra "US" and an entry whose countryCode is "US", that
     * entry's countryAndCode becomes countryName.
     */
    fun loadCountryList() {
        if (countryListJson == null) {
            val countryListByLocale = StaticDataManager.getCountryListByLocale()
            val jsonArray = JSONArray(countryListByLocale)
            // When the extra is missing, countryCode is null and no entry can match.
            countryCode = intent.getStringExtra("country")
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val countryAndCode = jsonObject.optString("countryAndCode")
                val countryCode = jsonObject.optString("countryCode")
                // optString gives "" for a missing key, and the emptiness check keeps such entries
                // from matching. With no break, the last matching entry wins.
                if (countryCode.isNotEmpty() && countryCode == this@RegisterSuccessActivity.countryCode) {
                    countryName = countryAndCode
                }
            }
            // The search page gets the whole array under "list", with "countryAndCode" named under
            // "showName".
            countryListJson = JSONObject().apply {
                put("list", jsonArray)
                put("showName", "countryAndCode")
            }.toString()
        }
    }

    @OnClick(
        *intArrayOf(
            R.id.btn_submit,
            R.id.select_sex,
            R.id.skip_text,
            R.id.select_country,
            R.id.select_birthday,
            R.id.gc_text
        )
    )
    /**
     * The id is stored before dispatch so that proceedAfterRegister, run now or after a server
     * reply, can tell submit from skip for tracking. Taps on other views also overwrite it.
     */
    fun clickView(view: View) {
        clickedViewId = view.id
        when (clickedViewId) {
            R.id.btn_submit -> {
                submitRegistration()
            }

            R.id.select_sex -> {
                // The isShowing check stops a fast second tap from calling show again on the open
                // dialog.
                if (!sexDialog.isShowing) {
                    sexDialog.show()
                }
            }

            R.id.skip_text -> {
                proceedAfterRegister()
            }

            R.id.select_country -> {
                requestCountrySearch()
            }

            R.id.select_birthday -> {
                if (!birthdayDialog.isShowing) {
                    birthdayDialog.show()
                }
            }

            R.id.gc_text -> {
                // Copies the same member id that initData shows in mTvSuccessGc.
                ClipboardUtils.copyText(AccountManager.getInstance().userEnv.gcMemberId)
                ToastUtils.showShortRes(R.string.common_copy)
            }
        }
    }

    override fun initData() {
        mRegisterType = intent.getStringExtra("fast_type") ?: ""
        gender = intent.getStringExtra("gender")
        // indexOf returns -1 for a missing or unknown gender, and then the label keeps its layout
        // default.
        val index = GenderOptions.genders.indexOf(gender)
        if (index >= 0) {
            mTvSexSelect.text = resources.getStringArray(R.array.sex)[index]
        }
        mTvSuccessGc.text = AccountManager.getInstance().userEnv.gcMemberId
        // The name is looked up on an IO thread and applied on the main thread. An empty result
        // leaves the country text unchanged.
        Single.fromEmitter(this::loadCountryName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                run {
                    if (it.isNotEmpty()) {
                        mTvCountrySelect.text = it
                    }
                }
            }

        SignInTracking.trackEnrollmentSuccessPageView(mRegisterType)
    }

    fun loadCountryName(emitter: SingleEmitter<String>) {
        loadCountryList()
        // Emits "" when no entry matched, which the subscriber in initData treats as nothing to
        // show.
        emitter.onSuccess(countryName ?: "")
    }

    override fun finishedRequest() {
        dismissLoadingDialog()
    }

    override fun initView() {
        // Only "zh" and "zh-tw" get their own logos. Every other language code uses the default.
        mIvSuccessLogo.setImageResource(
            when (LocaleUtils.getCurrentLanguage()) {
                "zh" -> {
                    R.drawable.logo_cn
                }

                "zh-tw" -> {
                    R.drawable.logo_tw
                }

                else -> {
                    R.drawable.logo
                }
            }
        )
    }

    /**
     * The IO thread is used only while the cache is empty. Once it is built, the emitter runs on
     * the main thread and only reads the cached string.
     */
    fun requestCountrySearch() {
        Single.fromEmitter(this::loadCountryListJson)
            .subscribeOn(
                if (countryListJson == null) {
                    Schedulers.io()
                } else {
                    AndroidSchedulers.mainThread()
                }
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                run {
                    // The list goes out as a sticky event before the page starts, and 1008 is the
                    // code onActivityResult checks for.
                    EventBusUtils.postSticky(CommonSearchEvent(it))
                    this.startPageForResult(CommonalitySearchListUI::class.java, 1008)
                }
            }
    }

    fun loadCountryListJson(emitter: SingleEmitter<String>) {
        loadCountryList()
        // Once loadCountryList has run, countryListJson holds the built JSON string, which is
        // emitted here.
        emitter.onSuccess(countryListJson)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled search, another request code or a missing result Intent keeps the current
        // country.
        if (Activity.RESULT_OK == resultCode && requestCode == 1008 && data != null) {
            val searchListInfo = data.getSerializableExtra("info")
            if (searchListInfo is CommonalitySearchListInfo) {
                // Only countryCode and the on-screen text change. countryName keeps its value from
                // initData.
                countryCode = searchListInfo.getCountryCode()
                mTvCountrySelect.text = searchListInfo.getName()
            }
        }
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this page
    }

    override fun prepareRequest(isShowLoading: Boolean) {
        // isShowLoading is ignored, and every prepared request shows the loading dialog.
        showLoadingDialog()
    }

    fun submitRegistration() {
        // Submits when at least one field is set. Example: only gender chosen sends gender with
        // null country and birth. With all three empty it acts like skip, but tracking still
        // reports a submit.
        if (!TextUtils.isEmpty(birthCode) || !TextUtils.isEmpty(countryCode) || !TextUtils.isEmpty(gender)) {
            showLoadingDialog()
            fillUserInfoPresenter.queryUserInfo(
                mapOf(
                    "gender" to gender, "country" to countryCode, "birth" to birthCode, "gcMemberId" to AccountManager.getInstance().userEnv.gcMemberId
                )
            )
        } else {
            proceedAfterRegister()
        }
    }

    /**
     * Order of checks: auto_bind first, then a non-empty confirmationNo, then a non-empty
     * hotelCode, otherwise login. Example: auto_bind false, confirmationNo "" and hotelCode "H1"
     * request with type HOTEL_CODE. Each request's answer arrives in showBindSearchResult.
     */
    fun proceedAfterRegister() {
        val autoBind = intent.getBooleanExtra("auto_bind", false)
        val hotelCode = intent.getStringExtra("hotelCode")
        val confirmNo = intent.getStringExtra("confirmationNo")
        if (autoBind) {
            showLoadingDialog()
            // Auto-bind uses the automation query name in place of the default bind query.
            fillUserInfoPresenter.requestBindOrderList(mapOf("type" to "REGISTER_INITIATIVE"), "orderListService.automationBindOrderQuery(query)")
        } else {
            if (confirmNo?.isNotEmpty() == true) {
                showLoadingDialog()
                fillUserInfoPresenter.requestBindOrderList(mapOf("type" to "CONFIRMATION_NO", "confirmationNo" to confirmNo))
            } else {
                if (hotelCode?.isNotEmpty() == true) {
                    showLoadingDialog()
                    fillUserInfoPresenter.requestBindOrderList(mapOf("type" to "HOTEL_CODE", "hotelCode" to hotelCode))
                } else {
                    navigateToLogin()
                }
            }
        }
        // Tracking follows the last clicked view. After a submit, proceedAfterRegister called from
        // onUserInfoFilled or from the alert's confirm still reports a submit click, and no event
        // is sent when the last click was on another view.
        if (R.id.btn_submit == this.clickedViewId) {
            SignInTracking.trackEnrollmentSubmitClick(this.mRegisterType, autoBind)
        } else if (R.id.skip_text == this.clickedViewId) {
            SignInTracking.trackEnrollmentSkipClick(this.mRegisterType, autoBind)
        }
    }

    override fun initToolbar() {
        // The @BindView fields above refer to view ids in this layout.
        setContentView(R.layout.activity_register_success)
    }
}
