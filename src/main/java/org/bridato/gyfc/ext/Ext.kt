/*
 * Helpers shared by the screens. They show short toasts, format millisecond timestamps with
 * DATE_PATTERN, make a view visible, log at info level under one tag, and build a two-button
 * AlertDialog.
 */
package org.bridato.gyfc.ext

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Context.showToast(msg: String?) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

/** timeStamp2YMDD2's format, which the edit screen parses back. */
const val DATE_PATTERN = "yyyy-MM-dd"

/** A timestamp in ms as year-month-day text, e.g. 2001-02-03. */
fun timeStamp2YMDD2(timeStamp: Long): String =
    SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(Date(timeStamp))

fun View.visible() {
    visibility = View.VISIBLE
}

fun logI(msg: String) {
    // Every line uses the tag gyfc, so one logcat filter shows the app's own logs.
    Log.i("gyfc", msg)
}

/**
 * The dialog is returned without being shown, so the caller calls show(). Cancel on touch outside
 * is set on the created dialog because AlertDialog.Builder has no setter for it.
 */
fun createNormalDialog(
    context: Context, title: String, message: String,
    positiveText: String, positiveListener: DialogInterface.OnClickListener,
    negativeText: String, negativeListener: DialogInterface.OnClickListener,
    cancelable: Boolean, canceledOnTouchOutside: Boolean
): Dialog {
    // A button whose text is empty is not shown.
    return AlertDialog.Builder(context).setTitle(title).setMessage(message)
        .setPositiveButton(positiveText, positiveListener)
        .setNegativeButton(negativeText, negativeListener)
        .setCancelable(cancelable).create()
        .apply { setCanceledOnTouchOutside(canceledOnTouchOutside) }
}
