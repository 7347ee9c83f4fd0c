/*
 * Shows a tree of EnergyInfoBean items as a flat RecyclerView list, indenting each row by its
 * level and giving it an open, closed or file icon. Tapping a folder's icon expands it by
 * inserting its children right after it, or collapses it by removing all shown descendants.
 * Tapping a leaf's icon records it as chooseBean and calls the listener. Tapping the row itself
 * calls the listener for any item, folder or leaf. Every change redraws the whole list.
 */
package com.evrilia.analysis.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.analysis.R
import com.evrilia.component.bean.EnergyInfoBean

class AnalysisListComAdapter(private val context: Context, var list: ArrayList<EnergyInfoBean>) :
    RecyclerView.Adapter<AnalysisListComAdapter.ReportVH>() {
    /**
     * Set through setClickListener; while null, clicks still change expansion and chooseBean but
     * notify no one.
     */
    private var block: ((EnergyInfoBean) -> Unit)? = null
    /**
     * Set only by tapping a leaf's icon, not by tapping the row.
     */
    var chooseBean: EnergyInfoBean? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportVH {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.analysis_query_list_layout, null, false)
        return ReportVH(view)
    }

    override fun onBindViewHolder(holder: ReportVH, position: Int) {
        val item = list[position]
        // All three icons are tinted common_bg_blue and rebuilt on every bind.
        val openDrawable =
            getColorDrawable(context.getDrawable(R.drawable.open), context.getColor(R.color.common_bg_blue))
        val hideDrawable =
            getColorDrawable(context.getDrawable(R.drawable.hide), context.getColor(R.color.common_bg_blue))
        val fileDrawable =
            getColorDrawable(context.getDrawable(R.drawable.file), context.getColor(R.color.common_bg_blue))
        if (item.getDir()) {
            if (item.isExpands) holder.image.setImageDrawable(openDrawable) else holder.image.setImageDrawable(hideDrawable)
        } else {
            holder.image.setImageDrawable(fileDrawable)
        }
        holder.text.text = item.text
        // Indent is level times 15 dip, e.g. level 2 at density 2.0 gives dipToPx = (30 +
        // 0.5).toInt() = 30, so 60 px of left padding.
        holder.root.setPadding(item.level * dipToPx(15, context), 0, 0, 0)

        holder.image.setOnClickListener {
            if (item.getDir()) {
                // A folder with null or empty children changes nothing, but the list is still
                // redrawn.
                if (item.children?.isNotEmpty() == true) {
                    if (item.isExpands) {
                        removeAll(item.children)
                        item.isExpands = false
                    } else {
                        // Children go directly after the parent, using the position captured when
                        // this row was bound.
                        list.addAll(position + 1, item.children!!)
                        item.isExpands = true
                    }
                }
            } else {
                chooseBean = item
                block?.invoke(item)
            }
            // A full redraw is used because inserting or removing rows shifts every later
            // position.
            notifyDataSetChanged()
        }
        holder.itemView.setOnClickListener {
            block?.invoke(item)
        }

    }

    /**
     * Removes the given beans, then resets each one's isExpands and recurses into its children, so
     * grandchildren shown under an expanded child are removed too; a null list ends the recursion.
     */
    private fun removeAll(arrayList: ArrayList<EnergyInfoBean>?) {
        if (arrayList != null) {
            list.removeAll(arrayList)
            for (bean in arrayList) {
                bean.isExpands = false
                removeAll(bean.children)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun setClickListener(block: (item: EnergyInfoBean) -> Unit) {
        this.block = block
    }

    class ReportVH(item: View) : RecyclerView.ViewHolder(item) {
        val image: ImageView = item.findViewById(R.id.image)
        val text: TextView = item.findViewById(R.id.text)
        val root: View = item.findViewById(R.id.root)
    }

    /**
     * Replaces the list reference instead of copying its contents, so later expands and collapses
     * change the caller's list.
     */
    fun updateList(list: ArrayList<EnergyInfoBean>) {
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * dip转为PX
     */
    private fun dipToPx(dip: Int, context: Context): Int =
        (dip * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Returns null when the resource gives no drawable, which leaves the ImageView without an
     * icon.
     */
    private fun getColorDrawable(drawable: Drawable?, color: Int): Drawable? {
        return if (drawable != null) {
            // mutate keeps the tint from spreading to other users of the same drawable resource.
            val wrappedDrawable: Drawable = DrawableCompat.wrap(drawable).mutate()
            DrawableCompat.setTint(wrappedDrawable, color)
            wrappedDrawable
        } else {
            null
        }
    }

}
