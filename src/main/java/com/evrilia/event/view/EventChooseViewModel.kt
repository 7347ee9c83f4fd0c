/*
 * Backs an event filter chooser: it exposes the level and type lists from EventEnum, holds two
 * layout managers and sends each clicked item to one callback set through setOnClickListener.
 */
package com.evrilia.event.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.component.vm.BasePecViewModel
import com.evrilia.event.enumpkg.EventEnum

class EventChooseViewModel : BasePecViewModel() {

    private var block: ((Any) -> Unit)? = null
    var levelChooseList: ArrayList<com.evrilia.event.enumpkg.EventBean> = ArrayList()
    var typeChooseList: ArrayList<com.evrilia.event.enumpkg.EventBean> = ArrayList()
    /**
     * Both layout managers are lateinit, so reading either before it is assigned throws.
     */
    lateinit var layoutManager: RecyclerView.LayoutManager
    lateinit var layoutManager2: RecyclerView.LayoutManager


    fun getLevelList(): ArrayList<com.evrilia.event.enumpkg.EventBean> {
        return EventEnum.eventLevelList
    }

    fun getTypeList(): ArrayList<com.evrilia.event.enumpkg.EventBean> {
        return EventEnum.eventTypeList
    }

    /**
     * Runs the base handling first, then passes the item to the callback; a null item or no
     * registered callback does nothing.
     */
    override fun onItemClick(item: Any?, v: View, position: Int) {
        super.onItemClick(item, v, position)
        item?.let {
            block?.let { b ->
                b(item)
            }
        }

    }

    fun setOnClickListener(block: (Any) -> Unit) {
        this.block = block
    }
}
