/*
 * Shows a report tree as a flat, indented list in which folder rows expand or collapse in place
 * and report rows are passed to a callback. Expanding inserts a node's direct children right after
 * it in list. Collapsing removes them and, recursively, all their descendants, and clears their
 * isExpands flags. Each row shows an open, hide or file icon, tinted with ReportConfig.themeColor
 * when that is set. Every tap ends with notifyDataSetChanged, so all rows are rebound.
 */
package com.evrilia.reportinfo.report.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.reportinfo.R
import com.evrilia.reportinfo.report.bean.ReportBean
import com.evrilia.reportinfo.report.utils.ReportConfig

class ReportListComAdapter(
    private val context: Context,
    private val listSource: ArrayList<ReportBean>
) :
    RecyclerView.Adapter<ReportListComAdapter.ReportVH>() {
    private var block: ((ReportBean) -> Unit)? = null
    /**
     * Last report row tapped; folder taps leave it unchanged.
     */
    var chooseBean: ReportBean? = null
    lateinit var list: ArrayList<ReportBean>

    init {
        // Starts as the caller's own list, so expanding and collapsing change that list too.
        list = listSource
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportVH {
        val view =
            LayoutInflater.from(context).inflate(R.layout.report_query_list_layout, null, false)
        return ReportVH(view)
    }

    override fun onBindViewHolder(holder: ReportVH, position: Int) {
        val bean = list[position]
        var bitDrawableOpen = context.getDrawable(R.drawable.open)
        var bitDrawableHide = context.getDrawable(R.drawable.hide)
        var bitDrawableFile = context.getDrawable(R.drawable.file)
        ReportConfig.themeColor?.let {
            bitDrawableOpen = getColorDrawable(bitDrawableOpen,it)
            bitDrawableHide = getColorDrawable(bitDrawableHide,it)
            bitDrawableFile = getColorDrawable(bitDrawableFile,it)
        }
        if (bean.isDir) {
            if (bean.isExpands)
                holder.image.setImageDrawable(bitDrawableOpen)
            else
                holder.image.setImageDrawable(bitDrawableHide)
        } else {
            holder.image.setImageDrawable(bitDrawableFile)
        }
        holder.text.text = bean.text
        // Indents 15 dp per level; for example, level 2 at density 2.0 gives 2 * 30 = 60 px of
        // left padding.
        holder.root.setPadding(bean.level * dipToPx(15, context), 0, 0, 0)
        holder.itemView.setOnClickListener {
            if (bean.isDir) {
                val children = bean.children
                // A folder with null or empty children only triggers the rebind below when tapped.
                if(!children.isNullOrEmpty()){
                    if (bean.isExpands){
                        removeAll(children)
                        bean.isExpands = !bean.isExpands
                    }else {
                        // Only direct children are inserted, in their stored order; deeper levels
                        // appear only when their own parent row is tapped.
                        list.addAll(position + 1, children)
                        bean.isExpands = !bean.isExpands
                    }
                }
            } else {
                chooseBean = bean
                block?.invoke(bean)
            }
            this.notifyDataSetChanged()
        }
    }

    /**
     * Removes the given nodes from list by reference equality, since ReportBean does not override
     * equals. It then recurses into each node's children even when they were never shown, so every
     * descendant ends up collapsed; a null list stops the recursion.
     */
    private fun removeAll(list: ArrayList<ReportBean>?){
        if(list!=null){
            this.list.removeAll(list)
            for (bean in list) {
                bean.isExpands = false
                removeAll(bean.children)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun setClickListener(block: (ReportBean) -> Unit) {
        this.block = block
    }

    /**
     * Swaps in the given list without copying it, so later expands and collapses change the new
     * list.
     */
    fun uploadList(list: ArrayList<ReportBean>) {
        this.list = list
        notifyDataSetChanged()
    }

    private fun dipToPx(dip: Int, context: Context): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 15 dp at density
        // 1.5 gives 22.5 + 0.5 = 23 px.
        return (dip * density + 0.5f).toInt()
    }

    class ReportVH(item: View) : RecyclerView.ViewHolder(item) {
        val image: ImageView = item.findViewById(R.id.image)
        val text: TextView = item.findViewById(R.id.text)
        val root: View = item.findViewById(R.id.root)
    }
    private fun getColorDrawable(drawable: Drawable?,color:Int): Drawable? {
        if(drawable!=null){
            // mutate gives the wrapped drawable its own state, so the tint does not carry over to
            // other uses of the same resource; a null drawable returns null.
            val dw = DrawableCompat.wrap(drawable).mutate()
            DrawableCompat.setTint(dw, color)
            return dw
        }
        return null
    }

}
