/*
 * Robolectric checks of the mine, agreement and pet pages, each reached by tapping a main-screen
 * tab or by launching the activity. The pet test uses the object the WebView exposes as "android."
 * It checks that volume comes back as set, and that brightness 51 of 255 sets the window to 0.2
 * and reads back as about 51.
 */
package org.bridato.gyfc

import android.text.method.ScrollingMovementMethod
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import org.bridato.gyfc.mvvm.view.activity.*
import org.bridato.gyfc.mvvm.view.fragment.PetFragment
import org.bridato.gyfc.net.Api
import org.bridato.gyfc.util.JsInteraction
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PagesTest {

    /**
     * Opens a new main screen and taps the given tab view, then idles so the chosen page is
     * created before use.
     */
    private fun mainOn(tab: Int) = Robolectric.setupActivity(MainActivity::class.java).also {
        it.findViewById<View>(tab).performClick()
        idle()
    }

    @Test
    fun minePageOpensEditAndAgreement() {
        val activity = mainOn(R.id.tv_main_mine)
        activity.findViewById<View>(R.id.tv_edit_msg).performClick()
        assertEquals(EditPersonalMsgActivity::class.java.name, activity.started())
        activity.findViewById<View>(R.id.tv_agreement).performClick()
        assertEquals(AgreementActivity::class.java.name, activity.started())
    }

    @Test
    fun agreementShowsTitleAndScrollableTextAndBackCloses() {
        val activity = Robolectric.setupActivity(AgreementActivity::class.java)
        assertEquals(activity.getString(R.string.agreement_title), activity.findViewById<TextView>(R.id.tv_title).text)
        val content = activity.findViewById<TextView>(R.id.tv_content)
        assertEquals(activity.getString(R.string.agreement_content), content.text.toString())
        assertTrue(content.movementMethod is ScrollingMovementMethod)
        activity.findViewById<View>(R.id.iv_title_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun petPageBridgeSetsAndReadsVolumeAndBrightness() {
        val activity = mainOn(R.id.iv_main_pet)
        // single() fails the test unless exactly one PetFragment is attached.
        val web = activity.supportFragmentManager.fragments.filterIsInstance<PetFragment>().single().requireView() as WebView
        assertTrue(web.settings.javaScriptEnabled)
        // The page URL is built from the same host the client uses.
        assertEquals(Api.host + "pet", shadowOf(web).lastLoadedUrl)
        val bridge = shadowOf(web).getJavascriptInterface("android") as JsInteraction
        bridge.setVolume(0.2f)
        assertEquals(0.2f, bridge.getVolume(), 0.01f)
        bridge.setBrightness(51f)
        // 51 / 255 is 0.2, the fraction the window stores.
        assertEquals(0.2f, activity.window.attributes.screenBrightness, 0.01f)
        // A tolerance of one unit covers the conversion to a fraction and back.
        assertEquals(51f, bridge.getBrightness(), 1f)
    }
}
