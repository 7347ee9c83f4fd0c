/*
 * Builds a tabbed screen whose pages depend on the user's granted functions, adding an alarm page
 * and an energy page when each is permitted. titleBarInit first fills two parallel lists, one of
 * page fragments and one of tab labels. It then sets up a ViewPager2 and a TabLayout that read
 * those lists by position, and chooses between tabs and the title text based on the page count.
 * Back key events go to whichever page is currently shown.
 */
package com.evrilia.event.fragment

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evrilia.cetanalytics.annotation.AnalyticsOption
import com.evrilia.component.bean.AuthFunctionEnum
import com.evrilia.component.fragment.BasePecFragment
import com.evrilia.component.utils.AuthFunctionManager
import com.evrilia.component.view.TitleBar
import com.evrilia.event.R
import com.evrilia.event.databinding.FragmentEventBaseLayoutBinding
import com.evrilia.event.vm.EventBaseViewModel
import com.google.android.material.tabs.TabLayoutMediator

@AnalyticsOption(isInBlack = true)
class EventBaseFragment : BasePecFragment<EventBaseViewModel, FragmentEventBaseLayoutBinding>() {

    /**
     * fragmentList and infoList stay index-aligned: initAuthFunction always adds to both together,
     * so position i gives a page and its tab label.
     */
    private val fragmentList:ArrayList<BasePecFragment<*,*>> = ArrayList()
    private val infoList:ArrayList<String> = ArrayList()

    override fun titleBarInit(titleBar: TitleBar) {
        super.titleBarInit(titleBar)
        // The lists must be filled before initViewPager, which sizes offscreenPageLimit from
        // fragmentList at that moment.
        initAuthFunction()
        initViewPager()
        setTitle(AuthFunctionManager.getName(AuthFunctionEnum.EVENT_ALARM_ID) ?: getString(R.string.event_report))

        titleBar.setTextColor(context!!.getColor(R.color.white))
        titleBackHide()
        // With two pages the tabs replace the title content; with one page or none the tab strip
        // is hidden instead.
        if(fragmentList.size > 1){
            titleBar.hideContent()
        }else{
            binding.tab.visibility = View.GONE
        }
    }

    private fun initAuthFunction(){
        // A page is added when either its function id or its name string is present.
        if(AuthFunctionManager.isExist(AuthFunctionEnum.RUN_EVENT_ID) ||
            AuthFunctionManager.strIsExit("运行报警")){
            fragmentList.add(EventAlarmsFragment())
            infoList.add(AuthFunctionManager.getName(AuthFunctionEnum.RUN_EVENT_ID) ?: "运行报警")
        }

        if(AuthFunctionManager.isExist(AuthFunctionEnum.ENERGY_EVENT_ID) ||
            AuthFunctionManager.strIsExit("能耗预警")){
            fragmentList.add(EventEnergyFragment())
            infoList.add(AuthFunctionManager.getName(AuthFunctionEnum.ENERGY_EVENT_ID) ?: "能耗预警")
        }
    }

    private fun initViewPager() {
        // ViewPager2 rejects a limit below 1 other than its default constant, so zero pages would
        // fail without coerceAtLeast(1).
        binding.viewPager.offscreenPageLimit = fragmentList.size.coerceAtLeast(1)
        binding.viewPager.adapter = object : FragmentStateAdapter(childFragmentManager,lifecycle){
            override fun getItemCount(): Int {
                return fragmentList.size
            }

            override fun createFragment(position: Int): Fragment {
                // The prebuilt instance is returned rather than a new one, so each position maps
                // to one fixed fragment object.
                return fragmentList[position]
            }
        }
        TabLayoutMediator(binding.tab, binding.viewPager
        ) { tab, position -> tab.text = infoList[position] }.attach()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returns false when no page exists at the current index, for example when neither
        // function was granted.
        return fragmentList.getOrNull(binding.viewPager.currentItem)?.onKeyDown(keyCode, event) ?: false
    }

}
