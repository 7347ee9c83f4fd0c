/*
 * Shows a bottom-sheet date picker that wraps a CETCalendarView and adds a popup of quick choices:
 * today, yesterday, this or last week, this or last month, and this year. Each constructor sets
 * the layout, then runs initView and then initPopUpView. That order matters because initPopUpView
 * ends with handleMode, which reads both lateinit fields. A quick choice builds Calendar dates and
 * checks them against the view's selectable range. It then writes the selection into the view,
 * reloads it, and reports through singleBlock or rangeBlock. Callers register those callbacks and
 * may switch mode, which also toggles the confirm bar and the popup's range section.
 */
package com.evrilia.cetuiplugin.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import com.evrilia.cetuiplugin.CalendarBean
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.utils.CalendarUtils
import com.evrilia.cetuiplugin.utils.UIPluginOptions
import com.evrilia.cetuiplugin.view.CETCalendarView
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Calendar
import java.util.Locale

/**
 * The popup layout is inflated with a null parent because a PopupWindow hosts it rather than a
 * view group.
 */
@SuppressLint("InflateParams")
class CETCalendarDialog : BottomSheetDialog {

    /**
     * Gets true from the ok button and from quick choices, and false from cancel, together with
     * the view's current range selection.
     */
    private var rangeBlock: ((Boolean, CETCalendarView.SelectRangeBean) -> Unit)? = null
    /**
     * Fed both by the calendar view's single-select click and by quick choices made in single
     * mode.
     */
    private var singleBlock: ((CalendarBean) -> Unit)? = null
    /**
     * Assigned in initView only when the layout contains R.id.calendar_view; reading it before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var calendarView: CETCalendarView
    private lateinit var popUpWindow: PopupWindow

    /**
     * Every constructor must keep initView ahead of initPopUpView, since the latter's handleMode
     * call reads calendarView.
     */
    constructor(context: Context) : super(context) {
        setContentView(R.layout.layout_dialog_calendar)
        initView()
        initPopUpView()
    }

