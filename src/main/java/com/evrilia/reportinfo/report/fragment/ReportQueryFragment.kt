/*
 * List of reports shown as a tree, with search and pull to refresh. A refresh clears the search
 * box and runs the listener the host sets; the host then pushes data through reloadFragmentInfo.
 * That call sets tree levels, keeps the list, clones it as the search source and rebuilds the
 * adapter. Typing filters the cloned tree and flattens the matches for the adapter. A blank query
 * shows the full list again.
 */
package com.evrilia.reportinfo.report.fragment

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrilia.cetanalytics.annotation.AnalyticsOption
import com.evrilia.cetuiplugin.utils.UIPluginOptions
import com.evrilia.component.fragment.BasePecFragment
import com.evrilia.component.utils.CloneUtils
import com.evrilia.component.view.TitleBar
import com.evrilia.reportinfo.databinding.ReportQueryFragmentLayoutBinding
import com.evrilia.reportinfo.report.activity.ReportBaseActivity
import com.evrilia.reportinfo.report.activity.ReportMActivity
import com.evrilia.reportinfo.report.activity.ReportPecActivity
import com.evrilia.reportinfo.report.adapter.ReportListComAdapter
import com.evrilia.reportinfo.report.bean.ReportBean
import com.evrilia.reportinfo.report.constants.Constants
import com.evrilia.reportinfo.report.utils.ReportApplication
import com.evrilia.reportinfo.report.utils.ReportConfig
import com.evrilia.reportinfo.report.vm.ReportQueryViewModel

/**
 * 描述：
 *      报表列表
 */
@AnalyticsOption(name = "报表查询")
class ReportQueryFragment :
    BasePecFragment<ReportQueryViewModel, ReportQueryFragmentLayoutBinding>() {
    /**
     * Latest list from reloadFragmentInfo; while it is null or empty, initComInfo builds no
     * adapter.
     */
    private var beanList: ArrayList<ReportBean>? = null
    /**
     * Host callback run on pull to refresh.
     */
    private var block: (() -> Unit)? = null
    override fun titleBarInit(titleBar: TitleBar) {
        super.titleBarInit(titleBar)

        // Uses activity!!, so this runs only while the fragment is attached.
        ReportApplication.init(activity!!.application)
        initComInfo()
        initFresh()
        ReportConfig.themeColor = context?.getColor(UIPluginOptions.themeColor)
        hideTitleBar()
    }

    fun setFreshListener(block: () -> Unit) {
        this.block = block
    }

    private fun initFresh() {
        binding.refresh.setOnRefreshListener {
            binding.edit.setText("")
            block?.invoke()
        }
    }

    /**
     * Copies beanList into viewModel.beanList, the list shown when the query is blank, and wires
     * item clicks to the report screens.
     */
    private fun initComInfo() {
        if (!beanList.isNullOrEmpty()) {

            handleList(viewModel.sourceList, 0)
            viewModel.beanList.clear()
            viewModel.beanList.addAll(beanList!!)
            var reportComAdapter = ReportListComAdapter(requireContext(), viewModel.beanList)
            binding.recycle.adapter = reportComAdapter
            binding.recycle.layoutManager = LinearLayoutManager(context)

            handleEmpty()
            reportComAdapter.setClickListener {
                // A type of 0 opens ReportPecActivity and M_REPORT_TYPE opens ReportMActivity. Any
                // other type opens nothing, though the title below is still stored.
                if (it.reportEngineType == 0) {
                    val intent = Intent(activity, ReportPecActivity::class.java)
                    intent.putExtra(ReportBaseActivity.REPORT_BEAN, it)
                    startActivity(intent)
                } else if (it.reportEngineType == Constants.M_REPORT_TYPE) {
                    val intent = Intent(activity, ReportMActivity::class.java)
                    intent.putExtra(ReportBaseActivity.REPORT_BEAN, it)
                    startActivity(intent)
                }
                ReportConfig.title = it.text
            }

            initEditText()
        }
    }

    /**
     * Levels are set before cloning so the search copy keeps them, and beanList is stored before
     * initComInfo because initComInfo checks it.
     */
    fun reloadFragmentInfo(beanList: ArrayList<ReportBean>) {

        handleList(beanList, 0)
        this.beanList = beanList
        viewModel.sourceList = CloneUtils.cloneInfo(beanList) as ArrayList<ReportBean>
        initComInfo()
        binding.refresh.finishRefresh()
    }

    /**
     * 处理level
     */
    private fun handleList(list: ArrayList<ReportBean>, level: Int) {
        // Depth from the root: top items get 0, their children 1, grandchildren 2.
        list.forEach {
            it.level = level
            it.children?.let { it1 -> handleList(it1, level + 1) }

        }
    }

    private fun initEditText() {
        binding.edit.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val str = s?.toString()
                val sourceList = viewModel.sourceList
                if (str == null || str.isBlank()) {
                    (binding.recycle.adapter as ReportListComAdapter).uploadList(viewModel.beanList)
                    handleEmpty()
                } else {
                    // Searches the cloned sourceList, so the copies and expand flags from
                    // getSearchBean leave the displayed beanList untouched.
                    val list = getSearchBean(sourceList, str)
                    val tempList = ArrayList<ReportBean>()
                    handleChildList(list, tempList)
                    (binding.recycle.adapter as ReportListComAdapter).uploadList(tempList)
                    handleEmpty()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}

        })
    }

    /**
     * 递归获取新的bean
     */
    private fun getSearchBean(list: ArrayList<ReportBean>, str: String): ArrayList<ReportBean> {
        // A matching node is kept whole with its original children. A non-matching node is kept
        // only as a newInstance copy when some descendant matches; the copy holds only those
        // matches and is expanded. For example, root A with children B and C, searched for "C",
        // gives a copy of A with children [C].
        var tempList = ArrayList<ReportBean>()
        for (i in list) {
            if (i.text != null && i.text!!.contains(str)) {
                tempList.add(i)
            } else {
                val instance = i.newInstance()
                i.children?.let {
                    val searchBeans = getSearchBean(it, str)
                    if (searchBeans.isNotEmpty()) {
                        instance.children = ArrayList()
                        instance.children!!.addAll(searchBeans)
                        instance.isExpands = true
                        tempList.add(instance)
                    }
                }
            }
        }
        return tempList
    }

    /**
     * Flattens the tree for the adapter. Level 0 items are appended, and each expanded node's
     * children are inserted right after it, found with indexOf. For the copy of A above the result
     * is [A, C]. Children of nodes that are not expanded are never added.
     */
    private fun handleChildList(list: ArrayList<ReportBean>, tempList: ArrayList<ReportBean>) {
        list.forEach {
            if (it.level == 0) {
                tempList.add(it)
            }

            if (!it.children.isNullOrEmpty()) {

                if (it.isExpands) {
                    val index = tempList.indexOf(it) + 1
                    tempList.addAll(index, it.children!!)
                }
                handleChildList(it.children!!, tempList)
            }
        }
    }

    private fun handleEmpty() {
        // Shows the empty placeholder whenever the adapter's current list is empty, both for the
        // full list and for search results.
        if ((binding.recycle.adapter!! as ReportListComAdapter).list.isEmpty()) {
            binding.nullInfo.visibility = View.VISIBLE

        } else {
            binding.nullInfo.visibility = View.GONE
        }
    }

    /**
     * Starts the refresh set up in initFresh on first display, so the host is asked for data
     * without user input.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
        //自动刷新
        binding.refresh.autoRefresh()
    }
}
