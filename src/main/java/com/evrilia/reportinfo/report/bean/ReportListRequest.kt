/*
 * Holds the parameters of a report query: the report or node to fetch, the node type, the export
 * type, and a time range with its interval.
 */
package com.evrilia.reportinfo.report.bean

class ReportListRequest {
    var exportType: String? = null

    var reportName: String? = null

    var reportID: String? = null

    var reportType: String? = null

    var queryNodeType: String? = null

    /**
     * 查询时间范围
     */
    //开始时间
    var startTime: String? = null

    //结束时间
    var endTime: String? = null

    //报表间隔查询
    var intervalType: String? = null
    var queryNodeID: String? = null
}
