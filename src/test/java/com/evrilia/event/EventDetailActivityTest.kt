/*
 * Opens EventDetailActivity with one run-alarm event and one energy alarm, each fetched from a
 * MonitorServer through EventApiService for today's window. The test waits for the detail title,
 * then collects the shown texts depth-first. It checks which fields are present or absent and the
 * colour of the level badge.
 */
package com.evrilia.event

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evrilia.AppTestSupport
import com.evrilia.event.activity.EventDetailActivity
import com.evrilia.event.net.EventApiService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.MonitorServer
import java.io.Serializable
import java.time.LocalDate
import java.time.ZoneId

/** The detail screen as the two lists open it: their row's bean under "detail_bean". */
@RunWith(RobolectricTestRunner::class)
class EventDetailActivityTest {
    /**
     * Every test assigns it first, since tearDown reads it.
     */
    private lateinit var server: MonitorServer
    private val today = LocalDate.now()
    /**
     * Local midnight today and local midnight tomorrow, in epoch milliseconds, bound the query to
     * today.
     */
    private val start = today.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    private val end = today.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

    @After
    fun tearDown() = server.stop()

    /**
     * Builds the activity from an intent holding the bean, then waits until the event_detail title
     * is among the shown texts before returning.
     */
    private fun open(bean: Serializable): Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), EventDetailActivity::class.java)
            .putExtra("detail_bean", bean)
        val activity = Robolectric.buildActivity(EventDetailActivity::class.java, intent).setup().get()
        AppTestSupport.waitFor { texts(activity.window.decorView).contains(activity.getString(R.string.event_detail)) }
        return activity
    }

    /**
     * Only shown TextViews are kept; isShown also fails when any ancestor is hidden, so texts
     * inside hidden groups are dropped too.
     */
    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> if (view.isShown) listOf(view) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(view: View) = textViews(view).map { it.text.toString() }

    /**
     * Takes the first shown TextView with this text; its background must be a GradientDrawable
     * with a colour state list, and its default colour is returned.
     */
    private fun badgeColor(activity: Activity, text: String) =
        (textViews(activity.window.decorView).first { it.text == text }.background as GradientDrawable).color!!.defaultColor

    @Test
    fun runAlarmShowsLevelNamesTypeDescriptionAndTime() {
        server = AppTestSupport.startServer()
        AppTestSupport.login(server)
        // today's newest 事故 (level 1) event of station 1, fetched as the run-alarm list does
        val event = runBlocking {
            EventApiService.iEventRepository.getMatchWave(1, 269615104, "null", "1;", "null", start, end, 1)
        }.data!![0]
        val activity = open(event)
        val shown = texts(activity.window.decorView)
        for (text in listOf("事故", "一号配电站", "2#变压器通道", "2#变压器温控", "装置越限", "绕组温度越上限跳闸 120℃", "$today 12:00:00.000")) {
            assertTrue("$text in $shown", shown.contains(text))
        }
        assertEquals(activity.getColor(R.color.happen_color), badgeColor(activity, "事故"))
        // A run alarm has no handling state, so 未处理 must not appear.
        assertFalse(shown.contains("未处理"))
    }

    @Test
    fun energyAlarmShowsLevelNodePeriodStateValueAndTime() {
        server = AppTestSupport.startServer()
        AppTestSupport.login(server)
        // today's newest alarm under 园区总能耗 (5001), fetched as the energy list does
        val alarm = runBlocking {
            EventApiService.iEventRepository.queryEnergyAlarmEvents(5001, 271581184, "null", start, end, 1)
        }.data!![0]
        val activity = open(alarm)
        val shown = texts(activity.window.decorView)
        for (text in listOf("黄色", "2#楼动力", "日预警", "已处理", "1288.1kWh", "$today 11:00:00.000")) {
            assertTrue("$text in $shown", shown.contains(text))
        }
        // A 黄色 level is drawn with Color.YELLOW, not a resource colour.
        assertEquals(Color.YELLOW, badgeColor(activity, "黄色"))
        // The event type line of a run alarm must not appear on an energy alarm.
        assertFalse(shown.contains("装置越限"))
    }
}
