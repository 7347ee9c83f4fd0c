/*
 * Lets the user pick one node from an energy tree that the caller put in the shared infoList, and
 * returns it as the activity result. onCreate leaves at once if the list is empty. Otherwise it
 * reads the station flag from the intent, fills the adapter and wires up the buttons. In station
 * mode only top-level nodes are shown, without children. Typing in the search box rebuilds a
 * filtered, pre-expanded flat list from EnergyTreeInfo.cloneList(), and clearing the box shows
 * infoList again.
 */
package com.evrilia.component.activity

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.evrilia.cetanalytics.annotation.AnalyticsOption
import com.evrilia.component.R
import com.evrilia.component.adapter.EnergyChooseAdapter
import com.evrilia.component.bean.EnergyInfoBean
import com.evrilia.component.constants.Constants
import com.evrilia.component.databinding.ActivityCompanyChooseLayoutBinding
import com.evrilia.component.utils.EnergyTreeInfo
import com.evrilia.component.vm.CompanyChooseViewModel

import java.io.Serializable

@AnalyticsOption(name = "能耗节点筛选")
class EnergyChooseActivity : BasePecActivity<CompanyChooseViewModel,ActivityCompanyChooseLayoutBinding>() {

    /**
     * Shared list the caller must fill before starting this screen. It is set back to null in
     * onDestroy (but for a configuration change), so each launch needs it filled again.
     */
    companion object{
        var infoList : ArrayList<EnergyInfoBean>? = null
    }

    private var adapter : EnergyChooseAdapter? = null
    private var isStationChoose = false
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // A null list and an empty list both close the screen, and the later !! uses of infoList
        // assume this check passed.
        if (infoList.isNullOrEmpty()) {
            Toast.makeText(applicationContext,"请等待数据加载完成",Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        initData()
        getEventBean()
        initClick()
    }

    override fun setTitleBarData() {
        super.setTitleBarData()

        setTitle(getString(R.string.energy_net_choose))
        titleBar.setBgColor(Color.WHITE)
    }

    private fun initData(){
        isStationChoose = intent.getBooleanExtra(CompanyChooseViewModel.TYPE_CHOOSE_STATION,false)
    }

    private fun getEventBean() {
        // In station mode the shared list itself is cut down to childless copies of its level-0
        // nodes, so the caller sees the change; running this again on that list leaves it as it
        // is.
        if (isStationChoose) {
            val list = handleListStation(infoList!!)
            infoList?.clear()
            infoList?.addAll(list)
        }
        // This also runs when the search text turns blank, and then the existing adapter gets
        // infoList back instead of being built again.
        if (adapter != null) {
            adapter?.updateInfo(infoList!!)
        } else {
            adapter = EnergyChooseAdapter(applicationContext, infoList!!)
        }
        binding.recycler.layoutManager = LinearLayoutManager(applicationContext)
        binding.recycler.adapter = adapter
    }

    /**
     * Keeps only level-0 nodes, each as a copy made by cloneWithOutChild, so a station list shows
     * no tree.
     */
    private fun handleListStation(list: ArrayList<EnergyInfoBean>): ArrayList<EnergyInfoBean> {
        val arrayList = ArrayList<EnergyInfoBean>()
        list.forEach {
            if (it.level == 0) {
                val copyInfo = it.cloneWithOutChild()
                arrayList.add(copyInfo)
            }
        }
        return arrayList
    }

    /**
     * Flattens expanded nodes into tempList in pre-order: level-0 nodes are appended, and an
     * expanded node's children are inserted right after it before the recursion. For A expanded
     * with [B, C] and B expanded with [D], tempList goes from [A] to [A, B, C] to [A, B, D, C].
     */
    private fun handleChildList(list: ArrayList<EnergyInfoBean>, tempList: ArrayList<EnergyInfoBean>) {
        list.forEach {
            if (it.level == 0) {
                tempList.add(it)
            }
            it.children.let { child ->
                if (child.isNullOrEmpty()) {
                    return@let
                }
                if (it.isExpands) {
                    tempList.addAll(tempList.indexOf(it) + 1, child)
                    handleChildList(child, tempList)
                }
            }
        }
    }

    private fun initClick(){
        // Returns the chosen bean under Constants.EVENT_RESULT with result code
        // Constants.EVENT_SUCCESS; when nothing is chosen it only shows a toast and the screen
        // stays open.
        binding.confirm.setOnClickListener {
            adapter?.let {
                if (it.getChooseBean() == null ){
                    Toast.makeText(applicationContext,R.string.null_company_choose,Toast.LENGTH_SHORT).show()
                }else{
                    val intent = Intent()

                    intent.putExtra(Constants.EVENT_RESULT,it.getChooseBean() as Serializable?)
                    setResult(Constants.EVENT_SUCCESS,intent)
                    finish()
                }
            }
        }

        // Clears the selection across the whole tree the adapter holds.
        binding.reload.setOnClickListener {
            adapter?.let {
                it.clearChoose()
            }
        }

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val searchStr = s?.toString()
                val list = EnergyTreeInfo.cloneList()
                if (searchStr.isNullOrBlank()) {
                    getEventBean()
                    return
                }
                // In station mode the search sees only level-0 nodes, so only their text can
                // match.
                val notNullList = if (isStationChoose) {
                    handleListStation(list)
                } else {
                    list
                }
                val changeList = getSearchBean(notNullList, searchStr)
                val tempList = ArrayList<EnergyInfoBean>()
                handleChildList(changeList, tempList)
                adapter!!.updateInfo(tempList)
            }

        })
    }

    /**
     * 根据输入框的内容，过滤列表，包括搜索内容的关到展开列表中
     */
    private fun getSearchBean(list: ArrayList<EnergyInfoBean>, str: String): ArrayList<EnergyInfoBean> {
        val changeList = ArrayList<EnergyInfoBean>()
        list.forEach {
            val text = it.text
            // A node whose text contains the search string is kept whole, with its own children
            // and expansion state; the match is case-sensitive.
            if (text != null && text.contains(str)) {
                changeList.add(it)
            } else {
                val child = it.children
                if (child != null) {
                    // Otherwise the node stays only as an expanded copy that holds just its
                    // matching descendants. For A > B > C where only C matches, the result is A' >
                    // B' > C, with A' and B' expanded.
                    val searchBean = getSearchBean(child, str)
                    if (searchBean.isNotEmpty()) {
                        val cloneItem = it.cloneWithOutChild()
                        cloneItem.children = ArrayList()
                        cloneItem.children?.addAll(searchBean)
                        cloneItem.isExpands = true
                        changeList.add(cloneItem)
                    }
                }
            }
        }
        return changeList
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared list so it does not outlive this screen; a recreated screen keeps it.
        if (!isChangingConfigurations) infoList =null
    }
}
