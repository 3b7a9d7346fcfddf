/*
 * Runs a routed screen that adds one adult or one or more children, depending on the routed
 * applicantType extra. initView inflates only the ViewStub section that matches that type, and
 * initData asks the presenter for nominees and config. The presenter answers through
 * onNomineesLoaded and onConfigLoaded, which fill the selectable lists, the invite message and the
 * child relationship options. The submit button goes through onClick to submitAdult or
 * submitChild. Each validates either the picked list rows or the manual form, then calls
 * addAuditMember or addChildMember, and onResponse handles the JSON reply. The picker and error
 * dialogs are built lazily, once each, and then reused.
 */
package com.selvivan.business.account.family.fame

import android.app.Activity
import android.content.Intent
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonParser
import com.selvivan.R
import com.selvivan.business.account.fame.BelviRaShareActivity
import com.selvivan.business.account.fame.BelviRaShareEvent
import com.selvivan.business.more.MoreHtmlBean
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.EventBusUtils
import com.selvivan.framework.util.JsonUtils
import com.selvivan.framework.util.KeyboardUtils
import com.selvivan.framework.util.DateUtils
import com.selvivan.framework.util.MessageDialog
import com.selvivan.framework.util.SpannableStringUtils
import com.selvivan.framework.util.StaticDataManager
import com.selvivan.framework.view.BGATitleBar
import com.selvivan.framework.view.wheelpickerview.BirthdayWheelPicker
import com.selvivan.framework.view.wheelpickerview.WheelPicker
import com.selvivan.framework.widget.LineEditText
import com.selvivan.framework.widget.LineTextView
import app.core.AccountManager
import belvira.BelviRaPresenter
import belvira.BelviRaView
import belvira.Gender
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Implements BelviRaView to receive the presenter callbacks, and OnClickListener for the submit
 * button and the child form's gender, birthday and relationship fields. Every view reference below
 * the ButterKnife fields stays null until its ViewStub is inflated, so code touching a section
 * that was never shown either skips its work through safe calls or throws on a not-null assertion.
 */
@Route(path = "/business/BelviRaAdd")
class BelviRaAddActivity : BaseMvpActivity(), BelviRaView, View.OnClickListener {
    @BindView(R.id.title_bar)
    lateinit var mTitleBar: BGATitleBar

    @BindView(R.id.vs_fame_x_adult)
    lateinit var mVsBelviRaAdult: ViewStub

    @BindView(R.id.vs_fame_x_child)
    lateinit var mVsBelviRaChild: ViewStub

    @BindView(R.id.btn_add_submit)
    lateinit var mBtnAddSubmit: Button

    /**
     * Each field holds the inflated root of its stub and doubles as the "already inflated" flag,
     * because a ViewStub can be inflated only once.
     */
    private var adultSection: View? = null
    private var childSection: View? = null

    // Adult form
    private var adultSwitch: SwitchCompat? = null
    private var adultStatusText: TextView? = null
    private var adultFirstNameInput: LineEditText? = null
    private var adultLastNameInput: LineEditText? = null
    private var adultUnknownCheckBox: CheckBox? = null
    private var adultFirstNameError: TextView? = null
    private var adultLastNameError: TextView? = null
    private var adultUnknownTarget: TextView? = null
    private var adultFormLayout: ConstraintLayout? = null
    private var adultRecyclerView: RecyclerView? = null
    private var adultAdapter: FameAdultAdapter? = null
    private var inviteMessageContainer: View? = null
    private var inviteMessageText: TextView? = null

    // Child form
    private var childHasSwitch: SwitchCompat? = null
    private var childStatusText: TextView? = null
    private var childFirstNameInput: LineEditText? = null
    private var childLastNameInput: LineEditText? = null
    private var childUnknownCheckBox: CheckBox? = null
    private var birthdayView: LineTextView? = null
    private var relationshipView: LineTextView? = null
    private var genderView: LineTextView? = null
    private var childFirstNameError: TextView? = null
    private var childLastNameError: TextView? = null
    private var birthdayErrorView: TextView? = null
    private var relationshipErrorView: TextView? = null
    private var genderErrorView: TextView? = null
    private var unknownInfoView: TextView? = null
    private var childListContainer: View? = null
    private var childRecyclerView: RecyclerView? = null
    private var childAdapter: FameChildAdapter? = null
    private var childrenErrorView: TextView? = null

    /**
     * Filled by the ARouter inject call in initToolbar, so it is null before that call. Only the
     * exact value "Child" selects the child flow; null or any other value falls through to the
     * adult flow in every branch below.
     */
    @Autowired(name = "os")
    @JvmField
    var applicantType: String? = null

