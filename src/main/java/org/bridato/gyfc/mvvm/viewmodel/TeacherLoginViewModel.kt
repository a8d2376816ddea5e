/*
 * Posts phone and password to the login endpoint. A success that carries a user saves it through
 * UserUtils before loginResult is set, so observers find it already stored.
 */
package org.bridato.gyfc.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import org.bridato.gyfc.bean.UserInfo
import org.bridato.gyfc.net.Api
import org.bridato.gyfc.util.UserUtils

class TeacherLoginViewModel : BaseViewModel() {

    val loginResult = MutableLiveData<UserInfo>()

    fun login(phone: String, password: String) {
        request(Api.service.login(phone, password)) {
            it.data?.let { user ->
                UserUtils.getInstance().saveUserInfo(user)
                loginResult.value = user
            }
        }
    }
}
