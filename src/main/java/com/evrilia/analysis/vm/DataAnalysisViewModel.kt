/*
 * Holds the device-tree list and the online state of stations for a list view. getStatusInfo
 * fetches one status per node id into a private map and then posts FRESH_LAYOUT. After that event,
 * getStatusData and getStatusBg read the map to give each StationInfoBean a label and a rounded
 * background. A tapped StationInfoBean is stored in currentChooseItem before CLICK_ITEM_DETAIL is
 * posted, so the observer can read it when it handles the event.
 */
package com.evrilia.analysis.vm

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.evrilia.analysis.R
import com.evrilia.component.ComponentApplication
import com.evrilia.component.bean.StationInfoBean
import com.evrilia.component.ext.Ext
import com.evrilia.component.net.ComponentApiService
import com.evrilia.component.vm.BasePecViewModel

import java.util.ArrayList
import java.util.HashMap

class DataAnalysisViewModel : BasePecViewModel() {
    /**
     * Set to an empty list in init, so observers do not first see null.
     */
    val lineListInfo: MutableLiveData<ArrayList<StationInfoBean>> = MutableLiveData()
    var currentChooseItem: StationInfoBean = StationInfoBean()
    var currentStation: StationInfoBean = StationInfoBean()
    /**
     * Maps node id to status code. It is replaced only when a response has at least one entry, so
     * a null or empty response keeps the statuses already held.
     */
    private val statusMap = HashMap<Long, Int>()

    init {
        lineListInfo.value = arrayListOf()
    }

    companion object {
        const val CLICK_ITEM_DETAIL = 0
        const val FRESH_LAYOUT = 1
    }

    override fun onItemClick(item: Any?, v: View, position: Int) {
        super.onItemClick(item, v, position)
        if (item is StationInfoBean) {
            currentChooseItem = item
            postEvent(CLICK_ITEM_DETAIL)
        }
    }

    fun getStatusInfo(list: List<Long>, nodeId: Long) {
        pecLaunch {
            showDialog()
            val result =
                ComponentApiService.iLoginRepository.getStatus(list)
            result.data?.run {
                if (isNotEmpty()) {
                    statusMap.clear()
                    statusMap.putAll(this)
                }
            }
            // Posted even when the data was null or empty, so the layout redraws with whatever
            // statuses the map still holds.
            postEvent(FRESH_LAYOUT)
        }
    }

    // Status 0 or 1 counts as online, anything else as offline
    fun getStatusData(bean: StationInfoBean): String {
        val status = statusMap[bean.nodeId]
        return if (status == 1 || status == 0) {
            ComponentApplication.application.getString(R.string.online_name)
        } else {
            ComponentApplication.application.getString(R.string.offline_name)
        }
    }

    /**
     * Builds a new drawable on each call, with corners of 10 dp converted to pixels. A node
     * missing from the map gets the offline colour, by the same 0-or-1 rule as getStatusData.
     */
    fun getStatusBg(bean: StationInfoBean): Drawable {
        val drawable = GradientDrawable()
        drawable.cornerRadius = Ext.dipToPx(
            10,
            ComponentApplication.application
        ).toFloat()
        val status = statusMap[bean.nodeId]
        if (status == 1 || status == 0) {
            drawable.setColor(
                ComponentApplication.application.getColor(R.color.online_color)
            )
        } else {
            drawable.setColor(ComponentApplication.application.getColor(R.color.offline_color))
        }
        return drawable
    }
}
