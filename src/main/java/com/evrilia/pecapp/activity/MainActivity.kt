/*
 * Builds the home screen from the server's list of authorized functions: one page per recognized
 * enabled function, plus a fixed personal page, shown in a ViewPager2 that cannot be swiped and is
 * tied to a tab bar of custom icon-and-text tabs. getAuthFunction drives the flow: it shows a
 * preparing message, stores the list in AuthFunctionManager, runs prepareList, then builds the
 * pager on the UI thread, and on failure shows a retry link that reruns the same path.
 * fragmentList, infoList and the tabs share one index. Back presses go first to the current page,
 * then need a second press within one second to reach default handling.
 */
package com.evrilia.pecapp.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.jpush.android.api.JPushInterface
import com.evrilia.analysis.fragment.DataAnalysisBaseFragment
import com.evrilia.cetanalytics.annotation.AnalyticsOption
import com.evrilia.component.ComponentApplication
import com.evrilia.component.activity.BasePecActivity
import com.evrilia.component.bean.AuthFunctionEnum
import com.evrilia.component.bean.PushBean
import com.evrilia.component.fragment.BasePecFragment
import com.evrilia.component.net.ComponentApiService
import com.evrilia.component.utils.AuthFunctionManager
import com.evrilia.component.utils.EnergyTreeInfo
import com.evrilia.component.utils.StationTreeInfo
import com.evrilia.event.fragment.EventBaseFragment
import com.evrilia.monitor.fragment.MonitorFragment
import com.evrilia.pecapp.R
import com.evrilia.pecapp.databinding.ActivityMainLayoutBinding
import com.evrilia.pecapp.net.MainApiService
import com.evrilia.pecapp.vm.MainViewModel
import com.evrilia.person.fragment.PersonalFragment
import com.evrilia.reportinfo.fragment.ReportFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

@AnalyticsOption(isInBlack = true, name = "主页")
class MainActivity : BasePecActivity<MainViewModel, ActivityMainLayoutBinding>() {
    /**
     * Time of the last back press that showed the toast; starting at 0 means the first press
     * always shows it.
     */
    private var lastClickTime = 0L

    //首页fragment使用列表
    private val fragmentList = ArrayList<BasePecFragment<*, *>>()

    /**
     * Title and icons per page, filled in step with fragmentList so entry i describes page i and
     * tab i; tab tags hold this index.
     */
    private val infoList = ArrayList<FragmentEnumBean>()
    /**
     * The retry link is wired before the first load, so a failure can always be retried.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFreshClick()
        getAuthFunction()
        initStatusBar()
        titleHide()
        //初始化升级SDK
        initUpdatePagerSdk()
        registerId()
    }

    /**
     * Each tap reruns the whole load, from the preparing message to building the pager.
     */
    private fun initFreshClick() {
        binding.freshText.setOnClickListener {
            getAuthFunction()
        }
    }