    /**
     * Set by the birthday dialog from the picker's "birthdayCode" entry and sent unchanged as
     * "birthday" in the manual child submit.
     */
    private var birthdayCode: String? = null
    /**
     * Taken from Gender.genders at the gender picker index, so it holds the code that is sent, not
     * the label shown in genderView.
     */
    private var genderCode: String? = null
    /**
     * Comes from config and is only set in the child flow; it both feeds the relationship picker
     * and maps the chosen name back to its code on submit.
     */
    private var relationships: List<ChildRelationship>? = null
    /**
     * Cache for the URL dictionary, loaded the first time setupTermsLinks runs and reused by the
     * second section's terms text.
     */
    private var htmlBean: MoreHtmlBean? = null
    private var genderDialog: BottomSheetDialog? = null
    private var relationshipDialog: BottomSheetDialog? = null
    private var birthdayDialog: BottomSheetDialog? = null
    private var childGenderDialog: BottomSheetDialog? = null
    private var errorDialog: MessageDialog? = null
    /**
     * Filled on first use by getGenderOptions; both gender dialogs read this one list, so their
     * indexes line up.
     */
    private var genderOptions: List<String>? = null

    /**
     * Created eagerly with this view, and returned from createPresenter so the base class and this
     * class share a single presenter instance.
     */
    private val belviRaPresenter = BelviRaPresenter(this)

    override fun initToolbar() {
        setContentView(R.layout.activity_familys_add_fx)
        ARouter.getInstance().inject(this)
    }

    override fun createPresenter(): IPresenter<*> {
        return belviRaPresenter
    }

    /**
     * Hiding a section that was never inflated does nothing, and showing one inflates it and wires
     * its views once. Later calls only toggle visibility, so listeners are never attached twice.
     */
    private fun setAdultSectionVisible(visible: Boolean) {
        if (adultSection != null) {
            adultSection?.visibility = if (visible) View.VISIBLE else View.GONE
        } else if (visible) {
            // inflate() replaces the stub in the hierarchy and returns the inflated layout; all
            // lookups below search inside that returned view.
            val stubView = mVsBelviRaAdult.inflate()
            adultSwitch = stubView.findViewById(R.id.adult_faming_status_switch)
            adultStatusText = stubView.findViewById(R.id.adult_faming_status)

            // Prefixes the layout hint with "*" to mark the field as required; apply returns the
            // view itself, so the field still receives the EditText.
            adultFirstNameInput = stubView.findViewById<LineEditText>(R.id.first_name_et).apply {
                this?.let { setRequiredHint(it) }
            }
            adultLastNameInput = stubView.findViewById<LineEditText>(R.id.last_name_et).apply {
                this?.let { setRequiredHint(it) }
            }

            adultUnknownCheckBox = stubView.findViewById(R.id.cb_unknow_fame)
            adultFirstNameError = stubView.findViewById(R.id.adult_tv_first_name_tip)
            adultLastNameError = stubView.findViewById(R.id.adult_tv_last_name_tip)
            adultUnknownTarget = stubView.findViewById(R.id.tv_unknown_target)
            adultFormLayout = stubView.findViewById(R.id.adult_form)
            adultRecyclerView = stubView.findViewById(R.id.adult_list)
            inviteMessageContainer = stubView.findViewById(R.id.form_adult)
            inviteMessageText = stubView.findViewById(R.id.invite_man_msg)

            val termsView = stubView.findViewById<TextView>(R.id.tv_terms_point_adult)
            setupTermsLinks(termsView, getString(R.string.fame_x_terms_points_adult))

            adultSection = stubView

            // Switch on shows the nominee list and hides the manual name form; switch off does the
            // reverse. submitAdult reads the same switch to decide which of the two to submit.
            adultSwitch?.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    adultFormLayout?.visibility = View.GONE
                    adultRecyclerView?.visibility = View.VISIBLE
                } else {
                    adultFormLayout?.visibility = View.VISIBLE
                    adultRecyclerView?.visibility = View.GONE
                }
            }

