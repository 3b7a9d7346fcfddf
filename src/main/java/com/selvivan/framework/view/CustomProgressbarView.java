/*
 * Shows three tip labels, a progress bar and a value label that moves along the bar. startProgress
 * resets the bar and sets its maximum. It then works out how many pixels one unit of progress
 * spans and posts progressRunnable. On each pass the runnable raises the bar by one unit and
 * slides the label by that width. setLevel separately recolours the tips, the bar drawable and the
 * label for a named level. The handler, the shouldAnimate flag and the offset and step counters
 * are shared between startProgress and the runnable.
 */
package com.selvivan.framework.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selvivan.R;

import com.selvivan.framework.util.StringUtils;

public class CustomProgressbarView extends LinearLayout {

    private Context context;
    private TextView firstTextView, secondTextView, thirdTextView, progressLabel;
    private ProgressBar progressBar;
    private float offset; //the label's relative x axis position, base on progress
    private int targetProgress;
    private int displayValue;
    private float stepWidth; //px width of one progress step
    private int step;
    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs the
     * view; progressRunnable runs there.
     */
    Handler handler = new Handler();
    /**
     * True while no run is active; the runnable sets it to false on each pass and back to true
     * when it stops.
     */
    private boolean shouldAnimate = true;

    public CustomProgressbarView(Context context) {
        this(context, null);
    }

    public CustomProgressbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LinearLayout.inflate(context, R.layout.view_custom_progressbar, this);
        bindViews();
    }

    private void bindViews() {
        firstTextView = findViewById(R.id.tv_tips1);
        secondTextView = findViewById(R.id.tv_tips2);
        thirdTextView = findViewById(R.id.tv_tips3);
        progressLabel = findViewById(R.id.tv_progress_label);
        progressBar = findViewById(R.id.progressbar);
    }

    /**
     * Sets the bar to the given progress and returns the label to its start position with the text
     * 0. It also zeroes offset and step, so the next run starts from the left.
     */
    void reset(int maxProgress, int progress) {
        progressBar.setProgress(progress);
        offset = 0;
        step = 0;
        progressLabel.setTranslationX(0);
        progressLabel.setText("0");

    }

    synchronized void startProgress(int maxProgress, int progress, int value) {
        this.targetProgress = progress;
        this.displayValue = value;
        reset(0, 0);
        progressBar.setMax(maxProgress);
        // One unit of progress in pixels. For max 100 and a measured bar width of 500 px this is
        // 5.0, so a target of 30 moves the label 150 px. Before the bar is measured its width is
        // 0, and the label does not move.
        stepWidth = (float)(1.0 / maxProgress * (float) progressBar.getMeasuredWidth());
        // No animation starts for progress 0 or less, or while one is still running, because
        // shouldAnimate is false until the target or the maximum is reached.
        if (progress > 0 && shouldAnimate) {
            handler.post(progressRunnable);
        }
    }


    /**
     * Each tick adds 1 to the bar and moves the label one stepWidth. It reposts with no delay
     * until the progress reaches targetProgress or the maximum. The label shows the final value
     * from the first tick onward.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            shouldAnimate = false;
            progressBar.incrementProgressBy(1);
            offset += stepWidth;
            step++;
            progressLabel.setTranslationX(offset);
            progressLabel.setText("" + displayValue);
            // Stops at whichever limit comes first. Example: target 30 with max 20 ends after 20
            // passes, because the bar cannot go past its maximum.
            if (progressBar.getProgress() < targetProgress && progressBar.getProgress() < progressBar.getMax()) {
                // A zero delay queues the next pass as a new message instead of looping inside
                // this one, so the thread can handle other messages between units.
                handler.postDelayed(progressRunnable, 0);
            } else {
                shouldAnimate = true;
            }
        }
    };

    public void setLevel(String levelName) {
        // A name that StringUtils.isEmpty reports as empty changes nothing.
        if (StringUtils.isEmpty(levelName)) {
            return;
        }
        // Matching is exact and case-sensitive; any other name leaves the current styling as it
        // is. The levels differ in how many tips turn gold and bold: three for DIAMOND, two for
        // JADE, one for GOLD.
        switch (levelName) {
            case "DIAMOND":
                firstTextView.setTextColor(ContextCompat.getColor(context, R.color.app_gold_f5da89));
                firstTextView.getPaint().setFakeBoldText(true);
                secondTextView.setTextColor(ContextCompat.getColor(context, R.color.app_gold_f5da89));
                secondTextView.getPaint().setFakeBoldText(true);
                thirdTextView.setTextColor(ContextCompat.getColor(context, R.color.app_gold_f5da89));
                thirdTextView.getPaint().setFakeBoldText(true);
                progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.icon_arrow_tiny_end_333333));
                progressLabel.setBackgroundResource(R.drawable.progress_label_bg_diamond);
                progressLabel.setTextColor(ContextCompat.getColor(context, R.color.account_benefits_more));
                break;
            case "GOLD":
                firstTextView.setTextColor(ContextCompat.getColor(context, R.color.app_gold_f5da89));
                firstTextView.getPaint().setFakeBoldText(true);
                secondTextView.setTextColor(ContextCompat.getColor(context, R.color.app_blue_0b363c));
                // Bold is switched off explicitly because these tips may still carry the bold set
                // by an earlier level.
                secondTextView.getPaint().setFakeBoldText(false);
                thirdTextView.setTextColor(ContextCompat.getColor(context, R.color.app_blue_0b363c));
                thirdTextView.getPaint().setFakeBoldText(false);
                progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.icon_arrow_up));
                progressLabel.setBackgroundResource(R.drawable.progress_label_bg_gold);
                progressLabel.setTextColor(ContextCompat.getColor(context, R.color.account_like_language));

                break;
            case "JADE":
                firstTextView.setTextColor(ContextCompat.getColor(context, R.color.app_gold_f5da89));
                firstTextView.getPaint().setFakeBoldText(true);
                secondTextView.setTextColor(ContextCompat.getColor(context, R.color.app_gold_f5da89));
                secondTextView.getPaint().setFakeBoldText(true);
                thirdTextView.setTextColor(ContextCompat.getColor(context, R.color.app_blue_0b363c));
                thirdTextView.getPaint().setFakeBoldText(false);
                progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.icon_arrow_up_9a750f));
                progressLabel.setBackgroundResource(R.drawable.progress_label_bg_jade);
                progressLabel.setTextColor(ContextCompat.getColor(context, R.color.account_star_oval));
                break;
        }
    }
}
