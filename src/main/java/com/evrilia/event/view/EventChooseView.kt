/*
 * Provides a filter bar with three controls: a date label that opens a calendar dialog, and type
 * and level buttons that expand grid panels of EventBean items. Tapping an item only flips its
 * isChoose flag. Pressing confirm copies the flagged items into the view model's choose lists,
 * fires the registered callback and saves both lists as JSON under a key built from the stored
 * user name. Closing a panel resets every flag to match the confirmed list. The view model's lists
 * are the shared state read by the panels, the saved preferences, the labels and the public
 * getters.
 */
package com.evrilia.event.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.bfm.recycle.BindingRecycleAdapter
import com.evrilia.cetuiplugin.dialog.CETCalendarDialog
import com.evrilia.cetuiplugin.view.CETCalendarView
import com.evrilia.component.constants.Constants
import com.evrilia.component.utils.AnimUtil
import com.evrilia.component.utils.SpUtils
import com.evrilia.event.BR
import com.evrilia.event.R
import com.evrilia.event.databinding.ViewEventChooseLayoutBinding
import com.evrilia.event.enumpkg.EventBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import java.util.Date

class EventChooseView : FrameLayout {
    /**
     * The init order matters: initBinding hands viewModel to the layout, so initViewModel must run
     * first. The later steps all touch binding views. initSp ends with initText, so the labels are
     * correct from the start.
     */
    constructor(context: Context) : super(context) {
        initViewModel()
        initBinding()
        initClick()
        initDialog()
        initSp()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        initViewModel()
        initBinding()
        initClick()
        initDialog()
        initSp()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViewModel()
        initBinding()
        initClick()
        initDialog()
        initSp()
    }

    /**
     * Hides the type and level buttons and sets the top row's weight sum to 1 for the date control
     * that stays visible.
     */
    fun onlyShowDate() {
        binding.type.visibility = GONE
        binding.level.visibility = GONE
        binding.top.setWeightSum(1f)
    }

    // Restores the type and level selections saved for the current user
    private fun initSp() {
        // With no stored user name nothing is restored, but initText still runs so both labels
        // show their plain defaults.
        val username = SpUtils.getSp(Constants.APP_USER_NAME)
        if (username.isNotEmpty()) {
            var sp = SpUtils.getSp("${Constants.EVENT_TYPE_SP}${username}")
            if (sp.isNotEmpty()) {
                // The saved JSON is matched to the list items by EventBean equality. The flags
                // land on the viewModel.getTypeList() objects, while typeChooseList receives the
                // deserialized copies. Later contains() checks also use equality, so the copies
                // still match.
                val objectList =
                    Gson().fromJson<ArrayList<EventBean>>(
                        sp,
                        object : TypeToken<ArrayList<EventBean>>() {}.type
                    )
                objectList.forEach { obj ->
                    viewModel.getTypeList().forEach {
                        if (obj == it) {
                            it.isChoose = true
                        }
                    }
                }
                viewModel.typeChooseList.addAll(objectList)
                if (objectList.isNotEmpty()) {
                    binding.typeRecycle.adapter?.notifyDataSetChanged()
                }
            }
            sp = SpUtils.getSp("${Constants.EVENT_LEVEL_SP}${username}")
            if (sp.isNotEmpty()) {
                val objectList =
                    Gson().fromJson<ArrayList<EventBean>>(
                        sp,
                        object : TypeToken<ArrayList<EventBean>>() {}.type
                    )
                objectList.forEach { obj ->
                    viewModel.getLevelList().forEach {
                        if (obj == it) {
                            // For levels both the deserialized copy and the matching list item are
                            // flagged.
                            obj.isChoose = true
                            it.isChoose = true
                        }
                    }
                }
                viewModel.levelChooseList.addAll(objectList)
                if (objectList.isNotEmpty()) {
                    binding.levelRecycle.adapter?.notifyDataSetChanged()
                }
            }
        }
        initText()
    }

    /**
     * The callback is shared by both confirm buttons and the calendar's confirm. It stays null
     * until setOnConfirmClickListener is called.
     */
    private var block: (() -> Unit)? = null
    private fun initViewModel() {
        viewModel = EventChooseViewModel()
        // Two managers are built because one layout manager instance can be attached to only one
        // RecyclerView.
        viewModel.layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        viewModel.layoutManager2 = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        // One listener serves both grids, so both adapters are refreshed. This only changes the
        // pending flag; the choose lists change on confirm.
        viewModel.setOnClickListener {
            if (it is EventBean) {
                it.isChoose = !it.isChoose
                binding.typeRecycle.adapter?.notifyDataSetChanged()
                binding.levelRecycle.adapter?.notifyDataSetChanged()
            }
        }
    }

