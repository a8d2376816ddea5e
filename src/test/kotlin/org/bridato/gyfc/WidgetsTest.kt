/*
 * Clicks through three widgets under Robolectric: the AddSubtractView stepper on its own, and the
 * picture and product dialogs shown on an AgreementActivity. After each show or change the test
 * idles the main looper, so the views exist and dismissals finish before the checks.
 */
package org.bridato.gyfc

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.bridato.gyfc.bean.Product
import org.bridato.gyfc.mvvm.view.activity.AgreementActivity
import org.bridato.gyfc.widget.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {

    @Test
    fun stepperCountsWithin0To99AndTellsItsListener() {
        val stepper = AddSubtractView(RuntimeEnvironment.getApplication(), null)
        val told = ArrayList<Int>()
        stepper.setOnNumberListener(object : AddSubtractView.OnNumberListener {
            override fun onNumber(number: Int) {
                told.add(number)
            }
        })
        val add = stepper.findViewById<View>(R.id.iv_add)
        val subtract = stepper.findViewById<View>(R.id.iv_subtract)
        // The four clicks must report 0, 1, 2, 1. setGoodsNumber(99) and the add after it give
        // just one more report, 99, so one of those two calls tells nothing, and the shown count
        // stays at 99.
        listOf(subtract, add, add, subtract).forEach { it.performClick() }
        stepper.setGoodsNumber(99)
        add.performClick()
        assertEquals(listOf(0, 1, 2, 1, 99), told)
        assertEquals("99", stepper.findViewById<TextView>(R.id.tv_number).text)
    }

    @Test
    fun pictureDialogRowsReportTheirCodeAndClose() {
        val activity = Robolectric.setupActivity(AgreementActivity::class.java)
        val codes = ArrayList<Int>()
        for (row in listOf(R.id.tv_take_photo, R.id.tv_select_picture, R.id.tv_save, R.id.tv_cancel)) {
            // Each row gets a new dialog because the click closes it; the rows should report 1, 2,
            // 3 and 4 in this order.
            val dialog = PictureSelectDialog { codes.add(it) }
            dialog.show(activity.supportFragmentManager, "picture")
            idle()
            dialog.requireDialog().findViewById<View>(row).performClick()
            idle()
            assertFalse(dialog.isAdded)
        }
        assertEquals(listOf(1, 2, 3, 4), codes)
    }

    @Test
    fun productDialogShowsTheChoiceAndTotalAndReportsIt() {
        val activity = Robolectric.setupActivity(AgreementActivity::class.java)
        var reported: Pair<Product, Int>? = null
        val dialog = ProductSelectDialog { product, number -> reported = product to number }
        dialog.show(activity.supportFragmentManager, "product")
        idle()
        val pen = Product("钢笔", 20, listOf("红色", "L"))
        val ink = Product("墨水", 5, null)
        dialog.setData(arrayListOf(pen, ink))
        // Idling lets the list lay out its two cells, so their view holders can be found below.
        idle()
        val view = dialog.requireDialog()
        val cells = view.findViewById<RecyclerView>(R.id.rcl_product)
        val price = view.findViewById<TextView>(R.id.tv_price)
        view.findViewById<View>(R.id.iv_add).performClick()
        view.findViewById<View>(R.id.tv_sure).performClick()
        // Adding and confirming before any product is chosen must report nothing.
        assertNull(reported)
        cells.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertTrue(cells.findViewHolderForAdapterPosition(0)!!.itemView.isSelected)
        assertEquals("¥20", price.text)
        assertEquals("已选：红色 L ", view.findViewById<TextView>(R.id.tv_choice_product).text)
        view.findViewById<View>(R.id.iv_add).performClick()
        // One more add doubles the pen's price: 2 × 20 gives ¥40.
        assertEquals("¥40", price.text)
        // another product starts again at one
        cells.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Choosing ink sets the count back to one, so 1 × 5 shows ¥5, and confirming then reports
        // ink with 1.
        assertEquals("¥5", price.text)
        view.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals(ink to 1, reported)
    }
}
