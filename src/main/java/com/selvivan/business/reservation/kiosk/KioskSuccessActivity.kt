/*
 * Shows the completed check-in screen for one order. Calls to CheckInPresenter.loadEid go out from
 * loadKioskData, swipe refresh and the QR refresh icon, and the presenter answers through the
 * CheckInView callbacks prepareRequest, showOnlineProgress and finishedRequest. showOnlineProgress
 * fills the order summary rows, the three smart lock steps and the check button. It also caches
 * hotelCode, billJson and checkButtonStatus, which the click handlers later use to open the folio,
 * help and card pages. orderNo must be injected in initToolbar before any load, or an empty order
 * number is sent.
 */
package com.selvivan.business.reservation.kiosk

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.OnClick
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.selvivan.R
import com.selvivan.business.hotel.checkin.FastCheckInActivity
import com.selvivan.business.hotel.checkinsuccess.bean.AllOnlineProgressBean
import com.selvivan.business.hotel.rnfolio.FolioActivity
import com.selvivan.business.more.MoreHtmlBean
import com.selvivan.business.more.MorePageActivity
import com.selvivan.framework.dsbridge.JavascriptLauncher
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.ConfigManager
import com.selvivan.framework.util.MessageDialog
import com.selvivan.framework.util.StaticDataManager
import com.selvivan.framework.view.BGATitleBar
import app.route.RouteUrlBuilder
import app.route2.RouteNavigator
import checkin.CheckInAnalytics
import checkin.CheckInPresenter
import checkin.CheckInView
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/business/KioskCard")
class KioskSuccessActivity : BaseMvpActivity(), CheckInView {

  @BindView(R.id.titleBar)
  lateinit var mTitleBar: BGATitleBar

  @BindView(R.id.swipeRefreshLayout)
  lateinit var mSwipeRefreshLayout: SwipeRefreshLayout

  @BindView(R.id.clKioskSuccess)
  lateinit var mClKioskSuccess: View

  @BindView(R.id.tvKioskTips)
  lateinit var mTvKioskTips: TextView

  @BindView(R.id.rvKioskOrder)
  lateinit var mRvKioskOrder: RecyclerView

  @BindView(R.id.ibKioskOrder)
  lateinit var mIbKioskOrder: ImageButton

  @BindView(R.id.tvKioskService)
  lateinit var mTvKioskService: TextView

  @BindView(R.id.tvKioskPayTitle)
  lateinit var mTvKioskPayTitle: TextView

  @BindView(R.id.tvKioskPayDesc)
  lateinit var mTvKioskPayDesc: TextView

  @BindView(R.id.tvKioskPayTips)
  lateinit var mTvKioskPayTips: TextView

  @BindView(R.id.tvKioskRoomAssign)
  lateinit var mTvKioskRoomAssign: TextView

  @BindView(R.id.tvKioskRoomContext)
  lateinit var mTvKioskRoomContext: TextView

  @BindView(R.id.tvKioskRoomNotify)
  lateinit var mTvKioskRoomNotify: TextView

  @BindView(R.id.tvKioskRoomNumber)
  lateinit var mTvKioskRoomNumber: TextView

  @BindView(R.id.tvKioskCollectTitle)
  lateinit var mTvKioskCollectTitle: TextView

  @BindView(R.id.tvKioskCollectDesc)
  lateinit var mTvKioskCollectDesc: TextView

  @BindView(R.id.tvKioskCollectTips)
  lateinit var mTvKioskCollectTips: TextView

  @BindView(R.id.tvKioskQrExplain)
  lateinit var mTvKioskQrExplain: TextView

  @BindView(R.id.clKioskSetting)
  lateinit var mClKioskSetting: View

  @BindView(R.id.groupKioskQr)
  lateinit var mGroupKioskQr: Group

  @BindView(R.id.tvKioskQr)
  lateinit var mTvKioskQr: TextView

  @BindView(R.id.ivKioskQrRefresh)
  lateinit var mIvKioskQrRefresh: View

  /**
   * Filled by ARouter injection from the "orderNo" extra. A null value is sent to the presenter as
   * "".
   */
  @JvmField
  @Autowired(name = "orderNo")
  var orderNo: String? = null

