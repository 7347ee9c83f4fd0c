/*
 * Fetches the user's graph files and turns their flat backslash paths into a PecViewBean tree.
 * requestInfo sends the user name and an encrypted password, rebuilds pecList through
 * buildChildBean, and then calls back on the main thread. Paths with one segment become top-level
 * leaves. Longer paths reuse or create one node per folder.
 */
package com.evrilia.monitor.vm

import com.evrilia.component.ComponentApplication
import com.evrilia.component.ext.Ext.runOnMainThread
import com.evrilia.component.utils.EncryptUtils
import com.evrilia.component.vm.BasePecViewModel
import com.evrilia.mobilegraphview.bean.PecViewBean
import com.evrilia.monitor.bean.MonitorTreeDetailBean
import com.evrilia.monitor.bean.MonitorTreeRequestBean
import com.evrilia.monitor.net.MonitorApiService
import java.util.Date

class MonitorViewModel : BasePecViewModel() {

    val KEY = "YOUR_AES_KEY_PLACEHOLDER"
    val vector = byteArrayOf(
        0x00,
        0x00,
        0x00,
        0x00,
        0x00,
        0x00,
        0x00,
        0x00,
        0x00,
        0x00,
        0x00,
        0x00,
        0x00,
        0x00,
        0x00,
        0x00
    )

    private val pecList = ArrayList<PecViewBean>()

    fun requestInfo(block: (list: ArrayList<PecViewBean>) -> Unit) {
        pecLaunch {
            showDialog()
            val bean = MonitorTreeRequestBean()
            val user = ComponentApplication.user
            // The password sent is the AES output of the current time in milliseconds followed by
            // the stored password; a null result is sent as an empty string.
            val encodeStr = EncryptUtils.encryptAES((Date().time.toString() + (user?.password ?: "")), KEY, vector)
            bean.password = encodeStr ?: ""
            bean.userName = user?.name ?: ""
            val response = MonitorApiService.getIMonitorRepository().queryOrderDetailNew(bean)
            // A response without data leaves pecList as it was and never calls the callback.
            response.data?.let { list ->
                pecList.clear()
                buildChildBean(list)
                runOnMainThread {
                    // The callback receives pecList itself, so the next request clears and refills
                    // the list it holds.
                    block(pecList)
                }
            }
        }
    }

    /**
     * 填入所有bean
     */
    private fun buildChildBean(treeList: ArrayList<MonitorTreeDetailBean>) {
        treeList.forEach { bean ->
            val relationName: String? = bean.fileName?.replace("\\", "/")
            val fileName = bean.fileName?.replace(".\\", "\\")
            val strings = fileName?.split("\\")?.filter {
                it.isNotEmpty()
            }
            // A one-segment path such as .\c.drw becomes a top-level leaf with node name ./c.drw
            // and text c.
            if (strings.isNullOrEmpty() || strings.size == 1) {
                //如果没有地址，则放到最外面
                addBeanToDefault(relationName, bean.fileName?.replace(".\\", ""))
                return@forEach
            }

            //parentNode是父节点，childNode是子节点
            var parentNode: PecViewBean? = null
            var childNode: PecViewBean = PecViewBean()
            //初始化childNode
            for (pec in pecList) {
                if (pec.nodeName == strings.first()) {
                    childNode = pec
                }
            }
            if (!pecList.contains(childNode)) {
                pecList.add(childNode)
            }

            strings.forEachIndexed { index, it ->
                val last = it == strings.last()
                buildPecBean(childNode, it, last)
                if (last) {
                    return@forEachIndexed
                }
                //去查是否有匹配的名字
                parentNode.let { pecBean ->
                    pecBean?.children?.forEach { childBean ->
                        if (childBean.nodeName == it) {
                            childNode = childBean
                        }
                    }
                }
                //去创建childNode的孩子
                if (childNode.children.isNullOrEmpty()) {
                    //准备创建孩子
                    childNode.children = ArrayList()
                }
                var childNext = PecViewBean()
                // Finds or creates the node for the next segment, so for [A, B, c.drw] node A gets
                // child B and B gets child c.drw.
                if (index + 1 <= strings.lastIndex) {
                    val itNext = strings[index + 1]
                    //去遍历孩子
                    childNode.children?.forEach { childBean ->
                        if (childBean.nodeName == itNext) {
                            childNext = childBean
                        }
                    }
                }
                //如果无孩子，则添加进去
                childNode.children?.let { children ->
                    if (!children.contains(childNext)) {
                        children.add(childNext)
                    }
                }

                parentNode = childNode
                childNode = childNext
            }
            // The leaf's node name becomes the full slash path, such as ./A/B/c.drw, while its
            // text stays c.
            childNode.nodeName = relationName
        }
    }

    /**
     * 构建bean
     */
    private fun buildPecBean(pecViewBean: PecViewBean, nodeName: String, last: Boolean) {
        pecViewBean.nodeName = nodeName
        // Display text drops .drw, so c.drw shows as c.
        pecViewBean.text = nodeName.replace(".drw", "")
        pecViewBean.dir = !last
    }

    /**
     * 添加到最外层
     */
    private fun addBeanToDefault(relationName: String?, nodeName: String?) {
        if (relationName.isNullOrEmpty() || nodeName.isNullOrEmpty()) {
            return
        }
        val pecViewBean = PecViewBean()
        pecViewBean.nodeName = relationName
        pecViewBean.text = nodeName.replace(".drw", "")
        pecViewBean.dir = false
        pecList.add(pecViewBean)
    }
}
