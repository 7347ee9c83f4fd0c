/*
 * Keeps a tree of station beans in the same two-list way: sourceList holds the beans passed in,
 * and treeList is a deep copy made by serialization that callers may add to or remove from.
 * putIntoList replaces the source, stamps each node's depth and rebuilds treeList. findBean
 * searches treeList, so it returns the copy, including any changes callers made to it.
 */
package com.evrilia.component.utils

import com.evrilia.component.bean.StationInfoBean
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * Desc    : 树形结构，注意保持源树与输出树的一致性，源树永远不做改动，输出树可能会有增减的数据
 */
object StationTreeInfo {

    val treeList: ArrayList<StationInfoBean>

    //源树，不做变动
    private val sourceList = ArrayList<StationInfoBean>()

    fun findBean(bean: StationInfoBean): StationInfoBean? {
        // Only the top level is scanned, so a nodeId that exists only among children gives null.
        for (treeBean in treeList) {
            if (bean.nodeId == treeBean.nodeId) {
                return treeBean
            }
        }
        return null
    }

    fun putIntoList(list: ArrayList<StationInfoBean>) {
        sourceList.clear()
        sourceList.addAll(list)
        // Depths are set on the source first, so the cloned copies carry the same levels.
        handleList(sourceList, 0)

        treeList.clear()
        treeList.addAll(cloneList())
    }

    fun cloneList(): ArrayList<StationInfoBean> {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
        objectOutputStream.writeObject(sourceList)
        val byteArrayInputStream = ByteArrayInputStream(byteArrayOutputStream.toByteArray())
        val objectInputStream = ObjectInputStream(byteArrayInputStream)
        return objectInputStream.readObject() as ArrayList<StationInfoBean>
    }

    private fun handleList(list: ArrayList<StationInfoBean>, level: Int) {
        list.forEach {
            it.level = level
            // Null or empty children lists are skipped; each level down adds 1 to the depth.
            if (it.children?.size != 0) it.children?.let { children -> handleList(children, level + 1) }
        }
    }

    init {
        // treeList is a val assigned only here, so callers' references stay valid; putIntoList
        // clears and refills it rather than replacing it.
        treeList = ArrayList()
    }

}
