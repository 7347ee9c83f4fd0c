/*
 * Draws one FilterListBean's name and selected state inside a row inflated by DropDownAdapter.
 * Vertical rows show or hide the check icon. Other layouts get a rounded GradientDrawable
 * background: when chosen, it is stroked and filled with the UIPluginOptions theme colours;
 * otherwise it is filled with un_choose_color. All three views are looked up as nullable, so a
 * layout missing one of these ids just skips that view.
 */
package com.evrilia.cetuiplugin.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.utils.UIPluginOptions
import com.evrilia.cetuiplugin.view.DropDownFilteringView
import com.evrilia.cetuiplugin.view.FilterListBean

class DropViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
    val text: TextView? = itemView.findViewById<TextView>(R.id.item_text)
    val img: ImageView? = itemView.findViewById<ImageView>(R.id.choose_icon)
    val rootBg: View? = itemView.findViewById<View>(R.id.root)

    fun bindView(bean:FilterListBean, type:Int){
        text?.text = bean.name
        if (type == DropDownFilteringView.VERTICAL_TYPE){
            if (bean.isChoose){
                img?.visibility = View.VISIBLE
            }else{
                img?.visibility = View.GONE
            }
        }else{
            // A new shape is made on every bind, so recycled rows never share one background
            // object.
            val shape = GradientDrawable()
            shape.cornerRadius =
                4.dipToPx(
                    itemView.context
                ).toFloat()
            if (bean.isChoose){
                shape.setStroke(
                    1.dipToPx(
                        itemView.context
                    ),
                    itemView.context.getColor(UIPluginOptions.themeColor)
                )
                shape.setColor(
                    itemView.context.getColor(
                        UIPluginOptions.themeColorTwo
                    )
                )
            }else{
                shape.setColor(
                    itemView.context.getColor(
                        R.color.un_choose_color
                    )
                )
            }
            rootBg?.background = shape
        }
    }

    /**
     * Rounds to the nearest pixel. At density 2.0, 4 dp gives 4*2+0.5 = 8.5, which truncates to 8;
     * at density 1.5, 1 dp gives 2.
     */
    private fun Int.dipToPx(context: Context): Int {
        return (this * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
