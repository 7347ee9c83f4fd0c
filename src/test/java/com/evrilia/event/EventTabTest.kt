/*
 * Logs into a MonitorServer, opens MainActivity, finds the EventBaseFragment and its child pages,
 * and drives both alarm lists as a user would. The run-alarm list and the energy-alarm list each
 * go through paging, failed load-more, filters, the date dialog, the keyword box and the chooser
 * screens. Each step is checked through the request path the server records and the rows then
 * shown. Helpers move the clock on for delays, lay out lists tall enough to hold every row, and
 * pass chooser results back by hand. openEventTab must run before any helper that reads activity.
 */
package com.evrilia.event

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.AppTestSupport
import com.evrilia.component.activity.CompanyChooseActivity
import com.evrilia.component.activity.EnergyChooseActivity
import com.evrilia.component.bean.EventListResponseBean
import com.evrilia.event.activity.EventDetailActivity
import com.evrilia.event.bean.EventEnergyResponseBean
import com.evrilia.event.fragment.EventAlarmsFragment
import com.evrilia.event.fragment.EventBaseFragment
import com.evrilia.event.fragment.EventEnergyFragment
import com.evrilia.event.view.EventChooseView
import com.evrilia.pecapp.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import server.MonitorServer
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId

/** The event tab: run alarms (issue 4) and energy alarms (issue 5), as the logged-in user sees them. */
@RunWith(RobolectricTestRunner::class)
class EventTabTest {
    private lateinit var server: MonitorServer
    /**
     * Set by openEventTab; pickInChooser, openedDetail and the key and colour checks read it.
     */
    private lateinit var activity: Activity
    private val today = LocalDate.now()
    /**
     * Local midnight of the day, in epoch milliseconds, as used in the request paths.
     */
    private fun millis(day: LocalDate) = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

    @Before
    fun setUp() {
        server = AppTestSupport.startServer()
        AppTestSupport.login(server)
    }

    @After
    fun tearDown() = server.stop()

