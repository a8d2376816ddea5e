package org.bridato.gyfc.util

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.bridato.gyfc.bean.UserInfo

/** The user as the String that SpUtils stores (JSON), and back. */
object SeedCryptWrapper {

    private val mGson = Gson()

    fun serialize(userInfo: UserInfo?): String = mGson.toJson(userInfo)

    fun deserialize(value: String?): UserInfo? = try {
        mGson.fromJson(value, UserInfo::class.java)
    } catch (e: JsonSyntaxException) {
        null
    }
}
