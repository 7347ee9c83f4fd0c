/*
 * View model for one report's detail screen: it keeps the selected report, the chosen date, a
 * derived end date and the chosen aggregation cycle. It fetches the report's web content and
 * exports it as a spreadsheet file. handleEndDate derives the end date as one cycle after the
 * chosen date, and both dates go out as epoch-millisecond strings, so it should run after a date
 * or cycle change and before a request. Network results are handed to the main thread through a
 * Handler. The export writes the body under the app's root directory and posts notifications for
 * progress and outcome.
 */
package com.evrilia.reportinfo.report.vm

import android.app.PendingIntent
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import androidx.lifecycle.MutableLiveData

import com.evrilia.bfm.vm.BaseViewModel
import com.evrilia.cetuiplugin.utils.PickUtils
import com.evrilia.reportinfo.report.bean.CycleBean
import com.evrilia.reportinfo.report.bean.ReportBean
import com.evrilia.reportinfo.report.bean.ReportListRequest
import com.evrilia.reportinfo.report.constants.Constants
import com.evrilia.reportinfo.report.net.ReportApiService
import com.evrilia.reportinfo.report.utils.Notification
import com.evrilia.reportinfo.report.utils.NotifyReceiver
import com.evrilia.reportinfo.report.utils.ReportApplication

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Calendar

import okhttp3.ResponseBody

class ReportDetailViewModel : BaseViewModel() {
    companion object {
        /**
         * Appended to the root directory from PickUtils to form the export folder; the leading
         * slash supplies the path separator.
         */
        const val REPORT_DIR  = "/REPORT"
    }

    var currentBean = ReportBean()
    var singleChooseDate = MutableLiveData<Calendar>()
    var mixStartDate = MutableLiveData<Calendar>()
    var mixEndDate = MutableLiveData<Calendar>()
    var currentChooseCycle = MutableLiveData<CycleBean>()
    /**
     * Does nothing until singleChooseDate has a value.
     */
    fun handleEndDate() {
        singleChooseDate.value?.let { getEndCalendar(it) }
    }

    /**
     * The period ends one cycle after the chosen date.
     */
    private fun getEndCalendar(calendar: Calendar) {
        // The clone keeps the start date in singleChooseDate unchanged while the end moves; with a
        // month cycle, a chosen 15th yields the 15th of the next month.
        val end = calendar.clone() as Calendar
        getCalendarOffset(end, true)
        mixEndDate.value = end
    }

    /**
     * Always true in this class.
     */
    fun useSingleDialog(): Boolean {
        return true
    }

    /**
     * Moves the given calendar in place by one unit of the chosen cycle: a year, a month, or one
     * day for any other cycle id. That includes the 0 returned when no cycle is chosen, unless a
     * cycle constant equals 0.
     */
    fun getCalendarOffset(calendar: Calendar, positiveFlg: Boolean) {
        val step = if (positiveFlg) 1 else -1
        when (getAggregationCycle()) {
            Constants.YEAR_CYCLE -> calendar.add(Calendar.YEAR, step)
            Constants.MONTH_CYCLE -> calendar.add(Calendar.MONTH, step)
            else -> calendar.add(Calendar.DATE, step)
        }
    }

    fun getWebInfo(block: (jsData: String)-> Unit) {
        launch {
            // Only engine type 0 issues a request; any other value ends the launched block without
            // calling block.
            when(currentBean.reportEngineType){
                0 -> {
                    val reportListRequest = ReportListRequest()
                    reportListRequest.startTime = getTimeStartRequest()
                    reportListRequest.endTime = getTimeEndRequest()
                    // This path sends exportType 0, while getWebExcl sends 1; the interval and
                    // query node fields are fixed at 0 in both.
                    reportListRequest.exportType = "0"
                    reportListRequest.intervalType = "0"
                    reportListRequest.queryNodeID = "0"
                    reportListRequest.queryNodeType = "0"
                    reportListRequest.reportID = currentBean.nodeId
                    reportListRequest.reportName = currentBean.nodeName
                    reportListRequest.reportType = currentBean.nodeType
                    val responseBody = ReportApiService.iReportInfoRepository.getWebViewInfo(reportListRequest)
                    // The result is posted to the main looper, so block runs on the UI thread.
                    Handler(Looper.getMainLooper()).post {
                       block(responseBody.string())
                    }

                }
            }
        }
    }

