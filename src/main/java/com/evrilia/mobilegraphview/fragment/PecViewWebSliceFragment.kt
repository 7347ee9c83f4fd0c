/*
 * Shows the children of one PecViewBean as a list that can be searched, opens a web page for the
 * tapped node, and passes pull-to-refresh on to a callback set by the host. initDataBinding runs
 * the setup in order: it first copies the bean into the view model, and the search later reads
 * that copy. Each edit to the search text filters a fresh clone of that tree into a flat list for
 * the adapter. reloadInfo ends the refresh and clears the search, which shows the full list again.
 */
package com.evrilia.mobilegraphview.fragment

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrilia.bfm.fragment.BaseBindingFragment
import com.evrilia.mobilegraphview.activity.PecWebActivity
import com.evrilia.mobilegraphview.adapter.PecViewWebSliceAdapter
import com.evrilia.mobilegraphview.bean.PecConfigBean
import com.evrilia.mobilegraphview.bean.PecUiConfig
import com.evrilia.mobilegraphview.bean.PecViewBean
import com.evrilia.mobilegraphview.databinding.LayoutPecViewSliceWebBinding
import com.evrilia.mobilegraphview.utils.CloneUtils
import com.evrilia.mobilegraphview.vm.PecViewWebSliceViewModel

class PecViewWebSliceFragment(private var config: PecConfigBean? = null, private var bean: PecViewBean? = null, private var uiConfig: PecUiConfig? = null) : BaseBindingFragment<PecViewWebSliceViewModel, LayoutPecViewSliceWebBinding>() {

    /**
     * Assigned in initRecycle, and only when the bean has children.
     */
    private lateinit var adapter: PecViewWebSliceAdapter

    /**
     * Stored by setFreshListener. If it is null, pulling to refresh calls nothing and the
     * indicator stays until reloadInfo finishes it.
     */
    private var block: (() -> Unit)? = null

    override fun initDataBinding(binding: LayoutPecViewSliceWebBinding) {
        super.initDataBinding(binding)
        // Must run before initEdit, because the search text watcher reads viewModel.sourceBean.
        initSource()
        initTitle()
        initRecycle()
        initFresh()
        initEdit()
    }

    private fun initSource() {
        viewModel.sourceBean = CloneUtils.cloneInfo(bean ?: PecViewBean()) as PecViewBean
    }

    private fun initFresh() {
        binding.fresh.setOnRefreshListener {
            block?.invoke()
        }
    }

    fun reloadInfo() {
        // Clearing the text fires afterTextChanged with blank input, which puts bean's full child
        // list back in the adapter.
        if (isResumed) {
            binding.fresh.finishRefresh()
            binding.edit.setText("")
        }
    }

    private fun initTitle() {
        binding.tvDir.text = bean?.text
        if (uiConfig != null) {
            // Both uiConfig fields are used as resource ids, a drawable and a color.
            binding.ll.setBackgroundResource(uiConfig!!.titleBackgroundImg)
            binding.tvDir.setTextColor(context!!.getColor(uiConfig!!.themeColor))
        }
    }

    private fun initRecycle() {
        val children = bean?.children
        if (!children.isNullOrEmpty()) {
            binding.recycle.layoutManager = LinearLayoutManager(context)
            adapter = PecViewWebSliceAdapter(context!!, children, uiConfig!!)
            binding.recycle.adapter = adapter
            binding.recycle.addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )
            )
            adapter.setClickListener {
                openWeb(it)
            }
        }
    }

    fun setFreshListener(block: (() -> Unit)?) {
        this.block = block
    }

    private fun openWeb(bean: PecViewBean) {
        var url = StringBuilder(config?.address ?: "")
        if (config?.address?.endsWith("/") == false) {
            url.append("/")
        }
        url.append("webclient/").append("?path=").append(handleString(bean.nodeName ?: ""))
            .append("&&packed=").append(config?.packed).append("&&userName=")
            .append(config?.userName).append("&&userId=").append(config?.userId).append("&&token=")
            .append(config?.token)
            .append("&&webViewToken=").append(config?.webViewToken)
        startActivity(Intent(activity, PecWebActivity::class.java).apply {
            putExtra(PecWebActivity.URL_STRING, url.toString())
            putExtra(PecWebActivity.TITLE_STRING, bean.text)
        })
    }

    // Escapes characters that would break the query string and strips the ".drw" suffix
    private fun handleString(str: String): String {
        var string = str
        if (string.contains("#")) {
            // Example: "A #1 & B.drw" becomes "A%20%231%20%26%20B". "%" is never escaped itself,
            // so the "%" added by an earlier step is not changed by a later one.
            string = string.replace("#", "%23")
        }
        if (string.contains("&")) {
            string = string.replace("&", "%26")
        }
        if (string.contains(" ")) {
            string = string.replace(" ", "%20")
        }
        // This removes ".drw" wherever it occurs in the string, not only at the end.
        string = string.replace(".drw", "")
        return string
    }

    private fun initEdit() {
        binding.edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val info = s?.toString()
                val children = viewModel.sourceBean.children
                // A new clone on every edit means the matches and the expanded copies made by the
                // search never change viewModel.sourceBean.
                val tempList = CloneUtils.cloneInfo(children ?: arrayListOf<PecViewBean>()) as ArrayList<PecViewBean>
                if (info.isNullOrBlank()) {
                    // Blank input shows bean's own child list, not a clone.
                    val list = bean?.children ?: arrayListOf()
                    adapter.updateList(list)
                } else {
                    val searchBean = getSearchBean(tempList, info.toString())
                    val list: ArrayList<PecViewBean> = arrayListOf()
                    handleChildList(searchBean, list)
                    adapter.updateList(list)
                }
            }

        })

    }

    /**
     * Flattens the search result. Each level-1 node is appended to the list. The children of an
     * expanded node are inserted right after that node, found with indexOf, and then walked in the
     * same way. For example, copy A (level 1, expanded) with child B gives [A, B]. B's own
     * children follow only if B.isExpend is set.
     */
    private fun handleChildList(searchBean: ArrayList<PecViewBean>, tempList: ArrayList<PecViewBean>) {
        searchBean.forEach { editBean ->
            if (editBean.level == 1)
                tempList.add(editBean)
            val editBeanList = editBean.children
            if (!editBeanList.isNullOrEmpty()) {
                if (editBean.isExpend)
                    tempList.addAll(tempList.indexOf(editBean) + 1, editBeanList)
                handleChildList(editBeanList, tempList)
            }
        }
    }

    /**
     * The match is case-sensitive. A node whose text contains the query is kept whole, with all
     * its children. Any other node survives only as a childless copy that holds its matching
     * branches and is marked expanded. With the query "pump", Station with the child "pump 1"
     * becomes a copy of Station holding just "pump 1".
     */
    private fun getSearchBean(
        searchBeanList: ArrayList<PecViewBean>,
        searchInfo: String
    ): ArrayList<PecViewBean> {
        val list: ArrayList<PecViewBean> = arrayListOf()
        searchBeanList.forEach { editBean ->
            val text = editBean.text
            if (text != null && text.contains(searchInfo)) {
                list.add(editBean)
            } else {
                val cloneEdit = editBean.cloneWithOutChild()
                val editBeanList = editBean.children
                if (editBeanList != null) {
                    val searchSubList = getSearchBean(editBeanList, searchInfo)
                    if (searchSubList.isNotEmpty()) {
                        cloneEdit.children = arrayListOf()
                        cloneEdit.children?.addAll(searchSubList)
                        cloneEdit.isExpend = true
                        list.add(cloneEdit)
                    }
                }
            }

        }
        return list
    }
}
