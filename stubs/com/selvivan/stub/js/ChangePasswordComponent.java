// Stand-in for the React Native JS component "ChangePassword" of the app's bundle (the password change that
// ChangePwActivity hosts after the step-up check); no JS engine runs here. Like the JS, it asks for the current
// password (not when the "result" prop says {"notSetPwd": true}), the new one twice, encrypts them with the app's
// public key through the bridge module (ExportModules.rsaEncrypt) and posts gcService.updateGCPassword through
// ExportModules.networkPost; on success it says so (addToastWithText) and closes (goBack), else it shows the
// answer's message. Its texts are the JS's own.
package com.selvivan.stub.js;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.selvivan.framework.reactnative.ExportModules;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordComponent extends LinearLayout {

    private static final String SERVICE = "gcService.updateGCPassword(updateGCPasswordQuery)";
    /** The backend's public key as the JS bundle holds it (the app's own copy: QuickRegisterActivity.RSA_KEY). */
    private static final String KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDTRCBOS2S4tMySdve7cEhmFFp4pH7xRvu2h9pvYCaIypafyE72bVBGvPYB1dvjIxx+BENyGznphKocKZ5orPuAxsDcZuhjBWHegAVrH3QD1AoTWrxoQ3Prww8NtwnKx6xRS3CDL+4WBgPT9Y2UHeOG7kQg+UsU7zyewz4ZjFb25wIDAQAB";

    private final ReactInstanceManager reactInstanceManager;
    private final EditText current;
    private final EditText fresh;
    private final EditText again;
    private final TextView error;

    public ChangePasswordComponent(ReactRootView root, ReactInstanceManager reactInstanceManager, @Nullable Bundle props) {
        super(root.getContext());
        this.reactInstanceManager = reactInstanceManager;
        setOrientation(VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        boolean notSetPwd = false;
        try {
            String result = props == null ? null : props.getString("result");
            notSetPwd = result != null && new JSONObject(result).optBoolean("notSetPwd");
        } catch (JSONException ignored) {
            // no result prop: the member has a password
        }
        TextView title = new TextView(getContext());
        title.setText(notSetPwd ? "Set a password" : "Change password");
        addView(title);
        current = field("Current password");
        current.setVisibility(notSetPwd ? GONE : VISIBLE);
        fresh = field("New password (8 to 20 letters and digits)");
        again = field("New password again");
        error = new TextView(getContext());
        error.setTextColor(0xFFCE3232);
        addView(error);
        Button save = new Button(getContext());
        save.setText("Save");
        save.setOnClickListener(v -> save());
        addView(save);
    }

    private EditText field(String hint) {
        EditText field = new EditText(getContext());
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        field.setTypeface(android.graphics.Typeface.DEFAULT);
        field.setTextSize(14);
        addView(field);
        return field;
    }

    private ExportModules bridge() {
        ReactApplicationContext context = reactInstanceManager.getCurrentReactContext();
        return context == null ? null : context.getNativeModule(ExportModules.class);
    }

    private void save() {
        ExportModules bridge = bridge();
        String newPassword = fresh.getText().toString();
        if (newPassword.isEmpty() || current.getVisibility() == VISIBLE && current.getText().length() == 0) {
            error.setText("Please fill in every field");
            return;
        }
        if (!newPassword.equals(again.getText().toString())) {
            error.setText("The new passwords are not the same");
            return;
        }
        if (bridge == null) {
            return;
        }
        Bundle query = new Bundle();
        bridge.rsaEncrypt(newPassword, KEY, args -> query.putString("newPassword", String.valueOf(args[0])));
        if (current.getVisibility() == VISIBLE) {
            bridge.rsaEncrypt(current.getText().toString(), KEY, args -> query.putString("oldPassword", String.valueOf(args[0])));
        }
        bridge.networkPost(SERVICE, Arguments.fromBundle(query), new Promise() {
            @Override
            public void resolve(Object value) {
                try {
                    JSONObject answer = new JSONObject(String.valueOf(value));
                    JSONObject data = answer.optJSONObject("data");
                    if (answer.optInt("status", -1) == 0 && data != null && "SUCCESS".equals(data.optString("statusCode"))) {
                        bridge.addToastWithText("Your password has been changed");
                        bridge.goBack();
                    } else {
                        error.setText(data != null ? data.optString("errMsg") : answer.optString("message"));
                    }
                } catch (JSONException e) {
                    error.setText(String.valueOf(value));
                }
            }

            @Override
            public void reject(Throwable throwable) {
                error.setText(String.valueOf(throwable.getMessage()));
            }
        });
    }
}
