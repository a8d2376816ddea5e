/*
 * Robolectric checks of the main screen. The launcher intent must open MainActivity under
 * MyApplication, with a ViewPager of five pages. Tapping each tab must show its page and set every
 * tab icon to its selected or unselected drawable. The first three pages must show their tab
 * strings. Back must finish only on a second press within two seconds.
 */
package org.bridato.gyfc

import android.view.View
import android.widget.*
import androidx.viewpager.widget.ViewPager
import org.bridato.gyfc.mvvm.view.activity.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun launcherOpensFiveTabsAndEachTabShowsItsPage() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApplication)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        idle()
        val pager = activity.findViewById<ViewPager>(R.id.vp_ns_main)
        assertEquals(5, pager.adapter!!.count)
        val tabs = listOf("home", "teach", "more", "pet", "mine")
        // Views, drawables and strings follow one naming scheme, so ids are looked up by name,
        // such as iv_main_pet and svg_pet_y.
        fun id(name: String, type: String) = activity.resources.getIdentifier(name, type, activity.packageName)
        for (page in 4 downTo 0) {
            // Even pages are tapped on their text and odd pages on their icon, so both kinds of
            // tab view are covered; page 3 taps iv_main_pet.
            activity.findViewById<View>(id((if (page % 2 == 0) "tv_main_" else "iv_main_") + tabs[page], "id")).performClick()
            idle()
            assertEquals(page, pager.currentItem)
            tabs.forEachIndexed { tab, name ->
                val icon = activity.findViewById<ImageView>(id("iv_main_$name", "id"))
                // Only the current tab may show its _y drawable; all the others show _n.
                assertEquals(id("svg_${name}_" + if (tab == page) "y" else "n", "drawable"), shadowOf(icon.drawable).createdFromResId)
            }
        }
        for (page in 0..2) {
            // The fragment manager's order is taken as page order, and only the three text
            // placeholders are checked.
            val text = (activity.supportFragmentManager.fragments[page].requireView() as TextView).text
            assertEquals(activity.getString(id("tab_" + tabs[page], "string")), text)
        }
    }

    @Test
    fun backLeavesOnlyOnASecondPressWithinTwoSeconds() {
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        activity.onBackPressed()
        assertEquals(activity.getString(R.string.exit_again), toast())
        assertFalse(activity.isFinishing)
        // a second press after the 2 s window only starts it again
        Thread.sleep(2100)
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        // This press comes within 2 s of the previous one, so the activity finishes.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
