/*
 * Holds the click and selection state that the calendar adapters share. A click on a content cell
 * either moves the range endpoints or replaces the single selected bean, depending on mode. It
 * then calls the matching registered callback and redraws the whole list. Subclasses paint cells
 * from startClickDate, endClickDate and selectBean, and get the click listener only by calling
 * super.onBindViewHolder.
 */
package com.evrilia.cetuiplugin.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.cetuiplugin.CalendarBean
import com.evrilia.cetuiplugin.view.CETCalendarView

abstract class BaseCETCalendarAdapter(val list: List<CalendarBean>, val context: Context): RecyclerView.Adapter<BaseCETCalendarAdapter.BaseCETCalendarVH>() {

    // 0: single select, 1: range select; anything else falls back to range select
    var mode = 1
        set(value) {
            // Any value outside 0..1 is stored as 1, so setting mode to 5 selects range mode.
            field = if (value in 0..1) {
                value
            } else {
                1
            }
        }

    open class BaseCETCalendarVH(v: View):RecyclerView.ViewHolder(v)

    var rangeBlock: ((bean: CalendarBean, isStart: Boolean) -> Unit)? = null
    var singleBlock: ((bean: CalendarBean) -> Unit)? = null

    var startClickDate: CalendarBean? = null
    var endClickDate: CalendarBean? = null
    var selectBean: CalendarBean? = null

    override fun getItemCount(): Int {
        return list.size
    }

    var viewOptions: CETCalendarView.CalendarColorOptions = CETCalendarView.CalendarColorOptions()

    fun setRangeSelectClickListener(block: (bean: CalendarBean, isStart: Boolean) -> Unit) {
        this.rangeBlock = block
    }

    fun setSingleSelectClickListener(block: (bean: CalendarBean) -> Unit){
        this.singleBlock = block
    }

    override fun onBindViewHolder(holder: BaseCETCalendarVH, position: Int) {

        holder.itemView.setOnClickListener {
            // The bean is looked up at click time from the position captured at bind; the
            // notifyDataSetChanged after each click rebinds rows, so listeners get current
            // positions.
            val bean = list[position]
            if (bean.type == CalendarBean.CONTENT_VIEW) {
                if (mode == CETCalendarView.MULTIPLE_MODE) {
                    // A click after the start, with no end yet, closes the range. A click before
                    // the start, or any click once an end exists, starts a new range and clears
                    // the end. For example, with start on the 3rd, clicking the 7th sets the end,
                    // while clicking the 1st restarts at the 1st.
                    if (startClickDate != null && endClickDate == null && startClickDate!!.isBefore(bean)) {
                        endClickDate = bean
                        rangeBlock?.let { it1 -> it1(bean, false) }
                    } else if (startClickDate == null || bean.isBefore(startClickDate!!) || endClickDate != null) {
                        startClickDate = bean
                        endClickDate = null
                        rangeBlock?.let { it1 -> it1(bean, true) }
                    }
                } else if (mode == CETCalendarView.SINGLE_MODE) {
                    // Clearing the previous bean's flag keeps at most one bean marked as selected
                    // by clicks.
                    selectBean?.isSelect = false
                    bean.isSelect = true
                    selectBean = bean
                    singleBlock?.let { it1 -> it1(bean) }
                }
                notifyDataSetChanged()
            }

        }
    }

    override fun getItemViewType(position: Int): Int {
        return list[position].type
    }

    /**
     * This sets both endpoints without calling a callback or notifyDataSetChanged, so the caller
     * has to refresh the list before they show.
     */
    fun setSelectDateBean(startClickDate: CalendarBean?, endClickDate: CalendarBean?) {
        this.startClickDate = startClickDate
        this.endClickDate = endClickDate
    }
}
