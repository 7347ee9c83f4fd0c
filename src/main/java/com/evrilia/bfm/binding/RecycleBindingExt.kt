package com.evrilia.bfm.binding

import androidx.databinding.BindingAdapter
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.bfm.recycle.BindingRecycleAdapter
import com.evrilia.bfm.recycle.IRecycleViewTypeCreator

object RecycleBindingExt {

    /**
     * Binds a list to a RecyclerView: a vertical LinearLayoutManager unless one is given or already
     * set, and a BindingRecycleAdapter (the given one, the one already set, or a new one) over the
     * list with the item layout, view type creator and vm.
     */
    @JvmStatic
    @BindingAdapter(
        value = ["layoutId", "list", "viewTypeCreator", "vm", "layoutManager", "adapter"],
        requireAll = false
    )
    /**
     * With requireAll false, an attribute left out of the layout arrives as null, or as 0 for
     * layoutId.
     */
    fun setRecycle(
        recyclerView: RecyclerView,
        layoutId: Int,
        list: List<*>?,
        viewTypeCreator: IRecycleViewTypeCreator?,
        vm: ViewModel?,
        layoutManager: RecyclerView.LayoutManager?,
        adapter: BindingRecycleAdapter<*, *>?,
    ) {
        if (layoutManager != null) {
            recyclerView.layoutManager = layoutManager
        } else if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
        // An adapter already on the view is reused, so a new list keeps the same adapter instead
        // of replacing it.
        @Suppress("UNCHECKED_CAST")
        val bindingAdapter = (adapter ?: recyclerView.adapter as? BindingRecycleAdapter<*, *>
        ?: BindingRecycleAdapter<Any?, ViewDataBinding>()) as BindingRecycleAdapter<Any?, *>
        bindingAdapter.layout = layoutId
        bindingAdapter.viewTypeCreator = viewTypeCreator
        bindingAdapter.vm = vm
        bindingAdapter.setList(list ?: emptyList<Any?>())
        // Setting an adapter makes RecyclerView drop and recycle all its views, so this is skipped
        // when the adapter is unchanged.
        if (recyclerView.adapter !== bindingAdapter) {
            recyclerView.adapter = bindingAdapter
        }
    }
}
