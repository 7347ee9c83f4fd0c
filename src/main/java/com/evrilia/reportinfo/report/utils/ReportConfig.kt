package com.evrilia.reportinfo.report.utils

import java.util.ArrayList

/**
 * Settings the report tab hands to the report screens: server address, token, theme colour and the
 * title of the report opened last.
 */
object ReportConfig {
    var url: String? = null
    var token: String? = null
    var themeColor: Int? = null
    var showDefaultRefresh = true
    var title: String? = null

    /** M-engine range reports: start and end chosen freely (true) or stepped by cycle (false). */
    var dynamicChoose = false

    /** Aggregation cycle ids (12 日, 14 月, 17 年) an M-engine range report offers. */
    var cycleList: ArrayList<Int>? = null

    fun isDynamicChoose() = dynamicChoose

    fun getReportCycleList() = cycleList
}
