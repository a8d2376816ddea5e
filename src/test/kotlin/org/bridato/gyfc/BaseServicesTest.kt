/*
 * Robolectric checks of shared screen services on real activities. A view model's toast pair must
 * show a toast from a string resource id or from plain text. The loading pair must show and hide
 * LoadingDialog with its text. The tips dialog, title text, permission checks, settings shortcut
 * and fixed font scale must also behave as the assertions state.
 */
package org.bridato.gyfc

import android.Manifest
import android.content.DialogInterface
import android.provider.Settings
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import org.bridato.gyfc.mvvm.view.activity.*
import org.bridato.gyfc.mvvm.viewmodel.EditPersonalMsgViewModel
import org.bridato.gyfc.widget.LoadingDialog
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BaseServicesTest {

    @Test
    fun viewModelToastsAndLoadingDialog() {
        val activity = Robolectric.setupActivity(EditPersonalMsgActivity::class.java)
        // The activity's own view model instance is fetched, so values set here reach the
        // activity's observers.
        val viewModel = ViewModelProvider(activity).get(EditPersonalMsgViewModel::class.java)
        // A number as the second value is taken as a string resource and resolved, while text is
        // shown as is.
        viewModel.mToastPair.value = Pair(0, R.string.edit_msg)
        assertEquals(activity.getString(R.string.edit_msg), toast())
        viewModel.mToastPair.value = Pair(0, "已保存")
        assertEquals("已保存", toast())
        viewModel.showLoadingDialogWithMsg.value = Pair(true, "上传中")
        val dialog = ShadowDialog.getLatestDialog() as LoadingDialog
        assertTrue(dialog.isShowing)
        // The text is read from the first child of the content frame, where LoadingDialog's
        // TextView sits.
        assertEquals("上传中", (dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text)
        viewModel.showLoadingDialogWithMsg.value = Pair(false, "")
        assertFalse(dialog.isShowing)
    }

    @Test
    fun tipsDialogTitleFunctionAndPermissions() {
        val activity = Robolectric.setupActivity(EditPersonalMsgActivity::class.java)
        var answer: Boolean? = null
        // The callback gets true when the positive button is tapped.
        activity.showTipsDialog("请先完善资料") { answer = it }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(true, answer)
        activity.providerTitleFunction(R.string.edit_msg)
        assertEquals(activity.getString(R.string.edit_msg), activity.findViewById<TextView>(R.id.tv_title_function).text)
        assertTrue(activity.checkPermission(Manifest.permission.INTERNET))
        assertFalse(activity.checkPermission(Manifest.permission.CAMERA))
        activity.goPermissionSetting()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent opens this app's own details page through a package: URI.
        assertEquals("package:" + activity.packageName, settings.dataString)
    }

    @Test
    fun fontScaleStaysAtOne() {
        // A 1.3 system font scale set before launch must come out as 1, so screen text size
        // ignores the system setting.
        RuntimeEnvironment.setFontScale(1.3f)
        val activity = Robolectric.setupActivity(AgreementActivity::class.java)
        assertEquals(1f, activity.resources.configuration.fontScale, 0f)
    }
}
