package com.selvivan.framework.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.selvivan.R;

/**
 * Title bar: a left (back) view, a centred title, a right view with an extra view before it, and
 * a bottom line. A click on a view goes to the listener or delegate set last; with none set, the
 * left view finishes the Activity the bar sits in.
 */
public class BGATitleBar extends RelativeLayout implements View.OnClickListener {
    private final TextView leftCtv;
    private final TextView titleCtv;
    private final TextView rightCtv;
    private final TextView rightSecondaryCtv;
    private final View lineView;

    private Runnable onLeft;
    private Runnable onTitle;
    private Runnable onRight;
    private Runnable onExtra;

    public BGATitleBar(Context context) {
        this(context, null);
    }

    public BGATitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGATitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight(dp(48));
        int sidePadding = dp(12);

        leftCtv = newTextView(context, 15);
        leftCtv.setPadding(sidePadding, 0, sidePadding, 0);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_START);
        addView(leftCtv, leftParams);

        LinearLayout rightGroup = new LinearLayout(context);
        rightGroup.setOrientation(LinearLayout.HORIZONTAL);
        rightSecondaryCtv = newTextView(context, 15);
        rightSecondaryCtv.setPadding(sidePadding, 0, 0, 0);
        rightGroup.addView(rightSecondaryCtv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        rightCtv = newTextView(context, 15);
        rightCtv.setPadding(sidePadding, 0, sidePadding, 0);
        rightGroup.addView(rightCtv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_END);
        addView(rightGroup, rightParams);

        titleCtv = newTextView(context, 17);
        titleCtv.setSingleLine(true);
        titleCtv.setEllipsize(android.text.TextUtils.TruncateAt.END);
        titleCtv.setMaxWidth(getResources().getDisplayMetrics().widthPixels / 2);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleCtv, titleParams);

        lineView = new View(context);
        lineView.setBackgroundColor(0xFFE5E5E5);
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(lineView, lineParams);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BGATitleBar, defStyleAttr, 0);
            int sideColor = a.getColor(R.styleable.BGATitleBar_bgatitlebar_leftAndRightTextColor, Color.BLACK);
            float sideSize = a.getDimension(R.styleable.BGATitleBar_bgatitlebar_leftAndRightTextSize, 0);
            for (TextView side : new TextView[]{leftCtv, rightCtv, rightSecondaryCtv}) {
                side.setTextColor(sideColor);
                if (sideSize > 0) {
                    side.setTextSize(TypedValue.COMPLEX_UNIT_PX, sideSize);
                }
            }
            leftCtv.setText(a.getText(R.styleable.BGATitleBar_bgatitlebar_leftText));
            leftCtv.setCompoundDrawablesRelativeWithIntrinsicBounds(a.getDrawable(R.styleable.BGATitleBar_bgatitlebar_leftDrawable), null, null, null);
            titleCtv.setText(a.getText(R.styleable.BGATitleBar_bgatitlebar_titleText));
            titleCtv.setTextColor(a.getColor(R.styleable.BGATitleBar_bgatitlebar_titleTextColor, Color.BLACK));
            float titleSize = a.getDimension(R.styleable.BGATitleBar_bgatitlebar_titleTextSize, 0);
            if (titleSize > 0) {
                titleCtv.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            }
            rightCtv.setText(a.getText(R.styleable.BGATitleBar_bgatitlebar_rightText));
            rightCtv.setCompoundDrawablesRelativeWithIntrinsicBounds(a.getDrawable(R.styleable.BGATitleBar_bgatitlebar_rightDrawable), null, null, null);
            rightSecondaryCtv.setText(a.getText(R.styleable.BGATitleBar_bgatitlebar_rightSecondaryText));
            rightSecondaryCtv.setCompoundDrawablesRelativeWithIntrinsicBounds(a.getDrawable(R.styleable.BGATitleBar_bgatitlebar_rightSecondaryDrawable), null, null, null);
            lineView.setVisibility(a.getBoolean(R.styleable.BGATitleBar_bgatitlebar_isShowLine, true) ? VISIBLE : GONE);
            a.recycle();
        }
        // Without a left text or icon from the layout, the left view shows the usual back arrow.
        if (leftCtv.getText().length() == 0 && leftCtv.getCompoundDrawablesRelative()[0] == null) {
            leftCtv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    AppCompatResources.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material), null, null, null);
        }
        updateSideVisibility();
    }

    private TextView newTextView(Context context, int sp) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.BLACK);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A wrap_content bar keeps its own height instead of growing with its match_parent children.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getSuggestedMinimumHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** The right views take no room (and no clicks) while they show neither text nor icon. */
    private void updateSideVisibility() {
        for (TextView side : new TextView[]{rightCtv, rightSecondaryCtv}) {
            boolean empty = (side.getText() == null || side.getText().length() == 0)
                    && side.getCompoundDrawablesRelative()[0] == null;
            side.setVisibility(empty ? GONE : VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        Runnable action = v == leftCtv ? onLeft : v == titleCtv ? onTitle : v == rightCtv ? onRight
                : v == rightSecondaryCtv ? onExtra : null;
        if (action != null) {
            action.run();
        } else if (v == leftCtv && onLeft == null && onTitle == null && onRight == null && onExtra == null) {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Replaces the listener; all four null means none is set. */
    private void listen(Runnable left, Runnable title, Runnable right, Runnable extra) {
        onLeft = left;
        onTitle = title;
        onRight = right;
        onExtra = extra;
    }

    public TextView getLeftCtv() {
        return leftCtv;
    }

    // ---- listeners and delegates ----

    /** Sets the delegate for the left, title and right views. Null removes it. */
    public void setDelegate(Delegate delegate) {
        if (delegate == null) {
            listen(null, null, null, null);
        } else {
            listen(delegate::onClickLeftCtv, delegate::onClickTitleCtv, delegate::onClickRightCtv, null);
        }
    }

    /** Sets the delegate for the left and right views. */
    public void setDelegate(LeftRightDelegate delegate) {
        listen(delegate::onClickLeftCtv, null, delegate::onClickRightCtv, null);
    }

    public void setTitleBarListener(TitleBarListener2 listener) {
        listen(listener);
    }

    public void setTitleBarListener(TitleBarListener listener) {
        listen(() -> {
            listener.onLeftClick();
            listener.onBackClick();
            listener.onClickLeft();
        }, listener::onTitleClick, listener::onRightClick, listener::onMoreClick);
    }

    public void setListener(TitleBarListener2 listener) {
        listen(listener);
    }

    public void setListener(OnLeftClickListener listener) {
        setOnLeftClickListener(listener);
    }

    public void setListener(SimpleTitleBarListener listener) {
        listen(listener::onClickLeft, null, null, null);
    }

    public void setDelegate(TitleBarDelegate delegate) {
        listen(delegate::onClickLeft, null, null, null);
    }

    public void setDelegate(SimpleDelegate delegate) {
        listen(() -> {
            delegate.onClickLeft();
            delegate.onClickLeftCtv();
        }, null, delegate::onClickRight, null);
    }

    public void setDelegate(TitleBarListener2 listener) {
        listen(listener);
    }

    public void setLeftClickListener(OnLeftClickListener listener) {
        setOnLeftClickListener(listener);
    }

    public void setOnLeftClickListener(OnLeftClickListener listener) {
        listen(listener::onLeftClick, null, listener::onRightClick, null);
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        listen(listener::onBackClick, null, null, null);
    }

    public void setOnTitleBarClickListener(OnTitleBarClickListener listener) {
        listen(listener::onLeftClick, null, listener::onRightClick, listener::onExtraClick);
    }

    private void listen(TitleBarListener2 listener) {
        listen(() -> {
            listener.onLeftClick();
            listener.onBackClick();
            listener.onClickLeft();
            listener.onClickBack();
        }, null, () -> {
            listener.onRightClick();
            listener.onSaveClick();
            listener.onClickMore();
        }, listener::onClickClose);
    }

    // ---- title ----

    public void setTitleText(CharSequence text) {
        titleCtv.setText(text);
    }

    public void setTitleText(int resId) {
        titleCtv.setText(resId);
    }

    public void setTitleTextRes(int resId) {
        titleCtv.setText(resId);
    }

    public void setTitle(CharSequence text) {
        titleCtv.setText(text);
    }

    public void setTitle(int resId) {
        titleCtv.setText(resId);
    }

    public CharSequence getTitle() {
        return titleCtv.getText();
    }

    public void setTitleColor(int color) {
        titleCtv.setTextColor(color);
    }

    // ---- left, right, line, background ----

    public void setLeftDrawable(int drawableRes) {
        leftCtv.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    public void setLeftIcon(int drawableRes) {
        setLeftDrawable(drawableRes);
    }

    public void setRightDrawable(int drawableRes) {
        setRightDrawable(drawableRes == 0 ? null : ContextCompat.getDrawable(getContext(), drawableRes));
    }

    public void setRightDrawable(Drawable drawable) {
        rightCtv.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        updateSideVisibility();
    }

    public void setRightIcon(int drawableRes) {
        setRightDrawable(drawableRes);
    }

    public void setRightIcon(Drawable drawable) {
        setRightDrawable(drawable);
    }

    public void setRightTextColor(int color) {
        rightCtv.setTextColor(color);
    }

    public void setRightEnabled(boolean enabled) {
        rightCtv.setEnabled(enabled);
    }

    public void setLineShow(boolean show) {
        lineView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTitleBarBackground(int color) {
        setBackgroundColor(color);
    }

    // ---- listener types ----

    /** Delegate set through {@link #setDelegate(Delegate)}. */
    public abstract static class Delegate {
        public void onClickTitleCtv() {
        }

        public void onClickRightCtv() {
        }

        public void onClickLeftCtv() {
        }
    }

    /** Delegate set through {@link #setDelegate(LeftRightDelegate)}. */
    public abstract static class LeftRightDelegate {
        public void onClickLeftCtv() {
        }

        public void onClickRightCtv() {
        }
    }

    /** Left: onLeftClick, onBackClick, onClickLeft, onClickBack; right: onRightClick, onSaveClick, onClickMore; extra: onClickClose. */
    public abstract static class TitleBarListener2 {
        public void onLeftClick() {
        }

        public void onBackClick() {
        }

        public void onClickLeft() {
        }

        public void onClickBack() {
        }

        public void onRightClick() {
        }

        public void onSaveClick() {
        }

        public void onClickMore() {
        }

        public void onClickClose() {
        }
    }

    /** Left: onLeftClick, onBackClick, onClickLeft; title: onTitleClick; right: onRightClick; extra: onMoreClick. */
    public abstract static class TitleBarListener {
        public void onLeftClick() {
        }

        public void onBackClick() {
        }

        public void onClickLeft() {
        }

        public void onTitleClick() {
        }

        public void onRightClick() {
        }

        public void onMoreClick() {
        }
    }

    public interface OnLeftClickListener {
        void onLeftClick();

        default void onRightClick() {
        }
    }

    public abstract static class SimpleDelegate {
        public void onClickLeft() {
        }

        public void onClickLeftCtv() {
        }

        public void onClickRight() {
        }
    }

    public interface TitleBarDelegate {
        void onClickLeft();
    }

    public interface SimpleTitleBarListener {
        void onClickLeft();
    }

    public interface OnTitleBarClickListener {
        void onLeftClick();

        default void onRightClick() {
        }

        default void onExtraClick() {
        }
    }

    public interface OnBackClickListener {
        void onBackClick();
    }
}
