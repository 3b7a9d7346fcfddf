package com.tencent.wecast.sender.cloud.widget

import android.app.Activity
import android.app.Dialog
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.selvivan.R
import com.tencent.wecast.sender.cloud.bean.FunctionItemInfo

/**
 * The main screen's function menu: the corp's name above the items; a tap runs the item.
 */
internal class FunctionDialog(activity: Activity, items: List<FunctionItemInfo>, corpName: String) :
    Dialog(activity, R.style.WeCastLoadingDialog) {

    init {
        setContentView(R.layout.wecast_dialog_function)
        findViewById<TextView>(R.id.tv_function_corp_name).text = corpName
        val list = findViewById<ListView>(R.id.lv_functions)
        list.adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, items.map { it.title })
        list.setOnItemClickListener { _, _, position, _ -> items[position].clickFunc?.invoke() }
    }
}
