/*
 * Checks that a CETDateWheelView whose options select a date after its year range opens on the
 * middle year once reloadView has applied those options.
 */
package com.evrilia.cetuiplugin

import android.app.Activity
import com.evrilia.cetuiplugin.view.CETDateWheelView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CETDateWheelViewTest {

    @Test
    fun aSelectedDateOutsideTheRangeOpensOnTheMiddleYear() {
        val view = CETDateWheelView(Robolectric.buildActivity(Activity::class.java).setup().get())
        // 2060 lies past the wheel's last year, so the selected date cannot be shown as given; the
        // options must be set before reloadView reads them.
        view.options = CETDateWheelView.DateWheelOptions(selectDate = Calendar.getInstance().apply { set(2060, Calendar.JUNE, 15) })
        // Worked example for the assertion below: (1990 + 2050) / 2 = 2020.
        view.reloadView()
        // 1990..2050: the middle of the 61 years
        assertEquals(2020, view.getDateBean().get(Calendar.YEAR))
    }
}
