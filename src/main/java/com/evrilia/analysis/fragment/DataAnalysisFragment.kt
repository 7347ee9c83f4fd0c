/*
 * Lists a station's child nodes and, for the chosen child, publishes that child's own children to
 * the view model's lineListInfo and requests their status by node id. On first visibility the
 * station tree is read from StationTreeInfo, and the first station and its first child are
 * selected automatically. Typing in the search box builds a filtered two-level copy of the current
 * station and shows it without requesting status. Choosing another station goes through
 * CompanyChooseActivity, and the returned bean is resolved back into StationTreeInfo. View model
 * events either open TimeDataActivity for the chosen item or refresh the device list.
 */
package com.evrilia.analysis.fragment

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrilia.analysis.activity.TimeDataActivity
import com.evrilia.analysis.adapter.DeviceInfoAdapter
import com.evrilia.analysis.databinding.FragmentDataAnalysisLayoutBinding
import com.evrilia.analysis.vm.DataAnalysisViewModel
import com.evrilia.analysis.vm.TimeDataViewModel
import com.evrilia.cetanalytics.annotation.AnalyticsOption
import com.evrilia.component.activity.CompanyChooseActivity
import com.evrilia.component.bean.StationInfoBean
import com.evrilia.component.constants.Constants
import com.evrilia.component.fragment.BasePecFragment
import com.evrilia.component.utils.StationTreeInfo
import com.evrilia.component.view.TitleBar
import com.evrilia.component.vm.CompanyChooseViewModel

