/*
 * Abstract base for report screens: it holds the selected report plus a single chosen date and a
 * start/end range as LiveData. Subclasses supply the fetching and exporting of web data through
 * callbacks. The class itself supplies date-stepping helpers and a formatter for request
 * timestamps. getCalendarOffset returns a moved copy, while clickForwardOrForBackIcon moves the
 * calendar it is given, so callers choose by whether the original must survive.
 */
package com.evrilia.reportinfo.report.vm

import androidx.lifecycle.MutableLiveData

import com.evrilia.bfm.vm.BaseViewModel
import com.evrilia.reportinfo.report.bean.ReportBean
import com.evrilia.reportinfo.report.constants.Constants

import java.text.SimpleDateFormat
import java.util.Calendar

abstract class ReportBaseViewModel : BaseViewModel() {
    var currentBean = ReportBean()
    var liveCalendar = MutableLiveData<Calendar>()
    var liveMixCalendarStart = MutableLiveData<Calendar>()
    var liveMixCalendarEnd = MutableLiveData<Calendar>()

    abstract fun getWebInfo(block: (jsData: Any)-> Unit)
    abstract fun exportWebInfo(block: (jsData: Any)-> Unit)

    // offsetType: 0 日, 1 周, 2 月, 3 季, 4 年
    fun getCalendarOffset(calendar: Calendar,positiveFlg: Boolean,offsetType: Int): Calendar{
        // Works on a clone so the caller's calendar, often a LiveData value, stays unchanged; an
        // offsetType that matches no branch returns an unchanged copy.
        val newCalendar:Calendar = (calendar.clone() as Calendar)
        when(offsetType){
            Constants.DAY_OFFSET -> {
                if(positiveFlg){
                    newCalendar.add(Calendar.DATE,1)
                }else{
                    newCalendar.add(Calendar.DATE,-1)
                }
            }
            Constants.MONTH_OFFSET ->{
                if(positiveFlg){
                    newCalendar.add(Calendar.MONTH, 1)
                }else{
                    newCalendar.add(Calendar.MONTH, -1)
                }
            }
            Constants.QUARTER_OFFSET ->{
                if(positiveFlg){
                    // A quarter is three months; Calendar.add clamps the day of month, so stepping
                    // back three months from the 31st of May lands on the last day of February.
                    newCalendar.add(Calendar.MONTH, 3)
                }else{
                    newCalendar.add(Calendar.MONTH, -3)
                }
            }
            Constants.YEAR_OFFSET ->{
                if(positiveFlg){
                    newCalendar.add(Calendar.YEAR, 1)
                }else{
                    newCalendar.add(Calendar.YEAR, -1)
                }
            }
            Constants.WEEK_OFFSET ->{
                if(positiveFlg){
                    // A week is seven days, and the date rolls over month and year ends as needed.
                    newCalendar.add(Calendar.DATE, 7)
                }else{
                    newCalendar.add(Calendar.DATE, -7)
                }
            }
        }
        return newCalendar
    }


    /**
     * Mutates the passed calendar in place and returns nothing. Week moves by one day and quarter
     * by one month, the same steps as day and month, and an unknown offsetType leaves the calendar
     * unchanged.
     */
    fun clickForwardOrForBackIcon(calendar: Calendar,positiveFlg: Boolean,offsetType: Int) {
        when(offsetType){
            Constants.DAY_OFFSET, Constants.WEEK_OFFSET -> {
                if(positiveFlg){
                    calendar.add(Calendar.DATE,1)
                }else{
                    calendar.add(Calendar.DATE,-1)
                }
            }
            Constants.MONTH_OFFSET, Constants.QUARTER_OFFSET ->{
                if(positiveFlg){
                    calendar.add(Calendar.MONTH, 1)
                }else{
                    calendar.add(Calendar.MONTH, -1)
                }
            }
            Constants.YEAR_OFFSET ->{
                if(positiveFlg){
                    calendar.add(Calendar.YEAR, 1)
                }else{
                    calendar.add(Calendar.YEAR, -1)
                }
            }
        }
    }


    /**
     * yyyy-MM-dd HH:mm:ss
     */
    fun formatToRequest(calendar: Calendar?): String{
        // A null calendar yields an empty string instead of throwing.
        if(calendar==null) return ""
        // Uses the default locale and time zone, and a new formatter is built on each call; HH
        // gives a 24-hour hour field.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return format.format(calendar.time)
    }

}
