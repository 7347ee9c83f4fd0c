/*
 * A serializable tree node that holds display text, ids, directory and expanded flags, a nesting
 * level for indentation and a mutable child list.
 */
package com.evrilia.mobilegraphview.bean

import java.io.Serializable

/**
 * pec模块自定义
 */
class PecViewBean(
    var dir: Boolean? = null,
    var id: String? = null,
    var nodeId: String? = null,
    var nodeName: String? = null,
    var nodeType: String? = null,
    var text: String? = null,
    var isExpend: Boolean = false,
    var children: ArrayList<PecViewBean>? = arrayListOf(),
    var level:Int = 0
) : Serializable {

    /**
     * The copy gets null children rather than an empty list, so code that reads children has to
     * handle null.
     */
    fun cloneWithOutChild():PecViewBean{
        return PecViewBean(dir,id,nodeId,nodeName,nodeType,text,isExpend,null,level)
    }

}
