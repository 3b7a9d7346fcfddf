/*
 * Shows a draggable text banner over other apps, warning that the app is running against the
 * production environment. onCreate builds the view and adds it, each later start request shows or
 * hides it according to its operation extra, and onDestroy takes it down. A PreferenceUtils
 * boolean under "app_suspend_window" records whether the view is currently added. Every add or
 * remove sets it, and every one except the first add checks it first.
 */
package com.selvivan.framework.dev;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvivan.R;
import com.selvivan.framework.util.PreferenceUtils;

public class TopWindowService extends Service {
    private static WindowManager windowManager;
    private static WindowManager.LayoutParams layoutParams;
    private TextView textView;
    /**
     * Handles only message 111, which makes the banner visible; it ignores every other message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 111:
                    textView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    private  void createSuspendView() {
        textView = new TextView(getApplicationContext());
        textView.setText("生产环境,请谨慎进行下单及订单操作!(拖拽移动文字)");
        textView.setTextSize(14);
        textView.setSingleLine();
        textView.setTextColor(getResources().getColor(R.color.cp_alpha_gray));
        textView.setBackgroundResource(R.color.app_gold_f5da89);

        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP;
        // From API 26 on, apps must use TYPE_APPLICATION_OVERLAY for windows drawn over other
        // apps; older releases use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // The banner never takes input focus, and touches outside it go to the windows behind, so
        // the app underneath stays usable.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // 设置悬浮窗口长宽数据
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        textView.setOnTouchListener(new View.OnTouchListener() {

            private int startRawX;
            private int startRawY;
            private int originX;
            private int originY;

            //响应点击时触发
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The new window offset is the offset at touch-down plus the finger's travel in
                // screen coordinates. Example: down at raw x 300 with layoutParams.x 0, then a
                // move to raw x 340, gives x 40.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRawX = (int) event.getRawX();
                        startRawY = (int) event.getRawY();
                        originX = layoutParams.x;
                        originY = layoutParams.y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int tempX = (int) event.getRawX() - startRawX;
                        int tempY = (int) event.getRawY() - startRawY;
                        layoutParams.x = originX + tempX;
                        layoutParams.y = originY + tempY;
                        //更新悬浮控件位置
                        windowManager.updateViewLayout(textView, layoutParams);
                        break;
                }
                // Consuming every event, including DOWN, is what keeps the MOVE events coming to
                // this listener.
                return true;
            }
        });

        // Added without checking the flag, so onCreate always leaves the banner shown and the flag
        // set to true.
        windowManager.addView(textView, layoutParams);
        PreferenceUtils.getInstance().putBoolean("app_suspend_window", true);

    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createSuspendView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
         // The flag check keeps removeView from being called on a view that is not attached, which
         // the window manager rejects.
         if (PreferenceUtils.getInstance().getBoolean("app_suspend_window", false)) {
             windowManager.removeView(textView);
             PreferenceUtils.getInstance().putBoolean("app_suspend_window", false);
         }
    }

    /**
     * Runs for each start request after onCreate. Operation 100, which is also the default when
     * the extra is missing, shows the banner; 101 hides it; any other value does nothing.
     */
    @Override
    public void onStart(Intent intent, int startId) {

        super.onStart(intent, startId);
        if (intent == null) {
            return;
        }
        int operation = intent.getIntExtra("operation", 100);
        boolean showSuspend = PreferenceUtils.getInstance().getBoolean("app_suspend_window", false);
        switch (operation) {
            case 100:
                 if (!showSuspend) {
                     windowManager.addView(textView, layoutParams);
                     PreferenceUtils.getInstance().putBoolean("app_suspend_window", true);
                 }
                break;
            case 101:
                 if (showSuspend) {
                     windowManager.removeView(textView);
                     PreferenceUtils.getInstance().putBoolean("app_suspend_window", false);
                 }

                break;
        }
    }
}
