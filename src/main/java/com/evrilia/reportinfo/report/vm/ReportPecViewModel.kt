/*
 * Builds report requests from the selected report bean and calendar values, then either loads the
 * report's HTML for display or downloads its Excel file to local storage. getWebInfo and
 * getWebExcl fill the same request fields except fileType ("1" versus "2"). Both take their time
 * range from getTimeStartRequest and getTimeEndRequest, which pick their calendar by whether
 * reportType is PEC_FREE_TYPE. Network calls run inside launch, and the results are posted to the
 * main looper before the callback or file write runs. createFile saves the download, reports
 * progress through notifications, and attaches a broadcast PendingIntent from createIntent that
 * carries the saved path.
 */
package com.evrilia.reportinfo.report.vm

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.evrilia.cetuiplugin.utils.PickUtils
import com.evrilia.cetuiplugin.view.CETDateWheelView
import com.evrilia.reportinfo.net.ReportInfoApiService
import com.evrilia.reportinfo.report.bean.ReportBean
import com.evrilia.reportinfo.report.bean.ReportRequestBean
import com.evrilia.reportinfo.report.constants.Constants
import com.evrilia.reportinfo.report.utils.Notification
import com.evrilia.reportinfo.report.utils.NotifyReceiver
import com.evrilia.reportinfo.report.utils.ReportApplication
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Calendar

class ReportPecViewModel : ReportBaseViewModel() {
    var singleOptions: CETDateWheelView.DateWheelOptions? = null

    /**
     * Fetches in two steps: the first call returns the paths of the generated report, and the
     * second downloads the HTML at HtmlPath. If data is null, Success is not true, or HtmlPath is
     * null, the coroutine ends and block is never called.
     */
    override fun getWebInfo(block: (Any) -> Unit) {
        launch {
            val reportRequestBean = ReportRequestBean()
            reportRequestBean.dateType = "0"
            reportRequestBean.endTime = getTimeEndRequest()
            reportRequestBean.fileType = "1"
            reportRequestBean.intervalType = "1"
            reportRequestBean.queryNodeID = "0"
            reportRequestBean.queryNodeType = "0"
            reportRequestBean.reportID = currentBean.nodeId
            reportRequestBean.reportName = currentBean.text
            reportRequestBean.reportType = currentBean.nodeType
            reportRequestBean.startTime = getTimeStartRequest()
            reportRequestBean.sysType = "1"

            val webInfo = ReportInfoApiService.iReportInfoRepository.getWebInfo(reportRequestBean)
            val results = webInfo.data ?: return@launch
            if (results.Success != true) {
            } else {
                val webViewInfo =
                    ReportInfoApiService.iReportInfoRepository.getWebViewInfo(results.HtmlPath ?: return@launch)
                // block runs on the main thread with the HTML as a String, so callers can update
                // views from it.
                Handler(Looper.getMainLooper()).post {
                    block(
                        webViewInfo.string()
                    )
                }
            }
        }
    }

    /**
     * The block argument is not used; the export reports its outcome through notifications and a
     * toast from createFile.
     */
    override fun exportWebInfo(block: (Any) -> Unit) {
        getWebExcl(currentBean)
    }

    private fun getTimeStartRequest(): String {

        // Free-range reports start at liveMixCalendarStart; all other types start at the single
        // calendar in liveCalendar. The value is sent as epoch milliseconds in a decimal string.
        if (currentBean.reportType == Constants.PEC_FREE_TYPE) {
            return liveMixCalendarStart.value?.time?.time.toString()
        }
        return liveCalendar.value?.time?.time.toString()
    }

    private fun getTimeEndRequest(): String {
        // Fixed-period reports compute the end from liveCalendar through getCalendarOffset, with
        // the unit chosen by reportType: 0 is a day, 1 and 6 a month, 2 a week, 3 and 7 a year,
        // and any other type a day. If liveCalendar is unset, an empty string is returned.
        if (currentBean.reportType != Constants.PEC_FREE_TYPE) {
            return ((liveCalendar.value ?: return "").let {
                when (currentBean.reportType) {
                    0 -> getCalendarOffset(it, true, Constants.DAY_OFFSET)
                    1, 6 -> getCalendarOffset(it, true, Constants.MONTH_OFFSET)
                    2 -> getCalendarOffset(it, true, Constants.WEEK_OFFSET)
                    3, 7 -> getCalendarOffset(it, true, Constants.YEAR_OFFSET)
                    else -> getCalendarOffset(it, true, Constants.DAY_OFFSET)
                }
            }).time.time.toString()
        }

        // Free-range reports take the end directly from liveMixCalendarEnd, with no offset.
        return liveMixCalendarEnd.value?.time?.time.toString()
    }

