/*
 * A single-choice product row delegate for RecyclerAdapter: each row is a centered TextView built
 * in code. A tap records the row's position, reports it through onSelect, then calls onRefresh so
 * the owner rebinds and the highlight moves.
 */
package org.bridato.gyfc.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.bridato.gyfc.bean.Product

class ProductSelectAdapter(
    private val onSelect: (Int) -> Unit,
    private val onRefresh: () -> Unit
) : RecyclerAdapter.DelegateAdapter<Product> {

    /**
     * NO_POSITION (-1) matches no row, so nothing is highlighted before the first tap.
     */
    private var mSelected = RecyclerView.NO_POSITION

    /**
     * It accepts every item, so a delegate added after it in the same RecyclerAdapter is never
     * chosen.
     */
    override fun isForViewType(item: Product, position: Int) = true

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val cell = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            setPadding(0, 24, 0, 24)
        }
        return object : RecyclerView.ViewHolder(cell) {}.apply {
            itemView.setOnClickListener {
                // The position is read at tap time because a holder is reused for different rows.
                mSelected = adapterPosition
                onSelect(mSelected)
                onRefresh()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Product, position: Int) {
        (holder.itemView as TextView).apply {
            text = item.name
            // With the selection at 2, only row 2 gets amber and every other row gets grey,
            // including the row selected before.
            isSelected = position == mSelected
            setBackgroundColor(if (isSelected) Color.rgb(255, 193, 7) else Color.rgb(238, 238, 238))
        }
    }
}
