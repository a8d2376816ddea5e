/*
 * Shows a bottom sheet with a grid of products, three per row, where the user picks one product
 * and a quantity. Tapping the confirm view passes both to the constructor callback. Tapping a grid
 * item fills the price and specification labels from mData and resets the quantity to 1. The
 * add/subtract view then rescales the shown price. setData must run after initView, because
 * initView creates mAdapter, which setData uses.
 */
package org.bridato.gyfc.widget

import android.util.TypedValue
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.bridato.gyfc.adapter.ProductSelectAdapter
import org.bridato.gyfc.adapter.RecyclerAdapter
import org.bridato.gyfc.bean.Product
import org.bridato.gyfc.R

class ProductSelectDialog(
    private val callback: (Product, Int) -> Unit
) : BaseBottomSheetDialogFragment() {
    private lateinit var tvPrice: TextView
    private lateinit var tvChoiceProduct: TextView
    private lateinit var tvNumber: TextView
    private lateinit var rclProduct: RecyclerView
    private lateinit var asv: AddSubtractView
    private lateinit var tvSure: TextView
    /**
     * Mirrors the adapter's list so a clicked position maps back to a Product.
     */
    private val mData = ArrayList<Product>()
    private lateinit var mAdapter: RecyclerAdapter<Product>
    /**
     * This quantity goes to the callback; it is reset to 1 on every new selection.
     */
    private var mNumber = 1
    /**
     * Stays uninitialized until the first item click, so the confirm and quantity listeners check
     * isInitialized first.
     */
    private lateinit var product: Product

    override fun initView() {
        super.initView()
        tvPrice = mDialogView.findViewById(R.id.tv_price)
        tvChoiceProduct = mDialogView.findViewById(R.id.tv_choice_product)
        tvNumber = mDialogView.findViewById(R.id.tv_number)
        rclProduct = mDialogView.findViewById(R.id.rcl_product)
        asv = mDialogView.findViewById(R.id.asv)
        tvSure = mDialogView.findViewById(R.id.tv_sure)

        rclProduct.layoutManager = GridLayoutManager(mDialogView.context, 3)
        rclProduct.addItemDecoration(SpaceItemDecoration(0, 0, 0, 24, TypedValue.COMPLEX_UNIT_DIP))

        mAdapter = RecyclerAdapter<Product>()
        mAdapter.addDelegateAdapter(
            ProductSelectAdapter(

                { position ->
                    if (position != RecyclerView.NO_POSITION) {
                        product = mData[position]
                        tvPrice.text =
                            mDialogView.context.getString(R.string.goods_price, product.price)
                        // Each specification gets a trailing space, e.g. ["Red","XL"] becomes "Red
                        // XL ".
                        val buffer = StringBuffer()
                        product.specifications?.forEach { specification ->
                            buffer.append("$specification ")
                        }
                        tvChoiceProduct.text =
                            getString(R.string.already_choice_s, buffer.toString())
                        // Resetting both the view and mNumber keeps them in step, so the label
                        // shows the unit price again.
                        asv.setGoodsNumber(1)
                        mNumber = 1
                    }
                },
                { mAdapter.notifyDataSetChanged() }
            )
        )
        rclProduct.adapter = mAdapter
        tvSure.setOnClickListener {
            // Ignored until a product is chosen.
            if (!::product.isInitialized) return@setOnClickListener
            callback(product, mNumber)
            dismiss()
        }
        asv.setOnNumberListener(object : AddSubtractView.OnNumberListener {
            override fun onNumber(number: Int) {
                mNumber = number
                // The label shows the total, e.g. quantity 3 at price 12 shows 36.
                if (::product.isInitialized) tvPrice.text = getString(R.string.goods_price, number * product.price)
            }
        })
    }

    override fun providerLayout() = R.layout.dialog_select_product

    fun setData(data: ArrayList<Product>) {
        // Clearing first makes each call replace the list rather than append to it.
        mData.clear()
        mData.addAll(data)
        mAdapter.setDataList(data)
    }

}
