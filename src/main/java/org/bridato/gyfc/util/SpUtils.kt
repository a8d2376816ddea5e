/*
 * A single shared SharedPreferences wrapper that writes on an RxJava io worker and reads
 * synchronously. Each save creates its own worker, runs one edit on it and disposes the worker
 * when done. Because of that, a read right after a save can still return the old value. User info
 * is serialized by SeedCryptWrapper before it is stored. The device id is cached in memory after
 * its first lookup and is kept when clearSp wipes everything else.
 */
package org.bridato.gyfc.util

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import io.reactivex.schedulers.Schedulers
import org.bridato.gyfc.MyApplication
import org.bridato.gyfc.bean.UserInfo

class SpUtils {

    private object SPHolder {
        val instance = SpUtils()
    }

    companion object {
        val instance = SPHolder.instance

        const val KEY_USER = "user"
        const val KEY_TAKE = "take"
        private const val KEY_ID = "id"
        const val KEY_SEED = "seed"
    }

    /**
     * The preferences are opened on first use, so MyApplication.instance must already be set
     * before any call.
     */
    private val mSp: SharedPreferences by lazy {
        MyApplication.instance.getSharedPreferences("log", Context.MODE_PRIVATE)
    }

    fun saveBoolean(key: String, value: Boolean) {
        val sp = mSp
        val worker = Schedulers.io().createWorker()
        worker.schedule {
            val edit = sp.edit()
            edit.putBoolean(key, value)
            edit.apply()
            worker.dispose()
        }
    }

    fun getBooleanByKey(key: String, defaultValue: Boolean = false): Boolean {
        return mSp.getBoolean(key, defaultValue)
    }

    /**
     * 异步保存 String数据到 sp 中
     */
    fun saveString(key: String, value: String) {
        val sp = mSp
        val worker = Schedulers.io().createWorker()
        worker.schedule {
            val edit = sp.edit()
            edit.putString(key, value)
            edit.apply()
            worker.dispose()
        }
    }

    /**
     * 通过 key 获取 sp 中的数据
     */
    fun getStringByKey(key: String): String? {
        // A missing key returns an empty string, not null.
        return mSp.getString(key, "")
    }

    /**
     * kv 保存用户数据
     */
    fun saveUserInfo(userInfo: UserInfo?, key: String = KEY_USER) {
        val sp = mSp
        val worker = Schedulers.io().createWorker()
        worker.schedule {
            val edit = sp.edit()
            val value = SeedCryptWrapper.serialize(userInfo)
            edit.putString(key, value)
            edit.apply()
            worker.dispose()
        }
    }

    fun clearSp() {
        val sp = mSp
        val worker = Schedulers.io().createWorker()
        worker.schedule {
            val edit = sp.edit()
            // The id is read before clear() so it can be written back in the same edit.
            val deviceId = getDeviceId()
            edit.clear()
            edit.putString(KEY_ID, deviceId)
            edit.apply()
            worker.dispose()
        }
    }

    private var mDeviceId: String? = null
    fun getDeviceId(): String {
        if (null == mDeviceId) {
            val storedId = getStringByKey(KEY_ID)
            // Lookup order is the stored id, then ANDROID_ID, then the fixed fallback. The result
            // is saved back each time the in-memory cache is empty.
            val data = if (storedId.isNullOrEmpty()) {
                Settings.Secure.getString(
                    MyApplication.instance.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            } else {
                storedId
            }
            val deviceId = if (data.isNullOrEmpty()) "1234567890" else data
            mDeviceId = deviceId
            saveString(KEY_ID, deviceId)
        }
        return mDeviceId ?: "1234567890"
    }
}
