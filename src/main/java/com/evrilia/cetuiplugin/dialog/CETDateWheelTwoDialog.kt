/*
 * Lets the user pick a start time and an end time on two date wheels, shown as ViewPager pages
 * with one tab per wheel. The constructor order matters: initWheelView creates both wheels,
 * initView hands them to the pager adapter and links the tabs, and initClick wires the buttons.
 * Whenever a wheel turns, its tab label is rewritten with that wheel's current value. Confirm
 * passes both Calendars to the callback only when the end is later than the start.
 */
package com.evrilia.cetuiplugin.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.adapter.CETWheelAdapter
import com.evrilia.cetuiplugin.utils.UIPluginOptions
import com.evrilia.cetuiplugin.view.CETDateWheelView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import java.util.Calendar

class CETDateWheelTwoDialog : BottomSheetDialog {
    constructor(context: Context) : super(context) {
        setContentView(R.layout.dialog_start_end_layout)
        // Must run before initView, which reads the lateinit wheels; swapping the two calls would
        // throw.
        initWheelView()
        initView()
        initClick()
    }

    private lateinit var dateViewStart: CETDateWheelView
    private lateinit var dateViewEnd: CETDateWheelView
    private fun initWheelView() {
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        dateViewStart = CETDateWheelView(context)
        dateViewEnd = CETDateWheelView(context)
        // Posted because the tabs only exist after setupWithViewPager in initView, which runs
        // later in the constructor; the initial labels come from each wheel's original value.
        tabLayout?.post {
            val startTab = tabLayout.getTabAt(0)
            val endTab = tabLayout.getTabAt(1)
            if (startTab != null && endTab != null) {
                dateViewStart.setOnWheelChangeListener {
                    tabHandleText(startTab, it)
                }
                dateViewEnd.setOnWheelChangeListener {
                    tabHandleText(endTab, it)
                }
                tabHandleText(startTab, dateViewStart.getDateBeanOrigin())
                tabHandleText(endTab, dateViewEnd.getDateBeanOrigin())
            }
        }
        tabLayout?.setSelectedTabIndicator(R.drawable.self_tab_drawable)
        tabLayout?.setSelectedTabIndicatorColor(context.getColor(UIPluginOptions.themeColor))
        tabLayout?.setTabTextColors(
            context.getColor(R.color.ui_text_color),
            context.getColor(UIPluginOptions.themeColor)
        )
    }

    /**
     * Writes the formatted text into every TextView child of the tab's view, which replaces the
     * pager title.
     */
    internal fun tabHandleText(tab: TabLayout.Tab, bean: CETDateWheelView.DateBean) {
        val text = handleText(bean)
        val linearLayout = tab.view
        for (i in linearLayout.children) {
            if (i is TextView) {
                i.text = text
            }

        }
    }


    private fun initView() {
        findViewById<ViewGroup>(R.id.root)?.run {
            post {
                // The height is read after layout; before layout the peek height would be 0.
                behavior.peekHeight = this.height
                behavior.isHideable = false
            }
        }
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        viewPager?.run {
            val titles = arrayListOf("开始时间", "结束时间")
            val view = arrayListOf(dateViewStart, dateViewEnd)
            adapter = CETWheelAdapter(titles, view)
        }
        tabLayout?.setupWithViewPager(viewPager)
        findViewById<TextView>(R.id.confirm)?.setTextColor(context.getColor(UIPluginOptions.themeColor))
    }


    /**
     * Uses the start wheel's options for both tabs and appends each enabled value followed by its
     * unit character; e.g. with only hour and minute enabled, hour 9 and minute 5 give "9时5分".
     */
    private fun handleText(it: CETDateWheelView.DateBean): String {
        val stringBuilder = StringBuilder()
        val options = dateViewStart.getOptions()
        if (options.yearEnable) {
            stringBuilder.append(it.year)
            stringBuilder.append("年")
        }
        if (options.monthEnable) {
            stringBuilder.append(it.month)
            stringBuilder.append("月")
        }
        if (options.dayEnable) {
            stringBuilder.append(it.day)
            stringBuilder.append("日")
        }
        if (options.hourEnable) {
            stringBuilder.append(it.hour)
            stringBuilder.append("时")
        }
        if (options.minEnable) {
            stringBuilder.append(it.min)
            stringBuilder.append("分")
        }
        if (options.secondEnable) {
            stringBuilder.append(it.second)
            stringBuilder.append("秒")
        }
        return stringBuilder.toString()
    }


    private fun initClick() {
        findViewById<View>(R.id.cancel)?.setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.confirm)?.setOnClickListener {
            val start = dateViewStart.getDateBean()
            val end = dateViewEnd.getDateBean()
            // The end time must be strictly later than the start time
            if (start.after(end) || start == end) {
                Toast.makeText(context, R.string.over_time_ui, Toast.LENGTH_SHORT).show()
            } else {
                // Reads both wheels again rather than reusing start and end.
                block?.invoke(dateViewStart.getDateBean(), dateViewEnd.getDateBean())
            }
        }
    }


    private var block: ((Calendar, Calendar) -> Unit)? = null
    fun setOnClick(block: (Calendar, Calendar) -> Unit) {
        this.block = block
    }

    fun getStartView() = this.dateViewStart
    fun getEndView() = this.dateViewEnd

    // Callers read the wheels both as startView/endView and through the functions above.
    val startView @JvmName("startViewOf") get() = this.dateViewStart
    val endView @JvmName("endViewOf") get() = this.dateViewEnd


}
