/*
 * Hosts the history curve screen and builds one tab page for each enabled data view. titleBarInit
 * drives the setup: it first fills the page list and the tab label list from the authorization
 * checks, then builds a ViewPager2 adapter and a TabLayoutMediator over them. Both lists must be
 * complete before the pager is built. With more than one page the title bar content is hidden and
 * the tabs stay visible; with zero or one page the tab strip is hidden instead.
 */
package com.evrilia.analysis.fragment

import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.evrilia.analysis.R
import com.evrilia.analysis.databinding.FragmentDataAnalysisBaseFragmentBinding
import com.evrilia.cetanalytics.annotation.AnalyticsOption
import com.evrilia.component.bean.AuthFunctionEnum
import com.evrilia.component.fragment.BasePecFragment
import com.evrilia.component.utils.AuthFunctionManager
import com.evrilia.component.view.TitleBar
import com.evrilia.component.vm.BasePecViewModel
import com.google.android.material.tabs.TabLayoutMediator

import java.util.ArrayList

@AnalyticsOption(isInBlack = true, name = "历史曲线")
class DataAnalysisBaseFragment : BasePecFragment<BasePecViewModel, FragmentDataAnalysisBaseFragmentBinding>(){
    /**
     * fragmentList and infoList are index-aligned, because each branch of initAuthFunction appends
     * to both.
     */
    private val fragmentList: ArrayList<BasePecFragment<*,*>> = ArrayList()
    private val infoList: ArrayList<String> = ArrayList()


    override fun titleBarInit(titleBar: TitleBar) {
        super.titleBarInit(titleBar)
        initAuthFunction()
        initViewPager()
        titleBackHide()
        // Falls back to the local string when no name is configured for HISTORY_LINE.
        setTitle(AuthFunctionManager.getName(AuthFunctionEnum.HISTORY_LINE) ?: getString(R.string.history_data))
        titleBar.setTextColor(Color.WHITE)
        if(fragmentList.size >1){
            titleBar.hideContent()
        }else{
            binding.tab.visibility = View.GONE
        }
    }


    private fun initAuthFunction(){
        if (AuthFunctionManager.isExist(AuthFunctionEnum.POINTS_LINE) || AuthFunctionManager.strIsExit("测点数据")) {
            fragmentList.add(DataAnalysisFragment())
            // The tab label prefers the configured name and falls back to the literal text, which
            // keeps it in step with the page just added.
            infoList.add(AuthFunctionManager.getName(AuthFunctionEnum.POINTS_LINE) ?: "测点数据")
        }
        if (AuthFunctionManager.isExist(AuthFunctionEnum.MEASURE_LINE) || AuthFunctionManager.strIsExit("计量数据")) {
            fragmentList.add(MeteringAnalysisFragment())
            infoList.add(AuthFunctionManager.getName(AuthFunctionEnum.MEASURE_LINE) ?: "计量数据")
        }
    }


    private fun initViewPager(){
        // Keeps every page in memory. coerceAtLeast(1) avoids a limit of 0, which ViewPager2
        // rejects, when no page was added.
        binding.viewPager.offscreenPageLimit = fragmentList.size.coerceAtLeast(1)
        binding.viewPager.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun getItemCount() = fragmentList.size

            override fun createFragment(position: Int) = fragmentList.get(position) as Fragment
        }
        TabLayoutMediator(
            binding.tab, binding.viewPager
        ) { tab, position ->
            tab.text = infoList[position]
        }.attach()

    }

}
