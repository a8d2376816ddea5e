/*
 * Reads and sets the music stream volume as a fraction. The AudioManager is fetched again from the
 * application instance on each use.
 */
package org.bridato.gyfc.util

import android.content.Context
import android.media.AudioManager
import org.bridato.gyfc.MyApplication
import kotlin.math.roundToInt

/** The media volume as a fraction of its maximum, 0..1. */
object AudioSoundMangerHelper {

    private val mAudioManager: AudioManager
        get() = MyApplication.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    val voice: Float
        get() = mAudioManager.run {
            getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        }

    fun setVoice(voice: Float) {
        mAudioManager.run {
            // A fraction of 0.2 with a maximum of 15 sets step 3. Flag 0 shows no volume UI and
            // plays no sound.
            val volume = (voice * getStreamMaxVolume(AudioManager.STREAM_MUSIC)).roundToInt()
            setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
        }
    }
}
