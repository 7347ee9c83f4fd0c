/*
 * Shows the real-time monitoring screen by hosting a PecViewWebFragment and filling it with the
 * graph tree fetched through MonitorViewModel. Title bar setup sets the title first. It then
 * builds the child fragment from the saved token, the server address and the user name, with an
 * empty bean list. On first visibility, and whenever the child asks to refresh, requestInfo
 * fetches the list and passes it to updateBean. The child is held in a nullable field, so a result
 * that arrives before it is built is dropped.
 */
package com.evrilia.monitor.fragment

import android.graphics.Color
import com.evrilia.cetanalytics.annotation.AnalyticsOption
import com.evrilia.component.bean.AuthFunctionEnum
import com.evrilia.component.constants.Constants
import com.evrilia.component.fragment.BasePecFragment
import com.evrilia.component.net.NetConfigUtils
import com.evrilia.component.utils.AuthFunctionManager
import com.evrilia.component.utils.SpUtils
import com.evrilia.component.view.TitleBar
import com.evrilia.mobilegraphview.bean.PecConfigBean
import com.evrilia.mobilegraphview.bean.PecUiConfig
import com.evrilia.mobilegraphview.builder.PecViewWebFragmentBuilder
import com.evrilia.mobilegraphview.fragment.PecViewWebFragment
import com.evrilia.monitor.R
import com.evrilia.monitor.databinding.FragmentMonitorLayoutBinding
import com.evrilia.monitor.vm.MonitorViewModel

@AnalyticsOption(name = "实时监控")
class MonitorFragment : BasePecFragment<MonitorViewModel, FragmentMonitorLayoutBinding>() {

    //组件
    private var pecMonitorFragment: PecViewWebFragment? = null

    override fun titleBarInit(titleBar: TitleBar) {
        super.titleBarInit(titleBar)
        initTitle()
        initChildFragment()
    }

    private fun initChildFragment() {
        //ui
        val uiConfig = PecUiConfig()
        uiConfig.titleBackgroundImg = R.drawable.mask_group
        uiConfig.themeColor = R.color.common_bg_blue

        pecMonitorFragment = PecViewWebFragmentBuilder.Builder()
            .pecConfigBean(getConfigBean())
            .pecViewBean(ArrayList())
            .pecUIConfig(uiConfig)
            .build(requireContext())
        // Lets the child fragment trigger a reload through the same request used on first
        // visibility.
        pecMonitorFragment?.setFreshListener { this.requestInfo() }
        childFragmentManager.beginTransaction().replace(R.id.frame_layout_monitor, pecMonitorFragment!!).commit()
    }


    private fun initTitle() {
        // 主页隐藏返回按钮
        titleBackHide()
        // 设置内容
        val authName = AuthFunctionManager.getName(AuthFunctionEnum.MONITOR_MANAGER)
        setTitle(authName ?: getString(R.string.monitor_name))
        //修改title地文字颜色
        titleBar.setTextColor(Color.WHITE)
    }


    private fun requestInfo() {
        viewModel.requestInfo { list ->
            //请求成功
            pecMonitorFragment?.updateBean(list)
        }
    }

    private fun getConfigBean(): PecConfigBean {
        var configBean = PecConfigBean()
        val sp = SpUtils.getSp(Constants.SP_KEY_TOKEN)
        // Strips a leading TOKEN_START from the stored token; since the token starts with it,
        // replaceFirst removes just that prefix, and any other token passes through unchanged.
        val token = if (sp.startsWith(Constants.TOKEN_START)) {
            sp.replaceFirst(Constants.TOKEN_START, "")
        } else {
            sp
        }
        configBean.setToken(token)
        configBean.setAddress(NetConfigUtils.getBaseUrl())
        val userName = SpUtils.getSp(Constants.APP_USER_NAME)
        // An empty stored name leaves the config bean's user name at its default.
        if (userName.isNotEmpty()) {
            configBean.setUserName(userName)
        }
        return configBean
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        requestInfo()
    }
}
