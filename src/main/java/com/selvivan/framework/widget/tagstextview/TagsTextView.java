/*
 * Shows up to two tag names, each styled by a RoundedBackgroundSpan, in front of an optional text,
 * and falls back to the plain text when no tag fits. setTags and setTagsOrText collect and clean
 * the tags. layoutTags then measures them with its own 10sp paint, and showSingleTag or
 * showTwoTags rebuild the shared builder and hand it to setText. The isResizeWidth flag is read
 * during layout, so setIsResizeWidth must be called before the setters for it to apply.
 */
package com.selvivan.framework.widget.tagstextview;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.StringFormatUtils;

import app.ui.span.RoundedBackgroundSpan;

import java.util.ArrayList;
import java.util.List;

public class TagsTextView extends AppCompatTextView {

    public int horizontalPadding = 0;
    public int verticalPadding = 0;

    public final SpannableStringBuilder builder = new SpannableStringBuilder();

    /**
     * Field initializers run after the super constructor returns, so getContext() is already valid
     * here; both span instances are reused on every rebuild.
     */
    public final RoundedBackgroundSpan firstTagSpan = new RoundedBackgroundSpan(getContext());
    public final RoundedBackgroundSpan secondTagSpan = new RoundedBackgroundSpan(getContext());

    /**
     * Tag widths are measured at 10sp, not with the view's own text size.
     */
    public Paint paint;

    public boolean isResizeWidth;

    public final ArrayList<String> tags = new ArrayList<>();

    public TagsTextView(@NonNull Context context) {
        this(context, null);
    }

    public TagsTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }

    private void initDefaults() {
        horizontalPadding = DensityUtils.dpToPx(5.0F);
        verticalPadding = DensityUtils.dpToPx(5.0F);

        int textSize = DensityUtils.spToPx(10.0F);
        paint = new Paint();
        paint.setTextSize(textSize);
    }

    private void setPlainText(String text) {
        setText(text);
    }

    /**
     * 移除空白标签 (原地修改并返回同一列表)
     */
    public final ArrayList<String> removeBlankTags(List<String> tags) {
        // Walks backwards so a removal never shifts entries still to be checked.
        for (int i = tags.size() - 1; i >= 0; i--) {
            if (StringFormatUtils.isBlank(tags.get(i))) {
                tags.remove(i);
            }
        }
        // The cast needs an ArrayList argument; that same list is changed and returned.
        return (ArrayList<String>) tags;
    }

    /**
     * Considers only the first two tags and needs at least one. Each tag costs its text width plus
     * twice horizontalPadding plus one verticalPadding, and every check is strict. Example:
     * maxWidth 300, with isResizeWidth set and "..." measuring 12, leaves 276; a tag measuring 40
     * with 10px paddings costs 40+20+10=70 and is shown.
     */
    public final void layoutTags(int maxWidth, List<String> tags, String text) {
        if (isResizeWidth) {
            // 计算两侧省略号的宽度, 并减去
            maxWidth -= ((int) paint.measureText("...") * 2);
        }

        if (tags.size() == 1) {
            String firstTagName = tags.get(0);
            int firstWidth = (int) paint.measureText(firstTagName) + horizontalPadding * 2 + verticalPadding;
            // 一个标签, 宽度小于最大宽度, 可以显示标签
            if (firstWidth < maxWidth) {
                showSingleTag(firstTagName, text);
            } else {
                // 标签宽度大于最大宽度, 则展示原文案
                setPlainText(text);
            }
        } else {
            // 2个及以上标签, 只展示前2个
            // 获取前2个标签宽度
            String firstTagName = tags.get(0);
            String secondTagName = tags.get(1);
            // With costs of 120 and 200 against 276, the first fits but their sum of 320 does not,
            // so only the first is shown.
            int firstWidth = (int) paint.measureText(firstTagName) + horizontalPadding * 2 + verticalPadding;
            int secondWidth = (int) paint.measureText(secondTagName) + horizontalPadding * 2 + verticalPadding;
            if (firstWidth < maxWidth) {
                // 如果前2个标签在一行内够展示, 则正常展示
                if (firstWidth + secondWidth < maxWidth) {
                    showTwoTags(firstTagName, secondTagName, text);
                } else {
                    // 否则, 只展示第一个标签
                    showSingleTag(firstTagName, text);
                }
            } else {
                // 第一个标签不够展示, 如果第二个标签能够展示, 展示第二个标签
                if (secondWidth < maxWidth) {
                    showSingleTag(secondTagName, text);
                } else {
                    // 如果第二个也不够展示, 展示文案
                    setPlainText(text);
                }
            }
        }
    }

    public final void showSingleTag(String singleName, String text) {
        if (StringFormatUtils.isBlank(text)) {
            // Blank text becomes one space so a character always follows the tag span.
            text = " ";
        }
        // The builder is shared between calls, so the previous text and spans are cleared first.
        builder.clear();
        builder.clearSpans();
        builder.append(singleName).append(text);
        builder.setSpan(firstTagSpan, 0, singleName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }

    public final void showTwoTags(String firstName, String secondName, String text) {
        if (StringFormatUtils.isBlank(text)) {
            text = " ";
        }
        builder.clear();
        builder.clearSpans();
        builder.append(firstName).append(secondName).append(text);
        builder.setSpan(firstTagSpan, 0, firstName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(secondTagSpan, firstName.length(), firstName.length() + secondName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }

    /**
     * Merges both lists, first list first, into the tags field and drops blanks. With nothing left
     * the view is hidden; otherwise it is shown and laid out with null text.
     */
    public void setTags(int maxWidth, List<String> translateMasterTags, List<String> tctsCodes) {
        tags.clear();

        if (!CollectionUtils.isEmpty(translateMasterTags)) {
            tags.addAll(translateMasterTags);
        }

        if (!CollectionUtils.isEmpty(tctsCodes)) {
            tags.addAll(tctsCodes);
        }

        List<String> l = removeBlankTags(tags);

        // 没有标签时, 隐藏
        if (l.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            layoutTags(maxWidth, l, null);
        }
    }

    /**
     * Unlike setTags, this never changes visibility, so a view hidden there stays hidden; the
     * given list is cleaned in place.
     */
    public void setTagsOrText(int maxWidth, List<String> tags, String text) {
        if (CollectionUtils.isEmpty(tags)) {
            setPlainText(text);
            return;
        }

        List<String> l = removeBlankTags(tags);

        if (l.size() == 0) {
            setPlainText(text);
            return;
        }

        layoutTags(maxWidth, l, text);
    }

    public void setIsResizeWidth(boolean isResizeWidth) {
        this.isResizeWidth = isResizeWidth;
    }
}