    /**
     * Builds the label for the chosen period. reportType 4 shows start and end joined by " —— ",
     * and every other type shows the single date. A missing required date gives "--". The pattern
     * comes from getFormatString, so type 1 shows only year and month and type 3 only the year.
     */
    fun getText(singleDate: Calendar?, startDate: Calendar?, endDate: Calendar?): String {

        when (currentBean.reportType) {
            4 -> {
                if (startDate == null || endDate == null) {
                    return "--"
                }
                val format = SimpleDateFormat(getFormatString())
                return "${format.format(startDate.time)} —— ${
                    format.format(endDate.time)
                }"
            }
            else -> {
                if (singleDate == null) {
                    return "--"
                }
                val format = SimpleDateFormat(getFormatString())
                return format.format(singleDate.time)
            }
        }
    }

    /**
     * The pattern matches the report's period; type 4 is the only one that includes the time of
     * day, down to seconds.
     */
    private fun getFormatString(): String {
        return when (currentBean.reportType) {
            0, 2 -> {
                "yyyy-MM-dd"
            }
            1, 6 -> {
                "yyyy-MM"
            }
            3, 7 -> {
                "yyyy"
            }
            4 -> {
                "yyyy-MM-dd HH:mm:ss"
            }
            else -> {
                "yyyy-MM-dd"
            }
        }
    }

    /**
     * Builds the same request as getWebInfo except that fileType is "2", and shows the downloading
     * notification before any network call. results.Success is not checked here. A null data or
     * ExcelPath ends the coroutine after that notification.
     */
    private fun getWebExcl(info: ReportBean) {
        launch {
            val reportRequestBean = ReportRequestBean()
            reportRequestBean.dateType = "0"
            reportRequestBean.endTime = getTimeEndRequest()
            reportRequestBean.fileType = "2"
            reportRequestBean.intervalType = "1"
            reportRequestBean.queryNodeID = "0"
            reportRequestBean.queryNodeType = "0"
            reportRequestBean.reportID = currentBean.nodeId
            reportRequestBean.reportName = currentBean.text
            reportRequestBean.reportType = currentBean.nodeType
            reportRequestBean.startTime = getTimeStartRequest()
            reportRequestBean.sysType = "1"
            Notification.showNotification("下载文件", "下载中")
            val webInfo = ReportInfoApiService.iReportInfoRepository.getWebInfo(reportRequestBean)
            val results = webInfo.data ?: return@launch
            val webViewExcl =
                ReportInfoApiService.iReportInfoRepository.getWebViewExcl(results.ExcelPath ?: return@launch)
            Handler(Looper.getMainLooper()).post {
                // The saved file is named after the text of the bean passed in, which
                // exportWebInfo supplies as currentBean.
                createFile(webViewExcl, info.text)
            }
        }
    }

    private fun createFile(body: ResponseBody?, name: String?) {
        try {
            if (body == null) {
                Notification.showNotification("下载文件", "下载失败")
                return
            }
            // The target folder is the app root directory from PickUtils plus
            // ReportDetailViewModel.REPORT_DIR; it is created with its parents when absent.
            val localFolderPath: String =
                PickUtils.getRootDir(ReportApplication.application) + ReportDetailViewModel.REPORT_DIR
            val folder = File(localFolderPath)
            if (!folder.exists()) {
                folder.mkdirs()
            }
            // The file name is name plus ".xlsx"; FileOutputStream replaces an existing file of
            // the same name.
            val file = File(localFolderPath + "/" + name + ".xlsx")
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                val fileReader = ByteArray(4096)
                body.contentLength()
                inputStream = body.byteStream()
                outputStream = FileOutputStream(file)
                // Copies in 4096-byte chunks. Only the read count is written because the last
                // chunk is usually shorter than the buffer, and -1 marks the end of the stream.
                while (true) {
                    val read: Int = inputStream.read(fileReader)
                    if (read == -1) {
                        break
                    }
                    outputStream.write(fileReader, 0, read)
                }
                outputStream.flush()
                Notification.showNotification("下载文件", "下载成功 $name", createIntent(file.getPath()))
                Toast.makeText(
                    ReportApplication.application,
                    "表格已导出至本地目录 $file",
                    Toast.LENGTH_LONG
                ).show()
                return
            } catch (e: IOException) {
                Notification.showNotification("下载文件", "下载失败")
                e.printStackTrace()
                Log.e("createFile", Unit.toString())
            } finally {
                // Both streams are closed whether the copy succeeds or fails. An IOException from
                // close propagates to the outer catch.
                inputStream?.close()

                outputStream?.close()
            }
        } catch (e: IOException) {
            // Handles IOExceptions raised outside the inner try, such as from closing the streams,
            // with the same failure notification.
            Notification.showNotification("下载文件", "下载失败")
            e.printStackTrace()
            Log.e("createFile", Unit.toString())
        }
    }

    /**
     * Creates a broadcast to NotifyReceiver with the saved path under "string_path", used as the
     * tap action of the success notification. Above Android 11 the intent is made immutable, since
     * Android 12 requires a mutability flag. Older versions use FLAG_ONE_SHOT, so the intent can
     * be sent only once.
     */
    private fun createIntent(path: String): PendingIntent {
        val intent = Intent()
        intent.putExtra("string_path", path)
        intent.setClass(ReportApplication.application, NotifyReceiver::class.java)
        // BrodcastReceiver 接收消息; the one notification's intent takes the latest file's path
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            return PendingIntent.getBroadcast(
                ReportApplication.application,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        return PendingIntent.getBroadcast(
            ReportApplication.application,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}
