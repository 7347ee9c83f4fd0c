/*
 * Shows a tree of StationInfoBean as a flat, indented list in which one node can be chosen and
 * nodes with children can expand or collapse. Expanding inserts a node's children right after it,
 * and collapsing removes every descendant on screen. The choice lives in each bean's isChoose
 * flag, so clearing and finding it walk the whole tree.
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
import com.evrilia.component.bean.StationInfoBean
import com.evrilia.component.ext.Ext

class CompanyChooseAdapter(private val context: Context, private var list : ArrayList<StationInfoBean>) : RecyclerView.Adapter<CompanyChooseAdapter.CCVH>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CCVH {
        val view = LayoutInflater.from(context).inflate(R.layout.item_company_choose_layout,null,false)
        return CCVH(view)
    }

    override fun onBindViewHolder(holder: CCVH, position: Int) {
        val item = list[position]
        val child = item.children
        holder.text.text = list[position].text
        // Indents each row by level times Ext.dipToPx(20, context): level 0 gets none, and level 2
        // gets twice the indent of level 1.
        holder.root.setPadding(Ext.dipToPx(20,context) * item.level,0,0,0)
        if (item.isChoose){
            holder.root.setBackgroundColor(context.getColor(R.color.choose_color_component))
        }else{
            holder.root.setBackgroundColor(context.getColor(R.color.white))
        }
        // INVISIBLE keeps the arrow's space in the layout.
        if (child.isNullOrEmpty()){
            holder.img.visibility = View.INVISIBLE
        }else{
            holder.img.visibility = View.VISIBLE
        }

        if (item.isExpand){
            holder.img.setImageResource(R.drawable.show)
        }else{
            holder.img.setImageResource(R.drawable.hide_icon)
        }

        // Clicking a row makes it the only chosen node in the tree.
        holder.itemView.setOnClickListener{
            clearChoose()
            item.isChoose = true
            notifyDataSetChanged()
        }

        // position comes from this bind; notifyDataSetChanged rebinds every row, so later clicks
        // use fresh positions.
        holder.img.setOnClickListener {
            if (!child.isNullOrEmpty()){
                if (item.isExpand){
                    removeAll(child)
                }
                else{
                    list.addAll(position + 1,child)
                }
                item.isExpand = !item.isExpand
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Also removes deeper rows and resets their isExpand, so expanding again shows only the direct
     * children.
     */
    private fun removeAll(removeItem : ArrayList<StationInfoBean>){
        list.removeAll(removeItem)
        for (it in removeItem){
            it.isExpand = false
            val child = it.children
            if (!child.isNullOrEmpty()){
                removeAll(child)
            }
        }
    }
    override fun getItemCount(): Int {
        return list.size
    }

    fun getChooseBean(): StationInfoBean? = findChooseBean(list)

    fun clearChoose(){
        clearChooseInfo(list)
        notifyDataSetChanged()
    }

    private fun clearChooseInfo(clearList : ArrayList<StationInfoBean>){
        for (it in clearList){
            it.isChoose = false
            val child = it.children
            if (child == null) continue
            clearChooseInfo(child)
        }
    }

    /**
     * Checks each node before its children and returns the first chosen one, or null.
     */
    private fun findChooseBean(findList : ArrayList<StationInfoBean>) : StationInfoBean? {
        for (it in findList){
            if (it.isChoose) return it
            val child = it.children
            if (child == null) continue
            val temp = findChooseBean(child)
            if (temp != null) return temp
        }

        return null
    }

    class CCVH(item : View) : RecyclerView.ViewHolder(item){
        val text : TextView = item.findViewById(R.id.text)
        val img : ImageView = item.findViewById(R.id.img)
        val root : View = item.findViewById(R.id.root)
    }

    /**
     * Keeps the given list itself, so later expand and collapse change the caller's list.
     */
    fun updateInfo(list : ArrayList<StationInfoBean> ){
        this.list = list
        notifyDataSetChanged()
    }
}
