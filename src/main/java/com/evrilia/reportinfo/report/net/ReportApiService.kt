package com.evrilia.reportinfo.report.net

import com.evrilia.reportinfo.net.IReportInfoRepository
import com.evrilia.reportinfo.net.ReportInfoApiService

/**
 * The report screens' name for the report endpoints (IReportInfoRepository).
 */
object ReportApiService {
    val iReportInfoRepository: IReportInfoRepository get() = ReportInfoApiService.iReportInfoRepository
}