  /**
   * Bill data from the last accepted response, passed unchanged to FolioActivity as the "result"
   * extra. It stays null until a response with status 0 arrives.
   */
  private var billJson: String? = null
  private var hotelCode: String? = null
  /**
   * Set when the refresh icon starts a request and cleared in finishedRequest, so taps on the icon
   * while a request is pending are ignored.
   */
  private var requesting = false
  /**
   * btnStatus of the last response's check button, or null when it had none. onCheckInButtonClick
   * uses it to choose between the tips dialog and the card page.
   */
  private var checkButtonStatus: String? = null
  private var successPageName: String? = null
  /**
   * Shared buffer for joining string lists, cleared before each use.
   */
  private val tempBuilder = StringBuilder()
  /**
   * Summary rows from the last response, built in the order name, arrival time, preferences, each
   * added only when nonempty. The adapter holds either the first entry or all of them.
   */
  private val orderInfoList = ArrayList<KioskOrderInfoBean>()
  private val moreHtmlBean: MoreHtmlBean by lazy(LazyThreadSafetyMode.NONE) { StaticDataManager.getHtml5UrlDict() }
  val animation: Animation by lazy(LazyThreadSafetyMode.NONE) { AnimationUtils.loadAnimation(this, R.anim.rotate_refresh) }
  /**
   * Created on first use and then reused. showOnlineProgress sets its text for the PROCESS_FAILED
   * and PROCESSING states, and onCheckInButtonClick shows it.
   */
  val loadingDialog by lazy(LazyThreadSafetyMode.NONE) {
    MessageDialog(this, null, getString(R.string.common_ok), null, null).apply {
      setCanceledOnTouchOutside(true)
    }
  }
  /**
   * Returned from createPresenter and cancelled in onDestroy.
   */
  private val kioskPresenter = CheckInPresenter(this)

  lateinit var mAdapter: KioskOrderAdapter

  override fun createPresenter(): IPresenter<*> = kioskPresenter

  override fun showOnlineProgress(bean: AllOnlineProgressBean?) {
    // A null bean, a status other than 0, or null data leaves the whole screen unchanged.
    if (bean != null && bean.status == 0) {
      val data = bean.data ?: return
      hotelCode = data.hotelCode
      mClKioskSuccess.visibility = View.VISIBLE
      billJson = bean.billJson

      mTvKioskTips.text = data.checkedInTips

      // Cleared before rebuilding so that repeated refreshes do not pile up duplicate rows.
      orderInfoList.clear()
      data.checkInGuest?.takeIf { it.isNotEmpty() }?.let { data ->
        tempBuilder.clear()
        // A separator goes between items but not after the last one, so ["A", "B"] becomes "A, B".
        data.forEachIndexed { index, s ->
          tempBuilder.append(s)
          if (index != data.size - 1) {
            tempBuilder.append(", ")
          }
        }

        orderInfoList.add(KioskOrderInfoBean("${getString(R.string.checkedInKiosk_name)}:", tempBuilder.toString()))
      }


      data.arriveTime?.takeIf { it.isNotEmpty() }?.let {
        orderInfoList.add(KioskOrderInfoBean("${getString(R.string.checkedInKiosk_planTime)}:", it))
      }

      data.preferences?.takeIf { it.isNotEmpty() }?.let { data ->
        tempBuilder.clear()
        data.forEachIndexed { index, s ->
          tempBuilder.append(s)
          if (index != data.size - 1) {
            tempBuilder.append(", ")
          }
        }

        val bean = KioskOrderInfoBean("${getString(R.string.checkedInKiosk_preference)}:", tempBuilder.toString())
        bean.explain = getString(R.string.checkedInKiosk_preferenceTips)
        orderInfoList.add(bean)
      }

      // A new response always starts collapsed. If no rows were built, the adapter keeps its
      // previous contents.
      mIbKioskOrder.setImageResource(R.drawable.ic_arrow_down)
      if (orderInfoList.size > 0) {
        mAdapter.data.clear()
        mAdapter.data.add(orderInfoList[0])
        mAdapter.setNewData(mAdapter.data)
      }

      data.smartLock?.let {
        mTvKioskService.text = it.title
        // Steps are matched by position: 0 sets the payment texts, 1 the room assignment texts and
        // 2 the collection texts. Any further steps are ignored, and texts for missing steps keep
        // their earlier values.
        it.steps?.forEachIndexed { index, bean ->
          when (index) {
            0 -> {
              mTvKioskPayTitle.text = bean.title
              mTvKioskPayDesc.text = bean.content
              mTvKioskPayTips.text = bean.tips
            }

            1 -> {
              mTvKioskRoomAssign.text = bean.title
              mTvKioskRoomContext.text = bean.content
              mTvKioskRoomNotify.text = bean.tips
            }

            2 -> {
              mTvKioskCollectTitle.text = bean.title
              mTvKioskCollectDesc.text = bean.content
              mTvKioskCollectTips.text = bean.tips
            }
          }
        }
      }

      // A nonempty room number replaces the room context text. A null or empty number hides the
      // number and shows the context instead.
      data.roomNo?.takeIf { it.isNotEmpty() }?.let {
        mTvKioskRoomNumber.text = it
        mTvKioskRoomNumber.visibility = View.VISIBLE
        mTvKioskRoomContext.visibility = View.GONE
      } ?: run {
        mTvKioskRoomNumber.visibility = View.GONE
        mTvKioskRoomContext.visibility = View.VISIBLE
      }

      updateKioskVisibility()

      val checkButton = data.checkButton
      // Without a check button the QR group and refresh icon are hidden, and the method returns
      // before any button text is set.
      if (checkButton == null) {
        mIvKioskQrRefresh.visibility = View.GONE
        mGroupKioskQr.visibility = View.GONE
        checkButtonStatus = null
        return
      }
      checkButtonStatus = checkButton.btnStatus
      // A null status becomes "" and falls to the else branch. Only PROCESSING shows the refresh
      // icon, and only PROCESS_FAILED and PROCESSING set the dialog text.
      when (checkButtonStatus ?: "") {
        "PROCEED" -> {
          mIvKioskQrRefresh.visibility = View.GONE
          mTvKioskQr.setTextColor(ContextCompat.getColor(this, R.color.colorBlack))
          mTvKioskQr.setBackgroundResource(R.drawable.bg_common_yellow)
        }
        "PROCESS_FAILED" -> {
          mIvKioskQrRefresh.visibility = View.GONE
          mTvKioskQr.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
          mTvKioskQr.setBackgroundResource(R.drawable.bg_common_red)
          loadingDialog.setContentText(checkButton.tipsText)
        }
        "PROCESSING" -> {
          mIvKioskQrRefresh.visibility = View.VISIBLE
          mTvKioskQr.setTextColor(ContextCompat.getColor(this, R.color.colorBlack))
          mTvKioskQr.setBackgroundResource(R.drawable.bg_common_orange)
          loadingDialog.setContentText(checkButton.tipsText)
        }
        else -> {
          mIvKioskQrRefresh.visibility = View.GONE
        }
      }

      // Reached for every status, so the QR group is visible whenever a check button exists.
      mGroupKioskQr.visibility = View.VISIBLE
      mTvKioskQr.text = checkButton.name
      mTvKioskQrExplain.text = checkButton.tipsName
    }
  }

