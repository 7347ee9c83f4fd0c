package com.evrilia.analysis

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.AppTestSupport
import com.evrilia.analysis.activity.HistoryDataActivity
import com.evrilia.analysis.activity.TimeDataActivity
import com.evrilia.analysis.fragment.DataAnalysisBaseFragment
import com.evrilia.analysis.fragment.DataAnalysisFragment
import com.evrilia.analysis.fragment.MeteringAnalysisFragment
import com.evrilia.analysis.bean.DeviceNewBean
import com.evrilia.component.activity.EnergyChooseActivity
import com.evrilia.component.utils.EnergyTreeInfo
import com.evrilia.pecapp.activity.MainActivity
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.ycuwq.datepicker.WheelPicker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.MonitorServer
import java.net.URL
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class HistoryDataTest {

    private lateinit var server: MonitorServer

    @Before
    fun setUp() {
        server = AppTestSupport.startServer()
        AppTestSupport.login(server)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun midnight(daysAgo: Int): Long = Calendar.getInstance().apply {
        add(Calendar.DATE, -daysAgo)
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /**
     * The [time, value] points of the line that the page's last loadEcharts call received. The page
     * finishes loading once: later options reach it without another finish.
     */
    private fun chartPoints(activity: Activity): List<List<Double>> {
        val webView = activity.findViewById<WebView>(R.id.webView)
        if (shadowOf(webView).lastLoadedUrl?.startsWith("javascript:") != true) {
            shadowOf(webView).webViewClient?.onPageFinished(webView, "file:///android_asset/echarts.html")
        }
        val url = shadowOf(webView).lastLoadedUrl
        if (!url.startsWith("javascript:loadEcharts('")) return emptyList()
        val option = JsonParser.parseString(url.removePrefix("javascript:loadEcharts('").removeSuffix("')")).asJsonObject
        return option.getAsJsonArray("series")[0].asJsonObject.getAsJsonArray("data").map { p -> p.asJsonArray.map { it.asDouble } }
    }

    /** The server's samples for the app's last request holding pathPart, asked again as [time, value]. */
    private fun serverSamples(pathPart: String, list: (JsonElement) -> JsonArray): List<List<Double>> {
        val request = server.lastRequest(pathPart)
        val conn = URL(server.baseUrl() + request.path().removePrefix("/")).openConnection()
        conn.setRequestProperty("Token", request.headers()["Token"])
        val data = JsonParser.parseString(conn.getInputStream().reader().readText()).asJsonObject.get("data")
        return list(data).map { s -> listOf(s.asJsonObject.get("Logtime").asDouble, s.asJsonObject.get("DataValue").asDouble) }
    }

    /** A measure point's samples in the server's GetHistoryDataByDuration answer. */
    private val pointSamples: (JsonElement) -> JsonArray = { it.asJsonArray[0].asJsonObject.getAsJsonArray("DataList") }

    /** Turns the date wheel to the day daysAgo (the wheels start at 1990, January, day 1) and confirms. */
    private fun pickDate(activity: Activity, daysAgo: Int) {
        activity.findViewById<View>(R.id.time_layout).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val day = Calendar.getInstance().apply { add(Calendar.DATE, -daysAgo) }
        dialog.findViewById<WheelPicker<String>>(R.id.year).setCurrentPosition(day.get(Calendar.YEAR) - 1990, false)
        dialog.findViewById<WheelPicker<String>>(R.id.month).setCurrentPosition(day.get(Calendar.MONTH), false)
        dialog.findViewById<WheelPicker<String>>(R.id.day).setCurrentPosition(day.get(Calendar.DATE) - 1, false)
        dialog.findViewById<View>(R.id.ok).performClick()
    }

    /** The texts of each row of a list, the texts of a row joined by a space. */
    private fun rows(recycler: RecyclerView): List<String> {
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 4000)
        fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString())
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()
        return (0 until recycler.adapter!!.itemCount).map { texts(recycler.findViewHolderForAdapterPosition(it)!!.itemView).joinToString(" ") }
    }

    private fun row(recycler: RecyclerView, position: Int): View {
        rows(recycler)
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The history tab of the main screen, as a logged-in user opens it. */
    private fun historyTab(): DataAnalysisBaseFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestSupport.waitFor { main.binding.tab.tabCount == 5 }
        main.binding.tab.getTabAt(3)!!.select()
        AppTestSupport.waitFor { main.supportFragmentManager.fragments.any { it is DataAnalysisBaseFragment && it.isResumed } }
        return main.supportFragmentManager.fragments.filterIsInstance<DataAnalysisBaseFragment>().first()
    }

    /** Starts the screen that the activity (or the fragment's activity) last asked for, as the system would. */
    private fun next(activity: Activity): Activity {
        AppTestSupport.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    @Test
    fun measurePointsFromTheTabToTheDayChart() {
        val base = historyTab()
        assertEquals(listOf("测点数据", "计量数据"), (0 until base.binding.tab.tabCount).map { base.binding.tab.getTabAt(it)!!.text.toString() })
        val points = base.childFragmentManager.fragments.filterIsInstance<DataAnalysisFragment>().first()
        val channels = points.binding.recyclerviewChannel
        val devices = points.binding.recycleviewDevice
        AppTestSupport.waitFor { rows(devices) == listOf("1#进线表 在线", "1#出线表 在线") }
        assertEquals("一号配电站", points.binding.stationName.text.toString())
        assertEquals(listOf("1#进线柜通道", "2#变压器通道"), rows(channels))
        assertEquals("[101,102]", server.lastRequest("devices/status").body())

        row(channels, 1).performClick()
        AppTestSupport.waitFor { rows(devices) == listOf("2#变压器温控 离线", "2#电容柜 在线") }
        assertEquals("2#变压器通道", points.binding.textFlag.text.toString())

        // The search box narrows the station's lists locally, down to the matching devices.
        points.binding.edit.setText("进线表")
        AppTestSupport.waitFor { rows(devices).map { it.substringBefore(" ") } == listOf("1#进线表") }
        assertEquals(listOf("1#进线柜通道"), rows(channels))

        row(devices, 0).performClick()
        val timeData = next(points.requireActivity()) as TimeDataActivity
        AppTestSupport.waitFor { rows(timeData.binding.recycler).size == 7 }
        assertEquals("/appApi/appService/GetDataLogMeasNodeByDevID/101", server.lastRequest("GetDataLogMeasNodeByDevID").path())
        assertEquals("电压-Ua", rows(timeData.binding.recycler)[0])
        assertEquals("1#进线表", timeData.binding.text.text.toString())
        assertEquals("实时数据", timeData.titleBar.findViewById<TextView>(R.id.text).text.toString())

        row(timeData.binding.recycler, 0).performClick()
        val history = next(timeData) as HistoryDataActivity
        AppTestSupport.waitFor { chartPoints(history).isNotEmpty() }
        assertEquals(serverSamples("GetHistoryDataByDuration", pointSamples), chartPoints(history))
        assertEquals(midnight(0).toDouble(), chartPoints(history)[0][0], 0.0)
        assertEquals("1#进线表-电压-Ua", history.binding.text.text.toString())
    }

    @Test
    fun meteringPageExpandsSearchesAndChartsANode() {
        val base = historyTab()
        base.binding.tab.getTabAt(1)!!.select()
        AppTestSupport.waitFor { base.childFragmentManager.fragments.any { it is MeteringAnalysisFragment && it.isResumed } }
        val meter = base.childFragmentManager.fragments.filterIsInstance<MeteringAnalysisFragment>().first()
        val list = meter.binding.recycler
        assertEquals("园区总能耗", meter.binding.stationName.text.toString())
        assertEquals(listOf("1#楼", "2#楼"), rows(list))

        row(list, 0).findViewById<View>(R.id.image).performClick()
        assertEquals(listOf("1#楼", "1#楼照明", "1#楼空调", "2#楼"), rows(list))
        meter.binding.edit.setText("空调")
        assertEquals(listOf("1#楼", "1#楼空调"), rows(list))

        row(list, 1).performClick()
        val history = next(meter.requireActivity()) as HistoryDataActivity
        AppTestSupport.waitFor { chartPoints(history).isNotEmpty() }
        assertEquals("/appApi/appService/GetMetricalFixPeriodData/271646720/5112/4000001/${midnight(0)}/${midnight(-1)}/8",
            server.lastRequest("GetMetricalFixPeriodData").path())
        assertEquals(serverSamples("GetMetricalFixPeriodData") { it.asJsonArray }, chartPoints(history))
        assertEquals(24, chartPoints(history).size)

        // The node picker offers the top nodes; the one it returns replaces the list.
        meter.binding.companyChoose.performClick()
        val picker = shadowOf(meter.requireActivity()).nextStartedActivityForResult
        assertEquals(EnergyChooseActivity::class.java.name, picker.intent.component!!.className)
        assertTrue(picker.intent.getBooleanExtra("station_choose", false))
        shadowOf(meter.requireActivity()).receiveResult(picker.intent, 520,
            Intent().putExtra("event_result", EnergyTreeInfo.cloneList()[1].cloneWithOutChild()))
        assertEquals("园区总水耗", meter.binding.stationName.text.toString())
        assertEquals(listOf("生活用水"), rows(list))
    }

    @Test
    fun theDateWheelPicksTheDayAndADayWithoutSamplesShowsTheEmptyView() {
        val point = DeviceNewBean().apply {
            text = "电压-Ua"; parentText = "1#进线表"; DeviceID = "101"; NodeID = "1001"; MeasType = "1"; LogicalIndex = "0"
        }
        val activity = Robolectric.buildActivity(HistoryDataActivity::class.java,
            Intent().putExtra("measure_info", point)).setup().get()
        AppTestSupport.waitFor { chartPoints(activity).isNotEmpty() }

        pickDate(activity, 1)
        AppTestSupport.waitFor { chartPoints(activity)[0][0] == midnight(1).toDouble() }
        assertEquals(serverSamples("GetHistoryDataByDuration", pointSamples), chartPoints(activity))
        assertEquals(96, chartPoints(activity).size)
        val day = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
        assertEquals("${day.get(Calendar.YEAR)}.${day.get(Calendar.MONTH) + 1}.${day.get(Calendar.DATE)}",
            activity.findViewById<TextView>(R.id.time_text).text.toString())

        pickDate(activity, 2)
        AppTestSupport.waitFor { activity.findViewById<View>(R.id.empty).visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.echart).visibility)

        // A point whose device recorded nothing: the server answers an empty list.
        point.LogicalIndex = "9"
        val unrecorded = Robolectric.buildActivity(HistoryDataActivity::class.java,
            Intent().putExtra("measure_info", point)).setup().get()
        AppTestSupport.waitFor { unrecorded.findViewById<View>(R.id.empty).visibility == View.VISIBLE }
    }
}
