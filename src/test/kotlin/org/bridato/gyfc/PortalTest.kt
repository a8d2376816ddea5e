/*
 * End-to-end Robolectric checks against a test portal. A wrong password keeps the login screen
 * open with the server's message, while the right one closes it and stores a token. A profile edit
 * is saved, kept with its token, and shown again. Bad ID or bank numbers are refused before any
 * request. A token replaced by a newer login clears the user and opens the login screen with the
 * reason code.
 */
package org.bridato.gyfc

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import org.bridato.gyfc.mvvm.view.activity.*
import org.bridato.gyfc.mvvm.viewmodel.EditPersonalMsgViewModel
import org.bridato.gyfc.net.Api
import org.bridato.gyfc.util.*
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PortalTest {

    @Before
    fun setUp() {
        ioAtOnce()
        Portal.port
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.text(id: Int) = findViewById<EditText>(id).text.toString()

    private fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Returns the activity after the tap, so callers can check isFinishing, which turns true only
     * after a successful login.
     */
    private fun logIn(password: String) = Robolectric.setupActivity(TeacherLoginActivity::class.java).apply {
        type(R.id.et_phone, Portal.PHONE)
        type(R.id.et_password, password)
        click(R.id.btn_login)
    }

    @Test
    fun logInThenEditStoresAndShowsTheNewValues() {
        assertFalse(logIn("wrong").isFinishing)
        assertEquals("wrong phone or password", toast())
        assertTrue(logIn(Portal.PASSWORD).isFinishing)
        // The token is kept to prove the edit below does not lose it.
        val token = UserUtils.getInstance().getUserInfo()!!.token!!

        val edit = Robolectric.setupActivity(EditPersonalMsgActivity::class.java)
        edit.type(R.id.et_nick_name, "王老师")
        edit.type(R.id.et_birth, "1990-05-06")
        edit.type(R.id.et_sex, "女")
        edit.click(R.id.btn_sure)
        assertEquals("saved", toast())
        // The user is read back from storage, not from UserUtils' copy in memory, to prove it was
        // written.
        val stored = SeedCryptWrapper.deserialize(SpUtils.instance.getStringByKey(SpUtils.KEY_USER))!!
        assertEquals("王老师", stored.nickname)
        assertEquals(token, stored.token)

        // A new edit screen fills its fields from the stored user, so the birthday returns through
        // DATE_PATTERN and gender 2 returns as 女.
        val again = Robolectric.setupActivity(EditPersonalMsgActivity::class.java)
        assertEquals("王老师", again.text(R.id.et_nick_name))
        assertEquals("1990-05-06", again.text(R.id.et_birth))
        assertEquals("女", again.text(R.id.et_sex))
    }

    @Test
    fun wrongIdNumberOrBankCardShowsItsToastAndSendsNothing() {
        val edit = Robolectric.setupActivity(EditPersonalMsgActivity::class.java)
        // 14 digits is too short for an ID number. The 18-digit number then passes, and bank
        // numbers of 15 and 21 digits are each refused.
        edit.type(R.id.et_id_card, "11010119900506")
        edit.click(R.id.btn_sure)
        assertEquals("请输入正确身份证号", toast())
        edit.type(R.id.et_id_card, "110101199005060027")
        for (card in listOf("622202020202020", "622202020202020202020")) {
            edit.type(R.id.et_bank_card, card)
            edit.click(R.id.btn_sure)
            assertEquals("请输入正确银行卡号", toast())
        }
        // request sets this LiveData before anything else, so a value still null proves no request
        // started.
        assertNull(ViewModelProvider(edit).get(EditPersonalMsgViewModel::class.java).showLoadingDialogWithMsg.value)
    }

    @Test
    fun staleTokenEndsInTheLoginScreenWithTheReason() {
        logIn(Portal.PASSWORD)
        // a newer login elsewhere
        Api.service.login(Portal.PHONE, Portal.PASSWORD).blockingFirst()
        val edit = Robolectric.setupActivity(EditPersonalMsgActivity::class.java)
        edit.click(R.id.btn_sure)
        // The portal answers the stale token with code 1004. The screen shows error_token_other
        // for it, clears the stored user and starts the login screen with that reason.
        assertEquals(edit.getString(R.string.error_token_other), toast())
        assertNull(UserUtils.getInstance().getUserInfo())
        // the login screen over the main screen
        val login = shadowOf(edit).nextStartedActivity
        assertEquals(TeacherLoginActivity::class.java.name, login.component!!.className)
        assertEquals(1004, login.getIntExtra("reason", 0))
        assertEquals(MainActivity::class.java.name, edit.started())
        // with no token at all
        edit.click(R.id.btn_sure)
        // With the user cleared, no token header is sent, and the portal's answer shows a
        // different token message.
        assertEquals(edit.getString(R.string.error_token_invalid), toast())
    }
}
