/*
 * Robolectric tests of the report screens ReportPecActivity, ReportMActivity and
 * ReportDetailActivity. Each screen is built directly from an Intent that carries a ReportBean
 * under "report_bean". setUp switches to external storage, starts a fresh MonitorServer, logs in,
 * initialises ReportApplication and points ReportConfig.url at the server; tearDown stops the
 * server. Reports arrive asynchronously, so the tests poll the WebView's last loaded HTML for the
 * title and the "统计时段" period line. The period is given in minutes on the page and in seconds in
 * the M-engine requests. The tests cover stepping the period, the date wheel, xlsx export with its
 * notification, a missing bean, free-range checks, M-engine query parameters and the detail
 * screen's year.
 */
package com.evrilia.reportinfo

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.evrilia.AppTestSupport
import com.evrilia.cetuiplugin.utils.PickUtils
import com.evrilia.reportinfo.report.activity.ReportDetailActivity
import com.evrilia.reportinfo.report.activity.ReportMActivity
import com.evrilia.reportinfo.report.activity.ReportPecActivity
import com.evrilia.reportinfo.report.bean.ReportBean
import com.evrilia.reportinfo.report.utils.ReportApplication
import com.evrilia.reportinfo.report.utils.ReportConfig
import com.ycuwq.datepicker.WheelPicker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.MonitorServer
import java.io.File
import java.time.LocalDate
import java.util.zip.ZipFile

/**
 * The report screens as the report list opens them: an Intent with "report_bean".
 */
@RunWith(RobolectricTestRunner::class)
class ReportScreensTest {
    /**
     * It is assigned in setUp, after external storage is switched on, and is then used for login
     * and ReportConfig.url.
     */
    private lateinit var server: MonitorServer
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Each expected period is derived from this one date, for example a day report expects today
     * to today.plusDays(1).
     */
    private val today = LocalDate.now()

