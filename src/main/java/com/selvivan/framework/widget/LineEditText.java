/*
 * Provides an EditText that draws a horizontal underline along its bottom edge, lengthened when
 * the text is wider than the view. It also validates its content as a post code, colouring the
 * line and an outside error TextView. Margins, stroke width and colour come from the LineEditView
 * styleable. onMeasure stores the size that onDraw uses for the line.
 */
package com.selvivan.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.selvivan.R;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.RegexUtils;

import search.pinyin.PinyinConverter;

public class LineEditText extends AppCompatEditText {

    /**
     * Created before the attributes are applied, because applyAttribute writes stroke width and
     * colour into it.
     */
    public Paint linePaint;
    public int measuredWidth;//实时宽度,包含padding
    public int measuredHeight;//实时高度,包含padding
    public float lineMarginStart;
    public float lineMarginEnd;
    public final Rect textBounds = new Rect();

    public LineEditText(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public LineEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public LineEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, @Nullable AttributeSet attrs) {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineEditView);
        // Only attributes present in XML are visited, so unset ones keep the field defaults: zero
        // margins and Paint's own stroke and colour.
        for (int i = 0, count = a.getIndexCount(); i < count; i++) {
            int index = a.getIndex(i);
            applyAttribute(index, a);
        }
        a.recycle();
    }

    private void applyAttribute(int index, TypedArray a) {
        if (index == R.styleable.LineEditView_startMargin) {
            lineMarginStart = a.getDimension(index, 0);
        } else if (index == R.styleable.LineEditView_endMargin) {
            lineMarginEnd = a.getDimension(index, 0);
        } else if (index == R.styleable.LineEditView_strokeWidth) {
            linePaint.setStrokeWidth(a.getDimension(index, 1.0f));
        } else if (index == R.styleable.LineEditView_lineColor) {
            linePaint.setColor(a.getColor(index, Color.BLACK));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int drawWidth = measuredWidth;
        CharSequence text = getText();
        if (text != null) {
            Paint paint = getPaint();
            paint.getTextBounds(text.toString(), 0, text.length(), textBounds);
            // With text bounds 500, padding 16 and 16 and measured width 300, the line runs to 532
            // instead of 300.
            drawWidth = Math.max(textBounds.width() + getPaddingStart() + getPaddingEnd(), measuredWidth);
        }
        // y equals the measured height, so the line sits on the bottom edge.
        canvas.drawLine(lineMarginStart, measuredHeight, drawWidth - lineMarginEnd, measuredHeight, linePaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached on every measure so onDraw does not read stale sizes after relayout.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    public void setLineColor(@ColorRes int colorId) {
        linePaint.setColor(getResources().getColor(colorId));
        invalidate();
    }

    @Nullable
    public String validateInput(@NonNull TextView tvError) {
        // Uses the "mandatory" string as the error text.
        String errorMsg = getResources().getString(R.string.mandatory);
        return validateInputWithError(tvError, errorMsg);
    }

    /**
     * check post codes and show error message
     */
    @Nullable
    public String validateInputWithError(@NonNull TextView tvError, String errorMsg) {

        // Null text returns null without touching the line colour or tvError.
        Editable text = getText();
        if (text == null) {
            return null;
        }

        String postCodeStr = text.toString().trim();
        // Empty or whitespace-only input falls through to the error branch.
        if (!TextUtils.isEmpty(postCodeStr)) {
            // The Chinese flag comes from the original input and is still used later when no
            // conversion happened.
            boolean chinese = PinyinConverter.getInstance().containsChinese(postCodeStr);
            if (LocaleUtils.isChinese() && chinese) {
                // Chinese characters become pinyin only under a Chinese locale, and the format
                // check then runs on the converted string.
                postCodeStr = PinyinConverter.getInstance().toPinyin(postCodeStr);
            }
            boolean valid = RegexUtils.isValidFormat(postCodeStr);
            if (valid) {
                setLineColor(R.color.color_DEDFE0);
                // When the input had Chinese characters, tvError shows the checked value in one
                // colour followed by the "alphabetical" string at 0.8 size.
                if (chinese) {
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setTextColor(getResources().getColor(R.color.color_909090));
                    String charPostCodeStr = postCodeStr + getResources().getString(R.string.alphabetical);
                    SpannableString spannableString = new SpannableString(charPostCodeStr);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_7288A8)),
                            0, postCodeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new RelativeSizeSpan(0.8f),
                            postCodeStr.length(), charPostCodeStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);// 设置字体
                    tvError.setText(spannableString);
                } else {
                    tvError.setVisibility(View.GONE);
                }
                // Returns the string that passed the check, which may be the converted pinyin
                // rather than the typed text.
                return postCodeStr;
            }
        }

        // Reached for empty text and for text that fails the format check.
        setLineColor(R.color.color_C60100);
        tvError.setVisibility(View.VISIBLE);
        tvError.setText(errorMsg);
        tvError.setTextColor(getResources().getColor(R.color.color_C60100));
        return null;
    }
}
