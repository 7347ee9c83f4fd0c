/*
 * Shows up to six wheels for year, month, day, hour, minute and second, and keeps the chosen
 * values in one DateBean that every wheel listener writes into. A constructor inflates the layout
 * and finds the wheels. initEnable then hides disabled wheels and sets the row's weight sum, and
 * initData fills each enabled wheel and picks its starting item. Scrolling the year or month wheel
 * narrows the month and day lists to the start and end dates in options, and after each change the
 * callback from setOnWheelChangeListener gets the shared bean. Changes to options show only after
 * reloadView, and getDateBean turns the bean into a Calendar.
 */
package com.evrilia.cetuiplugin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.evrilia.cetuiplugin.R
import com.ycuwq.datepicker.WheelPicker
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class CETDateWheelView : FrameLayout {

    /**
     * Row holding the wheels; its weight sum is set to the count of enabled wheels.
     */
    private lateinit var root: LinearLayout
    private lateinit var yearView: WheelPicker<String>
    private lateinit var monthView: WheelPicker<String>
    private lateinit var dayView: WheelPicker<String>
    private lateinit var hourView: WheelPicker<String>
    private lateinit var minView: WheelPicker<String>
    private lateinit var secondView: WheelPicker<String>

    /**
     * Single mutable selection shared by all wheel listeners and handed as is to the outside
     * callback and to getDateBeanOrigin; its month is 1..12, unlike the 0-based Calendar.MONTH.
     */
    private val selectBean = DateBean()

    /**
     * Count of enabled wheels, recomputed on each initEnable; with the defaults (year, month, day)
     * it is 3.
     */
    private var weightSum: Int = 0

    /**
     * Backing lists given to the wheels. updateWheel only appends, so each list must be empty
     * before initData runs, which reloadView ensures; the month and day lists are also rebuilt in
     * place by the limit handlers.
     */
    private val yearList = arrayListOf<String>()
    private val monthList = arrayListOf<String>()
    private val dayList = arrayListOf<String>()
    private val hourList = arrayListOf<String>()
    private val minList = arrayListOf<String>()
    private val secondList = arrayListOf<String>()

    /**
     * Read only by initEnable, initData and the limit handlers, so replacing it or changing its
     * fields shows on screen only after reloadView.
     */
    var options = DateWheelOptions()

    // Callers use both the property forms (options, dateBean) and the accessor forms.
    @JvmName("optionsOf")
    fun getOptions() = options

    @JvmName("optionsOf")
    fun setOptions(options: DateWheelOptions) {
        this.options = options
    }

    /**
     * Built anew from the selection on each read, so each read gives a fresh Calendar.
     */
    val dateBean: Calendar
        @JvmName("dateBeanOf") get() = getDateBean()
    /**
     * Outside callback, invoked only after a wheel's own handler has updated the selection.
     */
    private var block: ((DateBean) -> Unit)? = null

    /**
     * All three constructors run the same steps in this order: the wheels must be found before
     * their visibility and data can be set.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.layout_date_wheel_view, this, true)
        findView()
        initEnable()
        initData()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_date_wheel_view, this, true)
        findView()
        initEnable()
        initData()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.layout_date_wheel_view, this, true)
        findView()
        initEnable()
        initData()
    }

    private fun findView() {
        root = findViewById(R.id.root)
        yearView = findViewById(R.id.year)
        monthView = findViewById(R.id.month)
        dayView = findViewById(R.id.day)
        hourView = findViewById(R.id.hour)
        minView = findViewById(R.id.min)
        secondView = findViewById(R.id.second)
    }

    private fun initEnable() {
        handleVisible(yearView, options.yearEnable)
        handleVisible(monthView, options.monthEnable)
        handleVisible(dayView, options.dayEnable)
        handleVisible(hourView, options.hourEnable)
        handleVisible(minView, options.minEnable)
        handleVisible(secondView, options.secondEnable)

        handleWeight(
            options.yearEnable,
            options.monthEnable,
            options.dayEnable,
            options.hourEnable,
            options.minEnable,
            options.secondEnable
        )
    }

    private fun handleWeight(vararg bean: Boolean) {
        weightSum = 0
        bean.forEach {
            if (it) weightSum++
        }
        root.weightSum = weightSum.toFloat()
    }

    /**
     * GONE rather than INVISIBLE, so a disabled wheel takes no space in the row.
     */
    private fun handleVisible(wheelPicker: WheelPicker<String>, flag: Boolean) {
        if (flag) wheelPicker.visibility = VISIBLE
        else wheelPicker.visibility = GONE
    }

    private fun initData() {
        // Copies the start selection from options.selectDate for every field, even disabled ones,
        // turning Calendar's 0-based month into 1..12.
        selectBean.apply {
            year = options.selectDate.get(Calendar.YEAR)
            month = options.selectDate.get(Calendar.MONTH) + 1
            day = options.selectDate.get(Calendar.DAY_OF_MONTH)
            hour = options.selectDate.get(Calendar.HOUR_OF_DAY)
            min = options.selectDate.get(Calendar.MINUTE)
            second = options.selectDate.get(Calendar.SECOND)
        }

        // Year items run from startDate.year to endDate.year without padding, for example 1990 to
        // 2050 with the defaults. Picking a year parses the number back by stripping the suffix,
        // then limits months before days, since the day range depends on the month just settled.
        if (options.yearEnable) {
            updateWheel(
                yearView,
                yearList,
                options.startDate.year,
                options.endDate.year,
                "",
                "年",
                selectBean.year.toString()
            ) { data, _ ->
                if (data is String) {
                    selectBean.year = data.replaceFirst("年", "").toInt()
                    handleMonthLimit()
                    handleDayLimit()
                }
            }
        }

        // Months and days start as full 1..12 and 1..31 lists; they are trimmed to the allowed
        // range by the limit calls at the end of initData.
        if (options.monthEnable) {
            updateWheel(
                monthView,
                monthList,
                1,
                12,
                "",
                "月",
                selectBean.month.toString()
            ) { data, _ ->
                if (data is String) {
                    selectBean.month = data.replaceFirst("月", "").toInt()
                    handleDayLimit()
                }
            }
        }

        if (options.dayEnable) {
            updateWheel(
                dayView,
                dayList,
                1,
                31,
                "",
                "日",
                selectBean.day.toString()
            ) { data, _ ->
                if (data is String) {
                    selectBean.day = data.replaceFirst("日", "").toInt()
                }
            }
        }

        // Hour, minute and second items below 10 get a leading "0", such as 07 hours; toInt on the
        // stripped text still gives 7. These wheels trigger no limit checks.
        if (options.hourEnable) {
            updateWheel(
                hourView,
                hourList,
                0,
                23,
                "0",
                "时",
                selectBean.hour.toString()
            ) { data, _ ->
                if (data is String) {
                    selectBean.hour = data.replaceFirst("时", "").toInt()
                }
            }
        }

        if (options.minEnable) {
            updateWheel(
                minView,
                minList,
                0,
                59,
                "0",
                "分",
                selectBean.min.toString()
            ) { data, _ ->
                if (data is String) {
                    selectBean.min = data.replaceFirst("分", "").toInt()
                }
            }
        }

        if (options.secondEnable) {
            updateWheel(
                secondView,
                secondList,
                0,
                59,
                "0",
                "秒",
                selectBean.second.toString()
            ) { data, _ ->
                if (data is String) {
                    selectBean.second = data.replaceFirst("秒", "").toInt()
                }
            }
        }

        // Reads back what each wheel really shows, which is the middle item when the start
        // selection had no match, so the bean and the wheels agree before limits are applied.
        if (options.yearEnable) {
            selectBean.year = yearList[yearView.currentPosition].replaceFirst("年", "").toInt()
        }
        if (options.monthEnable) {
            selectBean.month = monthList[monthView.currentPosition].replaceFirst("月", "").toInt()
        }
        if (options.dayEnable) {
            selectBean.day = dayList[dayView.currentPosition].replaceFirst("日", "").toInt()
        }

        // Months first, then days, because handleDayLimit uses the month just fixed.
        if (options.monthEnable) handleMonthLimit()
        if (options.dayEnable) handleDayLimit()

    }

    /**
     * Example: year 2024, month 2 gives 29; year 2023, month 2 gives 28.
     */
    private fun getMaxDay(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance(Locale.CHINA)
        // Day 1 first, so today's day of month cannot roll a shorter month over into the next.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * Appends one item per number from startNum to endNum, putting startString in front only below
     * 10 and always adding endString, then selects the item whose bare number text equals
     * selectItem.
     */
    private fun updateWheel(
        view: WheelPicker<String>,
        list: ArrayList<String>,
        startNum: Int,
        endNum: Int,
        startString: String,
        endString: String,
        selectItem: String,
        onSelected: (data: Any, position: Int) -> Unit,
    ) {
        var currentItem = ""
        for (item in startNum..endNum) {
            val addItem =
                if (item < 10) startString + item.toString() + endString else item.toString() + endString
            list.add(addItem)
            // Compares bare numbers, so a selection of "5" matches the padded item for 05.
            if (item.toString() == selectItem) currentItem = addItem
        }
        view.setDataList(list)
        // A selection of "" or "-1", or one outside the range, has no match, so the wheel opens on
        // the middle item; for example, 1990..2050 has 61 items and the wheel opens at index 30.
        if (selectItem.isEmpty() || selectItem == "-1" || currentItem.isEmpty())
            view.setCurrentPosition(list.size / 2, false)
        else
            view.setCurrentPosition(list.indexOf(currentItem), false)
        // The wheel's own handler runs first, so the outside callback sees the updated bean.
        view.setOnWheelChangeListener { data, position ->
            onSelected(data as Any, position)
            block?.invoke(selectBean)
        }

        view.halfVisibleItemCount = options.halfVisibleItemCount
        // The color options are resource ids, resolved here through the context.
        view.curtainColor = this.context.getColor(options.wheelCurtainColor)
        view.textColor = this.context.getColor(options.itemTextColor)
        view.selectedItemTextColor = this.context.getColor(options.selectedTextColor)

    }

    /**
     * Allowed months are startDate.month..12 in the start year, 1..endDate.month in the end year,
     * and 1..12 otherwise; with the defaults, year 2050 gives 1..7.
     */
    private fun handleMonthLimit() {
        val startMonth = if(selectBean.year == options.startDate.year) options.startDate.month else 1
        val endMonth = if(selectBean.year == options.endDate.year) options.endDate.month else 12
        // Rebuilds only when the list's first or last month differs from the allowed range, so a
        // call with an unchanged range does nothing. An empty list, as when the month wheel is
        // disabled but the year wheel calls in, is never touched.
        if (monthList.isNotEmpty() && (
                    monthList.first().replace("月","").toInt() != startMonth ||
                    monthList.last().replace("月","").toInt() != endMonth)) {
            monthList.clear()
            for (item in startMonth..endMonth) {
                val addItem = item.toString() + "月"
                monthList.add(addItem)
            }
            monthView.setDataList(monthList)
            monthView.requestLayout()
            // The month is kept, brought into the new range, when the range still ends at 12 or
            // when the initial selected month is shown; otherwise the wheel jumps to the last month.
            if(endMonth == 12 ||
                (selectBean.year == options.selectDate.get(Calendar.YEAR) && selectBean.month == options.selectDate.get(Calendar.MONTH)+1)) {
                selectBean.month = selectBean.month.coerceIn(startMonth, endMonth)
                // Position is the offset from the first shown month: with months 3..12, month 5
                // sits at index 2.
                monthView.setCurrentPosition(selectBean.month - startMonth, false)
                return
            }
            // Reached when the range was cut short at endMonth, as in the end year, and the shown
            // month is not the initial one; the wheel scrolls smoothly to the final month.
            monthView.setCurrentPosition(monthList.lastIndex, true)
        }
    }

    /**
     * Allowed days end at the month's real length, or at endDate.day in the end month, and start
     * at startDate.day in the start month, else at 1.
     */
    private fun handleDayLimit() {
        var maxDay = getMaxDay(selectBean.year, selectBean.month)
        val startDay = if(selectBean.year == options.startDate.year && selectBean.month == options.startDate.month) options.startDate.day else 1
        if(selectBean.year == options.endDate.year && selectBean.month == options.endDate.month) maxDay = options.endDate.day
        // Example: going from January to February 2023 changes the last day from 31 to 28, so the
        // list is rebuilt as 1..28; a selected 31 then becomes 28 at index 27.
        if (dayList.isNotEmpty() && (
                    dayList.first().replace("日","").toInt() != startDay ||
                    dayList.last().replace("日","").toInt() != maxDay)) {
            dayList.clear()
            for (item in startDay..maxDay) {
                val addItem = item.toString() + "日"
                dayList.add(addItem)
            }
            dayView.setDataList(dayList)
            dayView.requestLayout()
            //日期被动变更时，需要根据情况纠正日期在最后一天或者保持
            if(maxDay == getMaxDay(selectBean.year, selectBean.month) ||
                (selectBean.year == options.selectDate.get(Calendar.YEAR) && selectBean.month == options.selectDate.get(Calendar.MONTH)+1 && selectBean.day == options.selectDate.get(Calendar.DAY_OF_MONTH))) {
                // A kept day past the shorter month becomes its last day.
                selectBean.day = selectBean.day.coerceIn(startDay, maxDay)
                dayView.setCurrentPosition(selectBean.day - startDay, false)
                return
            }
            // Reached when the end date cut the month short and the shown date is not the initial
            // one.
            dayView.setCurrentPosition(dayList.lastIndex, true)
        }
    }

    /**
     * Replaces any earlier callback; it receives the shared bean itself each time.
     */
    fun setOnWheelChangeListener(block: (DateBean) -> Unit) {
        this.block = block
    }

    /**
     * 当日期范围、默认日期、启用部分类型修改后，需要重载数据
     */
    fun reloadView() {
        // Lists must be emptied first, because updateWheel appends to them.
        yearList.clear()
        monthList.clear()
        dayList.clear()
        hourList.clear()
        minList.clear()
        secondList.clear()

        initEnable()
        initData()
    }

    /**
     * 返回选中的日期
     */
    fun getDateBean(): Calendar {
        return beanToCalendar()
    }

    /**
     * 返回原始DateBean
     */
    fun getDateBeanOrigin(): DateBean {
        return selectBean
    }

    /**
     * Starts from the current time, sets every field from the bean and clears milliseconds.
     * Disabled parts are reset below, so the bean's leftover start values for them do not reach
     * the result. Example: bean 2024-3-15 10:20:30 with only year, month and day enabled gives
     * March 15, 2024 at 00:00:00, with month field 2.
     */
    private fun beanToCalendar(): Calendar {
        val calendar = Calendar.getInstance(Locale.CHINA)
        calendar.set(Calendar.YEAR, selectBean.year)
        calendar.set(Calendar.MONTH, selectBean.month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, selectBean.day)
        calendar.set(Calendar.HOUR_OF_DAY, selectBean.hour)
        calendar.set(Calendar.MINUTE, selectBean.min)
        calendar.set(Calendar.SECOND, selectBean.second)
        calendar.set(Calendar.MILLISECOND, 0)
        // 不需要选定日，时，分，秒时，将日期置为1，小时、分钟、秒置为0
        if (!options.dayEnable) calendar.set(Calendar.DAY_OF_MONTH, 1)
        if (!options.hourEnable) calendar.set(Calendar.HOUR_OF_DAY, 0)
        if (!options.minEnable) calendar.set(Calendar.MINUTE, 0)
        if (!options.secondEnable) calendar.set(Calendar.SECOND, 0)
        return calendar
    }

    /**
     * Holder of a date and time with a 1-based month; all fields default to 0.
     */
    class DateBean(
        var year: Int = 0,
        var month: Int = 0,
        var day: Int = 0,
        var hour: Int = 0,
        var min: Int = 0,
        var second: Int = 0
    ) : Serializable

    /**
     * The defaults show year, month and day only, allow 1990-1-1 through 2050-7-31 and start on
     * the current date. Only the year, month and day of startDate and endDate are read by the
     * limit handlers.
     */
    class DateWheelOptions(
        var yearEnable: Boolean = true,
        var monthEnable: Boolean = true,
        var dayEnable: Boolean = true,
        var hourEnable: Boolean = false,
        var minEnable: Boolean = false,
        var secondEnable: Boolean = false,
        var selectDate: Calendar = Calendar.getInstance(Locale.CHINA),
        var startDate: DateBean = DateBean(1990, 1, 1, 0, 0, 0),
        var endDate: DateBean = DateBean(2050, 7, 31, 0, 0, 0),
        var wheelCurtainColor: Int = R.color.wheel_curtain_color,
        var itemTextColor: Int = R.color.item_text_color,
        var selectedTextColor: Int = R.color.selected_text_color,
        var halfVisibleItemCount: Int = 2
    ) {
        // Callers set these fields both as properties and through setter calls.
        @JvmName("selectDateOf") fun setSelectDate(date: Calendar) { selectDate = date }
        @JvmName("dayEnableOf") fun setDayEnable(enable: Boolean) { dayEnable = enable }
        @JvmName("monthEnableOf") fun setMonthEnable(enable: Boolean) { monthEnable = enable }
        @JvmName("hourEnableOf") fun setHourEnable(enable: Boolean) { hourEnable = enable }
        @JvmName("minEnableOf") fun setMinEnable(enable: Boolean) { minEnable = enable }
        @JvmName("secondEnableOf") fun setSecondEnable(enable: Boolean) { secondEnable = enable }
    }

}