  @OnClick(R.id.tvKioskPayTips, R.id.tvKioskQr, R.id.ibMore, R.id.tvKioskCollectTips, R.id.ibKioskOrder, R.id.ivKioskQrRefresh, R.id.tvKioskFastCheckIn)
  fun clickView(view: View) {
    when (view.id) {
      R.id.tvKioskFastCheckIn -> {
        openFastCheckIn()
      }
      R.id.tvKioskPayTips -> {
        navigateToFolio()
      }
      R.id.tvKioskQr -> {
        onCheckInButtonClick()
      }
      R.id.tvKioskCollectTips -> {
        openQrPage()
      }
      R.id.ibMore -> {
        startPageForResult(MorePageActivity::class.java, REQUEST_KIOSK_MORE)
      }
      R.id.ibKioskOrder -> {
        updateOrderList()
      }
      R.id.ivKioskQrRefresh -> {
        // The flag is reset and the spin animation cleared in finishedRequest. Unlike
        // loadKioskData, this call passes false.
        if (!requesting) {
          requesting = true
          mIvKioskQrRefresh.startAnimation(animation)
          kioskPresenter.loadEid(orderNo ?: "", false)
        }
      }
    }
  }

  override fun onBackPressed() {
    // A nonempty successPageName is opened as a scheme, with orderNo in the bundle, before the
    // screen closes.
    successPageName?.takeIf { it.isNotEmpty() }?.let {
      val bundle = Bundle()
      bundle.putString("orderNo", orderNo)
      RouteNavigator.openSchemeWithBundle(it, bundle)
    }
    super.onBackPressed()
  }

  // Toggles between showing only the first order row and showing all rows
  fun updateOrderList() {
    if (orderInfoList.size <= 0) {
      return
    }

    // Equal sizes mean the list is expanded. With 3 rows, an adapter holding 3 collapses to 1 with
    // a down arrow, and one holding 1 expands to 3 with an up arrow. With a single row both sizes
    // are 1, so the list stays collapsed.
    if (mAdapter.data.size == orderInfoList.size) {
      mAdapter.data.clear()
      mAdapter.data.add(orderInfoList[0])
      mAdapter.setNewData(mAdapter.data)
      mIbKioskOrder.setImageResource(R.drawable.ic_arrow_down)
    } else {
      mAdapter.data.clear()
      orderInfoList.forEach {
        mAdapter.data.add(it)
      }
      mAdapter.setNewData(mAdapter.data)
      mIbKioskOrder.setImageResource(R.drawable.ic_arrow_up)
    }
  }

