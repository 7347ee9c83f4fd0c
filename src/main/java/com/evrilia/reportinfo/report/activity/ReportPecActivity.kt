/*
 * Shows a report as HTML in a WebView for a chosen date or date range, and lets the user pick
 * dates in a wheel dialog or step backward and forward with arrows. Non-free report types use a
 * single-date dialog that feeds viewModel.liveCalendar, and the observer on liveCalendar reloads
 * the report and syncs the wheel. The free type uses a two-date dialog whose start and end sit in
 * liveMixCalendarStart and liveMixCalendarEnd and reload the report directly. initDialog must run
 * before the click handlers fire, because they read singleDialog or mixDialog, which only
 * initDialog assigns.
 */
package com.evrilia.reportinfo.report.activity

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast
import com.evrilia.cetanalytics.annotation.AnalyticsOption
import com.evrilia.cetuiplugin.dialog.CETDateWheelDialog
import com.evrilia.cetuiplugin.dialog.CETDateWheelTwoDialog
import com.evrilia.cetuiplugin.view.CETDateWheelView
import com.evrilia.reportinfo.databinding.ActivityReportPecLayoutBinding
import com.evrilia.reportinfo.report.constants.Constants
import com.evrilia.reportinfo.report.vm.ReportPecViewModel
import java.util.Calendar
import java.util.Date

/**
 * <pre>
 *     desc   : 报表列表
 * </pre>
 */
