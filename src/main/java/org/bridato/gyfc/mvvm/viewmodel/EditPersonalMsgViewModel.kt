/*
 * Sends the edited teacher profile through BaseViewModel.request, turning the screen's birthday
 * text and gender word into the portal's values. On success it stores the returned user and posts
 * the server's message on updateResult.
 */
package org.bridato.gyfc.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import org.bridato.gyfc.ext.DATE_PATTERN
import org.bridato.gyfc.net.Api
import org.bridato.gyfc.util.UserUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class EditPersonalMsgViewModel : BaseViewModel() {

    val updateResult = MutableLiveData<Any?>()

    /** birthday and gender as the edit screen shows them; a birthday that does not parse is not sent. */
    fun updateTeacherUserInfo(
        nickname: String, birthday: String, address: String, brief: String, honor: String,
        gender: String, realname: String, identityCard: String, bankCard: String
    ) {
        // "1990-05-06" becomes that day's midnight in milliseconds in the device time zone; text
        // that fails to parse gives null.
        val time = try {
            SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(birthday)?.time
        } catch (e: ParseException) {
            null
        }
        // Any other word, including an empty one, is sent as 0.
        val sex = when (gender) {
            "男" -> 1
            "女" -> 2
            else -> 0
        }
        // The token comes from the stored user; with no stored user it is null.
        request(Api.service.updateTeacherUserInfo(
            UserUtils.getInstance().getUserInfo()?.token, nickname, time, address, brief, honor,
            sex, realname, identityCard, bankCard
        )) {
            // A response without data keeps the old user, but updateResult is still set.
            it.data?.let { user -> UserUtils.getInstance().saveUserInfo(user) }
            updateResult.value = it.msg
        }
    }
}
