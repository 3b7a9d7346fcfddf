/*
 * Lets the user pick how many vouchers to gift, from 1 up to mTotalGifts, and then opens
 * VoucherGiftingActivity with that count and the voucher's identifiers. The voucher fields come
 * straight from the launching intent when it carries orderId or tradeId. Otherwise they come from
 * presenter.loadVoucherDetail, whose result arrives in onDataLoaded. The count lives in
 * transferCount, and setCount writes it into the EditText, whose TextWatcher clamps it and
 * refreshes the add and minus buttons. A confirmation dialog, built once, must be confirmed before
 * the gifting screen starts.
 */
package com.selvivan.business.voucher.gifting.multi

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.reflect.TypeToken
import com.selvivan.R
import com.selvivan.business.voucher.free.Certificate
import com.selvivan.business.voucher.free.Data
import com.selvivan.business.voucher.gifting.VoucherGiftingActivity
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.JsonUtils
import com.selvivan.framework.util.KeyboardUtils
import com.selvivan.framework.view.BGATitleBar
import com.selvivan.framework.widget.button.SingleButton

import multigift.ActivityStack
import multigift.MultipleGiftsPresenter
import multigift.PageRegistry

import kotlin.properties.Delegates

@Route(path = "/business/MultipleVoucherGift")
class MultipleGiftsActivity : BaseMvpActivity(), ActivityStack {

    @BindView(R.id.etMgNumber)
    lateinit var mEtMgNumber: EditText

    @BindView(R.id.ivMgAdd)
    lateinit var mIvMgAdd: View

    @BindView(R.id.ivMgMinus)
    lateinit var mIvMgMinus: View

    @BindView(R.id.single_button_submit)
    lateinit var mSingleButtonSubmit: SingleButton

    @BindView(R.id.tvName)
    lateinit var mTextViewName: TextView

    @BindView(R.id.tv_number_desc)
    lateinit var mTextViewNumberDesc: TextView

    @BindView(R.id.titleBar)
    lateinit var mTitleBar: BGATitleBar
    private val presenter = MultipleGiftsPresenter(this)
    var orderId: String? = null
    var voucherType: String? = null
    var dealCode: String? = null
    var hotelCodes: String? = null
    var classificationType: String? = null
    var tradeId: String? = null
    /**
     * Count chosen by the user; it starts at 1, and the text watcher pulls any typed or stepped
     * value back into 1..mTotalGifts.
     */
    private var transferCount: Int = 1
    /**
     * Reading this before it is assigned throws, so initData or onDataLoaded must set it before
     * the count field or the buttons are used.
     */
    private var mTotalGifts by Delegates.notNull<Int>()

    override fun createPresenter(): IPresenter<*>? {
        return presenter
    }

    /**
     * Built on the first submit and then reused; the count it captured at creation goes stale, so
     * clickView sets it again before each show.
     */
    private val dialog: PageRegistry by lazy(mode = LazyThreadSafetyMode.NONE) {
        createDialog()
    }

    private fun createDialog(): PageRegistry {
        return PageRegistry(this@MultipleGiftsActivity)
            .setTransferCount(transferCount)
            .setOnConfirmListener { startVoucherGifting() }
    }

    /**
     * Passes the same extras that initData reads, but transferCount here is the chosen count
     * rather than the total available.
     */
    private fun startVoucherGifting() {
        startActivity(Intent(this@MultipleGiftsActivity, VoucherGiftingActivity::class.java).apply {
            putExtra("orderId", orderId)
            putExtra("voucherType", voucherType)
            putExtra("dealCode", dealCode)
            putExtra("hotelCodes", hotelCodes)
            putExtra("tradeId", tradeId)
            putExtra("transferCount", transferCount)
            putExtra("classificationType", classificationType)
        })
    }

