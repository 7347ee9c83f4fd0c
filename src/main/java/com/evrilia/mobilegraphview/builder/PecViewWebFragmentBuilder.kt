/*
 * Turns a bean list, a config and a UI config into a PecViewWebFragment whose arguments carry all
 * three. Builder() always returns the same companion instance, and each setter stores its value
 * there and returns that instance. Values set in one chain therefore remain for the next build
 * unless they are overwritten. build packs the three values into a Bundle and then starts the X5
 * browser environment through QbSdk before it returns the fragment.
 */
package com.evrilia.mobilegraphview.builder

import android.content.Context
import android.os.Bundle
import com.evrilia.mobilegraphview.bean.PecConfigBean
import com.evrilia.mobilegraphview.bean.PecUiConfig
import com.evrilia.mobilegraphview.bean.PecViewBean
import com.evrilia.mobilegraphview.fragment.PecViewWebFragment
import com.tencent.smtt.sdk.QbSdk
import java.io.Serializable
import java.util.HashMap

class PecViewWebFragmentBuilder private constructor() {
    private var viewBeanTree: List<PecViewBean>? = null
    private var config: PecConfigBean = PecConfigBean()
    private var pecUiConfig: PecUiConfig = PecUiConfig()

    companion object {
        private var instance: PecViewWebFragmentBuilder = PecViewWebFragmentBuilder()
        fun Builder(): PecViewWebFragmentBuilder {
            return instance
        }
    }

    fun pecViewBean(bean: List<PecViewBean>): PecViewWebFragmentBuilder {
        this.viewBeanTree = bean
        return instance
    }

    fun pecConfigBean(bean: PecConfigBean): PecViewWebFragmentBuilder {
        this.config = bean
        return instance
    }

    fun pecUIConfig(pecUiConfig: PecUiConfig): PecViewWebFragmentBuilder {
        this.pecUiConfig = pecUiConfig
        return instance
    }

    fun build(context: Context): PecViewWebFragment {
        val fragment = PecViewWebFragment()
        fragment.arguments = Bundle().apply {
            putSerializable(PecViewWebFragment.PEC_CONFIG, config)
            putSerializable(PecViewWebFragment.PEC_UI_CONFIG, pecUiConfig)
            // pecViewBean must have been called first; otherwise the null tree fails the cast to
            // Serializable and build throws.
            putSerializable(PecViewWebFragment.PEC_LIST_BEAN, viewBeanTree as Serializable)
        }
        initQbSdk(context)
        return fragment
    }

    /**
     * 异步加载X5浏览器
     * */
    private fun initQbSdk(context: Context) {
        // Both callbacks are empty, so build neither waits for nor reacts to the end of X5
        // initialisation.
        val preInitCallback = object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(x5Flag: Boolean) {
            }

            override fun onCoreInitFinished() {

            }
        }
        QbSdk.initX5Environment(context, preInitCallback)
        // 允许非wifi下下载
        QbSdk.setDownloadWithoutWifi(true)

        // 初始化X5的配置
        val map: HashMap<String, Any> = HashMap()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
    }
}
