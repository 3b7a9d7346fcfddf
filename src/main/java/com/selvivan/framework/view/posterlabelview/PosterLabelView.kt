/*
 * A single row of text labels shown in a horizontal RecyclerView fed by PosterLabelAdapter.
 * setLabels hands the work to applyLabels through post, so the view's width is known when it runs.
 * applyLabels drops null and empty labels and hides the view if none remain. Otherwise it
 * estimates each label's width and keeps only the leading labels that fit. Child views found by id
 * are cached in viewCache.
 */
package com.selvivan.framework.view.posterlabelview

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvivan.R
import com.selvivan.framework.util.DensityUtils

class PosterLabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()
    /**
     * Starts with no data; applyLabels swaps in the fitted list with setNewData.
     */
    private var adapter: PosterLabelAdapter = PosterLabelAdapter(null)
    init {
        inflate(context, R.layout.inflate_hotel_label_view, this)
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        // The `!!` throws during construction if the inflated layout has no rcv_hotel_label.
        findCachedViewById<RecyclerView>(R.id.rcv_hotel_label)!!.layoutManager = manager
        findCachedViewById<RecyclerView>(R.id.rcv_hotel_label)!!.adapter = adapter
    }

    companion object {
        @JvmStatic
        fun applyLabels(labels: List<String?>?, labelView: PosterLabelView) {
            val realLabels = labels?.filter {
                it?.isNotEmpty() == true
            }
            if (realLabels == null || realLabels.isEmpty()) {
                labelView.visibility = View.GONE
                return
            }
            if (labelView.visibility == View.GONE) {
                // Show the view again and measure once it has been laid out with a real width.
                labelView.visibility = View.VISIBLE
                labelView.post {
                    applyLabels(labels, labelView)
                }
                return
            }
            val paint = Paint()
            paint.textSize = DensityUtils.sp2px(10f).toFloat()
            // Each label is estimated as its text width at 10sp, plus twice p, plus h.
            val h = DensityUtils.dp2px(5f)
            val p = DensityUtils.dp2px(5.5f)
            var sumWidth = 0
            var lastPos = -1
            // The sum keeps growing, so once one label overflows, no later label can fit. With a
            // width of 200 and estimates of 80, 80 and 80, the sums are 80, 160 and 240, so
            // lastPos is 1 and two labels are kept.
            realLabels.forEachIndexed { i, it ->
                sumWidth += paint.measureText(it).toInt() + p * 2 + h
                // If width is still 0, nothing is kept and an empty list is set.
                if (sumWidth < labelView.width) {
                    lastPos = i
                }
            }
            labelView.adapter.setNewData(realLabels.take(lastPos + 1))
        }
    }
    fun setLabels(labels: List<String?>?) {
        post {
            applyLabels(labels, this)
        }
    }

    /**
     * A found view is cached on first use; a missing id is not cached and returns null. The cast
     * to T is unchecked.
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
