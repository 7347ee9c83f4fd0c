/*
 * Drives a report screen that renders HTML from the view model in a WebView and lets the user pick
 * the reported date. One of two date dialogs is built: a start/end range dialog when the report
 * type is M_FREE_TYPE and ReportConfig reports dynamic choice, otherwise a single-date dialog
 * whose enabled wheels follow the report type or the chosen cycle. Dialog results, the prev/next
 * buttons and the cycle dialog all write into the view model's LiveData, and each observer reloads
 * the page through getWebInfo. getCurrentDialog and getOffsetType repeat the report-type and
 * config checks used at setup, so they pick the parts that were initialized.
 */
package com.evrilia.reportinfo.report.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.evrilia.cetuiplugin.dialog.CETDateWheelDialog
import com.evrilia.cetuiplugin.dialog.CETDateWheelTwoDialog
import com.evrilia.reportinfo.databinding.ActivityReportMLayoutBinding
import com.evrilia.reportinfo.report.bean.CycleBean
import com.evrilia.reportinfo.report.constants.Constants
import com.evrilia.reportinfo.report.dialog.CycleChooseDialog
import com.evrilia.reportinfo.report.utils.ReportConfig
import com.evrilia.reportinfo.report.vm.ReportMViewModel
import java.util.Calendar

class ReportMActivity : ReportBaseActivity<ReportMViewModel, ActivityReportMLayoutBinding>() {

    //自定义 周期选择框
    private lateinit var cycleDialog: CycleChooseDialog

