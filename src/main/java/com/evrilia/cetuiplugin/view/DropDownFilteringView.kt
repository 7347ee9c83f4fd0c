/*
 * Shows a row of filter tabs over one shared drop-down list panel and reports what the user picks.
 * setList builds one DropDownPieceView per FilterBean in the tab row. A tab click opens or closes
 * its panel through handleClick, or, for custom beans, hides the panel and calls the custom
 * callback. The confirm, reload and background controls, and adapter item clicks, all act on the
 * piece that is currently expanded. Selections are kept in the isChoose flags of each bean's
 * items, which confirm, reload and getChooseBean read or reset.
 */
package com.evrilia.cetuiplugin.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.adapter.DropDownAdapter
import com.evrilia.cetuiplugin.utils.UIPluginOptions

@SuppressLint("MissingInflatedId")
class DropDownFilteringView : RelativeLayout {

    private val beanList = arrayListOf<FilterBean>()
    private val dropViewList = arrayListOf<DropDownPieceView>()
    private lateinit var linearView:LinearLayout
    private lateinit var bgView : View

    companion object{
        const val VERTICAL_TYPE = 0
        const val GRID_TYPE = 1

        const val SINGLE_CHOOSE = 0
        const val MULTIPLE_CHOOSE = 1
        const val CUSTOM_CHOOSE = 2
    }

    private lateinit var root: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: DropDownAdapter
    private var clickBlock:((FilterBean?, List<FilterListBean>?)->Unit)?=null
    private var customBlock:((FilterBean)->Unit)?=null

    constructor(context: Context):super(context) {
        // Inflating with attachToRoot true makes the layout's children children of this view, so
        // initView's findViewById lookups must run after this.
        LayoutInflater.from(this.context).inflate(R.layout.view_drop_down_filter,this,true)
        initView()
    }

    constructor(context: Context,attributeSet: AttributeSet) : super(context,attributeSet) {
        LayoutInflater.from(this.context).inflate(R.layout.view_drop_down_filter,this,true)
        initView()
    }

    constructor(context: Context,attributeSet: AttributeSet,defStyle: Int) : super(context,attributeSet,defStyle) {
        LayoutInflater.from(this.context).inflate(R.layout.view_drop_down_filter,this,true)
        initView()
    }

    private fun initView() {
        linearView = findViewById(R.id.title_view)
        root = findViewById(R.id.root_recycle)
        recyclerView = findViewById(R.id.recycler)
        bgView = findViewById(R.id.bg)
        // With no piece open, the callback still fires, with a null bean and a null list, and
        // nothing is closed.
        findViewById<View>(R.id.confirm_icon).setOnClickListener {
            val currentView = getCurrentView()
            val bean = currentView?.filterBean
            val list = bean?.filterList?.filter {
                it.isChoose
            }
            clickBlock?.invoke(bean,list)
            currentView?.handleClick(root,recyclerView,bgView)
        }
        // Clears the marks only on the open piece's items, but refreshes the adapter even when no
        // piece is open.
        findViewById<View>(R.id.reload_icon).setOnClickListener {
            val bean = getCurrentView()?.filterBean
            bean?.filterList?.forEach {
                it.isChoose = false
            }
            adapter.notifyDataSetChanged()
        }
        bgView.setOnClickListener {
            val currentView = getCurrentView()
            currentView?.handleClick(root,recyclerView,bgView)
        }
        adapter = DropDownAdapter(VERTICAL_TYPE, SINGLE_CHOOSE, arrayListOf(), context)
        recyclerView.adapter = adapter
        // A single item click reports a one-item list and closes the open piece, with no confirm
        // step.
        adapter.setOnClickListener {
            clickBlock?.invoke(getCurrentView()?.filterBean, arrayListOf(it))
            getCurrentView()?.handleClick(root,recyclerView,bgView)
        }
        // themeColor is passed to getColor, so it must be a color resource id.
        findViewById<TextView>(R.id.confirm_icon).setTextColor(context.getColor(UIPluginOptions.themeColor))
    }

    /**
     * The open piece is the first one whose isExpand is set; every action bar button and the
     * background act on it, and do nothing when no piece is open.
     */
    private fun getCurrentView() = dropViewList.firstOrNull{
        it.isExpand
    }

    fun setList(list:List<FilterBean>) {
        beanList.clear()
        beanList.addAll(list)
        // The old pieces are dropped from this list and from linearView, so a second call replaces
        // the tabs.
        dropViewList.clear()
        linearView.removeAllViews()
        beanList.forEach {
            // Each bean gets its own tab in the same order as beanList.
            val view = DropDownPieceView(context)
            view.filterBean = it
            linearView.addView(view)
            (view.layoutParams as LinearLayout.LayoutParams).weight = 1f
            dropViewList.add(view)
        }
        // On an empty list, weightSum keeps its earlier value.
        if(beanList.isNotEmpty()) {
            linearView.weightSum = beanList.size.toFloat()
        }
        initDropViews()
    }

    private fun initDropViews() {
        dropViewList.forEach {
            // Every other tab gets notifyHide before the clicked tab acts.
            it.setOnClickListener { _ ->
                dropViewList.filter { filterView ->
                    filterView != it
                }.forEach { v ->
                    v.notifyHide()
                }
                // custom filters hide the list and hand over to the custom callback
                if(it.filterBean.chooseType == CUSTOM_CHOOSE) {
                    root.visibility = View.GONE
                    bgView.visibility = View.GONE
                    customBlock?.invoke(it.filterBean)
                }else {
                    it.handleClick(root,recyclerView,bgView)

                }
            }
        }
    }

    fun onBackPress()  : Boolean{
        // Returns true only when an open piece was hidden, so the caller can treat the back press
        // as handled.
        val currentView = getCurrentView() ?: return false
        currentView.handleHide(root,bgView)
        return true
    }

    fun setCustomClickListener(block:(FilterBean)->Unit) {
        customBlock = block
    }

    fun setOnClickListener(block: (FilterBean?, List<FilterListBean>?) -> Unit) {
        clickBlock = block
    }

    fun freshTitle(){
        dropViewList.forEach {
            it.freshTitle()
        }
    }

    /**
     * Example: a bean with items A (chosen) and B (not) yields a cloneWithoutList result holding
     * only A's cloneBean result. A bean with nothing chosen is left out, so an untouched filter
     * returns an empty list.
     */
    fun getChooseBean(): ArrayList<FilterBean> {
        val list = arrayListOf<FilterBean>()
        beanList.forEach {
            val bean = it.cloneWithoutList()
            val finalList = arrayListOf<FilterListBean>()
            it.filterList.forEach {
                if (it.isChoose) {
                    finalList.add(it.cloneBean())
                }
            }
            if (finalList.isNotEmpty()) {
                bean.filterList = finalList
                list.add(bean)
            }
        }
        return list
    }
}
