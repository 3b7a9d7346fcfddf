/*
 * Shows a vertical list of eleven fixed invoice entries, all named "f", and opens the invoice
 * detail screen when an item's invoiceBtInvoices button is tapped. The adapter is created in
 * initView and then used by initData and initEvent, so initView must run before both.
 */
package com.selvivan.business.invoice.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.selvivan.R
import com.selvivan.business.invoice.detail.InvoiceDetailActivity
import com.selvivan.framework.mvp.BaseMvpActivity
import com.selvivan.framework.mvp.IPresenter
import com.selvivan.framework.view.BGATitleBar

import api.presenter.CallbackPresenter
import app.invoice2.InvoiceView

class InvoiceListActivity : BaseMvpActivity(), InvoiceView {

  /**
   * Built at construction with this activity as its view, then returned from createPresenter.
   */
  val presenter = CallbackPresenter(this)

  override fun createPresenter(): IPresenter<*> {
    return presenter
  }

  @BindView(R.id.mTitleBarIl)
  lateinit var mTitleBarIl: BGATitleBar

  @BindView(R.id.mRecyclerViewIl)
  lateinit var mRecyclerViewIl: RecyclerView

  /**
   * Accessing it before initView assigns it throws UninitializedPropertyAccessException.
   */
  lateinit var mAdapter: InvoicesAdapter

  override fun initData() {
    val data = arrayOf(InvoiceBean("f"),
      InvoiceBean("f"),
      InvoiceBean("f"),
      InvoiceBean("f"),
      InvoiceBean("f"),
      InvoiceBean("f"),
      InvoiceBean("f"),
      InvoiceBean("f"),
      InvoiceBean("f"),
      InvoiceBean("f"),
      InvoiceBean("f"))
    // setNewData takes a List, so the array is converted first.
    val list = data.toList()
    mAdapter.setNewData(list)
  }

  override fun initEvent() {
    mTitleBarIl.leftCtv.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    // Fires only for child views registered through addOnClickListener in the adapter's convert.
    mAdapter.setOnItemChildClickListener { _, view, _ ->
      if (view.id == R.id.invoiceBtInvoices) {
        startPage(InvoiceDetailActivity::class.java)
      }
    }
  }

  override fun initView() {
    val layoutManager = LinearLayoutManager(this)
    layoutManager.orientation = LinearLayoutManager.VERTICAL
    mRecyclerViewIl.layoutManager = layoutManager
    mAdapter = InvoicesAdapter()
    mRecyclerViewIl.adapter = mAdapter
  }

  override fun initToolbar() {
    // The layout is set here, so the bound views exist before initView uses them.
    setContentView(R.layout.activity_invoice_list)
  }

}
