/*
 * Lists StationInfoBean rows by their text, with the selected row drawn white and every other row
 * grey. A row click stores the item as chooseBean, passes it to the listener set through
 * setOnClickListener, then redraws the list so the highlight moves to the new row.
 */
package com.evrilia.analysis.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.analysis.R
import com.evrilia.component.bean.StationInfoBean

class DeviceInfoAdapter(
    private val context: Context,
    private val list: ArrayList<StationInfoBean>
) :
    RecyclerView.Adapter<DeviceInfoAdapter.DeviceVH>() {

    private var block: ((StationInfoBean) -> Unit)? = null
    /**
     * Starts as a new bean, so a row is shown as selected only if it equals this bean.
     */
    var chooseBean = StationInfoBean()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceVH {
        val view = LayoutInflater.from(context).inflate(R.layout.item_line_layout, null, false)
        return DeviceVH(view)
    }

    override fun onBindViewHolder(holder: DeviceVH, position: Int) {
        val item = list[position]
        holder.text.text = list[position].text
        // Compared with ==, which calls equals.
        if (chooseBean == item) {
            holder.root.setBackgroundColor(context.getColor(R.color.white))
        } else {
            holder.root.setBackgroundColor(context.getColor(R.color.grey_color))
        }
        holder.itemView.setOnClickListener {
            chooseBean = item
            block?.invoke(item)
            notifyDataSetChanged()
        }
    }

    /**
     * Copies the new items into the list given at construction after clearing it; chooseBean is
     * kept, so its highlight stays on a new row only if that row equals it.
     */
    fun updateList(list: ArrayList<StationInfoBean>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = this.list.size

    class DeviceVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(R.id.text_device)
        val root: View = itemView.findViewById(R.id.root)
    }

    fun setOnClickListener(block: (item: StationInfoBean) -> Unit) {
        this.block = block
    }
}
