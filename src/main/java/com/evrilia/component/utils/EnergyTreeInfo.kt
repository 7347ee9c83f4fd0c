/*
 * Keeps a tree of energy beans in two lists: sourceList holds the beans passed in, and treeList
 * holds a deep copy made by serialization. putIntoList must be called with each new tree. It
 * stamps every node with its depth, then rebuilds treeList from the source, so edits to treeList
 * never reach the source beans.
 */
package com.evrilia.component.utils

import com.evrilia.component.bean.EnergyInfoBean
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * Desc    :能流图的树维护，注意保持源树与输出树的一致性，源树永远不做改动，每次输入新树需要更新
 */
object EnergyTreeInfo {

    val treeList = ArrayList<EnergyInfoBean>()

    //源树，不做变动
    private val sourceList = ArrayList<EnergyInfoBean>()

    /**
     * 通过克隆源树更新输出树
     */
    fun putIntoList(list: ArrayList<EnergyInfoBean>) {
        sourceList.clear()
        sourceList.addAll(list)
        // Depths are stamped on the source before cloning, so the copies carry the same levels.
        handleList(sourceList, 0)
        treeList.clear()
        treeList.addAll(cloneList())
    }

    /**
     * 从源树中获取EnergyInfoBean
     */
    fun findBean(bean: EnergyInfoBean): EnergyInfoBean? {
        // Matching uses equals, so it depends on how EnergyInfoBean defines equality. It returns
        // the source bean, not the copy held in treeList.
        for (sourceBean in sourceList) {
            if (bean == sourceBean) {
                return sourceBean
            }
        }
        return null
    }

    fun cloneList(): ArrayList<EnergyInfoBean> {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
        objectOutputStream.writeObject(sourceList)
        val byteArrayInputStream = ByteArrayInputStream(byteArrayOutputStream.toByteArray())
        val objectInputStream = ObjectInputStream(byteArrayInputStream)
        return objectInputStream.readObject() as ArrayList<EnergyInfoBean>
    }

    private fun handleList(list: ArrayList<EnergyInfoBean>, level: Int) {
        list.forEach { bean ->
            run {
                //给每个子孙节点标记深度
                bean.level = level
                // Null children give null != 0, but let skips them, and empty lists fail the size
                // check. For example, a root gets level 0, its child 1 and a grandchild 2.
                if (bean.children?.size != 0) bean.children?.let { handleList(it, level + 1) }
            }
        }
    }

}
