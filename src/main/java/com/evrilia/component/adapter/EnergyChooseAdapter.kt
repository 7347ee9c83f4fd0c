/*
 * Shows a tree of EnergyInfoBean nodes as one flat RecyclerView list, where an expanded node has
 * its children inserted right after it, each row is indented by its level, and the chosen node is
 * highlighted. The flat list is the shared state. A click on a row or its arrow changes bean flags
 * or the list, then redraws everything with notifyDataSetChanged. updateInfo swaps in a new list,
 * and getChooseBean searches that list and the nested children for the chosen node.
 */
package com.evrilia.component.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evrilia.component.R
import com.evrilia.component.bean.EnergyInfoBean
import com.evrilia.component.ext.Ext

class EnergyChooseAdapter(private val context: Context, private var list: ArrayList<EnergyInfoBean>) : RecyclerView.Adapter<EnergyChooseAdapter.CCVH>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CCVH {
        val item = LayoutInflater.from(context).inflate(R.layout.item_company_choose_layout,null,false)
        return CCVH(item)
    }

    override fun onBindViewHolder(holder: CCVH, position: Int) {
        val bean = list[position]
        val currentList = bean.children
        holder.text.text = list[position].text
        // The indent is 20dp per level, so level 2 gives 40dp converted to pixels; the other sides
        // get no padding.
        holder.root.setPadding(Ext.dipToPx(20,context) * bean.level,0,0,0)
        if (bean.isChoose) holder.root.setBackgroundColor(context.getColor(R.color.choose_color_component))
        else holder.root.setBackgroundColor(context.getColor(R.color.white))
        // INVISIBLE keeps the arrow's space in the layout for leaf nodes.
        if (currentList == null || currentList.isEmpty()) holder.img.visibility = View.INVISIBLE
        else {
            holder.img.visibility = View.VISIBLE
        }
        if (bean.isExpands)
            holder.img.setImageResource(R.drawable.show)
        else {
            holder.img.setImageResource(R.drawable.hide_icon)
        }
        // Every choose flag in the tree is cleared first, so only this bean ends up chosen.
        holder.itemView.setOnClickListener {
            clearChoose()
            bean.isChoose = true
            notifyDataSetChanged()
        }
        holder.img.setOnClickListener {
            if (currentList != null && currentList.isNotEmpty()){
                // Collapsing removes the children and all their descendants, so grandchildren that
                // were shown disappear too.
                if (bean.isExpands) removeAll(currentList)
                else list.addAll(position + 1,currentList)
                bean.isExpands = !bean.isExpands
            }
            notifyDataSetChanged()
        }
    }

    // Removes the given nodes and, recursively, their descendants from the shown list and collapses them
    private fun removeAll(bean: ArrayList<EnergyInfoBean>){
        // The removal matches by EnergyInfoBean.equals, which means by NodeID and NodeType, not by
        // identity.
        list.removeAll(bean)
        bean.forEach {
            it.isExpands = false
            val childList = it.children
            if (childList != null && childList.isNotEmpty())  removeAll(childList)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun getChooseBean(): EnergyInfoBean?{
        return findChooseBean(list)
    }

    fun clearChoose(){
        clearChooseInfo(list)
        notifyDataSetChanged()
    }

    private fun clearChooseInfo(clearList: ArrayList<EnergyInfoBean>){
        clearList.forEach {
            it.isChoose = false
            // return@forEach skips the recursion only for an item without children, and the loop
            // continues.
            val childList = it.children?:return@forEach
            clearChooseInfo(childList)
        }
    }

    /**
     * This is a depth-first search that returns the first chosen bean, or null when none is
     * chosen.
     */
    private fun findChooseBean(findList: ArrayList<EnergyInfoBean>): EnergyInfoBean?{
        for (i in findList){
            if (i.isChoose) return i
            val childList = i.children?:continue
            val temp = findChooseBean(childList)
            if (temp != null) return temp
        }
        return null
    }

    fun updateInfo(list: ArrayList<EnergyInfoBean>){
        // The passed list is then mutated in place by later expand and collapse clicks.
        this.list = list
        notifyDataSetChanged()
    }

    class CCVH(item: View) : RecyclerView.ViewHolder(item){
        val text = item.findViewById<TextView>(R.id.text)
        val img = item.findViewById<ImageView>(R.id.img)
        val root = item.findViewById<View>(R.id.root)
    }
}
