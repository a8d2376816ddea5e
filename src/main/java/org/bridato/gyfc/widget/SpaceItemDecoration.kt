/*
 * Gives every RecyclerView item the same space on each side, converting the four sizes to pixels
 * on every call.
 */
package org.bridato.gyfc.widget

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The space around each item, in a TypedValue unit, e.g. 1 (COMPLEX_UNIT_DIP) for dp. */
class SpaceItemDecoration(
    private val mLeft: Int,
    private val mTop: Int,
    private val mRight: Int,
    private val mBottom: Int,
    private val mUnit: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val metrics = parent.resources.displayMetrics
        // 8 dp at density 2.0 gives 16 px; toInt drops any fraction, so 1.5 px becomes 1.
        fun size(value: Int) = TypedValue.applyDimension(mUnit, value.toFloat(), metrics).toInt()
        outRect.set(size(mLeft), size(mTop), size(mRight), size(mBottom))
    }
}
