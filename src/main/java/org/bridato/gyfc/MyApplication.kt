/*
 * Publishes the running application through a companion field set in onCreate; reading it earlier
 * throws.
 */
package org.bridato.gyfc

import android.app.Application

class MyApplication : Application() {

    companion object {
        lateinit var instance: MyApplication
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