    /**
     * initCycleDialog runs before initDialog, so when the first cycle is stored, singleOptions may
     * still be unset. The observers' null-safe calls on singleOptions cover that case and the
     * range mode, where it is not set here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //初始化webView
        binding.webView.apply {
            initWebView(this)
        }
        //初始化本地组件
        initLocalView()
        initClick()
        //初始化周期选择框
        initCycleDialog()
        //初始化单选 混合选择的控件
        initDialog()
    }

    override fun registerObserver() {
        super.registerObserver()
        // Each calendar change reloads the page. In single-date mode it also writes the new date
        // into the dialog's options and redraws the wheels, so reopening the dialog shows the
        // current selection.
        viewModel.liveCalendar.observe(this) { cal ->
            //加载网页数据
            getWebInfo()
            //修改dialog状态 (only the single-date dialog has options; a dynamic range has none)
            viewModel.singleOptions?.let {
                it.selectDate = cal
                singleDialog.dateView.options = it
                //刷新ui数据
                singleDialog.dateView.reloadView()
            }
        }
        viewModel.liveMixCalendarStart.observe(this) {
            //加载网页数据
            getWebInfo()
        }
        viewModel.liveMixCalendarEnd.observe(this) {
            //加载网页数据
            getWebInfo()
        }
        // A day cycle enables all three wheels, a month cycle hides the day wheel, and a year
        // cycle hides the day and month wheels. For month and year the stored date is snapped: the
        // 17th of August becomes 1 August for month and 1 January for year. Assigning it back
        // fires the liveCalendar observer, which also loads the page.
        viewModel.currentChooseCycle.observe(this) {
            when (it.cycleId) {
                Constants.DAY_CYCLE -> {
                    //年月日
                    viewModel.singleOptions?.dayEnable = true
                    viewModel.singleOptions?.monthEnable = true
                    viewModel.singleOptions?.yearEnable = true
                }
                Constants.MONTH_CYCLE, Constants.YEAR_CYCLE -> {
                    //年月 日时间设置为1
                    viewModel.singleOptions?.dayEnable = false
                    viewModel.singleOptions?.monthEnable = it.cycleId == Constants.MONTH_CYCLE
                    viewModel.singleOptions?.yearEnable = true

                    // The same Calendar instance is changed and reassigned. If liveCalendar is
                    // still empty, the null-safe calls skip the snap.
                    val cal = viewModel.liveCalendar.value
                    //设置所有日期为1日
                    cal?.set(Calendar.DAY_OF_MONTH, 1)
                    if (it.cycleId == Constants.YEAR_CYCLE) {
                        cal?.set(Calendar.MONTH, Calendar.JANUARY)
                    }
                    viewModel.liveCalendar.value = cal
                }
            }

            //加载网页数据
            getWebInfo()
        }

    }

    private fun getWebInfo() {
        // Only a String result is loaded, as HTML with no base URL. Any other result leaves the
        // WebView as it was.
        viewModel.getWebInfo {
            when (it) {
                is String -> {
                    binding.webView.loadDataWithBaseURL(
                        null, it, "text/html", "utf-8", null
                    )
                }
            }
        }
    }

    private fun initLocalView() {
        // In dynamic range mode the prev/next buttons are hidden. This keeps their handlers, which
        // read liveCalendar, from running in the mode where initDialog does not set it.
        if (viewModel.currentBean.reportType == Constants.M_FREE_TYPE) {//说明展示xx~xx区间的数据
            // 区分是否为动态(true) 还是静态(false)
            if (ReportConfig.isDynamicChoose()) {//动态区间
                //取消左右按钮
                binding.left.visibility = View.GONE
                binding.right.visibility = View.GONE
            } else {//静态区间
                //展示左右按钮
                binding.left.visibility = View.VISIBLE
                binding.right.visibility = View.VISIBLE
                //有周期列表 展示周期选择
                if (!ReportConfig.getReportCycleList().isNullOrEmpty()) {//有周期选择的
                    binding.textCycle.visibility = View.VISIBLE
                }
            }
        } else {//否则为日报,月报,年报
            //左右按钮根据 宿主控制
            binding.left.visibility = View.VISIBLE
            binding.right.visibility = View.VISIBLE
        }

    }

    private fun initClick() {
        //周期选择点击事件
        binding.textCycle.setOnClickListener {
            cycleDialog.show()
        }

        //时间选择器
        binding.flagText.setOnClickListener {
            getCurrentDialog().show()
        }

        //加减时间
        binding.left.setOnClickListener {
            // The return value of clickForwardOrForBackIcon is not used. The same Calendar object
            // is assigned back so the liveCalendar observers run again. The !! requires
            // liveCalendar to hold a value, which initDialog's single-date branch provides.
            val cal = viewModel.liveCalendar.value
            viewModel.clickForwardOrForBackIcon(
                cal!!, false, getOffsetType()
            )
            viewModel.liveCalendar.value = cal
        }
        binding.right.setOnClickListener {
            val cal = viewModel.liveCalendar.value
            viewModel.clickForwardOrForBackIcon(
                cal!!, true, getOffsetType()
            )
            viewModel.liveCalendar.value = cal
        }
    }

    private fun initCycleDialog() {
        val list = ReportConfig.getReportCycleList()
        if (list.isNullOrEmpty()) {
            return
        }

        // Ids for which getNameById returns an empty name are dropped. For example, a day id, a
        // month id and one unnamed id yield a two-entry list.
        val resultList: ArrayList<CycleBean> = arrayListOf()
        list.forEach {
            //去除不合格的周期
            val name = viewModel.getNameById(it)
            if (name.isNotEmpty()) {
                val bean = CycleBean()
                bean.cycleId = it
                bean.name = name
                resultList.add(bean)
            }

        }

        cycleDialog = CycleChooseDialog(this@ReportMActivity, resultList).apply {
            setOnClickListener {
                //设置当前选中model
                viewModel.currentChooseCycle.value = it
                //关闭弹框
                cycleDialog.dismiss()
            }

        }
        // The first remaining cycle becomes the default selection. If every id was dropped, no
        // cycle is chosen and getOffsetType falls back to DAY_OFFSET.
        if (resultList.isNotEmpty()) {//有数据
            viewModel.currentChooseCycle.value = resultList[0]
        }
    }

    /**
     * 初始化dialog
     */
    private fun initDialog() {
        if (viewModel.currentBean.reportType == Constants.M_FREE_TYPE && ReportConfig.isDynamicChoose()) {
            // The start view's default dateBean seeds liveMixCalendarStart, and the end date is
            // derived from it before the dialog is first shown.
            mixDialog = CETDateWheelTwoDialog(this@ReportMActivity)
            val startDate = mixDialog.startView.dateBean
            val options = mixDialog.startView.options
            mixDialog.startView.options = options
            //设置时间
            mixDialog.startView.reloadView()
            viewModel.liveMixCalendarStart.value = startDate

            //设置右边区间 (弹框弹出时候，强制刷新end的时间)
            handleEndCalendar(startDate)
            //设置弹框点击接口
            mixDialog.setOnClick { startCal, endCal ->
                //设置起始时间戳
                viewModel.liveMixCalendarStart.value = startCal
                //设置结束时间戳
                viewModel.liveMixCalendarEnd.value = endCal
                //取消弹框
                mixDialog.dismiss()
            }
        } else {
            singleDialog = CETDateWheelDialog(this@ReportMActivity)
            val defaultTime = singleDialog.dateView.dateBean
            //可修改的提示
            viewModel.singleOptions = singleDialog.dateView.options
            // Type 3 disables the day wheel and starts on the 1st. Type 5 disables the month wheel
            // and starts on 1 January. Other types keep the dialog's default date and options.
            when (viewModel.currentBean.reportType) {
                3 -> {//当月
                    viewModel.singleOptions?.dayEnable = false
                    //设置为1号
                    defaultTime.set(Calendar.DAY_OF_MONTH, 1)
                }
                5 -> {//当年（其余属性交给dialog处理）
                    viewModel.singleOptions?.monthEnable = false
                    //设置为1号
                    defaultTime.set(Calendar.DAY_OF_MONTH, 1)
                    //设置为1月
                    defaultTime.set(Calendar.MONTH, Calendar.JANUARY)
                }
                else -> {//交给dialog处理
                }
            }
            viewModel.liveCalendar.value = defaultTime
            //设置弹框点击接口
            singleDialog.setOnClickListener { isPositionOnClick, cal ->
                //设置到缓存的日期中
                if (isPositionOnClick) {
                    viewModel.liveCalendar.value = cal
                }
                //关闭弹框
                singleDialog.dismiss()
            }
        }
    }

