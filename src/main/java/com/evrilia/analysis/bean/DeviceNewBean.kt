/*
 * Serializable node of a device tree, with its attributes kept as nullable text and its child
 * nodes held as the same type.
 */
package com.evrilia.analysis.bean

import java.io.Serializable
import java.util.ArrayList

class DeviceNewBean : Serializable {

    var NodeType: String? = null
    var level: String? = null
    var text: String? = null
    var StationID: String? = null
    var DeviceID: String? = null
    var ChannelID: String? = null
    var LogicalIndex: String? = null
    var MeasType: String? = null
    var NodeID: String? = null
    var leaf: String? = null
    /**
     * Unlike the other fields, this starts as an empty string rather than null.
     */
    var parentText: String = ""
    /**
     * Null until assigned.
     */
    var children: ArrayList<DeviceNewBean>? = null

}