    fun getWebExcl(bean: ReportBean) {
        launch {
            val reportListRequest = ReportListRequest()
            reportListRequest.startTime = getTimeStartRequest()
            reportListRequest.endTime = getTimeEndRequest()
            reportListRequest.exportType = "1"
            reportListRequest.intervalType = "0"
            reportListRequest.queryNodeID = "0"
            reportListRequest.queryNodeType = "0"
            reportListRequest.reportID = bean.nodeId
            reportListRequest.reportName = bean.nodeName
            reportListRequest.reportType = bean.nodeType
            // The in-progress notification is posted before the download call starts.
            Notification.showNotification("下载文件","下载中")
            val responseBody = ReportApiService.iReportInfoRepository.getWebViewExcl(reportListRequest)
            Handler(Looper.getMainLooper()).post {
                // The file is written inside the posted main-thread task, and bean.text becomes
                // the file name.
                createFile(responseBody,bean.text)
            }

        }
    }


    private fun createFile(body: ResponseBody?,fileName: String?) {
        try {
            // A null body only posts the failure notification; no directory or file is created.
            if(body==null){
                Notification.showNotification("下载文件","下载失败")
                return
            }
            val path: String = PickUtils.getRootDir(ReportApplication.application) + REPORT_DIR
            val dir = File(path)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // An existing file with the same name is overwritten, because FileOutputStream
            // truncates by default.
            val file = File(
                dir,
                fileName + ".xlsx"
            )
            var inputStream: InputStream? =null
            var output: OutputStream? =null
            try {
                // Copies in 4 KB chunks until read returns -1 at end of stream. Only readLength
                // bytes are written, so a short final read adds no stale buffer bytes.
                val bytes = ByteArray(1024 * 4)
                body.contentLength()
                inputStream = body.byteStream()
                output = FileOutputStream(file)
                while (true){
                    val readLength= inputStream.read(bytes)
                    if(readLength==-1) break
                    output.write(bytes,0,readLength)
                }
                output.flush()
                // The success notification carries a PendingIntent holding the file path, and a
                // long toast shows the same path.
                Notification.showNotification("下载文件","下载成功 $fileName" , createIntent(file.path))
                Toast.makeText(
                    ReportApplication.application,
                    "表格已导出至本地目录 " + file.path,
                    Toast.LENGTH_LONG
                ).show()
            } catch (e: IOException) {
                // Failures opening the file or copying land here, including FileNotFoundException
                // from the FileOutputStream constructor.
                Notification.showNotification("下载文件","下载失败")
                e.printStackTrace()
                Log.e("createFile", Unit.toString())
            } finally {
                // Both streams are closed whether or not copying failed; the null checks cover a
                // failure before they were opened.
                inputStream?.close()
                output?.close()
            }
        } catch (e: IOException) {
            // Catches an IOException thrown while closing the streams in the inner finally block.
            Notification.showNotification("下载文件","下载失败")
            e.printStackTrace()
            Log.e("createFile", Unit.toString())
        }
    }

    private fun createIntent(path: String):PendingIntent{
        val intent = Intent()
        intent.putExtra("string_path", path)
        intent.setClass(ReportApplication.application, NotifyReceiver::class.java)
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent from this
        // method before the new one is made, so only the latest notification keeps a live intent.
        return PendingIntent.getBroadcast(ReportApplication.application, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
    }


    private fun getTimeStartRequest(): String{

        // Epoch milliseconds of the chosen date as a decimal string, or an empty string when no
        // date is set.
        return singleChooseDate.value?.time?.time?.toString() ?: ""
    }
    private fun getTimeEndRequest(): String{

        // Reads mixEndDate, which in this class only handleEndDate fills.
        return mixEndDate.value?.time?.time?.toString() ?: ""
    }



    private fun getFormatString(): String{

        return ""
    }

    private fun getAggregationCycle(): Int {

        // Cycle id of the chosen CycleBean, or 0 when no cycle is chosen.
        return currentChooseCycle.value?.cycleId ?: 0
    }
}
