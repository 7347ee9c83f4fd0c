/*
 * Holds the result of a report request: whether it succeeded, any error message, and the HTML and
 * Excel output paths.
 */
package com.evrilia.reportinfo.report.bean

class ReportResponseBean {
    var ReportNodeID: String? = null

    var ReportName: String? = null

    var Success: Boolean? = false

    var ErrorMessage: String? = null

    var HtmlPath: String? = null

    var ExcelPath: String? = null
}
