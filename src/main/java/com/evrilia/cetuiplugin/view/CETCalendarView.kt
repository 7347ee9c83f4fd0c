/*
 * Renders a vertically scrolling month-by-month calendar as a seven-column grid inside a
 * FrameLayout, with a replaceable header view above it. Each constructor inflates the layout, sets
 * default bounds of 2010-01-01 to 2030-12-31, builds a flat item list of month headers, leading
 * blanks and day cells, attaches the adapter and then installs the header. Selection state, mode,
 * colors and click listeners live in the adapter, and the public methods forward to it only when
 * it is a BaseCETCalendarAdapter. New bounds from setDateRange reach the grid only after
 * reLoadView rebuilds the list and scrolls again.
 */
package com.evrilia.cetuiplugin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.cetuiplugin.CalendarBean
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.adapter.BaseCETCalendarAdapter
import com.evrilia.cetuiplugin.adapter.CETCalendarAdapter
import com.evrilia.cetuiplugin.utils.UIPluginOptions
import java.util.Calendar
import java.util.Locale

class CETCalendarView : FrameLayout {

    companion object {

        /**
         * Value for adapter.mode in which reLoadView scrolls to the single selection, then today,
         * then the middle.
         */
        const val SINGLE_MODE = 0

        /**
         * Value for adapter.mode in which reLoadView scrolls to the adapter's startClickDate;
         * getMode also falls back to it.
         */
        const val MULTIPLE_MODE = 1
    }

    constructor(context: Context) : super(context) {
        // Inflation must come first so initView and setTitleView can find recycle and
        // frame_layout. initCalendarBean must precede initDataInfo because the bounds are
        // lateinit, and the list must be filled before initView gives it to the adapter and
        // scrolls. Property initializers such as dataList run before this body.
        LayoutInflater.from(context)
            .inflate(R.layout.layout_vertical_calendar, this, true)
        initCalendarBean()
        initDataInfo()
        initView()
        setTitleView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Same setup sequence as the one-argument constructor.
        LayoutInflater.from(context)
            .inflate(R.layout.layout_vertical_calendar, this, true)
        initCalendarBean()
        initDataInfo()
        initView()
        setTitleView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Same setup sequence as the one-argument constructor.
        LayoutInflater.from(context)
            .inflate(R.layout.layout_vertical_calendar, this, true)
        initCalendarBean()
        initDataInfo()
        initView()
        setTitleView()
    }


    /**
     * Inclusive lower bound whose month is also the first month generated; setDateRange changes it
     * in place.
     */
    private lateinit var startCalendarBean: CalendarBean

    /**
     * Inclusive upper bound whose month is the last month generated; setDateRange changes it in
     * place.
     */
    private lateinit var endCalendarBean: CalendarBean

    private lateinit var recyclerView: RecyclerView

    /**
     * First generated day cell whose isToday() is true. Once it is set, later rebuilds keep the
     * earlier bean.
     */
    private var todayCalendarBean: CalendarBean? = null

    private fun initCalendarBean() {
        startCalendarBean = CalendarBean(yearValue = 2010, monthValue = 1, dayValue = 1)
        endCalendarBean = CalendarBean(yearValue = 2030, monthValue = 12, dayValue = 31)
    }

    /**
     * The list object given to the adapter and read by the span lookup; initDataInfo refills it in
     * place instead of replacing it.
     */
    private val dataList = mutableListOf<CalendarBean>()

