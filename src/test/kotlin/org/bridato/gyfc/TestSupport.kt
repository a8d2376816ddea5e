package org.bridato.gyfc

import android.app.Activity
import android.os.Looper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.PortalStub

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun toast(): String? = ShadowToast.getTextOfLatestToast()

fun Activity.started(): String = shadowOf(this).nextStartedActivity.component!!.className

/** SpUtils' writes and the portal requests run at once on the calling thread. */
fun ioAtOnce() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

/** The portal stand-in, started once, with the app pointed at it. */
object Portal {
    const val PHONE = "13800000000"
    const val PASSWORD = "123456"

    val port = PortalStub.start(0, "$PHONE:$PASSWORD").also {
        System.setProperty("gyfc.host", "http://127.0.0.1:$it/")
    }
}
