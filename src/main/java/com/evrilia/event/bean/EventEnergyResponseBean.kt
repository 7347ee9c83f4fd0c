/*
 * Holds one energy event as a serializable bean, so it can be passed as an intent extra to the
 * detail screen; every field is nullable and starts as null.
 */
package com.evrilia.event.bean

import java.io.Serializable

class EventEnergyResponseBean :Serializable{
    var EventID: String? = null
    var NodeType: String? = null
    var NodeID: String? = null
    var NodeName: String? = null
    var ParentNodeName: String? = null
    var EventTime: String? = null
    var EnergyType: String? = null
    var AlarmType: Int? = null
    var IntervalType: Int? = null
    var CheckUser: String? = null
    var StandardValue: String? = null
    var RealValue: Float? = null
    var State: Int? = null
    var ProcessView: String? = null
    var EnergyTypeUnit: String? = null
}
