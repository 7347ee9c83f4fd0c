/*
 * Shows PecViewBean trees as view pager pages, with one PecViewWebSliceFragment per top-level
 * directory, a pull-to-refresh layout and a one-time hint overlay. On binding it reads the three
 * arguments set by the builder. It then groups loose entries into a default directory, sets depth
 * levels and moves files after directories. A pull to refresh runs the block given to
 * setFreshListener. updateBean writes a new list into the arguments and rebuilds the pages.
 */
package com.evrilia.mobilegraphview.fragment

import android.content.Context
import android.view.View
import com.evrilia.bfm.fragment.BaseBindingFragment
import com.evrilia.mobilegraphview.R
import com.evrilia.mobilegraphview.adapter.ViewPagerAdapter
import com.evrilia.mobilegraphview.bean.PecConfigBean
import com.evrilia.mobilegraphview.bean.PecUiConfig
import com.evrilia.mobilegraphview.bean.PecViewBean
import com.evrilia.mobilegraphview.databinding.LayoutPecViewWebBinding
import com.evrilia.mobilegraphview.vm.PecViewWebViewModel
import java.io.Serializable

/**
 * 展现方式webView
 */

class PecViewWebFragment : BaseBindingFragment<PecViewWebViewModel, LayoutPecViewWebBinding>() {
    private var beanList:  List<PecViewBean>? = null
    private var handleList = ArrayList<PecViewBean>()
    private var fragmentList = ArrayList< PecViewWebSliceFragment>()
    
    private var block:(() -> Unit) ? = null
    private lateinit var config: PecConfigBean
    private lateinit var uiConfig: PecUiConfig

    companion object {
        const val PEC_CONFIG = "pec_config"
        const val PEC_LIST_BEAN = "pec_list_bean"
        const val PEC_UI_CONFIG = "pec_ui_config"
        const val FIRST_SHOW = "first_show"
    }

    override fun initDataBinding(binding: LayoutPecViewWebBinding) {
        super.initDataBinding(binding)
        // 首次打开
        initFirstShow()
        // 推画图
        loadInfo()
        // 刷新动画
        initFresh()
    }

    private fun initFirstShow() {
        // 首次显示
        val spf = context?.getSharedPreferences("MONITOR", Context.MODE_PRIVATE)
        // Missing preferences or a missing key count as a first show. The flag is then stored as
        // false, so later binds start with the hint hidden.
        if(spf?.getBoolean(FIRST_SHOW,true) ?: true){
            binding.firstShow.visibility = View.VISIBLE
            spf?.edit()?.putBoolean(FIRST_SHOW,false)?.apply()
        }else{
            binding.firstShow.visibility = View.GONE
        }
        binding.firstShow.setOnClickListener{
            binding.firstShow.visibility = View.GONE
        }
    }

    /**
     * 设置刷新
     */
    private fun initFresh() {
        binding.fresh.setOnRefreshListener {
            block?.invoke()
        }
    }

    private fun loadInfo() {
        // All three keys must be present with these types, or the casts throw; the list must also
        // be an ArrayList.
        config = arguments?.get(PEC_CONFIG) as PecConfigBean
        uiConfig = arguments?.get(PEC_UI_CONFIG) as PecUiConfig
        beanList = arguments?.get(PEC_LIST_BEAN) as ArrayList<PecViewBean>
        if (beanList.isNullOrEmpty()) {
            binding.viewPager.visibility = View.GONE
            binding.emptyFlag.visibility = View.VISIBLE
            //空数据也可以下拉创建
            binding.fresh.visibility = View.VISIBLE
        } else {
            binding.viewPager.visibility = View.VISIBLE
            binding.emptyFlag.visibility = View.GONE
            binding.fresh.visibility = View.GONE
            initFragmentList()
            initViewPager()
        }
    }

