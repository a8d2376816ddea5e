/*
 * Routes each row to a delegate. The view type is the index of the first delegate whose
 * isForViewType accepts the item, and that index picks the delegate again to create and bind the
 * holder. The order of addDelegateAdapter calls therefore decides ties.
 */
package org.bridato.gyfc.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Hands each item of the data list to the first delegate adapter that takes it. */
class RecyclerAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mDataList = ArrayList<T>()
    private val mDelegates = ArrayList<DelegateAdapter<T>>()

    fun addDelegateAdapter(delegate: DelegateAdapter<T>) {
        mDelegates.add(delegate)
    }

    /**
     * The elements are copied, so later changes to the caller's list show only after another call;
     * every row is redrawn.
     */
    fun setDataList(list: List<T>) {
        mDataList.clear()
        mDataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * With delegates [A, B] where only B accepts the item, the type is 1. If none accepts it, the
     * type is -1, and creating the holder then throws IndexOutOfBoundsException.
     */
    override fun getItemViewType(position: Int): Int =
        mDelegates.indexOfFirst { it.isForViewType(mDataList[position], position) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        mDelegates[viewType].onCreateViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        mDelegates[holder.itemViewType].onBindViewHolder(holder, mDataList[position], position)
    }

    override fun getItemCount(): Int = mDataList.size

    interface DelegateAdapter<T> {
        fun isForViewType(item: T, position: Int): Boolean

        fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

        fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: T, position: Int)
    }
}
