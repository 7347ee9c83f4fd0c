package com.evrilia.analysis

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.evrilia.AppTestSupport
import com.evrilia.analysis.activity.HistoryDataActivity
import com.evrilia.analysis.activity.TimeDataActivity
import com.evrilia.analysis.bean.DeviceNewBean
import com.evrilia.component.bean.EnergyInfoBean
import com.evrilia.component.bean.StationInfoBean
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.ycuwq.datepicker.WheelPicker
import org.junit.After
import org.junit.Assert.assertEquals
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

    /** The [time, value] points of the line that the page's loadEcharts call receives once the page has loaded. */
    private fun chartPoints(activity: Activity): List<List<Double>> {
        val webView = activity.findViewById<WebView>(R.id.webView)
        shadowOf(webView).webViewClient?.onPageFinished(webView, "file:///android_asset/echarts.html")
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

    @Test
    fun timeDataListsTheDevicesPointsAndOpensOne() {
        val device = StationInfoBean(nodeId = 101, nodeType = 269615104, nodeName = "1#进线表", text = "1#进线表")
        val activity = Robolectric.buildActivity(TimeDataActivity::class.java,
            Intent().putExtra("data_bean", device)).setup().get()
        val recycler = activity.binding.recycler
        AppTestSupport.waitFor { recycler.adapter?.itemCount == 7 }
        assertEquals("/appApi/appService/GetDataLogMeasNodeByDevID/101", server.lastRequest("GetDataLogMeasNodeByDevID").path())
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 4000)
        val first = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("电压-Ua", ((first as ViewGroup).getChildAt(0) as TextView).text.toString())
        assertEquals("1#进线表", activity.binding.text.text.toString())
        assertEquals("实时数据", activity.titleBar.findViewById<TextView>(R.id.text).text.toString())

        first.performClick()
        AppTestSupport.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HistoryDataActivity::class.java.name, next.component!!.className)
        val point = next.getSerializableExtra("measure_info") as DeviceNewBean
        assertEquals(listOf("1#进线表", "电压-Ua", "101", "1001"), listOf(point.parentText, point.text, point.DeviceID, point.NodeID))
    }

    @Test
    fun historyDataChartsTheChosenDaysSamples() {
        val point = DeviceNewBean().apply {
            text = "电压-Ua"; parentText = "1#进线表"; DeviceID = "101"; NodeID = "1001"; MeasType = "1"; LogicalIndex = "0"
        }
        val activity = Robolectric.buildActivity(HistoryDataActivity::class.java,
            Intent().putExtra("measure_info", point)).setup().get()
        val dataList: (JsonElement) -> JsonArray = { it.asJsonArray[0].asJsonObject.getAsJsonArray("DataList") }
        AppTestSupport.waitFor { chartPoints(activity).isNotEmpty() }
        val today = chartPoints(activity)
        assertEquals(serverSamples("GetHistoryDataByDuration", dataList), today)
        assertEquals(midnight(0).toDouble(), today[0][0], 0.0)
        assertEquals(96, today.size)
        assertEquals("1#进线表-电压-Ua", activity.binding.text.text.toString())

        pickDate(activity, 1)
        AppTestSupport.waitFor { chartPoints(activity)[0][0] == midnight(1).toDouble() }
        assertEquals(serverSamples("GetHistoryDataByDuration", dataList), chartPoints(activity))
        val day = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
        assertEquals("${day.get(Calendar.YEAR)}.${day.get(Calendar.MONTH) + 1}.${day.get(Calendar.DATE)}",
            activity.findViewById<TextView>(R.id.time_text).text.toString())

        pickDate(activity, 2)
        AppTestSupport.waitFor { activity.findViewById<View>(R.id.empty).visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.echart).visibility)
    }

    @Test
    fun historyDataChartsAnEnergyNodesDay() {
        val node = EnergyInfoBean(NodeType = 271646720, NodeID = 5112, text = "1#楼空调", DataID = 4000001)
        val activity = Robolectric.buildActivity(HistoryDataActivity::class.java,
            Intent().putExtra("measure_info", node)).setup().get()
        AppTestSupport.waitFor { chartPoints(activity).isNotEmpty() }
        val path = server.lastRequest("GetMetricalFixPeriodData").path()
        assertEquals("/appApi/appService/GetMetricalFixPeriodData/271646720/5112/4000001/${midnight(0)}/${midnight(-1)}/8", path)
        assertEquals(serverSamples("GetMetricalFixPeriodData") { it.asJsonArray }, chartPoints(activity))
        assertEquals(24, chartPoints(activity).size)
    }
}
