/*
 * Base activity that lets native code act on its views through JniBridge while the activity is
 * started. Subclasses map string keys to view resource ids with BindViewById, and findViewByIdStr
 * turns a key back into a view for getViewContent and setViewContent. onStart registers four
 * handler objects under keys that join the runtime class name and a service name. onStop
 * unregisters the same keys, so the handlers exist only between those two callbacks.
 * callJniViewFunc calls the bridge using the same naming scheme.
 */
package com.tencent.wecast;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.wecast.jni.JniBridge;
import com.tencent.wecast.utils.Logger;

import java.util.Map;
import java.util.TreeMap;

public class WeCastBaseActivity extends AppCompatActivity {

    private Map<String, Integer> mBindViewId = null;

    /**
     * getClass() gives the runtime subclass, so each activity class gets its own keys; a subclass
     * com.a.Main gets the key "com.a.Mainfinish".
     */
    private String getJFunSignature(String service) {
        return getClass().getName() + service;
    }

    final String getViewContent(String viewId) {
        View view = findViewByIdStr(viewId);
        if (view instanceof TextView) {
            return ((TextView)view).getText().toString();
        }
        // The empty string also covers an unbound key, because instanceof is false for null.
        return "";
    }

    private void registerService4Jni() {
        JniBridge.register(getJFunSignature("getViewContent"), new GetViewContentFunc(this));
        JniBridge.register(getJFunSignature("setViewContent"), new SetViewContentFunc(this));
        JniBridge.register(getJFunSignature("startActivity"), new StartActivityFunc(this));
        JniBridge.register(getJFunSignature("finish"), new FinishFunc(this));
    }

    final void setViewContent(String viewId, boolean invisible, String content) {
        View view = findViewByIdStr(viewId);
        if (invisible) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            if (view instanceof TextView) {
                ((TextView)view).setText(content);
            } else {
                Logger.getDefault().info("Not support view type: " + view.toString());
            }
        }
    }

    /**
     * If the class cannot be loaded, only the stack trace is printed and no activity starts.
     */
    void startActivity(String className) {
        try {
            Class<?> clazz = Class.forName(className);
            startActivity(new Intent(this, clazz));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void unregisterService() {
        JniBridge.unregister(getJFunSignature("getViewContent"));
        JniBridge.unregister(getJFunSignature("setViewContent"));
        JniBridge.unregister(getJFunSignature("startActivity"));
        JniBridge.unregister(getJFunSignature("finish"));
    }

    /**
     * The map is created on first use, and binding the same key again replaces its resource id.
     */
    public void BindViewById(String key, int resId) {

        if (mBindViewId == null) {
            mBindViewId = new TreeMap<>();
        }

        mBindViewId.put(key, resId);
    }

    public void callJniViewFunc(String name, Object... arguments) {
        JniBridge.call(getClass().getName() + name, arguments);
    }

    public <T extends View> T findViewByIdStr(String key) {
        // Returns null when nothing has been bound or the key is unknown; the cast to T is
        // unchecked and is not checked against the caller's type.
        if ( mBindViewId !=null && mBindViewId.containsKey(key)) {
            return findViewById(mBindViewId.get(key));
        }
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        registerService4Jni();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterService();
    }
}
