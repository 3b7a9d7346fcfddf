/*
 * Scrolls a single line of text from the right edge to the left across the view, then restarts the
 * pass after a pause. setText stores the string, measures its width and schedules the first step.
 * The handler moves a shared offset and redraws, and onDraw paints the text at that offset. Attach
 * and detach start and stop the message loop.
 */
package com.selvivan.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selvivan.framework.util.StringUtils;

/**
 * 跑马灯TextView，进入界面可直接滚动数字
 * 
 */
public class MarqueeTextView extends TextView {


	private String text;
	private float textWidth;
	private float viewWidth;
	private float scrollOffset;

    private boolean detached;

	//清屏
	private volatile boolean needsClear = false;
	
	public MarqueeTextView(Context context,AttributeSet attrs, int defStyle) {
		super(context,attrs, defStyle);
	}
	
	public MarqueeTextView(Context context) {
        this(context, null);
    }

	public MarqueeTextView(Context context,AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     * The string "--" is shown by the base TextView without scrolling, and the scroll text is
     * cleared so onDraw paints nothing over it.
     */
    public void setText(String string){
		//可能数字中有--
		if (string.equals("--")) {
			super.setText(string);
			text="";
			return;
		}
		if ("--".contentEquals(getText())) {
			super.setText("");
		}
		text = string;
		textWidth = getPaint().measureText(text);
        // Dropping any pending step first keeps only one timer chain running, so a new text does
        // not scroll at double speed.
        if (scrollHandler.hasMessages(0)) {
            scrollHandler.removeMessages(0);
        }
		scrollHandler.sendEmptyMessageDelayed(0, 500);

    }

    @Override
    protected void onAttachedToWindow() {
        detached=false;
		if(!StringUtils.isEmpty(text)) {
			scrollHandler.removeMessages(0);
			scrollHandler.sendEmptyMessageDelayed(0, 500);
		}
        super.onAttachedToWindow();
	}

    @Override
    protected void onDetachedFromWindow() {
        // The handler checks this flag before rescheduling, so a step already running ends the
        // loop once the view is detached.
        detached=true;
        if (scrollHandler.hasMessages(0)) {
            scrollHandler.removeMessages(0);
        }
        super.onDetachedFromWindow();
    }

    private Handler scrollHandler = new Handler() {
		@Override
		/**
		 * 移动
		 */
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
			    // With textWidth 100 and viewWidth 200, the offset falls 5 per 30 ms until it
			    // reaches -305, then resets to 0 and waits 500 ms.
			    if (Math.abs(scrollOffset) > textWidth + viewWidth) {
                    scrollOffset = 0;
                    invalidate();
                    if (!detached) {
                        sendEmptyMessageDelayed(0, 500);
                    }
                } else {
                    scrollOffset -= 5;
                    invalidate();
                    if (!detached) {
                        sendEmptyMessageDelayed(0, 30);
                    }
                }
			}
			super.handleMessage(msg);
		};
	};

    private float baselineOffset = 11;

    @Override
	protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
		//清理绘制区域
		if (needsClear) {
            canvas.drawColor(Color.TRANSPARENT);
            needsClear=false;
            return;
        }
        // The handler reads this width, so its end-of-pass check uses the width from the last
        // draw.
        viewWidth = canvas.getWidth();
		if(!StringUtils.isEmpty(text)) {
			// At offset 0 the text starts at the right edge and moves left as the offset goes
			// negative.
			canvas.drawText(text, scrollOffset + viewWidth, getMeasuredHeight() / 2 + baselineOffset, getPaint());
		}
	}
}
