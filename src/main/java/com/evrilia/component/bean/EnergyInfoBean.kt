/*
 * Models a node of an energy tree: its data fields, its depth and the expand and choose flags used
 * by the list UI. It can copy itself without children, compares nodes by NodeID and NodeType, and
 * can deep-copy a whole list.
 */
package com.evrilia.component.bean

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

class EnergyInfoBean(var NodeType: Long? = null,
                     var NodeID: Long? = null,
                     var text: String? = null,
                     var districtNodeID: String? = null,
                     var level: Int = 0,
                     var EnergyType: String? = null,
                     var UnitType: String? = null,
                     var EnergyTypeUnit: String? = null,
                     var IsBackupEnabled: String? = null,
                     var DataID: Long? = null,
                     var DataName: String? = null,
                     var AccuByMainSource: String? = null,
                     var IsAutoSource: String? = null,
                     var AutoStatFlag: String? = null,
                     var AllowModify: String? = null,
                     var State: String? = null,
                     var hasTou: String? = null,
                     var isExpands: Boolean = false,
                     var children: ArrayList<EnergyInfoBean>? = ArrayList(),
                     var isChoose: Boolean = false
                     ) : Serializable {

    /**
     * The children are not passed, so the copy gets a fresh empty list as its children.
     */
    fun cloneWithOutChild() = EnergyInfoBean(
        NodeType, NodeID, text, districtNodeID, level, EnergyType, UnitType,EnergyTypeUnit,
        IsBackupEnabled, DataID, DataName, AccuByMainSource, IsAutoSource,
        AutoStatFlag, AllowModify, State, hasTou, isExpands,isChoose = isChoose
    )

    /**
     * Beans with NodeID 5 and NodeType 1 are equal even if their text differs, and two beans whose
     * ids are both null are also equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is EnergyInfoBean && other.NodeID == NodeID && other.NodeType == NodeType) return true
        return super.equals(other)
    }
    fun getDir(): Boolean{
        // This is true only when children is non-null and holds at least one node.
        return children != null && children!!.isNotEmpty()
    }
    // Deep copy through Java serialization
    fun cloneList(list: ArrayList<EnergyInfoBean>): ArrayList<EnergyInfoBean> {
        // The list is written to an in-memory buffer and read back, so every bean and every
        // children list in the copy is a new object.
        ByteArrayOutputStream().let {
            ObjectOutputStream(it).run {
                writeObject(list)
            }
            return ObjectInputStream(ByteArrayInputStream(it.toByteArray())).readObject() as ArrayList<EnergyInfoBean>
        }
    }
}