    /**
     * 处理数据生成fragment
     */
    private fun initFragmentList() {
        handleList.clear()
        // The old pages are removed from the adapter and both lists are cleared first, so a
        // rebuild from updateBean does not stack new pages on old ones.
        if (binding.viewPager.adapter != null) {
            val adapter = binding.viewPager.adapter as ViewPagerAdapter
            adapter.removeList(fragmentList)
        }
        this.fragmentList.clear()
        // 把无目录的文件也放入一个目录
        val defaultDirBean = PecViewBean()
        defaultDirBean.dir = true
        defaultDirBean.text = context?.getString(R.string.default_dir)
        beanList?.forEach {
            // Only directories with children become groups. Files and empty directories go into
            // the default directory, provided its children list exists. Example: [dirA with 2
            // children, file1, emptyDir] gives [default(file1, emptyDir), dirA].
            if (it.dir == true && it.children.isNullOrEmpty() == false) {
                handleList.add(it)
            } else {
                defaultDirBean.children?.add(it)
            }
        }
        //无根目录，需要添加
        if(defaultDirBean.children.isNullOrEmpty() == false) {
            handleList.add(0, defaultDirBean)
        }

        handleList.forEach {
            if (it.children.isNullOrEmpty() == false) {
                handleLevel(it, 0)
                // The block is captured here, so setFreshListener must run before binding; a later
                // listener reaches the slices only after a rebuild.
                fragmentList.add(PecViewWebSliceFragment(config, it, uiConfig).apply {
                    setFreshListener(block)
                })
            }
        }
        // 单独处理剩余的文件
        handleDirAndFile(handleList)
    }

    fun setFreshListener(block : (() -> Unit)?) {
        this.block = block
    }
    /**
     * 处理数据level
     */
    private fun handleLevel(pecViewBean: PecViewBean, level: Int) {
        // Depth counts from the group root: the group is 0, its children are 1 and their children
        // are 2.
        pecViewBean.apply {
            this.level = level
            this.children?.forEach {
                handleLevel(it, level + 1)
            }
        }
    }

    /**
     * 剩余的目录和配置文件分离出来
     */
    private fun handleDirAndFile(pecList: ArrayList<PecViewBean>) {
        // In each list, entries whose dir is false move to the end and keep their order; entries
        // whose dir is null stay in place. Every non-empty children list gets the same treatment,
        // so [f1, d1, f2] becomes [d1, f1, f2]. The slices hold these same beans and see the new
        // order.
        val file = ArrayList<PecViewBean>()
        pecList.forEach {
            if (it.dir == false) {
                file.add(it)
            }
            if (it.children.isNullOrEmpty() == false) {
                handleDirAndFile(it.children!!)
            }
        }
        pecList.removeAll(file)
        pecList.addAll(file)
    }

    /**
     * 设置视图滑动
     */
    private fun initViewPager() {
        if (binding.viewPager.adapter == null) {
            binding.viewPager.adapter =
                ViewPagerAdapter(childFragmentManager, fragmentList)
        } else {
            val adapter = binding.viewPager.adapter as ViewPagerAdapter
            adapter.updateList(fragmentList)
        }
    }

    /**
     * 更新数据
     */
    fun updateBean(beanList: List<PecViewBean>?) {
        // The list is stored in the arguments because loadInfo reads only from there. When the
        // fragment is not resumed, nothing else happens.
        arguments?.putSerializable(PEC_LIST_BEAN, beanList as Serializable?)
        if(isResumed) {
            // The page index is kept across the rebuild and restored unless it was 0. An empty
            // list leaves the old pages in place, but they are still reloaded and the refresh
            // still ends.
            val currentItem = binding.viewPager.currentItem
            if (!beanList.isNullOrEmpty()) {
                loadInfo()
                if(currentItem !=0) {
                    binding.viewPager.currentItem = currentItem
                }
            }
            fragmentList.forEach {
                it.reloadInfo()
            }
            binding.fresh.finishRefresh()
        }
    }
}
