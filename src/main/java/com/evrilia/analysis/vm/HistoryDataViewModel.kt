/*
 * Loads one day of history for either a measuring point (bean) or a meter (meterBean), and checks
 * bean first when both are set. getLineInfo turns the given Calendar into start and end
 * millisecond strings one day apart. It then calls the matching endpoint and hands the resulting
 * DataResponseBean list to the caller's callback.
 */
package com.evrilia.analysis.vm

import androidx.lifecycle.MutableLiveData

import com.evrilia.analysis.bean.DataResponseBean
import com.evrilia.analysis.bean.DeviceNewBean
import com.evrilia.analysis.net.AnalysisApiService
import com.evrilia.cetuiplugin.view.CETDateWheelView
import com.evrilia.component.bean.EnergyInfoBean
import com.evrilia.component.vm.BasePecViewModel

import java.util.ArrayList
import java.util.Calendar

class HistoryDataViewModel : BasePecViewModel() {
    val bean: MutableLiveData<DeviceNewBean> = MutableLiveData()

    val meterBean: MutableLiveData<EnergyInfoBean> = MutableLiveData()

    val lineListInfo: ArrayList<DataResponseBean> = arrayListOf()


    var currentDate: CETDateWheelView.DateBean? = null

    companion object {
        const val HISTORY_DATA = "HistoryData"
        const val BEAN_LIST = "bean_list"
        const val MEASURE_INFO = "measure_info"
        const val DATE_BEAN = "date_bean"
        const val MAX_SHOW_NUM = 10000000

    }


    /**
     * When neither bean nor meterBean holds a value, nothing is requested and block is never
     * called. Otherwise block runs inside pecLaunch once the response arrives.
     */
    fun getLineInfo(
        dateBean: Calendar,
        block: (ArrayList<DataResponseBean>) -> Unit
    ) {
        if (bean.value != null) {

            pecLaunch {
                showDialog()

                val value = bean.value
                // For example, DeviceID 5, NodeID 12, MeasType 3 and LogicalIndex 1 give
                // "5,12,3,1".
                val dataStr = "${value?.DeviceID},${value?.NodeID},${value?.MeasType},${value?.LogicalIndex}"
                val result = AnalysisApiService.iAnalysisRepository.getAnalysisLineInfo(
                    dataStr,
                    getTimeStartString(dateBean, true),
                    getTimeStartString(dateBean, false)
                )
                // Only the first entry's dataList is used; an empty response list is an empty line.
                result.data?.run { firstOrNull()?.DataList ?: ArrayList() }?.run {
                    block(this)
                }

            }
        } else if (meterBean.value != null) {
            pecLaunch {
                showDialog()
                // Any missing meter field falls back to 0, and the trailing 8 is passed as
                // timeInterval.
                val result = meterBean.value.run {
                    AnalysisApiService.iAnalysisRepository.getMetricalFixPeriodData(
                        this?.NodeID ?: 0, this?.NodeType ?: 0,
                        getTimeStartString(dateBean, true),
                        getTimeStartString(dateBean, false),
                        this?.DataID ?: 0, 8
                    )
                }
                // Here block is skipped when data is null, whereas the bean branch passes an empty
                // list in that case.
                result.data?.run {
                    block(this)
                }
            }
        }

    }

    /**
     * The start is the Calendar's epoch milliseconds as decimal text. The end comes from a clone
     * moved forward one calendar day, so the caller's Calendar is left unchanged. For example,
     * start "0" gives end "86400000" in a zone with no clock change that day.
     */
    private fun getTimeStartString(dateBean: Calendar, isStart: Boolean): String {
        return if (isStart) {
            "${dateBean.time.time}"
        } else {
            val dateEnd = dateBean.clone() as Calendar
            dateEnd.add(Calendar.DATE, 1)
            "${dateEnd.time.time}"
        }
    }

    /**
     * Pads to two digits, so 7 gives "07" and 12 gives "12".
     */
    private fun getDateNum(num: Int): String {
        return if (num < 10) {
            "0$num"
        } else {
            num.toString()
        }
    }
}
