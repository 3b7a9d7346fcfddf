/*
 * Keeps one shared, static stack of activities. Callers push each activity with addActivity. The
 * finish and pop methods remove entries and finish them, and the getters read the top entry or
 * search by exact class. The stack is created on the first addActivity call. Every method without
 * an isStackEmpty or null check therefore needs that call to have happened first. exitApp runs the
 * app-wide teardown, finishes everything and then ends the process.
 */
package com.selvivan.framework.util;

import android.app.Activity;

import androidx.annotation.Nullable;

import app.config.AppInitializer;
import app.reactnative.ReactNativeManager;

import java.util.Stack;

/**
 * 用于对 activity 堆栈的操作
 */
public class AppActivityManager {

    /**
     * Built lazily by getInstance. It holds no fields of its own; all state is the static stack
     * below.
     */
    public static AppActivityManager instance;

    /**
     * Null until the first addActivity call. The last element is the top.
     */
    public static Stack<Activity> activityStack;

    public static AppActivityManager getInstance() {
        if (instance == null) {
            instance = new AppActivityManager();
        }
        return instance;
    }

    /**
     * 退出应用程序
     */
    public void exitApp() {
        try {
            AppInitializer.release();
            ReactNativeManager.destroyAll();
            ToastUtils.cancelToast();
            finishAllActivities();
            // Runs only after the release, destroy, toast and finish steps, because nothing after
            // it executes once the process is killed.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加 Activity 到堆中
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack();
        }
        activityStack.add(activity);
    }

    /**
     * 清除
     */
    public void clearAll() {
        try {
            ToastUtils.cancelToast();
            finishAllActivities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取栈顶 Activity（堆栈中最后一个压入的 Activity）
     */
    @Nullable
    public Activity getTopActivity() {
        if (isStackEmpty()) {
            return null;
        }

        return activityStack.lastElement();
    }

    /**
     * 获取当前 activity
     */
    @Nullable
    public Activity getCurrentActivity() {
        Activity currentActivity = getTopActivity();

        if (currentActivity == null) {
            return null;
        }

        // 栈顶 activity 已结束或已销毁时，移除后重新获取
        if (currentActivity.isFinishing() || currentActivity.isDestroyed()) {
            // finishActivity removes the stale entry, so the next getTopActivity returns the one
            // below it. Only one stale entry is dropped per call.
            finishActivity(currentActivity);
            currentActivity = getTopActivity();
        }

        return currentActivity;
    }


    /**
     * 结束当前 Activity（堆栈中最后一个压入的）
     */
    public void finishTopActivity() {
        if (activityStack.size() >= 1) {
            Activity elementAt = activityStack.lastElement();
            finishActivity(elementAt);
        }
    }

    /**
     * 结束指定的 Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束指定类名的 Activity
     */
    public void finishActivitiesOfClass(Class<?> clazz) {
        // Matches are collected first because removing from the stack inside its own for-each loop
        // would throw ConcurrentModificationException.
        Stack<Activity> target = new Stack();
        for (Activity activity : activityStack) {
            // Compares exact classes, so instances of subclasses are not matched.
            if (activity.getClass().equals(clazz)) {
                target.add(activity);
            }
        }

        for (Activity activity : target) {
            finishActivity(activity);
        }
    }

    /**
     * 结束所有 Activity
     */
    public void finishAllActivities() {
        // Finishes from bottom to top and then empties the stack in one step.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 结束栈顶指定个数的 activity
     */
    public void popActivities(int num) {
        for (int i = 0; i < num; i++) {
            // Stack.pop throws EmptyStackException when num is larger than the number of tracked
            // activities.
            Activity activity = activityStack.pop();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 获取指定的Activity
     */
    public Activity getActivityByClass(Class<?> cls) {
        if (isStackEmpty()) {
            return null;
        }

        Activity target = null;
        // Scans the whole stack and keeps the last match, so the topmost instance of the class is
        // returned.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                target = activity;
            }
        }

        return target;
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    /** The tracked activities (the stack itself). */
    public Stack<Activity> getActivities() {
        return activityStack;
    }

    public boolean isStackEmpty() {
        // Also true before any addActivity call, when the stack is still null.
        return activityStack == null || activityStack.isEmpty();
    }
}