    /**
     * 根据起始日期调整结束日期
     */
    private fun handleEndCalendar(startCalendar: Calendar) {
        // The end is the start moved forward by getCalendarOffset with DAY_OFFSET. It is published
        // to liveMixCalendarEnd, whose observer reloads the page, and preselected in the end
        // wheel, which reloadView redraws.
        val offsetCalendar = viewModel.getCalendarOffset(startCalendar, true, Constants.DAY_OFFSET)
        viewModel.liveMixCalendarEnd.value = offsetCalendar
        //设置时间
        mixDialog.endView.options.apply {
            //描述预选时间
            this.selectDate = offsetCalendar
        }.let {
            mixDialog.endView.options = it
        }
        mixDialog.endView.reloadView()
    }

    /**
     * 根据类型展示的dialog
     */
    private fun getCurrentDialog(): Dialog {
        // Uses the same condition as initDialog, so it returns whichever dialog field was created
        // there.
        return if (viewModel.currentBean.reportType == Constants.M_FREE_TYPE && ReportConfig.isDynamicChoose()) {//area类型，并动态
            mixDialog
        } else {
            singleDialog
        }
    }

    /** 根据报表类型和当前周期获取时间偏移类型 */
    private fun getOffsetType(): Int {
        // Types 1 and 2 step by day, 3 and 4 by month, and 5 by year. Type 0 steps by the chosen
        // cycle, but only in static mode with a cycle list; for example, a MONTH_CYCLE choice
        // gives MONTH_OFFSET. Every other case, including unknown types, stays at DAY_OFFSET.
        var offsetType: Int = Constants.DAY_OFFSET
        when (viewModel.currentBean.reportType) {//日报 月报 年报 直接前移 后移
            1, 2 -> {
                offsetType = Constants.DAY_OFFSET
            }

            3, 4 -> {
                offsetType = Constants.MONTH_OFFSET
            }

            5 -> {
                //年
                offsetType = Constants.YEAR_OFFSET
            }

            0 -> {
                if (!ReportConfig.isDynamicChoose()) {//静态的
                    if (!ReportConfig.getReportCycleList().isNullOrEmpty()) {//有周期选择的
                        when (viewModel.currentChooseCycle.value?.cycleId) {
                            Constants.DAY_CYCLE -> {
                                offsetType = Constants.DAY_OFFSET
                            }

                            Constants.MONTH_CYCLE -> {
                                offsetType = Constants.MONTH_OFFSET
                            }

                            Constants.YEAR_CYCLE -> {
                                offsetType = Constants.YEAR_OFFSET
                            }

                            else -> {
                                offsetType = Constants.DAY_OFFSET
                            }
                        }

                    }
                }
            }
        }
        return offsetType
    }

}
