package com.evrilia.reportinfo.report.bean

/**
 * Body of QueryReportFile: the report, node and period (epoch ms) asked for, and the file wanted
 * (fileType "1" HTML, "2" Excel).
 */
class ReportRequestBean {
    var dateType: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var fileType: String? = null
    var intervalType: String? = null
    var queryNodeID: String? = null
    var queryNodeType: String? = null
    var reportID: String? = null
    var reportName: String? = null
    var reportType: String? = null
    var sysType: String? = null
}
