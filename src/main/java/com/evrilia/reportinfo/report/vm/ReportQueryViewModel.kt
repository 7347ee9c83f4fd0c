/*
 * Holds two report lists for a query screen. Each read of sourceList returns the result of
 * CloneUtils.cloneInfo on the stored list, while beanList is read directly.
 */
package com.evrilia.reportinfo.report.vm

import com.evrilia.component.utils.CloneUtils
import com.evrilia.component.vm.BasePecViewModel
import com.evrilia.reportinfo.report.bean.ReportBean

class ReportQueryViewModel : BasePecViewModel() {
    var sourceList: ArrayList<ReportBean> = arrayListOf()
        get() = CloneUtils.cloneInfo(field) as ArrayList<ReportBean>

    var beanList: ArrayList<ReportBean> = arrayListOf()
}
