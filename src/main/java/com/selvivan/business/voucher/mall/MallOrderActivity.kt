/*
 * Screen for the /business/MallOrderList route that shows a VouchersPageFragment in rl_root below
 * a title bar. initContentView sets the layout and injects the isFromSuccess and os extras, initView
 * adds the fragment with os as its "os" argument, and initData routes the title bar's left button
 * through onBackPressed. Back goes to /business/UserCenter when isFromSuccess is true and otherwise
 * pops normally.
 */
package com.selvivan.business.voucher.mall

import android.os.Bundle
import android.view.View
import butterknife.BindView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.selvivan.R
import com.selvivan.business.voucher.list.VouchersPageFragment
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.view.BGATitleBar

import app.route2.RouteNavigator

import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/business/MallOrderList")
class MallOrderActivity : BaseMvpActivity() {

    @JvmField
    @Autowired
    var isFromSuccess: Boolean = false

    @JvmField
    @Autowired
    var os: String? = null

    @BindView(R.id.title_bar)
    lateinit var mTitleBar: BGATitleBar

    @BindView(R.id.tv_mall_shop)
    lateinit var mTvMallShop: View


    override fun initData() {
        mTitleBar.setLeftClickListener(object : BGATitleBar.OnLeftClickListener {
            override fun onLeftClick() {
                onBackPressed()
            }
        })
    }

    override fun initView() {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        //添加fragment 到控制器
        transaction.add(
            R.id.rl_root,
            VouchersPageFragment().apply { arguments = Bundle().apply { putString("os", os) } },
            VouchersPageFragment::class.simpleName
        )
        // Commits even after state is saved, accepting that this add may be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    override fun initContentView() {
        setContentView(R.layout.activity_mall_orders)
        //注入 @Autowired 参数
        ARouter.getInstance().inject(this)

    }

    override fun onBackPressed() {
        if (isFromSuccess) {
            RouteNavigator.navigateToUrl("/business/UserCenter")
        } else {
            super.onBackPressed()
        }
    }

    override fun createPresenter(): IPresenter<*>? = null

}
