/*
 * Builds the request for an exported HTML report and formats the picked dates for display.
 * getWebInfo assembles a query from ReportConfig.url, the chosen aggregation cycle, the current
 * bean's text and a start and end time, fetches it inside launch and hands the body string to
 * block on the main looper. Start and end come from the inherited liveCalendar, or, for the free
 * type with dynamic choice, from the mixed range start and end. In the single-date case the end is
 * the start shifted forward by an offset picked by report type. getText picks its date pattern by
 * report type through getFormatString.
 */
package com.evrilia.reportinfo.report.vm

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.evrilia.cetuiplugin.view.CETDateWheelView
import com.evrilia.reportinfo.report.bean.CycleBean
import com.evrilia.reportinfo.report.constants.Constants
import com.evrilia.reportinfo.report.net.ReportApiService
import com.evrilia.reportinfo.report.utils.ReportConfig
import java.text.SimpleDateFormat
import java.util.Calendar

class ReportMViewModel : ReportBaseViewModel() {
    var singleOptions: CETDateWheelView.DateWheelOptions? = null

    /**
     * Holds the chosen aggregation cycle. getWebInfo reads its cycleId with !!, so it must be set
     * whenever ReportConfig has a non-empty cycle list. getTimeEndRequest also reads it to pick
     * the end offset for type 0.
     */
    var currentChooseCycle = MutableLiveData<CycleBean>()

    override fun getWebInfo(block: (Any) -> Unit) {
        launch {
            val req = StringBuilder()
            req.append( ReportConfig.url)
            req.append("mreport-service/api/v1/export/html?")
            if (ReportConfig.getReportCycleList()?.isNotEmpty() == true) {
                // When the cycle list is empty, no aggregationcycle parameter is written, and the
                // query goes straight from the question mark to &_u=.
                req.append("aggregationcycle=").append(currentChooseCycle.value!!.cycleId)
            }
            req.append("&_u=").append(currentBean.text)
                .append("&startTime=").append(
                    getTimeStartRequest()
                )
                .append("&endTime=").append(
                    getTimeEndRequest()
                )
            val result = ReportApiService.iReportInfoRepository.getWebViewInfoMReport(req.toString())
            // The body is read into a string here, and only the call to block is posted to the
            // main looper, so callers may touch views inside it.
            Handler(Looper.getMainLooper()).post { block(result.string()) }
        }
    }


    private fun getTimeStartRequest(): String {
        // A dynamic type 0 takes its start from the mixed range start; all other types use the
        // single picked date, as the end does.
        if (currentBean.reportType != Constants.M_FREE_TYPE || !ReportConfig.isDynamicChoose()) {
            return formatToRequest(liveCalendar.value)
        }
        return formatToRequest(liveMixCalendarStart.value)
    }

    /**
     *
     * 结束时间
     * @return  String
     */
    private fun getTimeEndRequest(): String {
        // This is the same condition as in getTimeStartRequest, so the start and the end always
        // come from the same source.
        if (currentBean.reportType == Constants.M_FREE_TYPE && ReportConfig.isDynamicChoose()) {
            return formatToRequest(liveMixCalendarEnd.value)
        }
        // With no picked date the endTime parameter is sent empty.
        val calendarStart: Calendar = liveCalendar.value ?: return ""
        // Types 1 to 5 each map to one offset constant, and any unknown type falls back to the day
        // offset.
        val calendarEnd =
            when (currentBean.reportType) {
                1 -> {
                    //日 开始时间往后推一天
                    getCalendarOffset(calendarStart, true, Constants.DAY_OFFSET)
                }

                2 -> {
                    //周期内 开始时间往后推一周
                    getCalendarOffset(calendarStart, true, Constants.WEEK_OFFSET)
                }

                3 -> {
                    //周期内 开始时间月份加1
                    getCalendarOffset(calendarStart, true, Constants.MONTH_OFFSET)
                }

                4 -> {
                    getCalendarOffset(calendarStart, true, Constants.QUARTER_OFFSET)
                }

                5 -> {
                    getCalendarOffset(calendarStart, true, Constants.YEAR_OFFSET)
                }

                // A cycle other than the three known ids, or a null cycle, falls back to the day
                // offset.
                0 -> {
                    // 按所选聚合周期（12 日、14 月、17 年）推算结束时间
                    if (currentChooseCycle.value?.cycleId == Constants.DAY_CYCLE) {
                        getCalendarOffset(calendarStart, true, Constants.DAY_OFFSET)
                    } else if (currentChooseCycle.value?.cycleId == Constants.MONTH_CYCLE) {
                        getCalendarOffset(calendarStart, true, Constants.MONTH_OFFSET)
                    } else if (currentChooseCycle.value?.cycleId == Constants.YEAR_CYCLE) {
                        getCalendarOffset(calendarStart, true, Constants.YEAR_OFFSET)
                    } else {
                        getCalendarOffset(calendarStart, true, Constants.DAY_OFFSET)
                    }
                }

                else -> {
                    getCalendarOffset(calendarStart, true, Constants.DAY_OFFSET)
                }
            }

        return formatToRequest(calendarEnd)
    }

    fun getText(
        singleDate: Calendar?,
        startDate: Calendar?,
        endDate: Calendar?
    ): String {
        // "--" is returned when a needed date is null. In dynamic free mode that means either
        // range end, and otherwise the single date.
        var txt = "--"
        if (currentBean.reportType == Constants.M_FREE_TYPE && ReportConfig.isDynamicChoose()) {
            if (startDate != null && endDate != null) {
                val st = SimpleDateFormat(getFormatString()).format(
                    startDate.time
                )
                val ed = SimpleDateFormat(getFormatString()).format(
                    endDate.time
                )
                // Range text joins the two formatted dates with a plain hyphen, both in the same
                // type-based pattern.
                txt = "$st-$ed"
            }
        } else {
            if (singleDate != null) {
                txt = singleDate.let {
                    SimpleDateFormat(getFormatString()).format(
                        it.time
                    )
                }
            }
        }
        return txt
    }

    private fun getFormatString(): String {
        // Types 1 and 2 show days, 3 and 4 months, 5 only the year, and 0 the full date and time.
        // Any other type shows days.
        return when (currentBean.reportType) {
            1, 2 -> {
                "yyyy-MM-dd"
            }

            3, 4 -> {
                "yyyy-MM"
            }

            5 -> {
                "yyyy"
            }

            0 -> {
                "yyyy-MM-dd HH:mm:ss"
            }

            else -> {
                "yyyy-MM-dd"
            }
        }

    }

    /**
     * Does nothing, so block is never invoked for this view model.
     */
    override fun exportWebInfo(block: (Any) -> Unit) {
    }


    fun getNameById(id: Int): String {
        // Maps the three cycle ids to their one-character labels. Any other id yields an empty
        // string.
        return when (id) {
            Constants.DAY_CYCLE -> {
                "日"
            }

            Constants.MONTH_CYCLE -> {
                "月"
            }

            Constants.YEAR_CYCLE -> {
                "年"
            }

            else -> {
                ""
            }
        }
    }
}
