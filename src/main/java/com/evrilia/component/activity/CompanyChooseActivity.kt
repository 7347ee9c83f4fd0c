/*
 * Lets the user pick one node from a station tree and returns it as a Serializable result. The
 * caller must fill the static infoList before starting the screen; an empty or null list closes it
 * at once. In station mode the tree is cut down to its level-0 nodes. Each edit of the search box
 * either restores the full list or filters a fresh tree from StationTreeInfo, flattens it with
 * handleChildList and passes it to the adapter.
 */
package com.evrilia.component.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrilia.cetanalytics.annotation.AnalyticsOption
import com.evrilia.component.R
import com.evrilia.component.adapter.CompanyChooseAdapter
import com.evrilia.component.bean.StationInfoBean
import com.evrilia.component.constants.Constants
import com.evrilia.component.databinding.ActivityCompanyChooseLayoutBinding
import com.evrilia.component.utils.StationTreeInfo
import com.evrilia.component.vm.CompanyChooseViewModel
import java.io.Serializable

@AnalyticsOption(name = "通信节点筛选")
class CompanyChooseActivity :
    BasePecActivity<CompanyChooseViewModel, ActivityCompanyChooseLayoutBinding>() {
    private var adapter: CompanyChooseAdapter? = null
    private var isStationChoose = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // By this point super.onCreate has already built the title bar and called setTitleBarData,
        // so the finish happens after the title is set.
        if (infoList.isNullOrEmpty()) {
            Toast.makeText(
                applicationContext,
                "请等待数据加载完成",
                Toast.LENGTH_SHORT
            ).show()
            finish()
            return;
        }
        initData()
        getEventBean()
        initClick()
    }

    override fun setTitleBarData() {
        super.setTitleBarData()
        val title = getString(R.string.net_choose)
        setTitle(title)
        titleBar.setBgColor(Color.WHITE)
    }


    private fun initData() {
        isStationChoose = intent.getBooleanExtra(CompanyChooseViewModel.TYPE_CHOOSE_STATION, false)
    }

    @Suppress("UNCHECKED_CAST")
    private fun getEventBean() {
        // Station mode replaces infoList's contents in place with level-0 clones. The static list
        // stays reduced for later calls, including the blank-search path.
        if (isStationChoose) {
            val list = handleListStation(infoList!!)
            infoList?.clear()
            infoList?.addAll(list)
        }
        // The adapter is created once and refilled afterwards. The layout manager and adapter are
        // set again on every call.
        if (adapter == null) {
            adapter = CompanyChooseAdapter(
                applicationContext,
                infoList!!
            )
        } else {
            adapter!!.updateInfo(infoList!!)
        }
        binding.recycler.layoutManager = LinearLayoutManager(applicationContext)
        binding.recycler.adapter = adapter
    }

    /**
     * Flattens the tree into display order: each level-0 node is appended, and the children of an
     * expanded node are inserted right after that node; a collapsed node's subtree stays hidden.
     * Equality is used to find it, so a duplicate node inserts after its first copy.
     */
    private fun handleChildList(
        list: ArrayList<StationInfoBean>,
        tempList: ArrayList<StationInfoBean>
    ) {
        for ((index, stationBean: StationInfoBean) in list.withIndex()) {
            // Example: A at level 0 is expanded and has children B and C. A is appended, giving
            // [A]; B and C are inserted after A, giving [A, B, C]. The recursion over [B, C]
            // appends nothing at level 0 and only expands B or C if their flags are set.
            if (stationBean.level == 0) {
                tempList.add(stationBean)
            }
            val childs = stationBean.children
            if (!childs.isNullOrEmpty()) {
                if (stationBean.isExpand) {
                    tempList.addAll(tempList.indexOf(stationBean) + 1, childs)
                    handleChildList(childs, tempList)
                }
            }
        }
    }

    /**
     * Only level-0 entries survive, each as cloneWithOutChild. Other levels are dropped, and an
     * empty input gives an empty list.
     */
    private fun handleListStation(list: ArrayList<StationInfoBean>): ArrayList<StationInfoBean> {
        val newList = ArrayList<StationInfoBean>()
        list.forEach {
            if (it.level == 0) {
                newList.add(it.cloneWithOutChild())
            }
        }
        return newList
    }

    /**
     * A node whose text contains str is kept as it is, with its whole original subtree. Otherwise,
     * a clone of it is kept only if some descendant matches; it gets just the matching branches
     * and is marked expanded so the path shows after flattening. For example, root "Plant" with
     * children "Line" and "Meter", searched for "Meter", yields Plant' holding only Meter. The
     * match is case-sensitive, and a null text never matches.
     */
    private fun getSearchBean(
        list: ArrayList<StationInfoBean>,
        str: String
    ): ArrayList<StationInfoBean> {
        val newList = ArrayList<StationInfoBean>()
        list.forEach {
            if (it.text?.contains(str) == true) {
                newList.add(it)
            } else if (it.children != null) {
                val tempBean = it.cloneWithOutChild()
                val tempList = getSearchBean(it.children!!, str)
                if (tempList.isNotEmpty()) {
                    tempBean.children = ArrayList()
                    tempBean.children!!.addAll(tempList)
                    tempBean.isExpand = true
                    newList.add(tempBean)
                }
            }
        }
        return newList
    }

    private fun initClick() {
        // With no selection a toast is shown and the screen stays open. Otherwise the chosen bean
        // is cast to Serializable, which throws if it is not one, and is returned with
        // EVENT_SUCCESS.
        binding.confirm.setOnClickListener {
            adapter?.let { adapter ->
                if (adapter.getChooseBean() == null) {
                    Toast.makeText(applicationContext, R.string.null_company_choose, Toast.LENGTH_SHORT).show()
                } else {
                    val intent = Intent()
                    intent.putExtra(
                        Constants.EVENT_RESULT,
                        adapter.getChooseBean() as Serializable
                    )
                    setResult(Constants.EVENT_SUCCESS, intent)
                    finish()
                }
            }

        }
        binding.reload.setOnClickListener {
            adapter?.clearChoose()
        }
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val str = s?.toString()
                // Each search starts from StationTreeInfo.cloneList() rather than from infoList,
                // so earlier filtering and expand flags do not carry into the next query. Blank
                // text goes back to getEventBean instead.
                var list = StationTreeInfo.cloneList()
                if (str.isNullOrBlank()) {
                    getEventBean()
                } else {
                    if (isStationChoose) {
                        list = handleListStation(list)
                    }
                    list = getSearchBean(list, str)
                    val resultList = ArrayList<StationInfoBean>()
                    handleChildList(list, resultList)
                    adapter?.updateInfo(resultList)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    companion object {
        /**
         * This is set by the launching code before start. getEventBean reads and rewrites it, and
         * the search and adapter work on its contents.
         */
        var infoList: ArrayList<StationInfoBean>? = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so the static list is not kept between launches; the next start must set it
        // again. A screen only recreated for a configuration change keeps it.
        if (!isChangingConfigurations) infoList = null
    }
}
