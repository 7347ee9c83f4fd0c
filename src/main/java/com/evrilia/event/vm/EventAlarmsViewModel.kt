/*
 * Loads pages of events for the chosen station node and turns event records into display text and
 * level backgrounds. getEventListInfo builds its query from currentChooseCompany, pointText and
 * the chosen filter entries. It keeps the last loaded page in index and updates eventList on the
 * main thread. findBean walks the station tree depth first to name an event's node, and the level
 * and type helpers strip a fixed word from server text to match EventEnum entries.
 */
package com.evrilia.event.vm

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.lifecycle.MutableLiveData
import com.evrilia.cetuiplugin.CalendarBean
import com.evrilia.cetuiplugin.view.CETCalendarView
import com.evrilia.component.ComponentApplication
import com.evrilia.component.bean.EventListResponseBean
import com.evrilia.component.bean.StationInfoBean
import com.evrilia.component.constants.Constants
import com.evrilia.component.ext.Ext
import com.evrilia.component.utils.StationTreeInfo
import com.evrilia.component.vm.BasePecViewModel
import com.evrilia.event.bean.EventListRequestBean
import com.evrilia.event.enumpkg.EventBean
import com.evrilia.event.enumpkg.EventEnum
import com.evrilia.event.net.EventApiService
import java.util.Calendar
import java.util.Locale

class EventAlarmsViewModel : BasePecViewModel() {

    /**
     * Null until a node is picked; getEventListInfo then sends nodeId and nodeType as 0.
     */
    val currentChooseCompany = MutableLiveData<StationInfoBean>()
    val eventList = MutableLiveData<ArrayList<EventListResponseBean>>()
    /**
     * Keyword filter; left empty, getEventListInfo sends it as "null" and handleRequestList leaves
     * keyWord unset.
     */
    var pointText: String = ""
    /**
     * Last page that came back with data; it starts at 1 and changes only when a response arrives.
     */
    var index: Int = 1

    /**
     * Starts non-null, so the main-thread update can clear and append to the list without creating
     * one.
     */
    init {
        eventList.value = ArrayList()
    }

    fun getEventListInfo(typeList: ArrayList<EventBean>,
                         levelList: ArrayList<EventBean>,
                         date: CETCalendarView.SelectRangeBean, isFresh: Boolean, block: ((ArrayList<EventListResponseBean>) -> Unit)) {
        pecLaunch {
            showDialog()
            // The page number is kept only once the page has come.
            val page = if (isFresh) 1
            else index + 1

            val text = if (pointText.isEmpty()) "null" else pointText

            val bean = currentChooseCompany.value
            // Start is midnight of startBean. End is midnight after endBean, or after startBean
            // when no end day is picked, so a single day covers a full 24 hours. A missing start
            // day sends 0.
            val data = EventApiService.iEventRepository.getMatchWave(
                    bean?.nodeId ?: 0,
                    bean?.nodeType?.toLong() ?: 0,
                    getStringSplit(typeList),
                    getStringSplit(levelList),
                    text,
                    getTimeLongStart(date.startBean) ?: 0,
                    getTimeLongEnd(date.startBean, date.endBean) ?: 0, page).data
            // A null response leaves the list and the page as they are and never calls the
            // callback.
            data?.let {
                // With index 3, a load-more asks for page 4 and on success index becomes 4; a
                // refresh asks for page 1 and sets index back to 1.
                index = page
                Ext.runOnMainThread(this@EventAlarmsViewModel) {
                    // newList is the same object as eventList.value, so it is changed in place: a
                    // refresh clears it before adding the new page, and a load-more appends to it.
                    val newList = eventList.value
                    if (isFresh) newList?.clear()
                    newList?.addAll(it)
                    eventList.postValue(newList)
                    // The callback gets only the newly loaded page, not the accumulated list.
                    block(it)
                }
            }
        }
    }

    /**
     * Joins the ids of entries whose isChoose is set, each followed by ";". Chosen ids 2 and 5
     * give "2;5;", and no chosen entry gives "null".
     */
    private fun getStringSplit(list: ArrayList<EventBean>): String {
        val builder = StringBuilder()
        list.forEach {
            if (it.isChoose) {
                builder.append(it.id).append(";")
            }
        }
        return if (builder.isEmpty()) "null" else builder.toString()
    }

    /**
     * Midnight at the start of the given day as epoch milliseconds; monthValue is 1-based and
     * Calendar.MONTH is 0-based, so month 1 becomes 0. Null input gives null.
     */
    private fun getTimeLongStart(bean: CalendarBean?): Long? {
        bean?.let {
            val calendar = Calendar.getInstance(Locale.CHINA)
            calendar[Calendar.YEAR] = it.yearValue
            calendar[Calendar.MONTH] = it.monthValue - 1
            calendar[Calendar.DAY_OF_MONTH] = it.dayValue
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            return calendar.time.time
        }
        return null
    }

