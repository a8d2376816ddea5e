/*
 * Shows the portal's pet page in a WebView with JavaScript on. It offers screen brightness on a
 * 0..255 scale, for reading and writing. It converts that scale to and from the window's 0..1
 * fraction.
 */
package org.bridato.gyfc.mvvm.view.fragment

import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import org.bridato.gyfc.net.Api
import org.bridato.gyfc.util.JsInteraction

/**
 * The portal's pet page, with JsInteraction as its "android" JavaScript interface.
 */
class PetFragment : Fragment() {

    /** The window's brightness, else the system's, as 0..255. */
    val screenBrightness: Int
        get() {
            // A negative value such as BRIGHTNESS_OVERRIDE_NONE (-1) means the window follows the
            // system setting.
            val brightness = requireActivity().window.attributes.screenBrightness
            // A window value of 0.2 gives (0.2 * 255).toInt() = 51.
            return if (brightness >= 0) {
                (brightness * 255).toInt()
            } else {
                // If the system setting cannot be read, 255 is returned.
                Settings.System.getInt(requireContext().contentResolver, Settings.System.SCREEN_BRIGHTNESS, 255)
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return WebView(inflater.context).apply {
            settings.javaScriptEnabled = true
            addJavascriptInterface(JsInteraction(this@PetFragment), "android")
            loadUrl(Api.host + "pet")
        }
    }

    fun setWindowBrightness(brightness: Int) {
        val window = requireActivity().window
        // The attributes object is assigned back because changing it in place does not reach the
        // window; 51 becomes 51 / 255 = 0.2.
        window.attributes = window.attributes.apply { screenBrightness = brightness / 255f }
    }
}
