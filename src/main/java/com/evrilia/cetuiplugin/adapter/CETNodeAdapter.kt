/*
 * Shows a tree flattened into a list of DirBean rows, indenting each row by its level and taking
 * icons and the divider setting from static values on CETNodeView. Clicking a folder row passes
 * the bean, list and position to DirUtils.handleExpand and then redraws the whole list. Clicking a
 * leaf calls the block from setClickBlock. A block given to setBindBlock replaces the entire
 * default binding, click handling included, so it has to do its own.
 */
package com.evrilia.cetuiplugin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.utils.DirBean
import com.evrilia.cetuiplugin.utils.DirUtils
import com.evrilia.cetuiplugin.view.CETNodeView

open class CETNodeAdapter<T: DirBean<T>>(private val context: Context, var list: ArrayList<T>) : RecyclerView.Adapter<CETNodeAdapter.NodeViewHolder>() {

    class NodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image = itemView.findViewById<ImageView>(R.id.image)
        val imageTemp = itemView.findViewById<ImageView>(R.id.image_temp)
        val text = itemView.findViewById<TextView>(R.id.text)
        val root = itemView.findViewById<View>(R.id.root)
        val line = itemView.findViewById<View>(R.id.line)
        val rightIcon = itemView.findViewById<ImageView>(R.id.right_icon)
    }

    private var bindViewBlock: ((holder: NodeViewHolder, position: Int, list: ArrayList<out DirBean<*>>, adapter: RecyclerView.Adapter<*>) -> Unit)? = null
    private var block: ((bean: T) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NodeViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_node_item_layout, null, false)
        return NodeViewHolder(view)
    }

    override fun onBindViewHolder(holder: NodeViewHolder, position: Int) {
        // When a custom bind block is set, none of the default icon, indent, click or divider
        // setup runs.
        if (bindViewBlock != null) {
            bindViewBlock?.let { it(holder, position, list, this) }
        } else {
            val bean = list[position]
            val expandDrawable = context.getDrawable(CETNodeView.expandIcon)
            val collapseDrawable = context.getDrawable(CETNodeView.collapseIcon)
            val nodeDrawable = context.getDrawable(CETNodeView.nodeIcon)

            // INVISIBLE keeps the icon's space, so leaf text stays aligned with folder text when
            // the node icon is R.drawable.empty.
            if (CETNodeView.nodeIcon == R.drawable.empty && !bean.dir) {
                holder.image.visibility = View.INVISIBLE
            }else{
                holder.image.visibility = View.VISIBLE
            }

            // R.drawable.empty_bg as the right icon hides it on every row.
            if (CETNodeView.rightIcon == R.drawable.empty_bg) {
                holder.rightIcon.visibility = View.GONE
            }else{
                // Only leaf rows show rightIcon; folder rows hide it, also on a recycled holder.
                if (!bean.dir) {
                    holder.rightIcon.visibility = View.VISIBLE
                    holder.rightIcon.setImageResource(CETNodeView.rightIcon)
                } else {
                    holder.rightIcon.visibility = View.GONE
                }
            }

            if (bean.dir) {
                if (bean.isExpands) {
                    holder.image.setImageDrawable(expandDrawable)
                }else{
                    holder.image.setImageDrawable(collapseDrawable)
                }
            }else{
                holder.image.setImageDrawable(nodeDrawable)
            }
            holder.text.text = bean.text

            // The indent is 15 dp per level: level 2 on a density 2.0 screen pads 2 × 30 = 60 px.
            holder.root.setPadding(bean.level * dipToPx(15, context), 0, 0, 0)

            holder.itemView.setOnClickListener {
                if (bean.dir) {
                    // The position is the one captured at bind time; the full redraw that follows
                    // rebinds rows, so the next clicks see updated positions.
                    DirUtils.handleExpand(bean, list, position)
                    notifyDataSetChanged()
                } else {
                    block?.let { it(bean) }
                }
            }

            if (CETNodeView.showLine) {
                holder.line.visibility = View.VISIBLE
            } else {
                holder.line.visibility = View.GONE
            }
        }
    }

    fun updateList(list: ArrayList<out DirBean<*>>) {
        // The adapter keeps the passed list object itself as its backing list.
        this.list = list as ArrayList<T>
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }


    fun setClickBlock(block: (bean: T) -> Unit) {
        this.block = block
    }

    fun setBindBlock(bindViewBlock: (holder: NodeViewHolder, position: Int, list: ArrayList<out DirBean<*>>, adapter: RecyclerView.Adapter<*>) -> Unit) {
        this.bindViewBlock = bindViewBlock
    }

    private fun dipToPx(dip: Int, context: Context): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 15 dp at density 1.5 gives
        // 22.5 + 0.5, which truncates to 23 px.
        return (dip * density + 0.5f).toInt()
    }
}
