/*
 * Bottom sheet listing CycleBean items in a vertical RecyclerView through CycleChooseAdapter. The
 * constructor inflates the layout, sizes the sheet, and builds the adapter, in that order. Callers
 * pass item click handling through setOnClickListener, which forwards it to the adapter.
 */
package com.evrilia.reportinfo.report.dialog

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.reportinfo.R
import com.evrilia.reportinfo.report.adapter.CycleChooseAdapter
import com.evrilia.reportinfo.report.bean.CycleBean
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 *
 * 周期选择
 *
 */
class CycleChooseDialog(context: Context, private val list: ArrayList<CycleBean>) :
    BottomSheetDialog(context) {

    /**
     * Assigned in initView during construction, so it is set before any caller can reach
     * setOnClickListener.
     */
    private lateinit var adapter: CycleChooseAdapter

    /**
     * setContentView must come first, because both helpers look up views inside the inflated
     * layout.
     */
    init {
        setContentView(R.layout.dialog_bottom_layout)
        initPicker()
        initView()
    }

    private fun initPicker() {
        val root = findViewById<ViewGroup>(R.id.root)
        root?.let {
            var param = root.layoutParams

            if (param != null) {
                // Five sixths of the display height. If the window or display is unavailable it
                // uses 600, which gives 500.
                param.height = (window?.windowManager?.defaultDisplay?.height ?: 600) * 5 / 6
                root.layoutParams = param
            }
            // The peek height equals the sheet height, so the sheet opens fully expanded instead
            // of partly collapsed.
            behavior.peekHeight = (window?.windowManager?.defaultDisplay?.height ?: 600) * 5 / 6
            behavior.isHideable = false //设置是否可滑动隐藏
        }

    }

    private fun initView() {

        adapter = CycleChooseAdapter(context, list)
        findViewById<RecyclerView>(R.id.recycler)?.adapter = adapter
        findViewById<RecyclerView>(R.id.recycler)?.layoutManager = LinearLayoutManager(context)


    }

    /**
     * Forwards the handler to the adapter, which receives the clicked CycleBean.
     */
    fun setOnClickListener(block: (CycleBean) -> Unit) {
        adapter.setOnClickListener(block)
    }
}