            // Validates only when focus leaves the field, so the error appears after the user
            // moves away rather than while typing. The error text is reset first, then
            // validateEditText decides whether it shows.
            adultFirstNameInput?.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    adultFirstNameInput?.let {
                        adultFirstNameError?.setText(R.string.input_enter_first_name)
                        validateEditText(it, adultFirstNameError!!)
                    }
                }
            }

            adultLastNameInput?.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    adultLastNameInput?.validateInput(adultLastNameError!!)
                }
            }

            // Ticking the confirmation box hides its hint and unticking shows it again;
            // submitAdult applies the same rule at submit time.
            adultUnknownCheckBox?.setOnCheckedChangeListener { _, isChecked ->
                adultUnknownTarget!!.visibility = if (isChecked) View.GONE else View.VISIBLE
            }
        }
    }

    private fun setChildSectionVisible(visible: Boolean) {
        if (childSection != null) {
            childSection?.visibility = if (visible) View.VISIBLE else View.GONE
        } else if (visible) {
            val stubView = mVsBelviRaChild.inflate()

            childFirstNameInput = stubView.findViewById<LineEditText>(R.id.prsn_fname_et).apply {
                this?.let { setRequiredHint(it) }
            }
            childLastNameInput = stubView.findViewById<LineEditText>(R.id.prsn_lname_et).apply {
                this?.let { setRequiredHint(it) }
            }
            childFirstNameError = stubView.findViewById(R.id.tv_first_name_tip)
            childLastNameError = stubView.findViewById(R.id.tv_last_name_tip)
            birthdayView = stubView.findViewById<LineTextView>(R.id.birthday_et).apply {
                this?.let { setRequiredHint(it) }
            }
            birthdayErrorView = stubView.findViewById(R.id.tv_birthday_tip)
            relationshipView = stubView.findViewById<LineTextView>(R.id.relationship_et).apply {
                this?.let { setRequiredHint(it) }
            }
            genderView = stubView.findViewById<LineTextView>(R.id.gender_et).apply {
                this?.let { setRequiredHint(it) }
            }
            genderErrorView = stubView.findViewById(R.id.tv_gender_tip)
            relationshipErrorView = stubView.findViewById(R.id.tv_relationship_tip)
            childrenErrorView = stubView.findViewById(R.id.tv_child_list_tip)
            unknownInfoView = stubView.findViewById(R.id.tv_invite_unknown_form_tip)
            childUnknownCheckBox = stubView.findViewById(R.id.cb_unknow_fame_child)
            childRecyclerView = stubView.findViewById(R.id.fame_child_list)
            childListContainer = stubView.findViewById(R.id.fame_group_child_list)
            childHasSwitch = stubView.findViewById(R.id.child_faming_status_switch)
            childStatusText = stubView.findViewById(R.id.child_faming_status)

            val termsView = stubView.findViewById<TextView>(R.id.tv_terms_point)
            setupTermsLinks(termsView, getString(R.string.fame_x_terms_points))

            childSection = stubView

            // These three fields open picker dialogs through onClick, not through inline
            // listeners.
            genderView?.setOnClickListener(this)
            birthdayView?.setOnClickListener(this)
            relationshipView?.setOnClickListener(this)

            // Same list-versus-form swap as the adult switch, with the child list container in
            // place of the adult form.
            childHasSwitch?.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    childListContainer?.visibility = View.GONE
                    childRecyclerView?.visibility = View.VISIBLE
                } else {
                    childListContainer?.visibility = View.VISIBLE
                    childRecyclerView?.visibility = View.GONE
                }
                // Clears the relationship and empty-selection errors on every switch change,
                // because the error that applies depends on which mode is active.
                relationshipErrorView?.visibility = View.GONE
                childrenErrorView?.visibility = View.GONE
            }

            childFirstNameInput?.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    childFirstNameInput!!.validateInput(childFirstNameError!!)
                }
            }

            childLastNameInput?.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    childLastNameInput!!.validateInput(childLastNameError!!)
                }
            }

            childUnknownCheckBox?.setOnCheckedChangeListener { _, isChecked ->
                unknownInfoView!!.visibility = if (isChecked) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * Both requests are fired together, so the order of their replies is not fixed; each callback
     * only touches its own views.
     */
    override fun initData() {
        belviRaPresenter.fetchNominees(emptyMap())
        belviRaPresenter.fetchConfig()
    }

    /**
     * In the child flow this only stores the relationships; nothing is shown until the
     * relationship field is tapped. In the adult flow it shows or hides the invite message box.
     */
    override fun onConfigLoaded(data: ConfigData) {
        if ("Child" == applicantType) {
            relationships = data.belviraChildRelationshipList
        } else {
            val belviraMessage = data.belviraMessage
            if (belviraMessage != null) {
                val messageList = belviraMessage.belviraInviteMessageList
                if (!messageList.isNullOrEmpty()) {
                    inviteMessageContainer?.visibility = View.VISIBLE
                    val builder = StringBuilder()
                    // Joins the messages with a blank line between them and none after the last:
                    // ["A", "B"] becomes "A\n\nB".
                    messageList.forEachIndexed { index, message ->
                        builder.append(message)
                        if (index != messageList.lastIndex) {
                            builder.append("\n\n")
                        }
                    }
                    inviteMessageText?.text = builder
                    return
                }
            }
            // Reached when the message object is null or its list is null or empty; in those cases
            // the box is hidden.
            inviteMessageContainer?.visibility = View.GONE
        }
    }

    /**
     * Needs the adult section to be inflated already, because adultRecyclerView is dereferenced
     * with a not-null assertion.
     */
    private fun initAdultList() {
        // onNomineesLoaded can run more than once, so the adapter and its click listener are
        // created only the first time.
        if (adultAdapter != null) return

        val layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
        adultRecyclerView!!.layoutManager = layoutManager

        val adapter = FameAdultAdapter()
        // Single selection: uncheck the previously checked nominee, then check the clicked one
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            // Tapping the row that is already selected changes nothing, so exactly one row stays
            // checked.
            if (item.isChecked) return@setOnItemClickListener
            // Stops at the first checked row, which is enough because single selection allows at
            // most one.
            for ((index, selected) in adapter.data.withIndex()) {
                if (selected.isChecked) {
                    selected.isChecked = false
                    adapter.notifyItemChanged(index)
                    break
                }
            }
            item.isChecked = true
            adapter.notifyItemChanged(position)
        }

        adultAdapter = adapter
        adultRecyclerView!!.adapter = adultAdapter
    }

    /**
     * Unlike the adult list, several children can be checked at once; each tap flips only the
     * tapped row.
     */
    private fun initChildList() {
        if (childAdapter != null) return

        val layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
        childRecyclerView?.layoutManager = layoutManager

        val adapter = FameChildAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            item.isChecked = !item.isChecked
            // Adapter positions include header rows while data indexes do not. With one header,
            // data index 0 is adapter position 1, so headerLayoutCount is added before looking up
            // the row's views.
            val checkBox = adapter.getViewByPosition(
                childRecyclerView,
                position + adapter.headerLayoutCount,
                R.id.itemChildCheck
            ) as CheckBox
            checkBox.isChecked = item.isChecked
            // Unchecking a row hides its row text input directly on the bound view, without a full
            // rebind.
            if (!item.isChecked) {
                val editText = adapter.getViewByPosition(
                    childRecyclerView,
                    position + adapter.headerLayoutCount,
                    R.id.fame_child_et
                )
                editText?.visibility = View.GONE
            }
            childrenErrorView?.visibility = View.GONE
        }

        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.data[position]
            // Only the row's gender control opens the shared child gender dialog, and only when it
            // is not already open.
            if (view.id == R.id.gender && !getChildGenderDialog().isShowing) {
                val picker = getChildGenderDialog()
                    .findViewById<WheelPicker>(R.id.picker_content)
                val confirmView = getChildGenderDialog()
                    .findViewById<TextView>(R.id.tv_ok)
                // The OK listener is installed again on every open and replaces the previous one,
                // so the picked gender always goes to the row that opened the dialog.
                confirmView?.setOnClickListener {
                    if (picker != null && picker.isScrollFinished()) {
                        getChildGenderDialog().dismiss()
                        val selectedIndex = picker.getCurrentItemPosition()
                        // The picker index is used directly on Gender.genders, so that list
                        // must have the same order and length as the array returned by
                        // getGenderOptions().
                        item.gender = Gender.genders[selectedIndex]
                        item.isGenderInvalid = false
                        adapter.notifyItemChanged(position + adapter.headerLayoutCount)
                    }
                }
                // The three getChildGenderDialog calls above all return the same cached dialog, so
                // the picker and button belong to what is shown here.
                getChildGenderDialog().show()
            }
        }

        childAdapter = adapter
        childRecyclerView?.adapter = childAdapter
    }

    /**
     * Turns the three policy labels inside content into clickable links. If the URL dictionary is
     * missing, the links are still added with null URLs.
     */
    fun setupTermsLinks(textView: TextView, content: String) {
        if (htmlBean == null) {
            htmlBean = StaticDataManager.getHtml5UrlDict()
        }
        val spannable = SpannableString(content)
        SpannableStringUtils.addLink(this, spannable, getString(R.string.fame_x_terms_conditions), htmlBean?.getTERMS_CONDITIONS())
        SpannableStringUtils.addLink(this, spannable, getString(R.string.fame_x_privacy_policy), htmlBean?.getAPP_PRIVACY_POLICY())
        SpannableStringUtils.addLink(this, spannable, getString(R.string.fame_x_cookies_policy), htmlBean?.getCOOKIES_POLICY())
        // Without LinkMovementMethod the spans are drawn but taps on them are not delivered.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = spannable
    }

    /**
     * Paired with prepareRequest; every presenter request shows the loading dialog and this hides
     * it.
     */
    override fun finishedRequest() {
        dismissLoadingDialog()
    }

    /**
     * Inflates only one of the two sections, so views of the other section stay null for the life
     * of the screen.
     */
    override fun initView() {
        if ("Child" == applicantType) {
            setChildSectionVisible(true)
            getSubmitButton().text = getString(R.string.fame_x_btn_submit)
        } else {
            setAdultSectionVisible(true)
            getSubmitButton().text = getString(R.string.fame_x_views_button)
        }
    }

    /**
     * Clicks on the three picker fields can only come from the child section, because only that
     * section registers this listener on them.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_add_submit -> {
                if ("Child" == applicantType) {
                    submitChild()
                } else {
                    submitAdult()
                }
            }

            R.id.gender_et -> {
                if (!getGenderDialog().isShowing) {
                    getGenderDialog().show()
                }
            }

            R.id.birthday_et -> {
                if (!getBirthdayDialog().isShowing) {
                    getBirthdayDialog().show()
                }
            }

            R.id.relationship_et -> {
                // When config has not yet supplied relationships, the tap refetches config instead
                // of opening an empty picker; the user must tap again after it loads.
                if (!relationships.isNullOrEmpty()) {
                    if (!getRelationshipDialog().isShowing) {
                        getRelationshipDialog().show()
                    }
                } else {
                    belviRaPresenter.fetchConfig()
                }
            }
        }
    }

    /**
     * An empty or null list hides the switch and forces manual mode. Otherwise the switch is shown
     * and turned on, which shows the list, and the first nominee is pre-checked.
     */
    override fun onNomineesLoaded(data: Data) {
        if ("Child" == applicantType) {
            val nominees = data.famxchildNomineesList
            if (nominees.isNullOrEmpty()) {
                childStatusText?.setText(R.string.fame_x_add_status_pending)
                childHasSwitch?.visibility = View.GONE
                // Setting the state here also fires the switch listener when the state changes,
                // which swaps the list and form visibility.
                childHasSwitch?.isChecked = false
            } else {
                childStatusText?.setText(R.string.fame_x_add_status)
                childHasSwitch?.visibility = View.VISIBLE
                childHasSwitch?.isChecked = true
                initChildList()
                // Marked before setNewData so that the first bind already draws the row as
                // checked.
                nominees[0].isChecked = true
                childAdapter?.setNewData(nominees)
            }
        } else {
            val auditNominees = data.famxAuditNomineesList
            if (auditNominees.isNullOrEmpty()) {
                adultStatusText?.setText(R.string.fame_x_add_status_pending2)
                adultSwitch?.visibility = View.GONE
                adultSwitch?.isChecked = false
            } else {
                adultStatusText?.setText(R.string.fame_x_add_status)
                adultSwitch?.visibility = View.VISIBLE
                adultSwitch?.isChecked = true
                initAdultList()
                auditNominees[0].isChecked = true
                adultAdapter?.setNewData(auditNominees)
            }
        }
    }

    /**
     * Any non-zero status is ignored without feedback, and a reply without "data" is ignored as
     * well.
     */
    override fun onResponse(result: String) {
        val root = JsonParser().parse(result).asJsonObject
        val status = root["status"].asInt
        if (status != 0) return

        val dataElem = root["data"] ?: return
        val data = JsonUtils.gson().fromJson<AddData>(dataElem, AddData::class.java)

        // On "SUCCESS", the caller receives RESULT_OK with addStatus set to true. Any other status
        // code shows the server's errorMessage in the shared error dialog, unless that dialog is
        // already open.
        if ("SUCCESS" == data.statusCode) {
            dismissLoadingDialog()
            val resultData = Intent()
            resultData.putExtra("addStatus", true)
            setResult(Activity.RESULT_OK, resultData)
            // The child flow closes right away. The adult flow stays open and passes the raw data
            // JSON to the share screen through a sticky event, which that screen can read after it
            // starts.
            if ("Child" == applicantType) {
                finish()
            } else {
                EventBusUtils.postSticky(BelviRaShareEvent(dataElem.toString()))
                startPage(BelviRaShareActivity::class.java)
            }
        } else if (!getErrorDialog().isShowing) {
            getErrorDialog().setContentText(data.errorMessage)
            getErrorDialog().show()
        }
    }

    /**
     * The loading flag is ignored; a loading dialog is shown for every request.
     */
    override fun prepareRequest(loading: Boolean) {
        showLoadingDialog()
    }

    /**
     * These accessors expose the bound views; initEvent goes through titleBar and getSubmitButton
     * rather than the fields.
     */
    val titleBar: BGATitleBar
        get() = mTitleBar

    fun getAdultStub(): ViewStub {
        return mVsBelviRaAdult
    }

    fun getChildStub(): ViewStub {
        return mVsBelviRaChild
    }

    fun getSubmitButton(): Button {
        return mBtnAddSubmit
    }

    /**
     * The confirmation box is checked last in both branches, so its hint only appears once every
     * other check has passed.
     */
    private fun submitAdult() {
        // The hint below the checkbox stays visible until the box is ticked
        val checkConfirmed = {
            if (adultUnknownCheckBox!!.isChecked) {
                adultUnknownTarget?.visibility = View.GONE
                true
            } else {
                adultUnknownTarget?.visibility = View.VISIBLE
                false
            }
        }
        // A null switch, meaning the section was never inflated, counts as manual mode.
        if (adultSwitch != null && adultSwitch!!.isChecked) {
            if (!checkConfirmed()) return

            // Sends one addAuditMember call for each checked row; with the list's single selection
            // that is at most one call.
            for (nominee in adultAdapter!!.data) {
                if (nominee.isChecked) {
                    val data = mapOf(
                        "invitationGcMemberId" to nominee.nomineeMemberNo,
                        "invitationLastName" to nominee.lastName
                    )
                    belviRaPresenter.addAuditMember(data)
                }
            }
        } else {
            // The first name is read before validation, so a blank field is caught by the next
            // line before anything is sent.
            val firstName = adultFirstNameInput?.text.toString().trim()
            if (!validateEditText(adultFirstNameInput!!, adultFirstNameError!!)) return
            // The last name comes from validateInput, and an empty or null return stops the submit
            // at that point.
            val lastName = adultLastNameInput?.validateInput(adultLastNameError!!)
            if (lastName.isNullOrEmpty()) return
            if (!checkConfirmed()) return
            val data = mapOf(
                "invitationGcMemberId" to firstName,
                "invitationLastName" to lastName
            )
            belviRaPresenter.addAuditMember(data)
        }
    }

    private fun submitChild() {
        // The hint below the checkbox stays visible until the box is ticked
        val checkConfirmed = {
            if (childUnknownCheckBox?.isChecked == true) {
                unknownInfoView!!.visibility = View.GONE
                true
            } else {
                unknownInfoView!!.visibility = View.VISIBLE
                false
            }
        }
        // Manual mode is used when the switch is off, missing, or no list adapter exists because
        // no nominees were loaded.
        if (childHasSwitch == null || !childHasSwitch!!.isChecked || childAdapter == null) {
            val firstName = childFirstNameInput!!.validateInput(childFirstNameError!!)
            if (firstName.isNullOrEmpty()) return
            val lastName = childLastNameInput!!.validateInput(childLastNameError!!)
            if (lastName.isNullOrEmpty()) return
            // The birthday passes only if a code was picked and getDaysFromYearsAgo(birthdayCode,
            // 18) is below zero. The same rule is applied in the birthday dialog, so the two
            // checks agree.
            val birthdayValid = birthdayCode?.length ?: 0 > 0 && DateUtils.getDaysFromYearsAgo(birthdayCode, 18) < 0
            // The checks run in a fixed order, and the first failure returns, so fields after it
            // are not re-marked on that attempt.
            if (!applyValidation(birthdayView!!, birthdayErrorView!!, birthdayValid)) return
            if (!applyValidation(genderView!!, genderErrorView!!, (genderCode?.length ?: 0) > 0)) return
            if (!validateLineTextView(relationshipView!!, relationshipErrorView!!)) return
            // Maps the shown relationship name back to its code by exact trimmed match. If nothing
            // matches, relationCode is null and is sent as null.
            val selectedRelationship = relationships?.find {
                (it.name ?: "") == relationshipView?.text.toString().trim()
            }
            val relationCode = selectedRelationship?.code

            if (!checkConfirmed()) return

            // An empty childProfileId is sent for a new child; list rows send their
            // nomineesProfileId, or an empty string when it is null.
            val data = mapOf(
                "inviteProfileId" to AccountManager.getInstance().getUserEnv().profileId,
                "addChildBelviraInfoList" to arrayOf(
                    mapOf(
                        "childProfileId" to "",
                        "childFirstName" to firstName,
                        "childLastName" to lastName,
                        "birthday" to birthdayCode,
                        "gender" to genderCode,
                        "relationShip" to relationCode
                    )
                )
            )
            belviRaPresenter.addChildMember(data)
        } else {
            // Collects one map per checked row, in list order.
            val nominees = mutableListOf<Map<String, String?>>()
            childAdapter!!.data.forEachIndexed { index, nominee ->
                if (nominee.isChecked) {
                    // The return leaves submitChild itself, because forEachIndexed is inline. The
                    // first checked row without a gender gets flagged and redrawn, and nothing is
                    // sent: with rows A checked, B checked without gender and C checked, only B is
                    // marked.
                    if (nominee.gender.isNullOrEmpty()) {
                        nominee.isGenderInvalid = true
                        childAdapter!!.notifyItemChanged(index + childAdapter!!.headerLayoutCount)
                        return
                    }
                    nominee.isGenderInvalid = false
                    nominees.add(
                        mapOf(
                            "childProfileId" to (nominee.nomineesProfileId ?: ""),
                            "childFirstName" to nominee.firstName,
                            "childLastName" to nominee.lastName,
                            "birthday" to nominee.dateOfBirth,
                            "gender" to nominee.gender,
                            "relationShip" to nominee.relationShipCode
                        )
                    )
                }
            }
            // With no checked rows, the empty-selection error is shown and nothing is sent.
            if (nominees.size <= 0) {
                childrenErrorView?.visibility = View.VISIBLE
                return
            }
            childrenErrorView?.visibility = View.GONE

            // Confirmation is checked only after the selection is valid, so both errors never show
            // at once from this path.
            if (!checkConfirmed()) return

            val data = mapOf(
                "inviteProfileId" to AccountManager.getInstance().getUserEnv().profileId,
                "addChildBelviraInfoList" to nominees
            )
            belviRaPresenter.addChildMember(data)
        }
    }

    /**
     * Only non-blank text after trimming passes, so "  " fails. A pass sets the line to the
     * success color and hides the error; a fail does the opposite.
     */
    private fun validateEditText(editText: LineEditText, errorView: TextView): Boolean {
        var valid = true
        val value = editText.text.toString().trim()
        // valid starts as true, so the result equals the non-empty test alone.
        valid = value.isNotEmpty() && valid
        if (valid) {
            editText.setLineColor(R.color.color66dd88)
            errorView.visibility = View.GONE
        } else {
            editText.setLineColor(R.color.f53235f)
            errorView.visibility = View.VISIBLE
        }
        return valid
    }

    private fun validateLineTextView(textView: LineTextView, errorView: TextView): Boolean {
        return applyValidation(textView, errorView, textView.text.toString().trim().isNotEmpty())
    }

    /**
     * Shared by every picker field: the caller computes the condition, and this only paints the
     * underline and toggles the error view, returning the condition.
     */
    private fun applyValidation(
        textView: LineTextView,
        errorView: TextView,
        condition: Boolean
    ): Boolean {
        var valid = true
        valid = condition && valid
        if (valid) {
            textView.setLineColor(R.color.color66dd88)
            errorView.visibility = View.GONE
        } else {
            textView.setLineColor(R.color.f53235f)
            errorView.visibility = View.VISIBLE
        }
        return valid
    }

    /**
     * Calling this twice on one view gives "**", which is why each field is marked only once,
     * during inflation.
     */
    fun setRequiredHint(view: TextView) {
        view.hint = "*" + view.hint
    }

    /**
     * A touch that KeyboardUtils says should close the keyboard also clears focus. Clearing focus
     * fires the name fields' focus listeners, so tapping outside a field validates it.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN && KeyboardUtils.isShouldHideInput(this, event)) {
            KeyboardUtils.hideInput(this)
            currentFocus?.clearFocus()
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Back in the title bar behaves like the system back key, and the submit button is routed
     * through onClick.
     */
    override fun initEvent() {
        titleBar.setListener(object : BGATitleBar.TitleBarListener2() {
            override fun onClickLeft() {
                onBackPressed()
            }
        })
        getSubmitButton().setOnClickListener(this)
    }

    /**
     * Built once; the options and the OK handler are fixed when the dialog is first created.
     * Touching outside does not close it, so only Cancel or a valid OK dismisses it.
     */
    fun getGenderDialog(): BottomSheetDialog {
        if (genderDialog == null) {
            genderDialog = BottomSheetDialog(this)
            genderDialog!!.setContentView(R.layout.dialog_birthday_select11)
            genderDialog!!.setCanceledOnTouchOutside(false)

            val picker = genderDialog!!.findViewById<WheelPicker>(R.id.picker_content)
            val options = getGenderOptions()
            picker?.setData(options)

            genderDialog!!.findViewById<View>(R.id.tv_cancel)?.setOnClickListener {
                genderDialog!!.dismiss()
            }
            genderDialog!!.findViewById<View>(R.id.tv_ok)?.setOnClickListener {
                // OK is ignored while the wheel is still scrolling, so the index read below is the
                // one that settled.
                if (picker != null && picker.isScrollFinished()) {
                    genderDialog!!.dismiss()
                    val index = picker.getCurrentItemPosition()
                    genderView?.text = options[index]
                    // The shown label and the sent code are both taken at the same index, so
                    // options and Gender.genders must line up one to one.
                    genderCode = Gender.genders[index]
                    // Re-validates right away, clearing a gender error that an earlier submit may
                    // have shown.
                    applyValidation(genderView!!, genderErrorView!!, (genderCode?.length ?: 0) > 0)
                }
            }
        }
        return genderDialog!!
    }

    /**
     * Reads the string array once and caches it; both gender dialogs get this same list instance.
     */
    fun getGenderOptions(): List<String> {
        return genderOptions ?: run {
            val values = resources.getStringArray(R.array.myanmar_id_type)
            genderOptions = values.asList()
            genderOptions!!
        }
    }

    /**
     * Like the gender dialog, it is built once and can only be dismissed with Cancel or a finished
     * OK.
     */
    private fun getBirthdayDialog(): BottomSheetDialog {
        if (birthdayDialog == null) {
            birthdayDialog = BottomSheetDialog(this)
            birthdayDialog!!.setContentView(R.layout.dialog_seleck_birthday)
            birthdayDialog!!.setCanceledOnTouchOutside(false)

            val picker = birthdayDialog!!.findViewById<BirthdayWheelPicker>(R.id.birthday_picker)
            birthdayDialog!!.findViewById<View>(R.id.tv_cancel)?.setOnClickListener {
                birthdayDialog!!.dismiss()
            }
            birthdayDialog!!.findViewById<View>(R.id.tv_ok)?.setOnClickListener {
                // The picker's returned map supplies both a display string and the code that is
                // sent; the entries used are "birthdayShow" and "birthdayCode".
                if (picker != null && picker.isSelectionFinished()) {
                    birthdayDialog!!.dismiss()
                    val dateInfo = picker.getSelectDate()
                    birthdayView?.text = dateInfo["birthdayShow"]
                    birthdayCode = dateInfo["birthdayCode"]
                    val isValid =
                        birthdayCode?.length ?: 0 > 0 && DateUtils.getDaysFromYearsAgo(birthdayCode, 18) < 0
                    applyValidation(birthdayView!!, birthdayErrorView!!, isValid)
                }
            }
        }
        return birthdayDialog!!
    }

    /**
     * The options are captured from relationships when the dialog is first built; onClick only
     * builds it once relationships is non-empty, so the list is never empty here.
     */
    private fun getRelationshipDialog(): BottomSheetDialog {
        if (relationshipDialog == null) {
            relationshipDialog = BottomSheetDialog(this)
            relationshipDialog!!.setContentView(R.layout.dialog_birthday_select11)
            relationshipDialog!!.setCanceledOnTouchOutside(false)

            val picker = relationshipDialog!!.findViewById<WheelPicker>(R.id.picker_content)
            val options = relationships?.map { it.name } ?: emptyList()
            picker?.setData(options)

            relationshipDialog!!.findViewById<View>(R.id.tv_cancel)?.setOnClickListener {
                relationshipDialog!!.dismiss()
            }
            relationshipDialog!!.findViewById<View>(R.id.tv_ok)?.setOnClickListener {
                if (picker != null && picker.isScrollFinished()) {
                    relationshipDialog!!.dismiss()
                    val index = picker.getCurrentItemPosition()
                    // A negative index means nothing is selected, and it would make the lookup
                    // below throw, so OK then only closes the dialog.
                    if (index < 0) return@setOnClickListener
                    relationshipView?.text = options[index]
                    validateLineTextView(relationshipView!!, relationshipErrorView!!)
                }
            }
        }
        return relationshipDialog!!
    }

    /**
     * Unlike getGenderDialog, no OK handler is set here; the child list installs one before each
     * show, so the chosen gender reaches the right row.
     */
    fun getChildGenderDialog(): BottomSheetDialog {
        if (childGenderDialog == null) {
            childGenderDialog = BottomSheetDialog(this)
            childGenderDialog!!.setContentView(R.layout.dialog_birthday_select11)
            childGenderDialog!!.setCanceledOnTouchOutside(false)

            val picker = childGenderDialog!!.findViewById<WheelPicker>(R.id.picker_content)
            val options = getGenderOptions()
            picker?.setData(options)

            childGenderDialog!!.findViewById<View>(R.id.tv_cancel)?.setOnClickListener {
                childGenderDialog!!.dismiss()
            }
        }
        return childGenderDialog!!
    }

    /**
     * One message dialog is kept and reused; onResponse replaces its text before each show.
     */
    fun getErrorDialog(): MessageDialog {
        if (errorDialog == null) {
            errorDialog = MessageDialog(
                this,
                null,
                getString(R.string.fame_x_request_failed),
                null,
                null
            )
        }
        return errorDialog!!
    }
}
