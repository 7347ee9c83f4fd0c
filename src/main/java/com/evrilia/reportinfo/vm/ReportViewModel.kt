/*
 * Fetches the report list for a type from the report repository and passes it to the caller's
 * callback.
 */
package com.evrilia.reportinfo.vm

import com.evrilia.component.ext.Ext.runOnMainThread
import com.evrilia.component.vm.BasePecViewModel
import com.evrilia.reportinfo.net.ReportInfoApiService
import com.evrilia.reportinfo.report.bean.ReportBean

class ReportViewModel : BasePecViewModel() {
   fun getReportBean(type: Int, block: (list: ArrayList<ReportBean>) -> Unit) {
       pecLaunch {
           showDialog()
           val data = ReportInfoApiService.iReportInfoRepository.getReportBean(type).data
           // A null data field skips the callback entirely, so callers receive nothing rather than
           // an empty list.
           data?.let {
               runOnMainThread {
                   block(it)
               }
           }
       }
   }
}
