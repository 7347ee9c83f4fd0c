/*
 * Renders the calendar list as three row kinds, chosen by each bean's type: a year and month
 * header, a day cell, and an empty filler for any other type. Binding first lets the base class
 * install the click handler, then paints day cells from the shared selection state. In range mode,
 * the start and end days get a rounded filled background and the days between them a flat range
 * color. In single mode, the selected day gets the same rounded background. Out-of-range days are
 * faded and disabled in both modes, and every color in viewOptions is read as a color resource id.
 */
package com.evrilia.cetuiplugin.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evrilia.cetuiplugin.CalendarBean
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.utils.PxUtils
import com.evrilia.cetuiplugin.view.CETCalendarView

class CETCalendarAdapter(list: List<CalendarBean>, context: Context): BaseCETCalendarAdapter(list, context) {


    class HeaderVH(v: View): BaseCETCalendarVH(v) {
        val yearItem: TextView = v.findViewById(R.id.year)
        val monthItem: TextView = v.findViewById(R.id.month)
    }

    class ContentVH(v: View): BaseCETCalendarVH(v) {
        val item: TextView = v.findViewById(R.id.item)
        val itemBottom: TextView = v.findViewById(R.id.item_bottom)
        val bg: View = v.findViewById(R.id.bg)
    }

    class EmptyVH(v: View): BaseCETCalendarVH(v)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCETCalendarVH {
        var vh: BaseCETCalendarVH
        /**
         * viewType comes from getItemViewType, that is the bean's type; any type other than header
         * or content gets the empty layout.
         */
        if (viewType == CalendarBean.HEADER_VIEW) {
            // With a null root, the layout_* attributes on the inflated layout's root are not
            // applied.
            val view = LayoutInflater.from(context).inflate(R.layout.layout_calendar_item_header, null, false)
            vh = HeaderVH(view)
        }else if (viewType == CalendarBean.CONTENT_VIEW) {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_calendar_item_content, null, false)
            vh = ContentVH(view)
        }else{
            val view = LayoutInflater.from(context).inflate(R.layout.layout_calendar_item_empty, null, false)
            vh = EmptyVH(view)
        }
        return vh
    }

    override fun onBindViewHolder(holder: BaseCETCalendarVH, position: Int) {
        // The base class sets a click listener on every holder, but it only acts on content beans.
        super.onBindViewHolder(holder, position)

        if (holder is HeaderVH) {
            holder.yearItem.text = list[position].yearValue.toString()
            holder.monthItem.text = list[position].monthValue.toString()
        }else if(holder is ContentVH){
            val bean = list[position]
            holder.item.text = list[position].dayValue.toString()
            if (mode == CETCalendarView.MULTIPLE_MODE) {
                // A disabled row does not perform clicks, so out-of-range days cannot become
                // endpoints.
                if (bean.isOutOfRange) {
                    holder.itemView.isEnabled = false
                    holder.itemView.alpha = 0.2f
                    holder.itemBottom.text = ""
                    holder.bg.setBackgroundColor(context.getColor(viewOptions.backgroundColor))
                    holder.item.setTextColor(context.getColor(viewOptions.textColor))
                    holder.itemBottom.setTextColor(context.getColor(viewOptions.textColor))
                } else {
                    // Enabled state, alpha, colors and label are all reset in every branch because
                    // holders are recycled between in-range and out-of-range days.
                    holder.itemView.isEnabled = true
                    holder.itemView.alpha = 1.0f

                    // Inside the range, the two endpoint days get a rounded drawable and the days
                    // between them a flat color.
                    if (bean.isInRange(startClickDate, endClickDate)) {
                        if (bean.dateIsSame(startClickDate) || bean.dateIsSame(endClickDate)) {
                            val background = GradientDrawable()
                            background.setColor(context.getColor(viewOptions.backgroundChooseColor))
                            // A 2 dp corner radius is converted to pixels for the current screen
                            // density.
                            background.cornerRadius = PxUtils.dip2px(context, 2f)

                            holder.bg.background = background
                            holder.item.setTextColor(context.getColor(viewOptions.textChooseColor))
                            holder.itemBottom.setTextColor(context.getColor(viewOptions.textChooseColor))
                        } else {
                            // setBackgroundColor replaces a non-color background with a new color
                            // drawable, so a recycled endpoint cell loses its rounded shape here.
                            holder.bg.setBackgroundColor(context.getColor(viewOptions.backgroundChooseRangeColor))
                            holder.item.setTextColor(context.getColor(viewOptions.textColor))
                            holder.itemBottom.setTextColor(context.getColor(viewOptions.textColor))
                        }
                    } else {
                        holder.bg.setBackgroundColor(context.getColor(viewOptions.backgroundColor))
                        holder.item.setTextColor(context.getColor(viewOptions.textColor))
                        holder.itemBottom.setTextColor(context.getColor(viewOptions.textColor))
                    }

                    // When start and end fall on the same date, the start label wins, because the
                    // start check comes first.
                    if (bean.dateIsSame(startClickDate) || bean.dateIsSame(endClickDate)) {
                        if (bean.dateIsSame(startClickDate)) {
                            holder.itemBottom.text = "起"
                        } else {
                            holder.itemBottom.text = "止"
                        }
                    } else {
                        holder.itemBottom.text = ""

                        // The today label and color apply only to days that are not endpoints, and
                        // they override the range text colors set above.
                        if (bean.isToday()) {
                            holder.itemBottom.text = "今"
                            holder.itemBottom.setTextColor(context.getColor(viewOptions.todayTextColor))
                            holder.item.setTextColor(context.getColor(viewOptions.todayTextColor))
                        }
                    }
                }
            }else if (mode == CETCalendarView.SINGLE_MODE) {
                // Out-of-range days are disabled and faded, with the plain colors and no bottom text,
                // as in range mode.
                if (bean.isOutOfRange) {
                    holder.itemView.isEnabled = false
                    holder.itemView.alpha = 0.2f
                    holder.itemBottom.text = ""
                    holder.bg.setBackgroundColor(context.getColor(viewOptions.backgroundColor))
                    holder.item.setTextColor(context.getColor(viewOptions.textColor))
                    holder.itemBottom.setTextColor(context.getColor(viewOptions.textColor))
                } else {
                    holder.itemView.isEnabled = true
                    holder.itemView.alpha = 1.0f
                    // Either the flag set by the base class click or a dateIsSame match with
                    // selectBean marks the cell, so a different bean instance that matches
                    // selectBean also shows as selected.
                    if (bean.isSelect || bean.dateIsSame(selectBean)) {
                        val background = GradientDrawable()
                        background.setColor(context.getColor(viewOptions.backgroundChooseColor))
                        background.cornerRadius = PxUtils.dip2px(context, 2f)

                        holder.bg.background = background
                        holder.item.setTextColor(context.getColor(viewOptions.textChooseColor))
                        holder.itemBottom.setTextColor(context.getColor(viewOptions.textChooseColor))
                        holder.itemBottom.text = "选择"
                    } else {
                        holder.bg.setBackgroundColor(context.getColor(viewOptions.backgroundColor))
                        holder.item.setTextColor(context.getColor(viewOptions.textColor))
                        holder.itemBottom.setTextColor(context.getColor(viewOptions.textChooseColor))
                        holder.itemBottom.text = ""
                    }
                }
            }
        }
    }
}
