/*
 * Each read of iReportInfoRepository creates a new proxy from the shared
 * ComponentApplication.retrofit.
 */
package com.evrilia.reportinfo.net

import com.evrilia.component.ComponentApplication

object ReportInfoApiService {

    val iReportInfoRepository: IReportInfoRepository get() = ComponentApplication.retrofit.create(IReportInfoRepository::class.java)
}
