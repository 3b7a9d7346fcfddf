/*
 * Shows a campaign page with a sign-in prompt, a banner carousel and a horizontal list of mission
 * cards, all filled from one data load. initData creates the banner and mission adapters.
 * initViewsAfter and onRewardsLoaded both use the mission adapter, so initData must run before
 * either of them. initListener asks RewardsPresenter for data and loads the HTML5 URL dictionary
 * on an IO thread. The presenter then calls back onRewardsLoaded, which shows or hides each
 * section. Clicks open in-app web pages through JavascriptLauncher or go to a route through
 * ARouter.
 */
package com.selvivan.business.campaign.home

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.selvivan.R
import com.selvivan.business.campaign.home.adapter.CampaignVp2Adapter
import com.selvivan.business.campaign.home.adapter.MissionRvAdapter
import com.selvivan.business.campaign.home.bean.BannerItem
import com.selvivan.business.campaign.home.bean.Data
import com.selvivan.business.more.MoreHtmlBean
import com.selvivan.framework.dsbridge.JavascriptLauncher
import com.selvivan.framework.mvp.BaseMvpFragment
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.util.StaticDataManager
import com.selvivan.framework.util.StringUtils
import com.youth.banner.Banner
import com.youth.banner.indicator.BaseIndicator
import app.core.AccountManager
import rx.Observable
import app.rewards.RewardsPresenter
import app.rewards.RewardsView
import app.route.RouteUrlBuilder
import com.alibaba.android.arouter.launcher.ARouter
import uicommon.UiDimens
import rx.schedulers.Schedulers

class CampaignPageFragment : BaseMvpFragment(), RewardsView {
    /**
     * Built when the fragment is constructed, with this fragment as its view, and also returned
     * from createPresenter.
     */
    private val rewardsPresenter = RewardsPresenter(this)
    private var cachedHtmlBean: MoreHtmlBean? = null
    /**
     * Returns the cached dictionary if present. Otherwise it fetches the dictionary now and caches
     * the result. A null result is not cached, so the next access fetches again.
     */
    private val moreHtmlBean
        get() = cachedHtmlBean ?: StaticDataManager.getHtml5UrlDict().also { cachedHtmlBean = it }


    @BindView(R.id.clFcpSign)
    lateinit var mClFcpSign: View

    @BindView(R.id.tvFcpDesc)
    lateinit var mTvFcpDesc: TextView

    @BindView(R.id.bannerFcp)
    lateinit var mBannerFcp: Banner<BannerItem, CampaignVp2Adapter>

    @BindView(R.id.indicatorFcp)
    lateinit var mIndicatorFcp: BaseIndicator

    @BindView(R.id.groupFcpMission)
    lateinit var mGroupFcpMission: Group

    @BindView(R.id.rvFcpMission)
    lateinit var mRvFcpMission: RecyclerView