    /** The event tab of the home screen, as SplashActivity opens it with a stored token. */
    private fun openEventTab(): EventBaseFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity = main
        // The tab's fragment is added asynchronously, so the test waits for it before reading the
        // fragment list.
        AppTestSupport.waitFor { main.supportFragmentManager.fragments.any { it is EventBaseFragment } }
        return main.supportFragmentManager.fragments.filterIsInstance<EventBaseFragment>()[0]
    }

    /**
     * reified lets the is and filterIsInstance checks test against T at run time.
     */
    private inline fun <reified T : Fragment> fragment(base: EventBaseFragment): T {
        AppTestSupport.waitFor { base.childFragmentManager.fragments.any { it is T } }
        return base.childFragmentManager.fragments.filterIsInstance<T>()[0]
    }

    /** Moves the clock on in one step (an animation ends, the keyword's delay passes), then runs what is due. */
    private fun idle(ms: Long = 0) {
        // Advancing the clock first lets messages posted with a delay become due before the looper
        // is drained.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * This helper stops at a hidden view, so hidden subtrees add no texts.
     */
    private fun textViews(view: View): List<TextView> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(view: View) = textViews(view).map { it.text.toString() }

    /** The list of a page. */
    private fun list(page: View) = (page.findViewById<View>(R.id.fresh_layout) as ViewGroup).let { fresh ->
        (0 until fresh.childCount).map { fresh.getChildAt(it) }.first { it is RecyclerView } as RecyclerView
    }

    /** The texts of each row, with the list laid out tall enough to hold them all. */
    private fun rows(list: RecyclerView): List<List<String>> {
        // A 1080x6000 exact size makes room for every row, so childCount equals the number of rows
        // shown.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        idle()
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    /** Waits until the page's last request is the one that holds [part] and its list holds [count] rows. */
    private fun waitForRequest(endpoint: String, part: String, page: View, count: Int) {
        // Both waits are needed: the request alone does not mean the adapter has taken its answer,
        // and the row count alone could match an older page.
        AppTestSupport.waitFor { server.lastRequest(endpoint)?.path()?.contains(part) == true }
        AppTestSupport.waitFor { list(page).adapter?.itemCount == count }
    }

    private fun emptyViewShown(page: View) = texts(page).contains("暂无数据")

    /** Opens a filter panel, taps the grid items with these texts and confirms. */
    private fun choose(header: View, grid: RecyclerView, confirm: View, vararg items: String) {
        header.performClick()
        // row[0] is the item's label; with no items given, the panel is only opened and confirmed.
        rows(grid).forEachIndexed { i, row -> if (row[0] in items) grid.getChildAt(i).performClick() }
        confirm.performClick()
    }

    /** The calendar's quick choice "昨天", as the user picks it in the date dialog. */
    private fun pickYesterday(choose: EventChooseView) {
        // The time field opens a dialog; fast_choose there opens a popup, and yesterday_id in that
        // popup sets the range.
        choose.binding.time.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.fast_choose).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.yesterday_id).performClick()
    }

    private fun pickInChooser(chooser: Class<out Activity>, name: String) {
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(chooser.name, started.intent.component!!.className)
        val picker = Robolectric.buildActivity(chooser, started.intent).setup().get()
        idle()
        val recycler = picker.findViewById<RecyclerView>(com.evrilia.component.R.id.recycler)
        // Finds the first row whose texts include the name; the rows have already been laid out by
        // rows().
        val at = rows(recycler).indexOfFirst { name in it }
        recycler.getChildAt(at).performClick()
        picker.findViewById<View>(com.evrilia.component.R.id.confirm).performClick()
        // Robolectric does not pass a result back on its own, so the picker's code and data are
        // handed to the starting activity by hand.
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    private fun openedDetail(): Any {
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(EventDetailActivity::class.java.name, started.component!!.className)
        return started.getSerializableExtra("detail_bean")!!
    }

    @Test
    fun runAlarmsListTodaysEventsOfTheStationPageByPageAndOpenTheDetail() {
        val base = openEventTab()
        val page = fragment<EventAlarmsFragment>(base).binding.root
        // Segments after the window: type, level and keyword, all unset as null on first load; the
        // first page holds 20 rows.
        waitForRequest("QueryEventLog", "/269615104/1/${millis(today)}/${millis(today.plusDays(1))}/null/null/null/", page, 20)
        assertTrue(texts(page).contains("一号配电站"))
        assertEquals(listOf("预警", "1#出线表", "负载率越上限预警 92%", "装置越限", "$today 12:30:00.000"), rows(list(page))[0])

        list(page).getChildAt(0).performClick()
        assertEquals("负载率越上限预警 92%", (openedDetail() as EventListResponseBean).description)

        // A load-more the server fails is asked for again by the next one.
        server.failNext("QueryEventLog")
        // getEventList(false) asks for the next page, so the path ends with page 2 and size 20;
        // the server fails that one request.
        fragment<EventAlarmsFragment>(base).getEventList(false)
        AppTestSupport.waitFor { server.lastRequest("QueryEventLog")!!.path().contains("/false/2/20") }
        fragment<EventAlarmsFragment>(base).binding.freshLayout.autoLoadMore()
        idle(1000)
        // The retried second page adds 5 rows to the first 20, giving 25.
        waitForRequest("QueryEventLog", "/false/2/20", page, 25)

        page.findViewById<View>(R.id.company_choose).performClick()
        pickInChooser(CompanyChooseActivity::class.java, "二号配电站")
        // The second station is node 2, and its list holds 5 rows.
        waitForRequest("QueryEventLog", "/269615104/2/", page, 5)
        assertTrue(texts(page).contains("二号配电站"))
        assertEquals("通信中断", rows(list(page))[0][2])
    }

    @Test
    fun runAlarmFiltersNarrowTheRowsAndBackClosesTheOpenPanel() {
        val base = openEventTab()
        val page = fragment<EventAlarmsFragment>(base).binding.root
        val choose = page.findViewById<EventChooseView>(R.id.choose)
        waitForRequest("QueryEventLog", "/null/null/null/", page, 20)

        choose(choose.binding.level, choose.binding.levelRecycle, choose.binding.confirmLevel, "事故")
        // 事故 is sent as level "1;", and 3 rows match; the level title then shows the count of
        // chosen levels.
        waitForRequest("QueryEventLog", "/null/1;/null/", page, 3)
        assertTrue(rows(list(page)).all { it[0] == "事故" })
        assertTrue(texts(page).contains("事件等级(1)"))

        choose(choose.binding.type, choose.binding.typeRecycle, choose.binding.confirmType, "开关打开")
        // 开关打开 is sent as type "4;", in the type segment before the level.
        waitForRequest("QueryEventLog", "/4;/1;/null/", page, 2)
        assertTrue(rows(list(page)).all { it[3] == "开关打开" })

        // A confirmed type unticked in a panel closed without confirming stays chosen.
        choose.binding.type.performClick()
        rows(choose.binding.typeRecycle).forEachIndexed { i, row -> if (row[0] == "开关打开") choose.binding.typeRecycle.getChildAt(i).performClick() }
        choose.binding.type.performClick()
        idle(400)
        // The request count before confirming, so the wait below sees a new request rather than an
        // old one.
        val asked = server.requests().size
        choose(choose.binding.type, choose.binding.typeRecycle, choose.binding.confirmType)
        AppTestSupport.waitFor { server.requests().size > asked }
        // The new request still holds "4;", because the untick was never confirmed.
        assertTrue(server.lastRequest("QueryEventLog")!!.path().contains("/4;/1;/null/"))

        pickYesterday(choose)
        // The date quick choice moves the window to yesterday midnight through today midnight; the
        // filters stay as they were.
        waitForRequest("QueryEventLog", "/${millis(today.minusDays(1))}/${millis(today)}/4;/1;/", page, 1)
        assertEquals("开关分闸 差动保护动作", rows(list(page))[0][2])
        assertTrue(texts(page).contains("${today.minusDays(1).monthValue}.${today.minusDays(1).dayOfMonth}"))

        page.findViewById<TextView>(R.id.edit_text).text = "过流"
        // One second covers the keyword's delay before the request is sent.
        idle(1000)
        waitForRequest("QueryEventLog", "/4;/1;/过流/", page, 0)
        assertTrue(emptyViewShown(page))

        choose.binding.level.performClick()
        assertTrue(choose.isShowing())
        // With the panel open, Back only closes the panel: the activity stays open and no exit
        // toast is shown.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        idle(400)
        assertFalse(activity.isFinishing)
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        assertFalse(choose.isShowing())
        assertEquals(View.GONE, choose.binding.infoLevel.visibility)
    }

    private fun energyPage(base: EventBaseFragment): View {
        // Tab 1 is the energy-alarm page.
        base.binding.tab.getTabAt(1)!!.select()
        idle()
        return fragment<EventEnergyFragment>(base).binding.root
    }

    @Test
    fun energyAlarmsListTodaysAlarmsOfTheNodePageByPageAndOpenTheDetail() {
        val base = openEventTab()
        val page = energyPage(base)
        // Node 5001, today's window, the unset keyword as null, then page 1 with size 20.
        waitForRequest("QueryEnergyAlarmEvents", "/271581184/5001/${millis(today)}/${millis(today.plusDays(1))}/11/null/0/1/20", page, 20)
        assertTrue(texts(page).contains("园区总能耗"))
        // The state text is 已处理, and the value is shown with two decimals, so 1288.1 becomes
        // 1288.10.
        assertEquals(listOf("黄色", "2#楼动力", "已处理", "报警值:1288.10", "$today 11:00:00.000"), rows(list(page))[0])
        val state = textViews(list(page).getChildAt(0)).first { it.text == "已处理" }
        assertEquals(activity.getColor(R.color.common_color), state.currentTextColor)

        list(page).getChildAt(0).performClick()
        assertEquals(1288.1f, (openedDetail() as EventEnergyResponseBean).RealValue)

        // A load-more the server fails is asked for again by the next one.
        server.failNext("QueryEnergyAlarmEvents")
        fragment<EventEnergyFragment>(base).getEventList(false)
        // The failed request is for page 2 with size 20.
        AppTestSupport.waitFor { server.lastRequest("QueryEnergyAlarmEvents")!!.path().contains("/0/2/20") }
        fragment<EventEnergyFragment>(base).binding.freshLayout.autoLoadMore()
        idle(1000)
        // The retried second page adds 2 rows to the first 20, giving 22.
        waitForRequest("QueryEnergyAlarmEvents", "/0/2/20", page, 22)

        page.findViewById<View>(R.id.company_choose).performClick()
        pickInChooser(EnergyChooseActivity::class.java, "园区总水耗")
        // Choosing 园区总水耗 queries node 6001, which returns 3 rows.
        waitForRequest("QueryEnergyAlarmEvents", "/6001/", page, 3)
        assertTrue(texts(page).contains("园区总水耗"))
    }

    @Test
    fun energyDateAndKeywordNarrowTheRows() {
        val base = openEventTab()
        val page = energyPage(base)
        val choose = page.findViewById<EventChooseView>(R.id.choose)
        waitForRequest("QueryEnergyAlarmEvents", "/11/null/", page, 20)
        // The energy page hides the level filter.
        assertFalse(choose.binding.level.isShown)

        page.findViewById<TextView>(R.id.edit_text).text = "空调"
        idle(1000)
        // The keyword takes the segment after 11, and each of the 5 rows names 1#楼空调.
        waitForRequest("QueryEnergyAlarmEvents", "/11/空调/", page, 5)
        assertTrue(rows(list(page)).all { it[1] == "1#楼空调" })

        pickYesterday(choose)
        waitForRequest("QueryEnergyAlarmEvents", "/${millis(today.minusDays(1))}/${millis(today)}/11/空调/", page, 1)

        page.findViewById<TextView>(R.id.edit_text).text = "不存在"
        idle(1000)
        waitForRequest("QueryEnergyAlarmEvents", "/11/不存在/", page, 0)
        assertTrue(emptyViewShown(page))
    }
}