    private fun initDataInfo() {
        // Local list that shadows the field; it is built fully before being copied over.
        val dataList = mutableListOf<CalendarBean>()
        val calendar: Calendar = Calendar.getInstance(Locale.CHINA)
        // clear() drops the current time fields, so the calendar holds only the date set below.
        // MONTH is zero-based, hence the minus one.
        calendar.clear()
        calendar.set(Calendar.YEAR, startCalendarBean.yearValue)
        calendar.set(Calendar.MONTH, startCalendarBean.monthValue - 1)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        for (year in startCalendarBean.yearValue..endCalendarBean.yearValue) {
            // Whole months are generated. For example, bounds 2010-03 to 2011-02 give months 3..12
            // for 2010 and 1..2 for 2011.
            for (month in (if (year == startCalendarBean.yearValue) startCalendarBean.monthValue else 1)..(if (year == endCalendarBean.yearValue) endCalendarBean.monthValue else 12)) {
                // The calendar moves one day per cell, so here it sits on day 1 of this (year,
                // month), and getActualMaximum gives this month's length.
                val maxDate: Int = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                for (date in 1..maxDate) {
                    if (date == 1) {
                        // 月份标题项，后面补齐到本月第一天所在星期的空白项
                        val firstMonthBean = CalendarBean(CalendarBean.HEADER_VIEW)
                        firstMonthBean.yearValue = year
                        firstMonthBean.monthValue = month
                        dataList.add(firstMonthBean)
                        val dayOfWeek: Int = calendar.get(Calendar.DAY_OF_WEEK)
                        // Pads the row up to the first weekday, with Sunday as column one. A month
                        // starting on Wednesday (DAY_OF_WEEK 4) gets 3 empty cells.
                        if (Calendar.SUNDAY < dayOfWeek) {
                            (Calendar.SUNDAY until dayOfWeek).forEach { _ ->
                                val emptyCalendarBean = CalendarBean(CalendarBean.EMPTY_VIEW)
                                dataList.add(emptyCalendarBean)
                            }
                        }
                    }
                    val calendarBean = CalendarBean()
                    calendarBean.yearValue = year
                    calendarBean.monthValue = month
                    // Read from the calendar, which stays in step with date because it moves
                    // forward exactly once per cell.
                    calendarBean.dayValue = calendar.get(Calendar.DAY_OF_MONTH)
                    calendarBean.type = CalendarBean.CONTENT_VIEW
                    // Days outside the bounds are still listed so edge months show in full, but
                    // they are flagged. With a start of 2010-01-15, days 1 to 14 get isOutOfRange.
                    if (calendarBean.isBefore(startCalendarBean)) {
                        calendarBean.isOutOfRange = true
                    } else if (endCalendarBean.isBefore(calendarBean)) {
                        calendarBean.isOutOfRange = true
                    }
                    dataList.add(calendarBean)
                    // After the last day this rolls into the next month, which matches the next
                    // pass of the month loop.
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                    //这里得到了今天的CalendarBean
                    if (calendarBean.isToday()) {
                        if (todayCalendarBean == null) {
                            todayCalendarBean = calendarBean
                        }
                    }
                }
            }
        }
        // Refills the existing field list so that holders of this list object see the rebuilt
        // items.
        this.dataList.run {
            clear()
            addAll(dataList)
        }
    }

