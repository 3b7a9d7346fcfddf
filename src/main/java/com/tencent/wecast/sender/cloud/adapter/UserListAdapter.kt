package com.tencent.wecast.sender.cloud.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.selvivan.R
import com.tencent.wecast.sender.cloud.bean.MemberInfo

/**
 * The receivers the phone casts to, one row each.
 */
class UserListAdapter(private val context: Context, private val users: List<MemberInfo>) : BaseAdapter() {
    override fun getCount() = users.size

    override fun getItem(position: Int) = users[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.wecast_item_user, parent, false)
        view.findViewById<TextView>(R.id.tv_user_name).text = users[position].userName
        return view
    }
}
