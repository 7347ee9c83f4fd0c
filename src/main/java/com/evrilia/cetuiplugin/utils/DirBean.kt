package com.evrilia.cetuiplugin.utils

import java.io.Serializable

/**
 * 目录模块类
 * 复制对象需要实现序列化
 */
abstract class DirBean<T : DirBean<T>> : Serializable {
    /**
     * Depth in the tree; root items are 0. It is set by DirUtils.handleListLevel.
     */
    var level: Int = 0//层级
    var dir: Boolean = false//是否可以展开
    var isExpands: Boolean = false//是否展开
    var children: ArrayList<T>? = arrayListOf()//子节点
    var text: String = ""//显示文字

    /**
     * Creates an empty node of the same type, which search uses to hold filtered children.
     */
    abstract fun newInstance(): T

}
