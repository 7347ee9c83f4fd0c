/*
 * Builds the report tab from the user's permissions, with one ReportQueryFragment per granted
 * report type shown in a ViewPager2 with matching tab labels. titleBarInit fixes the order: the
 * permission check fills the page and label lists first, and then the title, the shared
 * ReportConfig with its refresh listeners, and the pager all read those lists or fragment fields.
 * Each page's refresh asks the view model for its own type and hands the result back to that page.
 */
package com.evrilia.reportinfo.fragment

import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evrilia.cetanalytics.annotation.AnalyticsOption
import com.evrilia.cetuiplugin.utils.IpAddressViewSpEngine
import com.evrilia.component.bean.AuthFunctionEnum
import com.evrilia.component.fragment.BasePecFragment
import com.evrilia.component.utils.AuthFunctionManager
import com.evrilia.component.utils.SpUtils
import com.evrilia.component.view.TitleBar
import com.evrilia.reportinfo.R
import com.evrilia.reportinfo.databinding.FragmentReportLayoutBinding
import com.evrilia.reportinfo.report.constants.Constants
import com.evrilia.reportinfo.report.fragment.ReportQueryFragment
import com.evrilia.reportinfo.report.utils.ReportConfig
import com.evrilia.reportinfo.vm.ReportViewModel
import com.google.android.material.tabs.TabLayoutMediator
import java.util.ArrayList

/**
 * 报表Fragment
 */
@AnalyticsOption(name = "报表统计", isInBlack = true)
class ReportFragment : BasePecFragment<ReportViewModel,FragmentReportLayoutBinding>() {
    companion object {
        const val RUN_TYPE = 0
        const val ENERGY_TYPE = 1
        const val EXCL_TYPE = 2
    }

    /**
     * Null when the user lacks that report permission, so the later calls made through it are
     * skipped.
     */
    private var runFragment: ReportQueryFragment? = null
    private var energyFragment: ReportQueryFragment? = null
    /**
     * fragmentList and infoList are index-aligned: entry i of each is the page and the tab label
     * at position i.
     */
    private var fragmentList = ArrayList<Fragment>()
    private var infoList = ArrayList<String>()

    override fun titleBarInit(titleBar: TitleBar) {
        super.titleBarInit(titleBar)
        initAuthFunction()
        initTitle()
        initFragment()
        initViewPager()
    }

    private fun initAuthFunction() {
        if (AuthFunctionManager.isExist(AuthFunctionEnum.RUN_REPORT)
            || AuthFunctionManager.strIsExit("运行报表")
        ) {
            val fragment = ReportQueryFragment()
            runFragment = fragment
            fragmentList.add(fragment)
            // The server-supplied name for RUN_REPORT is preferred; the literal label is used
            // when it returns null.
            infoList.add(AuthFunctionManager.getName(AuthFunctionEnum.RUN_REPORT) ?: "运行报表")
        }
        // Checked after the run report, so when both are granted the run page sits at position 0
        // and energy at position 1.
        if (AuthFunctionManager.isExist(AuthFunctionEnum.ENERGY_REPORT)
            || AuthFunctionManager.strIsExit("能耗报表")
        ) {
            val fragment = ReportQueryFragment()
            energyFragment = fragment
            fragmentList.add(fragment)
            infoList.add(AuthFunctionManager.getName(AuthFunctionEnum.ENERGY_REPORT) ?: "能耗报表")
        }
    }

    private fun initFragment() {
        context?.let {
            val ipAndPort = IpAddressViewSpEngine.getIpAndPort(it)
            // ReportConfig is shared static state that the query fragments read, so it is set
            // before the pager creates them; the URL is ip and port joined by a colon, with a
            // trailing slash.
            ReportConfig.url = "${ipAndPort?.ip}:${ipAndPort?.port}/"
            // Only the first occurrence of the prefix is removed, which leaves the bare token
            // value.
            ReportConfig.token = SpUtils.getSp("sp_key_token").replaceFirst("Bearer ", "")
            ReportConfig.themeColor = it.getColor(R.color.common_bg_blue)
            ReportConfig.showDefaultRefresh = false
            runFragment?.setFreshListener { getData(RUN_TYPE) }
            energyFragment?.setFreshListener { getData(ENERGY_TYPE) }
        }
    }

    private fun initViewPager() {
        // ViewPager2 rejects a limit of 0, so an empty list still gets 1; with two pages the limit
        // is 2 and both pages stay alive.
        binding.viewPager.offscreenPageLimit = fragmentList.size.coerceAtLeast(1)
        binding.viewPager.adapter =
            object : FragmentStateAdapter(childFragmentManager,lifecycle){
                override fun getItemCount(): Int {
                   return fragmentList.size
                }
                override fun createFragment(position: Int): Fragment {
                    return fragmentList[position]
                }
            }
        TabLayoutMediator(binding.tab, binding.viewPager) { tab, position ->
            tab.text = infoList[position]
        }.attach()
    }

    private fun initTitle() {
        titleBackHide()
        setTitle(AuthFunctionManager.getName(AuthFunctionEnum.REPORT_SEARCH) ?: getString(R.string.report_name))
        titleBar.setTextColor(Color.WHITE)
        //根据模块数量判断
        if (fragmentList.size>1){
            titleBar.hideContent()
        }else{
            binding.tab.visibility = View.GONE
        }
    }

    /**
     * Maps this fragment's page type to the view model's request constant and routes the result
     * only to the page that asked; any other type value makes no request.
     */
    private fun getData(type: Int) {
        when (type) {
            RUN_TYPE -> {
                viewModel.getReportBean(Constants.RUN_TYPE,block = {
                    runFragment?.reloadFragmentInfo(it)
                })
            }
            ENERGY_TYPE -> {
                viewModel.getReportBean(Constants.ENERGY_TYPE,block = {
                    energyFragment?.reloadFragmentInfo(it)
                })
            }
        }
    }
}