    @Before
    fun setUp() {
        AppTestSupport.useExternalStorage()
        server = AppTestSupport.startServer()
        AppTestSupport.login(server)
        // what the report tab sets before it opens a report
        ReportApplication.init(app)
        // Report requests from the screens go to the test server through this address.
        ReportConfig.url = server.baseUrl()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * nodeType is fixed at the node-type code that ReportTabTest's GetReportNodeList request also
     * uses. reportType picks the period kind (0 for the day report and 4 for the free range
     * below). engine is 0 except for ReportMActivity, which is opened with engine = 1.
     */
    private fun bean(id: String, text: String, type: Int, engine: Int = 0) =
        ReportBean(nodeId = id, nodeType = "272760832", nodeName = text, text = text, reportType = type, reportEngineType = engine)

    private fun <T : Activity> open(clazz: Class<T>, bean: ReportBean): T =
        Robolectric.buildActivity(clazz, Intent(app, clazz).putExtra("report_bean", bean)).setup().get()

    /**
     * It gives "" before any HTML has loaded, so contains() checks simply fail until the report
     * arrives.
     */
    private fun Activity.html() = shadowOf(findViewById<WebView>(R.id.web_view)).lastLoadDataWithBaseURL?.data ?: ""

    /**
     * LocalDate prints as ISO yyyy-MM-dd, so a day report opened today must show "统计时段: <today>
     * 00:00 至 <tomorrow> 00:00".
     */
    private fun Activity.waitForPeriod(from: LocalDate, to: LocalDate, title: String) =
        AppTestSupport.waitFor { html().contains(title) && html().contains("统计时段: $from 00:00 至 $to 00:00") }

    @Test
    fun dayReportLoadsItsPeriodStepsAndTakesAChosenDate() {
        val activity = open(ReportPecActivity::class.java, bean("3001", "进线电压日报", 0))
        activity.waitForPeriod(today, today.plusDays(1), "进线电压日报")
        assertEquals(today.toString(), activity.findViewById<TextView>(R.id.flag_text).text.toString())

        // right moves the period one day forward and left one day back. The sequence traced is
        // today, today+1, today, then today-1.
        activity.findViewById<View>(R.id.right).performClick()
        activity.waitForPeriod(today.plusDays(1), today.plusDays(2), "进线电压日报")
        activity.findViewById<View>(R.id.left).performClick()
        activity.waitForPeriod(today, today.plusDays(1), "进线电压日报")
        activity.findViewById<View>(R.id.left).performClick()
        activity.waitForPeriod(today.minusDays(1), today, "进线电压日报")

        // the date wheel: day 1 of the shown month, then OK
        activity.findViewById<View>(R.id.flag_text).performClick()
        // Position 0 of the day wheel is day 1 of the month shown, which is the month of today-1
        // after the steps above. If today is the 1st, this is day 1 of the previous month.
        activity.singleDialog.dateView.findViewById<WheelPicker<String>>(R.id.day).setCurrentPosition(0, false)
        activity.singleDialog.findViewById<View>(R.id.ok)!!.performClick()
        val first = today.minusDays(1).withDayOfMonth(1)
        activity.waitForPeriod(first, first.plusDays(1), "进线电压日报")
        assertEquals(first.toString(), activity.findViewById<TextView>(R.id.flag_text).text.toString())
    }

    @Test
    fun exportSavesTheServersSheetAndItsNotificationOpensIt() {
        val activity = open(ReportPecActivity::class.java, bean("3001", "进线电压日报", 0))
        activity.waitForPeriod(today, today.plusDays(1), "进线电压日报")
        // right_text starts the export of the report currently shown.
        activity.findViewById<View>(R.id.right_text).performClick()

        val file = File(PickUtils.getRootDir(app) + "/REPORT/进线电压日报.xlsx")
        // The file can exist before it has content, so the test waits for a non-zero length as
        // well.
        AppTestSupport.waitFor { file.exists() && file.length() > 0 }
        // An xlsx file is a zip, and xl/worksheets/sheet1.xml holds the first sheet; Kotlin's
        // reader() decodes it as UTF-8.
        val sheet = ZipFile(file).use { zip -> zip.getInputStream(zip.getEntry("xl/worksheets/sheet1.xml")).reader().readText() }
        assertTrue(sheet.contains("进线电压日报") && sheet.contains("$today 00:00 至 ${today.plusDays(1)} 00:00"))
        // The toast names the file by its absolute path, as File.toString gives it.
        assertEquals("表格已导出至本地目录 $file", ShadowToast.getTextOfLatestToast())

        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.last()
        assertEquals("下载成功 进线电压日报", shadowOf(notification).contentText)
        // Sending the notification's PendingIntent starts an activity whose Intent wraps the
        // ACTION_VIEW Intent under EXTRA_INTENT, as a chooser does.
        notification.contentIntent.send()
        // peek leaves the Intent in the queue for nextStartedActivity on the next line to take.
        AppTestSupport.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val view = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The file is offered through the app's FileProvider as a content URI, not as a file path.
        assertEquals("com.evrilia.pecapp.fileprovider", view.data!!.authority)
        assertEquals("/report/进线电压日报.xlsx", view.data!!.path)

        // a second export's notification opens the second sheet
        val second = open(ReportPecActivity::class.java, bean("3002", "出线电流日报", 0))
        second.waitForPeriod(today, today.plusDays(1), "出线电流日报")
        second.findViewById<View>(R.id.right_text).performClick()
        // length() of a missing file is 0, so this one check waits for the file to exist and have
        // content.
        AppTestSupport.waitFor { File(PickUtils.getRootDir(app) + "/REPORT/出线电流日报.xlsx").length() > 0 }
        // The newest notification must open the second sheet, so an export's notification does not
        // point at an earlier export's file.
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.last().contentIntent.send()
        AppTestSupport.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("/report/出线电流日报.xlsx", shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data!!.path)
    }

    @Test
    fun aReportOpenedWithoutItsBeanCloses() {
        // Without the "report_bean" extra the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(ReportPecActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun freeRangeLoadsAndRefusesAnEndNotAfterTheStart() {
        val activity = open(ReportPecActivity::class.java, bean("3004", "运行自定义报表", 4))
        activity.waitForPeriod(today, today.plusDays(1), "运行自定义报表")
        activity.findViewById<View>(R.id.flag_text).performClick()
        // the end wheel's year to its first (1990): the end is before the start
        activity.mixDialog.endView.findViewById<WheelPicker<String>>(R.id.year).setCurrentPosition(0, false)
        // The request count is taken here so the test can show that the refused confirm sends
        // nothing to the server.
        val before = server.requests().size
        activity.mixDialog.findViewById<View>(R.id.confirm)!!.performClick()
        assertEquals(activity.getString(R.string.over_time_ui), ShadowToast.getTextOfLatestToast())
        // The error toast leaves the range dialog open for the user to correct.
        assertTrue(activity.mixDialog.isShowing)
        assertEquals(before, server.requests().size)
    }

    @Test
    fun mReportLoadsItsHtmlAndSteppingChangesTheRequestedPeriod() {
        val activity = open(ReportMActivity::class.java, bean("3101", "配电运行综合报表", 1, engine = 1))
        activity.waitForPeriod(today, today.plusDays(1), "配电运行综合报表")
        // The M engine sends the report name as _u, with start and end at 00:00:00.
        assertTrue(server.lastRequest("mreport-service").path().contains("_u=配电运行综合报表&startTime=$today 00:00:00&endTime=${today.plusDays(1)} 00:00:00"))

        activity.findViewById<View>(R.id.right).performClick()
        activity.waitForPeriod(today.plusDays(1), today.plusDays(2), "配电运行综合报表")
        // Stepping right moves startTime one day later in the next request.
        assertTrue(server.lastRequest("mreport-service").path().contains("startTime=${today.plusDays(1)} 00:00:00"))
    }

    @Test
    fun mRangeReportAsksForThePickedPeriod() {
        // a fixed range steps one day from the picked date
        open(ReportMActivity::class.java, bean("3101", "配电运行综合报表", 0, engine = 1))
        // This open() keeps no reference, so the test waits on the server until the first M
        // request arrives.
        AppTestSupport.waitFor { server.lastRequest("mreport-service") != null }
        assertTrue(server.lastRequest("mreport-service").path().contains("startTime=$today 00:00:00&endTime=${today.plusDays(1)} 00:00:00"))

        // a free range with a month cycle opens on its start and end wheels
        ReportConfig.dynamicChoose = true
        // The 14 listed here is sent below as aggregationcycle.
        ReportConfig.cycleList = arrayListOf(14)
        try {
            // lastRequest would already match the first open's request, so the test waits for a
            // new request instead.
            val asked = server.requests().size
            open(ReportMActivity::class.java, bean("3101", "配电运行综合报表", 0, engine = 1))
            AppTestSupport.waitFor { server.requests().size > asked }
            assertTrue(server.lastRequest("mreport-service").path().contains("aggregationcycle=14&_u=配电运行综合报表&startTime=$today"))
        } finally {
            // ReportConfig's settings are not tied to one test, so both are put back to false and
            // null in finally, even when an assertion fails.
            ReportConfig.dynamicChoose = false
            ReportConfig.cycleList = null
        }
    }

    @Test
    fun reportDetailLoadsTheReportForTheChosenYear() {
        val activity = open(ReportDetailActivity::class.java, bean("3001", "进线电压日报", 0))
        // The detail screen loads a one-year period starting today, and its cycle label reads "年".
        activity.waitForPeriod(today, today.plusYears(1), "进线电压日报")
        assertEquals("年", activity.findViewById<TextView>(R.id.cycle_text).text.toString())
    }
}
