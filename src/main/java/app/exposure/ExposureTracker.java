package app.exposure;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvivan.MyApplication;
import com.selvivan.framework.util.AppActivityManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uicommon.UiDimens;

/**
 * Reports each tracked index once, after its view is found fully visible at both ends of a 1500 ms
 * wait. While the view is hidden it rechecks every 500 ms. All of this work runs as main-looper
 * messages.
 */
public class ExposureTracker implements Application.ActivityLifecycleCallbacks {
    /**
     *  index of view which tracked
     */
    public final Map<View, Integer> viewIndexes = new HashMap<>();
    /**
     *  data of each index which respond to the tracked view
     */
    public final Map<Integer, Map<String, Object>> itemData = new ArrayMap<>();
    /**
     *  index of views which exposured and being reported
     */
    public final List<Integer> reportedItems = new ArrayList<>();
    /**
     * what 0 reports and what 1 rechecks. msg.obj is always the tracked view.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    reportExposure(msg);
                    break;
                case 1:
                    checkExposure(msg);
                    break;
            }
        }
    };
    public final WeakReference<Activity> activityRef;
    public final ExposureReporter reporter;

    public ExposureTracker() {
        // Bound to the activity that is current at construction. The weak reference does not keep
        // that activity alive.
        activityRef = new WeakReference<>(AppActivityManager.getInstance().getCurrentActivity());
        reporter = new ExposureReporter();

        // Lifecycle callbacks let the bound activity's destruction cancel pending checks.
        MyApplication.getApplicationInstance().registerActivityLifecycleCallbacks(this);
    }

    /**
     * Reschedules itself every 500 ms while the view stays hidden. The chain ends only on a
     * report, on the guard below, or through cancelChecks.
     */
    public final void checkExposure(@NonNull Message msg) {
        View view = (View) msg.obj;
        Integer index = viewIndexes.get(view);
        // unknown or already reported index => stop
        if (index == null || reportedItems.contains(index)) {
            return;
        }
        boolean visible = isViewVisible(view);
        // visible: report if still visible after 1500 ms; otherwise check again after 500 ms
        Message message = handler.obtainMessage();
        if (visible) {
            message.what = 0;
            message.obj = view;
            handler.sendMessageDelayed(message, 1500);
        } else {
            message.what = 1;
            message.obj = view;
            handler.sendMessageDelayed(message, 500);
        }
    }

    /**
     * Visibility is sampled at the start and end of the 1500 ms wait, not in between.
     */
    public final void reportExposure(@NonNull Message msg) {
        View view = (View) msg.obj;
        Integer index = viewIndexes.get(view);
        if (index == null || reportedItems.contains(index)) {
            return;
        }
        boolean canReport = isViewVisible(view);
        if (canReport) {
            // Marked before sending, so any other queued message for this index stops at the
            // guard.
            reportedItems.add(index);
            reportItem(index);
        } else {
            // no longer visible: keep checking
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = view;
            handler.sendMessageDelayed(message, 500);
        }
    }

    public final void reportItem(int index) {
        Map<String, Object> data = itemData.get(index);
        // With no data registered for the index, only the index and the time are sent.
        if (data == null) data = new ArrayMap<>();

        // These writes go into the caller's map held in itemData, so that map gains itemIndex and
        // itemTime.
        data.put("itemIndex", index);
        data.put("itemTime", System.currentTimeMillis());
        Map<String, Object> queryMap = new ArrayMap<>();
        // Each report sends a one-element itemList.
        Object[] item = new Object[]{data};
        queryMap.put("itemList", item);
        reporter.saveExposure(queryMap);
    }

    public void cancelChecks() {
        // A null token removes every pending check and report for all tracked views.
        handler.removeCallbacksAndMessages(null);
    }

    public void resetReported() {
        // Lets indexes report again. Chains that already ended are not restarted, so their views
        // must be tracked again.
        reportedItems.clear();
    }

    /**
     *  track a view which responding to [index] & [data]
     * @param view the view which being tracked
     * @param index index of the view's data item, reported once per index
     * @param data the data reported for the item
     */
    public void trackView(View view, int index, Map<String, Object> data) {
        // Re-tracking a view rebinds it to the new index and starts another message chain beside
        // any chain still running. The old index keeps its data.
        itemData.put(index, data);
        viewIndexes.put(view, index);
        boolean visible = isViewVisible(view);
        Message message = handler.obtainMessage();
        // visible: report if still visible after 1500 ms
        if (visible) {
            message.what = 0;
            message.obj = view;
            handler.sendMessageDelayed(message, 1500);
        } else { // not visible: check again after 500 ms
            message.what = 1;
            message.obj = view;
            handler.sendMessageDelayed(message, 500);
        }
    }

    /**
     *  check if view is really visible
     *  @param v View of Item in list
     *  @return Boolean true if fully visible, false otherwise
     */
    public static boolean isViewVisible(View v) {
        // General/High Level visibility
        if (!v.isShown() ||
                !v.isAttachedToWindow())
            return false;
        // Ensures View lies fully inside the screen
        Rect bounds = new Rect();
        // Equal size means parents clip nothing. The bounds test also excludes any part beyond the
        // screen size held in UiDimens.
        v.getGlobalVisibleRect(bounds);
        // true means fully visible
        return (bounds.width() == v.getWidth() && bounds.height() == v.getHeight()) &&
                (bounds.left >= 0 &&
                        bounds.top >= 0 &&
                        bounds.right <= UiDimens.screenWidth &&
                        bounds.bottom <= UiDimens.screenHeight);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Only the activity bound at construction cancels. Once it is collected, get() returns
        // null and never matches.
        if (activity == activityRef.get()) {
            cancelChecks();
            MyApplication.getApplicationInstance().unregisterActivityLifecycleCallbacks(this);
        }
    }
}
