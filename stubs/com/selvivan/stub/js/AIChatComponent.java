// Stand-in for the React Native JS component "AIChat" of the app's bundle (the AI assistant page that TaroHomeActivity
// hosts); no JS engine runs here. Like the JS, it sends the question typed in through the app's streaming module
// (SSENetWorkManager.startSSERequest) and shows what the assistant streams back (the "SSEResultNotice" events, each
// "data: {type, content}"): a text or a hotel per line, until "done"; an error the module reports shows as such.
package com.selvivan.stub.js;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.selvivan.R;
import com.selvivan.framework.reactnative.RNCSseNetWorkPackage;

import org.json.JSONObject;

public class AIChatComponent extends LinearLayout {

    private final TextView transcript;

    public AIChatComponent(ReactRootView root, ReactInstanceManager reactInstanceManager, @Nullable Bundle props) {
        super(root.getContext());
        setOrientation(VERTICAL);
        transcript = new TextView(getContext());
        EditText question = new EditText(getContext());
        Button send = new Button(getContext());
        send.setText(R.string.send);
        addView(transcript);
        addView(question);
        addView(send);
        ReactApplicationContext context = reactInstanceManager.getCurrentReactContext();
        context.addDeviceEventListener("SSEResultNotice", data -> show(String.valueOf(data)));
        send.setOnClickListener(v -> {
            Bundle query = new Bundle();
            query.putString("question", question.getText().toString());
            transcript.append(question.getText() + "\n");
            question.setText("");
            context.getNativeModule(RNCSseNetWorkPackage.class).startSSERequest(Arguments.fromBundle(query));
        });
    }

    private void show(String event) {
        String data = event.trim();
        if (data.startsWith("data:")) {
            data = data.substring(5).trim();
        }
        try {
            JSONObject json = new JSONObject(data);
            if (json.has("native_error")) {
                transcript.append(getContext().getString(R.string.common_default_error) + "\n");
            } else if (!"done".equals(json.optString("type"))) {
                transcript.append(json.optString("content") + "\n");
            }
        } catch (org.json.JSONException e) {
            transcript.append(data + "\n");
        }
    }
}
