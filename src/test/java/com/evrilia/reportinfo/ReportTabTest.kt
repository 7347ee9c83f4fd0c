/*
 * A single Robolectric test of MainActivity's report tab. It logs in, waits for five tabs, selects
 * index 2 and finds the ReportFragment, which has two page tabs, each a ReportQueryFragment found
 * by its ViewPager2 tag "f<index>". rows() forces a RecyclerView layout so that adapter positions
 * get view holders; texts() reads each row's title, and open() taps a row and builds the activity
 * the started Intent names. The test checks both trees, search filtering and opening one report
 * for each engine, whose HTML must show today's one-day period.
 */
package com.evrilia.reportinfo

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.AppTestSupport
import com.evrilia.pecapp.activity.MainActivity
import com.evrilia.reportinfo.fragment.ReportFragment
import com.evrilia.reportinfo.report.activity.ReportMActivity
import com.evrilia.reportinfo.report.activity.ReportPecActivity
import com.evrilia.reportinfo.report.fragment.ReportQueryFragment
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/**
 * The "报表统计" tab inside MainActivity: both report trees, search, and opening reports of either
 * engine.
 */
@RunWith(RobolectricTestRunner::class)
class ReportTabTest {
    private val server = AppTestSupport.startServer()
    private val today = LocalDate.now()

    @After
    fun stop() = server.stop()

    private fun rows(recycler: RecyclerView): List<View> {
        // measure(0, 0) is an UNSPECIFIED measure, and the 1000x4000 layout binds rows; a position
        // still without a view holder makes the !! below throw.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 4000)
        return (0 until recycler.adapter!!.itemCount).map { recycler.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun texts(recycler: RecyclerView) = rows(recycler).map { it.findViewById<TextView>(R.id.text).text.toString() }

    private fun open(main: MainActivity, recycler: RecyclerView, text: String): Activity {
        // Only an exact text match is tapped; first() throws if no row shows that text.
        rows(recycler).first { it.findViewById<TextView>(R.id.text).text == text }.performClick()
        val intent: Intent = shadowOf(main).nextStartedActivity
        // The class comes from the started Intent, so the same helper builds ReportPecActivity or
        // ReportMActivity, whichever the row chose.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    private fun Activity.html() = shadowOf(findViewById<WebView>(R.id.web_view)).lastLoadDataWithBaseURL?.data ?: ""

    @Test
    fun reportTabShowsBothTreesSearchesAndOpensReports() {
        AppTestSupport.useExternalStorage()
        AppTestSupport.login(server)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestSupport.waitFor { main.binding.tab.tabCount == 5 }
        // Index 2 of the five main tabs is the report tab.
        main.binding.tab.getTabAt(2)!!.select()
        val report = main.supportFragmentManager.fragments.filterIsInstance<ReportFragment>().first()
        val pages = report.view!!.findViewById<TabLayout>(R.id.tab)
        assertEquals(listOf("运行报表", "能耗报表"), (0 until pages.tabCount).map { pages.getTabAt(it)!!.text.toString() })

        // FragmentStateAdapter tags each page "f" plus its item id, which is the position by
        // default; page 1 exists only after its tab is selected, hence the wait below.
        fun page(index: Int) = (report.childFragmentManager.findFragmentByTag("f$index") as ReportQueryFragment).binding
        AppTestSupport.waitFor { page(0).recycle.adapter != null }
        // The tree is requested for the same node-type code that ReportScreensTest's beans carry.
        assertNotNull(server.lastRequest("GetReportNodeList/272760832"))
        val run = page(0).recycle
        assertEquals(listOf("运行日报", "运行月报", "运行自定义报表", "配电运行综合报表"), texts(run))

        pages.getTabAt(1)!!.select()
        AppTestSupport.waitFor { report.childFragmentManager.findFragmentByTag("f1") != null && page(1).recycle.adapter != null }
        assertEquals(listOf("园区用电", "园区能耗分析报表"), texts(page(1).recycle))

        // search keeps the matching report under its folder, opened
        pages.getTabAt(0)!!.select()
        // setText filters the list at once, since the next line asserts without waiting.
        page(0).edit.setText("电压")
        assertEquals(listOf("运行日报", "进线电压日报"), texts(run))

        val pec = open(main, run, "进线电压日报")
        assertEquals(ReportPecActivity::class.java, pec.javaClass)
        assertEquals("进线电压日报", pec.findViewById<TextView>(R.id.text).text.toString())
        AppTestSupport.waitFor { pec.html().contains("进线电压日报") && pec.html().contains("统计时段: $today 00:00 至 ${today.plusDays(1)} 00:00") }

        // an M-engine report, through the server address the tab handed on
        page(0).edit.setText("")
        val m = open(main, run, "配电运行综合报表")
        assertEquals(ReportMActivity::class.java, m.javaClass)
        AppTestSupport.waitFor { m.html().contains("配电运行综合报表") && m.html().contains("统计时段: $today 00:00 至 ${today.plusDays(1)} 00:00") }
    }
}
