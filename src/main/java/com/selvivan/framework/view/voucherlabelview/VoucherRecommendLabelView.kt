/*
 * A horizontal RecyclerView of voucher labels that are filtered and width-fitted the same way as
 * in PosterLabelView, with two differences. When no non-empty label is left, the list is cleared
 * instead of the view being hidden. setLimitedLabels also caps the count before the fit runs.
 * setLabels defers applyLabels with post so the measured width is available.
 */
package com.selvivan.framework.view.voucherlabelview

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvivan.R
import com.selvivan.framework.util.DensityUtils

class VoucherRecommendLabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()
    private var adapter: VoucherRecommendLabelAdapter = VoucherRecommendLabelAdapter(null)

    init {
        inflate(context, R.layout.inflate_hotel_label_view, this)
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        findCachedViewById<RecyclerView>(R.id.rcv_hotel_label)!!.layoutManager = manager
        findCachedViewById<RecyclerView>(R.id.rcv_hotel_label)!!.adapter = adapter
    }

    companion object {
        @JvmStatic
        fun applyLabels(labels: List<String?>?, labelView: VoucherRecommendLabelView) {
            val realLabels = labels?.filter {
                it?.isNotEmpty() == true
            }
            if (realLabels == null || realLabels.isEmpty()) {
                // Visibility is left unchanged here; only the shown labels are replaced.
                labelView.adapter.setNewData(realLabels)
                return
            }
            val paint = Paint()
            paint.textSize = DensityUtils.sp2px(10f).toFloat()
            val h = DensityUtils.dp2px(5f)
            val p = DensityUtils.dp2px(5.5f)
            var sumWidth = 0
            var lastPos = -1
            realLabels.forEachIndexed { i, it ->
                sumWidth += paint.measureText(it).toInt() + p * 2 + h
                // The comparison is strict, so a label whose running sum equals the width exactly
                // is dropped.
                if (sumWidth < labelView.width) {
                    lastPos = i
                }
            }
            labelView.adapter.setNewData(realLabels.take(lastPos + 1))
        }
    }

    /**
     * 设置限制最多多少个
     */
    fun setLimitedLabels(labels: List<String?>?, limit:Int) {
        // A limit below 1 returns early and leaves the current labels in place.
        if (limit < 1) {
            return
        }
        // The cap is applied before empty labels are filtered out, so empty entries use up slots:
        // with ["", "A", "B"] and a limit of 2, only "A" is shown.
        setLabels(labels?.take(limit))
    }

    fun setLabels(labels: List<String?>?) {
        post {
            applyLabels(labels, this)
        }
    }

    /**
     * Lookups are cached per id; a missing id returns null each time without being cached.
     */
    fun <T: View> findCachedViewById(viewId: Int): T? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            } else {
                return null
            }
        }
        return view as T
    }

}
