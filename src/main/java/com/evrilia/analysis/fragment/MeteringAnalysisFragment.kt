/*
 * Shows the energy tree under a chosen top node as a flat list that the search box can filter.
 * onFirstVisible loads a copy of the tree and picks its first top node, and the observer on
 * currentStation then shows that node's name and children. Text in the search box rebuilds the
 * list from the current node's children, and the chooser's result swaps in another top node from
 * the same copy. These paths share dataList and adapter, and every list change goes through
 * showList.
 */
package com.evrilia.analysis.fragment

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrilia.analysis.activity.HistoryDataActivity
import com.evrilia.analysis.adapter.AnalysisListComAdapter
import com.evrilia.analysis.databinding.FragmentMeterAnalysisLayoutBinding
import com.evrilia.analysis.vm.HistoryDataViewModel
import com.evrilia.analysis.vm.MeteringAnalysisViewModel
import com.evrilia.cetanalytics.annotation.AnalyticsOption
import com.evrilia.component.activity.EnergyChooseActivity
import com.evrilia.component.bean.EnergyInfoBean
import com.evrilia.component.constants.Constants
import com.evrilia.component.fragment.BasePecFragment
import com.evrilia.component.utils.EnergyTreeInfo
import com.evrilia.component.view.TitleBar
import com.evrilia.component.vm.CompanyChooseViewModel

/**
 * The "计量数据" page: the chosen energy node's tree, expanded in place and narrowed by the search
 * box; a tapped node opens its day chart in HistoryDataActivity.
 */
@AnalyticsOption(name = "计量数据")
class MeteringAnalysisFragment : BasePecFragment<MeteringAnalysisViewModel,
        FragmentMeterAnalysisLayoutBinding>() {

    /**
     * onActivityResult matches results against this list, which needs onFirstVisible to have
     * filled it first.
     */
    private lateinit var dataList: ArrayList<EnergyInfoBean>
    private lateinit var adapter: AnalysisListComAdapter

    override fun titleBarInit(titleBar: TitleBar) {
        super.titleBarInit(titleBar)
        hideTitleBar()
        initClick()
        // This creates the adapter that every showList call writes to.
        initRecycle()
        initSearch()
    }

    override fun registerObserver() {
        super.registerObserver()
        // Each new station replaces the list with its full children, whatever the search box
        // holds.
        viewModel.currentStation.observe(this) { initStationList(it) }
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        // Only the first top node is shown initially; with fewer than two there is nothing to
        // switch to, so the chooser is hidden and disabled.
        dataList = EnergyTreeInfo.cloneList()
        if (dataList.size < 2) {
            binding.imgChoose.visibility = View.GONE
            binding.companyChoose.isEnabled = false
        }
        // With an empty tree no station is set, so the list stays empty and typing in the search
        // box does nothing.
        if (dataList.isNotEmpty()) {
            viewModel.currentStation.value = dataList[0]
        }
    }

    private fun initRecycle() {
        adapter = AnalysisListComAdapter(context!!, ArrayList())
        binding.recycler.apply {
            layoutManager = LinearLayoutManager(this@MeteringAnalysisFragment.context)
            adapter = this@MeteringAnalysisFragment.adapter
        }
        adapter.setClickListener {
            startActivity(Intent(activity, HistoryDataActivity::class.java).apply {
                // The tapped node itself travels as the extra under MEASURE_INFO.
                putExtra(HistoryDataViewModel.MEASURE_INFO, it)
            })
        }
    }

    private fun initSearch() {
        binding.edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val station = viewModel.currentStation.value ?: return
                // Blank text, including text of only spaces, brings back the unfiltered children.
                if (s.isNullOrBlank()) {
                    showList(station.children)
                } else {
                    showList(searchList(station.children, s.toString()))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * A node whose text matches keeps its whole subtree; otherwise it is kept as an expanded copy
     * holding only its matching descendants.
     */
    private fun searchList(list: ArrayList<EnergyInfoBean>?, str: String): ArrayList<EnergyInfoBean> {
        val result = ArrayList<EnergyInfoBean>()
        list?.forEach {
            // Matching is a case-sensitive substring test, and a node with null text never
            // matches. Example: A holds B and D, and B holds C "pump". Searching "pump" keeps C
            // whole, keeps an expanded copy of B holding only C and an expanded copy of A holding
            // only that copy, and drops D.
            if (it.text?.contains(str) == true) {
                result.add(it)
            } else {
                val children = searchList(it.children, str)
                if (children.isNotEmpty()) {
                    // The copy, not the shared tree node, receives the pruned children and the
                    // expanded flag.
                    result.add(it.cloneWithOutChild().apply {
                        this.children = children
                        isExpands = true
                    })
                }
            }
        }
        return result
    }

    /**
     * The adapter shows a flat list: each expanded node is followed by its children.
     */
    private fun showList(list: ArrayList<EnergyInfoBean>?) {
        val rows = ArrayList<EnergyInfoBean>()
        // Rows are added depth first, each node before its children, and a collapsed node hides
        // its whole subtree; for the search result above the rows are A, B, C.
        fun addRows(nodes: ArrayList<EnergyInfoBean>?) {
            nodes?.forEach {
                rows.add(it)
                if (it.isExpands) addRows(it.children)
            }
        }
        addRows(list)
        adapter.updateList(rows)
        binding.nullInfo.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun initStationList(bean: EnergyInfoBean) {
        binding.stationName.text = bean.text
        showList(bean.children)
    }

    private fun initClick() {
        binding.companyChoose.setOnClickListener {
            startActivityForResult(Intent(activity, EnergyChooseActivity::class.java).apply {
                putExtra(CompanyChooseViewModel.TYPE_CHOOSE_STATION, true)
                // The picker keeps only the top nodes of the list it is handed, in place.
                EnergyChooseActivity.infoList = EnergyTreeInfo.cloneList()
            }, 53)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The returned bean is matched by equality against dataList, so the station shown is this
        // page's own copy; a bean with no match changes nothing.
        if (resultCode == Constants.EVENT_SUCCESS && data != null) {
            val bean = data.getSerializableExtra(Constants.EVENT_RESULT) as EnergyInfoBean
            dataList.firstOrNull { it == bean }?.let { viewModel.currentStation.value = it }
        }
    }
}