    constructor(context: Context, theme: Int) : super(context, theme) {
        setContentView(R.layout.layout_dialog_calendar)
        initView()
        initPopUpView()

    }

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener) {
        setContentView(R.layout.layout_dialog_calendar)
        initView()
        initPopUpView()
    }

    private fun initPopUpView() {
        val layout = LayoutInflater.from(context).inflate(R.layout.calendar_detail_item, null, false)
        val fastChooseView = findViewById<TextView>(R.id.fast_choose)

        // Only text items react to a click in the quick-choice popup
        val clickBlock: (View) -> Unit = { view ->
            if (view is TextView) {
                // After applying the choice, the item's label is copied into the fast_choose text
                // so the chosen option stays visible, and then the popup closes.
                view.setOnClickListener {
                    val id = view.id
                    handleFastChooseClick(id)
                    fastChooseView?.text = view.text
                    popUpWindow.dismiss()
                }
            }
        }

        clickBlock(layout.findViewById<View>(R.id.today_id))
        clickBlock(layout.findViewById<View>(R.id.yesterday_id))
        clickBlock(layout.findViewById<View>(R.id.this_week_id))
        clickBlock(layout.findViewById<View>(R.id.last_week_id))
        clickBlock(layout.findViewById<View>(R.id.this_month_id))
        clickBlock(layout.findViewById<View>(R.id.last_month_id))
        clickBlock(layout.findViewById<View>(R.id.this_year_id))
        popUpWindow = PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popUpWindow.isFocusable = true
        fastChooseView?.setOnClickListener {
            // Opens the popup just below the fast_choose text, with a 10 pixel vertical offset.
            popUpWindow.showAsDropDown(it, 0, 10)
        }

        // Runs only after popUpWindow exists, because handleMode reaches into the popup's content
        // view.
        handleMode(calendarView.getMode())
    }

    private fun handleFastChooseClick(id: Int) {
        val calendar = Calendar.getInstance(Locale.CHINA)
        val calendarView = getCalendarView()
        val mode = calendarView.getMode()
        val rangeDateBean = calendarView.getDateRange()
        when (id) {
            R.id.today_id -> {
                handleOneDayFastChoose(calendar, mode, calendarView, rangeDateBean)
            }
            R.id.yesterday_id -> {
                calendar.add(Calendar.DAY_OF_MONTH, -1)
                handleOneDayFastChoose(calendar, mode, calendarView, rangeDateBean)
            }
            R.id.this_week_id -> {
                val monday = CalendarUtils.mondayOfThisWeek
                val sunday = CalendarUtils.sundayOfThisWeek
                handleRangeFastChoose(monday, sunday, rangeDateBean, calendarView)
            }
            R.id.last_week_id -> {
                val monday = CalendarUtils.mondayOfThisWeek
                val sunday = CalendarUtils.sundayOfThisWeek
                // Shifts this week's bounds back by seven days; if this week runs from the 15th to
                // the 21st, the result is the 8th to the 14th.
                monday.add(Calendar.DAY_OF_MONTH, -7)
                sunday.add(Calendar.DAY_OF_MONTH, -7)
                handleRangeFastChoose(monday, sunday, rangeDateBean, calendarView)
            }
            R.id.this_month_id -> {
                handleRangeFastChoose(CalendarUtils.monthFirstDay, CalendarUtils.monthLastDay, rangeDateBean, calendarView)
            }
            R.id.last_month_id -> {
                // Both ends start at this month's first day: the start moves back one month and
                // the end back one day. From March 1 this gives February 1 to February 28, or 29
                // in a leap year.
                val monthFirst = CalendarUtils.monthFirstDay
                val monthLast = CalendarUtils.monthFirstDay
                monthFirst.add(Calendar.MONTH, -1)
                monthLast.add(Calendar.DAY_OF_MONTH, -1)
                handleRangeFastChoose(monthFirst, monthLast, rangeDateBean, calendarView)

            }
            R.id.this_year_id -> {
                handleRangeFastChoose(CalendarUtils.yearFirstDay, CalendarUtils.yearLastDay, rangeDateBean, calendarView)

            }
        }
    }

    /**
     * In single mode the day becomes the single selection; in any other mode it becomes a one-day
     * range. A day outside the selectable range changes nothing and only shows a toast.
     */
    private fun handleOneDayFastChoose(calendar: Calendar, mode: Int, calendarView: CETCalendarView, rangeDateBean: CETCalendarView.SelectRangeBean) {
        val calendarBean = CalendarBean.calendarToCalendarBean(calendar, CalendarBean.CONTENT_VIEW)
        if (rangeDateBean.isInRange(calendarBean)) {
            if (mode == CETCalendarView.SINGLE_MODE) {
                //单选
                calendarView.setSelectDateBean(calendarBean)
            } else
                calendarView.setRangeDateOneDay(calendarBean)
            calendarView.reLoadView()
            invokeSelectBlock()
        } else {
            Toast.makeText(context, "所选日期不属于可选范围，请重新选择", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * In single mode the callback fires only when the view has a non-null single selection;
     * otherwise rangeBlock always gets true.
     */
    private fun invokeSelectBlock() {
        if (calendarView.getMode() == CETCalendarView.SINGLE_MODE) {
            calendarView.getSingleSelect()?.let { bean ->
                singleBlock?.invoke(bean)
            }
        } else {
            rangeBlock?.invoke(true, getRangeSelectBean())
        }
    }

    private fun handleRangeFastChoose(startCalendar: Calendar, endCalendar: Calendar, rangeDateBean: CETCalendarView.SelectRangeBean, calendarView: CETCalendarView) {
        var startCalendarBean = CalendarBean.calendarToCalendarBean(startCalendar)
        var endCalendarBean = CalendarBean.calendarToCalendarBean(endCalendar)
        // The quick range is accepted if either end falls inside the selectable range, or it holds
        // that whole range; the part outside is then clamped to that range's bounds, so a week that
        // straddles the limit still selects its allowed days.
        if (rangeDateBean.isInRange(startCalendarBean) || rangeDateBean.isInRange(endCalendarBean) ||
            (startCalendarBean.isBefore(rangeDateBean.startBean) && rangeDateBean.endBean?.isBefore(endCalendarBean) == true)) {
            // Example: with a selectable range of the 10th to the 20th and a week of the 8th to
            // the 14th, the end is in range, so the start is clamped and the 10th to the 14th is
            // selected.
            if (startCalendarBean.isBefore(rangeDateBean.startBean)) {
                startCalendarBean = rangeDateBean.startBean!!
            }
            if (rangeDateBean.endBean?.isBefore(endCalendarBean) == true) {
                endCalendarBean = rangeDateBean.endBean!!
            }
            calendarView.setSelectDate(startCalendarBean, endCalendarBean)
            calendarView.reLoadView()
            invokeSelectBlock()
        } else {
            Toast.makeText(context, "所选日期不属于可选范围，请重新选择", Toast.LENGTH_SHORT).show()
        }
    }

    private fun initView() {
        findViewById<CETCalendarView>(R.id.calendar_view)?.let {
            calendarView = it
            it.setSingleSelectClickListener {
                singleBlock?.invoke(it)
            }
        }

        val root = findViewById<ViewGroup>(R.id.root)
        root?.let {
            val params = it.layoutParams
            params?.let {
                // The sheet takes five sixths of the display height, with 600 as the fallback when
                // no window or display is available; a 1920 pixel display gives 1600.
                it.height = (window?.windowManager?.defaultDisplay?.height ?: 600) * 5 / 6
                root.layoutParams = it
            }
            // Peek height matches the sheet height so it opens at full size, and it cannot be
            // hidden by swiping down.
            behavior.peekHeight = (window?.windowManager?.defaultDisplay?.height ?: 600) * 5 / 6
            behavior.isHideable = false
        }

        // The range selection is read whatever the mode; confirming needs at least one end set,
        // and otherwise a toast asks the user to choose.
        findViewById<View>(R.id.ok)?.setOnClickListener {
            val rangeSelectBean = getRangeSelectBean()
            if (rangeSelectBean.startBean == null && rangeSelectBean.endBean == null) {
                Toast.makeText(context, R.string.choose_item, Toast.LENGTH_SHORT).show()
            } else {
                rangeBlock?.invoke(true, rangeSelectBean)
                dismiss()
            }
        }
        // Cancel still hands back the current selection, flagged false, before dismissing.
        findViewById<View>(R.id.cancel)?.setOnClickListener {
            val rangeSelectBean = getRangeSelectBean()
            rangeBlock?.invoke(false, rangeSelectBean)
            dismiss()
        }

        // UIPluginOptions.themeColor is passed to getColor, so it must be a color resource id.
        findViewById<TextView>(R.id.ok)?.setTextColor(context.getColor(UIPluginOptions.themeColor))
    }

    /**
     * Multiple mode shows the bottom line, the ok and cancel bar and the popup's
     * multiple_choose_layout; every other mode hides all three, leaving singleBlock as the only
     * way results come back.
     */
    private fun handleMode(mode: Int) {
        when (mode) {
            CETCalendarView.MULTIPLE_MODE -> {
                findViewById<View>(R.id.line_bottom)?.visibility = View.VISIBLE
                findViewById<View>(R.id.normal_confirm_layout)?.visibility = View.VISIBLE
                popUpWindow.contentView.findViewById<View>(R.id.multiple_choose_layout).visibility = View.VISIBLE
            }
            else -> {
                findViewById<View>(R.id.line_bottom)?.visibility = View.GONE
                findViewById<View>(R.id.normal_confirm_layout)?.visibility = View.GONE
                popUpWindow.contentView.findViewById<View>(R.id.multiple_choose_layout).visibility = View.GONE
            }
        }
    }

    fun getCalendarView() = calendarView

    fun getRangeSelectBean() = getCalendarView().getRangeSelect()

    fun setOnClickListener(block: (Boolean, CETCalendarView.SelectRangeBean) -> Unit) {
        rangeBlock = block
    }

    fun setSingleClickListener(block: (CalendarBean) -> Unit) {
        singleBlock = block
    }

    /**
     * Updates both the calendar view and the dialog chrome; changing the view's mode directly
     * would leave the buttons and popup section out of step.
     */
    fun setMode(mode: Int) {
        calendarView.setMode(mode)
        handleMode(mode)
    }

    fun setTitle(string: String) {
        findViewById<TextView>(R.id.title)?.text = string
    }

    /**
     * Works only when the view is already in multiple mode at call time, so setMode must come
     * first. Each known flag hides its row in the popup, and unknown values are ignored.
     */
    fun setFastChooseItemFilter(list: ArrayList<Int>) {
        if (calendarView.getMode() == CETCalendarView.MULTIPLE_MODE) {
            for (item in list) {
                when (item) {
                    TODAY_FLAG -> popUpWindow.contentView.findViewById<View>(R.id.today_layout).visibility = View.GONE
                    YESTERDAY_FLAG -> popUpWindow.contentView.findViewById<View>(R.id.yesterday_layout).visibility = View.GONE
                    THIS_WEEK_FLAG -> popUpWindow.contentView.findViewById<View>(R.id.this_week_layout).visibility = View.GONE
                    LAST_WEEK_FLAG -> popUpWindow.contentView.findViewById<View>(R.id.last_week_layout).visibility = View.GONE
                    THIS_MONTH_FLAG -> popUpWindow.contentView.findViewById<View>(R.id.this_month_layout).visibility = View.GONE
                    LAST_MONTH_FLAG -> popUpWindow.contentView.findViewById<View>(R.id.last_month_layout).visibility = View.GONE
                    THIS_YEAR_FLAG -> popUpWindow.contentView.findViewById<View>(R.id.this_year_layout).visibility = View.GONE
                }
            }
        }
    }

    /**
     * The value goes straight to View.setVisibility, so it should be View.VISIBLE, INVISIBLE or
     * GONE.
     */
    fun setFastChooseVisibility(visibility: Int) {
        findViewById<View>(R.id.fast_choose)?.visibility = visibility
    }

    /**
     * These values are matched in setFastChooseItemFilter to pick which popup rows to hide.
     */
    companion object {
        const val TODAY_FLAG = 0
        const val YESTERDAY_FLAG = 1
        const val THIS_WEEK_FLAG = 2
        const val LAST_WEEK_FLAG = 3
        const val THIS_MONTH_FLAG = 4
        const val LAST_MONTH_FLAG = 5
        const val THIS_YEAR_FLAG = 6
    }
}
