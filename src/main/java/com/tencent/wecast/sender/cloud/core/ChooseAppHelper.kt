package com.tencent.wecast.sender.cloud.core

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.widget.ArrayAdapter
import android.widget.ListView
import com.selvivan.R

/**
 * The casting screens' dialogs: the loading dialog, and the list of the phone's video apps to play a video in
 * (the receiver shows what the phone plays).
 */
object ChooseAppHelper {
    fun createLoadingDialog(activity: Activity): Dialog {
        val dialog = Dialog(activity, R.style.WeCastLoadingDialog)
        dialog.setContentView(R.layout.wecast_dialog_loading)
        dialog.setCancelable(false)
        return dialog
    }

    fun createDialog(activity: Activity): Dialog {
        val video = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///video.mp4"), "video/*")
        val apps = activity.packageManager.queryIntentActivities(video, 0)
        val dialog = Dialog(activity, R.style.WeCastLoadingDialog)
        dialog.setContentView(R.layout.wecast_dialog_choose_app)
        val list = dialog.findViewById<ListView>(R.id.lv_video_apps)
        list.adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1,
            apps.map { it.loadLabel(activity.packageManager).toString() })
        list.emptyView = dialog.findViewById(R.id.tv_no_video_app)
        list.setOnItemClickListener { _, _, position, _ ->
            activity.packageManager.getLaunchIntentForPackage(apps[position].activityInfo.packageName)
                ?.let { activity.startActivity(it) }
            dialog.dismiss()
        }
        return dialog
    }
}
