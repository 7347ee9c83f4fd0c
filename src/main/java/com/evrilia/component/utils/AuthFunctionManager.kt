/*
 * Holds one process-wide list of function entries and answers lookups by id or name over a
 * two-level tree of entries and their children. putList replaces the whole list. The query methods
 * scan it in order and return on the first match.
 */
package com.evrilia.component.utils

import com.evrilia.component.bean.AuthFunctionBean

/**
 * Desc    :权限功能
 */
object AuthFunctionManager {

    private var functionList = ArrayList<AuthFunctionBean>()

    fun putList(functionList: ArrayList<AuthFunctionBean>) {
        // The entries are copied into the internal list, so later changes to the caller's list do
        // not show here.
        AuthFunctionManager.functionList.clear()
        AuthFunctionManager.functionList.addAll(functionList)
    }

    /**
     * 根据id获取权限是否授权，不存在表示未授权，存在并且true表示授权，false表示未授权
     */
    fun isExist(id: Int): Boolean {
        // Children are searched only under enabled parents, so a child of a disabled parent reads
        // as false. The first entry matching funcId wins.
        functionList.forEach { bean ->
            if (bean.funcId == id) {
                return bean.enable
            } else if (bean.enable) {
                bean.children?.forEach { detailBean ->
                    if (detailBean.funcId == id) {
                        return detailBean.enable
                    }
                }
            }
        }
        return false
    }

    /**
     * 判断是否存在该权限
     */
    fun strIsExit(name: String): Boolean {
        // A parent matches only when it is enabled. A child matches only when both its parent and
        // the child itself are enabled.
        functionList.forEach { bean ->
            if (bean.enable) {
                if (bean.funcName == name) {
                    return true
                } else {
                    bean.children?.forEach {
                        if (it.enable && it.funcName == (name)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    fun getName(id: Int): String? {
        // Unlike isExist, this searches children whatever the parent's enable flag is.
        functionList.forEach { bean ->
            if (bean.funcId == id) {
                return bean.funcName
            } else {
                bean.children?.forEach { detailBean ->
                    if (detailBean.funcId == id) {
                        return detailBean.funcName
                    }
                }
            }
        }
        return null
    }

    /**
     * This returns the internal list itself, so any edits by callers change the stored entries.
     */
    fun getList() = functionList

}