  override fun initData() {
    // Read before the first load, so it is ready when the user leaves the screen.
    successPageName = intent.getStringExtra("successPageName")
    loadKioskData()
    CheckInAnalytics.trackCheckInCompleted()
  }

  override fun initEvent() {
    mTitleBar.leftCtv.setOnClickListener { onBackPressed() }
    // A swipe reloads with refresh set to true, and finishedRequest stops the spinner.
    mSwipeRefreshLayout.setOnRefreshListener { loadKioskData() }
  }

  override fun initView() {
    mSwipeRefreshLayout.setColorSchemeResources(R.color.colorTheme)
    // Underlines the pay tips, which open the folio when clicked.
    mTvKioskPayTips.paintFlags = mTvKioskPayTips.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    val linearLayoutManager = LinearLayoutManager(this)
    linearLayoutManager.orientation = RecyclerView.VERTICAL
    mAdapter = KioskOrderAdapter()
    mRvKioskOrder.layoutManager = linearLayoutManager
    mRvKioskOrder.adapter = mAdapter
  }

  override fun initToolbar() {
    // The layout must be set before the views are used. inject fills orderNo from the extras.
    setContentView(R.layout.activity_kiosk_check)
    ARouter.getInstance().inject(this)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only an OK result from the More page re-applies the setting panel visibility. Other request
    // codes are ignored.
    if (resultCode != RESULT_OK) {
      return
    }

    if (REQUEST_KIOSK_MORE == requestCode) {
      updateKioskVisibility()
    }
  }

  override fun prepareRequest(refresh: Boolean) {
    // The loading dialog is shown only for refresh requests.
    if (refresh) {
      showLoadingDialog()
    }
  }

  override fun finishedRequest() {
    // Resets every request indicator at once: the tap guard, the icon animation, the loading
    // dialog and the swipe spinner.
    requesting = false
    mIvKioskQrRefresh.clearAnimation()
    dismissLoadingDialog()
    mSwipeRefreshLayout.isRefreshing = false
  }

  fun navigateToFolio() {
    val intent = Intent(this, FolioActivity::class.java)
    // billJson is null if no response has been accepted yet.
    intent.putExtra("result", billJson)
    startActivity(intent)
  }

  fun openQrPage() {
    JavascriptLauncher.openJavascriptCallPage(
      this,
      RouteUrlBuilder.buildKioskHelpUrl(moreHtmlBean, orderNo, hotelCode, "Reservation:Mobile Check In Completed Page_new")
    )
  }

  // Any known status other than PROCEED shows the tips dialog instead of opening the card page
  fun onCheckInButtonClick() {
    // A null or empty status, or PROCEED, opens the card page. For example, PROCESSING shows the
    // tips dialog instead.
    if (!checkButtonStatus.isNullOrEmpty() && checkButtonStatus != "PROCEED") {
      // Prevents a second show while the dialog is already open.
      if (!loadingDialog.isShowing) {
        loadingDialog.show()
      }
    } else {
      JavascriptLauncher.openJavascriptCallPage(
        this,
        RouteUrlBuilder.buildKioskReceiveCardUrl(moreHtmlBean, orderNo, hotelCode, "Reservation:Mobile Check In Completed Page_new")
      )
    }
  }

  fun openFastCheckIn() {
    val intent = Intent(this, FastCheckInActivity::class.java)
    intent.putExtra("orderId", orderNo)
    startActivity(intent)
  }

  override fun getContext(): Context {
    return this
  }

  override fun onDestroy() {
    // Pending presenter work is cancelled before the activity is torn down.
    kioskPresenter.cancelEvents()
    super.onDestroy()
  }

  fun loadKioskData() {
    // A null orderNo is sent as "". Passing true makes prepareRequest show the loading dialog.
    kioskPresenter.loadEid(orderNo ?: "", true)
  }

  fun updateKioskVisibility() {
    val config = ConfigManager.getInstance()
    // A missing "allow" key defaults to true, which hides the setting panel.
    if (config.getBoolean("allow", true)) {
      mClKioskSetting.visibility = View.GONE
    } else {
      mClKioskSetting.visibility = View.VISIBLE
    }
  }

  companion object {
    /**
     * Matched in onActivityResult to recognise the return from MorePageActivity.
     */
    private const val REQUEST_KIOSK_MORE = 1300
  }
}
