/*
 * Lets JavaScript in a WebView read and change audio volume and screen brightness. Setters hand
 * their work to the activity's UI thread because JavaScript calls arrive off it, and do nothing if
 * the fragment has no activity. Getters return values directly. Brightness calls require the
 * fragment to be a PetFragment.
 */
package org.bridato.gyfc.util

import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import org.bridato.gyfc.ext.logI
import org.bridato.gyfc.mvvm.view.fragment.PetFragment

class JsInteraction(val fragment: Fragment) {

    @JavascriptInterface
    fun setVolume(volume: Float) {
        logI("设置音量  $volume")
        fragment.activity?.runOnUiThread {
            AudioSoundMangerHelper.setVoice(volume)
        }
    }

    @JavascriptInterface
    fun getVolume(): Float {
        logI("获取音量")
        return AudioSoundMangerHelper.voice
    }

    @JavascriptInterface
    fun getBrightness(): Float {
        logI("获取亮度")
        val brightness = (fragment as PetFragment).screenBrightness
        logI("亮度值 $brightness")
        return brightness.toFloat()
    }

    @JavascriptInterface
    fun setBrightness(brightness: Float) {
        logI("设置屏幕亮度  $brightness")
        val petFragment = fragment as PetFragment
        petFragment.activity?.runOnUiThread {
            // The float is truncated to an int, so 127.9 is applied as 127.
            petFragment.setWindowBrightness(brightness.toInt())
        }
    }
}