    /**
     * Walks the authorized list in order and appends a page and its tab info in the same branch,
     * keeping both lists aligned. An enabled item with no funcId gets one derived from its name
     * and written back onto the item; other names give null and add no page. Example:
     * [MonitorManager enabled, ReportSearch disabled, "事件报警" with null id] gives pages Monitor,
     * Event, Personal at tabs 0, 1, 2.
     */
    private fun initList() {
        AuthFunctionManager.getList().forEach {
            if (it.enable) {
                if (it.funcId == null) {
                    it.funcId = when (it.funcName) {
                        "事件报警" -> {
                            AuthFunctionEnum.EVENT_ALARM_ID
                        }

                        "实时监控" -> {
                            AuthFunctionEnum.MONITOR_MANAGER
                        }

                        "报表查询" -> {
                            AuthFunctionEnum.REPORT_SEARCH
                        }

                        "历史曲线" -> {
                            AuthFunctionEnum.HISTORY_LINE
                        }

                        else -> {
                            null
                        }
                    }
                }
                // Any funcId other than these four adds no page.
                when (it.funcId) {
                    AuthFunctionEnum.EVENT_ALARM_ID -> {
                        fragmentList.add(EventBaseFragment())
                        infoList.add(FragmentEnumBean(
                            it.funcName ?: "事件报警",
                            R.drawable.first_bg_select,
                            R.drawable.first_bg_un_select
                        ))
                    }
                    AuthFunctionEnum.MONITOR_MANAGER -> {
                        fragmentList.add(MonitorFragment())
                        infoList.add(FragmentEnumBean(
                            it.funcName ?: "实时监控",
                            R.drawable.monitor_select,
                            R.drawable.monitor_unselect
                        ))
                    }
                    AuthFunctionEnum.REPORT_SEARCH -> {
                        fragmentList.add(ReportFragment())
                        infoList.add(FragmentEnumBean(
                            it.funcName ?: "报表统计",
                            R.drawable.report_select,
                            R.drawable.report_un_select
                        ))
                    }

                    AuthFunctionEnum.HISTORY_LINE -> {
                        fragmentList.add(DataAnalysisBaseFragment())
                        infoList.add(FragmentEnumBean(
                            it.funcName ?: "历史曲线",
                            R.drawable.data_select,
                            R.drawable.data_un_select
                        ))
                    }
                }
            }
        }
        // The personal page is added whatever the authorizations are, so the pager is never empty
        // and this page is always last.
        fragmentList.add(PersonalFragment())
        infoList.add(FragmentEnumBean(
            "个人中心",
            R.drawable.mine_select,
            R.drawable.mine_un_select
        ))
    }

    private fun initViewPager() {
        initList()
        findViewById<View>(R.id.frame_layout).visibility = View.GONE
        //禁止左右滑动
        binding.viewPager.isUserInputEnabled = false
        // The limit equals the page count, so each page, once created, is kept alive.
        binding.viewPager.offscreenPageLimit = fragmentList.size
        binding.viewPager.adapter = object : FragmentStateAdapter(
            supportFragmentManager,
            lifecycle
        ) {
            override fun getItemCount(): Int {
                return fragmentList.size
            }

            // Hands back the instance built in initList rather than creating a new one.
            override fun createFragment(position: Int): Fragment {
                return fragmentList[position]
            }

        }
        // autoRefresh and smoothScroll are both false, and the configure callback is empty because
        // attach only creates the tabs, which are then filled below.
        TabLayoutMediator(binding.tab, binding.viewPager, false, false) { _, _ -> }.attach()
        // Tab 0 is drawn selected because the pager starts on item 0; every other tab starts
        // unselected.
        infoList.forEachIndexed { index, info ->
            binding.tab.getTabAt(index)?.tag = index
            binding.tab.getTabAt(index)?.setCustomView(R.layout.layout_icon)
            if (index == 0) {
                binding.tab.getTabAt(index)?.let { setViewSelect(it, info.title, info.iconSelect, true) }
            } else {
                binding.tab.getTabAt(index)?.let { setViewSelect(it, info.title, info.iconUnSelect, false) }
            }
        }
        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The Int cast relies on the tag set for every tab in the loop above.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    setViewSelect(
                        it,
                        infoList[it.tag as Int].title,
                        infoList[it.tag as Int].iconSelect,
                        true
                    )
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { setViewSelect(it, infoList[it.tag as Int].title, infoList[it.tag as Int].iconUnSelect, false) }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }

