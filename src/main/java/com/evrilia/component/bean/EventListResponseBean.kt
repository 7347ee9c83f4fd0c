/*
 * Holds one event record parsed by Gson, with station, channel, device, event codes, wave details
 * and display names.
 */
package com.evrilia.component.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EventListResponseBean : Serializable {

    var id: Int? = null

    /**
     * Gson fills this from the JSON key "EventTime"; fields without the annotation use their own
     * names as keys.
     */
    @SerializedName("EventTime")
    var eventTime: String? = null
    var stationId: Long? = null
    var channelId: Long? = null
    var deviceId: Long? = null
    var stationFlag: String? = null
    var eventType: Int? = null
    var eventByte: String? = null
    var eventClass: Int? = null
    var code1: String? = null
    var code2: String? = null
    var eveStr1: String? = null
    var eveStr2: String? = null

    /**
     * Read from the JSON key "Description".
     */
    @SerializedName("Description")
    var description: String? = null
    var hasWave: Boolean = false
    var waveTime: String? = null
    var waveId: String? = null
    var msec: String? = null
    var StationName: String? = null
    var ChannelName: String? = null
    var DeviceName: String? = null
    var EventClassStr: String? = null

    var EventTypeStr: String? = null


}
