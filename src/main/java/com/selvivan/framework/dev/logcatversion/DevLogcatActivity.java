/*
 * Shows today's log file and lets the developer copy or delete it. onCreate builds the file path
 * from the "MM-dd" date part and calls loadLog. loadLog shows a loading indicator and reads the
 * file on TaskExecutor, then showLog applies the text on the UI thread and stops both spinners.
 * Pull-to-refresh repeats loadLog, the copy button copies the last text read, and the title bar's
 * right button deletes the file off the UI thread.
 */
package com.selvivan.framework.dev.logcatversion;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvivan.R;
import com.selvivan.framework.util.ClipboardUtils;
import com.selvivan.framework.util.FileIOUtils;
import com.selvivan.framework.util.LogUtils;
import com.selvivan.framework.util.ToastUtils;
import com.selvivan.framework.view.BGATitleBar;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ui.widget.LoadingDialogHelper;

import executor.TaskExecutor;

public class DevLogcatActivity extends AppCompatActivity {


    /**
     * SimpleDateFormat is not thread-safe, so this shared static instance must not be used from
     * several threads at once.
     */
    public static final Format TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss.SSS ", Locale.getDefault());
    public TextView logView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Filled by the background read; copyLog and showLog treat null as nothing to copy or show.
     */
    public String logText;
    public LoadingDialogHelper loadingHelper;
    public String logFilePath;

    private void showLog() {
        // A null result keeps the previous text, but both indicators are still dismissed so a
        // failed read does not leave them spinning.
        if (logText != null) logView.setText(logText);
        loadingHelper.dismissLoading();
        refreshLayout.setRefreshing(false);
    }

    private void readLogFile() {
        // Runs on the executor thread; the view update is posted back because views may only be
        // touched on the UI thread.
        logText = FileIOUtils.readFile2String(logFilePath);
        runOnUiThread(() -> showLog());
    }

    private void copyLog(View v) {
        if (logText != null) {
            ClipboardUtils.copy(logText);
            ToastUtils.show("Copy Success");
        } else {
            ToastUtils.show("Copy Failed");
        }
    }

    public void loadLog() {
        // The guard avoids showing the loading indicator a second time when a refresh starts while
        // it is already visible.
        if (!loadingHelper.isLoadingShowing()) loadingHelper.showDefaultLoading();
        TaskExecutor.getInstance().execute(() -> readLogFile());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_logcat);

        logView = findViewById(R.id.dev_logcat_text);
        refreshLayout = findViewById(R.id.dev_logcat_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(this::loadLog);

        BGATitleBar titleBar = findViewById(R.id.dev_logcat_title_bar);
        loadingHelper = new LoadingDialogHelper(this);

        // Log files are named after the "MM-dd" day part of the timestamp
        Date date = new Date(System.currentTimeMillis());
        // Month and day are zero-padded two-digit fields, so the first five characters are always
        // month, hyphen, day.
        String todayTag = TIME_FORMAT.format(date).substring(0, 5);
        logFilePath = LogUtils.getLogDirPath() + todayTag + ".txt";

        loadLog();

        findViewById(R.id.dev_logcat_copy_btn).setOnClickListener(v -> copyLog(v));

        // The anonymous OnLeftClickListener overrides both callbacks: right deletes the log file,
        // left goes back.
        titleBar.setListener(new BGATitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
                TaskExecutor.getInstance().execute(() -> clearLog());
            }

            private void clearLog() {
                // File deletion runs on TaskExecutor; only the outcome is handed back to the UI
                // thread.
                boolean success = FileIOUtils.deleteFile2String(logFilePath);
                runOnUiThread(() -> onClearResult(success));
            }

            private void onClearResult(boolean success) {
                if (success) {
                    // The view is cleared only when deletion succeeded.
                    logView.setText("");
                    ToastUtils.show("Clear Success");
                } else {
                    ToastUtils.show("Clear Failed");
                }
            }
        });
    }

}
