/*
 * Keeps a flat display list in step with a tree of DirBean nodes. handleListLevel must stamp
 * depths first, because flattening treats only level 0 nodes as roots. handleExpand then inserts
 * or removes a node's children in the flat list as it toggles. The search watcher rebuilds the
 * list from a filtered copy of the tree whenever the query changes.
 */
package com.evrilia.cetuiplugin.utils

import android.text.Editable
import android.text.TextWatcher

object DirUtils {

    /**
     * Each nesting step adds one: roots given 0 get children at 1 and grandchildren at 2.
     */
    fun handleListLevel(list: ArrayList<out DirBean<*>>, level: Int) {
        list.forEach {
            it.level = level
            it.children?.let { childList -> handleListLevel(childList, level + 1) }
        }
    }

    fun <T : DirBean<T>> getSearchTextWatcher(
        nodeList: ArrayList<T>,
        sourceList: ArrayList<T>,
        block: (ArrayList<T>) -> Unit
    ): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val content = s?.toString()
                when {
                    // A blank query hands nodeList back unchanged instead of searching.
                    content.isNullOrBlank() -> block.invoke(nodeList)
                    else -> {
                        val searchList = getSearchBean(sourceList, content)
                        val tempList = arrayListOf<T>()
                        handleChildList(searchList, tempList)
                        block.invoke(tempList)
                    }
                }
            }
        }
    }

    /**
     * A node whose text matches is kept whole with all its children. Otherwise a new empty copy
     * holds only the matching descendants and is marked expanded. Its text, level and dir are
     * copied onto it; other fields keep their defaults.
     */
    internal fun <T : DirBean<T>> getSearchBean(list: ArrayList<T>, key: String): ArrayList<T> {
        val searchList = arrayListOf<T>()
        list.forEach {
            // Matching is a case-sensitive substring test on text.
            if (it.text.contains(key)) {
                searchList.add(it)
            } else {
                val instance = it.newInstance()
                it.children?.let { childList ->
                    instance.apply {
                        text = it.text
                        level = it.level
                        dir = it.dir
                        children = getSearchBean(childList, key)
                        // A non-matching node is dropped when none of its descendants match, and
                        // also when its children are null.
                        if (children?.isNotEmpty() == true) {
                            isExpands = true
                            searchList.add(this)
                        }
                    }
                }
            }
        }
        return searchList
    }

    internal fun <T : DirBean<T>> handleChildList(list: ArrayList<T>, tempList: ArrayList<T>) {
        list.forEach {
            // Roots are appended in order, and deeper nodes enter only by insertion right after an
            // expanded parent. Suppose A is expanded with children B and C, and B is expanded with
            // child D. The list grows from [A] to [A, B, C], then to [A, B, D, C].
            if (it.level == 0) {
                tempList.add(it)
            }
            val childList = it.children
            if (!childList.isNullOrEmpty()) {
                if (it.isExpands) {
                    tempList.addAll(tempList.indexOf(it) + 1, childList)
                }
                handleChildList(childList, tempList)
            }
        }
    }

    /**
     * 分类展开
     */
    fun <T : DirBean<T>> handleExpand(item: T, handleList: ArrayList<T>, position: Int) {
        // position must be item's index in handleList, because children are inserted right after
        // it. A node that is not dir or has no children is left untouched.
        if (item.dir) {
            val childList = item.children
            if (!childList.isNullOrEmpty()) {
                if (item.isExpands) {
                    removeAll(childList, handleList)
                    item.isExpands = false
                } else {
                    handleList.addAll(position + 1, childList)
                    item.isExpands = true
                }
            }
        }
    }

    /**
     * 递归移除展开的子条目
     */
    private fun <T : DirBean<T>> removeAll(list: ArrayList<T>, handleList: ArrayList<T>) {
        handleList.removeAll(list)
        list.forEach {
            // Clearing isExpands means a later expand of this node shows only its direct children.
            it.isExpands = false
            removeAll(it.children ?: arrayListOf(), handleList)
        }
    }
}