    private fun onBackClicked(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * When focus leaves the field, the typed value is committed: empty or blank text becomes 1,
     * and any other number is clamped into 1..mTotalGifts.
     */
    private fun onCountFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val editable = mEtMgNumber.text
            if (editable == null || editable.isEmpty() || editable.trim().isEmpty()) {
                setCount(1)
                updateButtonStates(transferCount)
            } else {
                val now = editable.trim().toString().toInt()
                setCount(now.coerceIn(1, mTotalGifts))
                updateButtonStates(now)
            }
        }
    }

    /**
     * Minus is enabled only above 1 and add only below mTotalGifts, so with a total of 1 both stay
     * disabled.
     */
    private fun updateButtonStates(it: Int) {
        if (it <= 1) {
            mIvMgMinus.isEnabled = false
        } else {
            mIvMgMinus.isEnabled = true
        }
        if (it >= mTotalGifts) {
            mIvMgAdd.isEnabled = false
        } else {
            mIvMgAdd.isEnabled = true
        }
    }

    /**
     * setText also fires the text watcher, which may clamp the value again, and the cursor is then
     * placed at the end of the digits.
     */
    private fun setCount(number: Int) {
        transferCount =number
        mEtMgNumber.setText(transferCount.toString())
        mEtMgNumber.setSelection(number.toString().length)
    }

    @OnClick(R.id.iv_mg_add, R.id.iv_mg_minus, R.id.single_button_submit)
    fun clickView(view: View) {
        when (view.id) {
            // Example: at count 1, minus sets 0, and the watcher sees 0 < 1 and calls setCount(1).
            // That fires the watcher once more with 1, which disables minus.
            R.id.iv_mg_minus -> setCount(--transferCount)
            R.id.iv_mg_add -> setCount(++transferCount)
            // The dialog opens only when the count fits the total and it is not already showing,
            // so repeated taps open it once.
            R.id.single_button_submit -> if (mTotalGifts >= transferCount && !dialog.isShowing) {
                dialog.setTransferCount(transferCount)
                    .show()
            }
        }
    }

    override fun initData() {
        orderId = intent.getStringExtra("orderId")
        voucherType = intent.getStringExtra("voucherType")
        dealCode = intent.getStringExtra("dealCode")
        hotelCodes = intent.getStringExtra("hotelCodes")
        classificationType = intent.getStringExtra("classificationType")
        tradeId = intent.getStringExtra("tradeId")
        // Either identifier means the caller already knows the voucher, and the intent's
        // transferCount, defaulting to 1, becomes the total.
        if (!orderId.isNullOrEmpty() || !tradeId.isNullOrEmpty()) {
            mTotalGifts = intent.getIntExtra("transferCount", 1)
            mTextViewName.text = intent.getStringExtra("voucher_name")
            return
        } else {
            // The "param" extra is a JSON object that is parsed into a map and sent to the
            // presenter as request criteria.
            val criteria = intent.getStringExtra("param")
            val params: Map<String, Any> =
                JsonUtils.gson().fromJson<Map<String, Any>>(criteria, ParamsTypeToken().getType())
            presenter.loadVoucherDetail(params)
        }
    }

    /**
     * A named subclass keeps the generic Map type available at runtime for Gson.
     */
    class ParamsTypeToken : TypeToken<Map<String, Any>>()

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (KeyboardUtils.isShouldHideInput(this, ev)) {
                KeyboardUtils.hideSoftInput(this@MultipleGiftsActivity)
                // Clearing focus triggers onCountFocusChanged, so tapping outside the field
                // commits the typed count.
                currentFocus?.clearFocus()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun initEvent() {
        mTitleBar.leftCtv.setOnClickListener { v: View -> this.onBackClicked(v) }

        mEtMgNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Blank text is left alone so the user can clear the field and retype; losing
                // focus later restores 1.
                if (s == null || s.isEmpty() || s.trim().isEmpty()) {
                    return
                }
                val now = s.trim().toString().toInt()// 强制转换控制范围
                if (now < 1) {
                    setCount(1)
                    return
                }
                if (now > mTotalGifts) {
                    setCount(mTotalGifts)
                    return
                }
                updateButtonStates(now)
            }
        })
        mEtMgNumber.setOnFocusChangeListener { v: View, hasFocus: Boolean ->
            onCountFocusChanged(v, hasFocus)
        }
    }

    override fun finishedRequest() {
        dismissLoadingDialog()

    }

    override fun initView() {
        mIvMgMinus.isEnabled = false
    }

    /**
     * Only the first certificate is used; when the list is null or empty, voucherType and
     * hotelCodes keep their earlier values.
     */
    override fun onDataLoaded(data: Data, i: Int) {
        val certificate: Certificate? = data.certificates?.getOrNull(0)
        orderId = data.orderId
        certificate?.let {
            // With dealType A and voucherTypeEn B the result is "A-B"; an empty voucherTypeEn
            // leaves just A.
            voucherType = if (TextUtils.isEmpty(certificate.voucherTypeEn)) {
                data.dealType
            } else {
                "${data.dealType}-${certificate.voucherTypeEn}"
            }
            hotelCodes = certificate.hotelCodes?.joinToString(",")
        }

        dealCode = data.dealCode
        classificationType = data.classificationType
        tradeId = data.tradeId
        // The total is the number of certificate codes on the first certificate, falling back to 1
        // when there are none.
        mTotalGifts = certificate?.certCodes?.size ?: 1
        // Bundles show bundleName, and every other classification shows dealName.
        mTextViewName.text = if ("BUNDLE" == classificationType) data.bundleName else data.dealName
    }

    /**
     * The loading dialog shown here is dismissed in finishedRequest.
     */
    override fun prepareRequest(showLoading: Boolean) {
        if (showLoading) {
            showLoadingDialog()
        }
    }

    /**
     * The screen layout is inflated here, so the bound views become usable only after this call.
     */
    override fun initToolbar() {
        setContentView(R.layout.activity_multiple_gift)
    }

}
