/*
 * A bottom sheet that passes the tapped option to its callback as a code and then closes: 1 take
 * photo, 2 select picture, 3 save, 4 cancel.
 */
package org.bridato.gyfc.widget

import android.widget.TextView
import org.bridato.gyfc.R

class PictureSelectDialog(private val callback: (Int) -> Unit) : BaseBottomSheetDialogFragment() {
    override fun providerLayout(): Int = R.layout.dialog_picture_dialog

    override fun initView() {
        super.initView()

        // Each listener calls back first and dismisses afterward, so the callback runs while the
        // dialog is still showing.
        with(mDialogView) {
            findViewById<TextView>(R.id.tv_take_photo).setOnClickListener {
                callback(1)
                dismiss()
            }

            findViewById<TextView>(R.id.tv_select_picture).setOnClickListener {
                callback(2)
                dismiss()
            }

            findViewById<TextView>(R.id.tv_save).setOnClickListener {
                callback(3)
                dismiss()
            }

            findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                callback(4)
                dismiss()
            }
        }
    }
}
