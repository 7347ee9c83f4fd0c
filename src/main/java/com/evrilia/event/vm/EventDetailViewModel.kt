/*
 * Holds the event and energy-event beans for a detail screen in LiveData and turns level and state
 * codes into display text or rounded coloured backgrounds. Every method is a pure lookup that
 * reads only its argument and the application context, so calls may come in any order.
 */
package com.evrilia.event.vm

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

import androidx.lifecycle.MutableLiveData

import com.evrilia.component.ComponentApplication
import com.evrilia.component.bean.EventListResponseBean
import com.evrilia.component.ext.Ext
import com.evrilia.component.vm.BasePecViewModel
import com.evrilia.event.R
import com.evrilia.event.bean.EventEnergyResponseBean
import com.evrilia.event.enumpkg.EventEnum

class EventDetailViewModel : BasePecViewModel() {

    companion object {
        const val EVENT_DETAIL_BEAN = "detail_bean"
    }

    /**
     * Both start with no value, so observers receive nothing until a bean is set.
     */
    val bean = MutableLiveData<EventListResponseBean>()
    val energyBean = MutableLiveData<EventEnergyResponseBean>()

    /**
     * Levels 1 to 4 give red, orange, yellow and green; null or any other code gives the text for
     * unknown.
     */
    fun getTextLevel(level: Int?): String {
        return when (level) {
            1 -> "红色"
            2 -> "橙色"
            3 -> "黄色"
            4 -> "绿色"
            else -> "未知"
        }
    }

    /**
     * The word for event is removed from the level text before it is compared with each entry of
     * EventEnum.eventLevelList. Each match sets a 4 dp radius and that entry's colour, so the last
     * match wins. With no match the drawable has neither radius nor colour.
     */
    fun getEventLevelBg(level: String?): Drawable {
        return GradientDrawable().apply {
            for (bean in EventEnum.eventLevelList) {
                if (bean.text == level?.replace("事件", "")) {
                    cornerRadius = Ext.dipToPx(
                        4,
                        ComponentApplication.application
                    ).toFloat()
                    setColor(
                        ComponentApplication.application.getColor(
                            bean.color
                        )
                    )
                }
            }
        }
    }

    /**
     * Strips the same word as getEventLevelBg(String), so label and background agree; null gives
     * an empty string.
     */
    fun getEventLevelText(level: String?): String {
        return level?.replace("事件", "") ?: ""
    }

    /**
     * Only state 2 counts as handled; null and every other value read as unhandled.
     */
    fun alarmHandleText(state: Int?): String {
        return when (state) {
            2 -> "已处理"
            else -> "未处理"
        }
    }

    /**
     * The 4 dp radius is always set here. Level 3 uses the platform yellow rather than a resource
     * colour, and null or unknown levels use other_color.
     */
    fun getEventLevelBg(level: Int?): Drawable {
        return GradientDrawable().apply {
            cornerRadius = Ext.dipToPx(
                4,
                ComponentApplication.application
            ).toFloat()
            when (level) {
                1 -> setColor(
                    ComponentApplication.application.getColor(
                        R.color.happen_color
                    )
                )
                2 -> setColor(
                    ComponentApplication.application.getColor(
                        R.color.report_color
                    )
                )
                3 -> setColor(Color.YELLOW)
                4 -> setColor(
                    ComponentApplication.application.getColor(
                        R.color.common_color
                    )
                )
                else -> setColor(
                    ComponentApplication.application.getColor(
                        R.color.other_color
                    )
                )
            }
        }
    }

    /**
     * Codes 1 to 5 name day, week, month, quarter and year warnings; anything else, null included,
     * gives the label for other warnings.
     */
    fun getEnergyTimeType(type: Int?): String {
        return when(type){
            1 -> "日预警"
            2 -> "周预警"
            3 -> "月预警"
            4 -> "季预警"
            5 -> "年预警"
            else -> "其他预警"
        }
    }
}
