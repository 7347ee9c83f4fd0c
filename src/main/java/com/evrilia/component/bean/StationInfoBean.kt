/*
 * Models a node of a station tree read by Gson, with JSON keys NodeID and NodeType mapped to
 * nodeId and nodeType, plus children, depth and UI flags. It can copy itself without children and
 * compares nodes by id, type and name.
 */
package com.evrilia.component.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * 树型菜单bean
 *  */
class StationInfoBean(
    @SerializedName("NodeID")
    var nodeId: Long? = null,
    @SerializedName("NodeType")
    var nodeType: Int? = null,
    var nodeName: String? = null,
    var text: String? = null,
    var id: String? = null,
    var children: ArrayList<StationInfoBean>? = null,
    var level: Int = 0,
    var isExpand:Boolean = false,
    var isChoose: Boolean = false
) : Serializable {

    /**
     * 复制当前对象，无children引用
     */
    fun cloneWithOutChild() =
        StationInfoBean(
            nodeId,
            nodeType,
            nodeName,
            text,
            id,
            level = level,
            isExpand = isExpand,
            isChoose = isChoose
        )
    /**
     * Equality needs nodeId, nodeType and nodeName to all match; otherwise it falls back to
     * identity through super.equals.
     */
    override fun equals(other: Any?): Boolean {
        if ((other is StationInfoBean) && (other.nodeId == nodeId) && (other.nodeType == nodeType) && (other.nodeName == nodeName)) return true
        return super.equals(other)
    }
}
