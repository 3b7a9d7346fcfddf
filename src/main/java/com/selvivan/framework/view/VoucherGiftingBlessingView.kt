/*
 * A text view that draws dashed grey lines over its own text: one along the top edge and three
 * more at a fixed spacing below it. The paint is set up once at construction and reused on every
 * draw, while a single path is reset and refilled for each line.
 */
package com.selvivan.framework.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.selvivan.R
import com.selvivan.framework.util.DensityUtils

class VoucherGiftingBlessingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    private var strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val strokeWidth = DensityUtils.dp2px(1f).toFloat()

    /**
     * The three inner lines always sit at 31dp, 62dp and 93dp from the top, whatever the view's
     * real height.
     */
    private val lineSpacing = DensityUtils.dp2px(31f).toFloat()//固定写死，后续3条分割线

    private var path = Path()

    init {
        initPaint()
    }

    fun initPaint() {
        strokePaint.color = resources.getColor(R.color.colorD5D5D5)
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth
        // The dash pattern scales with the stroke width: with a 1dp stroke, each dash is 2dp long
        // with a 5dp gap.
        strokePaint.pathEffect = DashPathEffect(floatArrayOf(strokeWidth * 2, strokeWidth * 5), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        // The text is drawn first, so the dashed lines are painted over it.
        super.onDraw(canvas)

        //画顶部线
        path.reset()
        //起始位置
        path.moveTo(0f, strokeWidth)
        //第二右边
        path.lineTo(width.toFloat(), strokeWidth)
        canvas.drawPath(path, strokePaint)
        canvas.save()

        //3个分割线
        var startY = 0f
        // Spacing is added before each line is drawn, so the first inner line is at lineSpacing
        // and not at 0.
        for (i in 0..2) {
            startY += lineSpacing
            path.reset()
            path.moveTo(0f, startY)
            path.lineTo(width.toFloat(), startY)
            canvas.drawPath(path, strokePaint)
            canvas.save()
        }

        canvas.restore()
    }
}