    /**
     * Midnight after the end day, or after the start day when endBean is null, so the range ends
     * exclusively one day later; add rolls over month and year ends.
     */
    private fun getTimeLongEnd(startBean: CalendarBean?, endBean: CalendarBean?): Long? {
        val bean = endBean ?: startBean
        bean?.let {
            val calendar = Calendar.getInstance(Locale.CHINA)
            calendar[Calendar.YEAR] = it.yearValue
            calendar[Calendar.MONTH] = it.monthValue - 1
            calendar[Calendar.DAY_OF_MONTH] = it.dayValue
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
     * Fills a request bean with every given type and level id, not only chosen ones, then one node
     * id field picked by node type and the keyword if any; empty lists leave their fields unset.
     */
    private fun handleRequestList(requestBean: EventListRequestBean, typeList: ArrayList<EventBean>, levelList: ArrayList<EventBean>) {
        if (!typeList.isNullOrEmpty()) {
            requestBean.eventTypes = ArrayList()
            typeList.forEach {
                requestBean.eventTypes?.add(it.id)
            }
        }
        if (!levelList.isNullOrEmpty()) {
            requestBean.eventClasses = ArrayList()
            levelList.forEach {
                requestBean.eventClasses?.add(it.id)
            }
        }


        // node type codes: 269619472 device, 269619456 channel, 269615104 station
        when (currentChooseCompany.value?.nodeType) {
            // A node type matching none of the three constants sets no node field.
            Constants.DEVICE_TYPE -> {
                currentChooseCompany.value?.nodeId?.let { requestBean.deviceIds = arrayListOf(it) }
            }
            Constants.CHANNEL_TYPE -> {
                requestBean.channelId = currentChooseCompany.value?.nodeId
            }
            Constants.STATION_TYPE -> {
                requestBean.stationId = currentChooseCompany.value?.nodeId
            }
        }

        if (pointText.isNotEmpty()) {
            requestBean.keyWord = pointText
        }


    }

    companion object {
        const val LIMIT_NUM = 20
        const val EDIT_DURATION = 1000

    }


    /**
     * Names the tree node the event belongs to, or "--" when none matches.
     */
    fun getEventInfoText(bean: EventListResponseBean): String {
        return filterInfo(bean)?.text ?: "--"
    }

    private fun filterInfo(bean: EventListResponseBean): StationInfoBean? {
        val tempList = StationTreeInfo.cloneList()
        return findBean(bean, tempList)
    }

    /**
     * Pre-order depth-first search that returns the first match. Which id is compared depends only
     * on the event: a non-zero deviceId lets only device nodes match, otherwise a non-zero
     * channelId lets only channel nodes match, otherwise station nodes are matched by stationId.
     * For example, deviceId 0 with channelId 7 matches the first channel node whose nodeId is 7.
     */
    private fun findBean(bean: EventListResponseBean, tempList: ArrayList<StationInfoBean>): StationInfoBean? {
        tempList.forEach {
            // match on the most specific id the event carries: device, then channel, then station
            if (bean.deviceId != null && bean.deviceId != 0L) {
                if (it.nodeId == bean.deviceId && it.nodeType == Constants.DEVICE_TYPE)
                    return it
            } else if (bean.channelId != null && bean.channelId != 0L) {
                if (it.nodeId == bean.channelId && it.nodeType == Constants.CHANNEL_TYPE)
                    return it
            } else {
                if (it.nodeId == bean.stationId && it.nodeType == Constants.STATION_TYPE)
                    return it
            }
            it.children?.let { children ->
                findBean(bean, children)?.let { found -> return found }
            }
        }
        return null
    }

    fun getEventLevelText(level: String?): String {
        // Removes every occurrence of a fixed word from the server text; null gives an empty
        // string.
        return level?.replace("事件", "") ?: ""
    }

    fun getEventTypeText(type: String?): String {
        return type?.replace("事件", "") ?: ""
    }

    /**
     * Finds the level entry whose text equals the level with that word removed and applies its
     * color with 4dp corners. With no match the drawable has neither, and if several entries
     * match, the last one wins.
     */
    fun getEventLevelBg(level: String?): Drawable {
        val drawable = GradientDrawable()
        EventEnum.eventLevelList.forEach {
            if (it.text == level?.replace("事件", "")) {
                drawable.cornerRadius = Ext.dipToPx(4, ComponentApplication.application).toFloat()
                drawable.setColor(ComponentApplication.application.getColor(it.color))
            }
        }
        return drawable
    }

    /**
     * Picks the most specific non-empty name: device, then channel, then station, else "--".
     */
    fun getEventStringText(bean: EventListResponseBean?): String {
        if (bean?.DeviceName.isNullOrEmpty().not()) return bean?.DeviceName!!
        if (bean?.ChannelName.isNullOrEmpty().not()) return bean?.ChannelName!!
        if (bean?.StationName.isNullOrEmpty().not()) return bean?.StationName!!
        return "--"
    }

}
