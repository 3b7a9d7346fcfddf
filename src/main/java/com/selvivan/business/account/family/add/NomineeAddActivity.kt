/*
 * Runs the screen for adding one nominee, as an adult or as a child, and sends the result to
 * NomineePresenter. The tab listener sets nomineeType and swaps the adult form for the child form.
 * The child form is inflated from a ViewStub the first time the child tab is chosen. The adult
 * form has two modes, set by the switch: a guest number, or personal details with a phone or email
 * contact. The validate helpers colour each field's underline blue or red, show or hide its error
 * text, and return the result so the submit methods can stop at the first failure. A valid form
 * becomes a map for presenter.addNominees, and the presenter's answer comes back through
 * showNomineeStatus, which either closes the page with a refresh event or shows an error dialog.
 */
package com.selvivan.business.account.family.add

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group
import business.nominee.NomineePresenter
import business.nominee.NomineeView
import app.relation.RelationTypes
import butterknife.BindView
import butterknife.OnClick
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.selvivan.R
import com.selvivan.business.account.family.bean.GuestListData
import com.selvivan.business.account.family.bean.NomineeStatusData
import com.selvivan.business.country.CommonSearchEvent
import com.selvivan.business.country.CommonalitySearchListInfo
import com.selvivan.business.country.CommonalitySearchListUI
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.DateUtils
import com.selvivan.framework.util.EventBusUtils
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
import org.json.JSONArray
import org.json.JSONObject
import app.analytics.FamilyMembershipTracking
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class NomineeAddActivity : BaseMvpActivity(), NomineeView {
    /**
     * Built when the activity is constructed, with this screen as its view; createPresenter hands
     * back this same instance, so the base class and this screen share one presenter.
     */
    private val presenter: NomineePresenter = NomineePresenter(this)
    /**
     * Set only by the tab listener. clickView reads it to choose the submit method, and
     * showNomineeStatus reads it to choose how to handle the presenter's answer.
     */
    private var nomineeType: String = "adult" // "adult" or "child"

    /**
     * Changed only by typeDialog (index 0 is "phone", any other index is "email").
     * submitAdultNominee reads it to pick which contact field to check and send, and the mode
     * switch reads it to pick which field to show again.
     */
    private var contactType: String = "phone" // "phone" or "email"
    /**
     * Country search payload, built once by loadCountryAndArea and reused. While it is null,
     * searchCountryCode builds it on the io scheduler.
     */
    private var countryJson: String? = null

    // Child nominee fields
    private var childSectionView: View? = null
    /**
     * Every child field stays null until showChildSection(true) inflates the stub.
     * submitChildNominee can use !! on them because nomineeType becomes "child" only in the tab
     * branch that inflates the section first.
     */
    private var childFirstNameEdit: LineEditText? = null
    private var childFamilyNameEdit: LineEditText? = null
    private var childBirthdayView: LineTextView? = null
    private var childRelationView: LineTextView? = null
    private var childFirstNameError: TextView? = null
    private var childFamilyNameError: TextView? = null
    private var childBirthdayError: TextView? = null
    private var childRelationError: TextView? = null
    private var childGuestNoticeView: TextView? = null
    private var childGuestCheck: CheckBox? = null
    /**
     * The birthdayCode value from the birthday picker, sent as dateOfBirth. The visible
     * birthdayShow text in childBirthdayView is never submitted.
     */
    private var birthDate: String? = null

    @BindView(R.id.title_bar)
    lateinit var mTitleBar: BGATitleBar

    @BindView(R.id.tab_layout)
    lateinit var mTabLayout: TabLayout

    @BindView(R.id.tv_family_quota)
    lateinit var mTvFamilyQuota: TextView

    @BindView(R.id.cl_nominee_adult)
    lateinit var mClNomineeAdult: View

    @BindView(R.id.tv_adult_invitation)
    lateinit var mTvAdultInvitation: TextView

    /**
     * When checked, the adult is added by guest number; when unchecked, by personal details with a
     * contact.
     */
    @BindView(R.id.switch_nominee_gc)
    lateinit var mSwitchNomineeGc: SwitchCompat

    @BindView(R.id.tv_adult_relation)
    lateinit var mTvAdultRelation: LineTextView

    @BindView(R.id.tv_error_relation)
    lateinit var mTvErrorRelation: TextView

    @BindView(R.id.group_contact)
    lateinit var mGroupContact: Group

    @BindView(R.id.et_adult_gc)
    lateinit var mEtAdultGc: LineEditText

    @BindView(R.id.tv_error_gc)
    lateinit var mTvErrorGc: TextView

    @BindView(R.id.et_adult_first_name)
    lateinit var mEtAdultFirstName: LineEditText

    @BindView(R.id.tv_error_first_name)
    lateinit var mTvErrorFirstName: TextView

    @BindView(R.id.et_adult_family_name)
    lateinit var mEtAdultFamilyName: LineEditText

    @BindView(R.id.tv_error_family_name)
    lateinit var mTvErrorFamilyName: TextView

    /**
     * Shows the chosen entry of add_nominee_contact. It starts at entry 0 to match contactType
     * "phone" and typeIndex 0.
     */
    @BindView(R.id.tv_adult_type)
    lateinit var mTvAdultType: TextView

    @BindView(R.id.group_mobile)
    lateinit var mGroupMobile: Group

    /**
     * Holds "+" plus the phoneArea of the country picked in the search screen, for example "+44".
     * That text, plus sign included, is sent as areaCode.
     */
    @BindView(R.id.tv_adult_idd)
    lateinit var mTvAdultIdd: TextView

    @BindView(R.id.et_adult_phone)
    lateinit var mEtAdultPhone: EditText

    @BindView(R.id.et_adult_email)
    lateinit var mEtAdultEmail: EditText

    /**
     * One underline is shared by the phone and email fields, and updateErrorVisibility recolours
     * it. Area code, phone and email failures all show the same mTvErrorContact message.
     */
    @BindView(R.id.v_line_contact)
    lateinit var mVLineContact: View

    @BindView(R.id.tv_error_contact)
    lateinit var mTvErrorContact: TextView

    @BindView(R.id.cb_adult_check)
    lateinit var mCbAdultCheck: CheckBox

    /**
     * Error shown when submit is pressed in the adult form while the agreement box is unticked.
     */
    @BindView(R.id.tv_error_low)
    lateinit var mTvErrorLow: TextView

    /**
     * Row holding the "add to regular guests" checkbox. showGuestList shows it only while the
     * guest list has slots left.
     */
    @BindView(R.id.cl_to_regular)
    lateinit var mClToRegular: View

    @BindView(R.id.cb_to_regular)
    lateinit var mCbToRegular: CheckBox

    @BindView(R.id.btn_add_submit)
    lateinit var mBtnAddSubmit: Button

    /**
     * Placeholder for the child form, inflated at most once by showChildSection.
     */
    @BindView(R.id.vs_nominee_child)
    lateinit var mVsNomineeChild: ViewStub

    override fun createPresenter(): IPresenter<*> {
        return presenter
    }

    /**
     * Built on the first tap of the adult relation field. Lazy with no locking, because only UI
     * click handlers reach it. Its labels come from add_relations.
     */
    private val relationDialog: BottomSheetDialog by lazy(LazyThreadSafetyMode.NONE) {
        BottomSheetDialog(this).apply {
            setContentView(R.layout.dialog_bottom_bankaccount)
            setCanceledOnTouchOutside(false)

            val wheelPicker = findViewById<WheelPicker>(R.id.bottom_picker)
            // submitAdultNominee maps the chosen label back to RelationTypes.relationTypes by the
            // same position, so this array and that list must stay in the same order.
            val relations = resources.getStringArray(R.array.add_relations)
            wheelPicker?.setData(relations.toList())

            findViewById<TextView>(R.id.btn_cancel)?.setOnClickListener {
                dismiss()
            }

            findViewById<TextView>(R.id.btn_confirm)?.setOnClickListener {
                val view = wheelPicker
                // A confirm tap while the wheel is still scrolling does nothing and leaves the
                // dialog open, so a half-scrolled value is never taken.
                if (view != null && view.isIdle) {
                    dismiss()
                    val currentPosition = view.currentItemPosition
                    if (currentPosition >= 0) {
                        mTvAdultRelation.text = relations[currentPosition]
                        // Validates again right away, so a relation error shown earlier is cleared
                        // once a value is picked.
                        validateRelation(mTvAdultRelation, mTvErrorRelation)
                    }
                }
            }
        }
    }

    /**
     * typeIndex is captured by the confirm listener and keeps its value between shows, because the
     * lazy block runs only once. It starts at 0 to match the default label set in initView.
     */
    private val typeDialog: BottomSheetDialog by lazy(LazyThreadSafetyMode.NONE) {
        var typeIndex = 0
        BottomSheetDialog(this).apply {
            setCanceledOnTouchOutside(false)
            // Inflated without a parent and attached by setContentView at the end of this block,
            // so the non-null findViewById calls work before the dialog has content.
            val contentView = LayoutInflater.from(this@NomineeAddActivity).inflate(R.layout.dialog_bottom_bankaccount, null)
            val wheelPicker: WheelPicker = contentView.findViewById(R.id.bottom_picker)
            val btnCancel: TextView = contentView.findViewById(R.id.btn_cancel)
            val btnConfirm: TextView = contentView.findViewById(R.id.btn_confirm)
            val relations = resources.getStringArray(R.array.add_nominee_contact)
            wheelPicker.setData(relations.toList())
            btnCancel.setOnClickListener {
                dismiss()
            }

            btnConfirm.setOnClickListener {
                if (!wheelPicker.isIdle) return@setOnClickListener
                dismiss()
                val currentPosition = wheelPicker.currentItemPosition
                // Choosing the type that is already active does nothing, so a phone or email
                // already typed in stays visible.
                if (typeIndex == currentPosition) return@setOnClickListener
                typeIndex = currentPosition
                mTvAdultType.text = relations[typeIndex]
                // Clears the contact error and line colour when the type changes, since the old
                // error belonged to the field that is about to be hidden.
                updateErrorVisibility(mTvErrorContact, mVLineContact, true)
                if (typeIndex == 0) {
                    contactType = "phone"
                    mGroupMobile.visibility = View.VISIBLE
                    mEtAdultEmail.visibility = View.GONE
                } else {
                    contactType = "email"
                    mGroupMobile.visibility = View.GONE
                    mEtAdultEmail.visibility = View.VISIBLE
                }
            }

            setContentView(contentView)
        }
    }

    // Adult submission: either by guest number or by personal details
    private fun submitAdultNominee() {
        // In guest-number mode this holds the guest number, which is later sent as nomineeMemberNo
        // instead of firstName.
        val firstName: CharSequence?
        if (mSwitchNomineeGc.isChecked) {
            // Guest number path: only the guest number is validated
            firstName = mEtAdultGc.text.toString().trim()
            // The shared error view gets its guest-number text on each call before
            // validateLineEdit decides whether to show it.
            if (!validateLineEdit(mEtAdultGc, mTvErrorGc.apply { text = getString(R.string.al_family_guest_number_error) })) return
        } else {
            // Personal detail path
            firstName = mEtAdultFirstName.validateInput(mTvErrorFirstName)
            if (firstName.isNullOrEmpty()) return
        }

        // The family name is required in both modes, and is checked after the first name or guest
        // number.
        val lastName = mEtAdultFamilyName.validateInput(mTvErrorFamilyName)
        if (lastName.isNullOrEmpty()) return
        if (!validateRelation(mTvAdultRelation, mTvErrorRelation)) return

        val adultRelations = RelationTypes.relationTypes
        val adultRelationsLabels = resources.getStringArray(R.array.add_relations)
        // Turns the shown label into a relation code by position. For example, the label at index
        // 2 of add_relations gives relationTypes[2].
        val relationship = adultRelations[adultRelationsLabels.indexOf(mTvAdultRelation.text.toString().trim())]

        // Contact details are checked only in personal-detail mode. With the phone contact, the
        // area code is checked before the number, so an empty area code stops the submit before
        // the number is looked at.
        if (!mSwitchNomineeGc.isChecked) {
            if (contactType == "phone") {
                if (!validateAreaCode(mTvAdultIdd.text.toString().trim())) return
                if (!validatePhoneNumber(mEtAdultPhone.text.toString().trim())) return
            } else {
                if (!validateEmail(mEtAdultEmail.text.toString().trim())) return
            }
        }

        // The agreement box must be checked before submitting
        if (!mCbAdultCheck.isChecked) {
            mTvErrorLow.visibility = View.VISIBLE
            return
        }
        mTvErrorLow.visibility = View.GONE

        // The key depends on the mode. With the switch on and guest number "G123", the map has
        // "nomineeMemberNo" to "G123"; with it off, it has "firstName" to the typed name.
        // addFreGuest is false whenever the regular-guest row was hidden.
        val postData = mutableMapOf<String, Any?>(
            "nomineeType" to "adult",
            if (mSwitchNomineeGc.isChecked) "nomineeMemberNo" to firstName else "firstName" to firstName,
            "lastName" to lastName,
            "relationship" to relationship,
            "addFreGuest" to mCbToRegular.isChecked
        )

        // Only one contact is added. A phone becomes a nested map of areaCode and number, and an
        // email is a plain string.
        if (!mSwitchNomineeGc.isChecked) {
            if (contactType == "phone") {
                postData["phone"] = mapOf(
                    "areaCode" to mTvAdultIdd.text.toString().trim(),
                    "number" to mEtAdultPhone.text.toString().trim()
                )
            } else {
                postData["email"] = mEtAdultEmail.text.toString().trim()
            }
        }

        // The outcome comes back through showNomineeStatus, which reads nomineeType and the switch
        // again to decide how to respond.
        presenter.addNominees(postData)
    }

    // Child submission
    private fun submitChildNominee() {
        val firstName = childFirstNameEdit!!.validateInput(childFirstNameError!!)
        if (firstName.isNullOrEmpty()) return
        val familyName = childFamilyNameEdit!!.validateInput(childFamilyNameError!!)
        if (familyName.isNullOrEmpty()) return

        // Birthday must be set and pass the 18-year date check
        val bday = birthDate
        // The birthday must be picked, and DateUtils.getDaysFromYearsAgo(birthDate, 18) must
        // return a negative value. The same rule is applied when a date is confirmed in
        // birthdayDialog.
        val isValidBirthday = bday != null && bday.isNotEmpty() && DateUtils.getDaysFromYearsAgo(bday, 18) < 0
        // Shows the birthday error and stops when the rule fails. The relation and guest checkbox
        // are not looked at until the birthday passes.
        if (!updateLineTextState(childBirthdayView!!, childBirthdayError!!, isValidBirthday)) return

        // Validate relation
        if (!validateRelation(childRelationView!!, childRelationError!!)) return

        val closeRelations = RelationTypes.closeRelationTypes
        val relationLabels = resources.getStringArray(R.array.add_close_relations)
        // Uses the shorter add_close_relations list, mapped by position to
        // RelationTypes.closeRelationTypes.
        val relationship = closeRelations[relationLabels.indexOf(childRelationView!!.text.toString().trim())]

        // The child must be marked as a guest before anything is sent. If not, the notice is shown
        // and no request is made. The child payload has no contact fields.
        if (childGuestCheck != null && childGuestCheck!!.isChecked) {
            childGuestNoticeView!!.visibility = View.GONE
            presenter.addNominees(mapOf(
                "nomineeType" to "child",
                "firstName" to firstName,
                "lastName" to familyName,
                "dateOfBirth" to birthDate,
                "relationship" to relationship,
                "addFreGuest" to mCbToRegular.isChecked
            ))
        } else {
            childGuestNoticeView!!.visibility = View.VISIBLE
        }
    }

    /**
     * Only checks that the area code is not empty; there is no check on its format.
     */
    private fun validateAreaCode(areaCode: String): Boolean {
        return updateErrorVisibility(mTvErrorContact, mVLineContact, areaCode.isNotEmpty()) == true
    }

    private fun validateEmail(email: String): Boolean {
        return updateErrorVisibility(mTvErrorContact, mVLineContact, RegexUtils.isEmail(email)) == true
    }

    private fun validatePhoneNumber(phone: String): Boolean {
        return updateErrorVisibility(mTvErrorContact, mVLineContact, RegexUtils.isPhoneNumber(phone)) == true
    }

    /**
     * Used for the guest-number field. It passes when the trimmed text is not empty, so a value of
     * only spaces fails.
     */
    private fun validateLineEdit(editText: LineEditText, errorView: TextView): Boolean {
        val valid = editText.text.toString().trim().isNotEmpty()
        if (valid) {
            editText.setLineColor(R.color.blue_color_030EF0)
            errorView.visibility = View.GONE
        } else {
            editText.setLineColor(R.color.red)
            errorView.visibility = View.VISIBLE
        }
        return valid
    }

    /**
     * A relation passes when its label is not empty; the error view is updated through
     * updateLineTextState.
     */
    private fun validateRelation(relationView: LineTextView, errorView: TextView): Boolean {
        val text = relationView.text.toString().trim()
        return updateLineTextState(relationView, errorView, text.isNotEmpty())
    }

    /**
     * Returns the valid flag it was given, so callers can write `if (!updateLineTextState(...))
     * return`.
     */
    private fun updateLineTextState(view: LineTextView, errorView: TextView, valid: Boolean): Boolean {
        if (valid) {
            view.setLineColor(R.color.blue_color_030EF0)
            errorView.visibility = View.GONE
        } else {
            view.setLineColor(R.color.red)
            errorView.visibility = View.VISIBLE
        }
        return valid
    }

    /**
     * Used for the contact underline, which is a plain View recoloured by setting its background,
     * unlike the LineEditText and LineTextView helpers.
     */
    private fun updateErrorVisibility(errorView: TextView, lineView: View, valid: Boolean): Boolean {
        if (valid) {
            errorView.visibility = View.GONE
            lineView.setBackgroundResource(R.color.blue_color_030EF0)
        } else {
            errorView.visibility = View.VISIBLE
            lineView.setBackgroundResource(R.color.red)
        }
        return valid
    }

    // Builds the country/area search payload once and caches it
    private fun loadCountryAndArea() {
        // Builds the payload only on the first call. After that, countryJson is reused as it is.
        if (countryJson == null) {
            val countryListByLocale = StaticDataManager.getCountryListByLocale()
            val jsonArray = JSONArray(countryListByLocale)

            val jsonObject = JSONObject()
            jsonObject.put("list", jsonArray)
            // The search screen receives a list plus the showName tag "countryAndArea" inside one
            // JSON string.
            jsonObject.put("showName", "countryAndArea")
            countryJson = jsonObject.toString()
        }
    }

    private fun searchCountryCode() {
        // The scheduler is chosen when this is called: io while countryJson is null, the main
        // thread once it is cached. The result is always handled on the main thread.
        Single.fromEmitter<String> {
            loadCountryAndArea()
            it.onSuccess(countryJson)
        }.subscribeOn(if (countryJson == null) Schedulers.io() else AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            val event = CommonSearchEvent(it)
            // Posted as a sticky event so the search screen can still read the payload after it
            // starts. The picked country comes back in onActivityResult under the request code
            // NomineeSearchCountryRequestCode.
            EventBusUtils.postSticky(event)

            startPageForResult(CommonalitySearchListUI::class.java, NomineeSearchCountryRequestCode)
        }
    }

    override fun initView() {
        // With no add_max extra, maxNum is 0, and the submit button is disabled for the life of
        // the screen.
        val maxNum = intent.getIntExtra("add_max", 0)
        mTvFamilyQuota.text = String.format(getString(R.string.al_family_nominee_quota), maxNum.toString())
        mBtnAddSubmit.isEnabled = maxNum > 0

        val adultTab = mTabLayout.newTab().setCustomView(R.layout.tab_custom_view).setText(getString(R.string.al_family_add_nominee_adult))
        val childTab = mTabLayout.newTab().setCustomView(R.layout.tab_custom_view).setText(getString(R.string.al_family_add_nominee_child))
        mTabLayout.addTab(adultTab)
        mTabLayout.addTab(childTab)
        (adultTab.customView as? TextView)?.apply {
            setTextColor(mTabLayout.tabTextColors)
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        }
        (childTab.customView as? TextView)?.setTextColor(mTabLayout.tabTextColors)

        // Default contact type
        mTvAdultType.text = resources.getStringArray(R.array.add_nominee_contact)[0]

        // Format subtitle with asterisk
        mTvAdultInvitation.text = String.format("* %s", getString(R.string.al_family_personal_detail))
    }

    override fun initToolbar() {
        setContentView(R.layout.activity_nominee_add)
    }

    /**
     * Hides the loading dialog that prepareRequest showed.
     */
    override fun finishedRequest() {
        dismissLoadingDialog()
    }

    /**
     * Shows the loading dialog; the isLoading argument is not read.
     */
    override fun prepareRequest(isLoading: Boolean) {
        showLoadingDialog()
    }

    /**
     * Asks for the guest list, which comes back in showGuestList and decides whether the
     * regular-guest row is offered.
     */
    override fun initData() {
        presenter.fetchGuestList()
    }

    // Shows the "add to regular guest list" option only while guest slots remain
    override fun showGuestList(data: GuestListData?) {
        // A null answer counts as 0 slots left, which hides the row and unticks it, so addFreGuest
        // is sent as false.
        val remainingCount = data?.remainingCount ?: 0
        if (remainingCount > 0) {
            mCbToRegular.isChecked = true
            mClToRegular.visibility = View.VISIBLE
        } else {
            mCbToRegular.isChecked = false
            mClToRegular.visibility = View.GONE
        }
    }

    override fun initEvent() {
        // Title
        mTitleBar.setDelegate(object : BGATitleBar.Delegate() {
            override fun onClickLeftCtv() {
                onBackPressed()
            }
        })

        // Tab Listener
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Position 0 is the adult tab; any other position is the child tab. On the adult tab,
            // the button label follows the switch: "add" in guest-number mode, "next" otherwise.
            override fun onTabSelected(tab: TabLayout.Tab) {
                val textView = tab.customView as? TextView ?: return
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                if (tab.position == 0) {
                    nomineeType = "adult"
                    mClNomineeAdult.visibility = View.VISIBLE
                    showChildSection(false)
                    mBtnAddSubmit.text = getString(if (mSwitchNomineeGc.isChecked) R.string.al_family_add_nominee_add else R.string.al_family_add_nominee_next)
                    FamilyMembershipTracking.trackAdultTabClick()
                } else {
                    nomineeType = "child"
                    mClNomineeAdult.visibility = View.GONE
                    showChildSection(true)
                    mBtnAddSubmit.text = getString(R.string.al_family_add_nominee_add)
                    FamilyMembershipTracking.trackChildTabClick()
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as? TextView)?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Mode toggle: add by guest number or by personal details
        mSwitchNomineeGc.setOnCheckedChangeListener { _, isChecked ->
            mTvErrorGc.visibility = View.GONE
            mTvErrorFirstName.visibility = View.GONE
            updateErrorVisibility(mTvErrorContact, mVLineContact, true)
            if (isChecked) {
                mTvAdultInvitation.visibility = View.GONE
                mEtAdultGc.visibility = View.VISIBLE
                mEtAdultGc.setLineColor(R.color.blue_color_030EF0)
                mEtAdultFirstName.visibility = View.GONE
                mGroupContact.visibility = View.GONE
                mGroupMobile.visibility = View.GONE
                mEtAdultEmail.visibility = View.GONE
                mBtnAddSubmit.text = getString(R.string.al_family_add_nominee_add)
                FamilyMembershipTracking.trackYesAddNomineeClick()
            } else {
                mTvAdultInvitation.visibility = View.VISIBLE
                mEtAdultGc.visibility = View.GONE
                mEtAdultFirstName.visibility = View.VISIBLE
                mEtAdultFirstName.setLineColor(R.color.blue_color_030EF0)
                mGroupContact.visibility = View.VISIBLE
                // Turning guest-number mode off shows the phone or the email field again, based on
                // the contact type chosen before.
                if (contactType == "phone") {
                    mGroupMobile.visibility = View.VISIBLE
                    mEtAdultEmail.visibility = View.GONE
                } else {
                    mGroupMobile.visibility = View.GONE
                    mEtAdultEmail.visibility = View.VISIBLE
                }
                mBtnAddSubmit.text = getString(R.string.al_family_add_nominee_next)
                FamilyMembershipTracking.trackNoAddNomineeClick()
            }
        }

        // GC field focus validation
        mEtAdultGc.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validateLineEdit(mEtAdultGc, mTvErrorGc.apply { text = getString(R.string.al_family_guest_number_error) })
            }
        }

        // Personal detail: first name focus validation
        mEtAdultFirstName.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) mEtAdultFirstName.validateInput(mTvErrorFirstName)
        }

        // Personal detail: family name focus validation
        mEtAdultFamilyName.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) mEtAdultFamilyName.validateInput(mTvErrorFamilyName)
        }

        // Phone / email validation on focus change
        mEtAdultPhone.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) validatePhoneNumber(mEtAdultPhone.text.toString().trim())
        }

        mEtAdultEmail.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) validateEmail(mEtAdultEmail.text.toString().trim())
        }

        // Hide the agreement error once the box is checked
        mCbAdultCheck.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mTvErrorLow.visibility = View.GONE
            }
        }

        // Clicking the whole row toggles the regular guest checkbox
        mClToRegular.setOnClickListener {
            mCbToRegular.isChecked = !mCbToRegular.isChecked
        }
    }

    /**
     * On a touch-down that KeyboardUtils.shouldHideKeyboard accepts, the keyboard is hidden and
     * focus cleared. This sets off the focus-loss checks, and the touch is still passed on as
     * normal.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN && KeyboardUtils.shouldHideKeyboard(this, ev)) {
            KeyboardUtils.hideKeyboard(this)
            currentFocus?.clearFocus()
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The isShowing checks stop a quick second tap from showing a dialog that is already on
     * screen.
     */
    @OnClick(R.id.tv_adult_relation, R.id.tv_adult_type, R.id.tv_adult_idd, R.id.btn_add_submit)
    fun clickView(view: View) {
        val id = view.id
        when (id) {
            R.id.tv_adult_relation -> {
                if (!relationDialog.isShowing) {
                    relationDialog.show()
                }
                return
            }

            R.id.tv_adult_type -> {
                if (!typeDialog.isShowing) {
                    typeDialog.show()
                }
                return
            }

            R.id.tv_adult_idd -> {
                searchCountryCode()
                return
            }

            // Sends the tap to the submit method for the current tab; each method does its own
            // checks before calling the presenter.
            R.id.btn_add_submit -> {
                if (nomineeType == "adult") {
                    submitAdultNominee()
                } else {
                    submitChildNominee()
                }
                return
            }
        }
    }

    /**
     * "SUCCESS" and "FAILURE" close the page with a refresh event. Any other code opens a dialog
     * with the server's errorMessage and keeps the page open.
     */
    override fun showNomineeStatus(nomineeAddData: NomineeStatusData) {
        // Child: SUCCESS/FAILURE close the page, other status codes show an error dialog
        if (nomineeType == "child") {
            if (nomineeAddData.statusCode == "SUCCESS" || nomineeAddData.statusCode == "FAILURE") {
                finishWithSuccess()
            } else {
                MessageDialog(this, null, getString(R.string.add_fail), null, nomineeAddData.errorMessage).show()
            }
            return
        }

        // Adult logic
        if (mSwitchNomineeGc.isChecked) {
            if (nomineeAddData.statusCode == "SUCCESS" || nomineeAddData.statusCode == "FAILURE") {
                finishWithSuccess()
            } else {
                MessageDialog(this, null, getString(R.string.add_fail), null, nomineeAddData.errorMessage).show()
            }
        } else {
            when (nomineeAddData.statusCode) {
                "SUCCESS" -> {
                    // Touches outside the dialog are blocked, so the page closes only when this
                    // dialog is dismissed, through its dismiss listener.
                    val dialog = MessageDialog(
                        this,
                        getString(R.string.al_family_nominee_ready),
                        getString(R.string.add_fail),
                        null,
                        getString(R.string.al_family_nominee_ready_content),
                        true
                    )
                    dialog.setOnDismissListener { finishWithSuccess() }
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.show()
                }

                "NOTIFY_FAILURE" -> {
                    val dialog = MessageDialog(
                        this,
                        getString(R.string.al_notify_failure_title),
                        getString(R.string.add_fail),
                        null,
                        getString(R.string.al_notify_failure_message),
                        true
                    )
                    dialog.setOnDismissListener { finishWithSuccess() }
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.show()
                }

                "FAILURE" -> {
                    finishWithSuccess()
                }

                else -> {
                    MessageDialog(this, null, getString(R.string.add_fail), null, nomineeAddData.errorMessage).show()
                }
            }
        }
    }

    /**
     * After the first inflate, this only shows or hides the section. A call to hide before any
     * inflate does nothing, and the stub is inflated only once, since a ViewStub cannot be
     * inflated a second time.
     */
    private fun showChildSection(visible: Boolean) {
        if (childSectionView != null) {
            childSectionView!!.visibility = if (visible) View.VISIBLE else View.GONE
            return
        }
        if (!visible) return

        // Inflate child ViewStub
        childSectionView = mVsNomineeChild.inflate()
        // The child views are looked up in the inflated section, not bound by ButterKnife, so they
        // are null before this point.
        childFirstNameEdit = childSectionView!!.findViewById(R.id.et_child_first_name)
        childFamilyNameEdit = childSectionView!!.findViewById(R.id.et_child_family_name)
        childFirstNameError = childSectionView!!.findViewById(R.id.tv_error_child_first_name)
        childFamilyNameError = childSectionView!!.findViewById(R.id.tv_error_child_family_name)
        childBirthdayView = childSectionView!!.findViewById(R.id.tv_child_birthday)
        childBirthdayError = childSectionView!!.findViewById(R.id.tv_error_child_birthday)
        childRelationView = childSectionView!!.findViewById(R.id.tv_child_relation)
        childRelationError = childSectionView!!.findViewById(R.id.tv_error_child_relation)
        childGuestNoticeView = childSectionView!!.findViewById(R.id.tv_error_child_low)
        childGuestCheck = childSectionView!!.findViewById(R.id.cb_child_is_guest)

        // Click listeners for child fields
        childBirthdayView?.setOnClickListener {
            if (!birthdayDialog.isShowing) birthdayDialog.show()
        }
        childRelationView?.setOnClickListener {
            if (!childRelationDialog.isShowing) childRelationDialog.show()
        }

        // Hide the agreement error once the box is checked
        childGuestCheck?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                childGuestNoticeView?.visibility = View.GONE
            }
        }

        // Focus change for line color + inline errors
        childFirstNameEdit?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) childFirstNameEdit?.validateInput(childFirstNameError!!)
        }
        childFamilyNameEdit?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) childFamilyNameEdit?.validateInput(childFamilyNameError!!)
        }
    }

    /**
     * Its confirm listener stores the date and checks it against the same 18-year rule as
     * submitChildNominee, so the error shows as soon as a date is picked.
     */
    private val birthdayDialog: BottomSheetDialog by lazy(LazyThreadSafetyMode.NONE) {
        BottomSheetDialog(this).apply {
            setContentView(R.layout.dialog_bottom_birthday)
            setCanceledOnTouchOutside(false)
            val birthdayPicker = findViewById<BirthdayWheelPicker>(R.id.birthday_spicker)
            findViewById<TextView>(R.id.btn_cancel)?.setOnClickListener { dismiss() }
            findViewById<TextView>(R.id.btn_confirm)?.setOnClickListener {
                val picker = birthdayPicker
                if (picker != null && picker.isIdle()) {
                    dismiss()
                    val map = picker.getSelectDate()
                    // The map gives two forms of the date: birthdayShow for the field, and
                    // birthdayCode for the request and the date check.
                    childBirthdayView?.text = map["birthdayShow"]
                    birthDate = map["birthdayCode"]
                    // Birthday must be set and pass the 18-year date check
                    val bd = birthDate
                    val isValidBirthday = bd != null && bd.isNotEmpty() && DateUtils.getDaysFromYearsAgo(bd, 18) < 0
                    updateLineTextState(childBirthdayView!!, childBirthdayError!!, isValidBirthday)
                }
            }
        }
    }

    /**
     * Like relationDialog, but uses add_close_relations, which submitChildNominee maps to
     * closeRelationTypes by position.
     */
    private val childRelationDialog: BottomSheetDialog by lazy(LazyThreadSafetyMode.NONE) {
        BottomSheetDialog(this).apply {
            setContentView(R.layout.dialog_bottom_bankaccount)
            setCanceledOnTouchOutside(false)
            val wheelPicker = findViewById<WheelPicker>(R.id.bottom_picker)
            val relations = resources.getStringArray(R.array.add_close_relations)
            wheelPicker?.setData(relations.toList())
            findViewById<TextView>(R.id.btn_cancel)?.setOnClickListener { dismiss() }
            findViewById<TextView>(R.id.btn_confirm)?.setOnClickListener {
                if (wheelPicker != null && wheelPicker.isIdle) {
                    dismiss()
                    val currentPosition = wheelPicker.currentItemPosition
                    if (currentPosition >= 0) {
                        childRelationView?.text = relations[currentPosition]
                        validateRelation(childRelationView!!, childRelationError!!)
                    }
                }
            }
        }
    }

    /**
     * Hides any loading dialog and posts FamilyNotifyEvent(true) before finish, so the family
     * screen gets the event even after this screen is gone.
     */
    private fun finishWithSuccess() {
        dismissLoadingDialog()
        // Notify the family page to refresh, then close
        EventBusUtils.post(FamilyNotifyEvent(true))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores a cancelled result, any other request code, or a missing intent. The area code
        // stays unchanged in those cases.
        if (resultCode != Activity.RESULT_OK || requestCode != NomineeSearchCountryRequestCode || data == null) return
        val value = data.getSerializableExtra("info")
        // The picked country comes back as a serializable CommonalitySearchListInfo under the
        // "info" key; any other type is ignored.
        if (value is CommonalitySearchListInfo) {
            mTvAdultIdd.text = String.format("+%s", value.phoneArea)
        }
    }
}

/**
 * Request code shared by searchCountryCode and onActivityResult. It is private to this file.
 */
private const val NomineeSearchCountryRequestCode = 1009
