package org.bridato.gyfc.util

import org.bridato.gyfc.bean.UserInfo

/**
 * The logged-in teacher. SpUtils writes on an IO worker, so the user just saved or cleared is
 * kept here and answered at once.
 */
class UserUtils private constructor() {

    companion object {
        private val sInstance by lazy { UserUtils() }

        fun getInstance() = sInstance
    }

    private var mUserInfo = SeedCryptWrapper.deserialize(SpUtils.instance.getStringByKey(SpUtils.KEY_USER))

    fun getUserInfo(): UserInfo? = mUserInfo

    fun saveUserInfo(userInfo: UserInfo) {
        mUserInfo = userInfo
        SpUtils.instance.saveUserInfo(userInfo)
    }

    fun clearUserInfo() {
        mUserInfo = null
        SpUtils.instance.clearSp()
    }
}