    lateinit var binding: ViewEventChooseLayoutBinding
    private fun initBinding() {
        // attachToRoot is true, so the inflated layout becomes this FrameLayout's child.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_event_choose_layout, this, true
        )
        binding.setVariable(BR.vm, viewModel)
    }

    private fun initClick() {
        // Opening one panel hides the other at once, without animation, so at most one panel is
        // open.
        binding.level.setOnClickListener {
            if (binding.infoLevel.visibility == VISIBLE) {
                levelHide()
            } else {
                binding.infoType.visibility = GONE
                levelShow()
            }
        }
        binding.type.setOnClickListener {
            if (binding.infoType.visibility == VISIBLE) {
                typeHide()
            } else {
                binding.infoLevel.visibility = GONE
                typeShow()
            }
        }
        // Tapping the backdrop closes whichever panel is open. If the type panel is not visible,
        // levelHide runs, and it does nothing when the level panel is also closed.
        binding.bg.setOnClickListener {
            if (binding.infoType.visibility == VISIBLE) {
                typeHide()
            } else {
                levelHide()
            }
        }
        // The reset clears flags only in the adapter. levelChooseList is untouched, so closing
        // without confirming brings the old selection back through levelHide.
        binding.reloadLevel.setOnClickListener {
            binding.levelRecycle.adapter?.let {
                if (it is BindingRecycleAdapter<*, *>) {
                    it.data.forEach {
                        if (it is EventBean) {
                            it.isChoose = false
                        }
                    }
                }
                it.notifyDataSetChanged()
            }
        }
        binding.reloadType.setOnClickListener {
            binding.typeRecycle.adapter?.let {
                if (it is BindingRecycleAdapter<*, *>) {
                    it.data.forEach {
                        if (it is EventBean) {
                            it.isChoose = false
                        }
                    }
                }
                it.notifyDataSetChanged()
            }
        }
        // The list is rebuilt from the flagged items in adapter order. The callback runs after the
        // rebuild, so a listener calling getLevelList sees the new selection. levelHide then
        // resets the flags against a list that already matches them.
        binding.confirmLevel.setOnClickListener {
            viewModel.levelChooseList.apply {
                clear()
                binding.levelRecycle.adapter?.let {
                    if (it is BindingRecycleAdapter<*, *>) {
                        it.data.forEach {
                            if (it is EventBean && it.isChoose) {
                                add(it)
                            }
                        }
                    }
                }
            }
            block?.invoke()
            putInfoIntoSp()
            levelHide()
        }
        // Mirrors the level confirm. Because putInfoIntoSp writes both lists, either confirm also
        // saves the other list's last confirmed state.
        binding.confirmType.setOnClickListener {
            viewModel.typeChooseList.apply {
                clear()
                binding.typeRecycle.adapter?.let {
                    if (it is BindingRecycleAdapter<*, *>) {
                        it.data.forEach {
                            if (it is EventBean && it.isChoose) {
                                add(it)
                            }
                        }
                    }
                }
            }
            block?.invoke()
            putInfoIntoSp()
            typeHide()
        }
        binding.time.setOnClickListener {
            calendarDialog.show()
        }
    }

    /**
     * Both lists are written on every save. Without a stored user name nothing is saved, and
     * selections last only as long as the view model.
     */
    private fun putInfoIntoSp() {
        val username = SpUtils.getSp(Constants.APP_USER_NAME)
        if (username.isNotEmpty()) {
            SpUtils.putInSp("${Constants.EVENT_LEVEL_SP}${username}", Gson().toJson(viewModel.levelChooseList))
            SpUtils.putInSp("${Constants.EVENT_TYPE_SP}${username}", Gson().toJson(viewModel.typeChooseList))
        }
    }

    private lateinit var calendarDialog: CETCalendarDialog
    private fun initDialog() {
        calendarDialog = CETCalendarDialog(context)
        // The callback fires before the label updates. If start and end are the same date, the end
        // is dropped. For example, March 5 to March 5 shows "3.5", while March 5 to March 9 shows
        // "3.5-3.9".
        calendarDialog.setOnClickListener { confirmed: Boolean, selectRangeBean: CETCalendarView.SelectRangeBean ->
            if (confirmed) {
                block?.invoke()
                val start = selectRangeBean.startBean
                var end = selectRangeBean.endBean
                if (start != null && start.dateIsSame(end)) {
                    end = null
                }
                binding.textTime.text = getTextTimeString(
                    start?.monthValue,
                    start?.dayValue,
                    end?.monthValue,
                    end?.dayValue
                )
            }
        }
        // Calendar.MONTH is zero-based, so March is 2 and becomes 3 here. Today is preselected as
        // both the start and the end of the range.
        var c = Calendar.getInstance()
        c.time = Date(System.currentTimeMillis())
        val currentYear = c[Calendar.YEAR]
        val currentMonth = c[Calendar.MONTH] + 1
        val currentDay = c[Calendar.DAY_OF_MONTH]
        calendarDialog.getCalendarView().setSelectDate(
            currentYear, currentMonth, currentDay, currentYear,
            currentMonth, currentDay
        )
        // Passes a range from 1 January 2010 up to today to the calendar view.
        calendarDialog.getCalendarView().setDateRange(
            2010, 1, 1,
            currentYear, currentMonth, currentDay
        )
        calendarDialog.getCalendarView().reLoadView()
        // The first label shows only today, for example "3.14", because no end date is passed.
        binding.textTime.text = getTextTimeString(currentMonth, currentDay, null, null)
    }

    /**
     * The end part is added only when endMonth is not null; endDay is not checked on its own. For
     * example, (3, 5, 3, 9) gives "3.5-3.9".
     */
    private fun getTextTimeString(
        startMonth: Int?, startDay: Int?, endMonth: Int?, endDay: Int?
    ): String {
        val builder = StringBuilder()
        builder.append(startMonth).append(".").append(startDay)
        if (endMonth != null) {
            builder.append("-").append(endMonth).append(".").append(endDay)
        }
        return builder.toString()
    }

    /**
     * Highlights the type button and sets the level button's arrow and text to the inactive look,
     * because opening this panel hid the level panel.
     */
    private fun typeShow() {
        binding.bg.visibility = VISIBLE
        AnimUtil.expand(binding.infoType)
        binding.imgType.setImageResource(R.drawable.up)
        binding.textType.setTextColor(Color.parseColor("#2864FF"))
        binding.imgLevel.setImageResource(R.drawable.down_black)
        binding.textLevel.setTextColor(Color.parseColor("#3A3A3C"))
        isShowing = true
    }

    fun typeHide() {
        // Does nothing when the panel is already closed. The backdrop is hidden only in the
        // collapse callback, after the animation ends.
        if (binding.infoType.visibility == VISIBLE) {
            AnimUtil.collapse(binding.infoType) {
                binding.bg.visibility = GONE
            }
            binding.imgType.setImageResource(R.drawable.down_black)
            binding.textType.setTextColor(Color.parseColor("#3A3A3C"))
            isShowing = false
            binding.typeRecycle.adapter?.let {
                if (it is BindingRecycleAdapter<*, *>) {
                    // Every item is reset to whether it is in the confirmed list, so unconfirmed
                    // taps are discarded on closing, as for levels.
                    it.data.forEach {
                        if (it is EventBean) {
                            it.isChoose = viewModel.typeChooseList.contains(it)
                        }
                    }
                    it.notifyDataSetChanged()
                }
            }
            // initText runs after the grey reset. A label with confirmed items therefore ends up
            // in common_bg_blue with its count.
            initText()
        }
    }

    /**
     * Each label gets the count in parentheses when its list is non-empty. For example, two
     * confirmed levels show the event_level string followed by "(2)".
     */
    private fun initText() {
        val typeList = viewModel.typeChooseList
        val typeText = context.getString(R.string.event_type)
        if (typeList.size > 0) {
            binding.textType.text = "$typeText(${typeList.size})"
            binding.textType.setTextColor(context.getColor(R.color.common_bg_blue))
        } else {
            binding.textType.text = typeText
            binding.textType.setTextColor(context.getColor(R.color.text_color_black))
        }
        val levelList = viewModel.levelChooseList
        val levelText = context.getString(R.string.event_level)
        if (levelList.size > 0) {
            binding.textLevel.text = "$levelText(${levelList.size})"
            binding.textLevel.setTextColor(context.getColor(R.color.common_bg_blue))
        } else {
            binding.textLevel.text = levelText
            binding.textLevel.setTextColor(context.getColor(R.color.text_color_black))
        }
    }

    /**
     * Set true by typeShow and levelShow, and false by the hide methods only when a panel was
     * actually open.
     */
    private var isShowing: Boolean = false
    private fun levelShow() {
        binding.bg.visibility = VISIBLE
        AnimUtil.expand(binding.infoLevel)
        binding.imgLevel.setImageResource(R.drawable.up)
        binding.textLevel.setTextColor(Color.parseColor("#2864FF"))
        binding.imgType.setImageResource(R.drawable.down_black)
        binding.textType.setTextColor(Color.parseColor("#3A3A3C"))
        isShowing = true
    }

    /**
     * Mirrors typeHide for the level panel, using levelChooseList as the source of truth for the
     * flags.
     */
    fun levelHide() {
        if (binding.infoLevel.visibility == VISIBLE) {
            AnimUtil.collapse(binding.infoLevel) {
                binding.bg.visibility = GONE
            }
            binding.imgLevel.setImageResource(R.drawable.down_black)
            binding.textLevel.setTextColor(Color.parseColor("#3A3A3C"))
            isShowing = false
            binding.levelRecycle.adapter?.let {
                if (it is BindingRecycleAdapter<*, *>) {
                    it.data.forEach {
                        if (it is EventBean) {
                            it.isChoose = viewModel.levelChooseList.contains(it)
                        }
                    }
                    it.notifyDataSetChanged()
                }
            }
            initText()
        }
    }

    private lateinit var viewModel: EventChooseViewModel

    /**
     * Keeps only the latest callback; a second call replaces the first.
     */
    fun setOnConfirmClickListener(block: () -> Unit) {
        this.block = block
    }

    /**
     * Holds only confirmed levels; taps that were not confirmed never appear here.
     */
    fun getLevelList() = viewModel.levelChooseList

    fun getTypeList() = viewModel.typeChooseList

    /**
     * Returns the calendar dialog's current range selection.
     */
    fun getDateInfo() = calendarDialog.getRangeSelectBean()

    /**
     * Reports whether a type or level panel was last shown rather than hidden.
     */
    fun isShowing() = isShowing
}
