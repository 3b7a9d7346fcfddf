/*
 * Replaces a text range with a label drawn at a fixed 10sp: a rounded rectangle in the voucher
 * label colour, with the text painted over it in a second colour and centred vertically. getSize
 * reports the width the layout reserves, and draw paints into that space at the same text size.
 * Both methods set the text size on the Paint they are given, and draw also changes its colour and
 * anti-aliasing.
 */
package app.ui.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.selvivan.R;
import com.selvivan.framework.util.DensityUtils;

public class RoundedBackgroundSpan extends ReplacementSpan {

  public final Context mContext;
  public final int mTextSize; //单位 px
  public final int paddingStart;
  public final int paddingEnd;
  public final int mCornerRadius;
  /**
   * The rectangle is shrunk by this amount at the line's top and at its bottom.
   */
  public final int verticalInset;

  public RoundedBackgroundSpan(Context context) {
    mContext = context;
    mTextSize = DensityUtils.spToPx(10.0F);
    paddingStart = DensityUtils.dpToPx(5.0F);
    paddingEnd = DensityUtils.dpToPx(5.0F);
    mCornerRadius = DensityUtils.dpToPx(2.0F);
    verticalInset = DensityUtils.dpToPx(1.0F);
  }

  @Override
  public void draw(
          @NonNull Canvas canvas,
          CharSequence text,
          int start, int end,
          float x,
          int top, int y, int bottom,
          @NonNull Paint paint) {
    paint.setAntiAlias(true);
    paint.setTextSize(mTextSize);
    paint.setColor(ContextCompat.getColor(mContext, R.color.voucher_label_bg));
    int width = (int) paint.measureText(text, start, end);
    // The rectangle spans the measured text plus paddingStart on both sides. paddingEnd is not
    // drawn; because getSize reserves it, it remains as empty space after the rectangle.
    RectF rectF = new RectF(x, top + verticalInset, width + x + paddingStart * 2, bottom - verticalInset);
    canvas.drawRoundRect(rectF, mCornerRadius, mCornerRadius, paint);
    paint.setColor(ContextCompat.getColor(mContext, R.color.app_withe));
    Paint.FontMetrics fontMetrics = paint.getFontMetrics();
    // Places the baseline so that the glyph box from fontMetrics.top to fontMetrics.bottom is
    // centred on the rectangle. Example: top -12 and bottom 4 give 16 / 2 - 4 = 4 below centerY.
    float baseline = rectF.centerY() + ((fontMetrics.bottom - fontMetrics.top) / 2.0F - fontMetrics.bottom);
    // The text starts paddingStart in from the rectangle's left edge.
    canvas.drawText(text, start, end, paddingStart + x, baseline, paint);
  }

  @Override
  public int getSize(@NonNull Paint paint,
                     CharSequence text,
                     int start, int end,
                     @Nullable Paint.FontMetricsInt fontMetricsInt) {
    paint.setTextSize(mTextSize);
    // Sets the text size before measuring so the width matches what draw paints. fontMetricsInt is
    // left untouched, so the line height comes from the surrounding text. Example: 40 px of text
    // with paddings of 10 px each gives 40 + 20 + 10 = 70 px.
    return (int) paint.measureText(text, start, end) + paddingStart * 2 + paddingEnd;
  }
}
