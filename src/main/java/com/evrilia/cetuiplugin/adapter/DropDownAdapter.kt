/*
 * Binds a list of FilterListBean items into vertical or grid rows and flips their isChoose flags
 * on click. The layout and choice mode come from the constructor or updateData and are compared
 * against DropDownFilteringView's VERTICAL_TYPE and SINGLE_CHOOSE constants. DropViewHolder draws
 * each bean's selected state. A click changes the bean objects themselves and then redraws the
 * whole list, so any other holder of the same list sees the new flags.
 */
package com.evrilia.cetuiplugin.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.view.DropDownFilteringView
import com.evrilia.cetuiplugin.view.DropDownPieceView
import com.evrilia.cetuiplugin.view.FilterListBean

/**
 * 筛选view内容的复用adapter
 * */
class DropDownAdapter(
    private var layoutType : Int,
    private var chooseType : Int,
    private var list : List<FilterListBean>,
    private val context: Context
) : RecyclerView.Adapter<DropViewHolder>() {

    /**
     * Receives the clicked bean only in single-choice mode. It stays null until setOnClickListener
     * is called; until then, clicks still toggle selection but report nothing.
     */
    private var clickBlock : ((FilterListBean)->Unit)? = null
    /**
     * Built once per adapter from the ui_choose drawable through
     * DropDownPieceView.getColorDrawable. Later updateData calls do not rebuild it.
     */
    private var themeDrawable: Drawable? = DropDownPieceView.getColorDrawable(
        context.getDrawable(R.drawable.ui_choose),
        context
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DropViewHolder {
        val view = if(layoutType == DropDownFilteringView.VERTICAL_TYPE){
            LayoutInflater.from(context).inflate(R.layout.item_view_vertical,null,false)
        }else{
            LayoutInflater.from(context).inflate(R.layout.item_view_grid,null,false)
        }
        return DropViewHolder(view)
    }

    override fun onBindViewHolder(holder: DropViewHolder, position: Int) {
        val bean = list[position]
        holder.bindView(bean,layoutType)
        if (themeDrawable != null){
            if (layoutType == DropDownFilteringView.VERTICAL_TYPE){
                holder.img?.setImageDrawable(themeDrawable!!)
            }
        }
        
        // In single mode, every other bean is cleared and the clicked one is toggled, so clicking
        // an already selected row leaves nothing chosen. In multi mode, only the clicked bean is
        // toggled.
        holder.itemView.setOnClickListener{
            if (chooseType==DropDownFilteringView.SINGLE_CHOOSE){
                val unSelectList = list.filter {
                    it!=bean
                }
                unSelectList.forEach {
                    it.isChoose = false
                }
                bean.isChoose = !bean.isChoose
                clickBlock?.invoke(bean)
            }else{
                bean.isChoose = !bean.isChoose
            }
            this.notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun setOnClickListener(block:(FilterListBean)->Unit){
        clickBlock = block
    }

    fun updateData(layoutType:Int,chooseType:Int,list:List<FilterListBean>){
        this.layoutType = layoutType
        this.chooseType = chooseType
        this.list = list
    }
}
