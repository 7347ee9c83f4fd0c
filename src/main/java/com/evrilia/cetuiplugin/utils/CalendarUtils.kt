/*
 * Builds Calendars for the first and last day of the current week, month and year in the China
 * locale. Each getter creates a fresh Calendar from the current moment, so callers may change the
 * result. The time of day is kept, not reset.
 */
package com.evrilia.cetuiplugin.utils

import java.util.Calendar
import java.util.Locale

object CalendarUtils {

    //获取本周第一天（中国）周一
    val mondayOfThisWeek: Calendar
        get() {
            val calendar = Calendar.getInstance(Locale.CHINA)
            // Sunday maps to 7 and Monday to 1, so weeks start on Monday. For example, Wednesday
            // gives 3 and moves back 2 days, while Sunday gives 7 and moves back 6.
            var day_of_week = calendar.get(Calendar.DAY_OF_WEEK) - 1
            if (day_of_week == 0) {
                day_of_week = 7
            }
            calendar.add(Calendar.DATE, -day_of_week + 1
            )
            return calendar
        }

    //获取本周最后一天   周日
    val sundayOfThisWeek: Calendar
        get() {
            val calendar = mondayOfThisWeek
            calendar.add(Calendar.DATE, 6)
            return calendar
        }

    val monthFirstDay: Calendar
        get() {
            val calendar = Calendar.getInstance(Locale.CHINA)
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            return calendar
        }

    val monthLastDay: Calendar
        get() {
            val calendar = monthFirstDay
            // One month forward from the first, then one day back, lands on the month's last day,
            // such as the 28th or 29th for February.
            calendar.add(Calendar.MONTH, 1)
            calendar.add(Calendar.DATE, -1)
            return calendar
        }

    //获取本年第一天
    val yearFirstDay: Calendar
        get() {
            val calendar = Calendar.getInstance(Locale.CHINA)
            calendar.set(Calendar.MONTH, Calendar.JANUARY)
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            return calendar
        }

    //获取本年最后一天
    val yearLastDay: Calendar
        get() {
            val calendar = yearFirstDay
            calendar.add(Calendar.YEAR, 1)
            calendar.add(Calendar.DATE, -1)
            return calendar
        }
}