    private fun initView() {
        recyclerView = findViewById(R.id.recycle)
        // One column per weekday, matching the Sunday-first padding.
        val layoutManager = GridLayoutManager(context, 7)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Month headers take the whole row, so each month starts on a new line.
                return if (dataList[position].type == CalendarBean.HEADER_VIEW) 7 else 1
            }
        }
        recyclerView.layoutManager = layoutManager
        val mAdapter = CETCalendarAdapter(dataList, context)
        recyclerView.adapter = mAdapter
        // Opens on today when it falls between the first and last items, otherwise on the middle
        // position.
        if (todayCalendarBean?.isInRange(dataList.first(), dataList.last()) == true) {
            recyclerView.scrollToPosition(dataList.indexOf(todayCalendarBean))
        } else {
            recyclerView.scrollToPosition(dataList.size / 2)
        }
    }

    /**
     * A layout resource takes priority over a passed view; with neither one, the default header is
     * inflated. Each call replaces the header that frame_layout held.
     */
    fun setTitleView(@LayoutRes layout: Int? = null, view: View? = null) {
        val frameLayout = findViewById<FrameLayout>(R.id.frame_layout)
        var titleView = view
        if (layout != null) {
            titleView = LayoutInflater.from(context).inflate(layout, frameLayout, false)
        } else if (view == null) {
            titleView =
                LayoutInflater.from(context)
                    .inflate(R.layout.layout_custom_header_view, frameLayout, false)
        }
        // Clearing first means repeated calls never stack headers.
        frameLayout.removeAllViews()
        frameLayout.addView(titleView)
        // Runs after the header has been laid out, then copies its measured height onto
        // frame_layout's params so the container fits it.
        titleView?.post {
            val viewLayoutParams = frameLayout.layoutParams
            viewLayoutParams.height = titleView.height
            frameLayout.layoutParams = viewLayoutParams
        }
    }

    /**
     * Returns the live list, which is refilled by each reLoadView.
     */
    fun getDataInfo() = dataList

    fun setSelectDateBean(bean: CalendarBean) {
        val adapter = recyclerView.adapter
        if (adapter is BaseCETCalendarAdapter) {
            // Stores the bean in the adapter, then flags that same bean object as selected.
            adapter.selectBean = bean
            adapter.selectBean?.isSelect = true
        }
    }

    /**
     * 这个设置应该在初始化时就设定完成
     */
    fun setDateRange(
        startYear: Int,
        startMonth: Int,
        startDay: Int,
        endYear: Int,
        endMonth: Int,
        endDay: Int
    ) {
        // The three checks compare year, then month, then day. A reversed range such as 2024-05-10
        // to 2024-05-03 returns silently and leaves the bounds unchanged.
        if (startYear > endYear) {
            //UI出错
            return
        }
        if (startYear == endYear && startMonth > endMonth) {
            //UI出错
            return
        }
        if (startYear == endYear && startMonth == endMonth && startDay > endDay) {
            //UI出错
            return
        }
        // Only the bound beans change here; call reLoadView to rebuild the grid from them.
        startCalendarBean.yearValue = startYear
        startCalendarBean.monthValue = startMonth
        startCalendarBean.dayValue = startDay

        endCalendarBean.yearValue = endYear
        endCalendarBean.monthValue = endMonth
        endCalendarBean.dayValue = endDay
    }

    fun reLoadView() {
        // Rebuilds the items from the current bounds; notifyDataSetChanged redraws everything
        // because the whole list was replaced.
        initDataInfo()
        recyclerView.adapter?.notifyDataSetChanged()
        val adapter = recyclerView.adapter
        if (adapter is BaseCETCalendarAdapter) {
            val startDate = adapter.startClickDate
            // The start date's position comes from dataList.indexOf, which relies on CalendarBean
            // equality.
            if (adapter.mode == MULTIPLE_MODE && startDate != null) {
                val index = dataList.indexOf(startDate)
                recyclerView.scrollToPosition(index)
            } else if (adapter.mode == SINGLE_MODE) {
                // Single mode tries the selection first, then today, then the middle position.
                // Other modes do not scroll.
                if (adapter.selectBean?.isInRange(dataList.first(), dataList.last()) == true) {
                    recyclerView.scrollToPosition(dataList.indexOf(adapter.selectBean))
                } else {
                    if (todayCalendarBean?.isInRange(
                            dataList.first(),
                            dataList.last()
                        ) == true
                    ) {
                        recyclerView.scrollToPosition(dataList.indexOf(todayCalendarBean))
                    } else {
                        recyclerView.scrollToPosition(dataList.size / 2)
                    }
                }
            }
        }
    }

    fun setCustomerAdapter(adapter: BaseCETCalendarAdapter) {
        // Later forwarding methods act on this adapter; the span lookup still reads this view's
        // dataList.
        recyclerView.adapter = adapter
    }

    fun setMode(mode: Int) {
        val adapter = recyclerView.adapter
        if (adapter is BaseCETCalendarAdapter) {
            adapter.mode = mode
        }
    }

    fun getMode(): Int {
        val adapter = recyclerView.adapter
        return if (adapter is BaseCETCalendarAdapter) {
            adapter.mode
        } else {
            // Default reported when the adapter is not a BaseCETCalendarAdapter.
            MULTIPLE_MODE
        }
    }

    fun setRangeSelectClickListener(block: (calendarBean: CalendarBean, isOutRange: Boolean) -> Unit) {
        val adapter = recyclerView.adapter
        if (adapter is BaseCETCalendarAdapter) {
            // Wraps the caller's lambda and passes both arguments through unchanged.
            adapter.setRangeSelectClickListener { calendarBean, isOutRange ->
                block(calendarBean, isOutRange)
            }
        }
    }

    fun getRangeSelect(): SelectRangeBean {
        val adapter = recyclerView.adapter
        return if (adapter is BaseCETCalendarAdapter) {
            // Either date may be null, for example before any range has been clicked.
            SelectRangeBean(adapter.startClickDate, adapter.endClickDate)
        } else {
            SelectRangeBean()
        }
    }

    fun getDateRange(): SelectRangeBean {
        // Holds the bound beans themselves, so later setDateRange calls change what this object
        // reports.
        return SelectRangeBean(startCalendarBean, endCalendarBean)
    }

    fun getSingleSelect(): CalendarBean? {
        val adapter = recyclerView.adapter
        return if (adapter is BaseCETCalendarAdapter) {
            adapter.selectBean
        } else null
    }

    fun setSingleSelectClickListener(block: (CalendarBean) -> Unit) {
        val adapter = recyclerView.adapter
        if (adapter is BaseCETCalendarAdapter) {
            adapter.setSingleSelectClickListener(block)
        }
    }

    fun setColorOptions(bean: CalendarColorOptions) {
        val adapter = recyclerView.adapter
        if (adapter is BaseCETCalendarAdapter) {
            adapter.viewOptions = bean
        }
    }

    fun setSelectDate(
        startYear: Int,
        startMonth: Int,
        startDay: Int,
        endYear: Int,
        endMonth: Int,
        endDay: Int
    ) {
        // Same year, month, then day ordering check as setDateRange. 2024-12-31 to 2025-01-01
        // passes because the years differ.
        if (startYear > endYear) {
            //UI出错
            return
        }
        if (startYear == endYear && startMonth > endMonth) {
            //UI出错
            return
        }
        if (startYear == endYear && startMonth == endMonth && startDay > endDay) {
            //UI出错
            return
        }
        val adapter = recyclerView.adapter
        if (adapter is BaseCETCalendarAdapter) {
            // Fresh CONTENT_VIEW beans are built from the numbers and handed to the adapter.
            val startClickDate =
                CalendarBean(type = CalendarBean.CONTENT_VIEW, startYear, startMonth, startDay)
            val endClickDate =
                CalendarBean(type = CalendarBean.CONTENT_VIEW, endYear, endMonth, endDay)
            adapter.setSelectDateBean(startClickDate, endClickDate)

        }
    }

    /**
     * 设置范围选择的日期，如果长度为1，则代表同一天
     */
    fun setSelectDate(
        startBean: CalendarBean,
        endBean: CalendarBean
    ) {
        // Only an end before the start is rejected; equal dates pass and give a one-day range.
        if (endBean.isBefore(startBean)) {
            //UI出错
            return
        }
        val adapter = recyclerView.adapter
        if (adapter is BaseCETCalendarAdapter) {
            adapter.setSelectDateBean(startBean, endBean)
        }
    }

    fun setRangeDateOneDay(
        year: Int,
        month: Int,
        day: Int
    ) {
        val adapter = recyclerView.adapter
        if (adapter is BaseCETCalendarAdapter) {
            // The same date is given as both start and end, making a one-day range.
            adapter.setSelectDateBean(
                CalendarBean(CalendarBean.CONTENT_VIEW, year, month, day),
                CalendarBean(CalendarBean.CONTENT_VIEW, year, month, day)
            )
        }
    }

    fun setRangeDateOneDay(
        dateBean: CalendarBean
    ) {
        val adapter = recyclerView.adapter
        if (adapter is BaseCETCalendarAdapter) {
            // The same bean object is passed as both start and end.
            adapter.setSelectDateBean(dateBean, dateBean)
        }
    }

    private fun getTodayCalendarBean(): CalendarBean {
        val calendar = Calendar.getInstance(Locale.CHINA)
        val year = calendar.get(Calendar.YEAR)
        // Adds one because Calendar.MONTH is zero-based, matching the one-based monthValue.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        return CalendarBean(yearValue = year, monthValue = month, dayValue = day)
    }

    class SelectRangeBean(
        var startBean: CalendarBean? = null,
        var endBean: CalendarBean? = null
    ) {


        /**
         * 用于判断目标bean是否在范围内，这里是包含开始和结束
         */
        fun isInRange(calendarBean: CalendarBean): Boolean {
            // Both ends count through dateIsSame, and interior dates need strict isBefore on each
            // side. For 5 to 9 May, the 5th and the 9th match directly and the 7th passes both
            // isBefore checks. With a null startBean, only a match on an end date can succeed.
            return calendarBean.dateIsSame(startBean) ||
                    calendarBean.dateIsSame(endBean) ||
                    startBean?.isBefore(calendarBean) == true && calendarBean.isBefore(endBean)
        }
    }

    /**
     * 颜色配置
     *@property backgroundColor 背景颜色
     *@property backgroundChooseColor 选中项目的背景颜色
     *@property backgroundChooseRangeColor 选中范围的背景颜色
     *@property textColor 文本颜色
     *@property textChooseColor 选中的文字颜色
     *@property todayTextColor 今天的文本颜色
     */
    class CalendarColorOptions {

        /**
         * Default colors; the two selection colors come from UIPluginOptions when each options
         * instance is created.
         */
        @ColorRes
        var backgroundColor = R.color.white

        @ColorRes
        var backgroundChooseColor = UIPluginOptions.themeColor

        @ColorRes
        var backgroundChooseRangeColor = UIPluginOptions.themeColorTwo

        @ColorRes
        var textColor = R.color.black

        @ColorRes
        var textChooseColor = R.color.white

        @ColorRes
        var todayTextColor = R.color.red
    }

}
