/*
 * A dialog that cannot be cancelled, whose only content is one padded TextView; showWithText sets
 * the text, then shows it.
 */
package org.bridato.gyfc.widget

import android.app.Dialog
import android.content.Context
import android.widget.TextView

class LoadingDialog(context: Context) : Dialog(context) {

    private val mTvText = TextView(context).apply { setPadding(48, 48, 48, 48) }

    init {
        setContentView(mTvText)
        setCancelable(false)
    }

    fun showWithText(text: String) {
        mTvText.text = text
        show()
    }
}
