/*
 * A base for bottom-sheet dialogs. Subclasses name a layout, and it is inflated into mDialogView
 * before initView runs, so initView can find views in it.
 */
package org.bridato.gyfc.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * lateinit, so reading it before onCreateView throws.
     */
    protected lateinit var mDialogView: View

    @LayoutRes
    abstract fun providerLayout(): Int

    open fun initView() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mDialogView = inflater.inflate(providerLayout(), container, false)
        initView()
        return mDialogView
    }
}
