/*
 * Adapts a list to a RecyclerView by inflating a data-binding layout for each view type and
 * setting the item and the shared view model into the binding's item and vm variables. The layout
 * comes from viewTypeCreator when one is set, and otherwise from the fixed layout. A row click
 * first reaches onItemClick when vm is a BaseViewModel, then the block given to setOnItemClick.
 * data must be assigned before the count is queried, since it is lateinit.
 */
package com.evrilia.bfm.recycle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.bfm.BR
import com.evrilia.bfm.vm.BaseViewModel

open class BindingRecycleAdapter<T,DB: ViewDataBinding> : RecyclerView.Adapter<BindingRecycleAdapter.RecycleHolder<DB>>(){


    class RecycleHolder<DB:ViewDataBinding>(itemView: View):RecyclerView.ViewHolder(itemView){
        var binding: DB?=null
    }
    lateinit var data:List<T>
    var vm:ViewModel?=null
    var layout:Int?=null
    var viewTypeCreator:IRecycleViewTypeCreator?=null
    fun setList(data:List<T>){
        this.data = data
        // Rebinds every visible row, because the old and new lists are not compared.
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return data.size;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecycleHolder<DB> {
        // Without a view type creator, the fixed layout must be set
        val layoutId:Int = viewTypeCreator?.getItem(viewType,data) ?: layout!!;
        val bind = DataBindingUtil.inflate<DB>(LayoutInflater.from(parent.context),layoutId, parent, false)
        var holder = RecycleHolder<DB>(bind.root)
        holder.binding = bind
        return holder;
    }

    override fun getItemViewType(position: Int): Int {
        // Without a creator every row reports the default type 0, so one layout serves all rows.
        return viewTypeCreator?.getItemViewType(position, data) ?: super.getItemViewType(position)
    }
    override fun onBindViewHolder(holder: RecycleHolder<DB> , position: Int) {

        holder.binding?.setVariable(BR.item,data[position])
        holder.binding?.setVariable(BR.vm,vm)
        holder.itemView.setOnClickListener {
            if(vm is BaseViewModel) {
                val baseVm = vm as BaseViewModel
                baseVm.onItemClick(data[position], it, position)
            }
            onItemClickBlock?.invoke(data[position],it,position)
        }
    }
    private var onItemClickBlock:((item:Any?, v:View,position:Int)->Unit)?=null
    override fun getItemId(position: Int): Long {
        return data[position]?.hashCode()?.toLong()?:0
    }

    fun setOnItemClick(block:(item:Any?, v:View,position:Int)->Unit){
        onItemClickBlock = block;
    }
}
