/*
 * Request body for the graph list call; both fields default to empty.
 */
package com.evrilia.monitor.bean

class MonitorTreeRequestBean {

    var userName: String = ""

    var password: String = ""


}
