/*
 * Dialog that shows one of three availability messages, chosen by a status code, and sizes its
 * window to fit the text. showStatus picks the string and calls show. show opens the dialog and
 * then calls adjustWindowHeight, which writes the message into messageView and sets the window
 * height. onCreate inflates the layout and binds messageView, so adjustWindowHeight only works
 * after creation. show guarantees that by calling it after super.show(). Tapping the save button
 * dismisses the dialog.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvivan.R;

import com.selvivan.framework.util.WindowUtils;

import app.config.AppConfig;

public class StatusDialog extends AlertDialog implements View.OnClickListener {

    public TextView messageView = null;
    /**
     * This default text is shown when show() is called without showStatus choosing a message
     * first.
     */
    public String message = "EMPTY";

    /**
     * Construct
     *
     * @param context Context
     */
    public StatusDialog(Context context) {
        this(context, true, null);
    }

    public StatusDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        // Touches outside the dialog do not close it; the back key can still cancel it when
        // cancelable is true.
        setCanceledOnTouchOutside(false);
    }


    /**
     * The window height is 30% of the display height plus the text's height. For example, a 2000
     * px display and a 120 px message give 600 + 120 = 720 px.
     */
    public final void adjustWindowHeight() {

        messageView.setText(message);
        //调整界面高度
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Measures with no size limits to get the text's natural height before it is laid out in
        // the window.
        messageView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int messageHeight = messageView.getMeasuredHeight();
        params.height = (int) (height * 0.3) + messageHeight;
        getWindow().setAttributes(params);
    }

    /**
     * 显示可用状态
     */
    public void showStatus(int status) {
        // A status other than 0, 1 or 2 keeps the previous message and still shows the dialog.
        switch (status){
            case 0:
                message = getContext().getResources().getString(R.string.status_available);
                break;
            case 1:
                message = getContext().getResources().getString(R.string.status_partly_available);
                break;
            case 2:
                message = getContext().getResources().getString(R.string.status_unavailable);
                break;
        }
        show();
    }

    @Override
    public void onClick(View v) {
        v.getId();
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WindowUtils adjusts the window only in debug mode; release builds use the default window
        // settings.
        if (AppConfig.debugMode) {
            WindowUtils.configureWindow(getWindow());
        }
        setContentView(R.layout.dialog_status);
        findViewById(R.id.save_button).setOnClickListener(this);
        messageView = findViewById(R.id.text);
    }

    @Override
    public void show() {
        super.show();
        adjustWindowHeight();
    }
}
