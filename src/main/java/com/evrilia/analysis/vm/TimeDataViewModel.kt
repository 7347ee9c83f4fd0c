/*
 * Loads a device's measure-point tree, flattens it into a list for display, and keeps a map of
 * real-time values keyed by measure id. Item clicks store the chosen entry and then post
 * CLICK_ITEM, while each real-time refresh replaces the map, posts FRESH_LAYOUT and stamps a new
 * refresh time. The map is shared with getRealTimeString, which formats a single value for the
 * layout.
 */
package com.evrilia.analysis.vm

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.evrilia.analysis.bean.DeviceMeasureBean
import com.evrilia.analysis.bean.DeviceNewBean
import com.evrilia.analysis.net.AnalysisApiService
import com.evrilia.component.bean.StationInfoBean
import com.evrilia.component.vm.BasePecViewModel
import java.util.Date
import java.util.HashMap

class TimeDataViewModel : BasePecViewModel() {
    companion object {
        const val CLICK_ITEM = 0
        const val FRESH_LAYOUT = 1
        const val DATA_BEAN = "data_bean"

    }

    val deviceInfoBean = MutableLiveData<StationInfoBean>()
    val deviceMeasureList = MutableLiveData<ArrayList<DeviceNewBean>>()

    val mapInfo = HashMap<Long, Float>()

    var chooseBean = DeviceNewBean()

    var nowTimeString = MutableLiveData<String>()

    /**
     * Starting with an empty list gives handleList a list instance to clear and refill, and it
     * publishes an initial refresh time.
     */
    init {
        deviceMeasureList.value = ArrayList()
        updateTime()
    }

    fun getDeviceMeasureInfo(deviceID: Long) {
        pecLaunch {
            val response = AnalysisApiService.iAnalysisRepository.getMeasurePoints(deviceID)

            val list = response.data
            list?.let { it1 -> handleList(it1) }


        }
    }


    // Flattens the tree into entries named "parent-child" from its second and third levels.
    fun handleList(list: ArrayList<DeviceNewBean>) {

        val listNew = ArrayList<DeviceNewBean>();
        for (bean in list) {
            // Only third-level nodes produce entries, and the top-level text is dropped. For
            // example, A > B > (C, D) yields "B-C" and "B-D", while a second-level node without
            // children adds nothing.
            bean.children?.let { it1 ->
                for (item in it1) {
                    item.children?.let { it2 ->
                        for (pBean in it2) {
                            val text = item.text + "-" + pBean.text
                            val info = DeviceNewBean()
                            info.text = text
                            info.NodeType = pBean.NodeType
                            info.NodeID = pBean.NodeID
                            info.level = pBean.level
                            info.StationID = pBean.StationID
                            info.ChannelID = pBean.ChannelID
                            info.DeviceID = pBean.DeviceID
                            info.leaf = pBean.leaf
                            info.MeasType = pBean.MeasType
                            info.LogicalIndex = pBean.LogicalIndex
                            listNew.add(info)


                        }
                    }


                }


            }

        }


        // The same list instance is cleared, refilled and posted again, so observers receive the
        // object they already hold with new contents.
        val measureList = deviceMeasureList.value

        measureList?.clear()
        measureList?.addAll(listNew)
        deviceMeasureList.postValue(measureList)


    }

    override fun onItemClick(any: Any?, view: View, position: Int) {
        super.onItemClick(any, view, position)
        if (any is DeviceNewBean) {
            // The selection is stored before the event is posted, so a handler for CLICK_ITEM
            // reads the new bean from chooseBean.
            chooseBean = any
            postEvent(CLICK_ITEM)
        }
    }

    fun getRealTimeData(idList: List<Long>) {


        // Both the failure path and the success path end in updateTime, so the refresh time and
        // hideDialog run either way.
        pecLaunch(error = { updateTime() }) {
            val data = AnalysisApiService.iAnalysisRepository.getRealTimeData(
                idList
            ).data

            // A null payload keeps the previous values and posts no FRESH_LAYOUT.
            data?.let {
                mapInfo.clear()
                mapInfo.putAll(data)

                postEvent(FRESH_LAYOUT)
            }


            updateTime()
        }
    }


    fun updateTime() {

        // The time is posted as milliseconds since the epoch in decimal form.
        nowTimeString.postValue(Date().time.toString())
        hideDialog()
    }


    fun getRealTimeString(bean: DeviceMeasureBean): String {

        val value = mapInfo.get(bean.measureId)

        // A value of 3.14159 gives "3.14", and a missing id gives "--". The decimal separator
        // follows the default locale.
        return value?.toFloat()?.let { String.format("%.2f", it) }?:"--"


    }

}