    /**
     * Assigned in initData; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mMissionRvAdapter: MissionRvAdapter

    override fun onRewardsLoaded(data: Data) {
        // The sign-in panel shows only when the user is logged out and the response carries
        // additionInfo; in every other case it is hidden.
        if (!AccountManager.getInstance().userEnv.isLogin && data.additionInfo!=null) {
            mClFcpSign.visibility = View.VISIBLE
            mTvFcpDesc.text = data.additionInfo?.rewardsLoginTips
        } else {
            mClFcpSign.visibility = View.GONE
        }
        // A null bannerInfo gives a null list here, which counts as empty and hides the carousel.
        val bannerDataNe = !data.bannerInfo?.bannerList.isNullOrEmpty()
        if(bannerDataNe){
            mBannerFcp.visibility=View.VISIBLE
            mIndicatorFcp.visibility=View.VISIBLE
            // At most the first 5 banners are shown.
            mBannerFcp.setDatas(data.bannerInfo?.bannerList?.take(5))
            mBannerFcp.isAutoLoop(data.bannerInfo?.autoScroll==true)
            // autoScrollTime is treated as seconds and defaults to 5, so a value of 3 gives a 3000
            // ms loop and a missing value gives 5000 ms.
            mBannerFcp.setLoopTime((data.bannerInfo?.autoScrollTime?:5L)*1000)
        }else{
            mBannerFcp.visibility=View.GONE
            mIndicatorFcp.visibility=View.GONE
        }

        val cardDataNe=!data.cardList.isNullOrEmpty()
        if(cardDataNe) {
            mGroupFcpMission.visibility = View.VISIBLE
            // At most the first 5 cards are shown.
            mMissionRvAdapter.setNewData(data.cardList?.take(5))
        }else{
            mGroupFcpMission.visibility=View.GONE
        }
    }

    override fun initListener() {
        rewardsPresenter.requestCampaignData()
        // Loads the HTML5 URL dictionary off the main thread
        Observable.create<Any> {
            cachedHtmlBean = StaticDataManager.getHtml5UrlDict()
        }.subscribeOn(Schedulers.io()).subscribe()
    }


    override fun initViewsAfter() {
        // The banner's imageURL is used as the page to open; a blank value makes the tap do
        // nothing.
        mBannerFcp.setOnBannerListener { data, _ ->
            if (!StringUtils.isBlank(data.imageURL)) {
                JavascriptLauncher.openJavascriptCallPage(activity, data.imageURL)
            }
        }

        mMissionRvAdapter.setOnItemClickListener { _, _, position ->
            val mission = mMissionRvAdapter.data[position]
            JavascriptLauncher.openJavascriptCallPage(
                activity,
                RouteUrlBuilder.buildMissionUrl(moreHtmlBean?.getSUMMERCAMPAIGNDETAIL(), mission.missionCode)
            )
        }

    }

    /**
     * Sets the sign-in panel directly, without the login and additionInfo check that
     * onRewardsLoaded applies.
     */
    fun refresh(visible: Boolean) {
        mClFcpSign.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @OnClick(R.id.tvFcpLogin, R.id.tvFcpRegister, R.id.tvFcpAllMission)
    fun clickView(view: View) {
        when (view.id) {
            R.id.tvFcpLogin -> {
                ARouter.getInstance().build("/business/login").navigation()
            }

            R.id.tvFcpRegister -> {
                ARouter.getInstance().build("/business/Register").navigation()
            }

            R.id.tvFcpAllMission -> {
                JavascriptLauncher.openJavascriptCallPage(activity, moreHtmlBean?.getSUMMERCAMPAIGNLIST())
            }
        }
    }

    override fun initData() {
        mBannerFcp.setAdapter(CampaignVp2Adapter())
        mBannerFcp.setIndicator(mIndicatorFcp, false)
        mRvFcpMission.layoutManager = LinearLayoutManager(activity).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        mMissionRvAdapter = MissionRvAdapter()
        mRvFcpMission.adapter = mMissionRvAdapter
        mRvFcpMission.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Spacing: the first item gets a 20dp left margin, the others 10dp, and only the
                // last item gets a 20dp right margin. With 3 items, positions 0, 1 and 2 get left
                // margins of 20, 10 and 10, and only position 2 gets a right margin of 20.
                val pos = parent.getChildAdapterPosition(view)
                outRect.apply {
                    left = if (pos == 0) UiDimens.twentyDp else UiDimens.tenDp
                    right = if (pos == mMissionRvAdapter.data.size - 1) UiDimens.twentyDp else 0
                }
            }
        })
    }

    /**
     * Left empty, so no loading indicator is shown or cleared around requests.
     */
    override fun finishedRequest() {}


    override fun prepareRequest(showLoading: Boolean) {}

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads the campaign data each time the fragment is shown again.
        if (!hidden) rewardsPresenter.requestCampaignData()
    }

    override fun createPresenter(): IPresenter<*> = rewardsPresenter

    override fun createView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.fragment_campaign_page, null).also {
            activity.setFitPaddingTop(it)
        }
    }




}