    /**
     * The ?. calls leave a tab without a custom view, or one lacking img or text, unchanged.
     */
    private fun setViewSelect(tab: TabLayout.Tab, text: String, img: Int, isSelect: Boolean) {
        tab.customView?.findViewById<ImageView?>(R.id.img)?.setImageResource(img)
        tab.customView?.findViewById<TextView?>(R.id.text)?.text = text
        if (isSelect) {
            tab.customView?.findViewById<TextView?>(R.id.text)?.setTextColor(getColor(R.color.text_color_black))
        } else {
            tab.customView?.findViewById<TextView?>(R.id.text)?.setTextColor(getColor(R.color.un_select_color))
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The list is empty until the pager is built, so this guard avoids indexing before loading
        // ends; a page returning true consumes the key.
        if (fragmentList.size > 0) {
            val fragment = fragmentList[binding.viewPager.currentItem]
            if (fragment.onKeyDown(keyCode, event)) return true
        }
        if (event != null && event.keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: lastClickTime 0, press at 5000 gives the toast and stores 5000; a press at
            // 5600 is 600 apart, not over 1000, so default handling runs; a press at 6200 instead
            // would show the toast again.
            return if (System.currentTimeMillis() - lastClickTime > 1000) {
                lastClickTime = System.currentTimeMillis()
                Toast.makeText(
                    applicationContext,
                    R.string.click_again,
                    Toast.LENGTH_SHORT
                ).show()
                true
            } else {
                super.onKeyDown(keyCode, event)
            }
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Runs inside pecLaunch; the registration ID is handed to ComponentApplication even when no
     * tags come back.
     */
    private fun registerId() {
        viewModel.pecLaunch {
            val id = JPushInterface.getRegistrationID(application)
            //设置推送
            ComponentApplication.initRegistrationID(id)
            val tags = MainApiService.getILoginRepository().getAutoTags().data
            if (tags != null) {
                val list = ArrayList<String>()
                tags.forEach {
                    // Each tag is NodeType and NodeID joined by an underscore, e.g. NodeType 3 and
                    // NodeID 12 give "3_12".
                    list.add(it.NodeType.toString() + "_" + it.NodeID)
                }
                val pushBean = PushBean()
                pushBean.regId = id
                pushBean.tags = list
                ComponentApiService.iLoginRepository.registerId(pushBean)
            }
        }
    }


    private fun getAuthFunction() {
        runOnUiThread {
            // Each attempt resets to the preparing message and hides the retry link until the
            // result is known.
            binding.prepareText.text = "首页准备中..."
            binding.freshText.visibility = View.GONE
        }
        // A refused token (code "1") already leads to jumpToLoginActivity() through the response
        // interceptor; a request that fails outright shows the same retry as a failed answer.
        viewModel.pecLaunch(error = { showLoadFail() }) {
            val result = MainApiService.getILoginRepository().getAuthFunctions()
            //获取权限失败，提示刷新
            if (result.data == null || result.code != "0") {
                showLoadFail()
                return@pecLaunch
            }
            result.data?.let { it1 ->
                AuthFunctionManager.putList(it1)
            }
            // prepareList runs before the pager is built, so the tree data it requests is fetched
            // before any page is created.
            prepareList()
            // Views are changed here only through runOnUiThread, as with the other UI updates in
            // this block.
            runOnUiThread {
                initViewPager()
            }
        }
    }

    /**
     * Shared by a failed answer and by the launch's error callback; the link made visible here
     * calls getAuthFunction again.
     */
    private fun showLoadFail() {
        runOnUiThread {
            binding.prepareText.text = "首页加载失败，请检查网络设置"
            binding.freshText.visibility = View.VISIBLE
        }
    }

    /**
     * Each tree is requested only when a related function is authorized, matched either by enum id
     * or by name, and the two checks are independent, so both requests may run. A result is stored
     * only when non-empty, so an empty answer adds nothing to EnergyTreeInfo or StationTreeInfo.
     */
    private suspend fun prepareList() {
        if (AuthFunctionManager.isExist(AuthFunctionEnum.ENERGY_EVENT_ID)
            || AuthFunctionManager.strIsExit("能耗预警")
            || AuthFunctionManager.isExist(AuthFunctionEnum.MEASURE_LINE)
            || AuthFunctionManager.strIsExit("计量数据")) {
            viewModel.getEventBeanEnergy {
                if (it.isNotEmpty()) {
                    EnergyTreeInfo.putIntoList(it)
                }
            }
        }
        if (AuthFunctionManager.isExist(AuthFunctionEnum.POINTS_LINE)
            || AuthFunctionManager.strIsExit("测点数据")
            || AuthFunctionManager.isExist(AuthFunctionEnum.RUN_EVENT_ID)
            || AuthFunctionManager.strIsExit("运行报警")) {
            viewModel.getEventBeanTop {
                if (it.isNotEmpty()) {
                    StationTreeInfo.putIntoList(it)
                }
            }
        }
    }
}
