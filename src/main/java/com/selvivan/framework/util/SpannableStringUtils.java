/*
 * Helpers that put spans on every regex match in a Spannable, plus reusable span classes. linkify
 * adds underlined clickable spans that open a URL in the web page of JavascriptLauncher. applyColorSpan and
 * setSpanOnMatches add a colour or a caller-supplied style. The nested classes draw underlined
 * link text, stroked glyphs, or text in a given Typeface.
 */
package com.selvivan.framework.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.selvivan.R;
import com.selvivan.framework.dsbridge.JavascriptLauncher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SpannableStringUtils {
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");


    public static void linkify(final Context context, SpannableString spannable, String pattern, final String url) {
        // The pattern is compiled on every call, so an invalid regex throws PatternSyntaxException
        // here.
        Pattern linkPattern = Pattern.compile(pattern);
        Matcher matcher = linkPattern.matcher(spannable);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // A new span is created for each match, and every one opens the same url. With
            // EXCLUSIVE_EXCLUSIVE, text typed at either edge of a match stays outside the link.
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    JavascriptLauncher.openJavascriptCallPage(context, url);
                }


                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(context, R.color.S3));
                    ds.setUnderlineText(true);
                }

            }, start,
                    end, Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
        }


    }

    public static Spannable applyColorSpan(Spannable spannable, String pattern, @ColorInt int color,

                                           @Nullable Object characterStyle) {
        Pattern compile = Pattern.compile(pattern);
        Matcher matcher = compile.matcher(spannable);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // A Spannable keeps one range per span object, so setting the same characterStyle
            // again moves it. For example, "\\d+" on "a1b2" with one StyleSpan leaves only "2"
            // styled. The colour branch has no such problem because it creates a fresh span for
            // each match.
            if (characterStyle != null) { // Make sure you don't reuse the characterStyle
                spannable.setSpan(characterStyle, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    public static SpannableString setSpanOnMatches(SpannableString spannable, String pattern,
                                                   Object characterStyle) {
        Pattern compile = Pattern.compile(pattern);
        Matcher matcher = compile.matcher(spannable);
        boolean first = true;
        while (matcher.find()) {
            // The first match uses the characterStyle instance itself; later matches get a copy
            // that delegates to it, so every match keeps the style.
            spannable.setSpan(first ? characterStyle : copySpan(characterStyle), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            first = false;
        }

        return spannable;
    }

    private static Object copySpan(final Object span) {
        if (span instanceof ClickableSpan) {
            final ClickableSpan clickable = (ClickableSpan) span;
            return new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    clickable.onClick(view);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    clickable.updateDrawState(ds);
                }
            };
        }
        if (span instanceof CharacterStyle) {
            return CharacterStyle.wrap((CharacterStyle) span);
        }
        return span;
    }

    /** Links every match to the url, as {@link #linkify}. */
    public static void addLink(Context context, SpannableString spannable, String pattern, String url) {
        linkify(context, spannable, pattern, url);
    }

    /** Links every match to the url, as {@link #linkify}. */
    public static void addClickableSpan(Context context, SpannableString spannable, String pattern, String url) {
        linkify(context, spannable, pattern, url);
    }

    /** Puts the style on the matches, as {@link #setSpanOnMatches}. */
    public static SpannableString applyStyle(SpannableString spannable, String pattern, Object characterStyle) {
        return setSpanOnMatches(spannable, pattern, characterStyle);
    }

    /** Puts the clickable span on the matches, as {@link #setSpanOnMatches}. */
    public static SpannableString setClickableSpan(SpannableString spannable, String pattern, ClickSpanListener span) {
        return setSpanOnMatches(spannable, pattern, span);
    }

    /** Colours every match in the S3 link colour, without making it clickable. */
    public static void highlight(Context context, SpannableString spannable, String pattern) {
        applyColorSpan(spannable, pattern, ContextCompat.getColor(context, R.color.S3), null);
    }

    /** Colours every match, and makes it bold when bold is set. */
    public static Spannable highlightMatches(Spannable spannable, String pattern, @ColorInt int color, boolean bold) {
        Matcher matcher = Pattern.compile(pattern).matcher(spannable);
        while (matcher.find()) {
            spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (bold) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * Subclasses supply onClick; this class fixes the look to the S3 colour with an underline.
     */
    public static abstract class UnderlineClickableSpan extends ClickableSpan {
        public Context context;

        public UnderlineClickableSpan(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(context, R.color.S3));
            ds.setUnderlineText(true);
        }
    }

    /** A clickable span drawn like {@link UnderlineClickableSpan}; callers supply onClick. */
    public static abstract class ClickSpanListener extends UnderlineClickableSpan {
        public ClickSpanListener(Context context) {
            super(context);
        }
    }

    /** Letter spacing, in ems, for the spanned text. */
    public static class SpacingSpan extends MetricAffectingSpan {
        public final float spacing;

        public SpacingSpan(float spacing) {
            this.spacing = spacing;
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setLetterSpacing(spacing);
        }

        @Override
        public void updateMeasureState(TextPaint textPaint) {
            textPaint.setLetterSpacing(spacing);
        }
    }

    public static class StrokeSpan extends CharacterStyle {
        public final float strokeWidth;

        public StrokeSpan(float strokeWidth) {
            this.strokeWidth = strokeWidth;
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // FILL_AND_STROKE thickens each glyph by strokeWidth, which draws text heavier than
            // its typeface.
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setStrokeWidth(strokeWidth);
        }
    }

    @SuppressLint("ParcelCreator")
    public static class CustomTypefaceSpan extends TypefaceSpan {
        public Typeface typeface;

        protected CustomTypefaceSpan() {
            // No family name is passed, so only the typeface field affects drawing; it must be
            // non-null before measuring or drawing, since applyTypeface reads its style.
            super((String) null);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            applyTypeface(ds, typeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            applyTypeface(paint, typeface);
        }

        public static void applyTypeface(Paint paint, Typeface typeface) {
            int oldStyle;
            Typeface old = paint.getTypeface();
            if (old == null) {
                oldStyle = 0;
            } else {
                oldStyle = old.getStyle();
            }
            // fake holds the styles the old typeface had but the new one lacks, and these are then
            // simulated. For example, old BOLD_ITALIC (3) and new NORMAL (0) give fake 3, so both
            // fake bold and skew are applied.
            int fake = oldStyle & ~typeface.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }
            if ((fake & Typeface.ITALIC) != 0) {
                // A negative horizontal skew slants the glyphs to mimic italics when the typeface
                // has no italic style.
                paint.setTextSkewX(-0.25f);
            }
            paint.setTypeface(typeface);
        }
    }
}
