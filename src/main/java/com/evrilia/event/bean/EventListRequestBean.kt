/*
 * Holds the filter fields of an event list request; each starts as null.
 */
package com.evrilia.event.bean

class EventListRequestBean{
    var stationId : Long ?= null
    var channelId:Long ?= null
    var deviceIds:List<Long> ?= null
    var eventClasses:ArrayList<Int> ?= null
    var eventTypes : ArrayList<Int> ?= null
    var keyWord : String ?= null
}
