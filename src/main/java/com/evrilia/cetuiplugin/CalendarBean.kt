/*
 * Models one calendar cell as a year, a month numbered 1 to 12 and a day, tagged with a view type,
 * selection and range flags, and two untyped extra slots. Ordering compares year, then month, then
 * day, and isInRange builds on isBefore and dateIsSame to test an inclusive span. Equality and
 * date sameness look only at the three date fields, so two beans with different types or flags
 * still match.
 */
package com.evrilia.cetuiplugin

import java.util.Calendar
import java.util.Locale

open class CalendarBean constructor(
    var type: Int = EMPTY_VIEW,
    var yearValue: Int = 0,
    var monthValue: Int = 0,
    var dayValue: Int = 0,
    var isSelect: Boolean = false,
    var isOutOfRange: Boolean = false,
    var extInfo: Any? = null,
    var extInfo2: Any? = null
){

    /**
     * View type codes kept in type; EMPTY_VIEW is the constructor default.
     */
    companion object {
        const val HEADER_VIEW = 0
        const val CONTENT_VIEW = 1
        const val EMPTY_VIEW = 2

        fun calendarToCalendarBean(calendar: Calendar, type: Int = CONTENT_VIEW): CalendarBean {
            val year = calendar[Calendar.YEAR]
            // Calendar.MONTH counts from 0, so adding 1 makes January 1 and December 12, the same
            // scale isToday uses.
            val month = calendar[Calendar.MONTH] + 1
            val day = calendar[Calendar.DATE]
            return CalendarBean(type = type, yearValue = year, monthValue = month, dayValue = day)
        }
    }

    /**
     * Strictly earlier by date; returns false for null or an equal date. Example: same year and
     * month, day 5 against day 9 returns true at the day check.
     */
    fun isBefore(bean: CalendarBean?): Boolean {
        if (bean == null) {
            return false
        }
        if (yearValue > bean.yearValue) {
            return false
        }
        if (yearValue < bean.yearValue) {
            return true
        }
        if (monthValue > bean.monthValue) {
            return false
        }
        if (monthValue < bean.monthValue) {
            return true
        }
        if(dayValue > bean.dayValue){
            return false
        }
        if (dayValue < bean.dayValue)
            return true
        return false
    }

    override fun toString(): String {
        return "CalendarBean(type=$type, yearValue=$yearValue, monthValue=$monthValue, dayValue=$dayValue, isSelect=$isSelect)"
    }

    fun dateIsSame(bean: CalendarBean?): Boolean {
        if (bean == null) {
            return false
        }
        return yearValue == bean.yearValue && monthValue == bean.monthValue && dayValue == bean.dayValue
    }

    fun isInRange(startDate: CalendarBean?, endDate: CalendarBean?): Boolean {
        val isStartDate = startDate?.dateIsSame(this) ?: false
        val isEndDate = endDate?.dateIsSame(this) ?: false
        // Being strictly inside needs both bounds, and a null bound makes this test false, so with
        // one bound missing only an exact match on the other bound counts. Both ends count as
        // inside.
        if (startDate?.isBefore(this) == true && isBefore(endDate)) {
            return true
        }
        if (isStartDate || isEndDate) {
            return true
        }
        return false
    }

    fun isToday(): Boolean {
        val calendar = Calendar.getInstance(Locale.CHINA)
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DATE]
        return yearValue == year && monthValue == month && dayValue == day
    }

    override fun equals(other: Any?): Boolean {
        if (other !is CalendarBean){
            return false
        }
        return yearValue == other.yearValue && monthValue == other.monthValue && dayValue == other.dayValue
    }
}
