/*
 * A counter widget with plus and minus buttons that keeps a number from 0 to 99 and shows it in a
 * text view. Each click clamps the value, refreshes the text and notifies the listener even when
 * the value did not change; for example, minus at 0 reports 0 again. setGoodsNumber sets the value
 * without clamping or notifying.
 */
package org.bridato.gyfc.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import org.bridato.gyfc.R

class AddSubtractView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    private var mListener: OnNumberListener? = null
    private var number = 0

    private val ivAdd: TextView
    private val tvNumber: TextView
    private val ivSubtract: TextView

    init {
        // The layout is inflated with no parent, then attached as the only child by addView below.
        val view = LayoutInflater.from(context).inflate(R.layout.item_add_subtract, null)
        ivAdd = view.findViewById(R.id.iv_add)
        ivSubtract = view.findViewById(R.id.iv_subtract)
        tvNumber = view.findViewById(R.id.tv_number)

        ivAdd.setOnClickListener {
            if (number < 99) {
                number++
            }
            tvNumber.text = number.toString()

            mListener?.onNumber(number)
        }

        ivSubtract.setOnClickListener {
            if (number > 0) {
                number--
            }
            tvNumber.text = number.toString()

            mListener?.onNumber(number)
        }

        addView(view)
    }

    fun setGoodsNumber(number: Int) {
        this.number = number
        tvNumber.text = number.toString()
    }

    fun setOnNumberListener(listener: OnNumberListener) {
        mListener = listener
    }

    interface OnNumberListener {
        fun onNumber(number: Int)
    }
}