@AnalyticsOption(name = "报表列表")
class ReportPecActivity : ReportBaseActivity<ReportPecViewModel, ActivityReportPecLayoutBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The WebView is set up first so that the first report load from initDialog has a view to
        // render into.
        initWebView(binding.webView)
        initLocalView()
        initDialog()
        initClick()
    }

    private fun initLocalView() {
    }

    private fun initClick() {
        binding.apply {
            flagText.setOnClickListener {
                getCurrentDialog().show()
            }
            left.setOnClickListener {
                // Non-free types move the single date by one unit from getOffsetType, while the
                // free type shifts the whole range by its own length.
                if (viewModel.currentBean.reportType != Constants.PEC_FREE_TYPE) {
                    // The !! relies on initDialog having set liveCalendar for every non-free type.
                    val calendar = viewModel.liveCalendar.value!!
                    viewModel.clickForwardOrForBackIcon(calendar, false,getOffsetType())
                    // Reassigning the calendar to liveCalendar fires its observer, which reloads
                    // the report and moves the wheel to the new date.
                    updateSingleDialog(calendar)
                } else {
                    handleOffsetFree(false)
                }
            }
            right.setOnClickListener {
                if (viewModel.currentBean.reportType != Constants.PEC_FREE_TYPE) {
                    val calendar = viewModel.liveCalendar.value!!
                    viewModel.clickForwardOrForBackIcon(calendar, true,getOffsetType())
                    updateSingleDialog(calendar)
                } else {
                    handleOffsetFree(true)
                }
            }
            rightText.setOnClickListener {
                viewModel.exportWebInfo {
                }
            }
            image.setOnClickListener { finish() }
            webView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    binding.progressBar.progress = newProgress
                    binding.progressBar.visibility = View.VISIBLE
                    // At 100 the bar stays visible for 500 ms before hiding, and the
                    // finishing/destroyed check keeps the delayed callback from touching views
                    // after the screen closes.
                    if (newProgress == 100) {
                        Handler(mainLooper).postDelayed({
                            if (!isFinishing && !isDestroyed) {
                                binding.progressBar.visibility = View.GONE
                            }
                        }, 500)
                    }
                    super.onProgressChanged(view, newProgress)
                }
            }
        }
    }

    private fun showProgress(){
        // Starting at 10 shows loading at once, before the WebView reports any progress of its
        // own.
        binding.progressBar.progress = 10
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * 处理时间偏移--自由时间
     */
    private fun handleOffsetFree(isAdd: Boolean) {
        // For example, a range of 08:00–10:00 has a diff of two hours, so forward gives
        // 10:00–12:00 and backward gives 06:00–08:00.
        val start = viewModel.liveMixCalendarStart.value?.time?.time
        val end = viewModel.liveMixCalendarEnd.value?.time?.time

        if (end != null && start != null) {
            //开始与结束之间的时间跨度
            val diff = end - start
            val startOffset: Long
            val endOffset: Long
            if (isAdd) {
                startOffset = start + diff
                endOffset = end + diff
            } else {
                startOffset = start - diff
                endOffset = end - diff
            }
            val startCalendar = viewModel.liveMixCalendarStart.value
            val endCalendar = viewModel.liveMixCalendarEnd.value
            if (startCalendar!= null&&endCalendar!= null) {
                // Both calendars are changed in place and then reassigned, so LiveData observers
                // are notified and both wheels reopen on the shifted range.
                startCalendar.time = Date(startOffset)
                endCalendar.time = Date(endOffset)

                viewModel.liveMixCalendarStart.value = startCalendar
                viewModel.liveMixCalendarEnd.value = endCalendar
                mixDialog.startView.options.setSelectDate(startCalendar)
                mixDialog.endView.options.setSelectDate(endCalendar)
                mixDialog.startView.reloadView()
                mixDialog.endView.reloadView()
            }
        }
        // The report reloads even when start or end is null, in which case the range is left
        // unchanged.
        getWebInfo()
    }

    private fun updateSingleDialog(calendar: Calendar) {
        // The assignment only happens when singleOptions is non-null, which initDialog ensures
        // only for non-free types.
        viewModel.singleOptions?.apply {
            viewModel.liveCalendar.value = calendar
        }
    }

    private fun getOffsetType():Int{
        // Types 1 and 6 step by month, types 3 and 7 step by year, and 0, 2 and any other type
        // step by day.
        return when (viewModel.currentBean.reportType) {
            0 -> Constants.DAY_OFFSET
            1, 6 -> Constants.MONTH_OFFSET
            2 -> Constants.DAY_OFFSET
            3, 7 -> Constants.YEAR_OFFSET
            else -> Constants.DAY_OFFSET
        }
    }

    override fun registerObserver() {
        super.registerObserver()
        viewModel.apply {
            liveCalendar.observe(this@ReportPecActivity) {
                // The report is reloaded before the wheel is synced, and the !! needs initDialog
                // to have set singleOptions.
                getWebInfo()
                val options = singleOptions!!
                options.setSelectDate(it)
                singleDialog.dateView.options = options
                singleDialog.dateView.reloadView()
            }
        }
    }

    private fun getWebInfo() {
        showProgress()
        viewModel.getWebInfo {
            // Only String results are rendered, as inline HTML with no base URL; any other result
            // leaves the page as it is.
            if (it is String) {
                binding.webView.loadDataWithBaseURL(null, it, "text/html", "utf-8", null)
            }
        }
    }

    private fun initDialog() {
        if (viewModel.currentBean.reportType != Constants.PEC_FREE_TYPE) {
            singleDialog = CETDateWheelDialog(this)
            val dateBean = singleDialog.dateView.dateBean
            viewModel.singleOptions = singleDialog.dateView.options
            when (viewModel.currentBean.reportType) {
                //0天，月，季，年
                0 -> {

                }
                //1月，季，年
                1, 6 -> {
                    viewModel.singleOptions?.setDayEnable(false)
                    // Month-level types pin the day to 1, so the selected date stands for the
                    // whole month.
                    dateBean[Calendar.DAY_OF_MONTH] = 1
                }
                //2季，年
                2 -> {

                }
                //3年
                3, 7 -> {
                    // Year types hide the month and day wheels and pin the date to January 1.
                    viewModel.singleOptions?.setMonthEnable(false)
                    viewModel.singleOptions?.setDayEnable(false)
                    dateBean[Calendar.DAY_OF_MONTH] = 1
                    dateBean[Calendar.MONTH] = 0
                }
            }
            // No explicit getWebInfo call is made here, so the first load for single-date types
            // relies on the liveCalendar observer.
            viewModel.liveCalendar.value = dateBean
            singleDialog.setOnClickListener { isOK, date ->
                if (isOK) {
                    // Cancel only dismisses the dialog, leaving the date and report unchanged.
                    viewModel.liveCalendar.value = date
                }
                singleDialog.dismiss()
            }
        } else {
            mixDialog = CETDateWheelTwoDialog(this)
            val startBean = mixDialog.startView.dateBean
            viewModel.liveMixCalendarStart.value = startBean
            //处理时间的初始化
            handleDialogFree(mixDialog.startView)
            handleDialogFree(mixDialog.endView)
            //处理结束时间的初始化
            handleEndCalendar(startBean)
            mixDialog.setOnClick { startDate, endDate ->
                if (startDate.after(endDate) || startDate.time.time == endDate.time.time) {
                    Toast.makeText(applicationContext, "开始时间不能超过或等于结束时间", Toast.LENGTH_SHORT).show()
                } else {
                    viewModel.apply {
                        liveMixCalendarStart.value = startDate
                        liveMixCalendarEnd.value = endDate
                    }
                    mixDialog.dismiss()
                    getWebInfo()
                }
            }
            // The free branch has no calendar observer, so it must load the first report itself.
            getWebInfo()
        }
    }

    /**
     * 处理时间的是时分秒
     */
    private fun handleDialogFree(view: CETDateWheelView) {
        val options = view.options
        val dateBean = view.dateBean
        // Only the time fields are cleared; the date part of dateBean is kept as it is.
        dateBean[Calendar.HOUR_OF_DAY] = 0
        dateBean[Calendar.MINUTE] = 0
        dateBean[Calendar.SECOND] = 0
        options.setSelectDate(dateBean)
        options.setHourEnable(true)
        options.setMinEnable(true)
        options.setSecondEnable(true)
        // The options are reassigned and the view is reloaded so the wheel redraws with the new
        // selection and the enabled time columns.
        view.options = options
        view.reloadView()

    }

    private fun handleEndCalendar(startBean: Calendar) {
        val endCalendar = viewModel.getCalendarOffset(startBean, true, Constants.DAY_OFFSET)
        viewModel.liveMixCalendarEnd.value = endCalendar
        // The end wheel is synced to match liveMixCalendarEnd, so the dialog first opens on the
        // default one-day range.
        val options = mixDialog.endView.options
        options.setSelectDate(endCalendar)
        mixDialog.endView.options = options
        mixDialog.endView.reloadView()
    }

    private fun getCurrentDialog(): Dialog {
        // The choice uses the same report-type test as initDialog, so it returns the one dialog
        // that was actually created.
        return if (viewModel.currentBean.reportType != Constants.PEC_FREE_TYPE) {
            singleDialog
        } else {
            mixDialog
        }
    }

}
