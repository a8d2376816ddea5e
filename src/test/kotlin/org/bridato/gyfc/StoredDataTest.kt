/*
 * Checks under Robolectric that SpUtils reads back what it saved, including a user stored as a
 * string that SeedCryptWrapper turns back into a UserInfo. It also checks that SpUtils takes its
 * device id from the secure ANDROID_ID setting and keeps only that id when cleared, and that
 * UserUtils answers the saved user at once and null once cleared.
 */
package org.bridato.gyfc

import android.provider.Settings
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.bridato.gyfc.bean.UserInfo
import org.bridato.gyfc.util.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class StoredDataTest {

    @Test
    fun spUtilsSavesAndReadsBackAndClearKeepsTheDeviceId() {
        ioAtOnce()
        val sp = SpUtils.instance
        sp.saveBoolean("agreed", true)
        sp.saveString("school", "一中")
        sp.saveUserInfo(UserInfo().apply { nickname = "王老师"; token = "t1" })
        assertTrue(sp.getBooleanByKey("agreed"))
        assertEquals("一中", sp.getStringByKey("school"))
        assertEquals("王老师", SeedCryptWrapper.deserialize(sp.getStringByKey(SpUtils.KEY_USER))!!.nickname)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2")
        // A new SpUtils, not the shared instance, is asked here, and it gives back the ANDROID_ID
        // value set just above.
        assertEquals("a1b2", SpUtils().getDeviceId())
        val deviceId = sp.getDeviceId()
        sp.clearSp()
        assertFalse(sp.getBooleanByKey("agreed"))
        assertEquals("", sp.getStringByKey(SpUtils.KEY_USER))
        assertEquals(deviceId, sp.getStringByKey("id"))
    }

    @Test
    fun userUtilsAnswersTheSavedUserAtOnceAndNullAfterClear() {
        // writes that have not run yet
        RxJavaPlugins.setIoSchedulerHandler { TestScheduler() }
        val user = UserInfo().apply { token = "t2" }
        UserUtils.getInstance().saveUserInfo(user)
        // The very same object comes back even though io work now sits on a TestScheduler that
        // this test never triggers.
        assertSame(user, UserUtils.getInstance().getUserInfo())
        UserUtils.getInstance().clearUserInfo()
        assertNull(UserUtils.getInstance().getUserInfo())
        RxJavaPlugins.reset()
    }
}
