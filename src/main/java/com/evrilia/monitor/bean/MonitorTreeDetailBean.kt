/*
 * Holds one nullable file name, with no other state or behavior.
 */
package com.evrilia.monitor.bean

class MonitorTreeDetailBean {

    var fileName: String? = null
}
