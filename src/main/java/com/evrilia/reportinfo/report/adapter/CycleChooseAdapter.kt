/*
 * Shows a list of CycleBean entries as clickable text rows and passes the tapped entry to the
 * callback registered with setOnClickListener. The adapter keeps the caller's list itself, not a
 * copy, so later changes appear only after the caller notifies the adapter.
 */
package com.evrilia.reportinfo.report.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.reportinfo.R
import com.evrilia.reportinfo.report.bean.CycleBean

class CycleChooseAdapter(private val context: Context, private val list:ArrayList<CycleBean>): RecyclerView.Adapter<CycleChooseAdapter.CycleVH>() {

    private var block:((CycleBean)->Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CycleVH {
        val view = LayoutInflater.from(context).inflate(R.layout.item_cycle_choose_layout,null,false)
        return CycleVH(view)
    }

    override fun onBindViewHolder(holder: CycleVH, position: Int) {
        holder.text.text = list[position].name
        holder.itemView.setOnClickListener {
            // Uses the position captured when the row was bound, so the adapter must be notified
            // after list changes for a tap to pass on the entry shown.
            block?.invoke(list[position])
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Replaces any earlier callback; until one is set, taps do nothing.
     */
    fun setOnClickListener(block:(CycleBean)->Unit){
        this.block = block
    }

    class CycleVH(item: View) : RecyclerView.ViewHolder(item) {
        val text: TextView = item.findViewById(R.id.text)
    }
}
