/*
 * Shows a list of DirBean nodes in a RecyclerView, with an optional search box and an empty-list
 * hint. init copies styled attributes into shared companion settings and sets a linear layout
 * manager. updateInfo or replaceAdapter then clones the caller's list twice and gives one copy,
 * plus any stored click and bind callbacks, to the adapter. The search watcher filters from the
 * other copy.
 */
package com.evrilia.cetuiplugin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.adapter.CETNodeAdapter
import com.evrilia.cetuiplugin.utils.CloneUtils
import com.evrilia.cetuiplugin.utils.DirBean
import com.evrilia.cetuiplugin.utils.DirUtils

@Suppress("UNCHECKED_CAST")
class CETNodeView : RelativeLayout {

    /**
     * These values are shared by every CETNodeView instance, so each inflation overwrites what
     * other views see. An attribute left unset resets its value to the default.
     */
    companion object {
        var expandIcon = R.drawable.ic_down
        var collapseIcon = R.drawable.ic_right
        var nodeIcon = R.drawable.empty_bg
        var rightIcon = R.drawable.empty_bg
        var showLine = false
    }

    private lateinit var recyclerView: RecyclerView

    /**
     * This is only stored here; it is copied into an adapter when updateInfo or replaceAdapter
     * runs, so set it before those calls.
     */
    private var block: ((DirBean<*>) -> Unit)? = null

    private var bindViewBlock: ((holder: CETNodeAdapter.NodeViewHolder, position: Int, list: ArrayList<out DirBean<*>>, adapter: RecyclerView.Adapter<*>) -> Unit)? = null

    /**
     * This is the working copy shown and filtered by the adapter; sourceList keeps the unfiltered
     * copy that searches start from.
     */
    private lateinit var nodeList: ArrayList<*>

    private lateinit var sourceList: ArrayList<*>

    /**
     * For a view created in code: the attributes take their defaults.
     */
    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        init(attr)
    }

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(context, attr, defStyleAttr) {
        init(attr)
    }

    fun init(attr: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_node_layout, this, true)
        // A null attribute set, as from the one-argument constructor, yields every default below.
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.CETNodeView)
        expandIcon = typedArray.getResourceId(R.styleable.CETNodeView_expand_icon, R.drawable.ic_down)
        collapseIcon = typedArray.getResourceId(R.styleable.CETNodeView_collapse_icon, R.drawable.ic_right)
        nodeIcon = typedArray.getResourceId(R.styleable.CETNodeView_node_icon, R.drawable.empty_bg)
        showLine = typedArray.getBoolean(R.styleable.CETNodeView_show_line, false)
        rightIcon = typedArray.getResourceId(R.styleable.CETNodeView_right_icon, R.drawable.empty_bg)
        // The search row stays visible unless show_search is explicitly false.
        if (!typedArray.getBoolean(R.styleable.CETNodeView_show_search, true)) {
            findViewById<View>(R.id.search_layout).visibility = View.GONE
        }
        typedArray.recycle()
        initView()
    }

    private fun initView() {
        recyclerView = findViewById(R.id.recycle)
        recyclerView.layoutManager = LinearLayoutManager(context)
    }


    fun setOnClick(block: (data: DirBean<*>) -> Unit) {
        this.block = block
    }

    fun setBindBlock(bindViewBlock: (holder: CETNodeAdapter.NodeViewHolder, position: Int, list: ArrayList<out DirBean<*>>, adapter: RecyclerView.Adapter<*>) -> Unit) {
        this.bindViewBlock = bindViewBlock
    }

    fun <T : DirBean<T>> updateInfo(list: ArrayList<T>) {
        prepareList(list)
        val adapter = CETNodeAdapter(context, nodeList as ArrayList<T>)
        block?.let {
            adapter.setClickBlock(it)
        }
        bindViewBlock?.let {
            adapter.setBindBlock(it)
        }
        recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
        handleEmpty()
        // The watcher filters from sourceList. Its callback looks up whichever CETNodeAdapter is
        // attached when the text changes, so it also updates an adapter later set by
        // replaceAdapter.
        findViewById<EditText>(R.id.edit).addTextChangedListener(
                DirUtils.getSearchTextWatcher(nodeList as ArrayList<T>, sourceList as ArrayList<T>) { filterList ->
                    // Show the filtered result in the current adapter
                    (recyclerView.adapter as? CETNodeAdapter<T>)?.let {
                        it.updateList(filterList)
                        handleEmpty()
                    }
                }
        )
    }

    /**
     * Reuses the given adapter with fresh copies of list instead of building a new one, and
     * registers no search watcher.
     */
    fun <F : CETNodeAdapter<out DirBean<*>>, T : DirBean<T>> replaceAdapter(
            adapter: F,
            list: ArrayList<T>
    ) {
        prepareList(list)
        adapter.updateList(nodeList as ArrayList<DirBean<T>>)
        block?.let {
            adapter.setClickBlock(it)
        }
        bindViewBlock?.let {
            adapter.setBindBlock(it)
        }
        recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
        handleEmpty()
    }

    /**
     * Two separate clones let the displayed list change while sourceList stays intact. Both are
     * processed by handleListLevel starting from level 0.
     */
    private fun <T : DirBean<T>> prepareList(list: ArrayList<T>) {
        sourceList = CloneUtils.cloneInfo(list) as ArrayList<*>
        nodeList = CloneUtils.cloneInfo(list) as ArrayList<*>
        DirUtils.handleListLevel(nodeList as ArrayList<DirBean<*>>, 0)
        DirUtils.handleListLevel(sourceList as ArrayList<DirBean<*>>, 0)
    }

    /**
     * Casts the current adapter to CETNodeAdapter, so it must run only after one is attached. An
     * empty list shows null_info; otherwise the hint is hidden.
     */
    private fun handleEmpty() {
        val hint = findViewById<View>(R.id.null_info)
        if ((recyclerView.adapter as CETNodeAdapter<*>).list.isEmpty()) {
            hint.visibility = View.VISIBLE
        } else {
            hint.visibility = View.GONE
        }
    }
}
