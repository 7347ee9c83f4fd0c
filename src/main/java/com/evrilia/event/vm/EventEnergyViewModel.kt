/*
 * Fetches energy alarm events one page at a time for the chosen company node and date range, and
 * formats alarm fields as text and rounded backgrounds. getEventListInfo reads
 * currentChooseCompany, pointText and index to build the query. The two private helpers turn the
 * selected days into a millisecond range that includes the start and excludes the end. When the
 * call returns data, it updates index and the shared eventList. The other methods are stateless
 * lookups.
 */
package com.evrilia.event.vm

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

import androidx.lifecycle.MutableLiveData

import com.evrilia.cetuiplugin.CalendarBean
import com.evrilia.cetuiplugin.view.CETCalendarView
import com.evrilia.component.ComponentApplication
import com.evrilia.component.bean.EnergyInfoBean
import com.evrilia.component.ext.Ext
import com.evrilia.component.vm.BasePecViewModel
import com.evrilia.event.R
import com.evrilia.event.bean.EventEnergyResponseBean
import com.evrilia.event.net.EventApiService

import java.util.Calendar
import java.util.Locale

class EventEnergyViewModel : BasePecViewModel() {

    /**
     * With no value set, a load queries node ID 0 and node type 0.
     */
    val currentChooseCompany = MutableLiveData<EnergyInfoBean>()
    val eventList = MutableLiveData<ArrayList<EventEnergyResponseBean>>()

    /**
     * Page number, starting at 1; a refresh resets it and each load-more raises it by one, once
     * the page has come.
     */
    var index = 1
    var pointText = ""

    /**
     * The list starts empty so that the in-place clear and addAll in getEventListInfo have a list
     * to act on.
     */
    init {
        eventList.value = ArrayList()
    }

    /**
     * block runs only when data comes back, after the page has been merged into eventList.
     */
    fun getEventListInfo(
        date: CETCalendarView.SelectRangeBean,
        isFresh: Boolean,
        block: (ArrayList<EventEnergyResponseBean>) -> Unit
    ) {
        pecLaunch {
            showDialog()
            // The page number is kept only once the page has come, so a failed load-more asks
            // for the same page next time.
            val page = if (isFresh) {
                1
            } else {
                index + 1
            }
            // With no point text, the literal text null is sent to the service.
            val text = if (pointText.isEmpty()) "null" else pointText
            val energyBean = currentChooseCompany.value
            // With no start day the start bound is 0. With no end day the range covers the start
            // day alone, from its midnight to the next midnight.
            val response = EventApiService.iEventRepository.queryEnergyAlarmEvents(
                energyBean?.NodeID ?: 0L,
                energyBean?.NodeType ?: 0L,
                text,
                getTimeLongStart(date.startBean) ?: 0L,
                getTimeLongEnd(date.startBean, date.endBean) ?: 0L,
                page
            )
            // With null data the list, the page and the callback are left alone.
            response.data?.let {
                index = page
                // The same list object is changed in place and posted again. Observers receive the
                // full list, while block gets only the new page.
                Ext.runOnMainThread(this@EventEnergyViewModel) {
                    val value = eventList.value
                    if (isFresh) {
                        if (value != null) {
                            value.clear()
                        }
                    }
                    if (value != null) {
                        value.addAll(it)
                    }
                    eventList.postValue(value)
                    block.invoke(it)
                }
            }
        }
    }

    /**
     * Midnight at the start of the given day, in milliseconds since the epoch. monthValue counts
     * from 1, which is why one is subtracted. A null bean gives null.
     */
    private fun getTimeLongStart(bean: CalendarBean?): Long? {
        bean?.let {
            val calendar = Calendar.getInstance(Locale.CHINA)
            calendar[Calendar.YEAR] = bean.yearValue
            calendar[Calendar.MONTH] = bean.monthValue - 1
            calendar[Calendar.DAY_OF_MONTH] = bean.dayValue
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            return calendar.time.time
        }
        return null
    }

    /**
     * Returns midnight after the end day, or after the start day when no end is set, so that whole
     * day is covered. add rolls over month and year ends, so the 31st of December gives the 1st of
     * January of the next year.
     */
    private fun getTimeLongEnd(startBean: CalendarBean?, endBean: CalendarBean?): Long? {
        val bean = endBean ?: startBean
        bean?.let {
            val calendar = Calendar.getInstance(Locale.CHINA)
            calendar[Calendar.YEAR] = bean.yearValue
            calendar[Calendar.MONTH] = bean.monthValue - 1
            calendar[Calendar.DAY_OF_MONTH] = bean.dayValue
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            return calendar.time.time
        }
        return null
    }

    /**
     * Same mapping as the detail view model: 1 to 4 give red, orange, yellow and green, and
     * anything else gives unknown.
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
     * Always a 4 dp radius. Level 3 uses platform yellow, and null or unknown levels use
     * other_color.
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
     * Formats with two decimals in the default locale, so 3.14159 gives the prefix followed by
     * 3.14. Null shows -- after the prefix.
     */
    fun getAlarmCountString(count: Float?): String {
        val sb = StringBuilder()
        sb.append("报警值:")
        when (count) {
            null -> {
                sb.append("--")
            }
            else -> {
                val countText = String.format("%.2f", count)
                sb.append(countText)
            }
        }
        return sb.toString()
    }


    /**
     * 2 dp radius. State 1 takes happen_color, and every other state, null included, takes
     * common_color.
     */
    fun alarmHandleColor(state: Int?): Drawable {
        return GradientDrawable().apply {
            cornerRadius = Ext.dipToPx(
                2,
                ComponentApplication.application
            ).toFloat()
            when (state) {
                1 -> setColor(
                    ComponentApplication.application.getColor(
                        R.color.happen_color
                    )
                )
                else -> setColor(
                    ComponentApplication.application.getColor(
                        R.color.common_color
                    )
                )
            }
        }
    }

    /**
     * Only 2 reads as handled; null and every other value read as unhandled.
     */
    fun alarmHandleText(state: Int?): String {
        return when (state) {
            2 -> "已处理"
            else -> "未处理"
        }
    }
}