@AnalyticsOption(name = "测点数据")
class DataAnalysisFragment: BasePecFragment<DataAnalysisViewModel,
        FragmentDataAnalysisLayoutBinding>() {

    /**
     * Assigned only in onFirstVisible, and the company-choose click reads it, so a click before
     * that point would throw.
     */
    private lateinit var dataList: ArrayList<StationInfoBean>

    /**
     * All view setup starts here, and initRecycle must run before any initStationList call because
     * that call uses the adapter.
     */
    override fun titleBarInit(titleBar: TitleBar) {
        super.titleBarInit(titleBar)
        hideTitleBar()
        initClick()
        initRecycle()
        initSearch()
        initTitle()
    }

    private fun initTitle() {
        // With zero or one station there is nothing to switch to, so the chooser arrow is hidden
        // and the click is disabled.
        if(StationTreeInfo.cloneList().size < 2) {
            binding.imgChoose.visibility = View.GONE
            binding.companyChoose.isEnabled = false
        }
    }

    private lateinit var adapter: DeviceInfoAdapter
    private fun initRecycle() {
        // The adapter starts empty and is filled later through updateList in initStationList.
        adapter = DeviceInfoAdapter(context!!,ArrayList())
        binding.recyclerviewChannel.apply {
            layoutManager= LinearLayoutManager(this@DataAnalysisFragment.context)
            adapter =this@DataAnalysisFragment.adapter
        }
        adapter.setOnClickListener{
            // Clicking the item that is already chosen does nothing, which avoids a repeated
            // status request.
            if(it!=viewModel.currentChooseItem) {
                loadDeviceInfo(it)
            }
        }

    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        dataList = StationTreeInfo.cloneList()
        // With no stations, currentStation is not set and the list stays empty.
        if(dataList.isNotEmpty()) {
            viewModel.currentStation = dataList[0]
            initStationList(dataList[0])
        }
    }

    private fun initSearch() {
        binding.edit.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                //只保留一个新层级
                val parent = viewModel.currentStation.cloneWithOutChild()
                parent.children = arrayListOf()
                // Clearing the text restores the unfiltered station. It is still passed as a
                // search, so no status request is made.
                if(s.isNullOrBlank()) {
                    initStationList(viewModel.currentStation, true)
                } else {
                    viewModel.currentStation.children?.forEach { child ->
                        if (child.text?.contains(s.toString()) == true) {
                            //没经过搜索,直接作为子级
                            parent.children?.add(child)
                        } else {
                            //在下一层级中搜索匹配项
                            val newParent = child.cloneWithOutChild()
                            newParent.children = arrayListOf()
                            child.children?.forEach grandSon@{ grandSon ->
                                if (grandSon.text?.contains(s.toString()) == true) {
                                    newParent.children?.add(grandSon)
                                }
                            }
                            //多测点只添加有内容的
                            if (newParent.children?.isNotEmpty() == true) {
                                parent.children?.add(newParent)
                            }
                        }
                    }
                    initStationList(parent, true)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    /**
     * Sets the station title, fills the adapter, and selects and loads the first child. The
     * nullInfo view is shown only when the bean has no children.
     */
    private fun initStationList(bean: StationInfoBean, isSearch: Boolean = false) {
        initStationName(bean)
        val list = bean.children
        if (list.isNullOrEmpty()) {
            adapter.updateList(arrayListOf())
        } else {
            adapter.updateList(list)
            if(list.size>0) {
                adapter.chooseBean = list[0]
                loadDeviceInfo(list[0], isSearch)
            }
        }
        if(bean.children.isNullOrEmpty()) {
            binding.nullInfo.visibility = View.VISIBLE
        } else {
            binding.nullInfo.visibility = View.GONE
        }
    }

    private fun initStationName(bean: StationInfoBean) {
        binding.stationName.text = bean.text
    }

    private fun loadDeviceInfo(item: StationInfoBean, isSearch: Boolean = false) {
        binding.textFlag.text = item.text
        // For a leaf item, an empty list is posted and currentChooseItem is left unchanged.
        if (item.children.isNullOrEmpty()) {
            viewModel.lineListInfo.postValue(arrayListOf<StationInfoBean>())
        } else {
            // The list already held by lineListInfo is cleared and refilled in place before it is
            // posted again.
            val arr = viewModel.lineListInfo.value as? ArrayList<StationInfoBean>
            arr?.clear()
            arr?.addAll(item.children!!)
            viewModel.lineListInfo.postValue(arr)
            viewModel.currentChooseItem = item
            val nodeIdList = ArrayList<Long>()
            // Children that have no nodeId are skipped, and a missing item nodeId is sent as 0.
            item.children?.forEach {
                it.nodeId?.let { nodeId ->
                    nodeIdList.add(nodeId)
                }
            }
            if(!isSearch) {
                viewModel.getStatusInfo(nodeIdList, item.nodeId ?: 0)
            }
        }
    }

    override fun onEvent(event: Int) {
        super.onEvent(event)
        when (event) {
            DataAnalysisViewModel.CLICK_ITEM_DETAIL -> {
                startActivity(Intent(activity,TimeDataActivity::class.java).apply {
                    // This is the last loaded item that has children.
                    putExtra(TimeDataViewModel.DATA_BEAN,viewModel.currentChooseItem)
                })
            }
            DataAnalysisViewModel.FRESH_LAYOUT -> {
                // This refreshes recycleviewDevice, which is a different list from
                // recyclerviewChannel, the list of station children.
                binding.recycleviewDevice.adapter?.notifyDataSetChanged()//刷新设备展示
            }
        }
    }

    private fun initClick() {
        binding.companyChoose.setOnClickListener {
            startActivityForResult(Intent(activity, CompanyChooseActivity::class.java).apply {
                putExtra(CompanyChooseViewModel.TYPE_CHOOSE_STATION,true)
                // The full station list is handed to the chooser through a static field before
                // launch. The result comes back with request code 52.
                CompanyChooseActivity.infoList = dataList
            }, 52)

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked. The returned bean is resolved through
        // StationTreeInfo.findBean, and if there is no match the current station is kept.
        if(resultCode == Constants.EVENT_SUCCESS && data != null) {
            (data.getSerializableExtra(Constants.EVENT_RESULT) as StationInfoBean).let { stationInfo ->
                val result = StationTreeInfo.findBean(stationInfo)
                if(result != null) {
                    viewModel.currentStation = result
                    initStationList(result)
                }
            }

        }
    }
}
